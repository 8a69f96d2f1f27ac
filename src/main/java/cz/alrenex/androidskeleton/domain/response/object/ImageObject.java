/*
 * Image record that implements IImage and Parcelable so it can be passed between Android
 * components. writeToParcel flattens all seven fields, and the Parcel constructor, reached through
 * CREATOR, rebuilds them in the same order.
 */
package cz.alrenex.androidskeleton.domain.response.object;

import android.os.Parcel;
import android.os.Parcelable;

import cz.alrenex.androidskeleton.domain.model.IImage;

public class ImageObject implements Parcelable, IImage
{
    long id;
    String object_type;
    String href;
    long user;
    long treatment;
    String title;
    long parent;

    @Override
    public long getId()
    {
        return id;
    }

    public String getObject_type()
    {
        return object_type;
    }

    @Override
    public String getHref()
    {
        return href;
    }

    public long getUser()
    {
        return user;
    }

    public long getTreatment()
    {
        return treatment;
    }

    @Override
    public String getTitle()
    {
        return title;
    }

    @Override
    public long getParent()
    {
        return parent;
    }

    /**
     * These setters let an instance be built by hand after the no-arg constructor, which leaves
     * each long at 0 and each string null.
     */
    public void setId( long id )
    {
        this.id = id;
    }

    public void setObject_type( String object_type )
    {
        this.object_type = object_type;
    }

    public void setHref( String href )
    {
        this.href = href;
    }

    public void setUser( long user )
    {
        this.user = user;
    }

    public void setTreatment( long treatment )
    {
        this.treatment = treatment;
    }

    public void setTitle( String title )
    {
        this.title = title;
    }

    public void setParent( long parent )
    {
        this.parent = parent;
    }

    @Override
    public int describeContents()
    {
        // Returning 0 means the written contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the format: long, string, string, long, long, string, long. The
        // constructor must read in exactly this order, or every later field comes from the wrong
        // bytes.
        dest.writeLong(this.id);
        dest.writeString(this.object_type);
        dest.writeString(this.href);
        dest.writeLong(this.user);
        dest.writeLong(this.treatment);
        dest.writeString(this.title);
        dest.writeLong(this.parent);
    }

    public ImageObject() {
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them; strings written as null come
     * back as null.
     */
    protected ImageObject(Parcel in) {
        this.id = in.readLong();
        this.object_type = in.readString();
        this.href = in.readString();
        this.user = in.readLong();
        this.treatment = in.readLong();
        this.title = in.readString();
        this.parent = in.readLong();
    }

    /**
     * Android looks up this static field to rebuild an ImageObject from a Parcel and to allocate
     * arrays of it.
     */
    public static final Parcelable.Creator<ImageObject> CREATOR = new Parcelable.Creator<ImageObject>() {
        @Override
        public ImageObject createFromParcel(Parcel source) {
            return new ImageObject(source);
        }

        @Override
        public ImageObject[] newArray(int size) {
            return new ImageObject[size];
        }
    };
}
