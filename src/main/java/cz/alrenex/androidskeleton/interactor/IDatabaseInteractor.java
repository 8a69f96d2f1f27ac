/*
 * Declares the local Realm store: obtaining and closing the Realm instance, running transactions,
 * and reading, storing or deleting cached domain models. Single-object getters look a model up by
 * its id, code or name. Collection getters return either Realm's live RealmResults or plain Lists.
 */
package cz.alrenex.androidskeleton.interactor;

import cz.alrenex.androidskeleton.domain.model.Address;
import cz.alrenex.androidskeleton.domain.model.Article;
import cz.alrenex.androidskeleton.domain.model.Comment;
import cz.alrenex.androidskeleton.domain.model.CommentPost;
import cz.alrenex.androidskeleton.domain.model.Conversation;
import cz.alrenex.androidskeleton.domain.model.Country;
import cz.alrenex.androidskeleton.domain.model.FollowedTreatment;
import cz.alrenex.androidskeleton.domain.model.FollowedUser;
import cz.alrenex.androidskeleton.domain.model.IFeedItem;
import cz.alrenex.androidskeleton.domain.model.Language;
import cz.alrenex.androidskeleton.domain.model.LoggedUser;
import cz.alrenex.androidskeleton.domain.model.Message;
import cz.alrenex.androidskeleton.domain.model.Region;
import cz.alrenex.androidskeleton.domain.model.Review;
import cz.alrenex.androidskeleton.domain.model.ReviewPost;
import cz.alrenex.androidskeleton.domain.model.Treatment;
import cz.alrenex.androidskeleton.domain.model.TreatmentGroup;
import cz.alrenex.androidskeleton.domain.model.User;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.List;

public interface IDatabaseInteractor {
    Realm createRealmInstance();

    Realm getRealm();

    void closeRealm();

    LoggedUser getLoggedUser();

    boolean isUserFavorite(long userId);

    /**
     * Takes a Realm.Transaction, the callback Realm runs inside a single write transaction.
     */
    void executeTransaction(Realm.Transaction transaction);

    void deleteConversations(List<Long> conversationIds);

    User getUser(long userId);

    Article getArticle(long articleId);

    Country getCountry(String code);

    Review getReview(long id);

    ReviewPost getReviewPost(long id);

    Address getAddress(long addressId);

    Conversation getSingleConversation(long conversationId);

    Comment getComment(Long commentId);

    Comment getCommentForCommentPostId(long commentPostId);

    Language getLanguage(String language);

    Region getRegion(long regionId);

    /**
     * The id column is named by a string and the model by a class, so one method serves any model
     * type.
     */
    void deleteRealmObject(String idColumn, long idValue, Class clazz);

    void removeAll();

    CommentPost getCommentPost(long commentPostId);

    List<IFeedItem> getFeedItems();

    TreatmentGroup getTreatmentGroup(Long id);

    RealmResults<TreatmentGroup> getTreatmentGroups();

    Language getLanguageByShortCut(String lang);

    /**
     * Two overloads accept either a single RealmObject or a whole RealmList.
     */
    void storeRealmObject(RealmObject object);

    void storeRealmObject(RealmList realmList);

    void removeFeedItems();

    long getFeedOffset();

    /**
     * Resolves followed treatments into Treatment models; the String overload selects treatments
     * by group name instead.
     */
    List<Treatment> getTreatments(List<FollowedTreatment> followedTreatments);

    /**
     * RealmResults are live result sets bound to the Realm instance that produced them.
     */
    RealmResults<Conversation> getConversations();

    RealmResults<Language> getLanguages();

    RealmResults<Country> getCountries();

    RealmResults<Message> getMessages(long conversationId);

    RealmResults<FollowedTreatment> getFollowedTreatments();

    RealmResults<Treatment> getFavTreatments();

    RealmResults<FollowedUser> getFollowedUsers();

    RealmResults<FollowedUser> getFollowedSurgeons();

    RealmResults<FollowedUser> getFollowedPatients();

    int getNewMessagesCount();

    List<Treatment> getTreatments(String groupName);
}
