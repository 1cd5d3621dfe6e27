// Stands in for the Cardinal Commerce 3-D Secure SDK's select option (one name/text pair of a CRes's
// challengeSelectInfo); the SDK is not served here. a keeps the shrunk name the tree's code reads.
package com.cardinalcommerce.shared.models;

import java.io.Serializable;

public class SelectOption implements Serializable {
    /** The option's name, sent back as dataEntry. */
    public final String a;
    /** The text shown for it. */
    public final String b;

    public SelectOption(String a, String b) {
        this.a = a;
        this.b = b;
    }
}
