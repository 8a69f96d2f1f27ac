/*
 * Converts feed, comment and review API responses into the app's model objects. The public methods
 * first give the response's users and treatments to the ResponseObjectProcessor held in
 * mObjectProcessor, whose id-keyed maps the private obtain* builders then read to fill authors,
 * surgeons and treatments. Feed entries are sent to a builder chosen by their object_type string.
 * Date strings are parsed with the processor's date format: an empty string leaves a date unset,
 * and a ParseException is logged and swallowed. Where a referenced user or treatment is not in a
 * map, some builders put in a stub that carries only the id.
 */
package cz.alrenex.androidskeleton.domain.model.converter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import cz.alrenex.androidskeleton.domain.model.Article;
import cz.alrenex.androidskeleton.domain.model.Comment;
import cz.alrenex.androidskeleton.domain.model.CommentPost;
import cz.alrenex.androidskeleton.domain.model.IFeedItem;
import cz.alrenex.androidskeleton.domain.model.ImageCollection;
import cz.alrenex.androidskeleton.domain.model.Review;
import cz.alrenex.androidskeleton.domain.model.ReviewPost;
import cz.alrenex.androidskeleton.domain.model.ReviewRating;
import cz.alrenex.androidskeleton.domain.model.Treatment;
import cz.alrenex.androidskeleton.domain.model.User;
import cz.alrenex.androidskeleton.domain.response.CommentResponse;
import cz.alrenex.androidskeleton.domain.response.FeedResponse;
import cz.alrenex.androidskeleton.domain.response.ReviewResponse;
import cz.alrenex.androidskeleton.domain.response.object.CommentPostObject;
import cz.alrenex.androidskeleton.domain.response.object.RatingObject;
import cz.alrenex.androidskeleton.domain.response.object.ReviewObject;
import cz.alrenex.androidskeleton.domain.response.object.ReviewPostObject;
import cz.alrenex.androidskeleton.domain.response.object.SingleFeedObject;

import io.realm.RealmList;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class FeedResponseConverter {

    public static final String TAG = FeedResponseConverter.class.getName();
    /**
     * Holds the user and treatment maps that every builder here reads. It is shared by all calls
     * on one converter instance.
     */
    private final ResponseObjectProcessor mObjectProcessor;

    public FeedResponseConverter() {
        this.mObjectProcessor = new ResponseObjectProcessor();
    }

    /**
     * Treatments and users are processed before obtainFeedItems, because each item's author and
     * treatment lookups need the maps already filled.
     */
    public List<IFeedItem> convertFeedResponseToFeedItems(FeedResponse response) {
        mObjectProcessor.processTreatments(response.getLinked().getTreatment());
        mObjectProcessor.processUsers(response.getLinked().getUser());
        return obtainFeedItems(response.getData());
    }

    /**
     * When the author is not in the user map, a stub User with only the id is used, as in
     * convertReviewPost.
     */
    public CommentPost convertToCommentPost(CommentPostObject object) {
        // This method processes no users itself. The user found depends only on what the user map
        // holds at call time; otherwise the stub below is used.
        CommentPost toReturn = obtainCommentPost(object);
        if (toReturn.getUser() == null) {
            User temp = new User();
            temp.setId(object.getUser());
            toReturn.setUser(temp);
        }
        return toReturn;
    }

    /**
     * Users are processed first so that obtainCommentPost can resolve post authors. If the comment
     * post list is null, the comment gets an empty list.
     */
    public Comment convertCommentResponse(CommentResponse response) {
        mObjectProcessor.processUsers(response.getLinked().getUser());
        Comment toReturn = new Comment();
        toReturn.setId(response.getData().getId());
        toReturn.setObjectType(response.getData().getObjectType());
        toReturn.setIsFaq(response.getData().isFaq());
        toReturn.setIsLocked(response.getData().isLocked());
        toReturn.setCommentPosts(obtainPosts(response.getData().getCommentPost()));
        toReturn.setLikes(response.getData().getLikes());
        toReturn.setPostCount(response.getData().getPostCount());
        return toReturn;
    }

    /**
     * Fills the maps from the reply authors, then from the review's own author, surgeon and
     * treatment objects. This lets obtainReview(ReviewObject) resolve all of them by id.
     */
    public Review convertReviewResponse(ReviewResponse response) {
        mObjectProcessor.processUsers(response.getLinked().getRepliesAuthors());
        mObjectProcessor.processUser(response.getData().getAuthor());
        mObjectProcessor.processUser(response.getData().getSurgeon());
        mObjectProcessor.processTreatment(response.getData().getTreatment());
        return obtainReview(response.getData());
    }

    @NonNull
    public ReviewPost convertReviewPost(@NonNull ReviewPostObject o) {
        ReviewPost toReturn = obtainReviewPost(o);
        if (toReturn.getUser() == null) {
            User temp = new User();
            temp.setId(o.getAuthor());
            toReturn.setUser(temp);
        }
        return toReturn;
    }

    @NonNull
    private ReviewPost obtainReviewPost(@NonNull ReviewPostObject o) {
        ReviewPost toReturn = new ReviewPost();
        toReturn.setId(o.getId());
        toReturn.setUser(mObjectProcessor.getUserMap().get(o.getAuthor()));
        toReturn.setBody(o.getBody());
        toReturn.setTitle(o.getTitle());
        toReturn.setParent(o.getParent());
        toReturn.setImages(mObjectProcessor.convertToImages(o.getImages()));
        try {
            if ( ! TextUtils.isEmpty(o.getPosted())) {
                toReturn.setPostedAt(mObjectProcessor.getDateFormat().parse(o.getPosted()));
            }
        } catch (ParseException e) {
            Log.e(TAG, "Date parsing failed");
            e.printStackTrace();
        }
        return toReturn;
    }

    /**
     * Each entry is dispatched on its object_type. A type that matches none of the four cases is
     * dropped with no output. A null type throws NullPointerException, as any switch on a String
     * does.
     */
    private List<IFeedItem> obtainFeedItems(List<SingleFeedObject> data) {
        List<IFeedItem> toReturn = new ArrayList<>();
        for (SingleFeedObject o : data) {
            switch (o.getObject_type()) {
                case "article":
                    toReturn.add(obtainArticle(o));
                    break;
                case "review":
                    toReturn.add(obtainReview(o));
                    break;
                case "comment":
                    toReturn.add(obtainComment(o));
                    break;
                case "images_collection":
                    toReturn.add(obtainImagesCollection(o));
                    break;
            }
        }
        return toReturn;
    }

    /**
     * The author and treatment come from the maps and stay null when the id is missing. Only
     * feedPostedAt is parsed.
     */
    private ImageCollection obtainImagesCollection(SingleFeedObject o) {
        ImageCollection toReturn = new ImageCollection();
        toReturn.setId(o.getId());
        toReturn.setObjectType(o.getObject_type());
        toReturn.setAuthor(mObjectProcessor.getUserMap().get(o.getUser()));
        toReturn.setTreatment(mObjectProcessor.getTreatmentMap().get(o.getTreatment()));
        toReturn.setImage(mObjectProcessor.convertToImages(o.getImage()));
        toReturn.setOffset(o.getOffset());
        try {
            if ( ! TextUtils.isEmpty(o.getFeed_posted_at())) {
                toReturn.setFeedPostedAt(mObjectProcessor.getDateFormat().parse(o.getFeed_posted_at()));
            }
        } catch (ParseException e) {
            Log.e(TAG, "Date parsing failed");
            e.printStackTrace();
        }
        return toReturn;
    }

    /**
     * faq and locked are false only for "false" in any letter case. For example, "FALSE" gives
     * false, while "0" or "true" gives true.
     */
    private Comment obtainComment(SingleFeedObject o) {
        Comment toReturn = new Comment();
        toReturn.setId(o.getId());
        toReturn.setObjectType(o.getObject_type());
        toReturn.setIsFaq(!o.getFaq().equalsIgnoreCase("false"));
        toReturn.setIsLocked(!o.getLocked().equalsIgnoreCase("false"));
        toReturn.setOffset(o.getOffset());
        toReturn.setPostCount(o.getPosts_count());
        // Only the feed item's important comment posts are converted here, not the whole thread.
        toReturn.setCommentPosts(obtainPosts(o.getImportantCommentPost()));
        toReturn.setLikes(o.getLikes());
        toReturn.setFeedItemUrl(o.getFeed_item_url());
        try {
            if ( ! TextUtils.isEmpty(o.getFeed_posted_at())) {
                toReturn.setFeedPostedAt(mObjectProcessor.getDateFormat().parse(o.getFeed_posted_at()));
            }
        } catch (ParseException e) {
            Log.e(TAG, "Date parsing failed");
            e.printStackTrace();
        }
        return toReturn;
    }

    /**
     * A null input gives an empty list. Each post is built by obtainCommentPost, so authors that
     * are not in the map stay null.
     */
    private RealmList<CommentPost> obtainPosts(List<CommentPostObject> posts) {
        RealmList<CommentPost> toReturn = new RealmList<>();
        if (posts != null) {
            for (CommentPostObject p : posts) {
                CommentPost temp = obtainCommentPost(p);
                toReturn.add(temp);
            }
        }
        return toReturn;
    }

    @NonNull
    private CommentPost obtainCommentPost(CommentPostObject p) {
        CommentPost toReturn = new CommentPost();
        toReturn.setId(p.getId());
        toReturn.setObjectType(p.getObject_type());
        toReturn.setUser(mObjectProcessor.getUserMap().get(p.getUser()));
        toReturn.setParent(p.getParent());
        toReturn.setComment(p.getComment());
        toReturn.setSubject(p.getSubject());
        toReturn.setBody(p.getBody());
        toReturn.setImages(mObjectProcessor.convertToImages(p.getImage()));
        toReturn.setLikes(p.getLikes());
        toReturn.setIsLiked(p.isHas_liked());
        try {
            if ( ! TextUtils.isEmpty(p.getPosted_at())) {
                toReturn.setPostedAt(mObjectProcessor.getDateFormat().parse(p.getPosted_at()));
            }
        } catch (ParseException e) {
            Log.e(TAG, "Date parsing failed");
            e.printStackTrace();
        }
        return toReturn;
    }

    /**
     * Builds a review from a feed entry. If the treatment is not in the map, a Treatment carrying
     * only the id is used instead, so the result always has a treatment. The overall rating is set
     * only when the entry has one.
     */
    private Review obtainReview(SingleFeedObject o) {
        Review toReturn = new Review();
        toReturn.setId(o.getId());
        toReturn.setObjectType(o.getObject_type());
        toReturn.setIdPost(o.getId_post());
        toReturn.setAuthor(mObjectProcessor.getUserMap().get(o.getAuthor()));
        toReturn.setSurgeon(mObjectProcessor.getUserMap().get(o.getSurgeon()));
        toReturn.setWorthIt(o.getWorth_it());
        toReturn.setTreatment(mObjectProcessor.getTreatmentMap().get(o.getTreatment()));
        toReturn.setPrice(o.getPrice());
        toReturn.setCurrency(o.getCurrency());
        toReturn.setLikes(o.getLikes());
        toReturn.setTitle(o.getTitle());
        toReturn.setBody(o.getBody());
        toReturn.setImage(mObjectProcessor.convertToImages(o.getImages()));
        if (toReturn.getTreatment() == null) {
            Treatment t = new Treatment();
            t.setId(o.getTreatment());
            toReturn.setTreatment(t);
        }
        ReviewRating reviewRating = new ReviewRating();
        if (o.getOverall_rating() != null) {
            reviewRating.setTitle(o.getOverall_rating().getTitle());
            reviewRating.setRating(o.getOverall_rating().getRating());
            toReturn.setOverallRating(reviewRating);
        }
        toReturn.setOffset(o.getOffset());
        // All three dates share one try, so a failure stops the dates after it. For example, an
        // unparsable posted_at leaves lastModifiedAt and feedPostedAt unset even if they are
        // valid.
        try {
            if ( ! TextUtils.isEmpty(o.getPosted_at()))
                toReturn.setPostedAt(mObjectProcessor.getDateFormat().parse(o.getPosted_at()));
            if ( ! TextUtils.isEmpty(o.getLast_modified_at()))
                toReturn.setLastModifiedAt(mObjectProcessor.getDateFormat().parse(o.getLast_modified_at()));
            if ( ! TextUtils.isEmpty(o.getFeed_posted_at()))
                toReturn.setFeedPostedAt(mObjectProcessor.getDateFormat().parse(o.getFeed_posted_at()));
        } catch (ParseException e) {
            Log.e(TAG, "Date parsing failed");
            e.printStackTrace();
        }
        return toReturn;
    }

    /**
     * Builds a review from a full review response. Author, surgeon and treatment are nested
     * objects, and only their ids are used to look up the entries that convertReviewResponse has
     * just put into the maps. A null nested object leaves the matching field unset.
     */
    private Review obtainReview(ReviewObject o) {
        Review toReturn = new Review();
        toReturn.setId(o.getId());
        toReturn.setObjectType(o.getObjectType());
        toReturn.setIdPost(o.getIdPost());
        if (o.getAuthor() != null)
            toReturn.setAuthor(mObjectProcessor.getUserMap().get(o.getAuthor().getId()));
        if (o.getSurgeon() != null)
            toReturn.setSurgeon(mObjectProcessor.getUserMap().get(o.getSurgeon().getId()));
        toReturn.setWorthIt(o.getWorthIt());
        if (o.getTreatment() != null)
            toReturn.setTreatment(mObjectProcessor.getTreatmentMap().get(o.getTreatment().getId()));
        toReturn.setPrice(o.getPrice());
        toReturn.setCurrency(o.getCurrency());
        toReturn.setLikes(o.getLikes());
        toReturn.setTitle(o.getTitle());
        toReturn.setBody(o.getBody());
        toReturn.setImage(mObjectProcessor.convertToImages(o.getImages()));
        // Replies are built with obtainReviewPost, so their users can be null. The stub user is
        // added only when convertReviewPost is called.
        toReturn.setReplies(obtainReviewPosts(o.getReplies()));
        // Ratings are copied in their list order as title and rating pairs. When the list is null,
        // the ratings field is left unset.
        if (o.getRating() != null) {
            RealmList<ReviewRating> ratings = new RealmList<>();
            for (RatingObject ratingObject : o.getRating()) {
                ReviewRating temp = new ReviewRating();
                temp.setTitle(ratingObject.getTitle());
                temp.setRating(ratingObject.getRating());
                ratings.add(temp);
            }
            toReturn.setRatings(ratings);
        }
        try {
            if ( ! TextUtils.isEmpty(o.getPostedAt()))
                toReturn.setPostedAt(mObjectProcessor.getDateFormat().parse(o.getPostedAt()));
            if ( ! TextUtils.isEmpty(o.getLastModifiedAt()))
                toReturn.setLastModifiedAt(mObjectProcessor.getDateFormat().parse(o.getLastModifiedAt()));
        } catch (ParseException e) {
            Log.e(TAG, "Date parsing failed");
            e.printStackTrace();
        }
        return toReturn;
    }

    /**
     * A null input gives an empty list. Input order is kept.
     */
    private RealmList<ReviewPost> obtainReviewPosts(List<ReviewPostObject> replies) {
        RealmList<ReviewPost> toReturn = new RealmList<>();
        if (replies != null) {
            for (ReviewPostObject o : replies) {
                toReturn.add(obtainReviewPost(o));
            }
        }
        return toReturn;
    }

    /**
     * The author is resolved from the user map and can be null. The three dates share one try, so
     * a parse failure leaves every later date unset.
     */
    private Article obtainArticle(SingleFeedObject o) {
        Article toReturn = new Article();
        toReturn.setId(o.getId());
        toReturn.setObjectType(o.getObject_type());
        toReturn.setAuthor(mObjectProcessor.getUserMap().get(o.getAuthor()));
        toReturn.setTitle(o.getTitle());
        toReturn.setPerex(o.getPerex());
        toReturn.setLink(o.getLink());
        toReturn.setOffset(o.getOffset());
        try {
            if ( ! TextUtils.isEmpty(o.getCreate_date()))
                toReturn.setCreateDate(mObjectProcessor.getDateFormat().parse(o.getCreate_date()));
            if ( ! TextUtils.isEmpty(o.getLast_modified()))
                toReturn.setLastModified(mObjectProcessor.getDateFormat().parse(o.getLast_modified()));
            if ( ! TextUtils.isEmpty(o.getFeed_posted_at()))
                toReturn.setFeedPostedAt(mObjectProcessor.getDateFormat().parse(o.getFeed_posted_at()));
        } catch (ParseException e) {
            Log.e(TAG, "Date parsing failed");
            e.printStackTrace();
        }
        return toReturn;
    }

}
