/*
 * Binds the four footer views of the review detail list into a ReviewFooterViewHolder. inject
 * looks each view up by its resource id and casts it to the field's type, and reset clears the
 * same fields so the holder drops its view references.
 */
package cz.alrenex.androidskeleton.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cz.alrenex.androidskeleton.R;

public class ReviewCommentPostAdapter$ReviewFooterViewHolder$$ViewInjector<T extends ReviewCommentPostAdapter.ReviewFooterViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a footer layout without one of these ids fails during inject
        // instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.doctor_layout, "field 'layoutDoctor'");
        target.layoutDoctor = finder.castView(view, R.id.doctor_layout, "field 'layoutDoctor'");
        view = finder.findRequiredView(source, R.id.doctor_review_avatar, "field 'avatarWidgetDoctor'");
        target.avatarWidgetDoctor = finder.castView(view, R.id.doctor_review_avatar, "field 'avatarWidgetDoctor'");
        view = finder.findRequiredView(source, R.id.doctor_review_name, "field 'txtDoctorName'");
        target.txtDoctorName = finder.castView(view, R.id.doctor_review_name, "field 'txtDoctorName'");
        view = finder.findRequiredView(source, R.id.rating_review_detail, "field 'mRatingWidget'");
        target.mRatingWidget = finder.castView(view, R.id.rating_review_detail, "field 'mRatingWidget'");
    }

    @Override public void reset(T target) {
        target.layoutDoctor = null;
        target.avatarWidgetDoctor = null;
        target.txtDoctorName = null;
        target.mRatingWidget = null;
    }
}
