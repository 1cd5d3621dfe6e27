package app.challenge.ui.widget;

import android.view.View;

/** Click handler of the challenge screens' buttons and labels. */
public interface ClickHandler extends View.OnClickListener {
}
