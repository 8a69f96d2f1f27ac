/*
 * Keeps a paged list of conversations in Realm in step with the API and shows the stored query to
 * an attached view. Three entry points set limit, offset and mode before obtainConversations runs:
 * the first download (20, mode 0) when the database is empty, refresh (100, mode 1) otherwise, and
 * loadMore (10, mode 0, with the offset saved through ISpInteractor). Each response is converted,
 * has its users swapped and is upserted. onComplete then either fetches the rest of a short
 * refresh or advances the saved offset before showing the stored list. Deletes remove rows locally
 * first, then call the API once per id.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import android.os.Bundle;

import cz.alrenex.androidskeleton.App;
import cz.alrenex.androidskeleton.domain.model.Conversation;
import cz.alrenex.androidskeleton.domain.model.FollowedUser;
import cz.alrenex.androidskeleton.domain.model.LoggedUser;
import cz.alrenex.androidskeleton.domain.model.User;
import cz.alrenex.androidskeleton.domain.model.converter.ConversationsResponseConverter;
import cz.alrenex.androidskeleton.domain.response.ConversationsResponse;
import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;
import cz.alrenex.androidskeleton.interactor.ISpInteractor;
import cz.alrenex.androidskeleton.interactor.helper.ApiDataObtainingHelper;
import cz.alrenex.androidskeleton.mvp.view.IConversationsView;
import cz.alrenex.androidskeleton.utils.Utils;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.List;

import javax.inject.Inject;

import nucleus.presenter.RxPresenter;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConversationsPresenter extends RxPresenter<IConversationsView> {

  /**
   * Page size for a refresh; when the total is larger, downloadRest fetches the remainder in one
   * more request.
   */
  private static final int REFRESH_LIMIT = 100;
  private static final int LOAD_MORE_LIMIT = 10;
  public static final String TAG = ConversationsPresenter.class.getName();

  @Inject
  IApiInteractor mApiInteractor;

  @Inject
  IDatabaseInteractor mDatabaseInteractor;

  @Inject
  ISpInteractor mISpInteractor;

  /**
   * Total from the latest response's meta, used by the paging arithmetic and passed to the view.
   */
  private int mTotalCount = 0;
  private int mLimit = 0;
  private int mOffset = 0;
  private int mMode = 0;

  /**
   * Once set, loadMore does nothing. It is set when the load-more offset reaches the total, and
   * recomputed from the stored row count in mode 0.
   */
  private boolean mAllIsDownloaded = false;
  /**
   * Null until the first completion or error, so onTakeView shows no data before then.
   */
  private RealmResults<Conversation> mResult = null;
  private boolean mRefreshing = false;
  private boolean mShowProgress = false;

  /**
   * After injection, an empty database triggers the initial download and a non-empty one a
   * refresh.
   */
  @Override
  protected void onCreate(Bundle savedState) {
    super.onCreate(savedState);
    App.getAppComponent().inject(this);
    if (mDatabaseInteractor.getConversations().isEmpty()) {
      downloadConversations();
    } else {
      refresh();
    }
  }

  @Override
  protected void onTakeView(IConversationsView view) {
    super.onTakeView(view);
    showProgress(mShowProgress);
    setRefreshing(mRefreshing);
    if (mResult != null) {
      setDataToView();
    }
  }

  private void downloadConversations() {
    showProgress(true);
    mShowProgress = true;
    mLimit = 20;
    mOffset = 0;
    mMode = 0;
    obtainConversations();
  }

  public void refresh() {
    setRefreshing(true);
    mRefreshing = true;

    mLimit = REFRESH_LIMIT;
    mOffset = 0;
    mMode = 1;
    obtainConversations();
  }

  /**
   * Example: a refresh with limit 100 and a total of 130 gives offset 100 and limit 30, and mode
   * stays 1. In onComplete, 100 + 30 < 130 is false, so the chain stops there.
   */
  private void downloadRest() {
    mOffset = mLimit;
    mLimit = mTotalCount - mLimit;
    obtainConversations();
  }

  /**
   * The offset is read from ISpInteractor, so it persists beyond this presenter instance.
   */
  public void loadMore() {
    if (!mAllIsDownloaded) {
      mLimit = LOAD_MORE_LIMIT;
      mOffset = mISpInteractor.getLoadMoreOffset();
      mMode = 0;
      obtainConversations();
    }
  }

  /**
   * Without a valid logged user no request is made and no callback runs.
   */
  private void obtainConversations() {
    if (isValidUserLogged()) {
      mApiInteractor.getConversations(mLimit, mOffset, mMode)
          .subscribeOn(Schedulers.io())
          .map((ConversationsResponse response) -> {
            // The total is captured on the io thread here and read later in onComplete.
            mTotalCount = response.getMeta().getTotal_count();
            ConversationsResponseConverter converter = new ConversationsResponseConverter();
            return converter.convertConversationsResponseToConversations(response);
          })
          .doOnNext((RealmList<Conversation> list) -> {
            ApiDataObtainingHelper helper = new ApiDataObtainingHelper(mApiInteractor);
            for (Conversation conversation : list) {
              conversation.setUser(helper.replaceUserDataWithSurgeonData(conversation.getUser()));
            }
          })
          .doOnNext(this::storeConversations)
          .compose(deliverLatest())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(this::onComplete, this::onErrorHappened);
    }
  }

  private void storeConversations(RealmList<Conversation> list) {
    Realm temp = mDatabaseInteractor.createRealmInstance();
    try {
      // Upserts by primary key; stored conversations missing from this response are left as they
      // are.
      temp.executeTransaction(realm -> realm.copyToRealmOrUpdate(list));
    } finally {
      temp.close();
    }
  }

  /**
   * Expects an attached view. Rows are deleted locally and the list redrawn before the API calls,
   * so the change shows at once. flatMap sends one request per id and toList waits for all of
   * them; any single failure goes to onDeleteFailed.
   */
  public void deleteConversations(List<Long> ids) {
    if (!ids.isEmpty()) {
      getView().showProgress(true);
      mDatabaseInteractor.deleteConversations(ids);
      setDataToView();
      Observable.from(ids)
          .subscribeOn(Schedulers.io())
          .flatMap(mApiInteractor::deleteSingleConversation)
          .toList()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(this::onDeleteSuccessful, this::onDeleteFailed);
    }
  }

  private void onDeleteSuccessful(List<Response> response) {
    if (getView() != null) {
      getView().onDeleteCompleted(true);
    }
  }

  private void onDeleteFailed(Throwable e) {
    if (e instanceof RetrofitError) {
      RetrofitError error = (RetrofitError) e;
      if (getView() != null) {
        getView().showSnack(Utils.getMessageFromRetrofitError(error));
      }
    }
    e.printStackTrace();
    if (getView() != null) {
      getView().onDeleteCompleted(false);
    }
  }

  private void onComplete(RealmList<Conversation> list) {
    // Only a refresh chains into downloadRest; mode 0 always reaches the else branch.
    boolean hasMore = (mOffset + mLimit < mTotalCount) & (mMode == 1);
    // a refresh that didn't fetch all conversations downloads the rest
    if (hasMore) {
      downloadRest();
    } else {
      // Example: the initial download has limit 20 and offset 0 with a total of 50. Since 20 < 50,
      // the saved offset becomes 20, and a following loadMore of 10 then moves it to 30.
      if (mMode == 0) {
        mISpInteractor.setTotalConversationCount(mTotalCount);
        if (mOffset + mLimit < mTotalCount) {
          mOffset += mLimit;
        } else {
          mOffset = mTotalCount;
          mAllIsDownloaded = true;
        }
        mISpInteractor.setLoadMoreOffset(mOffset);
      }

      mResult = mDatabaseInteractor.getConversations();
      // In mode 0 the flag is recomputed by comparing the stored row count with the saved total; a
      // refresh leaves it unchanged.
      if (!mResult.isEmpty() && mMode == 0) {
        mAllIsDownloaded =
            mResult.size() == mISpInteractor.getTotalConversationCount();
      }

      setDataToView();

      mRefreshing = false;
      mShowProgress = false;
      showProgress(false);
      setRefreshing(false);
    }
  }

  private void setDataToView() {
    if (getView() != null && mResult != null) {
      LoggedUser u = mDatabaseInteractor.getLoggedUser();
      getView().showData(mResult, u, mTotalCount);
    }
  }

  public void resetAdapterData() {
    setDataToView();
  }

  /**
   * Prints every error and shows a message for Retrofit ones, then clears both the refresh and
   * progress indicators.
   */
  private void onErrorHappened(Throwable e) {
    if (e instanceof RetrofitError) {
      RetrofitError error = (RetrofitError) e;
      if (getView() != null) {
        getView().showSnack(Utils.getMessageFromRetrofitError(error));
      }
    }
    e.printStackTrace();
    // Shows whatever is cached so a failed request still leaves a list.
    mResult = mDatabaseInteractor.getConversations();
    if (mResult != null) {
      if (!mResult.isEmpty()) {
        setDataToView();
      }
    }
    mRefreshing = false;
    mShowProgress = false;
    showProgress(false);
    setRefreshing(false);
  }

  /**
   * Valid only when a user is stored for the saved id, and that user has a nonzero id and a
   * nonzero type.
   */
  public boolean isValidUserLogged() {
    User u = mDatabaseInteractor.getUser(mISpInteractor.getLoggedUserId());
    return u != null && u.getId() != 0 && u.getType() != 0;
  }

  public List<FollowedUser> getFollowedUsers() {
    return mDatabaseInteractor.getFollowedUsers();
  }

  public User getLoggedUser() {
    // Returns null when no logged user is stored.
    return mDatabaseInteractor.getLoggedUser() != null ? mDatabaseInteractor.getLoggedUser().getUser() : null;
  }

  private void showProgress(boolean show) {
    if (getView() != null) {
      getView().showProgress(show);
    }
  }

  private void setRefreshing(boolean refreshing) {
    if (getView() != null) {
      getView().setRefreshing(refreshing);
    }
  }
}
