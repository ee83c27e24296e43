package com.raltetor.moneyking;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import com.raltetor.moneyking.utils.Constant;

import backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs each test against a fresh backend stand-in. */
public abstract class AppTestCase {
    protected Backend backend;

    /**
     * Every test gets a newly started backend, so data changed by one test never reaches the next.
     */
    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Lets the main looper and the app's background work run until the condition holds (15 s at most). */
    protected static void waitFor(BooleanSupplier condition) {
        // The condition is checked once first, so one that already holds returns without idling
        // the looper.
        boolean reached = condition.getAsBoolean();
        for (long end = System.currentTimeMillis() + 15000; !reached && System.currentTimeMillis() < end; ) {
            // This advances the main looper's clock so that posted and delayed callbacks run. The
            // sleep gives background threads real time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            reached = condition.getAsBoolean();
        }
        assertTrue("condition not reached", reached);
    }

    /** Waits for the activity to start another one and returns its intent. */
    protected static Intent nextStarted(Activity activity) {
        // An array is used so the lambda can keep the intent it found.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Builds the activity that the intent names, as the system would start it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        // The cast is unchecked: T must match the component's class, or the call site fails with a
        // ClassCastException.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The signed-in user's main screen once its home banners have loaded, as a user sees it before
     * switching tabs (HomeFragment's banner reply needs the fragment still attached).
     */
    protected static MainActivity mainScreen(String email) {
        signIn(email);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Dots appear only once the banner reply has been handled, so a dot means HomeFragment has
        // handled it.
        waitFor(() -> ((LinearLayout) main.findViewById(R.id.dotsLayout)).getChildCount() > 0);
        return main;
    }

    /** Stores the email as the app does for a signed-in user. */
    protected static void signIn(String email) {
        Constant.setString(RuntimeEnvironment.getApplication(), "email", email);
    }
}
