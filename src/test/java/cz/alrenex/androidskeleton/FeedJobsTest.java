package cz.alrenex.androidskeleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cz.alrenex.androidskeleton.domain.model.Article;
import cz.alrenex.androidskeleton.domain.model.Comment;
import cz.alrenex.androidskeleton.domain.model.IFeedItem;
import cz.alrenex.androidskeleton.domain.model.Review;
import cz.alrenex.androidskeleton.domain.model.Treatment;
import cz.alrenex.androidskeleton.mvp.presenter.AddPostPresenter;
import cz.alrenex.androidskeleton.ui.activity.MainActivity;
import cz.alrenex.androidskeleton.ui.fragment.FeedFragment;
import cz.alrenex.androidskeleton.ui.widget.SendingWidget;
import com.hannesdorfmann.adapterdelegates.ListDelegationAdapter;

import androidx.test.platform.app.InstrumentationRegistry;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.useStubServer();
        AppRunner.login("jana@example.com", "patient123");
    }

    @Test
    public void feedShowsFollowedItemsNewestFirstAndTheNextPageOnScrolling() throws Exception {
        // Jana follows rhinoplasty (31): her own posts on it fill more than one page.
        for (int i = 0; i < 10; i++) {
            post(31, "Paging " + i, "Page filler");
        }
        MainActivity main = (MainActivity) AppRunner.launchApp();
        RecyclerView list = main.findViewById(R.id.list_feed);
        List<IFeedItem> items = items(list);
        assertEquals(10, items.size());
        assertNewestFirst(items);
        assertTrue(AppRunner.texts(list.getChildAt(0)).toString().contains("  \u2022  Posted "));

        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppRunner.settle();
        items = items(list);
        assertTrue(items.size() > 10);
        assertNewestFirst(items);
        Set<String> keys = new HashSet<>();
        for (IFeedItem item : items) {
            assertTrue(keys.add(item.getClass().getSimpleName() + item.getId()));
        }
        // Liposuction (34) is not followed: neither its discussion nor Dr. Novak's review shows.
        assertFalse(keys.contains("Comment402"));
        assertFalse(keys.contains("Review502"));

        // The next start shows the first page afresh, without the pages stored before.
        assertEquals(10, items(((MainActivity) AppRunner.launchApp()).findViewById(R.id.list_feed)).size());
    }

    @Test
    public void aFeedLeftWithTheMainScreenNoLongerListensForRefreshes() throws Exception {
        MainActivity main = (MainActivity) AppRunner.launchApp();
        Object feed = ((FeedFragment) main.getCurrentFragment()).getPresenter();
        main.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        assertFalse(EventBus.getDefault().isRegistered(feed));
    }

    @Test
    public void likingAndUnlikingAPostChangesItsCountOnTheServer() throws Exception {
        Activity detail = openFeedItem(Comment.class, 401);
        TextView count = detail.findViewById(R.id.text_comment_detail_header_like);
        int before = Integer.parseInt(count.getText().toString());

        detail.findViewById(R.id.img_favorites).performClick();
        AppRunner.settle();
        int liked = Integer.parseInt(((TextView) openFeedItem(Comment.class, 401)
                .findViewById(R.id.text_comment_detail_header_like)).getText().toString());
        assertEquals(1, Math.abs(liked - before));

        detail.findViewById(R.id.img_favorites).performClick();
        AppRunner.settle();
        assertEquals(String.valueOf(before), ((TextView) openFeedItem(Comment.class, 401)
                .findViewById(R.id.text_comment_detail_header_like)).getText().toString());
    }

    @Test
    public void aReplyToACommentShowsInTheThread() throws Exception {
        Activity detail = openFeedItem(Comment.class, 401);
        RecyclerView posts = detail.findViewById(R.id.recycler_comment_detail);
        AppRunner.click(posts, detail.getString(R.string.newDiscussion_reply));
        Activity reply = AppRunner.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        String text = "Thanks, that helps " + System.nanoTime();
        SendingWidget widget = reply.findViewById(R.id.sending_reply_to);
        widget.getEditMessage().setText(text);
        widget.getSendBtn().performClick();
        AppRunner.settle();

        assertTrue(texts(openFeedItem(Comment.class, 401).findViewById(R.id.recycler_comment_detail)).contains(text));
    }

    @Test
    public void aReplyToAReviewShowsUnderIt() throws Exception {
        Activity detail = openFeedItem(Review.class, 501);
        assertTrue(AppRunner.texts(detail.findViewById(R.id.review_toolbar)).contains("Very happy with my new nose"));
        String text = "Glad to hear it " + System.nanoTime();
        SendingWidget widget = detail.findViewById(R.id.sending_single_conversation);
        widget.getEditMessage().setText(text);
        widget.getSendBtn().performClick();
        AppRunner.settle();

        assertTrue(texts(openFeedItem(Review.class, 501).findViewById(R.id.recycler_comment_detail)).contains(text));
    }

    @Test
    public void anArticleOpensFromTheFeed() throws Exception {
        Activity main = openFeedItem(Article.class, 301);
        List<String> texts = AppRunner.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Before your rhinoplasty"));
        assertTrue(texts.contains("What to expect in the weeks before and after the operation."));

        main.findViewById(R.id.btn_article_detail_more).performClick();
        assertEquals("https://www.example.com/articles/rhinoplasty",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    /**
     * Pulls the feed down, as the user does to refresh it.
     */
    static void pullToRefresh(MainActivity main) throws Exception {
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.swipe_feed))).onRefresh();
        AppRunner.settle();
    }

    private static void post(long treatmentId, String title, String body) {
        Treatment treatment = new Treatment();
        treatment.setId(treatmentId);
        AddPostPresenter presenter = new AddPostPresenter();
        presenter.create(null);
        presenter.treatmentChosen(treatment);
        presenter.ask(title, body);
        AppRunner.settle();
        presenter.destroy();
    }

    /**
     * Opens the feed and clicks the row of the item as a user does, scrolling down to it and on to
     * the next pages while they load.
     */
    private static Activity openFeedItem(Class<?> type, long id) throws Exception {
        MainActivity main = (MainActivity) AppRunner.launchApp();
        RecyclerView list = main.findViewById(R.id.list_feed);
        for (int loaded = -1; loaded < items(list).size(); ) {
            List<IFeedItem> items = items(list);
            loaded = items.size();
            for (int i = 0; i < items.size(); i++) {
                if (type.isInstance(items.get(i)) && items.get(i).getId() == id) {
                    list.scrollToPosition(i);
                    AppRunner.settle();
                    list.findViewHolderForAdapterPosition(i).itemView.performClick();
                    AppRunner.settle();
                    android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                    return next == null ? main : AppRunner.launch(next);
                }
            }
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            AppRunner.settle();
        }
        throw new AssertionError("No " + type.getSimpleName() + " " + id + " in the feed");
    }

    /**
     * The texts of every row of the list, scrolling through it.
     */
    private static List<String> texts(RecyclerView list) {
        List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppRunner.settle();
            texts.addAll(AppRunner.texts(list.findViewHolderForAdapterPosition(i).itemView));
        }
        return texts;
    }

    @SuppressWarnings("unchecked")
    private static List<IFeedItem> items(RecyclerView list) throws Exception {
        java.lang.reflect.Field field = ListDelegationAdapter.class.getDeclaredField("items");
        field.setAccessible(true);
        return (List<IFeedItem>) field.get(list.getAdapter());
    }

    private static void assertNewestFirst(List<IFeedItem> items) {
        for (int i = 1; i < items.size(); i++) {
            assertFalse(items.get(i).getFeedPostedAt().after(items.get(i - 1).getFeedPostedAt()));
        }
    }
}
