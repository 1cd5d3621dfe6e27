package galteria;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;
import com.google.firebase.database.StandInDatabase;
import galteria.configs.AppController;

import org.junit.After;
import org.junit.Before;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Starts the backend stand-in on the app's base URL for each test. */
public abstract class AppTestBase {
    static {
        // Retrofit picks its Android platform (replies on the main thread) by this property.
        System.setProperty("java.vm.name", "Dalvik");
    }

    protected BackendServer server;

    @Before
    public void startServer() throws ReflectiveOperationException {
        StandInDatabase.clear();
        // ButterKnife's click debounce is static; a test that ends right after a click leaves it off
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        server = BackendServer.start(BackendServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds; server replies arrive from other threads. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static SharedPreferences prefs() {
        return AppController.getAppContext().getSharedPreferences("GalteRia", 0);
    }

    protected static Intent nextStarted(ActivityController<?> controller) {
        await(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        return shadowOf(controller.get()).getNextStartedActivity();
    }
}
