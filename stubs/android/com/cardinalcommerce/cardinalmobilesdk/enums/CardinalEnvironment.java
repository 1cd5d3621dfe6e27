// Stands in for Cardinal Commerce's com.cardinalcommerce.cardinalmobilesdk.enums.CardinalEnvironment (the
// 3-D Secure SDK is not served here): which Centinel host the SDK talks to.
package com.cardinalcommerce.cardinalmobilesdk.enums;

public enum CardinalEnvironment {
    STAGING,
    PRODUCTION
}
