package cz.alrenex.androidskeleton.mvp.view;

import cz.alrenex.androidskeleton.domain.model.Treatment;
import cz.alrenex.androidskeleton.mvp.view.base.IBaseView;

import java.util.List;

public interface IFollowedTreatmentsView extends IBaseView {

    void showTreatments(List<Treatment> treatments);
}
