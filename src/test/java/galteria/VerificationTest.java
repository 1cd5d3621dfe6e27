/*
 * Runs the 18+ verification screen end to end against the local backend: the signed-in user picks
 * a document photo from the library, sends it first without and then with an expiry date, and
 * finally reopens the screen after the server marks them verified. The status label and the user's
 * stored verification status are checked after each step. Permissions are granted up front so the
 * picker flow is not interrupted by permission requests.
 */
package galteria;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import backend.BackendState;
import galteria.views.EighteenPlusVerfActivity;

import com.trioangle.galteria.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 18+ verification: a document photo with its expiry date is sent and its status shown. */
@RunWith(RobolectricTestRunner.class)
public class VerificationTest extends AppTestBase {

    /**
     * Reads the screen's status label, which each step compares with a string resource.
     */
    private static String status(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_status)).getText().toString();
    }

    private static void click(View view) {
        // The screen's buttons ignore a click until the main looper has run after the last one.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    @Test
    public void uploadADocumentAndSeeItsStatus() throws IOException {
        BackendState.User user = server.state().users().get(0);
        prefs().edit().putString("token", server.state().issueToken(user))
                .putString("userId", String.valueOf(user.id)).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        EighteenPlusVerfActivity screen = Robolectric.buildActivity(EighteenPlusVerfActivity.class).setup().get();

        // Tapping the add area opens a chooser dialog; its library entry starts a picker for a
        // result.
        click(screen.findViewById(R.id.rltTapToAdd));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.llt_library));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // A small temporary file is returned as the picked image through a file URI.
        File photo = File.createTempFile("document", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // Without an expiry date the server refuses the document.
        click(screen.findViewById(R.id.btnNext));
        // The server's refusal is shown as an AlertDialog, and the user's status stays empty.
        await(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        assertEquals("", user.verificationStatus);

        click(screen.findViewById(R.id.rlt_expiredate));
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirming the picker without changing it keeps its default date as the expiry date.
        click(picker.findViewById(R.id.datepicker_ok));
        click(screen.findViewById(R.id.btnNext));
        // After a successful upload the label shows the waiting-for-approval string and the server
        // stores "Pending".
        await(() -> screen.getString(R.string.waiting_for_admin_approval).equals(status(screen)));
        assertEquals("Pending", user.verificationStatus);

        server.state().setVerificationStatus(user, "Verified");
        // A fresh screen reads the status from the server, so the change made directly on the
        // server state shows there.
        EighteenPlusVerfActivity again = Robolectric.buildActivity(EighteenPlusVerfActivity.class).setup().get();
        await(() -> again.getString(R.string.verified).equals(status(again)));
        // Once verified, the send button is hidden.
        assertEquals(View.INVISIBLE, again.findViewById(R.id.btnNext).getVisibility());
    }
}
