/*
 * Shows a pair of before/after images for one BAHrefContainer. getInstance stores the container as
 * a parcelable argument. onCreateView inflates the layout, binds the two ImageViews, then has
 * Picasso load each href into its view. The bindings are cleared in onDestroyView, so the fragment
 * keeps no views past its view's lifetime.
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
import cz.alrenex.androidskeleton.domain.model.BAHrefContainer;
import cz.alrenex.androidskeleton.ui.fragment.base.BaseFragment;

public class BAImageFragment extends BaseFragment {

    private static final String BA_CONTAINER_TAG = "ba_container_tag";

    public static final String TAG = BAImageFragment.class.getName();

    public static BAImageFragment getInstance(BAHrefContainer container) {
        BAImageFragment f = new BAImageFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(BA_CONTAINER_TAG, container);
        f.setArguments(bundle);
        return f;
    }

    @InjectView(R.id.image_before)
    ImageView mImageBefore;

    @InjectView(R.id.image_after)
    ImageView mImageAfter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ba_image, viewGroup, false);
        // Binding has to come before the Picasso calls, because they load into mImageBefore and
        // mImageAfter.
        ButterKnife.inject(this, v);
        BAHrefContainer container = getArguments().getParcelable(BA_CONTAINER_TAG);
        // With no container in the arguments, both views stay empty and nothing is loaded.
        if (container != null) {
            Picasso.with(getActivity()).load(container.getBeforeHref()).into(mImageBefore);
            Picasso.with(getActivity()).load(container.getAfterHref()).into(mImageAfter);
        }
        return v;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected void initAB() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
