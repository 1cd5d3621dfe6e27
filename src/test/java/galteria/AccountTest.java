/*
 * Drives the account screens under Robolectric against the backend server that AppTestBase starts
 * for each test. Each test builds an activity, fills fields by view id and clicks, then follows
 * the intent the screen started into the next activity with open and nextStarted. Results are
 * checked in three places: the component of the started intent, the shared preferences the app
 * writes (token, userId, email, names), and the server's own state (users, tokens, issued codes,
 * linked social accounts). The Google tests call StandInGoogleAccount.choose before signing in and
 * clear it at the end.
 */
package galteria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import backend.BackendState;
import galteria.utils.TermsWebView;
import galteria.views.SocialLoginActivity;
import galteria.views.main.subviews.EntryActivity;
import galteria.views.main.subviews.LocActivity;
import galteria.views.signup_login.ForgotPasswordOtpActivity;
import galteria.views.signup_login.LoginActivity;
import galteria.views.signup_login.MobileActivity;
import galteria.views.signup_login.RegisterActivity;
import galteria.views.signup_login.ResetPassword;
import galteria.views.splash.SplashActivity;

import com.google.android.gms.auth.api.signin.StandInGoogleAccount;
import com.hbb20.CountryCodePicker;
import com.trioangle.galteria.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in, register through the code, forgot password through reset, social sign-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestBase {

    /**
     * Runs setup, which takes the activity through create, start and resume, so its views are
     * ready for clicks; the controller is returned so nextStarted can read what this screen
     * starts.
     */
    private static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Casts the view to EditText, so the id must name an EditText in the current layout.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Sets the picker to US so the number typed next goes out with that country; the otp lookups
     * below pass "US" to match.
     */
    private static void country(Activity activity) {
        ((CountryCodePicker) activity.findViewById(R.id.ccp)).setCountryForNameCode("US");
    }

    private static void assertOpened(Class<?> expected, Intent intent) {
        // Compares only the class name of the intent's explicit component; the intent must have a
        // component.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    /**
     * The code needs at least four characters: one goes into each box in order, so "1234" puts "1"
     * in one and "4" in four, and any characters past the fourth are ignored.
     */
    private static void enterCode(Activity activity, String code) {
        type(activity, R.id.one, code.substring(0, 1));
        type(activity, R.id.two, code.substring(1, 2));
        type(activity, R.id.three, code.substring(2, 3));
        type(activity, R.id.four, code.substring(3, 4));
        activity.findViewById(R.id.next).performClick();
    }

    private static void signInWithGoogle(SocialLoginActivity social) {
        social.findViewById(R.id.googlelogin).performClick();
        // The sign-in intent is handed back as its own result data with RESULT_OK, so the
        // activity's result handling gets whatever account StandInGoogleAccount.choose set up.
        Intent signIn = shadowOf(social).getNextStartedActivity();
        shadowOf(social).receiveResult(signIn, Activity.RESULT_OK, signIn);
    }

    @Test
    public void loginFromTheEntryScreen() {
        ActivityController<EntryActivity> entry = Robolectric.buildActivity(EntryActivity.class).setup();
        entry.get().findViewById(R.id.login_button).performClick();
        ActivityController<LoginActivity> login = open(LoginActivity.class, nextStarted(entry));
        country(login.get());
        type(login.get(), R.id.mobilenumber, "5550100");
        // The first tap has a number but no password: validation must show login_error1 and start
        // nothing, so no request is made.
        login.get().findViewById(R.id.login).performClick();
        assertEquals(login.get().getString(R.string.login_error1), ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity removes the intent it returns; null here means the screen started
        // nothing.
        assertNull(shadowOf(login.get()).getNextStartedActivity());

        type(login.get(), R.id.password, "secret1");
        login.get().findViewById(R.id.login).performClick();
        // nextStarted waits, because the login reply comes back through the main looper after a
        // server round trip.
        Intent next = nextStarted(login);
        assertOpened(LocActivity.class, next);
        assertEquals("entry", next.getStringExtra("location"));
        // The token saved in prefs must resolve on the server to the first user, the account that
        // "5550100" and "secret1" sign into.
        assertEquals(server.state().users().get(0), server.state().userForToken(prefs().getString("token", "")));
        // The currency symbol is stored as part of a successful login.
        assertEquals("$", prefs().getString("currencySymbol", ""));
    }

    @Test
    public void aLoginWithoutNetworkSaysSo() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        country(login.get());
        type(login.get(), R.id.mobilenumber, "5550100");
        type(login.get(), R.id.password, "secret1");
        // no network: the phone reports none and the server cannot be reached
        shadowOf(login.get().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Both paths are closed: the phone reports no active network and the server no longer
        // accepts connections.
        server.stop();
        login.get().findViewById(R.id.login).performClick();
        // The failure is reported asynchronously, so the test waits for a showing AlertDialog
        // before reading its message.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(login.get().getString(R.string.network_failure), message.getText().toString());
    }

    @Test
    public void registerThroughTheCode() {
        // the splash keeps the server's settings, among them that register asks for a code
        assertOpened(EntryActivity.class, nextStarted(Robolectric.buildActivity(SplashActivity.class).setup()));
        ActivityController<RegisterActivity> register = Robolectric.buildActivity(RegisterActivity.class).setup();
        Activity screen = register.get();
        country(screen);
        type(screen, R.id.input_first, "Ada");
        type(screen, R.id.input_last, "Lovelace");
        type(screen, R.id.emaitext, "ada@example.com");
        // The same number is used below to fetch the code the server issued for it.
        type(screen, R.id.mobile_number, "5550199");
        type(screen, R.id.passwordtext, "engine1");
        // With the code setting kept by the splash, continue leads to the OTP screen instead of
        // signing in directly.
        screen.findViewById(R.id.btn_continue).performClick();
        Intent otpIntent = nextStarted(register);
        assertOpened(ForgotPasswordOtpActivity.class, otpIntent);

        ActivityController<ForgotPasswordOtpActivity> otp = open(ForgotPasswordOtpActivity.class, otpIntent);
        // The server's record of the code sent to US 5550199 is typed in, just as a user would
        // type it from the message.
        enterCode(otp.get(), server.state().otp("US", "5550199"));
        assertOpened(LocActivity.class, nextStarted(otp));
        BackendState.User user = server.state().userForToken(prefs().getString("token", ""));
        // The token stored after verification must belong to the new account, which is identified
        // by its email.
        assertEquals("ada@example.com", user.email);
        // userId is stored as the decimal text of the server's numeric id.
        assertEquals(String.valueOf(user.id), prefs().getString("userId", ""));
    }

    @Test
    public void registerRefusesABadEmail() {
        ActivityController<RegisterActivity> register = Robolectric.buildActivity(RegisterActivity.class).setup();
        type(register.get(), R.id.emaitext, "not-an-email");
        register.get().findViewById(R.id.btn_continue).performClick();
        // Only the email is filled; the email error must appear on its layout and nothing may be
        // started.
        assertEquals(register.get().getString(R.string.error_msg_email), register.get().emailLayout.getError().toString());
        assertNull(shadowOf(register.get()).getNextStartedActivity());
    }

    @Test
    public void registerLinksOpenTermsAndPrivacy() {
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The terms text carries its links as spans, so it is read as a Spanned.
        Spanned text = (Spanned) screen.termsText.getText();
        assertEquals("By continuing you agree to the Terms of Service and the Privacy Policy.", text.toString());
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly two clickable spans, one for each document.
        assertEquals(2, links.length);
        Set<String> opened = new HashSet<>();
        for (ClickableSpan link : links) {
            // Each span must open TermsWebView with its URL in the WebUrl extra; collecting the
            // URLs in a set makes the check independent of the order getSpans returns them in.
            link.onClick(screen.termsText);
            Intent page = shadowOf(screen).getNextStartedActivity();
            assertOpened(TermsWebView.class, page);
            opened.add(page.getStringExtra("WebUrl"));
        }
        assertEquals(new HashSet<>(Arrays.asList(screen.termsUrl, screen.privacyUrl)), opened);
    }

    @Test
    public void forgotPasswordThroughReset() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // The forgot-password link leads to the mobile number screen, then to the code screen and
        // finally to the reset screen.
        login.get().findViewById(R.id.forgotpassword).performClick();
        ActivityController<MobileActivity> mobile = open(MobileActivity.class, nextStarted(login));
        country(mobile.get());
        type(mobile.get(), R.id.mobilenumber, "5550100");
        mobile.get().findViewById(R.id.next).performClick();
        ActivityController<ForgotPasswordOtpActivity> otp = open(ForgotPasswordOtpActivity.class, nextStarted(mobile));

        // This is the code issued for the first user's number, the same one used in the login
        // test.
        enterCode(otp.get(), server.state().otp("US", "5550100"));
        ActivityController<ResetPassword> reset = open(ResetPassword.class, nextStarted(otp));
        type(reset.get(), R.id.input_password, "better1");
        // Password and confirmation match, so the reset is accepted.
        type(reset.get(), R.id.input_confirmpassword, "better1");
        reset.get().findViewById(R.id.next).performClick();
        assertOpened(LoginActivity.class, nextStarted(reset));
        // The reset returns to login, and the server now holds the new password for the first
        // user.
        assertEquals("better1", server.state().users().get(0).password);
    }

    @Test
    public void googleSignInOfANewThenAKnownAccount() {
        // Account g-77 is not yet linked to any user on the server.
        StandInGoogleAccount.choose("g-77", "sam@example.com", "Sam Hill", null);
        ActivityController<SocialLoginActivity> social = Robolectric.buildActivity(SocialLoginActivity.class).setup();
        social.get().findViewById(R.id.googlelogin).performClick();
        Intent signIn = shadowOf(social.get()).getNextStartedActivity();
        shadowOf(social.get()).receiveResult(signIn, Activity.RESULT_OK, signIn);
        // An unknown Google account leads to registration, and its email and a first name are
        // saved in prefs for that screen.
        assertOpened(RegisterActivity.class, nextStarted(social));
        assertEquals("sam@example.com", prefs().getString("email", ""));
        assertFalse(prefs().getString("firstName", "").isEmpty());

        BackendState.User known = server.state().users().get(0);
        // Linking "google:g-77" directly in the server state makes the same account known for the
        // second sign-in.
        known.socialAccounts.add("google:g-77");
        // The second sign-in runs on a fresh activity so nothing is carried over from the first
        // one.
        social = Robolectric.buildActivity(SocialLoginActivity.class).setup();
        social.get().findViewById(R.id.googlelogin).performClick();
        signIn = shadowOf(social.get()).getNextStartedActivity();
        shadowOf(social.get()).receiveResult(signIn, Activity.RESULT_OK, signIn);
        assertOpened(LocActivity.class, nextStarted(social));
        // A known account signs straight in, and the stored token resolves to the linked user.
        assertEquals(known, server.state().userForToken(prefs().getString("token", "")));
        // Clearing the chosen account keeps it out of later tests.
        StandInGoogleAccount.clear();
    }

    @Test
    public void googleSignUpRegistersTheAccountOfItsToken() {
        // the splash keeps the server's settings, among them that register asks for a code
        assertOpened(EntryActivity.class, nextStarted(Robolectric.buildActivity(SplashActivity.class).setup()));
        // g-78 is new, so sign-in ends on the register screen prefilled from the Google account.
        StandInGoogleAccount.choose("g-78", "kim@example.com", "Kim Park", null);
        ActivityController<SocialLoginActivity> social = Robolectric.buildActivity(SocialLoginActivity.class).setup();
        signInWithGoogle(social.get());
        ActivityController<RegisterActivity> register = open(RegisterActivity.class, nextStarted(social));
        country(register.get());
        // Only the number and password are typed; the remaining fields come from the Google
        // sign-in.
        type(register.get(), R.id.mobile_number, "5550177");
        type(register.get(), R.id.passwordtext, "garden1");
        register.get().findViewById(R.id.btn_continue).performClick();
        ActivityController<ForgotPasswordOtpActivity> otp = open(ForgotPasswordOtpActivity.class, nextStarted(register));
        enterCode(otp.get(), server.state().otp("US", "5550177"));
        assertOpened(LocActivity.class, nextStarted(otp));
        // The token's user must be the one the server links to google g-78, showing that
        // registration recorded the social account.
        assertEquals(server.state().userForToken(prefs().getString("token", "")),
                server.state().userBySocialAccount("google", "g-78"));
        StandInGoogleAccount.clear();
    }

    @Test
    public void aGoogleSignInThatCannotReachTheServerSaysSo() {
        StandInGoogleAccount.choose("g-79", "lee@example.com", "Lee Roy", null);
        ActivityController<SocialLoginActivity> social = Robolectric.buildActivity(SocialLoginActivity.class).setup();
        // The server is stopped after setup, so only the request made by the sign-in fails.
        server.stop();   // no connection to the server
        signInWithGoogle(social.get());
        // The failure arrives asynchronously as a toast, so the test waits for one before
        // comparing its text.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(social.get().getString(R.string.please_try_again), ShadowToast.getTextOfLatestToast());
        StandInGoogleAccount.clear();
    }
}
