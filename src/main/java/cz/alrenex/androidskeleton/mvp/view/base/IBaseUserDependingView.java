/*
 * View that shows progress and is told when user info changes.
 */
package cz.alrenex.androidskeleton.mvp.view.base;

public interface IBaseUserDependingView extends IBaseProgressView{

    void onUserInfoUpdated();

}
