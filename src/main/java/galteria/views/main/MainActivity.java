package galteria.views.main;

import app.ui.BaseActivity;

/**
 * The screen a notification opens.
 */
public class MainActivity extends BaseActivity {
}
