/*
 * Loads one comment with its posts from the API, stores it in Realm and re-reads it from the
 * database to hand to an attached view. init takes the comment id and an optional post id from a
 * Bundle built by createBundle, then getComment fetches, converts, swaps each post's user through
 * ApiDataObtainingHelper, upserts and delivers only the stored id to onComplete. Likes and unlikes
 * refetch the whole comment on success, while a posted reply is converted, stored and appended to
 * the stored comment. Injected fields are filled in onCreate, so every other method depends on
 * that having run.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;

import cz.alrenex.androidskeleton.App;
import cz.alrenex.androidskeleton.domain.model.Comment;
import cz.alrenex.androidskeleton.domain.model.CommentPost;
import cz.alrenex.androidskeleton.domain.model.FollowedUser;
import cz.alrenex.androidskeleton.domain.model.LoggedUser;
import cz.alrenex.androidskeleton.domain.model.User;
import cz.alrenex.androidskeleton.domain.model.converter.FeedResponseConverter;
import cz.alrenex.androidskeleton.domain.response.CommentResponse;
import cz.alrenex.androidskeleton.domain.response.object.CommentPostObject;
import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;
import cz.alrenex.androidskeleton.interactor.IUserActionInteractor;
import cz.alrenex.androidskeleton.interactor.helper.ApiDataObtainingHelper;
import cz.alrenex.androidskeleton.mvp.view.ICommentDetailView;
import cz.alrenex.androidskeleton.utils.FileUtils;
import cz.alrenex.androidskeleton.utils.MixPanelUtils;
import cz.alrenex.androidskeleton.utils.Utils;

import io.realm.Realm;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import nucleus.presenter.RxPresenter;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentDetailPresenter extends RxPresenter<ICommentDetailView> {

  /**
   * Bundle keys written by createBundle and read back by init; a missing key reads as 0.
   */
  public static final String COMMENT_ID_TAG = "comment_id";
  public static final String POST_ID_TAG = "post_id";
  public static final String TAG = CommentDetailPresenter.class.getName();

  @Inject
  IApiInteractor mApiInteractor;

  @Inject
  IDatabaseInteractor mDatabaseInteractor;

  @Inject
  IUserActionInteractor mUserActionInteractor;

  @Inject
  Application mApp;

  private Comment mComment;

  private long mCommentId;

  private long mPostId;

  /**
   * Ids of the most recent like or unlike request, overwritten by each call.
   */
  private long mLikedIdp;

  private long mLikedId;

  /**
   * Remembered even while no view is attached, so onTakeView can reapply it to the next view.
   */
  private boolean mShowLoading = false;

  public static Bundle createBundle(long commentId) {
    // A post id of 0 means there is no post to scroll to, and onComplete then never switches to
    // the reply screen.
    return createBundle(commentId, 0);
  }

  public static Bundle createBundle(long commentId, long commentPostId) {
    Bundle args = new Bundle();
    args.putLong(CommentDetailPresenter.COMMENT_ID_TAG, commentId);
    args.putLong(CommentDetailPresenter.POST_ID_TAG, commentPostId);
    return args;
  }

  /**
   * The mComment == null guard stops a re-attached view from refetching once a comment has loaded.
   * mComment is set only in onComplete, so a second init before the first load finishes starts
   * another request.
   */
  public void init(@NonNull Bundle args) {
    if (mComment == null) {
      mCommentId = args.getLong(CommentDetailPresenter.COMMENT_ID_TAG, 0);
      mPostId = args.getLong(CommentDetailPresenter.POST_ID_TAG, 0);
      getComment();
    }
  }

  /**
   * The request runs on the io scheduler. storeComment passes on only the id, and onComplete
   * re-reads the row on the main thread, because a Realm object cannot be used on a thread other
   * than the one that read it. deliver() holds the result until a view is attached.
   */
  private void getComment() {
    showLoading(true);
    mApiInteractor.getComment(mCommentId).subscribeOn(Schedulers.io())
        .map(this::convertToComment)
        .doOnNext((Comment comment) -> {
          ApiDataObtainingHelper helper = new ApiDataObtainingHelper(mApiInteractor);
          // Each post's user is replaced by whatever the helper returns for it before storage, so
          // the stored posts carry that replacement.
          for (CommentPost cp : comment.getCommentPosts()) {
            cp.setUser(helper.replaceUserDataWithSurgeonData(cp.getUser()));
          }
        })
        .map(this::storeComment)
        .compose(deliver())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onComplete, this::onErrorHappened);
  }

  /**
   * Returns the post id from the Bundle, or 0 when none was passed.
   */
  public long getScrollToPostId(){
    return mPostId;
  }

  @Override protected void onCreate(Bundle savedState) {
    super.onCreate(savedState);
    App.getAppComponent().inject(this);
  }

  /**
   * Reapplies the remembered loading state and any loaded comment to the newly attached view.
   */
  @Override protected void onTakeView(ICommentDetailView view) {
    super.onTakeView(view);
    showLoading(mShowLoading);
    updateView();
  }

  /**
   * Only Retrofit errors produce a message for the user, but every error is printed and clears the
   * loading state.
   */
  private void onErrorHappened(Throwable e) {
    if (e instanceof RetrofitError) {
      RetrofitError error = (RetrofitError) e;
      if (getView() != null) {
        getView().showSnack(Utils.getMessageFromRetrofitError(error));
      }
    }
    e.printStackTrace();
    showLoading(false);
  }

  private void showLoading(boolean show) {
    mShowLoading = show;
    if (getView() != null) {
      getView().showLoading(show);
    }
  }

  private void onComplete(Long commentId) {
    // Re-read by id on the main thread, since the Realm instance used for storing is already
    // closed.
    mComment = mDatabaseInteractor.getComment(commentId);
    updateView();
    // Switches to the reply screen only when a post id was passed and the database holds that
    // comment post. getView() is not null-checked here; deliver() emits only while a view is
    // attached.
    if (mPostId != 0 && mDatabaseInteractor.getCommentPost(mPostId) != null) {
      getView().switchToReplyFragment(mPostId);
    }
    showLoading(false);
  }

  private void updateView() {
    if (getView() != null && mComment != null) {
      getView().setDataToView(mComment);
    }
  }

  private Long storeComment(Comment comment) {
    // A separate Realm instance is opened on the worker thread and closed in finally, even when
    // the transaction throws.
    Realm temp = mDatabaseInteractor.createRealmInstance();
    try {
      temp.executeTransaction(r -> {

        // keep locally tracked paging data of an already stored comment
        Comment old = r.where(Comment.class)
            .equalTo("id", comment.getId())
            .findFirst();
        // The server copy does not carry post count, offset or feed date, so these locally tracked
        // values are copied over from the stored row. Without this the upsert would overwrite
        // them. The date is copied into a new Date rather than shared; a row stored without one
        // keeps none.
        if (old != null) {
          comment.setPostCount(old.getPostCount());
          comment.setOffset(old.getOffset());
          comment.setFeedPostedAt(old.getFeedPostedAt() == null ? null : new Date(old.getFeedPostedAt().getTime()));
        }

        // Inserts the comment or replaces the row that has the same primary key, together with its
        // posts.
        r.copyToRealmOrUpdate(comment);
      });
    } finally {
      temp.close();
    }
    // The id comes from the unmanaged object passed in, so it can still be read after the instance
    // is closed.
    return comment.getId();
  }

  private Comment convertToComment(CommentResponse commentResponse) {
    FeedResponseConverter c = new FeedResponseConverter();
    return c.convertCommentResponse(commentResponse);
  }

  /**
   * Requires a loaded comment with at least one post, because the first post's id is sent along
   * with the body and file paths. Nothing is sent when no view is attached. There is no deliver()
   * in this chain, so its callbacks can run after the view is gone, which is why they check for
   * null.
   */
  public void postMessage(String body, List<String> paths) {
    if (getView() != null) {
      mApiInteractor.postMessage(mComment, mComment.getCommentPosts().first().getId(), body, paths)
          .subscribeOn(Schedulers.io())
          .map(this::convertToCommentPost)
          .map(this::storeCommentPost)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(this::onPostMessageSuccess,
              this::onPostMessageFailure);
    }
  }

  /**
   * Logs an analytics event and calls the API. On success the whole comment is fetched again, so
   * the displayed like state comes from the server. A failure is only printed.
   */
  public void likeComment(long id, long idp) {
    MixPanelUtils.logEvent(mApp, "like");
    mLikedId = id;
    mLikedIdp = idp;
    mApiInteractor.addLikeToPost(mLikedId, mLikedIdp).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onLikeSuccess, this::onLikeFailed);
  }

  private void onLikeSuccess(Response response) {
    getComment();
  }

  private void onLikeFailed(Throwable throwable) {
    throwable.printStackTrace();
  }

  /**
   * Mirrors likeComment: logs "unlike", calls the API and refetches the comment on success.
   */
  public void unLikeComment(long id, long idp) {
    MixPanelUtils.logEvent(mApp, "unlike");
    mLikedId = id;
    mLikedIdp = idp;
    mApiInteractor.removeLikeFromPost(mLikedId, mLikedIdp).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onUnLikeSuccess, this::onUnLikeFailed);
  }

  private void onUnLikeSuccess(Response response) {
    getComment();
  }

  private void onUnLikeFailed(Throwable throwable) {
    throwable.printStackTrace();
  }

  private void onPostMessageFailure(Throwable throwable) {
    if (throwable instanceof RetrofitError) {
      RetrofitError e = (RetrofitError) throwable;
      if (getView() != null) {
        getView().showSnack(Utils.getMessageFromRetrofitError(e));
      }
    }
    throwable.printStackTrace();
  }

  /**
   * Clears temporary files through the view's context. It then re-reads the comment by mCommentId
   * so the newly appended post shows, and tells the view the message was sent.
   */
  private void onPostMessageSuccess(Boolean success) {
    MixPanelUtils.logEvent(mApp, "Discussion Reaction Bottom");
    if (getView() != null) {
      FileUtils.clearTemp(getView().getContext());
    }
    mComment = mDatabaseInteractor.getComment(mCommentId);
    updateView();
    if (getView() != null) {
      getView().onMessageSent();
    }
  }

  /**
   * Reads the stored comment and the post author's stored user on this worker Realm, and gives the
   * post that user, or null if none is stored. It then upserts the post and appends it to the
   * comment's post list in a single transaction. Returns true once this completes; a thrown error
   * reaches onPostMessageFailure instead.
   */
  private Boolean storeCommentPost(CommentPost commentPost) {
    Realm temp = mDatabaseInteractor.createRealmInstance();
    Comment comment =
        temp.where(Comment.class).equalTo("id", mCommentId).findFirst();
    User user = temp.where(User.class).equalTo("id", commentPost.getUser().getId()).findFirst();
    commentPost.setUser(user);
    try {
      temp.executeTransaction(r -> {
        CommentPost cp = r.copyToRealmOrUpdate(commentPost);
        comment.getCommentPosts().add(cp);
      });
    } finally {
      temp.close();
    }
    return true;
  }

  private CommentPost convertToCommentPost(CommentPostObject object) {
    FeedResponseConverter c = new FeedResponseConverter();
    return c.convertToCommentPost(object);
  }

  public LoggedUser getLoggedUser() {
    return mUserActionInteractor.getLoggedUser();
  }

  /**
   * The comment is editable when it is neither an FAQ nor locked, or whenever the logged user is a
   * doctor. For example, a locked non-FAQ comment gives true, then true, then false, and a doctor
   * turns that back to true through the |=. Needs a loaded comment and a non-null logged user.
   */
  public boolean checkIfEditable() {
    LoggedUser loggedUser = getLoggedUser();
    boolean toReturn = true;
    toReturn &= !mComment.getIsFaq();
    toReturn &= !mComment.getIsLocked();
    toReturn |= Utils.isUserDoctor(loggedUser.getUser());
    return toReturn;
  }

  public boolean isUserLogged() {
    return mUserActionInteractor.isUserLogged();
  }

  public List<FollowedUser> getFollowedUsers() {
    return mDatabaseInteractor.getFollowedUsers();
  }

  public boolean isEmailVerified() {
    return mUserActionInteractor.isMailVerified();
  }
}
