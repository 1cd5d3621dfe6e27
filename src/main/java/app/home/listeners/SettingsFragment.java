/*
 * Loads the user's profile each time the fragment resumes and shows it. The reply is parsed,
 * copied into the session and written to the name, email and photo views. The parsed profile is
 * kept in a field that the edit entry depends on, so editing only works after one successful
 * reply. Failures are ignored.
 */
package app.home.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.trioangle.galteria.R;

import app.component.AppComponentImpl;
import app.session.SessionManager;
import app.ui.BaseFragment;
import app.ui2.RequestCallback;
import galteria.configs.AppController;
import galteria.datamodels.main.JsonResponse;
import galteria.datamodels.profile.UserProfileList;
import galteria.datamodels.profile.UserProfileModel;
import galteria.interfaces.ApiService;
import galteria.interfaces.ServiceListener;
import galteria.views.main.subviews.EditProfileActivity;
import galteria.views.main.subviews.SettingActivity;

/**
 * The account tab of the home screen: the user's name, email and photo, and the entries to the
 * profile and settings screens.
 */
public class SettingsFragment extends BaseFragment implements ServiceListener {
    /** Shown over the photo until it has loaded. */
    public View placeholderView;
    public ImageView profileImage;
    public TextView nameText, emailText;
    public UserProfileList profile;
    public SessionManager sessionManager;
    public ApiService apiService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        AppComponentImpl component = (AppComponentImpl) AppController.appComponent;
        sessionManager = component.cacheProvider.get();
        apiService = component.apiServiceProvider.get();
        placeholderView = view.findViewById(R.id.v_profile_placeholder);
        profileImage = view.findViewById(R.id.iv_profile);
        nameText = view.findViewById(R.id.tv_name);
        emailText = view.findViewById(R.id.tv_email);
        // The settings row opens SettingActivity with no extras.
        view.findViewById(R.id.rlt_settings).setOnClickListener(v -> startActivity(new Intent(getActivity(), SettingActivity.class)));
        view.findViewById(R.id.rlt_edit_profile).setOnClickListener(v -> editProfile());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume means changes made on a screen opened from here show up on
        // return; the reply comes back to onSuccess or onFailure below, tagged 137.
        apiService.getProfile(sessionManager.getAccessToken()).enqueue(new RequestCallback(137, this));
    }

    private void editProfile() {
        // Until the first successful reply the profile is null, and a tap on the edit row does
        // nothing.
        if (profile == null)
            return;
        // Each field travels as a string-keyed extra; the receiving screen must read these exact
        // keys.
        Intent intent = new Intent(getActivity(), EditProfileActivity.class);
        intent.putExtra("name", profile.getName());
        intent.putExtra("firstname", profile.getUser_first_name());
        intent.putExtra("lastname", profile.getUser_last_name());
        intent.putExtra("email", profile.getEmail());
        intent.putExtra("mobile", profile.getMobileNumber());
        intent.putExtra("countrycode", profile.getCountryCode());
        intent.putExtra("profile", profile.getProfileimage());
        startActivity(intent);
    }

    @Override
    public void onSuccess(JsonResponse jsonResp, String data) {
        // A reply can arrive after the fragment is detached; the view updates and Glide.with(this)
        // below need it attached, so such replies are dropped.
        if (!jsonResp.isSuccess() || !isAdded())
            return;
        // The body is the JSON of a UserProfileModel; only its inner profile list object is kept,
        // and it replaces any earlier one.
        profile = new Gson().fromJson(jsonResp.getStrResponse(), UserProfileModel.class).getUserProfileList();
        // Copying to the session lets other screens read the same name, email, mobile and photo
        // without another request.
        sessionManager.setFirstName(profile.getUser_first_name());
        sessionManager.setLastName(profile.getUser_last_name());
        sessionManager.setEmail(profile.getEmail());
        sessionManager.setMobileNumber(profile.getMobileNumber());
        sessionManager.setProfilePic(profile.getProfileimage());
        nameText.setText(profile.getName());
        emailText.setText(profile.getEmail());
        // The photo URL also stored as ProfilePic is loaded into the image view, with a listener
        // that is given this fragment.
        Glide.with(this).load(profile.getProfileimage()).listener(new LoadingVisibilityListener(this)).into(profileImage);
    }

    /**
     * On failure the views and the profile field keep whatever the last success set.
     */
    @Override
    public void onFailure(JsonResponse jsonResp, String data) {
    }
}
