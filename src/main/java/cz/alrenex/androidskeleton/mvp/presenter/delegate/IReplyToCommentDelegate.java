/*
 * Contract a presenter uses to read the post being answered and to send reply text as an
 * Observable of the resulting post.
 */
package cz.alrenex.androidskeleton.mvp.presenter.delegate;

import android.support.annotation.NonNull;

import cz.alrenex.androidskeleton.domain.model.ICommentPost;

import rx.Observable;

public interface IReplyToCommentDelegate {
    ICommentPost getCommentPost();
    Observable<ICommentPost> reply(@NonNull String replyText);
}
