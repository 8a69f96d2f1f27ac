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
     * True scrolls the list back to the top, as after a fresh load.
     */
    void showData(List<UserObject> surgeons, String query, boolean scrollToTop);

    void onDoctorPresenceChanged(DoctorPresence presence);

}
