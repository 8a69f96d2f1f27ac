package cz.alrenex.androidskeleton.ui.fragment.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.ui.adapter.ImagesPagerAdapter;

import java.util.ArrayList;

/**
 * Dialog fragment for showing images on full screen. Implemented in combination with ViewPager.
 */
public class ImageFullScreenDialogFragment extends DialogFragment {

    /**
     * TAG for dialog fragment.
     */
    public static final String TAG = ImageFullScreenDialogFragment.class.getName();

    private static final String HREF_TAG = "href";

    /**
     * Hrefs and position live in fields, not arguments. Only the hrefs are saved in instance
     * state, so after re-creation the pager starts at position 0.
     */
    private ArrayList<String> hrefs = null;
    private int mStartingPos = 0;

    /**
     * Get instance of {@link ImageFullScreenDialogFragment}.
     * @param hrefs List of strings to be displayed in dialog fragment.
     * @param startingPos Position to start image presentation from.
     * @return Instance of {@link ImageFullScreenDialogFragment}.
     */
    public static ImageFullScreenDialogFragment getInstance(ArrayList<String> hrefs, int startingPos) {
        ImageFullScreenDialogFragment f = new ImageFullScreenDialogFragment();
        // The setters run before the fragment is shown, so the fields are ready by the time
        // onCreateView runs.
        f.setStartingPos(startingPos);
        f.setHrefs(hrefs);
        f.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        return f;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The hrefs are saved so they can be restored when the system re-creates the fragment and
        // the field is empty again.
        outState.putStringArrayList(HREF_TAG, hrefs);
    }

    /**
     * Sets image hrefs to be displayed in dialog fragment.
     * @param imgHref List of image hrefs.
     */
    public void setHrefs(ArrayList<String> imgHref) {
        this.hrefs = imgHref;
    }

    /**
     * Sets index of image to display first.
     * @param startingPos Position to start image showing from.
     */
    public void setStartingPos(int startingPos) {
        this.mStartingPos = startingPos;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A null field means the fragment was re-created rather than built through getInstance. In
        // that case the list comes from saved state.
        if (hrefs == null) {
            hrefs = savedInstanceState.getStringArrayList(HREF_TAG);
        }

        //Setup ViewPager
        View view = getActivity().getLayoutInflater().inflate(R.layout.lay_images_fullscreen, null);
        ViewPager pager = (ViewPager) view.findViewById(R.id.pager_images);
        pager.setAdapter(new ImagesPagerAdapter(getChildFragmentManager(), hrefs));
        pager.setCurrentItem(mStartingPos);

        return view;
    }
}
