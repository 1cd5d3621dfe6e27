// Stands in for Cardinal Commerce's com.cardinalcommerce.shared.userinterfaces.UiCustomization (the 3-D Secure
// SDK's look of the challenge screens; not served here). The tree only hands it to the challenge screens as the
// "UiCustomization" extra, so it carries no settings here.
package com.cardinalcommerce.shared.userinterfaces;

import java.io.Serializable;

public class UiCustomization implements Serializable {
}
