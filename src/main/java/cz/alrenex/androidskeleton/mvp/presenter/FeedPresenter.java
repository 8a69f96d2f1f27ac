/*
 * Loads the logged user's feed from the API, filtered by followed users, followed treatments, a
 * minimal rating and the enabled object types, caches the items in Realm and pushes the cached
 * list to whichever IFeedView is attached. onCreate injects dependencies, records the logged user
 * id, starts the first refresh and only then registers on the EventBus; onTakeView chooses between
 * refreshing again and reusing the stored list. mProgressing marks a request in flight, mFeedItems
 * holds the list last read from the database, and mFilterText holds the comma-joined filter tags
 * used to detect changes between attaches. Each request runs conversion, author replacement and
 * the Realm write on the io scheduler, then ends on the main thread in onFeedObtained or
 * onErrorHappened.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cz.alrenex.androidskeleton.App;
import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.event.RefreshFeedEvent;
import cz.alrenex.androidskeleton.domain.model.FollowedTreatment;
import cz.alrenex.androidskeleton.domain.model.FollowedUser;
import cz.alrenex.androidskeleton.domain.model.IFeedItem;
import cz.alrenex.androidskeleton.domain.model.IFeedItemWithAuthor;
import cz.alrenex.androidskeleton.domain.model.LoggedUser;
import cz.alrenex.androidskeleton.domain.model.Review;
import cz.alrenex.androidskeleton.domain.model.Treatment;
import cz.alrenex.androidskeleton.domain.model.User;
import cz.alrenex.androidskeleton.domain.model.converter.FeedResponseConverter;
import cz.alrenex.androidskeleton.domain.response.FeedResponse;
import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;
import cz.alrenex.androidskeleton.interactor.ISpInteractor;
import cz.alrenex.androidskeleton.interactor.IUserActionInteractor;
import cz.alrenex.androidskeleton.interactor.helper.ApiDataObtainingHelper;
import cz.alrenex.androidskeleton.mvp.presenter.base.BaseRxPresenter;
import cz.alrenex.androidskeleton.mvp.view.IFeedView;
import cz.alrenex.androidskeleton.utils.Utils;

import de.greenrobot.event.EventBus;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedPresenter extends BaseRxPresenter<IFeedView> {

    public static final String TAG = FeedPresenter.class.getName();

    @Inject
    IApiInteractor mApiInteractor;

    @Inject
    IDatabaseInteractor mDatabaseInteractor;

    @Inject
    IUserActionInteractor mUserActionInteractor;

    @Inject
    ISpInteractor mSpInteractor;

    @Inject
    EventBus mBus;

    /**
     * Id of the logged user when the feed was last loaded; onTakeView compares it with the current
     * id to detect a login or logout.
     */
    private long mUserId;

    /**
     * Comma-joined filter tags taken at the last attach or updateFilter; it starts empty, so the
     * first onTakeView never takes the filter-changed branch.
     */
    private String mFilterText = "";

    /**
     * Null while a refresh is pending or after a failed one; otherwise the full cached list read
     * from the database, handed to the view as is.
     */
    private List<IFeedItem> mFeedItems = null;

    /**
     * True from refreshFeed until onFeedObtained or onErrorHappened, and restored on the view
     * whenever a view attaches.
     */
    private boolean mProgressing = false;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // The interactors are null until this call, so every use of them must come after it.
        App.getAppComponent().inject(this);

        //must be after injection
        mUserId = mUserActionInteractor.getLoggedUserId();

        refreshFeed();

        // Needed for onEvent(RefreshFeedEvent) to be delivered; it is undone in onDestroy.
        mBus.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBus.unregister(this);
    }

    @Override
    protected void onTakeView(IFeedView view) {
        super.onTakeView(view);

        // A view that attaches while a request is in flight, for example after being recreated,
        // gets the progress indicator back.
        showProgress(mProgressing);

        // Each branch is skipped while a request is in flight, so its result is not fetched twice.
        // Example: a stored filter "A,B" against a current "A" triggers a refresh, while an empty
        // stored filter never compares.
        if (!TextUtils.isEmpty(mFilterText) && !mFilterText.equals(getFilterText()) && !mProgressing) {
            //filter has changed since leaving the view,
            //so invalidate existing items in recyclerview and get new ones
            mUserId = mUserActionInteractor.getLoggedUserId();
            refreshFeed();
        } else if (mUserId != mUserActionInteractor.getLoggedUserId() && !mProgressing) {
            //user has logged in/logged out, refresh feed
            mUserId = mUserActionInteractor.getLoggedUserId();
            refreshFeed();
        } else if (!mProgressing) {
            //otherwise just get list of feed items that are already stored
            setItemsToView();
        }

        // Taken after the branch choice so that the next attach compares against the tags current
        // at this one.
        mFilterText = getFilterText();
        setFollowedItems(view);
    }

    /**
     * The offset comes from the database, so the next page merges into the cache, and
     * onFeedObtained then shows every cached page.
     */
    public void loadMore() {
        //obtain data for feed
        long offset = mDatabaseInteractor.getFeedOffset();
        obtainFeed(offset);
    }

    /**
     * The order matters: the flags and view are reset, the filter is rebuilt, and the cached items
     * are deleted before the fetch from offset 0, so onFeedObtained reads back only the new page.
     */
    public void refreshFeed() {
        mProgressing = true;
        showRefreshing(true);

        mFeedItems = null;

        updateFilter();

        //remove all cache feed items from database
        viewIfExists().subscribe(IFeedView::resetFeedItems);
        mDatabaseInteractor.removeFeedItems();
        //obtain data for feed
        obtainFeed(0);
    }

    /**
     * Followed ids are sent as comma-joined strings; a null list gives "". Example: followed users
     * 3 and 7 give users = "3,7".
     */
    private void obtainFeed(long offset) {
        List<FollowedUser> followedUsers = getFollowedUsers();
        List<FollowedTreatment> followedTreatments = getFollowedTreatments();

        String users = "";
        if (followedUsers != null) {
            List<String> userIds = new ArrayList<>();
            for (FollowedUser fu : followedUsers) {
                userIds.add(Long.toString(fu.getUserId()));
            }
            users = TextUtils.join(",", userIds);
        }

        String treatments = "";
        if (followedTreatments != null) {
            List<String> treatmentIds = new ArrayList<>();
            for (FollowedTreatment ft : followedTreatments) {
                treatmentIds.add(Long.toString(ft.getId()));
            }
            treatments = TextUtils.join(",", treatmentIds);
        }

        int rating = mSpInteractor.getMinimalRatings();

        String objectTypes = getObjectTypesString();

        // subscribeOn keeps the request, the conversion, the author replacement and the Realm
        // write off the main thread, and observeOn moves only the view updates back to it.
        mApiInteractor.getFeed(offset, treatments, users, objectTypes, rating)
                .subscribeOn(Schedulers.io())
                .map(this::convertToFeedItems)
                .doOnNext(items -> {
                    //replace all users by surgeons
                    ApiDataObtainingHelper helper = new ApiDataObtainingHelper(mApiInteractor);

                    for (IFeedItem feedItem : items) {
                        if (feedItem instanceof IFeedItemWithAuthor) {
                            IFeedItemWithAuthor withAuthor = (IFeedItemWithAuthor) feedItem;

                            // Each item that has an author gets the author returned by the helper;
                            // other items pass through unchanged.
                            withAuthor.setAuthor(helper.replaceUserDataWithSurgeonData(withAuthor.getAuthor()));
                        }
                    }
                })
                .doOnNext(this::storeFeedItems)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFeedObtained, this::onErrorHappened);
    }

    /**
     * Opens its own Realm instance, since it runs on the io thread; finally closes that instance
     * even when the transaction throws.
     */
    private void storeFeedItems(List<IFeedItem> items) {
        Realm temp = mDatabaseInteractor.createRealmInstance();
        try {
            temp.executeTransaction(realm -> {
                for (IFeedItem item : items) {
                    if (item instanceof Review) {
                        Review r = (Review) item;
                        // Points the review at the Treatment already stored with the same id
                        // instead of the one from the response; if none is stored, the treatment
                        // becomes null.
                        Treatment t = realm.where(Treatment.class).equalTo("id", r.getTreatment().getId()).findFirst();
                        r.setTreatment(t);
                    }
                    // Items that are not RealmObjects are not cached, so they never show after
                    // onFeedObtained reloads from the database.
                    if (item instanceof RealmObject) {
                        RealmObject o = (RealmObject) item;
                        realm.copyToRealmOrUpdate(o);
                    }
                }
            });
        } finally {
            temp.close();
        }
    }

    private List<IFeedItem> convertToFeedItems(FeedResponse response) {
        FeedResponseConverter c = new FeedResponseConverter();
        return c.convertFeedResponseToFeedItems(response);
    }

    private void onFeedObtained(List<IFeedItem> items) {
        // An empty page marks the end of the feed.
        viewIfExists().subscribe(v -> v.setNoMoreFeed(items.isEmpty()));

        mProgressing = false;
        mFeedItems = mDatabaseInteractor.getFeedItems();

        setItemsToView();

        showProgress(false);
        showRefreshing(false);
    }

    private void showProgress(boolean show) {
        viewIfExists().subscribe(v -> v.showProgress(show));
    }

    private void showRefreshing(boolean show) {
        viewIfExists().subscribe(v -> v.showRefreshing(show));
    }

    /**
     * Returns "" with no logged user. Otherwise it lists treatment names (getTreatmentUnknown for
     * an empty name), or the view's all-treatments string when none are followed, then the names
     * of followed users found in the database. Example: treatments "X" and "" plus user "Y" give
     * "X,<unknown text>,Y".
     */
    private String getFilterText() {
        LoggedUser user = mUserActionInteractor.getLoggedUser();

        if (user == null) {
            return "";
        }

        List<String> tags = new ArrayList<>();

        //add treatments to tags
        List<Treatment> treatments = mDatabaseInteractor.getTreatments(mDatabaseInteractor.getFollowedTreatments());

        if (treatments == null || treatments.isEmpty()) {
            // Uses getView() directly; the shown callers reach this only from onTakeView or inside
            // viewIfExists, where a view is attached.
            tags.add(getView().getAllTreatmentsString());
        } else {
            for (Treatment t : treatments) {
                if (!TextUtils.isEmpty(t.getName())) {
                    tags.add(t.getName());
                } else {
                    tags.add(t.getTreatmentUnknown());
                }
            }
        }

        //add followed users to tags
        List<FollowedUser> users = mDatabaseInteractor.getFollowedUsers();
        for (FollowedUser u : users) {
            User temp = mDatabaseInteractor.getUser(u.getUserId());
            if (temp != null) {
                tags.add(temp.getName());
            }
        }

        return TextUtils.join(",", tags);
    }

    private void setItemsToView() {
        viewIfExists().subscribe(v -> {
                    v.setFeedItems(mFeedItems);
                }
        );
    }

    /**
     * A snackbar is shown only for a RetrofitError: the connection message for the NETWORK kind,
     * otherwise the message from Utils. Any other throwable is only printed. The view then gets
     * mFeedItems, which is null after a failed refresh.
     */
    private void onErrorHappened(Throwable throwable) {
        throwable.printStackTrace();

        if (throwable instanceof RetrofitError) {
            RetrofitError e = (RetrofitError) throwable;
            if (e.getKind().equals(RetrofitError.Kind.NETWORK)) {
                viewIfExists().subscribe(v -> v.showSnack(R.string.error_connection));
            } else {
                viewIfExists().subscribe(v -> v.showSnack(Utils.getMessageFromRetrofitError(e)));
            }
        }

        mProgressing = false;
        setItemsToView();

        showProgress(false);
        showRefreshing(false);
    }

    /**
     * The EventBus delivers events to this method by its name and parameter type; the cache and
     * the view list are cleared here and then again by refreshFeed.
     */
    public void onEvent(RefreshFeedEvent refreshFeedEvent) {
        mFeedItems = null;
        mDatabaseInteractor.removeFeedItems();
        viewIfExists().subscribe(IFeedView::resetFeedItems);

        refreshFeed();
    }

    public List<FollowedUser> getFollowedUsers() {
        return mDatabaseInteractor.getFollowedUsers();
    }

    /**
     * Followed users that have no stored User are skipped, so the result can be shorter than the
     * followed list.
     */
    private List<User> getUsers() {
        List<User> tags = new ArrayList<>();

        //collect stored users for all followed users
        List<FollowedUser> users = mDatabaseInteractor.getFollowedUsers();
        for (FollowedUser u : users) {
            User temp = mDatabaseInteractor.getUser(u.getUserId());
            if (temp != null) {
                tags.add(temp);
            }
        }

        return tags;
    }

    private List<FollowedTreatment> getFollowedTreatments() {
        return mDatabaseInteractor.getFollowedTreatments();
    }

    private List<Treatment> getTreatments() {
        List<Treatment> treatments = mDatabaseInteractor.getTreatments(mDatabaseInteractor.getFollowedTreatments());
        // A null result becomes an empty list so that setFollowedItems can call isEmpty on it.
        return treatments == null ? new ArrayList<>() : treatments;
    }

    public boolean isUserDoctor() {
        LoggedUser loggedUser = mUserActionInteractor.getLoggedUser();
        // False when no user is logged in.
        return loggedUser != null ? Utils.isUserDoctor(loggedUser.getUser()) : false;
    }

    /**
     * Does nothing without an attached view; otherwise it rebuilds mFilterText and the followed
     * items on that view.
     */
    public void updateFilter() {
        viewIfExists().subscribe(v -> {
            mFilterText = getFilterText();
            setFollowedItems(v);
        });
    }

    private void setFollowedItems(IFeedView view) {
        List<Treatment> treatments = getTreatments();
        List<User> users = getUsers();
        // The filter widget is shown when at least one followed treatment or one stored followed
        // user exists.
        view.showFilterWidget(!treatments.isEmpty() || !getUsers().isEmpty());
        view.setFollowedTreatments(treatments);
        view.setFollowedUsers(users);
    }

    public boolean isEmailVerified() {
        return mUserActionInteractor.isMailVerified();
    }

    /**
     * Article and video are always requested; comment, image and review are added per setting.
     * With all three on, the result is "article,video,comment,image,review".
     */
    @NonNull
    private String getObjectTypesString() {
        List<String> objectTypesList = new ArrayList<>();

        objectTypesList.add("article");
        objectTypesList.add("video");

        if (mSpInteractor.isDiscussionActive()) {
            objectTypesList.add("comment");
        }
        if (mSpInteractor.arePhotosActive()) {
            objectTypesList.add("image");
        }
        if (mSpInteractor.areReviewsActive()) {
            objectTypesList.add("review");
        }

        return TextUtils.join(",", objectTypesList);
    }
}
