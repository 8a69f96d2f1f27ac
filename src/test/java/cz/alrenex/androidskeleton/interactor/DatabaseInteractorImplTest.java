/*
 * Tests the database interactor's feed query, feed offset and treatment search against a store
 * that is cleared before every test. Feed items of four classes are stored with offsets and dates
 * and then read back. The tests check which items are included and that they are ordered newest
 * first.
 */
package cz.alrenex.androidskeleton.interactor;

import static org.junit.Assert.assertEquals;

import cz.alrenex.androidskeleton.domain.model.Article;
import cz.alrenex.androidskeleton.domain.model.Comment;
import cz.alrenex.androidskeleton.domain.model.CommentPost;
import cz.alrenex.androidskeleton.domain.model.IFeedItem;
import cz.alrenex.androidskeleton.domain.model.ImageCollection;
import cz.alrenex.androidskeleton.domain.model.Review;
import cz.alrenex.androidskeleton.domain.model.Treatment;

import io.realm.RealmList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseInteractorImplTest {

    private DatabaseInteractorImpl mDatabase;

    /**
     * removeAll runs before each test, so objects stored by an earlier test do not show up in the
     * queries.
     */
    @Before
    public void setUp() {
        mDatabase = new DatabaseInteractorImpl();
        mDatabase.removeAll();
    }

    @Test
    public void feedHoldsTheFourKindsNewestFirstWithoutOffsetZero() {
        Comment comment = new Comment();
        comment.setId(1);
        comment.setOffset(-4);
        comment.setFeedPostedAt(new Date(1000));
        CommentPost post = new CommentPost();
        post.setId(11);
        post.setPostedAt(new Date(5000));
        comment.setCommentPosts(new RealmList<>(post));
        Review review = new Review();
        review.setId(2);
        review.setOffset(-3);
        review.setFeedPostedAt(new Date(4000));
        ImageCollection images = new ImageCollection();
        images.setId(3);
        images.setOffset(-2);
        images.setFeedPostedAt(new Date(6000));
        Article article = new Article();
        article.setId(4);
        article.setOffset(-1);
        article.setFeedPostedAt(new Date(3000));
        Article notInFeed = new Article();
        notInFeed.setId(5);
        // Offset 0 keeps this article out of the feed, even though its date, 9000, is the newest.
        notInFeed.setOffset(0);
        notInFeed.setFeedPostedAt(new Date(9000));
        for (IFeedItem item : new IFeedItem[] { comment, review, images, article, notInFeed }) {
            // storeRealmObject takes a RealmObject, so each item is cast from the interface.
            mDatabase.storeRealmObject((io.realm.RealmObject) item);
        }

        List<Long> ids = new ArrayList<>();
        for (IFeedItem item : mDatabase.getFeedItems()) {
            ids.add(item.getId());
        }
        // The comment is dated by its newest post (5000), not its feed date (1000).
        assertEquals("[3, 1, 2, 4]", ids.toString());
        // Of the stored offsets, -4 to 0, the reported feed offset is -4, which is the comment's.
        assertEquals(-4, mDatabase.getFeedOffset());
    }

    @Test
    public void feedItemsWithoutADateComeLast() {
        // This comment has neither a feed date nor posts, so it has no date to sort by.
        Comment noPosts = new Comment();
        noPosts.setId(1);
        noPosts.setOffset(-3);
        mDatabase.storeRealmObject(noPosts);
        for (long id = 2; id <= 3; id++) {
            Article article = new Article();
            article.setId(id);
            // The offsets -2 and -3 keep both articles in the feed.
            article.setOffset(-id);
            article.setFeedPostedAt(new Date(id * 1000));
            mDatabase.storeRealmObject(article);
        }

        List<Long> ids = new ArrayList<>();
        for (IFeedItem item : mDatabase.getFeedItems()) {
            ids.add(item.getId());
        }
        // Article 3 (3000) comes before article 2 (2000), and the undated comment comes after
        // both.
        assertEquals("[3, 2, 1]", ids.toString());
    }

    @Test
    public void feedOffsetIsZeroWithoutItems() {
        // An empty store reports 0 rather than failing.
        assertEquals(0, mDatabase.getFeedOffset());
    }

    @Test
    public void treatmentSearchMatchesNameOrDeAccentedNameIgnoringCase() {
        Treatment jaw = new Treatment();
        jaw.setId(901);
        jaw.setName("Čelistní operace");
        jaw.setNameDeAccent("Celistni operace");
        Treatment nose = new Treatment();
        nose.setId(902);
        nose.setName("Nose reshaping");
        nose.setNameDeAccent("Nose reshaping");
        mDatabase.storeRealmObject(jaw);
        mDatabase.storeRealmObject(nose);

        // "NOSE RESH" matches part of "Nose reshaping" regardless of case.
        assertEquals(902, mDatabase.getTreatments("NOSE RESH").get(0).getId());
        // "celistni" matches only through the de-accented name, with case ignored, because the
        // stored name has accents.
        assertEquals(901, mDatabase.getTreatments("celistni").get(0).getId());
        assertEquals(0, mDatabase.getTreatments("no such treatment").size());
    }
}
