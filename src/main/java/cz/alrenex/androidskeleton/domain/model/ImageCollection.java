/*
 * Realm record of a feed item grouping images a user added for a treatment; like Article, it meets
 * IFeedItemWithAuthor through getId, get/setAuthor and getFeedPostedAt, so the feed can list both
 * kinds together.
 */
package cz.alrenex.androidskeleton.domain.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * A feed item of images added by a user for a treatment.
 */
public class ImageCollection extends RealmObject implements IFeedItemWithAuthor {
    public static final String TAG = ImageCollection.class.getName();

    @PrimaryKey
    private long id;
    private String objectType;
    private User author;
    /**
     * treatment is a linked Treatment object, unlike Image where the treatment is a plain id.
     */
    private Treatment treatment;
    /**
     * Field named image though it holds a list; renaming it renames the Realm column.
     */
    private RealmList<Image> image;
    /**
     * offset and feedPostedAt mirror Article's fields of the same names, which the feed queries
     * read by name, so these names must match.
     */
    private long offset;
    private Date feedPostedAt;

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    @Override
    public User getAuthor() {
        return author;
    }

    @Override
    public void setAuthor(User author) {
        this.author = author;
    }

    public Treatment getTreatment() {
        return treatment;
    }

    public void setTreatment(Treatment treatment) {
        this.treatment = treatment;
    }

    public RealmList<Image> getImage() {
        return image;
    }

    public void setImage(RealmList<Image> image) {
        this.image = image;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    @Override
    public Date getFeedPostedAt() {
        return feedPostedAt;
    }

    public void setFeedPostedAt(Date feedPostedAt) {
        this.feedPostedAt = feedPostedAt;
    }
}
