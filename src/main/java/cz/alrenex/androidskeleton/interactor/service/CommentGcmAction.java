/*
 * Action built from a comment id and its post id, which generateIntent hands to MainActivity as
 * long extras.
 */
package cz.alrenex.androidskeleton.interactor.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import cz.alrenex.androidskeleton.ui.activity.MainActivity;

/**
 * Notification action that opens MainActivity with the comment and its post id as extras.
 */
public class CommentGcmAction extends AbstractGcmAction {
    public final static String TAG = CommentGcmAction.class.getName();
    public final static int OPEN_COMMENT_REQUEST_CODE = 12;

    private final long mCommentId;
    private final long mCommentPostId;

    public CommentGcmAction(long commentId, long commentPostId) {
        mCommentId = commentId;
        mCommentPostId = commentPostId;
    }

    @Override
    protected PendingIntent generateIntent(@NonNull Context context) {
        Intent i = new Intent(context, MainActivity.class);
        i.putExtra(MainActivity.OPEN_COMMENT_TAG, mCommentId);
        i.putExtra(MainActivity.OPEN_COMMENT_POST_TAG, mCommentPostId);
        // FLAG_CANCEL_CURRENT with the fixed request code 12 cancels the earlier PendingIntent for
        // MainActivity with this code, so only the newest one keeps working, carrying the newest
        // ids.
        return PendingIntent.getActivity(context, OPEN_COMMENT_REQUEST_CODE, i, PendingIntent.FLAG_CANCEL_CURRENT);
    }
}
