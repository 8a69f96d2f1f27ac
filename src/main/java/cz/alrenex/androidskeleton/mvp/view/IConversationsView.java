/*
 * Conversation list contract for views that depend on the signed-in user; the data arrives as
 * Realm query results, passed together with a LoggedUser and a separate total count.
 */
package cz.alrenex.androidskeleton.mvp.view;

import cz.alrenex.androidskeleton.domain.model.Conversation;
import cz.alrenex.androidskeleton.domain.model.LoggedUser;
import cz.alrenex.androidskeleton.mvp.view.base.IBaseUserDependingView;

import io.realm.RealmResults;

public interface IConversationsView extends IBaseUserDependingView {

    void setRefreshing(boolean refreshing);

    void showData(RealmResults<Conversation> conversations, LoggedUser user, int totalCount);

    void setNoConversations(boolean noConversations);

    /**
     * Carries whether a delete succeeded, so the view handles both the success and the failure
     * outcome.
     */
    void onDeleteCompleted(boolean success);

    void showSnack(String message);
}
