/*
 * Full form of a review, in which the author, surgeon and treatment come as whole objects rather
 * than ids, together with per-criterion ratings and replies.
 */
package cz.alrenex.androidskeleton.domain.response.object;

import java.util.List;

public class ReviewObject extends BaseReviewObject {
    public static final String TAG = ReviewObject.class.getName();
    UserObject author;
    UserObject surgeon;
    TreatmentObject treatment;
    List<RatingObject> rating;
    /**
     * Replies are ReviewPostObject entries, whose getId returns their id_post value.
     */
    List<ReviewPostObject> replies;


    public UserObject getAuthor() { return author; }

    public List<RatingObject> getRating()
    {
        return rating;
    }

    public List<ReviewPostObject> getReplies()
    {
        return replies;
    }

    public UserObject getSurgeon()
    {
        return surgeon;
    }

    public TreatmentObject getTreatment()
    {
        return treatment;
    }

}
