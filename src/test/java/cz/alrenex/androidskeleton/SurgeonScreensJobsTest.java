/*
 * Follows the profile's secondary screens and the app-rating prompt. Screens are opened through
 * BaseFragmentActivity.startActivity and the started intent is launched, so each test walks the
 * activity chain a user would. One chain goes from the profile to reviews, treatments, the gallery
 * and a full-screen image; another goes from the profile to the followed-surgeons list in My
 * profile. A Firebase client aimed at the stub server plays the surgeon's device for the online
 * state. The rating test resets AppRate's instance and its preferences before each start of
 * MainActivity and reads the dialog that start leaves.
 */
package cz.alrenex.androidskeleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.firebase.client.Firebase;

import cz.alrenex.androidskeleton.interactor.FirebaseInteractorImpl;
import cz.alrenex.androidskeleton.mvp.presenter.DoctorProfilePresenter;
import cz.alrenex.androidskeleton.rating.AppRate;
import cz.alrenex.androidskeleton.ui.activity.MainActivity;
import cz.alrenex.androidskeleton.ui.activity.base.BaseFragmentActivity;
import cz.alrenex.androidskeleton.ui.fragment.BeforeAfterGalleryFragment;
import cz.alrenex.androidskeleton.ui.fragment.DoctorProfileFragment;
import cz.alrenex.androidskeleton.ui.fragment.DoctorProfileLayout;
import cz.alrenex.androidskeleton.ui.fragment.DoctorReviewsFragment;
import cz.alrenex.androidskeleton.ui.fragment.DoctorTreatmentsFragment;
import cz.alrenex.androidskeleton.ui.fragment.TreatmentBAImagesFragment;
import cz.alrenex.androidskeleton.ui.fragment.dialog.BAImageFullScreenDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class SurgeonScreensJobsTest {

    /**
     * Id of the seeded surgeon whose name is EVA_NAME.
     */
    private static final long EVA = 101;
    private static final String EVA_NAME = "MUDr. Eva Horakova";

    @Before
    public void setUp() throws Exception {
        AppRunner.useStubServer();
    }

    /** A new patient registered on the server, logged in through the app. */
    static void newPatient(String prefix) throws Exception {
        // nanoTime after the prefix keeps the addresses of successive calls distinct.
        String email = prefix + System.nanoTime() + "@example.com";
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("api.url") + "users").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"email\":\"" + email + "\",\"password\":\"patient123\"}").getBytes(StandardCharsets.UTF_8));
        }
        // Registration must answer 200 before the app logs in with the same password.
        assertEquals(200, c.getResponseCode());
        AppRunner.login(email, "patient123");
    }

    /** Opens the screen from the activity as the app's screens do and follows what it starts. */
    static Activity open(Activity from, String fragment, android.os.Bundle args, boolean toolbar) throws Exception {
        // Clearing the queue first means the intent launched is the one this call started, not one
        // left by an earlier click.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        BaseFragmentActivity.startActivity(from, fragment, args, toolbar);
        return AppRunner.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static Activity next() throws Exception {
        // Settling first lets a start caused by the preceding click reach the queue before it is
        // read.
        AppRunner.settle();
        return AppRunner.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static Object screen(Activity activity) {
        return ((BaseFragmentActivity) activity).getCurrentFragment();
    }

    private static String texts(Activity activity) {
        // All screen texts joined into one string, used both for contains checks and as the
        // failure message.
        return AppRunner.texts(activity.getWindow().getDecorView()).toString();
    }

    /** Taps a row of the list, as the user does, and lets the screen settle. */
    static void clickRow(Activity activity, int list, int row) {
        ((RecyclerView) activity.findViewById(list)).getChildAt(row).performClick();
        // Settling lets the tap's screen change or dialog appear before the caller looks.
        AppRunner.settle();
    }

    private static DoctorProfileLayout layout(Activity profile) {
        return ((DoctorProfileFragment) screen(profile)).layout;
    }

    @Test
    public void surgeonProfileShowsOnlineStateAndOpensReviewsTreatmentsAndGalleryToFullScreen() throws Exception {
        newPatient("profile");
        // A Firebase client on the stub server's firebase path acts as the surgeon's own app,
        // marking 101 online before the patient opens the profile.
        FirebaseInteractorImpl surgeonApp = new FirebaseInteractorImpl(new Firebase(System.getProperty("api.url") + "firebase"));
        surgeonApp.setDoctorOnline(EVA);
        AppRunner.settle();
        try {
            Activity main = AppRunner.launchApp();
            Activity profile = open(main, DoctorProfileFragment.class.getName(), DoctorProfilePresenter.getArguments(EVA), false);
            assertTrue(texts(profile), texts(profile).contains(EVA_NAME));
            assertTrue(texts(profile).contains("Czech Society of Plastic Surgery"));
            assertEquals(View.VISIBLE, layout(profile).txtOnline.getVisibility());

            layout(profile).btnShowReviews.performClick();
            Activity reviews = next();
            assertTrue(screen(reviews) instanceof DoctorReviewsFragment);
            assertTrue(texts(reviews), texts(reviews).contains("Very happy with my new nose"));

            layout(profile).btnTreatments.performClick();
            Activity treatments = next();
            assertTrue(screen(treatments) instanceof DoctorTreatmentsFragment);
            assertTrue(texts(treatments), texts(treatments).contains("Blepharoplasty"));

            layout(profile).btnPhotos.performClick();
            Activity gallery = next();
            assertTrue(screen(gallery) instanceof BeforeAfterGalleryFragment);
            assertTrue(texts(gallery), texts(gallery).contains("Rhinoplasty"));
            // Tapping the first treatment in the gallery swaps the same activity's screen for that
            // treatment's images, of which there is exactly one.
            clickRow(gallery, R.id.recycler_before_after, 0);
            TreatmentBAImagesFragment images = (TreatmentBAImagesFragment) screen(gallery);
            RecyclerView list = images.getView().findViewById(R.id.recycler_treatment_images);
            assertEquals(1, list.getAdapter().getItemCount());
            // Tapping the image must add the full-screen dialog as a child fragment of the images
            // screen.
            list.getChildAt(0).performClick();
            AppRunner.settle();
            assertNotNull(images.getChildFragmentManager().findFragmentByTag(BAImageFullScreenDialogFragment.TAG));
        } finally {
            // Listeners are cleared before going offline, and settling lets that write land, so
            // the surgeon is not left online for later tests.
            surgeonApp.clearConnectionListeners();
            surgeonApp.setDoctorOffline(EVA);
            AppRunner.settle();
        }
    }

    @Test
    public void anOfflineSurgeonShowsNoOnlineState() throws Exception {
        newPatient("offline");
        Activity profile = open(AppRunner.launchApp(), DoctorProfileFragment.class.getName(), DoctorProfilePresenter.getArguments(102), false);
        assertTrue(texts(profile), texts(profile).contains("MUDr. Tomas Novak"));
        // For surgeon 102 the online label is GONE, not merely invisible.
        assertEquals(View.GONE, layout(profile).txtOnline.getVisibility());
    }

    @Test
    public void followingASurgeonShowsInMyProfileAndUnfollowingRemovesIt() throws Exception {
        newPatient("follow");
        Activity main = AppRunner.launchApp();
        Activity profile = open(main, DoctorProfileFragment.class.getName(), DoctorProfilePresenter.getArguments(EVA), false);
        // The profile activity stays alive throughout and is tapped again later to unfollow, while
        // the main activity opens the followed list.
        layout(profile).txtFollowed.performClick();
        AppRunner.settle();
        assertEquals(profile.getString(R.string.item_following), layout(profile).txtFollowed.getText().toString());

        main.findViewById(R.id.action_my_profile).performClick();
        AppRunner.settle();
        main.findViewById(R.id.btn_followed_surgeons).performClick();
        Activity followed = next();
        assertTrue(texts(followed), texts(followed).contains(EVA_NAME));

        // The My profile tab is still shown, so the followed list is opened again and must no
        // longer contain the surgeon.
        layout(profile).txtFollowed.performClick();
        AppRunner.settle();
        assertEquals(profile.getString(R.string.item_follow), layout(profile).txtFollowed.getText().toString());
        main.findViewById(R.id.btn_followed_surgeons).performClick();
        followed = next();
        assertFalse(texts(followed), texts(followed).contains(EVA_NAME));
    }

    private static void freshRatePrefs(long installedDaysAgo, int launches, int events) throws Exception {
        // AppRate keeps one instance a process; each test here runs a new application.
        Field instance = AppRate.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("app_rate", Context.MODE_PRIVATE);
        // The install date is now minus the days in milliseconds; the long parameter keeps the
        // product in long arithmetic, for example 8 days gives 691,200,000. commit writes before
        // the next activity reads.
        prefs.edit().clear().putLong("install_date", System.currentTimeMillis() - installedDaysAgo * 24 * 3600 * 1000)
                .putInt("launch_times", launches).putInt("event_times", events).commit();
    }

    private static Dialog startMain() {
        // Builds, starts and resumes a new MainActivity, and any rate prompt shows up as the
        // latest dialog.
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The reset forgets this dialog, so the next call cannot mistake it for a new one.
        ShadowDialog.reset();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void ratePromptWaitsForInstallDaysLaunchesAndAnEventAndLaterPostponesIt() throws Exception {
        AppRunner.login("petr@example.com", "patient123");
        // Enough days and an event, but only three launches: no prompt.
        freshRatePrefs(8, 3, 1);
        assertNull(startMain());

        // Four launches but only six days: no prompt.
        freshRatePrefs(6, 4, 1);
        assertNull(startMain());

        // Days and launches are met but no event has happened, so this start shows nothing, and
        // then the event is recorded.
        freshRatePrefs(8, 4, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        main.triggerCustomEvent();

        // With the event counted, the next start shows the prompt, and choosing later suppresses
        // it on the following start.
        Dialog prompt = startMain();
        assertNotNull(prompt);
        AppRunner.click(prompt.getWindow().getDecorView(), prompt.getContext().getString(R.string.rate_dialog_later));
        assertNull(startMain());
    }
}
