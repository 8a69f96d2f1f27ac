/*
 * Exercises the surgeon side of the patient app. It covers the doctors list fed by the device
 * location or the locale, the list's online dots, search and filters, and the plus-menu choosers.
 * It also covers row reuse in DoctorsAdapter and the profile's follow, web, call and consultation
 * actions. Tests shape the device through Robolectric shadows (location manager, locale
 * qualifiers, dialogs, started intents) and cross-check the result with Server against the stub
 * server. The static helpers at the end are shared: QuestionJobsTest uses openProfile, current,
 * nextStarted and await. await only repeats AppRunner.settle up to 20 times, so each wait is
 * followed by the assertion that actually fails.
 */
package cz.alrenex.androidskeleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import cz.alrenex.androidskeleton.domain.response.object.UserObject;
import cz.alrenex.androidskeleton.mvp.presenter.DoctorProfilePresenter;
import cz.alrenex.androidskeleton.ui.activity.base.BaseFragmentActivity;
import cz.alrenex.androidskeleton.ui.adapter.DoctorsAdapter;
import cz.alrenex.androidskeleton.ui.fragment.AddReviewFragment;
import cz.alrenex.androidskeleton.ui.fragment.AskQuestionFragment;
import cz.alrenex.androidskeleton.ui.fragment.BeforeAfterGalleryFragment;
import cz.alrenex.androidskeleton.ui.fragment.ChooseConsultationDateFragment;
import cz.alrenex.androidskeleton.ui.fragment.DoctorProfileFragment;
import cz.alrenex.androidskeleton.ui.fragment.DoctorReviewsFragment;
import cz.alrenex.androidskeleton.ui.fragment.DoctorTreatmentsFragment;
import cz.alrenex.androidskeleton.ui.fragment.DoctorsFiltersFragment;
import cz.alrenex.androidskeleton.ui.fragment.DoctorsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SurgeonJobsTest {

    /**
     * Names of the two seeded surgeons, ids 101 and 102, in the order the unfiltered list shows
     * them.
     */
    private static final String EVA = "MUDr. Eva Horakova";
    private static final String TOMAS = "MUDr. Tomas Novak";

    @Before
    public void setUp() throws Exception {
        AppRunner.useStubServer();
    }

    @Test
    public void deviceLocationFeedsTheListWithOnlineDotsSearchByNameAndTheProfile() throws Exception {
        // Permission, an enabled GPS provider and a simulated fix are all set before the app
        // launches. The doctors tab then saves the position as "lat,lon", here "50.08,14.42".
        Location prague = new Location(LocationManager.GPS_PROVIDER);
        prague.setLatitude(50.08);
        prague.setLongitude(14.42);
        prague.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        locationManager().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locationManager().simulateLocation(prague);
        Activity main = doctorsTabOf("jana@example.com");
        RecyclerView list = main.findViewById(android.R.id.list);
        assertEquals("50.08,14.42", main.getSharedPreferences("estheticon_sp", Context.MODE_PRIVATE)
                .getString("preferred_search_initial_coords", null));

        // Writing true to surgeon 102's presence node acts as that surgeon coming online. That
        // row's dot must turn visible, while 101's stays INVISIBLE (not GONE), so the row keeps
        // its layout.
        Server.call("PUT", "firebase/presence/102/online.json", null, "true");
        try {
            await(() -> row(list, TOMAS).findViewById(R.id.indicator_online).getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, row(list, TOMAS).findViewById(R.id.indicator_online).getVisibility());
            assertEquals(View.INVISIBLE, row(list, EVA).findViewById(R.id.indicator_online).getVisibility());
        } finally {
            // Reset in finally, so the surgeon is offline again for later tests even when an
            // assertion fails.
            Server.call("PUT", "firebase/presence/102/online.json", null, "false");
        }

        ((EditText) main.findViewById(R.id.edit_toolbar_doctor_search)).setText("novak");
        // The lower-case query still matches the capitalised name and narrows the list to one row.
        await(() -> names(list).size() == 1);
        assertEquals(Collections.singletonList(TOMAS), names(list));

        // Tapping the row starts the profile activity, and its texts contain the name only once
        // the profile has loaded.
        row(list, TOMAS).performClick();
        Activity profile = AppRunner.launch(nextStarted());
        assertTrue(current(profile) instanceof DoctorProfileFragment);
        await(() -> AppRunner.texts(profile.getWindow().getDecorView()).contains(TOMAS));
        assertTrue(AppRunner.texts(profile.getWindow().getDecorView()).contains(TOMAS));
    }

    @Test
    public void withoutGpsTheLocaleNamesThePlaceAndFiltersByTreatmentAndPlaceNarrowTheList() throws Exception {
        // With GPS off, the list can only take its place from the locale.
        czechDeviceWithoutGps();
        Activity main = doctorsTabOf("petr@example.com");
        RecyclerView list = main.findViewById(android.R.id.list);

        ((Toolbar) main.findViewById(R.id.toolbar_doctor_search)).getMenu().performIdentifierAction(R.id.action_filters, 0);
        // The filters menu item starts a BaseFragmentActivity whose fragment-name extra is
        // DoctorsFiltersFragment. The intent is kept because the result is returned against it
        // below.
        Intent filtersIntent = nextStarted();
        assertEquals(DoctorsFiltersFragment.class.getName(), filtersIntent.getStringExtra(BaseFragmentActivity.FRAGMENT_NAME_TAG));
        Activity filters = AppRunner.launch(filtersIntent);
        View screen = filters.getWindow().getDecorView();
        // The country preselected from the CZ region is shown by its display name in the default
        // locale, so the expected text is computed the same way.
        String country = new Locale("en", "CZ").getDisplayCountry();
        assertTrue(AppRunner.texts(screen).contains(country));

        // Clicks go by visible text: the treatment selector, a treatment, the country row and then
        // a city.
        AppRunner.click(screen, main.getString(R.string.filter_selectTreatment));
        AppRunner.click(screen, "Blepharoplasty");
        AppRunner.click(screen, country);
        AppRunner.click(screen, "Brno");
        assertTrue(AppRunner.texts(screen).containsAll(java.util.Arrays.asList("Blepharoplasty", "Brno")));
        filters.onBackPressed();
        AppRunner.settle();
        assertTrue(filters.isFinishing());
        // Robolectric does not return activity results to the caller by itself, so the result is
        // delivered to the main activity by hand. The refreshed list must then hold only the one
        // matching surgeon.
        shadowOf(main).receiveResult(filtersIntent, Activity.RESULT_OK, null);
        await(() -> names(list).size() == 1);
        assertEquals(Collections.singletonList(TOMAS), names(list));
    }

    @Test
    public void aLocaleWithoutACountrySearchesTheFirstKnownCountry() throws Exception {
        // A bare language gives no country, and with GPS off the saved search string falls back to
        // "Czech Republic".
        RuntimeEnvironment.setQualifiers("en");
        locationManager().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Activity main = doctorsTabOf("jana@example.com");
        assertEquals("Czech Republic", main.getSharedPreferences("estheticon_sp", Context.MODE_PRIVATE)
                .getString("preferred_search_string", null));
    }

    @Test
    public void theListFromThePlusMenuLeadsToTheMessageOrTheReviewScreen() throws Exception {
        czechDeviceWithoutGps();
        AppRunner.login("jana@example.com", "patient123");
        Activity main = AppRunner.launchApp();
        // The plus-menu button opens a chooser of surgeons whose rows load from the server, hence
        // the wait for at least one row.
        main.findViewById(R.id.fab_send_message).performClick();
        Activity chooser = AppRunner.launch(nextStarted());
        await(() -> names((RecyclerView) chooser.findViewById(android.R.id.list)).size() > 0);
        row((RecyclerView) chooser.findViewById(android.R.id.list), EVA).performClick();
        // Choosing a surgeon here leads to the question screen; only the started intent is
        // checked, and it is not launched.
        assertEquals(AskQuestionFragment.class.getName(), nextStarted().getStringExtra(BaseFragmentActivity.FRAGMENT_NAME_TAG));

        // The review button opens the same kind of chooser, and a choice there leads to the review
        // screen.
        main.findViewById(R.id.fab_add_review).performClick();
        Activity reviewChooser = AppRunner.launch(nextStarted());
        await(() -> names((RecyclerView) reviewChooser.findViewById(android.R.id.list)).size() > 0);
        row((RecyclerView) reviewChooser.findViewById(android.R.id.list), EVA).performClick();
        assertEquals(AddReviewFragment.class.getName(), nextStarted().getStringExtra(BaseFragmentActivity.FRAGMENT_NAME_TAG));
    }

    @Test
    public void aDoctorRowReusedForADoctorWithoutReviewsShowsNoRating() throws Exception {
        AppRunner.login("jana@example.com", "patient123");
        Activity main = AppRunner.launchApp();
        // Two surgeons parsed from JSON: the first has a rating, the second has no reviews object
        // at all.
        Gson gson = new Gson();
        DoctorsAdapter adapter = new DoctorsAdapter(main, java.util.Arrays.asList(
                gson.fromJson("{\"id\":1,\"name\":\"MUDr. Rated\",\"certifications\":[],\"reviews\":{\"rating\":4.5,\"total\":2}}", UserObject.class),
                gson.fromJson("{\"id\":2,\"name\":\"MUDr. New\",\"certifications\":[]}", UserObject.class)), "");
        android.widget.FrameLayout parent = new android.widget.FrameLayout(main);
        // One holder is bound twice, as RecyclerView does when it recycles a row. The second bind
        // must hide the reviews block that the first one made visible.
        DoctorsAdapter.ViewHolder row = adapter.createViewHolder(parent, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.container_reviews).getVisibility());
        adapter.bindViewHolder(row, 1);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.container_reviews).getVisibility());
    }

    @Test
    public void profileShowsDetailsFollowsAndUnfollowsAndHandsCallAndWebToAndroid() throws Exception {
        // A fresh account keeps the follow state in this test apart from other tests.
        String email = Server.register();
        AppRunner.login(email, "patient123");
        Activity profile = openProfile(101);
        DoctorProfileFragment fragment = (DoctorProfileFragment) current(profile);
        List<String> texts = AppRunner.texts(profile.getWindow().getDecorView());
        // The loaded profile shows the name, the society and the web address without a scheme.
        assertTrue(texts.containsAll(java.util.Arrays.asList(EVA, "Czech Society of Plastic Surgery", "www.example.com/horakova")));

        String token = Server.token(email, "patient123");
        long me = Server.json("GET", "me", token, null).getAsJsonObject("data").get("id").getAsLong();
        // Two passes toggle follow on and then off. Each pass waits for the label to change, then
        // checks that the server's followed-users list contains the surgeon exactly when the label
        // reads following.
        for (int i = 0; i < 2; i++) {
            String before = fragment.layout.getTxtFollowed().getText().toString();
            fragment.layout.getTxtFollowed().performClick();
            await(() -> !before.equals(fragment.layout.getTxtFollowed().getText().toString()));
            boolean following = profile.getString(R.string.item_following).equals(fragment.layout.getTxtFollowed().getText().toString());
            assertEquals(following, Server.call("GET", "users/" + me + "/users", token, null).contains(EVA));
        }

        // The web row hands Android an ACTION_VIEW intent, adding an http scheme to the shown
        // address.
        fragment.layout.getTxtWeb().performClick();
        Intent web = nextStarted();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.example.com/horakova", web.getDataString());

        // The call button asks in a dialog first, and item 0 yields an ACTION_DIAL intent with a
        // tel: URI.
        fragment.layout.getBtnCall().performClick();
        chooseInLatestDialog(0);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+420 600 100 101", dial.getData().toString());
    }

    @Test
    public void profileButtonsOpenConsultationPhotosProceduresReviewsAndQuestion() throws Exception {
        String email = Server.register();
        AppRunner.login(email, "patient123");
        Activity profile = openProfile(101);
        DoctorProfileFragment fragment = (DoctorProfileFragment) current(profile);

        // Each button only starts a screen. nextStarted returns the intents in the order they were
        // started, and the fragment-name extra identifies each one.
        fragment.layout.getBtnPhotos().performClick();
        assertEquals(BeforeAfterGalleryFragment.TAG, nextStarted().getStringExtra(BaseFragmentActivity.FRAGMENT_NAME_TAG));
        fragment.layout.getBtnTreatments().performClick();
        assertEquals(DoctorTreatmentsFragment.TAG, nextStarted().getStringExtra(BaseFragmentActivity.FRAGMENT_NAME_TAG));
        fragment.layout.getBtnShowReviews().performClick();
        assertEquals(DoctorReviewsFragment.TAG, nextStarted().getStringExtra(BaseFragmentActivity.FRAGMENT_NAME_TAG));
        fragment.layout.getBtnAskQuestion().performClick();
        assertEquals(AskQuestionFragment.TAG, nextStarted().getStringExtra(BaseFragmentActivity.FRAGMENT_NAME_TAG));

        // The consultation button also asks in a dialog, and item 0 opens the date chooser.
        fragment.layout.getBtnConsultation().performClick();
        chooseInLatestDialog(0);
        Activity dates = AppRunner.launch(nextStarted());
        assertTrue(current(dates) instanceof ChooseConsultationDateFragment);
        View screen = dates.getWindow().getDecorView();
        EditText time = dates.findViewById(R.id.edit_pick_time);
        String first = time.getText().toString();
        // Choosing item 1 in the time dialog must replace the preset time text.
        time.performClick();
        chooseInLatestDialog(1);
        assertFalse(first.equals(time.getText().toString()));

        // Next swaps the date step for the question form in the same activity's fragment
        // container.
        AppRunner.click(screen, dates.getString(R.string.basic_next));
        assertTrue(current(dates) instanceof AskQuestionFragment);
        // Back to the date screen and on again keeps the chosen time, which the server gets below.
        dates.onBackPressed();
        AppRunner.settle();
        AppRunner.click(screen, dates.getString(R.string.basic_next));
        assertTrue(AppRunner.texts(screen).contains(dates.getString(R.string.consultation_getConsultation)));

        // The treatment, name and text are all filled in, so sending is enabled.
        dates.findViewById(R.id.btn_ask_question_treatment).performClick();
        AppRunner.settle();
        AppRunner.click(screen, "Rhinoplasty");
        ((EditText) dates.findViewById(R.id.edit_ask_question_name)).setText("Job Tester");
        ((EditText) dates.findViewById(R.id.edit_ask_question_text)).setText("Could we meet then?");
        dates.findViewById(R.id.btn_ask_question_send).performClick();
        // The conversation created by sending carries the chosen slot as consultation_at.
        await(dates::isFinishing);
        String token = Server.token(email, "patient123");
        long me = Server.json("GET", "me", token, null).getAsJsonObject("data").get("id").getAsLong();
        String at = Server.json("GET", "users/" + me + "/conversations", token, null).getAsJsonObject("data")
                .getAsJsonArray("conversation").get(0).getAsJsonObject().get("consultation_at").getAsString();
        // Both sides are parsed to Date, so the check compares instants rather than text, and an
        // equal time written with another offset still passes.
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        assertEquals(format.parse("2027-01-11T10:30:00+0100"), format.parse(at));
    }

    // ---- helpers ----

    static org.robolectric.shadows.ShadowLocationManager locationManager() {
        // Robolectric shadow of the application's location manager, used to grant, enable or
        // simulate GPS.
        return shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
    }

    /**
     * en-rCZ means English with region CZ; with GPS disabled the app can take the place only from
     * this locale.
     */
    static void czechDeviceWithoutGps() {
        RuntimeEnvironment.setQualifiers("en-rCZ");
        locationManager().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
    }

    /** Settles until the condition holds, as long as the stub Firebase polls and the server answers take. */
    static void await(java.util.function.BooleanSupplier done) {
        // At most 20 settles. It returns quietly when the condition never holds, so callers assert
        // again afterwards.
        for (int i = 0; i < 20 && !done.getAsBoolean(); i++) {
            AppRunner.settle();
        }
    }

    /**
     * Pops the oldest intent the application started that has not yet been taken, or null when
     * there is none.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Fragment current(Activity activity) {
        // The fragment in fragment_container, that is, the screen a BaseFragmentActivity is
        // showing, or null if there is none.
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Opens a surgeon's profile as the doctors list does. */
    static Activity openProfile(long surgeonId) throws Exception {
        AppRunner.launchApp();
        // The profile is started with the application as context and the same arguments a list row
        // passes. The method returns once the surgeon's name is filled in, so callers see a loaded
        // profile.
        BaseFragmentActivity.startActivity(RuntimeEnvironment.getApplication(), DoctorProfileFragment.class.getName(),
                DoctorProfilePresenter.getArguments(surgeonId), false);
        Activity profile = AppRunner.launch(nextStarted());
        await(() -> ((DoctorProfileFragment) current(profile)).layout.getTxtSurgeonName().length() > 0);
        return profile;
    }

    static void chooseInLatestDialog(int position) {
        // Only the newest dialog is used; it must be an AlertDialog with a list, otherwise the
        // cast or getListView fails.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // No item view is passed, and the position also serves as the item id.
        dialog.getListView().performItemClick(null, position, position);
        AppRunner.settle();
    }

    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Any text inside the row counts, so the first row containing the string wins.
            if (AppRunner.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The failure lists every text in the list to show what was there instead.
        throw new AssertionError("No row shows " + text + " in " + AppRunner.texts(list));
    }

    /** Signs the patient in and opens the doctors tab, which lists both seeded surgeons. */
    private static Activity doctorsTabOf(String email) throws Exception {
        AppRunner.login(email, "patient123");
        Activity main = AppRunner.launchApp();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_doctors);
        AppRunner.settle();
        RecyclerView list = main.findViewById(android.R.id.list);
        // Waits for both seeded surgeons and fixes their order, which the tests above rely on when
        // naming rows.
        await(() -> names(list).size() == 2);
        assertEquals(java.util.Arrays.asList(EVA, TOMAS), names(list));
        return main;
    }

    static List<String> names(RecyclerView list) {
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only attached child views are read, so rows scrolled off screen are not counted, and
            // children without text_name are skipped.
            View name = list.getChildAt(i).findViewById(R.id.text_name);
            if (name != null) {
                names.add(((android.widget.TextView) name).getText().toString());
            }
        }
        return names;
    }
}
