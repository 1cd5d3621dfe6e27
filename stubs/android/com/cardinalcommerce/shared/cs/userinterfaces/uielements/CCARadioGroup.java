// Stands in for Cardinal Commerce's CCARadioGroup (the 3-D Secure SDK's radio group; the SDK is not served
// here): a RadioGroup.
package com.cardinalcommerce.shared.cs.userinterfaces.uielements;

import android.content.Context;
import android.widget.RadioGroup;

public class CCARadioGroup extends RadioGroup {
    public CCARadioGroup(Context context) {
        super(context);
    }

    public int getCheckedCCARadioButtonId() {
        return getCheckedRadioButtonId();
    }
}
