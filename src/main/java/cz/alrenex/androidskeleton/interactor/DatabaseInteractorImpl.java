/*
 * Serves the app's data-access interface from one Realm opened when the object is built, mostly by
 * querying a model class and returning either the first match or a live result set. Writes and
 * deletes run inside transactions on that same instance. Comment, ImageCollection, Review and
 * Article together make up the feed, which is read, measured for its lowest offset and cleared as
 * one group. The Language table is filled from a fixed map the first time any language lookup
 * finds it empty. After closeRealm the field is null, so no query or write method should be called
 * after it.
 */
package cz.alrenex.androidskeleton.interactor;

import cz.alrenex.androidskeleton.domain.comparator.FeedItemComparator;
import cz.alrenex.androidskeleton.domain.model.Address;
import cz.alrenex.androidskeleton.domain.model.Article;
import cz.alrenex.androidskeleton.domain.model.Comment;
import cz.alrenex.androidskeleton.domain.model.CommentPost;
import cz.alrenex.androidskeleton.domain.model.Conversation;
import cz.alrenex.androidskeleton.domain.model.Country;
import cz.alrenex.androidskeleton.domain.model.FollowedTreatment;
import cz.alrenex.androidskeleton.domain.model.FollowedUser;
import cz.alrenex.androidskeleton.domain.model.IFeedItem;
import cz.alrenex.androidskeleton.domain.model.ImageCollection;
import cz.alrenex.androidskeleton.domain.model.Language;
import cz.alrenex.androidskeleton.domain.model.LoggedUser;
import cz.alrenex.androidskeleton.domain.model.Message;
import cz.alrenex.androidskeleton.domain.model.Region;
import cz.alrenex.androidskeleton.domain.model.Review;
import cz.alrenex.androidskeleton.domain.model.ReviewPost;
import cz.alrenex.androidskeleton.domain.model.Treatment;
import cz.alrenex.androidskeleton.domain.model.TreatmentGroup;
import cz.alrenex.androidskeleton.domain.model.User;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class DatabaseInteractorImpl implements IDatabaseInteractor {

    public static final String TAG = DatabaseInteractorImpl.class.getName();

    /**
     * The one Realm that every query and transaction here uses; the constructor sets it and
     * closeRealm nulls it.
     */
    private Realm mRealm = null;

    @Override
    public Realm createRealmInstance() {
        // Realm instances belong to the thread that opened them, so this interactor should be used
        // on the thread that constructed it.
        return Realm.getDefaultInstance();
    }

    @Inject
    public DatabaseInteractorImpl() {
        // Every later query runs on the instance obtained here; none of the methods reopen it.
        mRealm = createRealmInstance();
    }

    @Override
    public Comment getComment(Long id) {
        RealmQuery<Comment> query = mRealm.where(Comment.class);
        query.equalTo("id", id);
        // findFirst gives null when no Comment has this id.
        return query.findFirst();
    }

    @Override
    public Comment getCommentForCommentPostId(long id) {
        // The post stores only a comment id, so a second lookup is needed; the result is null if
        // either lookup finds nothing.
        CommentPost cp = mRealm.where(CommentPost.class).equalTo("id",id).findFirst();

        Comment toReturn = null;
        if (cp != null) {
            RealmQuery<Comment> query = mRealm.where(Comment.class);
            query.equalTo("id", cp.getComment());
            toReturn = query.findFirst();
        }
        return toReturn;
    }

    @Override
    public List<IFeedItem> getFeedItems() {

        List<IFeedItem> toReturn = new ArrayList<IFeedItem>();
        // The same four feed classes are listed again in removeFeedItems and getFeedOffset, so a
        // new feed type must be added in all three places.
        Class[] classes = {Comment.class, ImageCollection.class, Review.class, Article.class};

        for (Class c : classes) {
            // The class changes on each pass, so the results stay raw; rows with offset 0 are
            // skipped, and the per-class date order is replaced by the comparator sort after the
            // loop.
            RealmResults temp = mRealm.where(c).notEqualTo("offset", 0).findAllSorted("feedPostedAt", Sort.DESCENDING);
            for (Object o : temp) {
                toReturn.add((IFeedItem) o);
            }
        }

        //sort list
        Collections.sort(toReturn, new FeedItemComparator());
        return toReturn;
    }

    @Override
    public long getFeedOffset() {
        // The Comment minimum replaces the starting 0 outright, but each other class can only
        // lower the value: Comment min 5 and Review min 3 give 3, while no Comments and Review min
        // 3 give 0.
        long toReturn = 0;
        // min returns null for a class with no rows, which is why each class is checked before its
        // value is read.
        if (mRealm.where(Comment.class).min("offset") != null) {
            toReturn = mRealm.where(Comment.class).min("offset").longValue();
        }
        if (mRealm.where(ImageCollection.class).min("offset") != null) {
            long offset = mRealm.where(ImageCollection.class).min("offset").longValue();
            if (offset < toReturn) {
                toReturn = offset;
            }
        }
        if (mRealm.where(Review.class).min("offset") != null) {
            long offset = mRealm.where(Review.class).min("offset").longValue();
            if (offset < toReturn) {
                toReturn = offset;
            }
        }
        if (mRealm.where(Article.class).min("offset") != null) {
            long offset = mRealm.where(Article.class).min("offset").longValue();
            if (offset < toReturn) {
                toReturn = offset;
            }
        }
        return toReturn;
    }

    @Override
    public Review getReview(long id) {
        RealmQuery<Review> query = mRealm.where(Review.class);
        query.equalTo("id", id);
        return query.findFirst();
    }



    @Override
    public Article getArticle(long id) {
        RealmQuery<Article> query = mRealm.where(Article.class);
        query.equalTo("id", id);
        return query.findFirst();
    }


    @Override
    public Country getCountry(String country) {
        // Country ids are strings, unlike the numeric ids of the other models.
        return mRealm.where(Country.class).equalTo("id", country).findFirst();
    }

    @Override
    public Region getRegion(long regionId) {
        return mRealm.where(Region.class).equalTo("id", regionId).findFirst();
    }


    @Override
    public LoggedUser getLoggedUser() {
        RealmQuery<LoggedUser> query = mRealm.where(LoggedUser.class);
        // Only one LoggedUser row is expected; if there are several, the first is returned.
        return query.findFirst();
    }

    @Override
    public List<Treatment> getTreatments(List<FollowedTreatment> feedTreatments) {
        // Stays null, not an empty list, when the input is null or empty.
        RealmResults<Treatment> toReturn = null;

        if ((feedTreatments != null) && (!feedTreatments.isEmpty())) {

            RealmQuery<Treatment> realmQuery = mRealm.where(Treatment.class);

            // Chains the ids with or between neighbours, so ids 4, 7, 9 become id == 4 or id == 7
            // or id == 9.
            for (int i = 0; i < feedTreatments.size(); i++) {
                realmQuery.equalTo("id", feedTreatments.get(i).getId());
                if (i < feedTreatments.size() - 1) {
                    realmQuery.or();
                }
            }

            toReturn = realmQuery.findAll();
        }
        return toReturn;
    }

    @Override
    public List<Treatment> getTreatments(String query) {
        // Matches the text as a case-insensitive substring of either name or nameDeAccent.
        return mRealm.where(Treatment.class).contains("name", query, Case.INSENSITIVE).or().contains("nameDeAccent", query, Case.INSENSITIVE).findAll();
    }

    @Override
    public RealmResults<FollowedTreatment> getFollowedTreatments() {
        return mRealm.where(FollowedTreatment.class).findAll();
    }

    @Override
    public RealmResults<FollowedUser> getFollowedUsers() {
        return mRealm.where(FollowedUser.class).findAll();
    }

    @Override
    public RealmResults<FollowedUser> getFollowedSurgeons() {
        // Type 1 selects surgeons and getFollowedPatients takes every other type, so the two
        // results together cover getFollowedUsers.
        return mRealm.where(FollowedUser.class).equalTo("type", 1).findAll();
    }

    @Override
    public RealmResults<FollowedUser> getFollowedPatients() {
        return mRealm.where(FollowedUser.class).notEqualTo("type", 1).findAll();
    }

    @Override
    public RealmResults<Language> getLanguages() {
        // Seeds the table on first use so the query below has rows to return.
        if (mRealm.where(Language.class).findAll().isEmpty()) {
            initLanguages();
        }

        return mRealm.where(Language.class).findAll();
    }

    @Override
    public Language getLanguage(String defaultLanguage) {
        if (mRealm.where(Language.class).findAll().isEmpty()) {
            initLanguages();
        }

        // Case-insensitive match on the display name; null if none matches.
        return mRealm.where(Language.class).equalTo("fullName", defaultLanguage, Case.INSENSITIVE).findFirst();

    }

    @Override
    public Language getLanguageByShortCut(String language) {
        if (mRealm.where(Language.class).findAll().isEmpty()) {
            initLanguages();
        }

        Language toReturn = mRealm.where(Language.class).equalTo("shortCut", language, Case.INSENSITIVE).findFirst();
        if (toReturn == null) {
            // Falls back to "en", which initLanguages derives from "en_GB"; the result is null
            // only if that row is missing.
            toReturn = mRealm.where(Language.class).equalTo("shortCut", "en", Case.INSENSITIVE).findFirst();
        }
        return toReturn;
    }

    @Override
    public Realm getRealm() {
        // Callers get the shared instance itself, so closing it outside closeRealm also affects
        // this object.
        return mRealm;
    }

    @Override
    public void closeRealm() {
        // The null check lets closeRealm be called more than once.
        if (mRealm != null) {
            mRealm.close();
            mRealm = null;
        }
    }



    @Override
    public User getUser(long id) {
        RealmQuery<User> query = mRealm.where(User.class);
        query.equalTo("id", id);
        return query.findFirst();
    }

    @Override
    public void executeTransaction(Realm.Transaction t){
        // Runs the transaction synchronously on the shared Realm and returns only after it
        // finishes.
        mRealm.executeTransaction(t);
    }

    @Override
    public void removeFeedItems() {
        Class[] classes = {Comment.class, ImageCollection.class, Review.class, Article.class};
        // All four classes are emptied in one transaction, so the feed is either fully cleared or
        // left unchanged.
        mRealm.executeTransaction(r -> {
            for (Class c : classes) {
                r.clear(c);
            }
        });
    }

    @Override
    public int getNewMessagesCount() {
        // Filters the already sorted conversation results, so the count covers only conversations
        // flagged isNew.
        return (int) getConversations().where().equalTo("isNew", true).count();
    }

    @Override
    public CommentPost getCommentPost(long commentPostId) {
        RealmQuery<CommentPost> query = mRealm.where(CommentPost.class);
        query.equalTo("id", commentPostId);
        return query.findFirst();
    }

    @Override
    public ReviewPost getReviewPost(long reviewPostId) {
        RealmQuery<ReviewPost> query = mRealm.where(ReviewPost.class);
        query.equalTo("id", reviewPostId);
        return query.findFirst();
    }

    @Override
    public boolean isUserFavorite(long idu) {
        // A user counts as a favourite when any FollowedUser row has this userId.
        FollowedUser followedUser = mRealm.where(FollowedUser.class).equalTo("userId", idu).findFirst();
        return followedUser != null;
    }

    @Override
    public RealmResults<Conversation> getConversations() {
        RealmQuery<Conversation> query = mRealm.where(Conversation.class);
        RealmResults<Conversation> toReturn = query.findAll();
        // Orders conversations with the most recent reply first.
        toReturn.sort("lastReplyAt", Sort.DESCENDING);
        return toReturn;
    }

    @Override
    public RealmResults<Message> getMessages(long conversationId) {
        RealmQuery<Message> query = mRealm.where(Message.class);
        query.equalTo("conversationId", conversationId);
        // Messages come back in ascending id order.
        return query.findAllSorted("id");
    }

    @Override
    public RealmResults<TreatmentGroup> getTreatmentGroups() {
        return mRealm.where(TreatmentGroup.class).findAllSorted("id");
    }

    @Override
    public RealmResults<Country> getCountries() {
        return mRealm.where(Country.class).findAllSorted("id");
    }

    @Override
    public Conversation getSingleConversation(long conversationId) {
        RealmQuery<Conversation> query = mRealm.where(Conversation.class);
        query.equalTo("id", conversationId);
        return query.findFirst();
    }

    @Override
    public Address getAddress(long id) {
        RealmQuery<Address> query = mRealm.where(Address.class);
        query.equalTo("id", id);
        return query.findFirst();
    }

    @Override
    public TreatmentGroup getTreatmentGroup(Long id) {
        RealmQuery<TreatmentGroup> query = mRealm.where(TreatmentGroup.class);
        query.equalTo("id", id);
        return query.findFirst();
    }

    @Override
    public RealmResults<Treatment> getFavTreatments() {
        RealmQuery<Treatment> query = mRealm.where(Treatment.class);
        // Favourite treatments are the ones flagged isTop.
        query.equalTo("isTop", true);
        return query.findAll();
    }


    @Override
    public void storeRealmObject(RealmObject object) {
        mRealm.executeTransaction(realm -> {
            // Inserts the object, or overwrites the stored row that has the same primary key.
            realm.copyToRealmOrUpdate(object);
        });
    }

    @Override
    public void storeRealmObject(RealmList list) {
        mRealm.executeTransaction(realm -> {
            // Each element is inserted or updated by primary key in a single transaction.
            realm.copyToRealmOrUpdate(list);
        });

    }

    @Override
    public void deleteRealmObject(String column, long id, Class c) {
        // The column value is matched against id as a long, and only the first matching row is
        // removed.
        RealmObject realmObject = mRealm.where(c).equalTo(column, id).findFirst();
        mRealm.executeTransaction(realm -> {
            realmObject.removeFromRealm();
        });
    }

    @Override
    public void deleteConversations(List<Long> ids) {
        // an unfiltered query would match every conversation
        if (ids.isEmpty()) {
            return;
        }
        RealmQuery<Conversation> query = mRealm.where(Conversation.class);
        for (int i = 0; i < ids.size(); i++) {
            // The first id starts the condition and each later id is joined with or, so the query
            // never begins with a dangling or.
            if (i == 0) {
                query.equalTo("id", ids.get(i));
            } else {
                query.or().equalTo("id", ids.get(i));
            }
        }
        RealmResults<Conversation> results = query.findAll();
        // Clearing the results deletes the matched conversations.
        mRealm.executeTransaction(realm ->
                results.clear());
    }

    @Override
    public void removeAll() {
        // Language and Treatment rows are not in this list, so they survive a reset.
        Class[] classes = {Comment.class, ImageCollection.class, Review.class, Article.class, Conversation.class, FollowedTreatment.class, FollowedUser.class};

        mRealm.executeTransaction(realm -> {
            // The LoggedUser row is kept; only its user link is cleared before the other classes
            // are emptied.
            LoggedUser loggedUser = realm.where(LoggedUser.class).findFirst();
            if (loggedUser != null) {
                loggedUser.setUser(null);
            }

            for (Class c : classes) {
                realm.clear(c);
            }
        });
    }


    /**
     * Builds one Language per locale key: the id is the whole key and shortCut is the text before
     * '_', so "pt_PT" gives "pt".
     */
    private void initLanguages() {
        Map<String, String> languageMap = new HashMap<>();
        languageMap.put("en_GB", "English");
        languageMap.put("de_DE", "Deutsch");
        languageMap.put("es_ES", "Español");
        languageMap.put("fr_FR", "Français");
        languageMap.put("pt_PT", "Português");
        languageMap.put("it_IT", "Italiano");
        languageMap.put("pl_PL", "Polski");
        languageMap.put("cs_CZ", "Čeština");
        languageMap.put("nl_NL", "Netherlands");
        languageMap.put("sk_SK", "Slovensky");
        languageMap.put("ru_RU", "по-русски");
        languageMap.put("ro_RO", "Românește");
        languageMap.put("hr_HR", "Hrvatski");
        languageMap.put("ar_SA", "عربي");

        // Iteration order does not matter because each row is stored by its own key.
        Set<String> keys = languageMap.keySet();

        RealmList<Language> list = new RealmList<>();
        for (String key : keys) {
            Language temp = new Language();
            temp.setId(key);
            temp.setFullName(languageMap.get(key));
            temp.setShortCut(key.substring(0, key.indexOf('_')));
            list.add(temp);
        }
        // Stored in its own transaction through the list overload of storeRealmObject.
        storeRealmObject(list);
    }

}
