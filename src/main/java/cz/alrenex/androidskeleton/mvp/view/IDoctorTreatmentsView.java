/*
 * Treatment list contract with progress handling: a list of TreatmentObject responses is shown at
 * once, and messages go to a snack.
 */
package cz.alrenex.androidskeleton.mvp.view;

import cz.alrenex.androidskeleton.domain.response.object.TreatmentObject;
import cz.alrenex.androidskeleton.mvp.view.base.IBaseProgressView;

import java.util.List;

public interface IDoctorTreatmentsView extends IBaseProgressView {

    void showData(List<TreatmentObject> treatments);

    void showSnack(String message);
}
