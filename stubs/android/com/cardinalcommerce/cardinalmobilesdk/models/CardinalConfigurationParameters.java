// Stands in for Cardinal Commerce's com.cardinalcommerce.cardinalmobilesdk.models.CardinalConfigurationParameters
// (the 3-D Secure SDK is not served here): the SDK's set-up; only the environment is read.
package com.cardinalcommerce.cardinalmobilesdk.models;

import com.cardinalcommerce.cardinalmobilesdk.enums.CardinalEnvironment;

public class CardinalConfigurationParameters {
    private CardinalEnvironment environment = CardinalEnvironment.STAGING;

    public CardinalEnvironment getEnvironment() {
        return environment;
    }

    public void setEnvironment(CardinalEnvironment environment) {
        this.environment = environment;
    }
}
