/*
 * Base for the reply delegates: it holds the database, API and listener objects that subclasses
 * use to load the post being answered, send the reply and read the attached image references.
 */
package cz.alrenex.androidskeleton.mvp.presenter.delegate;

import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;

public abstract class AbstractReplyToCommentDelegate implements IReplyToCommentDelegate {

    public static final String TAG = AbstractReplyToCommentDelegate.class.getName();

    protected final IDatabaseInteractor mDatabaseInteractor;
    protected final IApiInteractor mApiInteractor;
    /**
     * Asked for image references only when a reply is sent, not when the delegate is built.
     */
    protected final IReplyToCommentListener mReplyToCommentListener;

    protected AbstractReplyToCommentDelegate(IDatabaseInteractor databaseInteractor, IApiInteractor apiInteractor, IReplyToCommentListener replyToCommentListener) {
        this.mDatabaseInteractor = databaseInteractor;
        this.mApiInteractor = apiInteractor;
        this.mReplyToCommentListener = replyToCommentListener;
    }


}
