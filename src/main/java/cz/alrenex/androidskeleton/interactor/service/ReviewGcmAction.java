/*
 * Builds the tap target for a review notification: an explicit intent to MainActivity that carries
 * the review id and its post id as long extras, wrapped in an activity PendingIntent.
 */
package cz.alrenex.androidskeleton.interactor.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import cz.alrenex.androidskeleton.ui.activity.MainActivity;

public class ReviewGcmAction extends AbstractGcmAction {
    public final static String TAG = ReviewGcmAction.class.getName();
    public final static int OPEN_REVIEW_REQUEST_CODE = 11;

    private final long mReviewId;
    private long mReviewPostId;

    public ReviewGcmAction(long reviewId, long reviewPostId) {
        mReviewId = reviewId;
        mReviewPostId = reviewPostId;
    }

    @Override
    protected PendingIntent generateIntent(@NonNull Context context) {
        Intent i = new Intent(context, MainActivity.class);
        i.putExtra(MainActivity.OPEN_REVIEW_TAG, mReviewId);
        i.putExtra(MainActivity.OPEN_REVIEW_POST_TAG, mReviewPostId);
        // The request code is fixed, and PendingIntent matching ignores extras, so
        // FLAG_CANCEL_CURRENT replaces any earlier review PendingIntent; only the latest ids stay
        // live.
        return PendingIntent.getActivity(context, OPEN_REVIEW_REQUEST_CODE, i, PendingIntent.FLAG_CANCEL_CURRENT);
    }
}
