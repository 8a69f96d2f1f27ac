/*
 * Presenter of the surgeon search filters, keeping its state only in the settings through
 * mSpInteractor. onTakeView shows the stored location and treatment labels, and onItemChosen
 * writes the chosen item's ids and its label, then shows the labels read back from the settings.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import android.os.Bundle;

import cz.alrenex.androidskeleton.App;
import cz.alrenex.androidskeleton.domain.model.Treatment;
import cz.alrenex.androidskeleton.domain.response.object.UserObject;
import cz.alrenex.androidskeleton.interactor.ISpInteractor;
import cz.alrenex.androidskeleton.mvp.presenter.base.BaseRxPresenter;
import cz.alrenex.androidskeleton.mvp.view.IDoctorsFiltersView;

import javax.inject.Inject;

/**
 * Filters of the surgeon search: the chosen destination or treatment is stored as the preferred
 * one, which the surgeon list reads.
 */
public class DoctorsFiltersPresenter extends BaseRxPresenter<IDoctorsFiltersView> {

    public static final String TAG = DoctorsFiltersPresenter.class.getName();

    @Inject ISpInteractor mSpInteractor;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Injection has to precede onTakeView, which reads mSpInteractor.
        App.getAppComponent().inject(this);
    }

    @Override
    protected void onTakeView(IDoctorsFiltersView view) {
        super.onTakeView(view);
        view.showFilters(mSpInteractor.getPreferredSearchLocationString(), mSpInteractor.getPreferredTreatmentString());
    }

    /**
     * A destination (search type 10) or a treatment (type 11); anything else is ignored.
     */
    public void onItemChosen(Object item) {
        if (item instanceof UserObject.Address.Destination) {
            UserObject.Address.Destination destination = (UserObject.Address.Destination) item;
            // Country, region and city go in as the search filter, while the name stored next is
            // only the label; both are written so the label matches the filter.
            mSpInteractor.storePreferredSearchLocation(destination.getCountry(), destination.getRegion(), destination.getCity());
            mSpInteractor.storePreferredSearchLocationString(destination.getName());
        } else if (item instanceof Treatment) {
            Treatment treatment = (Treatment) item;
            mSpInteractor.storePreferredSearchTreatmentId(treatment.getId());
            mSpInteractor.storePreferredTreatmentString(treatment.getName());
        }
        // The labels are read back from the settings, the same keys onTakeView reads, so a view
        // attached later also shows the choice.
        viewIfExists().subscribe(v -> v.showFilters(mSpInteractor.getPreferredSearchLocationString(),
                mSpInteractor.getPreferredTreatmentString()));
    }
}
