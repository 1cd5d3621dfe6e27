/*
 * Click handler that ignores clicks; its constructor accepts a ChallengeNativeView but keeps no
 * reference to it.
 */
package app.challenge.ui;

import android.view.View;

import app.challenge.ui.widget.ClickHandler;

import com.cardinalcommerce.shared.cs.userinterfaces.ChallengeNativeView;

public class NoOpClickListener implements ClickHandler {

    public NoOpClickListener(ChallengeNativeView view) {
    }

    @Override
    public void onClick(View view) {
        // no-op
    }
}
