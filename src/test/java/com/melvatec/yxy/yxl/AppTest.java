package com.melvatec.yxy.yxl;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.melvatec.yxy.yxl.adapter.RestAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.AccountApi;
import backend.Backend;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: a fresh backend stand-in per test, the app pointed at it through RestAdapter's own
 * setter, and the moves a user makes from screen to screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        // Set before any screen opens so every request the app builds goes to this test's backend.
        new RestAdapter().setRestDomain(backend.url());
        // The JVM's standard proxy setting sends the addresses the code names on other hosts to the stand-in.
        System.setProperty("http.proxyHost", "127.0.0.1");
        // Port of this test's backend, which is started fresh per test, so the property is set
        // again each time.
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Opens a screen the way the system does for an intent: onCreate through onResume. */
    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The app's start: the launcher WelcomeUI, then the screen it goes on to. */
    protected static Activity startApp() {
        Activity welcome = open(WelcomeUI.class, new Intent());
        // Advances the main looper's clock three seconds so messages WelcomeUI posted with a delay
        // up to then run and it starts its next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return next(welcome);
    }

    /**
     * From the app's start, logs in on LoginActivity with the phone number and the code the SMS gateway sent to
     * it, and opens the screen the login goes on to (HomeActiviy for a user whose profile is complete).
     */
    protected Activity logIn(String phone) {
        Activity login = startApp();
        ((EditText) login.findViewById(R.id.login_edit_number)).setText(phone);
        login.findViewById(R.id.login_Verify_code).performClick();
        await("the SMS code", () -> AccountApi.sentCodes.containsKey(phone));
        ((EditText) login.findViewById(R.id.edit_code)).setText(AccountApi.sentCodes.get(phone));
        login.findViewById(R.id.login_bt).performClick();
        return awaitNext(login);
    }

    /** Waits until the given screen starts another (its worker thread done), and opens that. */
    protected static Activity awaitNext(Activity from) {
        // A one-slot array, since the lambda can capture only effectively final locals but must
        // hand the intent out.
        final Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the condition keeps it instead
        // of reading it a second time.
        await(from.getClass().getSimpleName() + " to open a screen", () -> (started[0] = nextScreen(from)) != null);
        return open(started[0]);
    }

    /** Opens the screen that the given one started last. */
    protected static Activity next(Activity from) {
        Intent intent = nextScreen(from);
        assertNotNull(from.getClass().getSimpleName() + " started no screen", intent);
        return open(intent);
    }

    /** The next screen the activity started, passing over system requests such as the permission dialog. */
    protected static Intent nextScreen(Activity from) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    protected static Activity open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return open(screen, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper while the app's worker threads talk to the backend, until the condition holds. */
    protected static void await(String what, BooleanSupplier condition) {
        // Ten seconds of real time in all, checked about every 20 ms.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Runs what other threads posted to the main thread before the condition is checked.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
