/*
 * Binds the image view of ImageFragment's layout to its mImage field, throwing through ButterKnife
 * if the id is missing. reset nulls the field again, and onDestroyView triggers that.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cz.alrenex.androidskeleton.R;

public class ImageFragment$$ViewInjector<T extends cz.alrenex.androidskeleton.ui.fragment.ImageFragment>  extends Object implements ButterKnife.Injector<T>  {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
        target.mImage = finder.<ImageView>castView(view, R.id.image, "field 'mImage'");
    }

    @Override public void reset(final T target) {
        target.mImage = null;

    }
}
