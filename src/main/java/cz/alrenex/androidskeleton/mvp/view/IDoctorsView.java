package cz.alrenex.androidskeleton.mvp.view;

import cz.alrenex.androidskeleton.domain.model.DoctorPresence;
import cz.alrenex.androidskeleton.domain.response.object.UserObject;
import cz.alrenex.androidskeleton.mvp.view.base.IBaseProgressView;

import java.util.List;

/**
 * Paged doctor list.
 */
public interface IDoctorsView extends IBaseProgressView {

    /**
     * False stops further page loads once the last page is reached.
     */
    void setContinueLoading(boolean canContinueLoading);

    /**
     * The flag decides whether an empty or failed result shows an error message.
     */
    void showData(List<UserObject> response, String title, boolean showErrorMessage);

    void onDoctorPresenceChanged(DoctorPresence presence);

}
