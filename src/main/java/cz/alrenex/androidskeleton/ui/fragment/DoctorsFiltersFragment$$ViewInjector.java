/*
 * Binds the two filter buttons in DoctorsFiltersFragment's view to its fields and sends their
 * clicks to onFilterClicked. inject finds each required view by id in the source, casts it into
 * the target's field, then attaches a click listener; reset nulls both fields.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cz.alrenex.androidskeleton.R;

public class DoctorsFiltersFragment$$ViewInjector<T extends DoctorsFiltersFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent, and the description string names the field
        // and method in that error.
        view = finder.findRequiredView(source, R.id.btn_doctor_filters_location, "field 'mBtnLocation' and method 'onFilterClicked'");
        target.mBtnLocation = finder.castView(view, R.id.btn_doctor_filters_location, "field 'mBtnLocation'");
        // Both listeners call the same method, so onFilterClicked tells the buttons apart by the
        // clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onFilterClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_doctor_filters_treatment, "field 'mBtnTreatment' and method 'onFilterClicked'");
        target.mBtnTreatment = finder.castView(view, R.id.btn_doctor_filters_treatment, "field 'mBtnTreatment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onFilterClicked(clickedView);
            }
        });
    }

    @Override
    public void reset(T target) {
        target.mBtnLocation = null;
        target.mBtnTreatment = null;
    }
}
