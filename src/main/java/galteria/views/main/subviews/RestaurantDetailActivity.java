package galteria.views.main.subviews;

import app.ui.BaseActivity;

/**
 * Placeholder: the restaurant screen, opened from the restaurant lists (the restaurant id is in
 * the session).
 */
public class RestaurantDetailActivity extends BaseActivity {
}
