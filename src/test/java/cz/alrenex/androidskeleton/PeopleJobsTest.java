/*
 * Robolectric tests of the people screens: editing one's own details, following users, following a
 * user from the feed, and the first step of registration. Most tests first create a fresh account
 * on the server with newUser and sign it in with signIn. They then drive activities by clicking
 * views, open each started screen with AppRunner.launch, and call AppRunner.settle after every
 * action so pending work finishes. Results are checked on screen and also by reading the server
 * back through Server.json with the account's token. signIn logs out any user stored in Realm
 * first, so a test can switch accounts within one run.
 */
package cz.alrenex.androidskeleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.design.widget.TextInputLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import cz.alrenex.androidskeleton.domain.model.LoggedUser;
import cz.alrenex.androidskeleton.mvp.presenter.MyProfilePresenter;
import cz.alrenex.androidskeleton.ui.activity.MainActivity;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class PeopleJobsTest {

    /**
     * Used by both newUser and token, so every account made here shares it and a token can be
     * fetched from the e-mail alone.
     */
    static final String PASSWORD = "secret123";

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test starts from AppRunner's server setup before it
        // touches Server or the screens.
        AppRunner.useStubServer();
    }

    @Test
    public void editMyDetailsSavesTheNameAndMyProfileShowsIt() throws Exception {
        String email = signInAsNewUser();
        Activity main = openMyProfile();

        // The edit item starts another activity; getNextStartedActivity takes that intent from the
        // queue and AppRunner.launch brings the screen up so its views can be used.
        shadowOf(main).clickMenuItem(R.id.action_edit);
        Activity edit = AppRunner.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The form opens prefilled with the signed-in account's e-mail.
        assertEquals(email, ((EditText) edit.findViewById(R.id.edit_email)).getText().toString());
        ((EditText) edit.findViewById(R.id.edit_name)).setText("Renamed Patient");
        edit.findViewById(R.id.btn_save).performClick();
        // Settling lets the save request complete; the screen only counts as done once it is
        // finishing.
        AppRunner.settle();
        assertTrue(edit.isFinishing());

        // A new main activity is launched, so the name is read from a screen built after the save.
        Activity again = openMyProfile();
        assertEquals("Renamed Patient", ((TextView) again.findViewById(R.id.text_my_profile_name)).getText().toString());
        // The server copy is read back with the user's own token, showing the change reached the
        // server and not just the screen.
        JsonObject me = Server.json("GET", "me", token(email), null).getAsJsonObject("data");
        assertEquals("Renamed Patient", me.get("name").getAsString());
    }

    @Test
    public void editMyDetailsOpensWithTheCountryAndRegionAfterTheUsersOwnPostWasInTheFeed() throws Exception {
        String email = newUser();
        String token = token(email);
        long me = Server.json("GET", "me", token, null).getAsJsonObject("data").get("id").getAsLong();
        // Country and region go into the user's metadata and the user posts a review before
        // signing in, so the feed already holds the user's own post.
        Server.call("POST", "users/" + me, token, "metadata:{\"country\":\"CZ\",\"region\":2}");
        Server.call("POST", "surgeons/102/reviews", token, "metadata:{\"title\":\"My own review\",\"text\":\"Fine.\","
                + "\"treatment\":34,\"rating\":{\"21\":5},\"satisfied\":1,\"currency\":\"CZK\"}");
        signIn(email);
        // The feed is scrolled until the user's own review is laid out; the edit screen opened
        // afterwards must still show the country and region from the metadata.
        listItem((RecyclerView) AppRunner.launchApp().findViewById(R.id.list_feed), "My own review");

        shadowOf(openMyProfile()).clickMenuItem(R.id.action_edit);
        Activity edit = AppRunner.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("Czech Republic", ((Spinner) edit.findViewById(R.id.spinner_country)).getSelectedItem());
        assertEquals("South Moravian Region", ((Spinner) edit.findViewById(R.id.spinner_region)).getSelectedItem());
        // Saving without changes must still succeed and close the screen.
        edit.findViewById(R.id.btn_save).performClick();
        AppRunner.settle();
        assertTrue(edit.isFinishing());
    }

    @Test
    public void editMyDetailsRefusedByTheServerStaysOpenWithTheServersMessage() throws Exception {
        String email = signInAsNewUser();
        shadowOf(openMyProfile()).clickMenuItem(R.id.action_edit);
        Activity edit = AppRunner.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ((EditText) edit.findViewById(R.id.edit_name)).setText("Taken Mail");
        ((EditText) edit.findViewById(R.id.edit_email)).setText("jana@example.com");
        edit.findViewById(R.id.btn_save).performClick();
        AppRunner.settle();

        // On refusal the screen stays open with its content visible and shows the server's
        // message. The stored name keeps the value newUser gave it.
        assertFalse(edit.isFinishing());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.content).getVisibility());
        assertTrue(AppRunner.texts(edit.getWindow().getDecorView()).toString().contains("This e-mail is already registered."));
        assertEquals("New Patient", Server.json("GET", "me", token(email), null).getAsJsonObject("data").get("name").getAsString());
    }

    @Test
    public void followedSurgeonsAndPatientsListWhatTheUserFollows() throws Exception {
        String email = newUser();
        String token = token(email);
        long me = Server.json("GET", "me", token, null).getAsJsonObject("data").get("id").getAsLong();
        // Two users are followed directly on the server before sign-in; the follow screen must
        // sort one into the surgeons tab and the other into the patients tab.
        Server.call("POST", "users/" + me + "/users", token, "{\"type\":\"user\",\"id\":101}");
        Server.call("POST", "users/" + me + "/users", token, "{\"type\":\"user\",\"id\":103}");
        signIn(email);

        AppRunner.click(openMyProfile().getWindow().getDecorView(), "Followed surgeons");
        Activity followed = AppRunner.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ViewPager pager = (ViewPager) followed.findViewById(R.id.pager);
        assertTrue(AppRunner.texts(pager.getChildAt(0)).toString(), AppRunner.texts(pager.getChildAt(0)).contains("MUDr. Eva Horakova"));
        assertFalse(AppRunner.texts(pager.getChildAt(0)).contains("Jana"));
        // The tab strip's first child holds the tab views, and its second tab is the patients tab,
        // checked by its text before it is clicked.
        View patientsTab = ((ViewGroup) followed.findViewById(R.id.tabs)).getChildAt(0);
        patientsTab = ((ViewGroup) patientsTab).getChildAt(1);
        assertEquals("[Patients]", AppRunner.texts(patientsTab).toString());
        patientsTab.performClick();
        AppRunner.settle();
        // Clicking the tab moves the pager to page 1, whose child holds the followed patients.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(AppRunner.texts(pager.getChildAt(1)).contains("Jana"));

        // Remove on the patient row drops it from the list and from the server's follow list,
        // while the followed surgeon stays.
        AppRunner.click(pager.getChildAt(1), "Remove");
        assertFalse(AppRunner.texts(pager.getChildAt(1)).contains("Jana"));
        String users = Server.json("GET", "users/" + me + "/users", token, null).toString();
        assertTrue(users.contains("MUDr. Eva Horakova") && !users.contains("\"Jana\""));
    }

    @Test
    public void aUserProfileOpenedFromTheFeedFollowsAndUnfollows() throws Exception {
        String email = signInAsNewUser();
        String token = token(email);
        long me = Server.json("GET", "me", token, null).getAsJsonObject("data").get("id").getAsLong();
        Activity main = AppRunner.launchApp();

        RecyclerView feed = (RecyclerView) main.findViewById(R.id.list_feed);
        // The header avatar of a feed post opens its author's profile in a new activity.
        listItem(feed, "Good result, long wait").findViewById(R.id.avatar_feed_header).performClick();
        AppRunner.settle();
        Activity profile = AppRunner.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        TextView follow = (TextView) profile.findViewById(R.id.btn_follow);
        assertEquals("Petr", ((TextView) profile.findViewById(R.id.text_name)).getText().toString());
        assertEquals("Follow", follow.getText().toString());

        // Each click toggles the follow. The button goes from Follow to Following and back, and
        // the server's follow list gains and then loses the author.
        follow.performClick();
        AppRunner.settle();
        assertEquals("Following", follow.getText().toString());
        assertTrue(Server.json("GET", "users/" + me + "/users", token, null).toString().contains("\"Petr\""));

        follow.performClick();
        AppRunner.settle();
        assertEquals("Follow", follow.getText().toString());
        assertFalse(Server.json("GET", "users/" + me + "/users", token, null).toString().contains("\"Petr\""));
    }

    /** Scrolls the list until an item shows the text. */
    static View listItem(RecyclerView list, String text) {
        // Positions are scrolled one at a time because a RecyclerView only lays out children near
        // the visible range. After each scroll every laid-out child is searched, so the first
        // match in child order is returned.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppRunner.settle();
            for (int c = 0; c < list.getChildCount(); c++) {
                if (AppRunner.texts(list.getChildAt(c)).contains(text)) {
                    return list.getChildAt(c);
                }
            }
        }
        // Reached when no position ever shows the text, which includes an empty adapter.
        throw new AssertionError("No item shows " + text);
    }

    @Test
    public void aBadEmailInRegistrationShowsTheErrorAndKeepsTheStep() throws Exception {
        Activity welcome = AppRunner.launchApp();
        // Skips the intro and opens registration from the welcome screen by the buttons' string
        // texts.
        AppRunner.click(welcome.getWindow().getDecorView(), welcome.getString(R.string.basic_skip));
        AppRunner.click(welcome.getWindow().getDecorView(), welcome.getString(R.string.welcome_register));
        Activity registration = AppRunner.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        EditText email = (EditText) registration.findViewById(R.id.edit_register_email);
        TextInputLayout layout = (TextInputLayout) registration.findViewById(R.id.layout_register_email);

        email.setText("jana.example.com");
        // Enter on the field submits the step; a malformed address must set the layout's error and
        // keep the step counter at 1.
        email.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppRunner.settle();
        assertEquals(registration.getString(R.string.registration_error_email), String.valueOf(layout.getError()));
        assertTrue(AppRunner.texts(registration.getWindow().getDecorView()).contains(registration.getString(R.string.registration_steps, 1)));

        // A well-formed address lets the same Enter advance the counter to step 2.
        email.setText("new.patient@example.com");
        email.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppRunner.settle();
        assertTrue(AppRunner.texts(registration.getWindow().getDecorView()).contains(registration.getString(R.string.registration_steps, 2)));
    }

    /**
     * Launches the app, requires that the signed-in user lands on MainActivity, switches it to the
     * My Profile view, and returns that same activity.
     */
    private static Activity openMyProfile() throws Exception {
        Activity main = AppRunner.launchApp();
        assertTrue(main instanceof MainActivity);
        main.findViewById(R.id.action_my_profile).performClick();
        AppRunner.settle();
        return main;
    }

    static String signInAsNewUser() throws Exception {
        return signIn(newUser());
    }

    /** Signs the previous user out as My Profile does, then signs the user in. */
    static String signIn(String email) {
        // Realm holds the logged-in user. When one is present, the presenter is created, asked to
        // log out and destroyed, in that order, so the old session is cleared before
        // AppRunner.login.
        if (Realm.getDefaultInstance().where(LoggedUser.class).findFirst() != null) {
            MyProfilePresenter presenter = new MyProfilePresenter();
            presenter.create(null);
            presenter.logout();
            presenter.destroy();
        }
        AppRunner.login(email, PASSWORD);
        return email;
    }

    /** Registers a new patient on the server and returns its e-mail. */
    static String newUser() throws IOException {
        // nanoTime makes each address unique within a run, so repeated calls register separate
        // accounts that share the name and PASSWORD.
        String email = "people" + System.nanoTime() + "@example.com";
        Server.call("POST", "users", null, "{\"email\":\"" + email + "\",\"name\":\"New Patient\",\"password\":\"" + PASSWORD + "\"}");
        return email;
    }

    /**
     * Works only for accounts made with PASSWORD, which covers every account newUser creates.
     */
    static String token(String email) throws IOException {
        return Server.token(email, PASSWORD);
    }
}
