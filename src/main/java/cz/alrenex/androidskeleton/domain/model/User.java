/*
 * Realm-stored user keyed by id, holding profile fields, an avatar, address, email and phone
 * lists, assisting-to links, and a rating with a total. Reviews use it as both author and surgeon,
 * and LoggedUser uses it for the signed-in user. All members are plain accessors: nothing
 * validates input, derives one field from another or copies lists on the way in or out.
 */
package cz.alrenex.androidskeleton.domain.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class User extends RealmObject {
    public static final String TAG = User.class.getName();

    /**
     * Primary key, so two User objects with the same id map to a single stored record.
     */
    @PrimaryKey
    private long id;

    private String objectType;
    private int presentationLevel;
    /**
     * type and presentationLevel are raw ints, and no mapping to named values exists in this
     * class.
     */
    private int type;

    private Avatar avatar;

    private Date createdAt;
    private Date lastActivityAt;
    /**
     * Kept in the same Realm record as the rest of the profile, so it is persisted wherever the
     * user is.
     */
    private String loginHash;

    private RealmList<Address> addresses;
    private String name;

    private String defaultLanguage;
    private RealmList<Email> emails;
    private RealmList<Phone> phones;
    private boolean isTransparent;
    private boolean isAssistant;
    /**
     * Like the other RealmList fields, the list is stored as given by the setter.
     */
    private RealmList<AssistingTo> assistingTo;

    /**
     * rating and total are stored independently, and rating is not recomputed when total changes.
     */
    private float rating;
    private int total;

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public float getRating() {
        return rating;
    }

    public int getTotal() {
        return total;
    }

    public RealmList<AssistingTo> getAssistingTo() {
        return assistingTo;
    }

    public void setAssistingTo(RealmList<AssistingTo> assistingTo) {
        this.assistingTo = assistingTo;
    }

    /**
     * Boolean getters use the isX form while their setters use setIsX, so the names do not form a
     * standard bean pair.
     */
    public boolean isAssistant() {
        return isAssistant;
    }

    public void setIsAssistant(boolean isAssistant) {
        this.isAssistant = isAssistant;
    }

    public boolean isTransparent() {
        return isTransparent;
    }

    public void setIsTransparent(boolean isTransparent) {
        this.isTransparent = isTransparent;
    }

    public RealmList<Phone> getPhones() {
        return phones;
    }

    public void setPhones(RealmList<Phone> phones) {
        this.phones = phones;
    }

    public RealmList<Email> getEmails() {
        return emails;
    }

    public void setEmails(RealmList<Email> emails) {
        this.emails = emails;
    }

    public String getDefaultLanguage() {
        return defaultLanguage;
    }

    public void setDefaultLanguage(String defaultLanguage) {
        this.defaultLanguage = defaultLanguage;
    }

    public long getId() {
        return id;
    }

    public String getObjectType() {
        return objectType;
    }

    public int getPresentationLevel() {
        return presentationLevel;
    }

    public int getType() {
        return type;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Date getLastActivityAt() {
        return lastActivityAt;
    }

    public String getLoginHash() {
        return loginHash;
    }

    public RealmList<Address> getAddresses() {
        return addresses;
    }

    public String getName() {
        return name;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    /**
     * Changes the primary key. Any code that has stored this user under the old id refers to a
     * different record afterwards.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public void setPresentationLevel(int presentationLevel) {
        this.presentationLevel = presentationLevel;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setLastActivityAt(Date lastActivityAt) {
        this.lastActivityAt = lastActivityAt;
    }

    public void setLoginHash(String loginHash) {
        this.loginHash = loginHash;
    }

    public void setAddresses(RealmList<Address> addresses) {
        this.addresses = addresses;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Replaces the avatar reference as given, with no copy.
     */
    public void setAvatar(Avatar avatar) {
        this.avatar = avatar;
    }
}
