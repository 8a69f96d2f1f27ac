/*
 * Robolectric tests of posting: a new feed post with a photo and a new surgeon review. Each is
 * filled in through its form screen and then looked up where it should appear. Every test signs in
 * the same patient in setUp, launches the app, and opens each started activity with
 * AppRunner.launch after the click that started it. Helpers open the surgeon search, read a review
 * count from list text, inflate menus so their items can be handed to the form fragment, and
 * return a generated image as the gallery picker's result.
 */
package cz.alrenex.androidskeleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RatingBar;
import android.widget.EditText;
import android.widget.TextView;

import cz.alrenex.androidskeleton.ui.activity.MainActivity;
import cz.alrenex.androidskeleton.ui.activity.base.BaseFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PostingJobsTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.useStubServer();
        // Every test in this class acts as this one patient account.
        AppRunner.login("jana@example.com", "patient123");
    }

    @Test
    public void aNewPostWithAPhotoAppearsAtTheTopOfTheFeed() throws Exception {
        MainActivity main = (MainActivity) AppRunner.launchApp();
        main.findViewById(R.id.fab_add_post).performClick();
        AppRunner.settle();
        Activity add = AppRunner.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The treatment is picked by filtering the search screen's list and clicking the matching
        // row.
        add.findViewById(R.id.btn_add_post_treatment).performClick();
        AppRunner.settle();
        ((EditText) add.findViewById(R.id.edit_search)).setText("Rhino");
        AppRunner.settle();
        AppRunner.click(add.findViewById(R.id.list), "Rhinoplasty");
        // nanoTime makes the title unique, so the later lookup cannot match a post left by an
        // earlier run.
        String title = "My nose, two weeks on " + System.nanoTime();
        ((EditText) add.findViewById(R.id.edit_add_post_title)).setText(title);
        // Send stays disabled with only a title and becomes enabled once text is entered as well.
        assertFalse(add.findViewById(R.id.btn_add_post_send).isEnabled());
        ((EditText) add.findViewById(R.id.edit_add_post_text)).setText("Swelling is going down.");
        assertTrue(add.findViewById(R.id.btn_add_post_send).isEnabled());

        pickPhoto(add, R.id.btn_add_post_add_photos);
        assertEquals(1, ((ViewGroup) add.findViewById(R.id.container_photos)).getChildCount());

        add.findViewById(R.id.btn_add_post_send).performClick();
        AppRunner.settle();
        assertTrue(add.isFinishing());

        // The feed is refreshed through FeedJobsTest's pull gesture, and the new post must be the
        // first child of the list.
        FeedJobsTest.pullToRefresh(main);
        List<String> top = AppRunner.texts(((RecyclerView) main.findViewById(R.id.list_feed)).getChildAt(0));
        assertTrue(top.toString(), top.contains(title));
    }

    @Test
    public void aNewReviewShowsOnTheSurgeonAndInMyReviews() throws Exception {
        MainActivity main = (MainActivity) AppRunner.launchApp();
        Activity surgeons = surgeonsToReview(main);
        // The count is read before posting so the check at the end can compare it with this value
        // plus one.
        int reviews = reviewCount(surgeons);
        ((RecyclerView) surgeons.findViewById(android.R.id.list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        AppRunner.settle();
        Activity add = AppRunner.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The form fragment is kept because menu choices are delivered to it directly rather than
        // through a shown menu.
        Fragment form = ((BaseFragmentActivity) add).getCurrentFragment();

        add.findViewById(R.id.btn_add_review_treatment).performClick();
        AppRunner.settle();
        AppRunner.click(add.findViewById(R.id.list), "Rhinoplasty");
        // No context menu is opened here: menu() inflates the items and onContextItemSelected
        // receives them. Item 0 of the satisfied menu is used here, and item 1 of the currency
        // menu below.
        form.onContextItemSelected(menu(add, R.menu.menu_satisfied).getItem(0));
        String title = "Worth every crown " + System.nanoTime();
        ((EditText) add.findViewById(R.id.edit_add_review_title)).setText(title);
        // Continue stays hidden until a rating is set and becomes visible once it is.
        assertEquals(View.GONE, add.findViewById(R.id.btn_add_review_continue).getVisibility());
        ((RatingBar) add.findViewById(R.id.rating)).setRating(4);
        AppRunner.settle();
        assertEquals(View.VISIBLE, add.findViewById(R.id.btn_add_review_continue).getVisibility());
        ((EditText) add.findViewById(R.id.edit_add_review_price)).setText("52000");
        form.onContextItemSelected(menu(add, R.menu.menu_currency).getItem(1));
        add.findViewById(R.id.btn_add_review_continue).performClick();
        AppRunner.settle();
        ((EditText) add.findViewById(R.id.edit_add_review_text)).setText("Kind team, clear advice.");
        pickPhoto(add, R.id.btn_add_review_add_photos);
        add.findViewById(R.id.btn_add_review_send_review).performClick();
        AppRunner.settle();
        assertTrue(add.isFinishing());

        // Searching again builds a fresh surgeon list whose count must include the new review.
        assertEquals(reviews + 1, reviewCount(surgeonsToReview(main)));
        main.findViewById(R.id.action_my_profile).performClick();
        AppRunner.settle();
        // My reviews is reached from the My Profile view and opens its own activity, which must
        // list the new title.
        main.findViewById(R.id.btn_my_reviews).performClick();
        AppRunner.settle();
        Activity mine = AppRunner.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        List<String> texts = AppRunner.texts(mine.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(title));
    }

    /**
     * Opens the plus menu's surgeon list for a review and finds Dr. Horakova by name.
     */
    private static Activity surgeonsToReview(MainActivity main) throws Exception {
        // The review button starts the surgeon list, which is then filtered by name before being
        // returned.
        main.findViewById(R.id.fab_add_review).performClick();
        AppRunner.settle();
        Activity surgeons = AppRunner.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ((EditText) surgeons.findViewById(R.id.edit_toolbar_doctor_search)).setText("Horakova");
        AppRunner.settle();
        return surgeons;
    }

    private static int reviewCount(Activity surgeons) {
        for (String text : AppRunner.texts(surgeons.findViewById(android.R.id.list))) {
            // Matches texts such as "1 review" or "12 reviews"; the part before the space is the
            // number, so "12 reviews" gives 12.
            if (text.matches("\\d+ reviews?")) {
                return Integer.parseInt(text.split(" ")[0]);
            }
        }
        // Fails the test when the list shows no count text.
        throw new AssertionError("No review count");
    }

    private static android.view.Menu menu(Activity activity, int menuRes) {
        // A PopupMenu is built only to get a Menu that inflation can fill with real MenuItem
        // objects; the popup is never shown.
        android.view.Menu menu = new android.widget.PopupMenu(activity, null).getMenu();
        activity.getMenuInflater().inflate(menuRes, menu);
        return menu;
    }

    /**
     * Picks a photo from the gallery through the screen's photo button and its choice sheet.
     */
    private static void pickPhoto(Activity activity, int button) throws Exception {
        activity.findViewById(button).performClick();
        AppRunner.settle();
        // The button opens a dialog whose list is found by type, and its first row is clicked.
        AbsListView choices = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), AbsListView.class);
        choices.performItemClick(choices.getChildAt(0), 0, choices.getAdapter().getItemId(0));
        AppRunner.settle();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // Requests for results queue up in start order, so the ones started before the picker are
        // skipped until the GET_CONTENT request is reached.
        while (!Intent.ACTION_GET_CONTENT.equals(pick.intent.getAction())) {
            pick = shadowOf(activity).getNextStartedActivityForResult();
        }
        // The application's queue of started activities is drained too, so later
        // getNextStartedActivity calls in the test see only screens started after the pick.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the picker's intent is no screen of the app
        }
        // The OK result carries the file URI of a freshly written image as the picked content.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg())));
        AppRunner.settle();
    }

    /**
     * Depth-first search that checks the root first and returns the first view of the type, or
     * null when there is none.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static File jpeg() throws Exception {
        // Writes an 8 by 8 ARGB bitmap, compressed as JPEG at quality 90, into a new temporary
        // file so the screen gets a readable image.
        File file = File.createTempFile("picked", ".jpg");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
