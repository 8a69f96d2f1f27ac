/*
 * Offers two sign-ins without typing a password. One asks the server to generate a new password
 * for an email; the other logs in with an auth code passed in the screen arguments. Both requests
 * run on io and are observed on the main thread. They pass through Nucleus deliver(), which holds
 * results until a view is attached. mShowProgress remembers the last progress state, so onTakeView
 * can show it again on a newly attached view.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cz.alrenex.androidskeleton.App;
import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.response.CreateTokenResponse;
import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.ISpInteractor;
import cz.alrenex.androidskeleton.mvp.view.ILoginWithoutPasswordView;

import javax.inject.Inject;

import nucleus.presenter.RxPresenter;

import retrofit.client.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginWithoutPasswordPresenter extends RxPresenter<ILoginWithoutPasswordView> {

    /**
     * Shared by createBundleWithAuthCode, which writes the code, and init, which reads it back.
     */
    private static final String AUTH_CODE_KEY = "auth_code";
    public static final String TAG = LoginWithoutPasswordPresenter.class.getName();
    @Inject
    IApiInteractor mApiInteractor;

    @Inject
    ISpInteractor mSpInteractor;

    private boolean mShowProgress = false;

    public static Bundle createBundleWithAuthCode(String authCode) {
        Bundle bundle = new Bundle();
        bundle.putString(AUTH_CODE_KEY, authCode);
        return bundle;
    }

    /**
     * Must run after onCreate, because loginWithAuthCode uses the injected mApiInteractor. If the
     * key maps to null, getString hands the default to loginWithAuthCode.
     */
    public void init(@Nullable Bundle arguments) {
        if (arguments != null && arguments.containsKey(AUTH_CODE_KEY)) {
            loginWithAuthCode(arguments.getString(AUTH_CODE_KEY, ""));
        }
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        App.getAppComponent().inject(this);
    }

    @Override
    protected void onTakeView(ILoginWithoutPasswordView view) {
        super.onTakeView(view);

        // Shows the progress state again on a view attached during or after a request.
        view.showProgress(mShowProgress);
    }

    public void onLoginClicked(@NonNull final String email) {
        showProgress(true);
        mApiInteractor.generateNewPassword(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(deliver())
                .subscribe(this::onSuccess, this::onError);
    }

    private void onError(Throwable throwable) {
        throwable.printStackTrace();
        showProgress(false);
        // deliver() emits only while a view is attached, so getView() is used here without a
        // check.
        getView().showSnack(R.string.login_passwordGenerationFailed);
    }

    private void onSuccess(Response response) {
        showProgress(false);
        getView().goBack();
    }

    private void loginWithAuthCode(@NonNull final String authCode) {
        showProgress(true);

        Observable<CreateTokenResponse> observable = mApiInteractor.loginWithAuthCode(authCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        // The token is saved in doOnNext, ahead of deliver(), so it is stored as soon as the
        // response arrives, even while no view is attached.
        observable
                .doOnNext(mSpInteractor::storeTokenInfo)
                .compose(deliver())
                .subscribe(r -> {
                    showProgress(false);
                    getView().showSnack(R.string.basic_done);
                    getView().openApp();
                }, throwable -> {
                    throwable.printStackTrace();
                    showProgress(false);
                    getView().showSnack(R.string.basic_error);
                });
    }

    private void showProgress(boolean b) {
        // The flag is updated even with no view, so the next onTakeView shows the right state.
        mShowProgress = b;
        if (getView() != null) {
            getView().showProgress(b);
        }
    }
}
