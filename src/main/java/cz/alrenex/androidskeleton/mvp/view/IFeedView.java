/*
 * Feed screen contract for user-dependent views: it receives feed items, followed treatments and
 * followed users, and controls the end of paging, refreshing, resetting and filter widget
 * visibility.
 */
package cz.alrenex.androidskeleton.mvp.view;

import cz.alrenex.androidskeleton.domain.model.IFeedItem;
import cz.alrenex.androidskeleton.domain.model.Treatment;
import cz.alrenex.androidskeleton.domain.model.User;
import cz.alrenex.androidskeleton.mvp.view.base.IBaseUserDependingView;

import java.util.List;

public interface IFeedView extends IBaseUserDependingView {

    void setNoMoreFeed(boolean noMoreFeed);

    void setFeedItems(List<IFeedItem> feedItems);

    void setFollowedTreatments(List<Treatment> treatments);

    void setFollowedUsers(List<User> users);

    /**
     * The only method here that returns a value, so the caller fetches this string from the view.
     */
    String getAllTreatmentsString();

    void showSnack(String text);

    void resetFeedItems();

    void showRefreshing(boolean show);

    void showFilterWidget(boolean show);
}
