package cz.alrenex.androidskeleton.ui.fragment.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.model.BAHrefContainer;
import cz.alrenex.androidskeleton.ui.adapter.BAImagesPagerAdapter;

import java.util.ArrayList;

/**
 * Dialog fragment for showing images on full screen for BA.
 */
public class BAImageFullScreenDialogFragment extends DialogFragment {

    /**
     * TAG for dialog fragment.
     */
    public static final String TAG = BAImageFullScreenDialogFragment.class.getName();

    private static final String BA_CONTAINER_LIST_TAG = "container_list_tag";
    private static final String STARTING_POS_TAG = "starting_position";

    /**
     * Get instance of {@link BAImageFullScreenDialogFragment}.
     * @param startingPos Position of image to be displayed first.
     * @param  hrefs List of href containers to be displayed.
     * @return Instance of {@link BAImageFullScreenDialogFragment}.
     */
    public static BAImageFullScreenDialogFragment getInstance(ArrayList<BAHrefContainer> hrefs, int startingPos) {
        BAImageFullScreenDialogFragment f = new BAImageFullScreenDialogFragment();
        Bundle b = new Bundle();
        // Arguments are kept when the fragment is re-created, so the list and start position are
        // read back from here instead of being held in fields.
        b.putParcelableArrayList(BA_CONTAINER_LIST_TAG, hrefs);
        b.putInt(STARTING_POS_TAG, startingPos);
        f.setArguments(b);
        // The no-title style lets the pager fill the dialog. It must be set before the dialog is
        // created, which is why it is set in the factory.
        f.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.lay_images_fullscreen, container, false);
        ArrayList<BAHrefContainer> baHrefContainers = getArguments().getParcelableArrayList(BA_CONTAINER_LIST_TAG);
        ViewPager pager = (ViewPager) view.findViewById(R.id.pager_images);
        pager.setAdapter(new BAImagesPagerAdapter(getChildFragmentManager(), baHrefContainers));
        // A missing position defaults to the first image. ViewPager clamps an out-of-range index
        // to the pages that exist.
        pager.setCurrentItem(getArguments().getInt(STARTING_POS_TAG,0));
        return view;
    }
}
