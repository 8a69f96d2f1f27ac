/*
 * Signs a user in with a name and password or with a social-login access token, saves the returned
 * token info and the device language, and then tells the view the user is logged in. Both login
 * methods cache the request observable in mTokenResponse and hand it to obtainTokenInfo. That
 * method subscribes on the io scheduler and saves the token before switching to the main thread.
 * It then routes the result to the view on success or to onErrorHappened on failure. While a
 * result is pending, a newly attached view resubscribes to the same cached observable.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.AccessToken;

import cz.alrenex.androidskeleton.App;
import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.response.CreateTokenResponse;
import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;
import cz.alrenex.androidskeleton.interactor.ISpInteractor;
import cz.alrenex.androidskeleton.mvp.presenter.base.BaseRxPresenter;
import cz.alrenex.androidskeleton.mvp.view.ILoginView;
import cz.alrenex.androidskeleton.utils.Utils;

import java.util.Locale;

import javax.inject.Inject;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter extends BaseRxPresenter<ILoginView>
{

    public static final String TAG = LoginPresenter.class.getName();

    @Inject
    IApiInteractor mApiInteractor;

    @Inject
    ISpInteractor mSpInteractor;

    @Inject
    IDatabaseInteractor mDatabaseInteractor;

    /**
     * Kept so onDropView can stop delivery to a view that is going away; the request itself keeps
     * running inside the cached observable.
     */
    private Subscription mSubscription;

    /**
     * Non-null only while a login result is still pending; onTakeView checks it to resume that
     * login on a new view.
     */
    private Observable<CreateTokenResponse> mTokenResponse;

    @Override
    protected void onCreate(Bundle savedState)
    {
        super.onCreate(savedState);
        App.getAppComponent().inject(this);
    }

    @Override
    protected void onTakeView(ILoginView view)
    {
        super.onTakeView(view);
        if (mTokenResponse != null)
        {
            showProgress(true);
            obtainTokenInfo();
        }
    }

    @Override
    public void onDropView()
    {
        super.onDropView();
        if (mSubscription != null)
        {
            mSubscription.unsubscribe();
        }
    }

    public void login(String name, String pwd)
    {
        showProgress(true);
        // cache() means that a resubscription from onTakeView receives the same response instead
        // of sending the login request a second time.
        mTokenResponse = mApiInteractor.login(name, pwd).cache();
        obtainTokenInfo();
    }

    public void facebookLogin(AccessToken accessToken)
    {
        showProgress(true);
        mTokenResponse = mApiInteractor.loginWithFacebook(accessToken.getToken()).cache();
        obtainTokenInfo();
    }

    private void obtainTokenInfo() {
        Observable<CreateTokenResponse> observable = mTokenResponse
                .subscribeOn(Schedulers.io());

        // storeTokenInfo sits before observeOn, so the token is saved on the io thread whether or
        // not a view is attached.
        mSubscription = observable.doOnNext(mSpInteractor::storeTokenInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createTokenResponse -> {
                    // Cleared on success and on error so a later onTakeView does not replay a
                    // finished login.
                    mTokenResponse = null;
                    // The language is saved only after a successful login, never on error.
                    saveDeviceLanguageAsMainContentLanguage();
                    viewIfExists().subscribe(ILoginView::onUserLogged);
                }, this::onErrorHappened);

    }

    /**
     * Maps failures to the view. A Retrofit NETWORK error shows the connection message, and a
     * response with status 401 calls wrongCredentials. Any other Retrofit error, such as a 500
     * response, shows the text from Utils. A non-Retrofit error shows nothing but still hides the
     * progress.
     */
    private void onErrorHappened(Throwable t) {
        mTokenResponse = null;
        if (t instanceof RetrofitError) {
            if (((RetrofitError) t).getKind().equals(RetrofitError.Kind.NETWORK))
            {
                viewIfExists().subscribe(v -> v.showSnack(R.string.error_connection));
            }
            else if (((RetrofitError) t).getResponse() != null && ((RetrofitError) t).getResponse().getStatus() == 401) {
                viewIfExists().subscribe(ILoginView::wrongCredentials);
            }
            else {
                viewIfExists().subscribe(v -> v.showSnack(Utils.getMessageFromRetrofitError(((RetrofitError) t))));
            }
        }
        // Runs for every error, Retrofit or not, so the progress indicator never stays on after a
        // failure.
        showProgress(false);
        t.printStackTrace();
    }

    private void showProgress(boolean show)
    {
        viewIfExists().subscribe(v -> v.showProgress(show));
    }

    private void saveDeviceLanguageAsMainContentLanguage() {
        String language = Locale.getDefault().getLanguage();
        // Skips saving when the default locale has no language code.
        if (!TextUtils.isEmpty(language)) {
            mSpInteractor.storeLanguage(language);
        }
    }
}
