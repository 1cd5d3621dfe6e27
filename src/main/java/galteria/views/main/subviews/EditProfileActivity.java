/*
 * Lets the user edit their first and last name, email and photo, then send them to the server.
 * onCreate fills the form from the launching intent's extras and loads the current photo. A new
 * photo passes through requestMediaPermissions, the permission result, a camera-or-gallery choice
 * and onActivityResult. These steps share the imageFile field: it is set before the picker starts,
 * read when the picker's result returns, and read again when updateProfile builds the upload.
 * updateProfile sends a multipart form tagged 138, and onSuccess stores the returned names and
 * email in the session and closes the screen.
 */
package galteria.views.main.subviews;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hbb20.CountryCodePicker;
import com.obs.CustomEditText;
import com.trioangle.galteria.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import app.component.AppComponentImpl;
import app.helpers.RunTimePermission;
import app.listeners.ProfileImageListener;
import app.listeners.ProfilePermissionListener;
import app.login.dialog.CustomDialog;
import app.session.SessionManager;
import app.ui.BaseActivity;
import app.ui2.CommonMethods;
import app.ui2.RequestCallback;
import butterknife.ButterKnife;
import de.hdodenhof.circleimageview.CircleImageView;
import galteria.configs.AppController;
import galteria.datamodels.main.JsonResponse;
import galteria.datamodels.profile.UserProfileList;
import galteria.datamodels.profile.UserProfileModel;
import galteria.interfaces.ApiService;
import galteria.interfaces.ServiceListener;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The user's profile: name, email, mobile number and photo. Opened with the extras name,
 * firstname, lastname, email, mobile, countrycode and profile.
 */
public class EditProfileActivity extends BaseActivity implements ServiceListener {
    public CircleImageView ivProfileImage;
    public ProgressBar progressBar;
    public CustomEditText edtInputFirst, edtInputlast;
    public EditText edtEmail, edtMobile;
    public CountryCodePicker ccp;
    public ImageView ivBackArrow;
    public String oldEmail;
    public CommonMethods commonMethods;
    public CustomDialog customDialog;
    public ApiService apiService;
    public SessionManager sessionManager;
    public RunTimePermission runTimePermission;
    public AlertDialog alertDialog;
    public File imageFile;
    /**
     * The permission set last asked for, kept so a denial can be checked against all of it and not
     * only against the permissions the system was asked about.
     */
    private String[] mediaPermissions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        AppComponentImpl component = (AppComponentImpl) AppController.appComponent;
        sessionManager = component.cacheProvider.get();
        apiService = component.apiServiceProvider.get();
        commonMethods = component.jsonProvider.get();
        customDialog = component.dataProvider.get();
        runTimePermission = component.runTimePermissionProvider.get();
        ButterKnife.bind(this);
        // One OK dialog is made here and reused for every error message on this screen.
        alertDialog = commonMethods.createOkDialog(this);
        commonMethods.rotateArrowForLayout(ivBackArrow);

        Intent intent = getIntent();
        edtInputFirst.setText(intent.getStringExtra("firstname"));
        edtInputlast.setText(intent.getStringExtra("lastname"));
        // The starting email is kept apart from the edit field; onSuccess replaces it with the
        // address the server returns.
        oldEmail = intent.getStringExtra("email");
        edtEmail.setText(oldEmail);
        edtMobile.setText(intent.getStringExtra("mobile"));
        // An empty or missing code leaves the picker on its own default country rather than
        // passing it an empty code.
        if (!TextUtils.isEmpty(intent.getStringExtra("countrycode")))
            ccp.setCountryForNameCode(intent.getStringExtra("countrycode"));
        // The photo URL loads asynchronously, and the primary colour fills the circle until it
        // arrives.
        Glide.with(this).load(intent.getStringExtra("profile")).placeholder(R.color.color_primary).listener(new ProfileImageListener(this)).into(ivProfileImage);
    }

    /**
     * Sends the names, email and a newly chosen photo; called directly for an unchanged email, else
     * after its validation.
     */
    public void updateProfile() {
        // The progress dialog stays up until onSuccess or onFailure dismisses it.
        commonMethods.showProgressDialog(this, customDialog);
        // Text fields are trimmed, so "  a  " is sent as "a".
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", sessionManager.getAccessToken())
                .addFormDataPart("first_name", edtInputFirst.getText().toString().trim())
                .addFormDataPart("last_name", edtInputlast.getText().toString().trim())
                .addFormDataPart("email", edtEmail.getText().toString().trim());
        // File.length() is 0 both for a file that does not exist and for one never written, so a
        // pick the user backed out of adds no image part.
        if (imageFile != null && imageFile.length() > 0)
            body.addFormDataPart("profile_image", imageFile.getName(), RequestBody.create(MediaType.parse("image/png"), imageFile));
        // The code 138 given here is the request code that onSuccess matches to handle this reply.
        apiService.updateProfile(body.build()).enqueue(new RequestCallback(138, this));
    }

    /** The photo needs storage and camera; once granted the user picks camera or gallery. */
    public void requestMediaPermissions(String[] permissions) {
        mediaPermissions = permissions;
        // Only the permissions not yet granted are asked for; when none are missing, the source
        // choice opens at once.
        List<String> missing = runTimePermission.getNotGrantedPermissions(this, permissions);
        if (missing.isEmpty()) {
            chooseImageSource();
            return;
        }
        // 300 is the request code that onRequestPermissionsResult checks to recognise this
        // request.
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 300);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 300)
            return;
        if (runTimePermission.getDeniedPermissions(permissions, grantResults).isEmpty()) {
            chooseImageSource();
        } else if (runTimePermission.isPermanentlyDenied(this, mediaPermissions)) {
            new CustomDialog(getString(R.string.enable_permission), getString(R.string.ok),
                    new ProfilePermissionListener(this, 0)).show(getSupportFragmentManager(), "");
        }
    }

    private void chooseImageSource() {
        // Item 0 is the camera and item 1 the gallery; which follows that order.
        new AlertDialog.Builder(this).setItems(new String[]{getString(R.string.camera), getString(R.string.gallery)}, (dialog, which) -> {
            if (which == 0) {
                // imageFile is assigned before the other app starts, because onActivityResult
                // works on this same file and returns early while it is null.
                imageFile = commonMethods.createImageFile(this);
                commonMethods.openCameraIntent(imageFile, this);
            } else {
                imageFile = commonMethods.createPhotoFile(this);
                commonMethods.pickImageFromGallery(this);
            }
        }).show();
    }

    /** Request 1 copies the picked gallery image into imageFile; 1888 is the camera's photo in it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || imageFile == null)
            return;
        // Gallery results carry a content URI; its bytes are copied into imageFile so that the
        // upload can read a plain file.
        if (requestCode == 1 && data != null && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                commonMethods.copyStream(in, new FileOutputStream(imageFile));
            } catch (Exception e) {
                // On a failed copy the exception message is shown and the preview is not
                // refreshed.
                commonMethods.showDialogMessage(this, alertDialog, e.getMessage());
                return;
            }
        }
        // The camera writes straight into imageFile, so request 1888 needs no copy, only the
        // preview refresh below.
        if (requestCode == 1 || requestCode == 1888) {
            progressBar.setVisibility(android.view.View.VISIBLE);
            Glide.with(this).load(imageFile).listener(new ProfileImageListener(this)).into(ivProfileImage);
        }
    }

    @Override
    public void onSuccess(JsonResponse jsonResp, String data) {
        commonMethods.dismissProgressDialog();
        // When showReplyFailure returns true it has handled an unsuccessful reply, so nothing
        // below runs.
        if (commonMethods.showReplyFailure(this, alertDialog, jsonResp, data))
            return;
        switch (jsonResp.getRequestCode()) {
            case 156:
                updateProfile();
                break;
            case 138:
                // The names and email saved to the session come from the server's parsed reply,
                // not from the edit fields.
                UserProfileList profile = new Gson().fromJson(jsonResp.getStrResponse(), UserProfileModel.class).getUserProfileList();
                sessionManager.setFirstName(profile.getUser_first_name());
                sessionManager.setLastName(profile.getUser_last_name());
                sessionManager.setEmail(profile.getEmail());
                oldEmail = profile.getEmail();
                Toast.makeText(this, getString(R.string.profile_updated), Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }

    @Override
    public void onFailure(JsonResponse jsonResp, String data) {
        commonMethods.dismissProgressDialog();
        // A failure with an empty status message only dismisses the progress dialog and shows
        // nothing.
        if (!TextUtils.isEmpty(jsonResp.getStatusMsg()))
            commonMethods.showDialogMessage(this, alertDialog, jsonResp.getStatusMsg());
    }
}
