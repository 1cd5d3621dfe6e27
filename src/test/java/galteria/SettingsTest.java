/*
 * Drives the account tab, the settings screen and profile editing against the test server. signIn
 * registers Picasso's provider and signs in the server's first user with English, USD and a
 * two-entry language list. openAccountTab selects the settings tab and waits for the profile to
 * load, and openSettings goes one step further into SettingActivity. Tests read the server's user
 * record directly, so user and token are shared state between signIn and each test. Changes made
 * through the screens are checked both there and in the stored preferences.
 */
package galteria;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendState;
import galteria.utils.TermsWebView;
import galteria.views.DeliverAllHomeActivity;
import galteria.views.main.subviews.EditProfileActivity;
import galteria.views.main.subviews.EntryActivity;
import galteria.views.main.subviews.SettingActivity;
import galteria.views.signup_login.LoginActivity;
import galteria.views.splash.SplashActivity;

import com.hbb20.CountryCodePicker;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.squareup.picasso.PicassoProvider;
import com.trioangle.galteria.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** The account tab and the settings screen: language, currency, support, terms, logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestBase {

    /**
     * The server-side record of the signed-in user. Tests set its fields before opening screens
     * and read them afterwards to see what the app sent.
     */
    private BackendState.User user;
    private String token;

    @Before
    public void signIn() {
        // Robolectric does not start the manifest's providers; Picasso.get() takes its context from this one.
        Robolectric.setupContentProvider(PicassoProvider.class);
        user = server.state().users().get(0);
        token = server.state().issueToken(user);
        // The "languages" entry is a JSON array of key, display name and an is_rtl flag. Its
        // second entry, "ar", is marked right-to-left, and the language test picks that row.
        prefs().edit().putString("token", token).putString("userId", String.valueOf(user.id))
                .putString("language", "English").putString("languageCode", "en")
                .putString("currencyCode", "USD").putString("currencySymbol", "$")
                .putString("languages", "[{\"key\":\"en\",\"Lang\":\"English\",\"is_rtl\":\"0\"},"
                        + "{\"key\":\"ar\",\"Lang\":\"العربية\",\"is_rtl\":\"1\"}]").commit();
    }

    /** The home screen on its account tab, once the profile has loaded. */
    private ActivityController<DeliverAllHomeActivity> openAccountTab() {
        ActivityController<DeliverAllHomeActivity> home = Robolectric.buildActivity(DeliverAllHomeActivity.class).setup();
        ((BottomNavigationViewEx) home.get().findViewById(R.id.navigation)).setSelectedItemId(R.id.tab_settings);
        // The profile has loaded once the name view shows the first user's full name.
        await(() -> "Maya Rivers".equals(text(home.get(), R.id.tv_name)));
        return home;
    }

    /** From the home screen's account tab to the settings screen. */
    private ActivityController<SettingActivity> openSettings() {
        ActivityController<DeliverAllHomeActivity> home = openAccountTab();
        home.get().findViewById(R.id.rlt_settings).performClick();
        // The settings row only records a started intent, so SettingActivity is built from
        // nextStarted.
        return Robolectric.buildActivity(SettingActivity.class, nextStarted(home)).setup();
    }

    private static String text(android.app.Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // Returns null when the activity has no view with that id, so the comparison fails instead
        // of throwing.
        return view == null ? null : view.getText().toString();
    }

    private static void clickRow(RecyclerView list, int position) {
        // Waits until the row is bound, because the list fills only after its data arrives.
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void changeCurrencyThenLanguage() {
        ActivityController<SettingActivity> settings = openSettings();
        SettingActivity activity = settings.get();
        activity.findViewById(R.id.rlt_currency).performClick();
        await(() -> activity.currencyDialog != null);
        clickRow(activity.recyclerView, 1);
        await(() -> "EUR".equals(user.currencyCode));
        assertEquals("EUR", prefs().getString("currencyCode", ""));
        assertEquals("€", prefs().getString("currencySymbol", ""));
        assertEquals("(€)", text(activity, R.id.tv_currency_symbol));

        activity.findViewById(R.id.rlt_language).performClick();
        clickRow(activity.languageList, 1);
        Intent splash = nextStarted(settings);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("ar", user.language);
        assertEquals("ar", prefs().getString("languageCode", ""));
    }

    @Test
    public void afterALoginTheSettingsScreenShowsTheUsersCurrencyCode() {
        // Setting the server's currency before the login makes the login reply carry EUR, which
        // the settings screen must then show instead of the "USD" stored by signIn.
        user.currencyCode = "EUR";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CountryCodePicker) login.findViewById(R.id.ccp)).setCountryForNameCode("US");
        ((EditText) login.findViewById(R.id.mobilenumber)).setText("5550100");
        ((EditText) login.findViewById(R.id.password)).setText("secret1");
        login.findViewById(R.id.login).performClick();
        // The login screen finishes once the server accepts the number and password.
        await(login::isFinishing);
        assertEquals("EUR", text(openSettings().get(), R.id.tv_currency_code));
    }

    @Test
    public void supportAndTermsOpen() {
        ActivityController<SettingActivity> settings = openSettings();
        RecyclerView support = settings.get().findViewById(R.id.rv_support);
        clickRow(support, 0);
        Intent link = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://wa.me/15550100", link.getDataString());
        clickRow(support, 1);
        assertEquals("tel:+15550199", shadowOf(settings.get()).getNextStartedActivity().getDataString());

        settings.get().findViewById(R.id.rlt_terms).performClick();
        Intent terms = shadowOf(settings.get()).getNextStartedActivity();
        TermsWebView web = Robolectric.buildActivity(TermsWebView.class, terms).setup().get();
        assertEquals(settings.get().getString(R.string.terms_conditions), text(web, R.id.webtitle));
        assertTrue(terms.getStringExtra("WebUrl").endsWith("/terms"));
    }

    @Test
    public void logoutRevokesTheTokenAndReturnsToEntry() {
        ActivityController<SettingActivity> settings = openSettings();
        // Logout asks for confirmation first. Its positive button starts EntryActivity, empties
        // the stored token, and leaves the server with no user for that token.
        settings.get().findViewById(R.id.rlt_logout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent entry = nextStarted(settings);
        assertEquals(EntryActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals("", prefs().getString("token", ""));
        assertEquals(null, server.state().userForToken(token));
    }

    @Test
    public void editProfileKeepsAChangedPhoto() throws IOException {
        // Grants storage and camera permissions up front, so that picking a photo starts the
        // gallery directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ActivityController<DeliverAllHomeActivity> home = openAccountTab();
        home.get().findViewById(R.id.rlt_edit_profile).performClick();
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, nextStarted(home)).setup().get();
        edit.findViewById(R.id.ivProfileImage).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // gallery
        // Writes a small temporary file as the picked photo; its bytes are compared later with
        // what the server serves.
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 4, 5, 6});
        // Returns the file's Uri as the result of the activity the gallery choice started, as a
        // real picker would.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.edtSave).performClick();
        await(edit::isFinishing);
        // Saving uploads the photo, and the server stores a path under "profile/".
        assertTrue(user.profileImage.startsWith("profile/"));

        // Resuming the home reloads the profile, which stores the full photo URL in "ProfilePic".
        // Fetching that URL must return the same bytes as the file, and the next edit-profile
        // intent carries the same URL as "profile".
        home.pause().resume();
        String url = server.baseUrl() + user.profileImage;
        await(() -> url.equals(prefs().getString("ProfilePic", "")));
        try (InputStream served = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), served.readAllBytes());
        }
        home.get().findViewById(R.id.rlt_edit_profile).performClick();
        assertEquals(url, nextStarted(home).getStringExtra("profile"));
    }

    @Test
    public void editProfileRejectsABadEmailThenSaves() {
        // Gives the user an old photo path before the home opens, so the edit screen receives that
        // path.
        user.profileImage = "profile/1-old.png";
        ActivityController<DeliverAllHomeActivity> home = openAccountTab();
        home.get().findViewById(R.id.rlt_edit_profile).performClick();
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, nextStarted(home)).setup().get();
        assertEquals("maya@example.com", text(edit, R.id.edtEmail));
        // the old photo does not load, so the spot that changes it keeps its placeholder
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((ImageView) edit.findViewById(R.id.ivProfileImage)).getDrawable());
        ((EditText) edit.findViewById(R.id.edtInputFirst)).setText("Mia");
        ((EditText) edit.findViewById(R.id.edtEmail)).setText("mia@example");
        edit.findViewById(R.id.edtSave).performClick();
        // An email without a domain suffix is rejected on the device with a toast, and the
        // server's first name is still "Maya".
        assertEquals(edit.getString(R.string.error_msg_email), ShadowToast.getTextOfLatestToast());
        assertEquals("Maya", user.firstName);

        // The save button ignores a second click until the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) edit.findViewById(R.id.edtEmail)).setText("mia@example.com");
        edit.findViewById(R.id.edtSave).performClick();
        // The second save sends both changes and finishes the screen. Because no new photo was
        // picked, the server keeps the old photo path.
        await(edit::isFinishing);
        assertEquals("Mia", user.firstName);
        assertEquals("mia@example.com", user.email);
        assertEquals("mia@example.com", prefs().getString("email", ""));
        assertEquals("profile/1-old.png", user.profileImage);
    }
}
