/*
 * Full-screen viewer that loads one image href with Picasso into the injected ImageView.
 * getInstance stores the href in a plain field rather than in arguments. onSaveInstanceState
 * therefore writes it to the saved state, and onCreateView reads it back when the field is empty
 * after the system recreates the fragment. The title and getGAName both return null, initAB does
 * nothing and the stripe bar is turned off.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.ui.fragment.base.BaseFragment;

public class ImageFragment extends BaseFragment {

    private static final String HREF_TAG = "image_href";

    public static final String TAG = ImageFragment
            .class.getName();

    /**
     * The href is set on the instance, not through setArguments, so it survives recreation only
     * through onSaveInstanceState.
     */
    public static ImageFragment getInstance(String href) {
        ImageFragment f = new ImageFragment();
        f.setHref(href);
        return f;
    }

    @InjectView(R.id.image)
    ImageView mImage;

    private String mHref = null;

    public void setHref(String href) {
        this.mHref = href;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(HREF_TAG, mHref);
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    public String getGAName() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Null after system recreation, since only the field held the href.
        if (mHref == null) {
            mHref = savedInstanceState.getString(HREF_TAG);
        }

        final View v = inflater.inflate(R.layout.image_layout, container, false);
        ButterKnife.inject(this, v);

        Picasso.with(getActivity()).load(mHref).into(mImage);

        return v;
    }

    @Override
    protected void initAB() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    protected boolean withStripeBar() {
        return false;
    }
}
