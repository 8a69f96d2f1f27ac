/*
 * Sends a reply to a comment post and saves the result locally. The constructor loads the target
 * post once, and reply() looks up its parent comment. It then posts the text and the listener's
 * image references through the API, subscribed on the IO scheduler. Finally it converts the
 * response into a CommentPost, stores it under the parent comment and emits it as an ICommentPost.
 */
package cz.alrenex.androidskeleton.mvp.presenter.delegate;

import android.support.annotation.NonNull;

import cz.alrenex.androidskeleton.domain.model.Comment;
import cz.alrenex.androidskeleton.domain.model.CommentPost;
import cz.alrenex.androidskeleton.domain.model.ICommentPost;
import cz.alrenex.androidskeleton.domain.model.User;
import cz.alrenex.androidskeleton.domain.model.converter.FeedResponseConverter;
import cz.alrenex.androidskeleton.domain.response.object.CommentPostObject;
import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;

import io.realm.Realm;

import rx.Observable;
import rx.schedulers.Schedulers;

public class ReplyToCommentDelegate extends AbstractReplyToCommentDelegate {

    public static final String TAG = ReplyToCommentDelegate.class.getName();

    /**
     * Loaded once at construction; both getCommentPost() and reply() use this same object.
     */
    private final CommentPost mCommentPost;

    public ReplyToCommentDelegate(IDatabaseInteractor databaseInteractor, IApiInteractor apiInteractor, IReplyToCommentListener replyToCommentListener, long commentPostId) {
        super(databaseInteractor, apiInteractor, replyToCommentListener);
        mCommentPost = mDatabaseInteractor.getCommentPost(commentPostId);
    }

    @Override
    public ICommentPost getCommentPost() {
        return mCommentPost;
    }

    @Override
    public Observable<ICommentPost> reply(@NonNull String replyText) {
        final long commentPostId = mCommentPost.getId();
        final Comment comment = mDatabaseInteractor.getCommentForCommentPostId(commentPostId);

        // Image references are read when reply() is called, not on subscription; an exception
        // thrown by the doOnNext store becomes onError before the post reaches the subscriber.
        return mApiInteractor
                .postMessage(comment, commentPostId, replyText, mReplyToCommentListener.getImageHrefs())
                .subscribeOn(Schedulers.io())
                .map(this::convertToCommentPost)
                .doOnNext(this::storeCommentPost)
                .map(commentPost -> (ICommentPost) commentPost);
    }

    private void storeCommentPost(CommentPost commentPost) {
        // A fresh Realm instance is needed on this thread; it is closed in the finally block even
        // if a query or the transaction throws.
        Realm temp = mDatabaseInteractor.createRealmInstance();
        try {
            // The parent comment must exist locally, since its post list is changed inside the
            // transaction below.
            Comment comment = temp.where(Comment.class).equalTo("id", commentPost.getComment()).findFirst();
            User user = temp.where(User.class).equalTo("id", commentPost.getUser().getId()).findFirst();

            // Points the post at the stored User row with the same id before the post is copied
            // into Realm.
            commentPost.setUser(user);

            temp.executeTransaction(realm -> {
                // The managed copy returned here, not the converted object, is what goes into the
                // comment's list.
                CommentPost cp = realm.copyToRealmOrUpdate(commentPost);
                comment.getCommentPosts().add(cp);
            });
        } finally {
            temp.close();
        }
    }

    private CommentPost convertToCommentPost(CommentPostObject commentPostObject) {
        FeedResponseConverter c = new FeedResponseConverter();
        return c.convertToCommentPost(commentPostObject);
    }
}
