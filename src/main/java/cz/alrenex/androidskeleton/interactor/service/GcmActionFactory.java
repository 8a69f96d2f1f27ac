/*
 * Turns a push message's category and JSON payload into an action object. The review and comment
 * categories each read two numeric ids, stored as strings in the JSON, and build the matching
 * action. Any other category, or a JSON read failure, is logged and yields null. Each private
 * helper reads one named field with getString and parses it with Long.parseLong.
 */
package cz.alrenex.androidskeleton.interactor.service;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class GcmActionFactory {
    public static final String TAG = GcmActionFactory.class.getName();

    /**
     * Creates {@link AbstractGcmAction} extension based on message parsed.
     * @return the proper instance of {@link AbstractGcmAction} or null
     */
    @Nullable
    public static AbstractGcmAction createGcmAction(@NonNull String category, @NonNull JSONObject json) {
        try {
            // Matching is exact and case-sensitive. For example, "APN_CATEGORY_REVIEW" with
            // {"review":"5","reviewPost":"9"} gives a ReviewGcmAction(5, 9).
            if(category.equals("APN_CATEGORY_REVIEW")) {
                long reviewId = parseMessageForReviewId(json);
                long reviewPostId = parseMessageForReviewPostId(json);
                return new ReviewGcmAction(reviewId, reviewPostId);
            } else if(category.equals("APN_CATEGORY_COMMENT")) {
                long commentId = parseMessageForCommentId(json);
                long commentPostId = parseMessageForCommentPostId(json);
                return new CommentGcmAction(commentId, commentPostId);
            } else {
                Log.e(TAG, "Unknown parse action");
            }
        } catch (JSONException e) {
            // A missing field makes getString throw JSONException, which ends up here and returns
            // null.
            e.printStackTrace();
            Log.e(TAG, "Error when parsing json String");
        }
        // Reached for unknown categories and after a caught JSON failure, so callers must handle
        // null.
        return null;
    }

    private static long parseMessageForCommentPostId(JSONObject json) throws JSONException {
        return Long.parseLong(json.getString("commentPost"));
    }

    private static long parseMessageForReviewPostId(JSONObject json) throws JSONException {
        return Long.parseLong(json.getString("reviewPost"));
    }

    private static long parseMessageForCommentId(JSONObject json) throws JSONException {
        return Long.parseLong(json.getString("comment"));
    }

    private static long parseMessageForReviewId(JSONObject json) throws JSONException {
        return Long.parseLong(json.getString("review"));
    }
}
