package cz.alrenex.androidskeleton.mvp.view;

import cz.alrenex.androidskeleton.domain.model.LoggedUser;
import cz.alrenex.androidskeleton.mvp.view.base.IBaseProgressView;

/**
 * Screen for editing the logged user's details.
 */
public interface IEditMyDetailsView extends IBaseProgressView {

    void showSnack(String text);

    void setDataToView(LoggedUser loggedUser);

    /**
     * Region and country are passed as their positions in the spinners.
     */
    void showChosenRegion(int position);
    void showChosenCountry(int position);

    void onUserUpdated();
}
