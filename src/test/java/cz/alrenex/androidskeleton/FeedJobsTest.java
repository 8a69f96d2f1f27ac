package cz.alrenex.androidskeleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cz.alrenex.androidskeleton.domain.model.Article;
import cz.alrenex.androidskeleton.domain.model.Comment;
import cz.alrenex.androidskeleton.domain.model.CommentPost;
import cz.alrenex.androidskeleton.domain.model.IFeedItem;
import cz.alrenex.androidskeleton.domain.model.Review;
import cz.alrenex.androidskeleton.domain.model.ReviewRating;
import cz.alrenex.androidskeleton.domain.model.Treatment;
import cz.alrenex.androidskeleton.domain.model.User;
import cz.alrenex.androidskeleton.mvp.presenter.AddPostPresenter;
import cz.alrenex.androidskeleton.ui.activity.MainActivity;
import cz.alrenex.androidskeleton.ui.activity.base.BaseFragmentActivity;
import cz.alrenex.androidskeleton.ui.adapter.CommentPostAdapter;
import cz.alrenex.androidskeleton.ui.adapter.FeedAdapter;
import cz.alrenex.androidskeleton.ui.adapter.ReviewCommentPostAdapter;
import cz.alrenex.androidskeleton.ui.adapter.base.BaseCommentPostAdapter;
import cz.alrenex.androidskeleton.ui.fragment.FeedFragment;
import cz.alrenex.androidskeleton.ui.widget.SendingWidget;
import com.hannesdorfmann.adapterdelegates.ListDelegationAdapter;

import androidx.test.platform.app.InstrumentationRegistry;

import de.greenrobot.event.EventBus;

import io.realm.RealmList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.useStubServer();
        // The login goes through the app's presenter, so each test opens the app as Jana.
        AppRunner.login("jana@example.com", "patient123");
    }

    @Test
    public void feedShowsFollowedItemsNewestFirstAndTheNextPageOnScrolling() throws Exception {
        // Jana follows rhinoplasty (31): her own posts on it fill more than one page.
        for (int i = 0; i < 10; i++) {
            // Each post gets its own title, so ten distinct new items are added.
            post(31, "Paging " + i, "Page filler");
        }
        MainActivity main = (MainActivity) AppRunner.launchApp();
        RecyclerView list = main.findViewById(R.id.list_feed);
        List<IFeedItem> items = items(list);
        // The first page holds ten items.
        assertEquals(10, items.size());
        assertNewestFirst(items);
        // The first row's texts must carry the bullet separator before its posting time.
        assertTrue(AppRunner.texts(list.getChildAt(0)).toString().contains("  \u2022  Posted "));

        // Scrolling to the last row makes the list ask for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppRunner.settle();
        items = items(list);
        assertTrue(items.size() > 10);
        assertNewestFirst(items);
        Set<String> keys = new HashSet<>();
        for (IFeedItem item : items) {
            // Keys such as "Comment402" join type and id; Set.add returns false on a repeat, so no
            // item may show twice across pages.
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
        // Kept as an Object, as isRegistered takes any subscriber.
        Object feed = ((FeedFragment) main.getCurrentFragment()).getPresenter();
        main.finish();
        // Pausing after finish() means isFinishing() is true during onPause, as on a real exit.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        assertFalse(EventBus.getDefault().isRegistered(feed));
    }

    @Test
    public void likingAndUnlikingAPostChangesItsCountOnTheServer() throws Exception {
        Activity detail = openFeedItem(Comment.class, 401);
        TextView count = detail.findViewById(R.id.text_comment_detail_header_like);
        // The count shown before any click; it may already include Jana's like.
        int before = Integer.parseInt(count.getText().toString());

        detail.findViewById(R.id.img_favorites).performClick();
        AppRunner.settle();
        // Reopening the item reloads it from the server, so the number read is the server's, not
        // the one the click left on screen.
        int liked = Integer.parseInt(((TextView) openFeedItem(Comment.class, 401)
                .findViewById(R.id.text_comment_detail_header_like)).getText().toString());
        // The first click may like or unlike, so only the size of the change is fixed: from 3, the
        // count becomes 2 or 4.
        assertEquals(1, Math.abs(liked - before));

        // Clicking again on the first detail screen undoes the change.
        detail.findViewById(R.id.img_favorites).performClick();
        AppRunner.settle();
        assertEquals(String.valueOf(before), ((TextView) openFeedItem(Comment.class, 401)
                .findViewById(R.id.text_comment_detail_header_like)).getText().toString());
    }

    @Test
    public void aReplyToACommentShowsInTheThread() throws Exception {
        Activity detail = openFeedItem(Comment.class, 401);
        RecyclerView posts = detail.findViewById(R.id.recycler_comment_detail);
        // Clicks the reply text inside the thread's rows; the reply screen is then launched from
        // the recorded intent.
        AppRunner.click(posts, detail.getString(R.string.newDiscussion_reply));
        Activity reply = AppRunner.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // nanoTime keeps the text unique, so a reply left by another run cannot pass the check.
        String text = "Thanks, that helps " + System.nanoTime();
        SendingWidget widget = reply.findViewById(R.id.sending_reply_to);
        widget.getEditMessage().setText(text);
        widget.getSendBtn().performClick();
        AppRunner.settle();

        // The thread is read row by row after reopening, so the reply must come from the server.
        assertTrue(texts(openFeedItem(Comment.class, 401).findViewById(R.id.recycler_comment_detail)).contains(text));
    }

    @Test
    public void aReplyToAReviewShowsUnderIt() throws Exception {
        Activity detail = openFeedItem(Review.class, 501);
        // The review's title must show in its toolbar before replying.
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

        // "More" hands the article's link to another app as the data of an activity intent.
        main.findViewById(R.id.btn_article_detail_more).performClick();
        assertEquals("https://www.example.com/articles/rhinoplasty",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void reusedCommentRowsShowNothingOfTheirLastComment() throws Exception {
        MainActivity main = (MainActivity) AppRunner.launchApp();
        RecyclerView list = main.findViewById(R.id.list_feed);
        IFeedItem shown = null;
        for (IFeedItem item : items(list)) {
            // Keeps the last Comment with id 401; it stays null if the feed has none.
            shown = item instanceof Comment && item.getId() == 401 ? item : shown;
        }
        // The feed's comment and one that is no longer stored, in one holder.
        FeedAdapter feed = new FeedAdapter(main, Arrays.asList(shown, new Comment()), new ArrayList<>(), false);
        // One holder, made for position 0's type, is bound in turn to the stored comment, the
        // empty one, and the stored one again.
        RecyclerView.ViewHolder row = feed.createViewHolder(list, feed.getItemViewType(0));
        feed.bindViewHolder(row, 0);
        assertTrue(AppRunner.texts(row.itemView).contains("Swelling after rhinoplasty"));
        feed.bindViewHolder(row, 1);
        // An empty comment hides the whole row, and binding a real one must show it again.
        assertEquals(View.GONE, row.itemView.getVisibility());
        feed.bindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.itemView.getVisibility());

        // In a thread, a reply to a reply, then a reply whose parent is not among the loaded posts.
        List<CommentPost> posts = Arrays.asList(commentPost(1, 0, "Jana"), commentPost(2, 1, "Eva"),
                commentPost(3, 2, "Petr"), commentPost(4, 99, "Tomas"));
        // Parents: post 2 replies to 1, post 3 to 2, and post 4 to 99, which is not in the list.
        CommentPostAdapter thread = new CommentPostAdapter(main, posts, (Comment) shown, posts.get(0),
                new ArrayList<>(), list, id -> { }, (c, p, liked) -> { });
        BaseCommentPostAdapter.PostViewHolder post =
                (BaseCommentPostAdapter.PostViewHolder) thread.createViewHolder(list, thread.getItemViewType(2));
        thread.bindViewHolder(post, 2);
        // Post 3's parent, post 2, is loaded, so the reply-to block shows. Post 4's parent is
        // missing, so the block must hide and the row must be white.
        assertEquals(View.VISIBLE, post.mLayReplyTo.getVisibility());
        thread.bindViewHolder(post, 3);
        assertEquals(View.GONE, post.mLayReplyTo.getVisibility());
        assertEquals(main.getResources().getColor(R.color.white),
                ((ColorDrawable) post.rootLayout.getBackground()).getColor());
    }

    @Test
    public void theReviewFooterShowsRatingsThatCameAfterNone() throws Exception {
        MainActivity main = (MainActivity) AppRunner.launchApp();
        RecyclerView list = main.findViewById(R.id.list_feed);
        Review review = new Review();
        review.setReplies(new RealmList<>());
        review.setRatings(new RealmList<>());
        ReviewCommentPostAdapter adapter = new ReviewCommentPostAdapter(main, review, new ArrayList<>(), list, id -> { });
        RecyclerView.ViewHolder footer = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(footer, 1);
        // With an empty ratings list, the rating view is hidden.
        assertEquals(View.GONE, footer.itemView.findViewById(R.id.rating_review_detail).getVisibility());

        ReviewRating overall = new ReviewRating();
        overall.setTitle("Overall");
        overall.setRating(5);
        // The rating goes into the same list the adapter holds, so rebinding the same footer must
        // now show it.
        review.getRatings().add(overall);
        adapter.bindViewHolder(footer, 1);
        assertEquals(View.VISIBLE, footer.itemView.findViewById(R.id.rating_review_detail).getVisibility());
        assertTrue(AppRunner.texts(footer.itemView).contains("Overall"));
    }

    @Test
    public void photosForTheNextReplyAreOnlyTheNewOnesAndEachRemovesItself() throws Exception {
        Activity detail = openFeedItem(Comment.class, 401);
        Fragment screen = ((BaseFragmentActivity) detail).getCurrentFragment();
        SendingWidget widget = detail.findViewById(R.id.sending_single_conversation);
        // 121 is the gallery request code of PickPhotoDialogFragment; the result goes straight to
        // the detail fragment, as after a pick.
        screen.onActivityResult(121, Activity.RESULT_OK, new Intent().setData(MessagesJobsTest.pngUri()));
        widget.getEditMessage().setText("My photo " + System.nanoTime());
        // This send carries the first photo.
        widget.getSendBtn().performClick();
        AppRunner.settle();

        screen.onActivityResult(121, Activity.RESULT_OK, new Intent().setData(MessagesJobsTest.pngUri()));
        screen.onActivityResult(121, Activity.RESULT_OK, new Intent().setData(MessagesJobsTest.pngUri()));
        ViewGroup thumbnails = widget.findViewById(R.id.communication_layout_images);
        // Only the two photos picked after sending count; the first went with the last reply.
        assertEquals(2, thumbnails.getChildCount());
        assertEquals(2, widget.getPhotoPaths().size());
        // The first thumbnail is removed, then the one left.
        for (int i = 0; i < 2; i++) {
            // Index 0 is used each time, as removing a thumbnail moves the next one to the front.
            // Each removal is confirmed with the dialog's positive button.
            thumbnails.getChildAt(0).performClick();
            AppRunner.settle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppRunner.settle();
        }
        assertEquals(0, thumbnails.getChildCount());
        assertTrue(widget.getPhotoPaths().isEmpty());
    }

    @Test
    public void theLatestReplyUnderADiscussionGoesWhenTheUserTurnsOutASurgeon() throws Exception {
        MainActivity main = (MainActivity) AppRunner.launchApp();
        RecyclerView list = main.findViewById(R.id.list_feed);
        // As Jana, the discussion's row shows its latest reply.
        assertEquals(View.VISIBLE, latestReplyVisibility(list, 401));

        // The user info, answered after the feed showed, is now a surgeon's.
        AppRunner.login("eva.horakova@example.com", "surgeon123");
        // The user info is asked for again while the feed is on screen, and the same row must now
        // hide its latest reply.
        main.getPresenter().registerAndObtainUserInfo();
        AppRunner.settle();
        assertEquals(View.GONE, latestReplyVisibility(list, 401));
    }

    private static CommentPost commentPost(long id, long parent, String author) {
        User user = new User();
        // User ids are the post's id plus 1000, so post 3 is by user 1003, and the authors and
        // posts of this test never share an id.
        user.setId(id + 1000);
        user.setName(author);
        CommentPost post = new CommentPost();
        post.setId(id);
        post.setParent(parent);
        post.setUser(user);
        post.setBody("Post " + id);
        post.setPostedAt(new Date());
        return post;
    }

    /**
     * Pulls the feed down, as the user does to refresh it.
     */
    static void pullToRefresh(MainActivity main) throws Exception {
        // SwipeRefreshLayout keeps its listener in a private field; calling onRefresh directly
        // does what a completed pull would.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.swipe_feed))).onRefresh();
        AppRunner.settle();
    }

    private static void post(long treatmentId, String title, String body) {
        Treatment treatment = new Treatment();
        treatment.setId(treatmentId);
        AddPostPresenter presenter = new AddPostPresenter();
        // There is no saved state. The treatment must be chosen before ask, and settle lets the
        // request answer before the presenter is destroyed.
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
        // loaded starts at -1 so the first pass runs. The loop goes on while a scroll to the end
        // loads more: for example, 10, then 20, then 20 again ends it with the error below.
        for (int loaded = -1; loaded < items(list).size(); ) {
            List<IFeedItem> items = items(list);
            loaded = items.size();
            for (int i = 0; i < items.size(); i++) {
                if (type.isInstance(items.get(i)) && items.get(i).getId() == id) {
                    // findViewHolderForAdapterPosition returns null for rows not laid out, so the
                    // row is scrolled in and settled first.
                    list.scrollToPosition(i);
                    AppRunner.settle();
                    list.findViewHolderForAdapterPosition(i).itemView.performClick();
                    AppRunner.settle();
                    android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                    // No started activity means the click showed the item inside the main screen,
                    // which is then returned.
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
        // Each row is scrolled in and settled before reading, as only laid-out rows have holders.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppRunner.settle();
            texts.addAll(AppRunner.texts(list.findViewHolderForAdapterPosition(i).itemView));
        }
        return texts;
    }

    private static int latestReplyVisibility(RecyclerView list, long commentId) throws Exception {
        List<IFeedItem> items = items(list);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof Comment && items.get(i).getId() == commentId) {
                list.scrollToPosition(i);
                AppRunner.settle();
                // The latest-reply block of the row, not the row itself.
                return list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.lay_comment_post).getVisibility();
            }
        }
        throw new AssertionError("No discussion " + commentId + " in the feed");
    }

    @SuppressWarnings("unchecked")
    private static List<IFeedItem> items(RecyclerView list) throws Exception {
        // ListDelegationAdapter keeps its items in a private field; reflection returns the
        // adapter's list itself.
        java.lang.reflect.Field field = ListDelegationAdapter.class.getDeclaredField("items");
        field.setAccessible(true);
        return (List<IFeedItem>) field.get(list.getAdapter());
    }

    private static void assertNewestFirst(List<IFeedItem> items) {
        for (int i = 1; i < items.size(); i++) {
            // Equal posting times pass; only an item posted later than the one before it fails.
            assertFalse(items.get(i).getFeedPostedAt().after(items.get(i - 1).getFeedPostedAt()));
        }
    }
}
