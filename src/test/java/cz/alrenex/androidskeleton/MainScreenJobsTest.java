/*
 * Robolectric tests of the main screen: the bottom tabs switch the current fragment, the plus menu
 * opens its screens or the email-verification dialog, the tab badges follow unread messages and
 * notifications changed on the server, an invalid access token is renewed and a session whose
 * tokens are both invalid ends on the welcome screen. Each test uses the stub server, signs in
 * through mainScreenOf or AppRunner.login and launches the app. Server changes that the app did
 * not make come from newPatient, a separate REST client with its own token, and from
 * readNotifications, which writes the read flags directly. FailureWatcher catches exceptions
 * thrown inside EventBus handlers, which would otherwise not fail the test.
 */
package cz.alrenex.androidskeleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.github.clans.fab.FloatingActionMenu;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import androidx.test.platform.app.InstrumentationRegistry;

import cz.alrenex.androidskeleton.di.ServiceModule;
import cz.alrenex.androidskeleton.domain.request.CreateTokenRequest;
import cz.alrenex.androidskeleton.domain.request.PostConversationRequest;
import cz.alrenex.androidskeleton.domain.request.RegisterRequest;
import cz.alrenex.androidskeleton.domain.rest.ApiDescription;
import cz.alrenex.androidskeleton.ui.activity.MainActivity;
import cz.alrenex.androidskeleton.ui.activity.WelcomeActivity;
import cz.alrenex.androidskeleton.ui.activity.base.BaseFragmentActivity;
import cz.alrenex.androidskeleton.ui.fragment.AddPostFragment;
import cz.alrenex.androidskeleton.ui.fragment.ConversationsFragment;
import cz.alrenex.androidskeleton.ui.fragment.DoctorsFragment;
import cz.alrenex.androidskeleton.ui.fragment.FeedFragment;
import cz.alrenex.androidskeleton.ui.fragment.MyProfileFragment;
import cz.alrenex.androidskeleton.ui.fragment.dialog.NotVerifiedEmailDialogFragment;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.SubscriberExceptionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.RestAdapter;

@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {

    /**
     * Index of the messages tab among the bottom navigation's item views, as used by badges().
     */
    private static final int MESSAGES_ITEM = 1;
    /**
     * Index of the notifications tab among the same item views.
     */
    private static final int NOTIFICATIONS_ITEM = 3;

    @Before
    public void setUp() throws Exception {
        AppRunner.useStubServer();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static MainActivity mainScreenOf(String email, String password) throws Exception {
        AppRunner.login(email, password);
        return (MainActivity) AppRunner.launchApp();
    }

    private static void tab(MainActivity main, int id, Class<?> screen) {
        main.findViewById(id).performClick();
        AppRunner.settle();
        // Each tab click must replace the main activity's current fragment with one of the given
        // type.
        assertTrue(screen.isInstance(main.getCurrentFragment()));
    }

    /** Clicks the plus menu's button and returns the screen it opens. */
    private static Object plus(MainActivity main, int button) throws Exception {
        ((FloatingActionMenu) main.findViewById(R.id.fab_menu)).open(false);
        main.findViewById(button).performClick();
        AppRunner.settle();
        Intent intent = nextStarted();
        // Null means no screen was started, as when an unverified user gets a dialog instead.
        return intent == null ? null : ((BaseFragmentActivity) AppRunner.launch(intent)).getCurrentFragment();
    }

    private static int badges(MainActivity main, int item) {
        // The tab views are taken from the bottom navigation's first child; a badge is any child
        // of the tab with the bottom_badge id, so the count is how many badge views the tab holds.
        ViewGroup items = (ViewGroup) ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(0);
        ViewGroup tab = (ViewGroup) items.getChildAt(item);
        int count = 0;
        for (int i = 0; i < tab.getChildCount(); i++) {
            count += tab.getChildAt(i).getId() == R.id.bottom_badge ? 1 : 0;
        }
        return count;
    }

    /** A new patient talking to the server as another phone would. */
    private static ApiDescription newPatient() {
        // A one-element array lets the interceptor lambda see the token set after the adapter is
        // built, since a lambda can only capture effectively final locals.
        String[] token = new String[1];
        ApiDescription api = new RestAdapter.Builder().setEndpoint(ServiceModule.apiUrl())
                .setRequestInterceptor(request -> {
                    // The interceptor runs on every request; registration and the token request go
                    // out while token[0] is still null, so they carry no Authorization header.
                    if (token[0] != null) {
                        request.addHeader("Authorization", token[0]);
                    }
                }).build().create(ApiDescription.class);
        String email = "patient" + System.nanoTime() + "@example.com";
        // toBlocking().first() waits for the server's reply, so the account exists before the
        // token is requested.
        api.register(new RegisterRequest(email, "Pavla", "secret1", null)).toBlocking().first();
        token[0] = api.createAccessToken(new CreateTokenRequest(email, "secret1")).toBlocking().first().getAccess_token();
        return api;
    }

    /** Marks the user's notifications read on the server, as reading them elsewhere does. */
    private static void readNotifications(long user) throws IOException {
        JsonElement all = new JsonParser().parse(Server.call("GET", "firebase/notifications/" + user + ".json", null, null));
        // Only a JSON object holds notifications to mark; any other reply, such as an empty one,
        // is skipped.
        if (all.isJsonObject()) {
            for (String key : all.getAsJsonObject().keySet()) {
                Server.call("PUT", "firebase/notifications/" + user + "/" + key + "/read.json", null, "true");
            }
        }
    }

    /** Collects what the app's event handlers throw (EventBus only logs it). */
    public static class FailureWatcher {
        /**
         * Read directly by the test after the watcher is unregistered.
         */
        final List<Throwable> mFailures = new ArrayList<>();

        /**
         * EventBus calls this method for each SubscriberExceptionEvent it posts while the watcher
         * is registered.
         */
        public void onEvent(SubscriberExceptionEvent event) {
            mFailures.add(event.throwable);
        }
    }

    @Test
    public void bottomTabsSwitchScreensAndThePlusMenuOpensItsThreeScreens() throws Exception {
        MainActivity main = mainScreenOf("petr@example.com", "patient123");
        assertTrue(main.getCurrentFragment() instanceof FeedFragment);
        tab(main, R.id.action_messages, ConversationsFragment.class);
        tab(main, R.id.action_doctors, DoctorsFragment.class);
        tab(main, R.id.action_my_profile, MyProfileFragment.class);
        tab(main, R.id.action_feed, FeedFragment.class);

        assertTrue(plus(main, R.id.fab_send_message) instanceof DoctorsFragment);
        assertTrue(plus(main, R.id.fab_add_review) instanceof DoctorsFragment);
        assertTrue(plus(main, R.id.fab_add_post) instanceof AddPostFragment);
    }

    @Test
    public void anUnverifiedUserGetsTheVerificationDialogForANewPost() throws Exception {
        MainActivity main = mainScreenOf("karel@example.com", "patient123");
        assertNull(plus(main, R.id.fab_add_post));
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(NotVerifiedEmailDialogFragment.TAG));
    }

    @Test
    public void badgesFollowTheUnreadMessagesAndNotificationsOnTheServer() throws Exception {
        // Clears earlier notifications of user 102 so its badge starts from zero.
        readNotifications(102);
        ApiDescription patient = newPatient();
        // The new patient's conversation to user 102 should leave one unread message for that
        // account.
        patient.postConversation(102, new PostConversationRequest(null, null, 0, "Pavla", "Do you operate in March?"),
                new HashMap<>()).toBlocking().first();

        MainActivity main = mainScreenOf("tomas.novak@example.com", "surgeon123");
        AppRunner.runStartedServices();
        assertEquals(1, badges(main, MESSAGES_ITEM));
        assertEquals(0, badges(main, NOTIFICATIONS_ITEM));

        // The screen goes away for a while and comes back, as when another screen covers it.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        patient.addLikeToPost(402, 414).toBlocking().first();
        patient.removeLikeFromPost(402, 414).toBlocking().first();
        // Like, unlike and like again ends with one like, and the notifications tab must then show
        // a single badge.
        patient.addLikeToPost(402, 414).toBlocking().first();
        AppRunner.settle();
        assertEquals(1, badges(main, NOTIFICATIONS_ITEM));
        assertEquals(1, badges(main, MESSAGES_ITEM));

        // Marking the notifications read on the server, not through the app, must clear that
        // badge.
        readNotifications(102);
        AppRunner.settle();
        assertEquals(0, badges(main, NOTIFICATIONS_ITEM));

        tab(main, R.id.action_messages, ConversationsFragment.class);
        // Opening the messages tab must clear its badge.
        assertEquals(0, badges(main, MESSAGES_ITEM));
    }

    @Test
    public void anAccessTokenThatExpiresAfterSignInIsRenewed() throws Exception {
        AppRunner.login("petr@example.com", "patient123");
        // Only the access token is spoiled after sign-in; the refresh token stays, so the app must
        // renew the session and still reach the profile.
        RuntimeEnvironment.getApplication().getSharedPreferences("estheticon_sp", Context.MODE_PRIVATE).edit()
                .putString("access_token", "expired").commit();
        android.app.Activity last = AppRunner.launchApp();
        assertTrue(String.valueOf(last), last instanceof MainActivity);
        tab((MainActivity) last, R.id.action_my_profile, MyProfileFragment.class);
        assertTrue(AppRunner.texts(last.getWindow().getDecorView()).contains("petr@example.com"));
    }

    @Test
    public void aSessionTheServerNoLongerKnowsSignsOutToTheWelcomeScreen() throws Exception {
        // Both tokens are spoiled, so renewal cannot succeed and the app has to sign out.
        RuntimeEnvironment.getApplication().getSharedPreferences("estheticon_sp", Context.MODE_PRIVATE).edit()
                .putString("access_token", "expired").putString("refresh_token", "expired").commit();
        FailureWatcher watcher = new FailureWatcher();
        EventBus.getDefault().register(watcher);
        android.app.Activity last;
        try {
            last = AppRunner.launchApp();
        } finally {
            EventBus.getDefault().unregister(watcher);
        }
        // Comparing with "[]" makes any handler exception appear in the failure message.
        assertEquals("[]", watcher.mFailures.toString());
        assertTrue(String.valueOf(last), last instanceof WelcomeActivity);
    }
}
