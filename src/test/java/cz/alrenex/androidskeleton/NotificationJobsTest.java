/*
 * Robolectric tests of notifications against the stub server and its firebase paths. One test has
 * another patient like and reply to the user's post, then checks the unread badge, the list,
 * marking read on the server and opening the discussion. One drives FirebaseInteractorImpl
 * directly with two users' streams open. The last checks that a reply to the user's review opens
 * the review and that a malformed entry is not listed. Waiting, finding rows, the current fragment
 * and the next started activity go through helpers on SurgeonJobsTest, and each awaited condition
 * is asserted again afterwards.
 */
package cz.alrenex.androidskeleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.firebase.client.Firebase;

import cz.alrenex.androidskeleton.di.ServiceModule;
import cz.alrenex.androidskeleton.interactor.FirebaseInteractorImpl;
import cz.alrenex.androidskeleton.ui.activity.base.BaseFragmentActivity;
import cz.alrenex.androidskeleton.ui.fragment.CommentDetailFragment;
import cz.alrenex.androidskeleton.ui.fragment.NotificationFragment;
import cz.alrenex.androidskeleton.ui.fragment.ReviewDetailFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {

    private static final String MY_POST = "Mine lasted three weeks.";
    private static final String DISCUSSION = "How long did the swelling last for you?";

    @Before
    public void setUp() throws Exception {
        AppRunner.useStubServer();
    }

    @Test
    public void aLikeAndAReplyOnTheUsersPostShowUnreadThenOpenTheDiscussion() throws Exception {
        String email = Server.register();
        String mine = Server.token(email, "patient123");
        String petr = Server.token("petr@example.com", "patient123");
        // The user's post answers post 411 in comment 401; its id becomes the parent of Petr's
        // reply and the target of his like.
        long post = Server.json("POST", "comments/401/posts", mine,
                "metadata:{\"subject\":\"Swelling after rhinoplasty\",\"body\":\"" + MY_POST + "\",\"parent\":411}").get("id").getAsLong();
        Server.call("PUT", "comments/401/posts/" + post + "/like", petr, null);
        Server.call("POST", "comments/401/posts", petr,
                "metadata:{\"subject\":\"Swelling after rhinoplasty\",\"body\":\"Same here.\",\"parent\":" + post + "}");

        AppRunner.login(email, "patient123");
        Activity main = AppRunner.launchApp();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_my_profile);
        AppRunner.settle();
        View badge = main.findViewById(R.id.notification_badge);
        SurgeonJobsTest.await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, badge.getVisibility());

        main.findViewById(R.id.btn_notifications).performClick();
        Activity notifications = AppRunner.launch(SurgeonJobsTest.nextStarted());
        assertTrue(SurgeonJobsTest.current(notifications) instanceof NotificationFragment);
        RecyclerView list = notifications.findViewById(R.id.recycler_notifications);
        // At least four texts means both notifications are bound; they are then checked by their
        // texts.
        SurgeonJobsTest.await(() -> AppRunner.texts(list).size() >= 4);
        assertTrue(AppRunner.texts(list).containsAll(java.util.Arrays.asList("Petr likes your post.", "Petr replied to your post.")));
        SurgeonJobsTest.await(() -> badge.getVisibility() == View.INVISIBLE);
        // Exactly four texts shows nothing else is listed, and an invisible badge shows opening
        // the list marked them read.
        assertEquals(4, AppRunner.texts(list).size());
        assertEquals(View.INVISIBLE, badge.getVisibility());
        long me = Server.json("GET", "me", mine, null).getAsJsonObject("data").get("id").getAsLong();
        // The user's notification node on the server must hold no unread entry any more.
        assertFalse(Server.call("GET", "firebase/notifications/" + me + ".json", null, null).contains("\"read\":false"));

        // Clicking the like opens CommentDetailFragment, which must show the DISCUSSION text.
        SurgeonJobsTest.row(list, "Petr likes your post.").performClick();
        SurgeonJobsTest.await(() -> AppRunner.texts(notifications.getWindow().getDecorView()).contains(DISCUSSION));
        assertTrue(SurgeonJobsTest.current(notifications) instanceof CommentDetailFragment);
        // The texts are the assertion message, so a failure shows what the screen held.
        assertTrue(AppRunner.texts(notifications.getWindow().getDecorView()).toString(),
                AppRunner.texts(notifications.getWindow().getDecorView()).contains(DISCUSSION));
    }

    @Test
    public void aNotificationIsMarkedReadUnderItsOwnUserWhileAnotherUsersStreamIsOpen() throws Exception {
        // Two ids from nanoTime, one apart, give users whose notification nodes are fresh.
        long first = System.nanoTime();
        long second = first + 1;
        FirebaseInteractorImpl firebase = new FirebaseInteractorImpl(new Firebase(ServiceModule.apiUrl() + "firebase"));
        // Both streams stay subscribed while the notification is written under the first user
        // only.
        firebase.loadNotifications(first).subscribe();
        firebase.loadNotifications(second).subscribe();
        Server.call("PUT", "firebase/notifications/" + first + "/-like.json", null, "{\"read\":false,\"notification\":\"Petr likes your post.\","
                + "\"author\":104,\"type\":\"likes\",\"postedAt\":1,\"comment\":\"401\",\"commentPost\":\"411\"}");

        SurgeonJobsTest.await(() -> notifications(first).contains("\"read\":true"));
        assertTrue(notifications(first).contains("\"read\":true"));
        // The second user's node stays "null", so marking the first one read wrote nothing under
        // the second user.
        assertEquals("null", notifications(second));
    }

    @Test
    public void aReplyToTheUsersReviewOpensTheReviewAndAMalformedEntryIsSkipped() throws Exception {
        String email = Server.register();
        String mine = Server.token(email, "patient123");
        long me = Server.json("GET", "me", mine, null).getAsJsonObject("data").get("id").getAsLong();
        Server.call("POST", "surgeons/102/reviews", mine, "metadata:{\"title\":\"Quick recovery\",\"text\":\"All went well.\","
                + "\"treatment\":34,\"rating\":{\"21\":5},\"satisfied\":1,\"currency\":\"CZK\"}");
        long review = Server.json("GET", "users/" + me + "/reviews", mine, null).getAsJsonObject("data")
                .getAsJsonArray("review").get(0).getAsJsonObject().get("id").getAsLong();
        // Petr replies at the top level of the user's review, with parent 0.
        Server.call("POST", "reviews/" + review + "/posts", Server.token("petr@example.com", "patient123"),
                "metadata:{\"text\":\"How long did it take?\",\"parent\":0}");

        // An entry with no notification text, no author and no target sits beside the real one.
        Server.call("PUT", "firebase/notifications/" + me + "/-broken.json", null, "{\"read\":false,\"type\":\"likes\"}");
        AppRunner.login(email, "patient123");
        AppRunner.launchApp();
        BaseFragmentActivity.startActivity(RuntimeEnvironment.getApplication(), NotificationFragment.class.getName());
        Activity notifications = AppRunner.launch(SurgeonJobsTest.nextStarted());
        RecyclerView list = notifications.findViewById(R.id.recycler_notifications);
        SurgeonJobsTest.await(() -> AppRunner.texts(list).contains("Petr replied to your review."));
        // Two texts, so the malformed entry adds nothing to the list.
        assertEquals(2, AppRunner.texts(list).size());
        SurgeonJobsTest.row(list, "Petr replied to your review.").performClick();
        // Clicking the reply opens ReviewDetailFragment showing the review's title.
        SurgeonJobsTest.await(() -> AppRunner.texts(notifications.getWindow().getDecorView()).contains("Quick recovery"));
        assertTrue(SurgeonJobsTest.current(notifications) instanceof ReviewDetailFragment);
        assertTrue(AppRunner.texts(notifications.getWindow().getDecorView()).contains("Quick recovery"));
    }

    /** The user's notification node as the server keeps it. */
    private static String notifications(long user) {
        try {
            return Server.call("GET", "firebase/notifications/" + user + ".json", null, null);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
