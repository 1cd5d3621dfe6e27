/*
 * Drives the app's launch under Robolectric against the local backend: each test sets server state
 * or stored preferences, builds SplashActivity and checks which screen it starts next, what it
 * keeps in preferences, or which dialog it shows. Server state is changed before the splash is
 * built, because the splash asks the server during setup. The replies come later than setup, so
 * the tests wait on a preference or a showing dialog before asserting. Several tests follow the
 * started intent into the next screen (entry, maintenance, a restarted splash) to check what that
 * screen does with the stored data.
 */
package galteria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import backend.BackendState;
import galteria.views.DeliverAllHomeActivity;
import galteria.views.MaintenanceActivity;
import galteria.views.main.subviews.EntryActivity;
import galteria.views.main.subviews.LocActivity;
import galteria.views.splash.SplashActivity;

import com.trioangle.galteria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


/** The start: splash, its chain of server calls and where it routes. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void signedOutStartLandsOnEntryWithServerStrings() {
        // Overriding one English string on the server shows whether the entry screen uses the
        // server's strings rather than the bundled ones.
        server.state().language("en").strings.put("register", "Sign up here");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = nextStarted(splash);
        assertEquals(EntryActivity.class.getName(), next.getComponent().getClassName());
        // the server's languages and the English strings were kept
        assertEquals("en", prefs().getString("languageCode", ""));
        // The language list is kept as quoted JSON text, so the check looks for the quoted code.
        assertTrue(prefs().getString("languages", "").contains("\"ar\""));
        // The entry screen is built from the very intent the splash started, so it sees what the
        // splash handed on.
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class, next).setup().get();
        assertEquals("Sign up here", ((TextView) entry.findViewById(R.id.register_button)).getText().toString());
    }

    @Test
    public void signedInStartGoesToLocationOrHome() {
        // A valid token for the first user with no stored delivery address sends the splash to the
        // location screen.
        String token = server.state().issueToken(server.state().users().get(0));
        prefs().edit().putString("token", token).apply();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(LocActivity.class.getName(), nextStarted(splash).getComponent().getClassName());

        // Once an address is stored, the same start goes to the home screen in its "home" mode
        // instead.
        prefs().edit().putString("deliveryAddress", "1 Main Street").apply();
        splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent home = nextStarted(splash);
        assertEquals(DeliverAllHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("home", home.getStringExtra("type"));
    }

    @Test
    public void olderVersionGetsTheUpdateDialog() {
        // In these tests the second value decides whether the update can be skipped: with 1.0.0
        // the skip link is shown, with 2.5.0 it is gone.
        server.state().setVersions("3.0.0", "1.0.0");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The dialog appears only after the version reply, so the test waits for a showing
        // AlertDialog before reading its views.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView skip = dialog.findViewById(R.id.tv_skip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // Skipping must carry on with the normal route, here to the entry screen for a signed-out
        // user.
        skip.performClick();
        assertEquals(EntryActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void unsupportedVersionCannotSkip() {
        server.state().setVersions("3.0.0", "2.5.0");
        Robolectric.buildActivity(SplashActivity.class).setup();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_skip).getVisibility());
    }

    @Test
    public void leavingBeforeTheRepliesShowsNoUpdateDialogLater() {
        server.state().setVersions("3.0.0", "1.0.0");
        // The await below proves the replies did arrive and were handled, so a null latest dialog
        // means the left screen chose not to show one.
        synchronized (server.state()) {   // the server answers once the user has left
            Robolectric.buildActivity(SplashActivity.class).setup().pause().stop();
        }
        await(() -> prefs().getString("languages", "").contains("ar"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aStartThatCannotReachTheServerSaysSoAndTriesAgainOnceClosed() {
        // With the server down, the first request fails and the splash should show the retry
        // message.
        server.stop();   // no connection to the server
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(splash.getString(R.string.please_try_again), message.getText().toString());

        // Restarted on the same port, so the retried splash reaches the same address.
        server = BackendServer.start(BackendServer.DEFAULT_PORT);   // the server is back
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's work is posted to the main looper; idling runs it before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent again = shadowOf(splash).getNextStartedActivity();
        // The retry restarts the splash itself rather than repeating the request in place.
        assertEquals(SplashActivity.class.getName(), again.getComponent().getClassName());
        ActivityController<SplashActivity> retried = Robolectric.buildActivity(SplashActivity.class, again).setup();
        assertEquals(EntryActivity.class.getName(), nextStarted(retried).getComponent().getClassName());
    }

    @Test
    public void maintenanceOpensTheMaintenanceScreenUntilTheServerIsBack() {
        server.state().setMaintenance(true);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent maintenance = nextStarted(splash);
        assertEquals(MaintenanceActivity.class.getName(), maintenance.getComponent().getClassName());

        ActivityController<MaintenanceActivity> screen = Robolectric.buildActivity(MaintenanceActivity.class, maintenance).setup();
        while (shadowOf(screen.get()).getNextStartedActivity() != null) ;
        screen.get().findViewById(R.id.rlt_try_again).performClick();
        // The try-again button stays disabled while its request is pending and is enabled again
        // when the reply arrives.
        assertFalse(screen.get().rltTryAgain.isEnabled());
        await(() -> screen.get().rltTryAgain.isEnabled());
        // still under maintenance: the open screen stays, no second one is started
        assertEquals(null, shadowOf(screen.get()).getNextStartedActivity());

        // With maintenance off, the same button now leads back to the splash.
        server.state().setMaintenance(false);
        screen.get().findViewById(R.id.rlt_try_again).performClick();
        assertEquals(SplashActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void unknownTokenSignsOut() {
        // An unknown token with a user id set simulates a session the server no longer accepts.
        prefs().edit().putString("token", "stale").putString("userId", "9").apply();
        Robolectric.buildActivity(SplashActivity.class).setup();
        await(() -> prefs().getString("token", "").isEmpty());
        // Signing out removes the user id as well as clearing the token.
        assertFalse(prefs().contains("userId"));
        Intent started;
        do {
            // The restart is read from the application's queue and earlier starts are skipped;
            // assertNotNull makes an empty queue fail the test instead of looping or throwing.
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull(started);
        } while (!SplashActivity.class.getName().equals(started.getComponent().getClassName()));
    }

    @Test
    public void entryLanguageChoiceRestartsInThatLanguage() {
        // A first splash run stores the server's languages, which the entry screen's language list
        // needs.
        Robolectric.buildActivity(SplashActivity.class).setup();
        await(() -> prefs().getString("languages", "").contains("ar"));
        ActivityController<EntryActivity> entry = Robolectric.buildActivity(EntryActivity.class).setup();
        entry.get().findViewById(R.id.rltlanguage).performClick();
        RecyclerView list = entry.get().languageList;
        // The RecyclerView creates view holders only once measured and laid out; without this the
        // lookup by position returns null.
        list.measure(0, 0);
        list.layout(0, 0, 500, 1000);
        // Two languages are listed, English and Arabic; position 1 is the one the stored code
        // below shows to be "ar".
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ar", prefs().getString("languageCode", ""));
        // Choosing Arabic also stores the right-to-left flag as "1".
        assertEquals("1", prefs().getString("rtl", ""));
        Intent started;
        do {
            started = shadowOf(entry.get()).getNextStartedActivity();
            assertNotNull(started);
        } while (!SplashActivity.class.getName().equals(started.getComponent().getClassName()));
        while (shadowOf(entry.get()).getNextStartedActivity() != null) ;
        Intent next = nextStarted(Robolectric.buildActivity(SplashActivity.class, started).setup());
        TextView login = Robolectric.buildActivity(EntryActivity.class, next).setup().get().findViewById(R.id.login_button);
        // startsWith is used because the button may show more text after the server string.
        assertTrue(login.getText().toString().startsWith(server.state().language("ar").strings.get("login_with_app")));
    }

    @Test
    public void homeSendsTheDeviceIdAndKeepsTheCommonData() {
        BackendState.User user = server.state().users().get(0);
        // The stored device id is the value the home screen must send to the server for the user.
        prefs().edit().putString("token", server.state().issueToken(user)).putString("deviceId", "push-1").apply();
        Robolectric.buildActivity(DeliverAllHomeActivity.class).setup();
        // A non-empty custom token marks that the common-data reply was handled, so the checks
        // below run after it.
        await(() -> !prefs().getString("firebaseCustomToken", "").isEmpty());
        assertEquals("push-1", user.deviceId);
        assertEquals(server.state().stripePublishKey(), prefs().getString("StripePublishKey", ""));
    }
}
