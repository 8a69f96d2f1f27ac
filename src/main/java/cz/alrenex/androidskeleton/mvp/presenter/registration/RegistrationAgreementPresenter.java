/*
 * Presenter for the registration agreement step; it adds nothing to BaseRxPresenter except its
 * TAG.
 */
package cz.alrenex.androidskeleton.mvp.presenter.registration;

import cz.alrenex.androidskeleton.mvp.presenter.base.BaseRxPresenter;
import cz.alrenex.androidskeleton.mvp.view.registration.IRegistrationAgreementView;

public class RegistrationAgreementPresenter extends BaseRxPresenter<IRegistrationAgreementView> {

    public static final String TAG = RegistrationAgreementPresenter.class.getName();

}
