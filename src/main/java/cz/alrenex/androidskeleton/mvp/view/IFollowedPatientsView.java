package cz.alrenex.androidskeleton.mvp.view;

import cz.alrenex.androidskeleton.domain.model.User;
import cz.alrenex.androidskeleton.mvp.view.base.IBaseView;

import java.util.List;

public interface IFollowedPatientsView extends IBaseView {

    void showData(List<User> followedPatients);
}
