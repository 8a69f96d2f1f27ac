/*
 * Binds UserProfileFragment's avatar, name, location, reviews and follow button, and sends
 * debounced follow clicks to onFollowClicked. reset drops all five references.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cz.alrenex.androidskeleton.R;

/**
 * The type bound ties this injector to UserProfileFragment, whose package-visible fields it writes
 * directly.
 */
public class UserProfileFragment$$ViewInjector<T extends UserProfileFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each id must exist in the layout; a missing one ends inject with the field named in the
        // message.
        view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar'");
        target.mAvatar = finder.castView(view, R.id.avatar, "field 'mAvatar'");
        view = finder.findRequiredView(source, R.id.text_name, "field 'mTextName'");
        target.mTextName = finder.castView(view, R.id.text_name, "field 'mTextName'");
        view = finder.findRequiredView(source, R.id.text_location, "field 'mTextLocation'");
        target.mTextLocation = finder.castView(view, R.id.text_location, "field 'mTextLocation'");
        view = finder.findRequiredView(source, R.id.text_reviews, "field 'mTextReviews'");
        target.mTextReviews = finder.castView(view, R.id.text_reviews, "field 'mTextReviews'");
        view = finder.findRequiredView(source, R.id.btn_follow, "field 'mBtnFollow' and method 'onFollowClicked'");
        target.mBtnFollow = finder.castView(view, R.id.btn_follow, "field 'mBtnFollow'");
        // A click that arrives before the posted re-enable runs is ignored, so one quick double
        // tap toggles follow once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFollowClicked();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.mAvatar = null;
        target.mTextName = null;
        target.mTextLocation = null;
        target.mTextReviews = null;
        target.mBtnFollow = null;
    }
}
