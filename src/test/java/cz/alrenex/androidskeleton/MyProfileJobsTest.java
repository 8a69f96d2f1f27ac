/*
 * Robolectric tests of the profile tab against the stub server: what the profile shows, paging of
 * the user's reviews across recreation, the content language sent with requests, the language
 * dialog's callback, following treatments, and signing out. openProfile logs in, launches the app
 * and opens the profile tab. openFromProfile taps the tab again, clicks an item by its string and
 * launches the activity it starts. register creates a fresh server user with PASSWORD and keeps
 * its e-mail in mEmail. The no-argument token reads mEmail, so register must run first.
 */
package cz.alrenex.androidskeleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;


import cz.alrenex.androidskeleton.ui.activity.MainActivity;
import cz.alrenex.androidskeleton.ui.activity.WelcomeActivity;
import cz.alrenex.androidskeleton.ui.activity.base.BaseFragmentActivity;
import cz.alrenex.androidskeleton.ui.fragment.IChooseLanguageListener;
import cz.alrenex.androidskeleton.ui.fragment.dialog.ChooseLanguageDialogFragment;
import cz.alrenex.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyProfileJobsTest {

    /**
     * The password every user created by register gets, and the one token and openProfile log in
     * with for them.
     */
    static final String PASSWORD = "secret123";

    /**
     * Set by register; the no-argument token and the tests log in with it.
     */
    private String mEmail;

    @Before
    public void setUp() throws Exception {
        AppRunner.useStubServer();
    }

    @Test
    public void profileShowsTheUserWithReviewsAndFollowedSurgeons() throws Exception {
        Activity main = openProfile("jana@example.com", "patient123");
        View screen = main.getWindow().getDecorView();
        assertTrue(AppRunner.texts(screen).contains("Jana"));
        assertTrue(AppRunner.texts(screen).contains("jana@example.com"));

        // Each item opens its own activity, whose texts must include the seeded review and
        // followed surgeon.
        assertTrue(texts(openFromProfile(main, R.string.myProfile_myReviews)).contains("Very happy with my new nose"));
        assertTrue(texts(openFromProfile(main, R.string.myProfile_followedSurgeons)).contains("MUDr. Eva Horakova"));
    }

    @Test
    public void myReviewsLeftWhileTheFirstPageLoadsPageOnWithoutRepeats() throws Exception {
        register();
        // Twelve reviews are posted on surgeon 102 under the new user's token, so the app has to
        // load them from the server.
        for (int i = 0; i < 12; i++) {
            Server.call("POST", "surgeons/102/reviews", token(), "metadata:{\"title\":\"Review " + i + "\",\"text\":\"Fine.\","
                    + "\"treatment\":34,\"rating\":{\"21\":5},\"satisfied\":1,\"currency\":\"CZK\"}");
        }
        Activity main = openProfile(mEmail, PASSWORD);
        AppRunner.click(main.getWindow().getDecorView(), main.getString(R.string.myProfile_myReviews));
        ActivityController<BaseFragmentActivity> reviews = Robolectric.buildActivity(BaseFragmentActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The screen turns away before the first page arrives and is made anew after it, as on a rotation.
        reviews.create().start().postCreate(null).resume().pause();
        AppRunner.settle();
        reviews.recreate().resume().visible();

        RecyclerView list = reviews.get().findViewById(android.R.id.list);
        // Scrolling to the last item makes the list ask for the next page if there is one.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppRunner.settle();
        // Exactly 12: a page loaded twice after the recreation would exceed it and a lost page
        // would fall short.
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void contentLanguageChosenInSettingsIsSentWithLaterRequests() throws Exception {
        long id = register();
        Activity main = openProfile(mEmail, PASSWORD);
        Activity settings = openFromProfile(main, R.string.myProfile_settings);
        Spinner spinner = settings.findViewById(R.id.spinner_languages);
        // A new user starts with English.
        assertEquals("English", spinner.getSelectedItem());
        // The spinner is searched for the entry labelled "Čeština" and that position is selected.
        for (int i = 0; i < spinner.getCount(); i++) {
            if ("Čeština".equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
            }
        }
        AppRunner.settle();

        openFromProfile(main, R.string.myProfile_myReviews);
        // Opening the reviews sends a request, and the stub server records the language it carried
        // for this user.
        assertEquals("cs", StubServer.lastLanguageOf(id));
        Spinner again = openFromProfile(main, R.string.myProfile_settings).findViewById(R.id.spinner_languages);
        // Reopening settings shows the choice was kept.
        assertEquals("Čeština", again.getSelectedItem());

        AppRunner.click(main.getWindow().getDecorView(), main.getString(R.string.myProfile_signOut));
        openFromProfile(openProfile(mEmail, PASSWORD), R.string.myProfile_myReviews);
        // After signing out and in again requests go back to English, so the chosen language did
        // not survive the sign-out.
        assertEquals("en", StubServer.lastLanguageOf(id));
    }

    @Test
    public void theLanguageDialogReportsOnlyAChangedLanguage() throws Exception {
        // A bare FragmentActivity hosts the dialog; commitNow attaches the listener fragment
        // before it is set as the dialog's target.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Listener listener = new Listener();
        host.getSupportFragmentManager().beginTransaction().add(listener, "listener").commitNow();
        // The dialog always opens with English selected, so tapping English is no change and
        // tapping Čeština is one.
        for (String tapped : new String[]{"English", "Čeština"}) {
            ChooseLanguageDialogFragment dialog = ChooseLanguageDialogFragment.getInstance(
                    new ArrayList<>(Arrays.asList("English", "Čeština")), "English");
            dialog.setTargetFragment(listener, 0);
            dialog.show(host.getSupportFragmentManager(), ChooseLanguageDialogFragment.TAG);
            AppRunner.settle();
            RadioGroup group = dialog.getDialog().findViewById(R.id.radio_group);
            for (int i = 0; i < group.getChildCount(); i++) {
                // Radio buttons are matched by their hint, not their text.
                if (tapped.contentEquals(((RadioButton) group.getChildAt(i)).getHint())) {
                    group.getChildAt(i).performClick();
                }
            }
            ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppRunner.settle();
        }
        // Only the changed language reaches the listener, once.
        assertEquals(Collections.singletonList("Čeština"), listener.mChosen);
    }

    @Test
    public void signingOutASurgeonMarksThemOffline() throws Exception {
        Activity main = openProfile("tomas.novak@example.com", "surgeon123");
        // The presence node read from the stub's firebase path is "true" while the surgeon is
        // signed in and must read "false" after the sign-out.
        assertEquals("true", Server.call("GET", "firebase/presence/102/online.json", null, null));
        AppRunner.click(main.getWindow().getDecorView(), main.getString(R.string.myProfile_signOut));
        assertEquals("false", Server.call("GET", "firebase/presence/102/online.json", null, null));
    }

    /**
     * Records each language reported by the dialog, in order.
     */
    public static class Listener extends Fragment implements IChooseLanguageListener {
        final List<String> mChosen = new ArrayList<>();

        @Override
        public void onLanguageChosen(String language) {
            mChosen.add(language);
        }
    }

    @Test
    public void followedTreatmentsAreAddedThroughSearchAndRemoved() throws Exception {
        long id = register();
        Activity main = openProfile(mEmail, PASSWORD);
        Activity treatments = openFromProfile(main, R.string.myProfile_yourTreatments);
        // The choose button opens a search, and typing "blepha" must offer Blepharoplasty.
        treatments.findViewById(R.id.btn_choose_treatment).performClick();
        AppRunner.settle();
        ((EditText) treatments.findViewById(R.id.edit_search)).setText("blepha");
        AppRunner.settle();
        AppRunner.click(treatments.getWindow().getDecorView(), "Blepharoplasty");
        assertTrue(texts(treatments).contains("Blepharoplasty"));
        // Choosing it adds it both to the screen and to the user's treatments on the server.
        assertTrue(Server.call("GET", "users/" + id + "/treatments", token(), null).contains("Blepharoplasty"));

        // Tapping the listed treatment again removes it on both sides.
        AppRunner.click(treatments.getWindow().getDecorView(), "Blepharoplasty");
        assertFalse(texts(treatments).contains("Blepharoplasty"));
        assertFalse(Server.call("GET", "users/" + id + "/treatments", token(), null).contains("Blepharoplasty"));
    }

    @Test
    public void signingOutReturnsToTheWelcomeScreenForGood() throws Exception {
        Activity main = openProfile("petr@example.com", "patient123");
        AppRunner.click(main.getWindow().getDecorView(), main.getString(R.string.myProfile_signOut));
        // Signing out finishes the main screen and starts the welcome screen.
        assertTrue(main.isFinishing());
        Activity welcome = AppRunner.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(welcome instanceof WelcomeActivity);
        // A fresh launch lands on the welcome screen again, so the session is not restored.
        assertTrue(AppRunner.launchApp() instanceof WelcomeActivity);
    }

    private static Activity openProfile(String email, String password) throws Exception {
        AppRunner.login(email, password);
        Activity main = AppRunner.launchApp();
        assertTrue(main instanceof MainActivity);
        main.findViewById(R.id.action_my_profile).performClick();
        AppRunner.settle();
        return main;
    }

    /**
     * Tapping the profile tab first means the item is found whatever tab main is on.
     */
    private static Activity openFromProfile(Activity main, int item) throws Exception {
        main.findViewById(R.id.action_my_profile).performClick();
        AppRunner.settle();
        AppRunner.click(main.getWindow().getDecorView(), main.getString(item));
        return AppRunner.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static List<String> texts(Activity activity) {
        return AppRunner.texts(activity.getWindow().getDecorView());
    }

    /** Registers a new user on the server; returns its id and keeps its e-mail in mEmail. */
    private long register() throws Exception {
        mEmail = "profile" + System.nanoTime() + "@example.com";
        return register(mEmail);
    }

    static long register(String email) throws Exception {
        // Posts a JSON body built from the e-mail and PASSWORD and returns the id from the
        // response.
        return Server.json("POST", "users", null,
                "{\"email\":\"" + email + "\",\"password\":\"" + PASSWORD + "\"}").get("id").getAsLong();
    }

    private String token() throws Exception {
        return token(mEmail);
    }

    static String token(String email) throws Exception {
        return Server.token(email, PASSWORD);
    }
}
