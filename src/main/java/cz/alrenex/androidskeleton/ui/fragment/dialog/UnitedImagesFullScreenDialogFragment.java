/*
 * Shows a mixed list of images in a full-screen ViewPager. getInstance turns the list into
 * Parcelables so it can be kept in the fragment arguments: Strings and IImage objects are wrapped
 * as HrefItem holding just the href, and other Parcelables are kept as they are. onCreateView
 * reverses this, turning each HrefItem back into its plain href String. It passes the result to
 * UnitedImagesPagerAdapter and opens the pager at the stored starting position. Objects that are
 * none of these types are logged and dropped.
 */
package cz.alrenex.androidskeleton.ui.fragment.dialog;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.model.IImage;
import cz.alrenex.androidskeleton.ui.adapter.UnitedImagesPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Presents images screen, implemented in combination with {@link cz.alrenex.androidskeleton.ui.adapter.UnitedImagesPagerAdapter}
 * <p>For proper use pass as argument list containing objects which implement Parcelable, or raw strings.</p>
 * <p>Objects which are neither Parcelable, strings nor images will be skipped.</p>
 * @see cz.alrenex.androidskeleton.ui.adapter.UnitedImagesPagerAdapter
 */
public class UnitedImagesFullScreenDialogFragment extends DialogFragment {

    /***
     * TAG for dialog fragment.
     */
    public static final String TAG = UnitedImagesFullScreenDialogFragment.class.getName();

    private static final String IMAGES_TAG = "images";
    private static final String STARTING_POINT_TAG = "starting_point";

    /**
     * Get instance of {@link UnitedImagesFullScreenDialogFragment}
     * @param items list of some object, hrefItems will be added if list contains some non Parcelable objects
     */
    public static UnitedImagesFullScreenDialogFragment getInstance(List<Object> items, int startingPoint) {
        final UnitedImagesFullScreenDialogFragment f = new UnitedImagesFullScreenDialogFragment();
        final Bundle b = new Bundle();
        b.putInt(STARTING_POINT_TAG, startingPoint);
        final ArrayList<Parcelable> parcelables = new ArrayList<>();
        for (Object o : items) {
            // Parcelable is tested first, so an IImage that is also Parcelable is stored whole
            // rather than reduced to its href.
            if (o instanceof Parcelable) {
                parcelables.add((Parcelable) o);
            } else if (o instanceof String) {
                parcelables.add(new HrefItem((String) o));
            } else if (o instanceof IImage) {
                // Only the href survives, so the adapter later receives a String instead of the
                // IImage.
                parcelables.add(new HrefItem(((IImage) o).getHref()));
            } else {
                Log.e(TAG, "Object does not implement Parcelable interface.");
            }
        }
        // startingPoint is stored as given and applied to the list that is left after filtering.
        b.putParcelableArrayList(IMAGES_TAG, parcelables);
        f.setArguments(b);
        f.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so the layout's root layout params are not applied here.
        final View view = getActivity().getLayoutInflater().inflate(R.layout.lay_images_fullscreen, null);
        ViewPager pager = (ViewPager) view.findViewById(R.id.pager_images);
        ArrayList<Parcelable> parcelables = getArguments().getParcelableArrayList(IMAGES_TAG);
        List<Object> images = new ArrayList<>();
        if (null != parcelables) {
            for (Parcelable p : parcelables) {
                // Unwrapping means the adapter sees raw Strings, exactly as callers pass them, and
                // never sees HrefItem.
                if (p instanceof HrefItem) {
                    images.add(((HrefItem) p).getHref());
                } else {
                    images.add(p);
                }
            }
        }
        pager.setAdapter(new UnitedImagesPagerAdapter(getActivity(), images, false));
        // Falls back to the first page when no position is stored.
        pager.setCurrentItem(getArguments().getInt(STARTING_POINT_TAG, 0));
        return view;
    }

    /**
     * Lets plain hrefs travel inside the Parcelable list. Because it is private, every HrefItem in
     * the arguments comes from getInstance.
     */
    private static class HrefItem implements Parcelable {

        private final String mHref;

        public HrefItem(String href) {
            mHref = href;
        }

        /**
         * Reads the single string that writeToParcel writes, so the two must stay in the same
         * order.
         */
        protected HrefItem(Parcel in) {
            mHref = in.readString();
        }

        @Override
        public int describeContents() {
            // Returns 0 because no special objects such as file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(mHref);
        }

        public String getHref() {
            return mHref;
        }

        /**
         * Parcelable needs this static CREATOR to rebuild HrefItem instances when the arguments
         * are unparceled.
         */
        public static final Creator<HrefItem> CREATOR = new Creator<HrefItem>() {
            @Override
            public HrefItem createFromParcel(Parcel in) {
                return new HrefItem(in);
            }

            @Override
            public HrefItem[] newArray(int size) {
                return new HrefItem[size];
            }
        };
    }
}
