package cz.alrenex.androidskeleton.mvp.view;

import cz.alrenex.androidskeleton.mvp.view.base.IBaseView;

/**
 * Filters of the surgeon search: area and treatment.
 */
public interface IDoctorsFiltersView extends IBaseView {

    void showFilters(String area, String treatment);
}
