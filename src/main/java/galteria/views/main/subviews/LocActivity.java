package galteria.views.main.subviews;

import app.ui.BaseActivity;

/**
 * Finds and confirms the delivery address.
 */
public class LocActivity extends BaseActivity {
}
