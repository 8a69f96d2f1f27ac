/*
 * Registration agreement step view with no methods beyond the base view.
 */
package cz.alrenex.androidskeleton.mvp.view.registration;

import cz.alrenex.androidskeleton.mvp.view.base.IBaseView;

public interface IRegistrationAgreementView extends IBaseView {
}
