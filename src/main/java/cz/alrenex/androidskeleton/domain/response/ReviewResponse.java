/*
 * Response carrying a single review as its data, plus a linked section of reply authors.
 */
package cz.alrenex.androidskeleton.domain.response;

import com.google.gson.annotations.SerializedName;

import cz.alrenex.androidskeleton.domain.response.base.DataResponse;
import cz.alrenex.androidskeleton.domain.response.object.ReviewObject;
import cz.alrenex.androidskeleton.domain.response.object.UserObject;

import java.util.List;

public class ReviewResponse extends DataResponse<ReviewObject> {
    public static final String TAG = ReviewResponse.class.getName();

    Linked linked;

    public Linked getLinked() {
        return linked;
    }

    public static class Linked {
        /**
         * The JSON key contains a dot, which no Java field name can hold, so the annotation maps
         * it to repliesAuthors.
         */
        @SerializedName("replies.author")
        List<UserObject> repliesAuthors;

        public List<UserObject> getRepliesAuthors() {
            return repliesAuthors;
        }
    }
}
