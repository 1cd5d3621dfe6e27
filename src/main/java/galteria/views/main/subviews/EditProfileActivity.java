package galteria.views.main.subviews;

import app.ui.BaseActivity;

/**
 * The user's profile: name, email, mobile number and photo.
 */
public class EditProfileActivity extends BaseActivity {
}
