/*
 * Premium purchase screen contract; it adds only an upgrade-completed callback to progress
 * handling.
 */
package cz.alrenex.androidskeleton.mvp.view;

import cz.alrenex.androidskeleton.mvp.view.base.IBaseProgressView;

public interface IBuyPremiumView extends IBaseProgressView {

    void onPremiumUpgraded();

}
