package cz.alrenex.androidskeleton.mvp.view;

import cz.alrenex.androidskeleton.domain.response.object.UserObject;
import cz.alrenex.androidskeleton.mvp.view.base.IBaseView;

/**
 * A surgeon's profile with the surgeon's presence.
 */
public interface IDoctorProfileView extends IBaseView {

    void showData(UserObject surgeon);

    void setDoctorPresenceStatus(boolean doctorOnline);
}
