/*
 * Connects the edit-profile layout to EditProfileActivity: the constructor looks up each required
 * view by id, stores it in the activity's fields and attaches debounced click handlers, and unbind
 * clears those fields and detaches the handlers. The profile image asks for storage and camera
 * permissions, the mobile field hands over to MobileActivity, and the back arrow defers to the
 * activity's back handling. Save checks the e-mail, then either updates the profile or asks the
 * server to validate a new address. The four View fields exist so unbind can remove the listeners,
 * and unbind may run only once per binding.
 */
package galteria.views.main.subviews;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hbb20.CountryCodePicker;
import com.obs.CustomEditText;
import com.obs.CustomTextView;
import com.trioangle.galteria.R;

import app.ui2.RequestCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import galteria.views.signup_login.MobileActivity;

public final class EditProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public EditProfileActivity target;

  /**
   * Kept, like the three View fields below, only so unbind can remove the click listener set on
   * it.
   */
  public View profileImageView;

  public View mobileView;

  public View backArrowView;

  public View saveView;

  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    this.target = target;

    View view;
    // The description text ends up in the error Butter Knife raises when the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.ivProfileImage, "field 'ivProfileImage' and method 'changeProfile'");
    target.ivProfileImage = Utils.castView(view, R.id.ivProfileImage, "field 'ivProfileImage'", CircleImageView.class);
    profileImageView = view;
    // Debouncing drops taps that arrive in quick succession, so a double tap requests permissions
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestMediaPermissions(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA });
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.edtInputFirst = Utils.findRequiredViewAsType(source, R.id.edtInputFirst, "field 'edtInputFirst'", CustomEditText.class);
    target.edtInputlast = Utils.findRequiredViewAsType(source, R.id.edtInputlast, "field 'edtInputlast'", CustomEditText.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", EditText.class);
    target.ccp = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'ccp'", CountryCodePicker.class);
    view = Utils.findRequiredView(source, R.id.edtMobile, "field 'edtMobile' and method 'change'");
    target.edtMobile = Utils.castView(view, R.id.edtMobile, "field 'edtMobile'", EditText.class);
    mobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // isChange=true goes to MobileActivity; finishing here means backing out of the mobile
        // screen does not return to this editor.
        Intent intent = new Intent(target, MobileActivity.class);
        intent.putExtra("isChange", true);
        target.startActivity(intent);
        target.finish();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBackArrow, "field 'ivBackArrow' and method 'back'");
    target.ivBackArrow = Utils.castView(view, R.id.ivBackArrow, "field 'ivBackArrow'", ImageView.class);
    backArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.edtSave, "field 'edtSave' and method 'save'");
    CustomTextView edtSave = Utils.castView(view, R.id.edtSave, "field 'edtSave'", CustomTextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        String email = target.edtEmail.getText().toString().trim();
        if (!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
          // An unchanged e-mail is saved directly, a new one is validated first
          if (target.edtEmail.getText().toString().trim().equals(target.oldEmail)) {
            target.updateProfile();
            return;
          }
          // The progress dialog is shown before the request; RequestCallback with code 156
          // receives the validation result.
          target.commonMethods.showProgressDialog(target, target.customDialog);
          // Besides the new address, the request carries the session's access token, mobile
          // number, country code and country name code.
          target.apiService.emailValidation(target.sessionManager.getAccessToken(),
                  target.sessionManager.getMobileNumber(), target.sessionManager.getCountryCode(),
                  target.sessionManager.getCountryNameCode(), target.edtEmail.getText().toString().trim())
                  .enqueue(new RequestCallback(156, target));
          // Returning here limits the error toast below to invalid input.
          return;
        }
        // Reached only when the trimmed e-mail is empty or fails Patterns.EMAIL_ADDRESS.
        Toast.makeText(target, target.getResources().getString(R.string.error_msg_email), Toast.LENGTH_SHORT).show();
      }
    });
    RelativeLayout rltMobileChangeLayout = Utils.findRequiredViewAsType(source, R.id.rltMobileChangeLayout, "field 'rltMobileChangeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    EditProfileActivity target = this.target;
    // Throws on a second call because this.target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProfileImage = null;
    target.progressBar = null;
    target.edtInputFirst = null;
    target.edtInputlast = null;
    target.edtEmail = null;
    target.ccp = null;
    target.edtMobile = null;
    target.ivBackArrow = null;

    // Removing the listeners releases the anonymous handlers, each of which holds the activity.
    profileImageView.setOnClickListener(null);
    profileImageView = null;
    mobileView.setOnClickListener(null);
    mobileView = null;
    backArrowView.setOnClickListener(null);
    backArrowView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
