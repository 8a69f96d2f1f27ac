/*
 * Runs a four-step sign-up wizard (email, password, nickname, agreement) and then creates the
 * account and logs in. The presenter keeps the typed values and the current step across fragment
 * swaps. Each move rebuilds the step fragment from those stored values and updates the view's
 * progress bar. registerUser may first try to read the device's last known location with a
 * five-second limit. It then posts the registration and, on success, logs in with the same email
 * and password and stores the token before sending the view into the app.
 */
package cz.alrenex.androidskeleton.mvp.presenter;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import cz.alrenex.androidskeleton.App;
import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.request.RegisterRequest;
import cz.alrenex.androidskeleton.domain.response.CreateTokenResponse;
import cz.alrenex.androidskeleton.domain.response.ErrorResponse;
import cz.alrenex.androidskeleton.domain.response.object.ErrorObject;
import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;
import cz.alrenex.androidskeleton.interactor.ISpInteractor;
import cz.alrenex.androidskeleton.interactor.IUserActionInteractor;
import cz.alrenex.androidskeleton.mvp.presenter.base.BaseRxPresenter;
import cz.alrenex.androidskeleton.mvp.view.IRegistrationView;
import cz.alrenex.androidskeleton.ui.fragment.base.BaseNucleusFragment;
import cz.alrenex.androidskeleton.ui.fragment.registration.RegistrationAgreementFragment;
import cz.alrenex.androidskeleton.ui.fragment.registration.RegistrationEmailFragment;
import cz.alrenex.androidskeleton.ui.fragment.registration.RegistrationNicknameFragment;
import cz.alrenex.androidskeleton.ui.fragment.registration.RegistrationPasswordFragment;
import cz.alrenex.androidskeleton.utils.MixPanelUtils;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

import retrofit.RetrofitError;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegistrationPresenter extends BaseRxPresenter<IRegistrationView> {

    public static final String TAG = RegistrationPresenter.class.getName();
    /**
     * Wizard position. Starts at EMAIL; only goToNextStep and goToPreviousStep change it, and
     * every change is pushed to the view as a new fragment and progress value.
     */
    private Step currentStep = Step.EMAIL;
    /**
     * The three form values start as empty strings, never null, so getFragmentForStep and register
     * always have a string to pass.
     */
    private String email = "";
    private String nickname = "";
    private String password = "";
    /**
     * Makes the first attached view get the initial fragment; later attachments of a view leave
     * the fragment in place.
     */
    private boolean isFirstRun = true;
    private Context mContext;
    private ReactiveLocationProvider mLocationProvider;

    @Inject
    IApiInteractor mApiInteractor;
    @Inject
    IDatabaseInteractor mDatabaseInteractor;
    @Inject
    ISpInteractor mSpInteractor;
    @Inject
    IUserActionInteractor mUserInteractor;
    @Inject
    Application mApp;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Injection must finish before mApp is read on the next line.
        App.getAppComponent().inject(this);
        mContext = mApp.getApplicationContext();
        // Built on the application context, not the view's, so it does not hold a view across the
        // presenter's life.
        mLocationProvider = new ReactiveLocationProvider(mContext);
    }

    @Override
    protected void onTakeView(IRegistrationView iRegistrationView) {
        super.onTakeView(iRegistrationView);
        if (isFirstRun) {
            isFirstRun = false;
            iRegistrationView.replaceFragment(getFragment());
            // The view receives a percentage and a one-based step number, so EMAIL shows as step 1
            // with 33.
            iRegistrationView.updateProgressLayout(getProgress(), currentStep.ordinal() + 1);
        }
    }

    /**
     * Entry point for the final submit. Progress is shown once here, and every path below ends in
     * exactly one call to register.
     */
    public void registerUser() {
        showProgress(true);
        // The location is looked up only once; once coordinates are stored, later submits go
        // straight to register.
        if (mSpInteractor.noLocationDetermined()) {
            determineLocation();
        } else {
            register();
        }
    }

    private void determineLocation() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, the registration goes out without a location.
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

            // Emits null after the timeout so registration proceeds without a location
            Observable<Location> timer = Observable.just(true)
                    .delay(5, TimeUnit.SECONDS)
                    .map(b -> null);

            Observable<Location> lastLocation = mLocationProvider.getLastKnownLocation();

            // Races the five-second timer against the last known location. take(1) keeps whichever
            // emits first and drops the other, so register runs once. If there is no stored fix
            // and the provider completes empty, the timer's null wins after five seconds.
            Observable.merge(timer, lastLocation)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .take(1)
                    .subscribe(location -> {
                                // Null here means the timer won, so nothing is stored and the
                                // request goes out without coordinates.
                                if (location != null) {
                                    // Stored as "latitude,longitude", for example 50.08 and 14.42
                                    // become "50.08,14.42"; register reads this string back.
                                    mSpInteractor.storeFirstDeterminedCoordinates(location.getLatitude() + "," + location.getLongitude());
                                }
                                register();
                            }
                            ,
                            throwable -> {
                                // A location failure never blocks sign-up; registration continues
                                // without coordinates.
                                throwable.printStackTrace();
                                register();
                            }
                    );
        } else {
            register();
        }

    }

    /**
     * Sends the collected form values plus any stored coordinates. Success hands over to
     * onRegisterSuccess, which keeps the progress indicator up through the login. Failure hides
     * progress and shows either the server's message or a generic connection error.
     */
    public void register() {
        // The request is kept final so the success callback can reuse its email and password for
        // the login call.
        final RegisterRequest registerRequest = new RegisterRequest(email, nickname, password, mSpInteractor.getFirstDeterminedCoordinates());
        mApiInteractor.register(registerRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            onRegisterSuccess(registerRequest);
                        }, throwable -> {
                            //form error response
                            ErrorObject errorObject = null;
                            // Only Retrofit errors carry a response body to parse; any other
                            // throwable falls through with a null errorObject and gets the generic
                            // message.
                            if (throwable instanceof RetrofitError) {

                                ErrorResponse errorResponse = null;
                                try {
                                    errorResponse = (ErrorResponse) ((RetrofitError) throwable).getBodyAs(ErrorResponse.class);
                                } catch (RuntimeException e) {
                                    // a body of another form, e.g. an HTML error page
                                }

                                // Either a missing body or a failed parse gives a null errorObject
                                // here, which selects the generic message below.
                                errorObject = errorResponse != null ? errorResponse.getData() : null;
                            }

                            // With no view attached, the error is dropped and nothing is shown.
                            if (getView() != null) {
                                showProgress(false);

                                // A server message is shown only when it is non-empty; an empty or
                                // missing message falls back to the connection error string.
                                if (errorObject != null && !TextUtils.isEmpty(errorObject.getUserMessage())) {
                                    Log.d(TAG, errorObject.getUserMessage());
                                    getView().showSnack(errorObject.getUserMessage());
                                } else {
                                    getView().showSnack(R.string.error_connection);
                                }
                            }
                        }
                );
    }

    /**
     * Second half of sign-up: logs an analytics event, then logs in with the credentials that were
     * just registered.
     */
    private void onRegisterSuccess(RegisterRequest request) {
        MixPanelUtils.logEvent(mApp, "Registration 2 \u2013 Visitor Success");
        Observable<CreateTokenResponse> response = mApiInteractor.login(request.getEmail(), request.getPassword()).subscribeOn(Schedulers.newThread());
        // The token is saved in doOnNext, before observeOn, so it is written on the login thread
        // and is already stored when goToApp runs.
        response.doOnNext(o -> {
            //Store token info
            mSpInteractor.storeTokenInfo(o);
        })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(deliver())
                .subscribe(createTokenResponse -> {
                    // Progress is hidden only here or in the error branch below, after both the
                    // register and login calls have finished.
                    showProgress(false);
                    viewIfExists().subscribe(IRegistrationView::goToApp);
                }, (throwable) -> {
                    //handle Error response
                    showProgress(false);
                    viewIfExists().subscribe(v -> v.showSnack(R.string.error_connection));
                    throwable.printStackTrace();
                });
    }

    /**
     * Advances one step and rebuilds the fragment from the stored values. Step.next needs a step
     * after the current one, so it must not be called on AGREEMENT.
     */
    public void goToNextStep() {
        currentStep = Step.next(currentStep);
        viewIfExists().subscribe(view -> {
            view.replaceFragment(getFragment());
            view.updateProgressLayout(getProgress(), currentStep.ordinal() + 1);
        });
    }

    public void goToPreviousStep() {
        // At EMAIL there is no earlier step, so backing out leaves the wizard instead.
        if (currentStep != Step.EMAIL) {
            currentStep = Step.previous(currentStep);
            viewIfExists().subscribe(view -> {
                view.replaceFragment(getFragment());
                view.updateProgressLayout(getProgress(), currentStep.ordinal() + 1);
            });
        } else {
            viewIfExists().subscribe(IRegistrationView::leaveRegistration);
        }
    }

    /**
     * The values set here are read both by getFragment, to refill a step the user returns to, and
     * by register when the request is built.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Guards against a detached view so async callbacks can call it at any time.
     */
    private void showProgress(boolean show) {
        if (getView() != null) {
            getView().showProgress(show);
        }
    }

    private Fragment getFragment() {
        return Step.getFragmentForStep(currentStep, email, password, nickname);
    }

    /**
     * Progress in percent: EMAIL gives 33 × 1 = 33, PASSWORD gives 33 × 2 = 66, and NICKNAME is
     * set to 100 directly instead of 99.
     */
    private int getProgress() {
        switch (currentStep) {
            case NICKNAME:
                return 100;
            default:
                return 33 * (currentStep.ordinal() + 1);
        }
    }

    /**
     * Declaration order is the wizard order; next, previous and the displayed step number all use
     * ordinal().
     */
    private enum Step {
        EMAIL,
        PASSWORD,
        NICKNAME,
        AGREEMENT;

        /**
         * Index arithmetic on values(): PASSWORD (ordinal 1) gives values()[2], which is NICKNAME.
         */
        public static Step next(Step currentStep) {
            return values()[currentStep.ordinal() + 1];
        }

        /**
         * Callers must not pass EMAIL, since ordinal 0 minus 1 is not a valid index;
         * goToPreviousStep checks this first.
         */
        public static Step previous(Step currentStep) {
            return values()[currentStep.ordinal() - 1];
        }

        /**
         * Each input step gets a one-entry bundle keyed by its lower-case name (for example
         * "password") and holding the value entered so far, so the field is prefilled on return.
         * AGREEMENT takes no arguments.
         */
        public static Fragment getFragmentForStep(Step step, String email, String password, String nickname) {
            BaseNucleusFragment fragment;
            switch (step) {
                case EMAIL:
                    fragment = RegistrationEmailFragment.newInstance(step.getBundle(step.name().toLowerCase(), email));
                    break;
                case PASSWORD:
                    fragment = RegistrationPasswordFragment.newInstance(step.getBundle(step.name().toLowerCase(), password));
                    break;
                case NICKNAME:
                    fragment = RegistrationNicknameFragment.newInstance(step.getBundle(step.name().toLowerCase(), nickname));
                    break;
                case AGREEMENT:
                    fragment = RegistrationAgreementFragment.newInstance();
                    break;
                // None of the four constants reaches this branch.
                default:
                    fragment = null;
                    break;
            }

            return fragment;
        }

        private Bundle getBundle(String key, String value) {
            Bundle bundle = new Bundle();
            bundle.putString(key, value);
            return bundle;
        }
    }
}
