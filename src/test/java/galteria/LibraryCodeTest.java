/*
 * Runs the helper and library classes bundled with the app under Robolectric, apart from any app
 * screen. The challenge tests share one helper, which turns step-up data into the intent
 * LibraryUtils starts and builds ChallengeNativeView from that intent. The rest check
 * ImageDownloader on a data URI, a ResultReceiver reached through a parceled copy of its binder,
 * and the codec and locale set of the string cache. Shared state is limited to the
 * ChallengeSession instance and the static LibraryUtils.finishRequested flag; one test clears that
 * flag in a finally block.
 */
package galteria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.text.Spanned;
import android.util.Base64;

import androidx.core.text.HtmlCompat;

import app.MapKey;
import app.cache.codec.LocaleCodec;
import app.cache.codec.MapCodec;
import app.cache.locale.LocaleSet;
import app.cache.locale.PrefsValueStore;
import app.imageload.ImageDownloader;
import galteria.configs.AppController;
import ipc.resultreceiver.ResultReceiver;
import j.d.a.LibraryUtils;

import com.cardinalcommerce.cardinalmobilesdk.services.ChallengeSession;
import com.cardinalcommerce.shared.cs.userinterfaces.ChallengeNativeView;
import com.cardinalcommerce.shared.cs.userinterfaces.uielements.CCAImageView;
import com.cardinalcommerce.shared.models.SelectOption;
import com.cardinalcommerce.shared.models.StepUpData;
import com.cardinalcommerce.shared.userinterfaces.UiCustomization;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** The library code inside the tree: 3-D Secure challenge handlers, ImageDownloader, ResultReceiver, the string cache. */
@RunWith(RobolectricTestRunner.class)
public class LibraryCodeTest extends AppTestBase {

    /**
     * Fills StepUpData with two select options, puts uiType in d and whitelisting in n2, and
     * starts the challenge.
     */
    private static ChallengeNativeView challenge(String uiType, String whitelisting) {
        StepUpData data = new StepUpData();
        data.d = uiType;
        data.n2 = whitelisting;
        data.selectInfo.add(new SelectOption("phone", "Text to phone"));
        data.selectInfo.add(new SelectOption("email", "Mail to me"));
        data.j2 = "C";
        data.f = "N";
        // startChallenge gets the application context, so the launched intent is read from the
        // application's shadow rather than from an activity.
        LibraryUtils.startChallenge(data, AppController.getAppContext(), new UiCustomization());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Building the activity from the started intent gives the screen exactly what
        // startChallenge put into that intent.
        return Robolectric.buildActivity(ChallengeNativeView.class, started).setup().get();
    }

    @Test
    public void submittedCodeAndWhitelistingReachTheRequest() {
        ChallengeNativeView view = challenge("01", "Trust this shop");
        view.q.setText("482913");
        view.c2.setChecked(true);
        // With q filled and c2 checked, clicking x must record exactly one request in sent.
        view.x.performClick();
        assertEquals(1, view.sent.size());
        // dataEntry holds bytes, so it is turned back into a String to compare with the typed
        // code.
        assertEquals("482913", new String(view.sent.get(0).parameters.dataEntry));
        assertEquals("Y", view.sent.get(0).parameters.checkboxValue);
        // x is still enabled after the submit.
        assertTrue(view.x.isEnabled());
    }

    @Test
    public void selectedOptionIsSentByNameWithoutWhitelisting() {
        ChallengeNativeView view = challenge("02", null);
        view.j2.check(1);
        view.x.performClick();
        // After check(1), the sent dataEntry is "email", the name of the second option rather than
        // its label "Mail to me".
        assertEquals("email", new String(view.e2.parameters.dataEntry));
        // With null passed for n2, checkboxValue stays null.
        assertNull(view.e2.parameters.checkboxValue);
    }

    @Test
    public void aDecidedChallengeBroadcastsFinishAndEndsTheSession() {
        challenge("01", null);
        StepUpData decided = new StepUpData();
        // The second startChallenge call carries only j2 = "Y"; it must end the session and
        // broadcast finish_activity.
        decided.j2 = "Y";
        try {
            LibraryUtils.startChallenge(decided, AppController.getAppContext(), new UiCustomization());
        } finally {
            // finishRequested is static, so it is cleared in finally, even when startChallenge
            // throws, to keep it from leaking into other tests.
            LibraryUtils.finishRequested = false;
        }
        assertTrue(ChallengeSession.getInstance().isEnded());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The finish broadcast must be the last one sent.
        assertEquals("finish_activity", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void dataUriIsDecodedIntoTheImageView() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The 5 by 3 bitmap gives a width, 5, that can be checked after decoding.
        Bitmap.createBitmap(5, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        CCAImageView view = new CCAImageView(AppController.getAppContext());
        // NO_WRAP keeps the Base64 on one line inside the data URI; the drawable is awaited rather
        // than asserted at once.
        new ImageDownloader(view, "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)).execute();
        await(() -> view.getDrawable() != null);
        assertEquals(5, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        // The downloader also turns on adjustViewBounds for the view.
        assertTrue(view.getAdjustViewBounds());
    }

    @Test
    public void resultSentThroughTheParceledReceiverReachesItsOwner() throws Exception {
        List<Integer> codes = new ArrayList<>();
        List<String> values = new ArrayList<>();
        Parcel none = Parcel.obtain();
        // The constructor reads a parcel; this one holds only a null binder.
        none.writeStrongBinder(null);
        none.setDataPosition(0);
        ResultReceiver owner = new ResultReceiver(none) {
            @Override
            public void onReceiveResult(int code, Bundle data) {
                codes.add(code);
                values.add(data.getString("token"));
            }
        };
        Parcel parcel = Parcel.obtain();
        // Writing owner and reading it back yields copy; its receiver binder must lead back to
        // owner's onReceiveResult.
        owner.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ResultReceiver copy = ResultReceiver.CREATOR.createFromParcel(parcel);

        Bundle result = new Bundle();
        result.putString("token", "abc");
        Parcel call = Parcel.obtain();
        // The call is laid out in the usual AIDL order: interface token, result code 3, then 1 to
        // mark a non-null Bundle, then the Bundle itself.
        call.writeInterfaceToken("android.support.v4.os.IResultReceiver");
        call.writeInt(3);
        call.writeInt(1);
        result.writeToParcel(call, 0);
        call.setDataPosition(0);
        // Code 1 is IBinder.FIRST_CALL_TRANSACTION; the call is one-way, so no reply parcel is
        // passed, and owner must record code 3 and token abc.
        copy.receiver.asBinder().transact(1, call, null, IBinder.FLAG_ONEWAY);
        assertEquals(List.of(3), codes);
        assertEquals(List.of("abc"), values);
    }

    @Test
    public void styledQuantityTextsComeBackAsText() {
        // The value is styled text produced from HTML, not a plain String, so the round trip must
        // keep it as a Spanned.
        Map<MapKey, CharSequence> texts = Map.of(MapKey.ONE, HtmlCompat.fromHtml("<b>1</b> item", HtmlCompat.FROM_HTML_MODE_COMPACT));
        Map<?, ?> decoded = (Map<?, ?>) MapCodec.INSTANCE.decode(MapCodec.INSTANCE.encode(texts));
        assertTrue(decoded.get(MapKey.ONE) instanceof Spanned);
        // toString drops the bold span and leaves the plain characters "1 item".
        assertEquals("1 item", decoded.get(MapKey.ONE).toString());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void theLocalesOfTheStringsAnswerAsASet() {
        // as the Restring stand-in keeps them
        Set<Locale> locales = new LocaleSet(new PrefsValueStore<Locale>(AppController.getAppContext()
                .getSharedPreferences("Restring_Locales", Context.MODE_PRIVATE), LocaleCodec.INSTANCE, "locales"));
        assertTrue(locales.add(Locale.FRENCH));
        // Set rules apply: adding a locale already present returns false.
        assertFalse(locales.add(Locale.FRENCH));
        // addAll returns true when at least one element is new (GERMAN here), and returns false
        // when every one is already present.
        assertTrue(locales.addAll(List.of(Locale.FRENCH, Locale.GERMAN)));
        assertFalse(locales.addAll(List.of(Locale.GERMAN)));
        // retainAll removes FRENCH and so returns true; ITALIAN was never present and is not
        // added, which leaves only GERMAN.
        assertTrue(locales.retainAll(List.of(Locale.GERMAN, Locale.ITALIAN)));
        assertEquals(Set.of(Locale.GERMAN), Set.copyOf(locales));
    }
}
