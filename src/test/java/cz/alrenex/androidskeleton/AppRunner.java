package cz.alrenex.androidskeleton;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cz.alrenex.androidskeleton.mvp.presenter.LoginPresenter;
import cz.alrenex.stub.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app as Android would under Robolectric, against the stub server on this machine.
 */
public final class AppRunner {

    /**
     * Kept for the process, so api.url keeps pointing at a live server.
     */
    private static StubServer sServer;

    private AppRunner() {
    }

    /**
     * Starts the stub server once and points the app's api.url setting at it, unless it is set.
     */
    public static void useStubServer() throws IOException {
        forgetSnackbars();
        // An api.url given beforehand is used as it is and no server is started.
        if (System.getProperty("api.url") == null) {
            sServer = new StubServer(0);
            // The trailing slash is required, as paths are appended directly.
            System.setProperty("api.url", "http://127.0.0.1:" + sServer.port() + "/");
        }
    }

    /**
     * A snackbar waits for the one shown before it, which an earlier test's app never dismisses:
     * each test starts with none, as a new app process does.
     */
    private static void forgetSnackbars() {
        // Fails the setup loudly if the support library's manager cannot be reached.
        try {
            Field manager = Class.forName("android.support.design.widget.SnackbarManager").getDeclaredField("sSnackbarManager");
            manager.setAccessible(true);
            manager.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Logs the user in through the app's own login presenter, as the login screen does.
     */
    public static void login(String email, String password) {
        LoginPresenter presenter = new LoginPresenter();
        // Null state: a fresh presenter, as on a first start.
        presenter.create(null);
        presenter.login(email, password);
        settle();
        // Destroyed once settled, so it does not outlive the call.
        presenter.destroy();
    }

    /**
     * Lets background requests answer and the main thread run what they post.
     */
    public static void settle() {
        // About 1.5 s of real time: background threads get to answer and each round runs what they
        // posted on the main looper.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Runs what the last sleep let be posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the services the app started, as Android would, and lets the main thread take their events.
     */
    public static void runStartedServices() throws ClassNotFoundException {
        Intent intent;
        // Drains the queue, including services started while running others.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // Each service runs synchronously on the test thread.
            Robolectric.buildIntentService(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(android.app.IntentService.class), intent).create().handleIntent().destroy();
        }
        settle();
    }

    /**
     * Starts the activity of the intent, then each activity it starts in turn; returns the last.
     */
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        Activity activity = null;
        // A null intent returns null without starting anything.
        while (intent != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            // Follows screens that forward at once, e.g. a start screen that opens the next one.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return activity;
    }

    public static Activity launchApp() throws ClassNotFoundException {
        return launch(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    /**
     * Clicks the visible view under the root that shows the text, and lets the app settle.
     */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            // Lists the visible texts to show what was on screen instead.
            throw new AssertionError("No view shows " + text + " in " + texts(root));
        }
        view.performClick();
        settle();
    }

    private static View find(View view, String text) {
        // Invisible subtrees are skipped whole, so hidden views with the same text are never
        // clicked.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Case-insensitive; the first match, depth first, wins.
        if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The texts of the visible text views under the view, in layout order.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
