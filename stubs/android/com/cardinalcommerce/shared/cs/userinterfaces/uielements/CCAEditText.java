// Stands in for Cardinal Commerce's CCAEditText (the 3-D Secure SDK's text field; the SDK is not served
// here): an EditText.
package com.cardinalcommerce.shared.cs.userinterfaces.uielements;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;

public class CCAEditText extends EditText {
    public CCAEditText(Context context) {
        super(context);
    }

    public Editable getCCAText() {
        return getText();
    }
}
