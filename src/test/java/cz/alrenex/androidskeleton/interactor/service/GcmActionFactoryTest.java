/*
 * Checks under Robolectric how GcmActionFactory turns a push category and its JSON data into an
 * action. A review or comment action's intent must open MainActivity with both ids as long extras.
 * An unknown category, or data lacking the category's ids, must give null.
 */
package cz.alrenex.androidskeleton.interactor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cz.alrenex.androidskeleton.ui.activity.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GcmActionFactoryTest {

    /**
     * Runs the action's generateIntent with the application context and reads the saved Intent
     * from the shadow of the PendingIntent it returns, which is the Intent a tap would launch.
     */
    private static Intent openedBy(AbstractGcmAction action) {
        return shadowOf(action.generateIntent(RuntimeEnvironment.getApplication())).getSavedIntent();
    }

    @Test
    public void reviewAndCommentCategoriesOpenTheirItems() throws Exception {
        // Each pair mixes a JSON number and a numeric string, so the factory must read both forms
        // as longs: "4" must come back as 4L, just as 3 does.
        Intent review = openedBy(GcmActionFactory.createGcmAction("APN_CATEGORY_REVIEW",
                new JSONObject("{\"review\":3,\"reviewPost\":\"4\"}")));
        Intent comment = openedBy(GcmActionFactory.createGcmAction("APN_CATEGORY_COMMENT",
                new JSONObject("{\"comment\":\"8\",\"commentPost\":9}")));

        // With -1 as the default, a missing or misnamed extra fails the check instead of passing
        // as zero.
        assertEquals(3L, review.getLongExtra(MainActivity.OPEN_REVIEW_TAG, -1));
        assertEquals(4L, review.getLongExtra(MainActivity.OPEN_REVIEW_POST_TAG, -1));
        assertEquals(8L, comment.getLongExtra(MainActivity.OPEN_COMMENT_TAG, -1));
        assertEquals(9L, comment.getLongExtra(MainActivity.OPEN_COMMENT_POST_TAG, -1));
        assertEquals(MainActivity.class.getName(), comment.getComponent().getClassName());
    }

    @Test
    public void unknownCategoryAndMissingIdsGiveNoAction() throws Exception {
        // The ids must match the category: a MESSAGE category, a review without reviewPost, and a
        // comment category given only review keys each give null, not an action with empty ids.
        assertNull(GcmActionFactory.createGcmAction("APN_CATEGORY_MESSAGE", new JSONObject("{\"review\":3,\"reviewPost\":4}")));
        assertNull(GcmActionFactory.createGcmAction("APN_CATEGORY_REVIEW", new JSONObject("{\"review\":3}")));
        assertNull(GcmActionFactory.createGcmAction("APN_CATEGORY_COMMENT", new JSONObject("{\"review\":3,\"reviewPost\":4}")));
    }

    /**
     * A string id that is not a number makes the factory throw NumberFormatException rather than
     * return null; the service test expects such a message to post nothing.
     */
    @Test(expected = NumberFormatException.class)
    public void nonNumericIdThrows() throws Exception {
        GcmActionFactory.createGcmAction("APN_CATEGORY_REVIEW", new JSONObject("{\"review\":\"x\",\"reviewPost\":4}"));
    }
}
