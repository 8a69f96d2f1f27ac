/*
 * Robolectric tests that open the filters screen from the feed and from the surgeon list, pick a
 * treatment through its search, close the screen and check that the list behind it narrows; a
 * third test checks the rating choice. Each test signs in a new user, launches the app, clicks the
 * filters action, takes the intent that click recorded from nextStarted and launches it itself.
 * pickTreatment is shared by both treatment tests and expects the search to find exactly one
 * match.
 */
package cz.alrenex.androidskeleton;

import static cz.alrenex.androidskeleton.PeopleJobsTest.listItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class FiltersJobsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, ahead of any sign-in or launch the test does.
        AppRunner.useStubServer();
    }

    @Test
    public void theFeedFilterPicksATreatmentAndNarrowsTheFeed() throws Exception {
        String email = PeopleJobsTest.signInAsNewUser();
        Activity main = AppRunner.launchApp();
        RecyclerView feed = (RecyclerView) main.findViewById(R.id.list_feed);
        listItem(feed, "Very happy with my new nose");

        shadowOf(main).clickMenuItem(R.id.action_filters);
        // Under Robolectric the menu click only records the started intent, so the filters
        // activity is built here from that intent.
        Activity filters = AppRunner.launch(nextStarted());
        pickTreatment(filters, R.id.btn_choose_treatment, "lipo", "Liposuction");
        assertTrue(AppRunner.texts(filters.findViewById(R.id.list_selected_treatments)).contains("Liposuction"));
        filters.onBackPressed();
        // Lets the feed reload with the new filter before its rows are read.
        AppRunner.settle();

        listItem(feed, "Good result, long wait");
        // Only rows currently laid out as children are checked, not every item in the adapter.
        for (int i = 0; i < feed.getChildCount(); i++) {
            assertFalse(AppRunner.texts(feed.getChildAt(i)).contains("Very happy with my new nose"));
        }
        String token = PeopleJobsTest.token(email);
        // The user's id comes from "me" so the user's stored treatments can be read; the filter
        // choice must reach the server as one of them.
        long me = Server.json("GET", "me", token, null).getAsJsonObject("data").get("id").getAsLong();
        assertTrue(Server.json("GET", "users/" + me + "/treatments", token, null).toString().contains("Liposuction"));
    }

    @Test
    @Config(qualifiers = "en-rCZ")
    public void theSurgeonFiltersPickATreatmentAndNarrowTheSurgeonList() throws Exception {
        PeopleJobsTest.signInAsNewUser();
        Activity main = AppRunner.launchApp();
        main.findViewById(R.id.action_doctors).performClick();
        AppRunner.settle();
        View surgeons = main.findViewById(android.R.id.list);
        // Retries settling up to six more times while the list still shows no text, since it may
        // need more than one pass to load.
        for (int i = 0; i < 6 && AppRunner.texts(surgeons).isEmpty(); i++) {
            AppRunner.settle();
        }
        assertTrue(AppRunner.texts(surgeons).toString(), AppRunner.texts(surgeons).contains("MUDr. Eva Horakova"));

        ((Toolbar) main.findViewById(R.id.toolbar_doctor_search)).getMenu().performIdentifierAction(R.id.action_filters, 0);
        // The intent is kept so the filters result can be handed back to the main screen for that
        // same request.
        android.content.Intent request = nextStarted();
        Activity filters = AppRunner.launch(request);
        pickTreatment(filters, R.id.btn_doctor_filters_treatment, "lipo", "Liposuction");
        assertTrue(AppRunner.texts(filters.findViewById(R.id.btn_doctor_filters_treatment)).contains("Liposuction"));
        filters.onBackPressed();
        assertTrue(filters.isFinishing());
        // Robolectric does not return results by itself; the filters screen's result code is
        // delivered to the main activity with no data, which is what should make the surgeon list
        // reload.
        shadowOf(main).receiveResult(request, shadowOf(filters).getResultCode(), null);
        AppRunner.settle();

        assertTrue(AppRunner.texts(surgeons).contains("MUDr. Tomas Novak"));
        assertFalse(AppRunner.texts(surgeons).contains("MUDr. Eva Horakova"));
    }

    @Test
    public void aSecondClickOnTheChosenRatingClearsIt() throws Exception {
        PeopleJobsTest.signInAsNewUser();
        shadowOf(AppRunner.launchApp()).clickMenuItem(R.id.action_filters);
        android.content.Intent request = nextStarted();
        Activity filters = AppRunner.launch(request);
        RadioGroup ratings = (RadioGroup) filters.findViewById(R.id.radio_group_ratings);
        AppRunner.click(ratings, "4 stars and more");
        assertEquals(R.id.radio_four_stars, ratings.getCheckedRadioButtonId());
        // A second click on the checked button must clear the group; -1 is what RadioGroup reports
        // when nothing is checked.
        AppRunner.click(ratings, "4 stars and more");
        assertEquals(-1, ratings.getCheckedRadioButtonId());
        AppRunner.click(ratings, "5 stars only");
        filters.onBackPressed();

        // Relaunching with the same intent shows whether the five-star choice survived closing the
        // screen.
        Activity again = AppRunner.launch(request);
        assertEquals(R.id.radio_five_stars, ((RadioGroup) again.findViewById(R.id.radio_group_ratings)).getCheckedRadioButtonId());
    }

    /** Opens the search from the filter's button, types the query and picks the treatment. */
    private static void pickTreatment(Activity filters, int button, String query, String treatment) {
        filters.findViewById(button).performClick();
        AppRunner.settle();
        ((EditText) filters.findViewById(R.id.edit_search)).setText(query);
        AppRunner.settle();
        RecyclerView found = (RecyclerView) filters.findViewById(R.id.list);
        // The texts list printed as "[Liposuction]" means the search left exactly one entry.
        assertEquals("[" + treatment + "]", AppRunner.texts(found).toString());
        listItem(found, treatment).performClick();
        AppRunner.settle();
    }

    /**
     * Returns null when nothing has been started since the last call.
     */
    private static android.content.Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
