// Stands in for Cardinal Commerce's com.cardinalcommerce.shared.cs.userinterfaces.uielements.CCAImageView
// (the 3-D Secure SDK's image view; the SDK is not served here): an ImageView.
package com.cardinalcommerce.shared.cs.userinterfaces.uielements;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class CCAImageView extends ImageView {
    public CCAImageView(Context context) {
        super(context);
    }

    public void setCCAImageBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }
}
