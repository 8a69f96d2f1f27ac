package cz.alrenex.androidskeleton.mvp.view;

import cz.alrenex.androidskeleton.domain.model.User;
import cz.alrenex.androidskeleton.mvp.view.base.IBaseView;

import java.util.List;

public interface IFollowedSurgeonsView extends IBaseView {

    void showData(List<User> followedSurgeons);
}
