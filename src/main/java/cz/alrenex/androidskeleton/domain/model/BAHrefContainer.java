/*
 * Parcelable pair of before and after hrefs, so the pair can travel in a Bundle or Intent.
 * writeToParcel and the Parcel constructor must agree on field order.
 */
package cz.alrenex.androidskeleton.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Container for a pair of before and after hrefs
 */
public class BAHrefContainer implements Parcelable {
    /**
     * Both fields are final and are set once, by one of the two constructors.
     */
    private final String mAfterHref;
    private final String mBeforeHref;

    /**
     * The public constructor takes the after href first and the before href second.
     */
    public BAHrefContainer(String afterHref, String beforeHref) {
        mAfterHref = afterHref;
        mBeforeHref = beforeHref;
    }

    public String getAfterHref() {
        return mAfterHref;
    }

    public String getBeforeHref() {
        return mBeforeHref;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The before href is written first. The Parcel constructor reads in this same order, so
        // changing one without the other swaps the two values.
        parcel.writeString(mBeforeHref);
        parcel.writeString(mAfterHref);
    }

    public static final Parcelable.Creator<BAHrefContainer> CREATOR
            = new Parcelable.Creator<BAHrefContainer>() {
        public BAHrefContainer createFromParcel(Parcel in) {
            return new BAHrefContainer(in);
        }

        public BAHrefContainer[] newArray(int size) {
            return new BAHrefContainer[size];
        }
    };

    /**
     * Used only by CREATOR, and it reads the fields back in the order writeToParcel wrote them.
     */
    protected BAHrefContainer(Parcel in) {
        mBeforeHref = in.readString();
        mAfterHref = in.readString();
    }
}
