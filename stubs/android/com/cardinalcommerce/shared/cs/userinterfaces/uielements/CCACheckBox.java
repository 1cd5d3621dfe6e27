// Stands in for Cardinal Commerce's CCACheckBox (the 3-D Secure SDK's check box; the SDK is not served
// here): a CheckBox whose state reads 1 when ticked, 0 when not.
package com.cardinalcommerce.shared.cs.userinterfaces.uielements;

import android.content.Context;
import android.widget.CheckBox;

public class CCACheckBox extends CheckBox {
    public CCACheckBox(Context context) {
        super(context);
    }

    public int getCheckState() {
        return isChecked() ? 1 : 0;
    }
}
