/*
 * Tests that the feed converter maps each feed entry to its model class by object_type and links
 * author, surgeon, user and treatment ids to the linked section. It also checks that a standalone
 * review response and a single review reply convert under their own lookup rules. Dates are parsed
 * with their time-zone offsets, and string flags become booleans.
 */
package cz.alrenex.androidskeleton.domain.model.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import cz.alrenex.androidskeleton.domain.model.Article;
import cz.alrenex.androidskeleton.domain.model.Comment;
import cz.alrenex.androidskeleton.domain.model.CommentPost;
import cz.alrenex.androidskeleton.domain.model.IFeedItem;
import cz.alrenex.androidskeleton.domain.model.ImageCollection;
import cz.alrenex.androidskeleton.domain.model.Review;
import cz.alrenex.androidskeleton.domain.model.ReviewPost;
import cz.alrenex.androidskeleton.domain.response.FeedResponse;
import cz.alrenex.androidskeleton.domain.response.ReviewResponse;
import cz.alrenex.androidskeleton.domain.response.object.ReviewPostObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Instant;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedResponseConverterTest {

    /**
     * Five entries of five object types, in this order: article, review, comment, image collection
     * and an unknown "poll".
     */
    private static final String FEED = "{'linked':{"
            + "'user':[{'id':7,'type':1,'name':'Dr. Novak'},{'id':8,'type':2,'name':'Eva'}],"
            + "'treatment':[{'id':3,'name':'Rhinoplasty','top':'false','top_group':'true'}]},"
            + "'data':["
            + "{'object_type':'article','id':1,'author':7,'title':'Care','perex':'Short','link':'http://a/1',"
            + " 'offset':-5,'feed_posted_at':'2017-03-01T10:00:00+0100'},"
            + "{'object_type':'review','id':2,'author':8,'surgeon':7,'treatment':99,'worth_it':'0','price':1200.5,"
            + " 'currency':'EUR','overall_rating':{'title':'Overall','rating':4.5},"
            + " 'images':[{'id':21,'href':'http://i/21'},null]},"
            + "{'object_type':'comment','id':4,'faq':'FALSE','locked':'1','posts_count':2,'likes':3,"
            + " 'importantCommentPost':[{'id':41,'comment':4,'user':8,'body':'Hi','has_liked':true,"
            + "  'posted_at':'2017-03-02T08:30:00+0000'}]},"
            + "{'object_type':'images_collection','id':5,'user':8,'treatment':3,'image':[{'id':51,'href':'http://i/51'}]},"
            + "{'object_type':'poll','id':6}]}";

    @Test
    public void feedBecomesItemsWithLinkedAuthorsAndTreatments() {
        List<IFeedItem> items = new FeedResponseConverter().convertFeedResponseToFeedItems(
                new Gson().fromJson(FEED, FeedResponse.class));

        // The unknown "poll" item is dropped.
        assertEquals(4, items.size());
        // Items keep the order of the data array, so each position can be cast to its expected
        // class.
        Article article = (Article) items.get(0);
        assertEquals("Dr. Novak", article.getAuthor().getName());
        assertEquals(-5, article.getOffset());
        // The "+0100" offset is subtracted, so 10:00 local time is 09:00 UTC.
        assertEquals(Instant.parse("2017-03-01T09:00:00Z").toEpochMilli(), article.getFeedPostedAt().getTime());

        Review review = (Review) items.get(1);
        assertEquals("Eva", review.getAuthor().getName());
        // Surgeon id 7 is resolved against the linked users in the same way as an author id.
        assertEquals(7, review.getSurgeon().getId());
        // Treatment 99 is not linked: a stub with its id stands in.
        assertEquals(99, review.getTreatment().getId());
        assertNull(review.getTreatment().getName());
        // The rating comes from the nested overall_rating object, and 4.5 must match exactly.
        assertEquals(4.5f, review.getOverallRating().getRating(), 0f);
        // The images list holds one real image and a null, and only the real one is kept.
        assertEquals(1, review.getImage().size());

        Comment comment = (Comment) items.get(2);
        // faq "FALSE" reads as false despite the upper case, while locked "1" reads as true.
        assertFalse(comment.getIsFaq());
        assertTrue(comment.getIsLocked());
        CommentPost post = comment.getCommentPosts().get(0);
        assertEquals("Eva", post.getUser().getName());
        // getComment holds the id of the owning comment, 4, taken from the post's "comment" field.
        assertEquals(4, post.getComment());
        // has_liked is a JSON boolean, unlike the string flags.
        assertTrue(post.isLiked());
        assertEquals(Instant.parse("2017-03-02T08:30:00Z").toEpochMilli(), post.getPostedAt().getTime());

        ImageCollection collection = (ImageCollection) items.get(3);
        // The collection's treatment 3 is in the linked section, so the full treatment with its
        // name is attached.
        assertEquals("Rhinoplasty", collection.getTreatment().getName());
        assertEquals("http://i/51", collection.getImage().get(0).getHref());
    }

    @Test
    public void reviewWithoutRatingKeepsNoRatingsAndStubsNothing() {
        // In a standalone review the author is a full object, and reply authors are linked under
        // the "replies.author" key. Reply 32's author, 55, is not linked.
        String json = "{'linked':{'replies.author':[{'id':8,'name':'Eva'}]},"
                + "'data':{'id':2,'object_type':'review','author':{'id':8,'name':'Eva'},"
                + "'replies':[{'id_post':31,'author':8,'parent':0,'body':'Thanks'},{'id_post':32,'author':55}]}}";
        Review review = new FeedResponseConverter().convertReviewResponse(new Gson().fromJson(json, ReviewResponse.class));

        // With no overall_rating, ratings stay null. The absent surgeon and treatment ids give
        // null instead of the id-only stubs seen in the feed.
        assertNull(review.getRatings());
        assertNull(review.getSurgeon());
        assertNull(review.getTreatment());
        assertEquals("Eva", review.getAuthor().getName());
        // Reply 31 by author 8 shares the same User instance as the review author.
        assertSame(review.getAuthor(), review.getReplies().get(0).getUser());
        // A reply's id comes from "id_post".
        assertEquals(31, review.getReplies().get(0).getId());
        // A reply by an unlinked author keeps no user here...
        assertNull(review.getReplies().get(1).getUser());

        // ...while a single converted reply gets a stub user with the author's id.
        ReviewPost single = new FeedResponseConverter().convertReviewPost(
                new Gson().fromJson("{'id_post':33,'author':55,'posted':'bad date'}", ReviewPostObject.class));
        assertEquals(55, single.getUser().getId());
        // An unparseable "posted" value leaves the date null instead of failing the conversion.
        assertNull(single.getPostedAt());
    }
}
