package com.bralevo.broker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What tests and the start share: idling the main looper while a request is out, following the
 * activities and services the app starts, and reading a screen's visible texts.
 */
public final class Screens {

    private Screens() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until the condition holds; requests answer on other threads. */
    public static void waitFor(Callable<Boolean> condition) {
        // Gives up after 15 seconds of wall-clock time. An exception thrown by the condition ends
        // the wait at once as an AssertionError.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                // Runs what request threads posted to the main looper, so their callbacks land
                // before the condition is checked.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                // Gives the request threads time to answer before the next pass.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // Wraps checked exceptions, including InterruptedException, so callers need not
            // declare them.
            throw new AssertionError(e);
        }
        fail("timed out waiting");
    }

    /** Waits for the app to start an activity, runs the services it started, and returns the intent. */
    public static Intent waitForStartedActivity() {
        // A one-element array lets the lambda hand back the intent it took, since a captured local
        // must be effectively final.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so the one found here must be
        // kept and not fetched again.
        waitFor(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        runStartedServices();
        return next[0];
    }

    /** The next activity the app starts, which must be of the given class, created and resumed. */
    public static <T extends Activity> T next(Class<T> cls) {
        Intent intent = waitForStartedActivity();
        // Only an explicit intent passes; an implicit one has a null component.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Creates and starts each service the app asked for, as Android would. */
    public static void runStartedServices() {
        Intent intent;
        // Drains the queue, so services started by a service's own start are run as well.
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            try {
                Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                // Flags 0 and start id 1 for every service.
                Robolectric.buildService(cls, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static <T extends View> T view(Activity activity, int id) {
        T view = activity.findViewById(id);
        assertNotNull(view);
        return view;
    }

    public static void click(Activity activity, int id) {
        view(activity, id).performClick();
        // Lets work the click posted to the main looper run before the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        Screens.<TextView>view(activity, id).setText(text);
    }

    /** The texts a user sees on the view tree. */
    public static void visibleTexts(View view, List<String> out) {
        // isShown is false when any ancestor is hidden, so a whole hidden subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are left out.
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                visibleTexts(group.getChildAt(i), out);
            }
        }
    }
}
