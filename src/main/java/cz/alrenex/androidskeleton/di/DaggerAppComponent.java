/*
 * Builds and holds the app's object graph. A Builder collects three module objects, the
 * constructor turns them into cached providers and per-class member injectors, and each inject
 * method hands a target object to its matching injector. Each provider is wrapped in
 * ScopedProvider, so it creates its value once on the first get() and then returns that same
 * instance to every injector of this component. This is how the EventBus, the interactors, the
 * Application and the Firebase reference are shared. initialize must run before initialize1, and
 * inside them a provider must be assigned before any later line passes it on, because each create
 * call captures the field's current value. Injectors for subclasses with no fields of their own
 * forward to their supertype's injector, while presenters, services and the receiver start from a
 * no-op supertype injector.
 */
package cz.alrenex.androidskeleton.di;

import android.app.Application;

import com.firebase.client.Firebase;

import cz.alrenex.androidskeleton.domain.broadcast.ConnectivityChangeReceiver;
import cz.alrenex.androidskeleton.domain.broadcast.ConnectivityChangeReceiver_MembersInjector;
import cz.alrenex.androidskeleton.domain.rest.ApiDescription;
import cz.alrenex.androidskeleton.interactor.IApiInteractor;
import cz.alrenex.androidskeleton.interactor.IDatabaseInteractor;
import cz.alrenex.androidskeleton.interactor.IFirebaseInteractor;
import cz.alrenex.androidskeleton.interactor.ISpInteractor;
import cz.alrenex.androidskeleton.interactor.IUserActionInteractor;
import cz.alrenex.androidskeleton.interactor.service.DownloadNewConversationsService;
import cz.alrenex.androidskeleton.interactor.service.DownloadNewConversationsService_MembersInjector;
import cz.alrenex.androidskeleton.interactor.service.DownloadSingleConversationService;
import cz.alrenex.androidskeleton.interactor.service.DownloadSingleConversationService_MembersInjector;
import cz.alrenex.androidskeleton.mvp.presenter.AddPostPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.AddPostPresenter_MembersInjector;
import cz.alrenex.androidskeleton.mvp.presenter.AddReviewPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.AddReviewPresenter_MembersInjector;
import cz.alrenex.androidskeleton.mvp.presenter.ArticleDetailPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.ArticleDetailPresenter_MembersInjector;
import cz.alrenex.androidskeleton.mvp.presenter.AskQuestionPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.AskQuestionPresenter_MembersInjector;
import cz.alrenex.androidskeleton.mvp.presenter.BeforeAfterGalleryPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.BeforeAfterGalleryPresenter_MembersInjector;
import cz.alrenex.androidskeleton.mvp.presenter.BuyPremiumPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.BuyPremiumPresenter_MembersInjector;
import cz.alrenex.androidskeleton.mvp.presenter.CommentDetailPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.CommentDetailPresenter_MembersInjector;
import cz.alrenex.androidskeleton.mvp.presenter.ConversationsPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.ConversationsPresenter_MembersInjector;
import cz.alrenex.androidskeleton.mvp.presenter.DoctorProfilePresenter;
import cz.alrenex.androidskeleton.mvp.presenter.DoctorProfilePresenter_MembersInjector;
import cz.alrenex.androidskeleton.mvp.presenter.DoctorReviewsPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.DoctorReviewsPresenter_MembersInjector;
import cz.alrenex.androidskeleton.mvp.presenter.DoctorTreatmentsPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.DoctorTreatmentsPresenter_MembersInjector;
import cz.alrenex.androidskeleton.mvp.presenter.DoctorsFiltersPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.DoctorsFiltersPresenter_MembersInjector;
import cz.alrenex.androidskeleton.mvp.presenter.DoctorsPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.DoctorsPresenter_MembersInjector;
import cz.alrenex.androidskeleton.mvp.presenter.EditMyDetailsPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.EditMyDetailsPresenter_MembersInjector;
import cz.alrenex.androidskeleton.mvp.presenter.FeedFiltersPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.FeedFiltersPresenter_MembersInjector;
import cz.alrenex.androidskeleton.mvp.presenter.FeedPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.FeedPresenter_MembersInjector;
import cz.alrenex.androidskeleton.mvp.presenter.FollowedPatientsPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.FollowedPatientsPresenter_MembersInjector;
import cz.alrenex.androidskeleton.mvp.presenter.FollowedSurgeonsPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.FollowedSurgeonsPresenter_MembersInjector;
import cz.alrenex.androidskeleton.mvp.presenter.FollowedTreatmentsPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.FollowedTreatmentsPresenter_MembersInjector;
import cz.alrenex.androidskeleton.mvp.presenter.LoginPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.LoginPresenter_MembersInjector;
import cz.alrenex.androidskeleton.mvp.presenter.LoginWithoutPasswordPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.LoginWithoutPasswordPresenter_MembersInjector;
import cz.alrenex.androidskeleton.mvp.presenter.MainPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.MainPresenter_MembersInjector;
import cz.alrenex.androidskeleton.mvp.presenter.MyProfilePresenter;
import cz.alrenex.androidskeleton.mvp.presenter.MyProfilePresenter_MembersInjector;
import cz.alrenex.androidskeleton.mvp.presenter.MyReviewsPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.MyReviewsPresenter_MembersInjector;
import cz.alrenex.androidskeleton.mvp.presenter.NotificationPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.NotificationPresenter_MembersInjector;
import cz.alrenex.androidskeleton.mvp.presenter.OnboardingPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.OnboardingPresenter_MembersInjector;
import cz.alrenex.androidskeleton.mvp.presenter.RegistrationPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.RegistrationPresenter_MembersInjector;
import cz.alrenex.androidskeleton.mvp.presenter.ReplyToCommentPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.ReplyToCommentPresenter_MembersInjector;
import cz.alrenex.androidskeleton.mvp.presenter.ReviewDetailPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.ReviewDetailPresenter_MembersInjector;
import cz.alrenex.androidskeleton.mvp.presenter.SearchPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.SearchPresenter_MembersInjector;
import cz.alrenex.androidskeleton.mvp.presenter.SettingsPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.SettingsPresenter_MembersInjector;
import cz.alrenex.androidskeleton.mvp.presenter.SingleConversationPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.SingleConversationPresenter_MembersInjector;
import cz.alrenex.androidskeleton.mvp.presenter.TreatmentBAImagesPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.TreatmentBAImagesPresenter_MembersInjector;
import cz.alrenex.androidskeleton.mvp.presenter.UploadPhotoPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.UploadPhotoPresenter_MembersInjector;
import cz.alrenex.androidskeleton.mvp.presenter.UserProfilePresenter;
import cz.alrenex.androidskeleton.mvp.presenter.UserProfilePresenter_MembersInjector;
import cz.alrenex.androidskeleton.mvp.presenter.WelcomePresenter;
import cz.alrenex.androidskeleton.mvp.presenter.WelcomePresenter_MembersInjector;
import cz.alrenex.androidskeleton.ui.activity.MainActivity;
import cz.alrenex.androidskeleton.ui.activity.MainActivity_MembersInjector;
import cz.alrenex.androidskeleton.ui.activity.WelcomeActivity;
import cz.alrenex.androidskeleton.ui.activity.WelcomeActivity_MembersInjector;
import cz.alrenex.androidskeleton.ui.activity.base.BaseActivity;
import cz.alrenex.androidskeleton.ui.activity.base.BaseActivity_MembersInjector;
import cz.alrenex.androidskeleton.ui.activity.base.BaseFragmentActivity;
import cz.alrenex.androidskeleton.ui.activity.base.BaseMenuFragmentActivity;
import cz.alrenex.androidskeleton.ui.activity.base.BaseNucleusMenuFragmentActivity;
import cz.alrenex.androidskeleton.ui.fragment.ConversationsFragment;
import cz.alrenex.androidskeleton.ui.fragment.FeedFragment;
import cz.alrenex.androidskeleton.ui.fragment.SingleConversationFragment;
import cz.alrenex.androidskeleton.ui.fragment.WelcomeScreenFragment;
import cz.alrenex.androidskeleton.ui.fragment.base.BaseFragment;
import cz.alrenex.androidskeleton.ui.fragment.base.BaseFragment_MembersInjector;
import cz.alrenex.androidskeleton.ui.fragment.base.BaseNucleusFragment;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

/**
 * Implements AppComponent with one field per provider or injector. The constructor is private, so
 * instances come only from Builder.build(). Cached instances belong to one component object, so
 * two built components never share an EventBus or interactor.
 */
@SuppressWarnings("all")
public final class DaggerAppComponent implements AppComponent {
  /**
   * Single EventBus for this component. It is created first in initialize because the base
   * activity and fragment injectors, the API interactor, both download services, several
   * presenters and the connectivity receiver all receive this same provider.
   */
  private Provider<EventBus> provideBusProvider;

  /**
   * Root of the activity injector chain: it fills BaseActivity's own field from the bus provider.
   * The fragment-activity, menu and nucleus activity injectors below all end up forwarding to it.
   */
  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  /**
   * Forwards to baseActivityMembersInjector unchanged, so a BaseFragmentActivity receives exactly
   * the BaseActivity field and nothing of its own.
   */
  private MembersInjector<BaseFragmentActivity> baseFragmentActivityMembersInjector;

  /**
   * Application instance from AppModule, cached after the first call. The ISpInteractor, the API
   * description, the user-action interactor and several presenters take it as input.
   */
  private Provider<Application> provideApplicationProvider;

  /**
   * ISpInteractor built from the Application provider. The API description and the API interactor
   * both take it, so it must be assigned before either of them.
   */
  private Provider<ISpInteractor> provideSpInteractorProvider;

  private MembersInjector<WelcomeActivity> welcomeActivityMembersInjector;

  private MembersInjector<BaseMenuFragmentActivity> baseMenuFragmentActivityMembersInjector;

  /**
   * Typed to the MainPresenter argument because MainActivity is the only nucleus menu activity
   * injected here. It adds nothing and only forwards to the menu activity injector.
   */
  private MembersInjector<BaseNucleusMenuFragmentActivity<MainPresenter>>
      baseNucleusMenuFragmentActivityMembersInjector;

  /**
   * Runs the whole activity chain down to BaseActivity and also sets MainActivity's own field from
   * the same bus provider, so both levels hold one EventBus instance.
   */
  private MembersInjector<MainActivity> mainActivityMembersInjector;

  /**
   * Root of every fragment chain. The four BaseNucleusFragment injectors below all forward to this
   * one, so a fragment injected through them gets the bus field and only that.
   */
  private MembersInjector<BaseFragment> baseFragmentMembersInjector;

  /**
   * There is one forwarding injector per BaseNucleusFragment type argument: Conversations,
   * SingleConversation, Welcome and Feed, suffixed 1 to 3 after the first. All four behave the
   * same and differ only in the generic type that the wrapping subclass injector needs.
   */
  private MembersInjector<BaseNucleusFragment<ConversationsPresenter>>
      baseNucleusFragmentMembersInjector;

  private MembersInjector<ConversationsFragment> conversationsFragmentMembersInjector;

  private MembersInjector<BaseNucleusFragment<SingleConversationPresenter>>
      baseNucleusFragmentMembersInjector1;

  private MembersInjector<SingleConversationFragment> singleConversationFragmentMembersInjector;

  /**
   * Built from the Application and ISpInteractor providers and itself an input of the API
   * interactor. This fixes the order Application, ISpInteractor, ApiDescription, ApiInteractor
   * inside initialize.
   */
  private Provider<ApiDescription> provideApiDescriptionProvider;

  private Provider<IApiInteractor> provideApiInteractorProvider;

  /**
   * Needs nothing but the interactors module, so it has no ordering tie to other providers. It
   * only has to exist before the download service injectors and presenters that take it.
   */
  private Provider<IDatabaseInteractor> provideDatabaseInteractorProvider;

  /**
   * Both download service injectors receive the same API, bus and database providers, so the two
   * services share one instance of each.
   */
  private MembersInjector<DownloadSingleConversationService>
      downloadSingleConversationServiceMembersInjector;

  private MembersInjector<DownloadNewConversationsService>
      downloadNewConversationsServiceMembersInjector;

  private MembersInjector<BaseNucleusFragment<WelcomePresenter>> baseNucleusFragmentMembersInjector2;

  private MembersInjector<WelcomeScreenFragment> welcomeScreenFragmentMembersInjector;

  private MembersInjector<BaseNucleusFragment<FeedPresenter>> baseNucleusFragmentMembersInjector3;

  private MembersInjector<FeedFragment> feedFragmentMembersInjector;

  private MembersInjector<RegistrationPresenter> registrationPresenterMembersInjector;

  private MembersInjector<WelcomePresenter> welcomePresenterMembersInjector;

  private MembersInjector<SingleConversationPresenter> singleConversationPresenterMembersInjector;

  private MembersInjector<LoginPresenter> loginPresenterMembersInjector;

  private MembersInjector<FeedPresenter> feedPresenterMembersInjector;

  private MembersInjector<ConversationsPresenter> conversationsPresenterMembersInjector;

  /**
   * Firebase base reference from AppModule. Only the Firebase interactor reads it, and that
   * interactor feeds the doctor profile, main, doctors, my profile and notification presenters.
   */
  private Provider<Firebase> provideFirebaseBaseRefProvider;

  private Provider<IFirebaseInteractor> provideFirebaseInteractorProvider;

  private MembersInjector<DoctorProfilePresenter> doctorProfilePresenterMembersInjector;

  /**
   * Built from the API, database, ISpInteractor and Application providers, so it can be assigned
   * only after all four. Many presenters in both initialize methods take it.
   */
  private Provider<IUserActionInteractor> provideUserActionInteractorProvider;

  private MembersInjector<CommentDetailPresenter> commentDetailPresenterMembersInjector;

  private MembersInjector<MainPresenter> mainPresenterMembersInjector;

  private MembersInjector<ReplyToCommentPresenter> replyToCommentPresenterMembersInjector;

  private MembersInjector<ReviewDetailPresenter> reviewDetailPresenterMembersInjector;

  private MembersInjector<AddPostPresenter> addPostPresenterMembersInjector;

  private MembersInjector<ArticleDetailPresenter> articleDetailPresenterMembersInjector;

  private MembersInjector<DoctorsPresenter> doctorsPresenterMembersInjector;

  private MembersInjector<UserProfilePresenter> userProfilePresenterMembersInjector;

  private MembersInjector<AskQuestionPresenter> askQuestionPresenterMembersInjector;

  private MembersInjector<DoctorsFiltersPresenter> doctorsFiltersPresenterMembersInjector;

  private MembersInjector<SearchPresenter> searchPresenterMembersInjector;

  private MembersInjector<DoctorReviewsPresenter> doctorReviewsPresenterMembersInjector;

  private MembersInjector<AddReviewPresenter> addReviewPresenterMembersInjector;

  private MembersInjector<MyProfilePresenter> myProfilePresenterMembersInjector;

  private MembersInjector<EditMyDetailsPresenter> editMyDetailsPresenterMembersInjector;

  private MembersInjector<NotificationPresenter> notificationPresenterMembersInjector;

  /**
   * The broadcast receiver's injector only sets the bus, so the receiver holds the same EventBus
   * instance as every other bus user of this component.
   */
  private MembersInjector<ConnectivityChangeReceiver> connectivityChangeReceiverMembersInjector;

  private MembersInjector<DoctorTreatmentsPresenter> doctorTreatmentsPresenterMembersInjector;

  private MembersInjector<BeforeAfterGalleryPresenter> beforeAfterGalleryPresenterMembersInjector;

  private MembersInjector<TreatmentBAImagesPresenter> treatmentBAImagesPresenterMembersInjector;

  private MembersInjector<MyReviewsPresenter> myReviewsPresenterMembersInjector;

  private MembersInjector<UploadPhotoPresenter> uploadPhotoPresenterMembersInjector;

  private MembersInjector<BuyPremiumPresenter> buyPremiumPresenterMembersInjector;

  private MembersInjector<LoginWithoutPasswordPresenter> loginWithoutPasswordPresenterMembersInjector;

  private MembersInjector<OnboardingPresenter> onboardingPresenterMembersInjector;

  private MembersInjector<FeedFiltersPresenter> feedFiltersPresenterMembersInjector;

  private MembersInjector<FollowedTreatmentsPresenter> followedTreatmentsPresenterMembersInjector;

  private MembersInjector<FollowedSurgeonsPresenter> followedSurgeonsPresenterMembersInjector;

  private MembersInjector<FollowedPatientsPresenter> followedPatientsPresenterMembersInjector;

  private MembersInjector<SettingsPresenter> settingsPresenterMembersInjector;

  /**
   * The Builder passed here has always gone through build(), so appModule is set and the other two
   * modules are non-null before any factory sees them.
   */
  private DaggerAppComponent(Builder builder) {
    // Evaluated only when the JVM runs with assertions enabled. build() always passes its own
    // Builder, so this check cannot fail on that path.
    assert builder != null;
    // The work is split into two methods. initialize1 reads providers that initialize assigns,
    // such as the API, database and user-action ones, so swapping these two calls would pass null
    // fields into every create call in initialize1.
    initialize(builder);
    initialize1(builder);
  }

  /**
   * Returns a fresh Builder on each call. Separate builds therefore get separate sets of cached
   * singletons.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns every provider before its users, because each create call copies the field's current
   * value. Moving a line above the provider it names would capture null and fail only later, at
   * injection time. Example: provideBusProvider comes first because the very next statement passes
   * it to BaseActivity_MembersInjector.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // ScopedProvider wraps the module factory, so the bus is created on the first get() and that
    // instance is returned afterwards.
    this.provideBusProvider = ScopedProvider.create(AppModule_ProvideBusFactory.create(builder.appModule));

    // A no-op supertype injector means this component sets nothing on BaseActivity's superclasses.
    // Only BaseActivity's own field is filled.
    this.baseActivityMembersInjector =
        BaseActivity_MembersInjector.create(MembersInjectors.noOp(), provideBusProvider);

    // delegatingTo returns an injector that passes the instance straight to
    // baseActivityMembersInjector. Injecting a BaseFragmentActivity therefore runs the
    // BaseActivity injector on it.
    this.baseFragmentActivityMembersInjector =
        MembersInjectors.<BaseFragmentActivity>delegatingTo(baseActivityMembersInjector);

    // Created here because nothing assigned above this line needs the Application. The
    // ISpInteractor on the next statement is its first user.
    this.provideApplicationProvider = ScopedProvider.create(AppModule_ProvideApplicationFactory.create(builder.appModule));

    // The interactors module comes from the builder. build() fills it with a default instance when
    // none was supplied.
    this.provideSpInteractorProvider =
        ScopedProvider.create(InteractorsModule_ProvideSpInteractorFactory.create(builder.interactorsModule, provideApplicationProvider));

    // WelcomeActivity gets the bus through the fragment-activity chain plus its own ISpInteractor
    // field.
    this.welcomeActivityMembersInjector =
        WelcomeActivity_MembersInjector.create(baseFragmentActivityMembersInjector, provideSpInteractorProvider);

    // Neither the menu activity nor the nucleus menu activity adds fields, so each of these two
    // injectors only forwards one step up the chain.
    this.baseMenuFragmentActivityMembersInjector =
        MembersInjectors.<BaseMenuFragmentActivity>delegatingTo(baseFragmentActivityMembersInjector);

    this.baseNucleusMenuFragmentActivityMembersInjector =
        MembersInjectors.<BaseNucleusMenuFragmentActivity<MainPresenter>>delegatingTo(baseMenuFragmentActivityMembersInjector);

    // Trace for a MainActivity: nucleus menu, then menu, then fragment activity, then
    // BaseActivity, which sets the bus. MainActivity's own field then gets the same cached
    // EventBus.
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(baseNucleusMenuFragmentActivityMembersInjector, provideBusProvider);

    this.baseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(MembersInjectors.noOp(), provideBusProvider);

    this.baseNucleusFragmentMembersInjector =
        MembersInjectors.<BaseNucleusFragment<ConversationsPresenter>>delegatingTo(baseFragmentMembersInjector);

    // ConversationsFragment has no injectable fields of its own. The chain ConversationsFragment
    // to BaseNucleusFragment to BaseFragment ends at the bus field.
    this.conversationsFragmentMembersInjector =
        MembersInjectors.<ConversationsFragment>delegatingTo(baseNucleusFragmentMembersInjector);

    this.baseNucleusFragmentMembersInjector1 =
        MembersInjectors.<BaseNucleusFragment<SingleConversationPresenter>>delegatingTo(baseFragmentMembersInjector);

    this.singleConversationFragmentMembersInjector =
        MembersInjectors.<SingleConversationFragment>delegatingTo(baseNucleusFragmentMembersInjector1);

    // The service module may be the default instance made in build(). Both of its inputs, the
    // Application and ISpInteractor providers, are already assigned above.
    this.provideApiDescriptionProvider = ScopedProvider.create(ServiceModule_ProvideApiDescriptionFactory.create(
        builder.serviceModule, provideApplicationProvider, provideSpInteractorProvider));

    // Takes the description, ISpInteractor and bus providers. All three are assigned earlier,
    // which is why this follows them.
    this.provideApiInteractorProvider =
        ScopedProvider.create(InteractorsModule_ProvideApiInteractorFactory.create(
            builder.interactorsModule, provideApiDescriptionProvider, provideSpInteractorProvider, provideBusProvider));

    this.provideDatabaseInteractorProvider =
        ScopedProvider.create(InteractorsModule_ProvideDatabaseInteractorFactory.create(builder.interactorsModule));

    // Services start from a no-op supertype injector, so only the fields declared on each service
    // class are set.
    this.downloadSingleConversationServiceMembersInjector =
        DownloadSingleConversationService_MembersInjector.create(
            MembersInjectors.noOp(), provideApiInteractorProvider, provideBusProvider, provideDatabaseInteractorProvider);

    this.downloadNewConversationsServiceMembersInjector =
        DownloadNewConversationsService_MembersInjector.create(
            MembersInjectors.noOp(), provideApiInteractorProvider, provideBusProvider, provideDatabaseInteractorProvider);

    this.baseNucleusFragmentMembersInjector2 =
        MembersInjectors.<BaseNucleusFragment<WelcomePresenter>>delegatingTo(baseFragmentMembersInjector);

    this.welcomeScreenFragmentMembersInjector =
        MembersInjectors.<WelcomeScreenFragment>delegatingTo(baseNucleusFragmentMembersInjector2);

    this.baseNucleusFragmentMembersInjector3 =
        MembersInjectors.<BaseNucleusFragment<FeedPresenter>>delegatingTo(baseFragmentMembersInjector);

    this.feedFragmentMembersInjector =
        MembersInjectors.<FeedFragment>delegatingTo(baseNucleusFragmentMembersInjector3);

    // Can be assigned only after the API and database interactors exist, since its factory
    // captures both providers along with ISpInteractor and the Application.
    this.provideUserActionInteractorProvider =
        ScopedProvider.create(InteractorsModule_ProvideUserActionInteractorFactory.create(
            builder.interactorsModule, provideApiInteractorProvider, provideDatabaseInteractorProvider,
            provideSpInteractorProvider, provideApplicationProvider));

    // Presenters are injected with a no-op supertype, so fields on their base classes are left
    // untouched. The registration presenter receives five providers, all assigned earlier in this
    // method.
    this.registrationPresenterMembersInjector =
        RegistrationPresenter_MembersInjector.create(MembersInjectors.noOp(), provideApiInteractorProvider, provideDatabaseInteractorProvider,
            provideSpInteractorProvider, provideUserActionInteractorProvider, provideApplicationProvider);

    // The welcome presenter needs only ISpInteractor, the same cached instance that
    // WelcomeActivity receives.
    this.welcomePresenterMembersInjector =
        WelcomePresenter_MembersInjector.create(MembersInjectors.noOp(), provideSpInteractorProvider);

    this.singleConversationPresenterMembersInjector =
        SingleConversationPresenter_MembersInjector.create(MembersInjectors.noOp(), provideDatabaseInteractorProvider, provideApiInteractorProvider,
            provideSpInteractorProvider, provideBusProvider, provideApplicationProvider);

    this.loginPresenterMembersInjector =
        LoginPresenter_MembersInjector.create(MembersInjectors.noOp(), provideApiInteractorProvider, provideSpInteractorProvider, provideDatabaseInteractorProvider);

    this.feedPresenterMembersInjector =
        FeedPresenter_MembersInjector.create(MembersInjectors.noOp(), provideApiInteractorProvider, provideDatabaseInteractorProvider,
            provideUserActionInteractorProvider, provideSpInteractorProvider, provideBusProvider);

    this.conversationsPresenterMembersInjector =
        ConversationsPresenter_MembersInjector.create(MembersInjectors.noOp(), provideApiInteractorProvider, provideDatabaseInteractorProvider,
            provideSpInteractorProvider);

    // The Firebase reference is set up only here, just before the first injector that needs the
    // Firebase interactor. Moving the doctor profile injector above these two providers would
    // capture null.
    this.provideFirebaseBaseRefProvider = ScopedProvider.create(AppModule_ProvideFirebaseBaseRefFactory.create(builder.appModule));

    this.provideFirebaseInteractorProvider =
        ScopedProvider.create(InteractorsModule_ProvideFirebaseInteractorFactory.create(builder.interactorsModule, provideFirebaseBaseRefProvider));

    this.doctorProfilePresenterMembersInjector =
        DoctorProfilePresenter_MembersInjector.create(MembersInjectors.noOp(), provideApiInteractorProvider, provideDatabaseInteractorProvider,
            provideSpInteractorProvider, provideFirebaseInteractorProvider);

    this.commentDetailPresenterMembersInjector =
        CommentDetailPresenter_MembersInjector.create(MembersInjectors.noOp(), provideApiInteractorProvider, provideDatabaseInteractorProvider,
            provideUserActionInteractorProvider, provideApplicationProvider);

    // MainPresenter and the doctors presenter take the widest sets here: all five interactors plus
    // the Application.
    this.mainPresenterMembersInjector =
        MainPresenter_MembersInjector.create(MembersInjectors.noOp(), provideUserActionInteractorProvider, provideSpInteractorProvider,
            provideDatabaseInteractorProvider, provideFirebaseInteractorProvider, provideApiInteractorProvider, provideApplicationProvider);

    this.replyToCommentPresenterMembersInjector =
        ReplyToCommentPresenter_MembersInjector.create(MembersInjectors.noOp(), provideUserActionInteractorProvider, provideApiInteractorProvider,
            provideDatabaseInteractorProvider, provideApplicationProvider);

    this.reviewDetailPresenterMembersInjector =
        ReviewDetailPresenter_MembersInjector.create(MembersInjectors.noOp(), provideApiInteractorProvider, provideDatabaseInteractorProvider,
            provideUserActionInteractorProvider, provideApplicationProvider);

    this.addPostPresenterMembersInjector =
        AddPostPresenter_MembersInjector.create(MembersInjectors.noOp(), provideApiInteractorProvider, provideDatabaseInteractorProvider, provideApplicationProvider);

    this.articleDetailPresenterMembersInjector =
        ArticleDetailPresenter_MembersInjector.create(MembersInjectors.noOp(), provideDatabaseInteractorProvider, provideUserActionInteractorProvider,
            provideApiInteractorProvider);

    this.doctorsPresenterMembersInjector =
        DoctorsPresenter_MembersInjector.create(MembersInjectors.noOp(), provideApplicationProvider, provideDatabaseInteractorProvider, provideApiInteractorProvider,
            provideUserActionInteractorProvider, provideSpInteractorProvider, provideFirebaseInteractorProvider);

    this.userProfilePresenterMembersInjector =
        UserProfilePresenter_MembersInjector.create(MembersInjectors.noOp(), provideApiInteractorProvider, provideDatabaseInteractorProvider,
            provideUserActionInteractorProvider);

    this.askQuestionPresenterMembersInjector =
        AskQuestionPresenter_MembersInjector.create(MembersInjectors.noOp(), provideApiInteractorProvider, provideDatabaseInteractorProvider,
            provideUserActionInteractorProvider);

    // Needs only the ISpInteractor provider, so it has no ordering tie to the API or database
    // interactors.
    this.doctorsFiltersPresenterMembersInjector =
        DoctorsFiltersPresenter_MembersInjector.create(MembersInjectors.noOp(), provideSpInteractorProvider);

    this.searchPresenterMembersInjector =
        SearchPresenter_MembersInjector.create(MembersInjectors.noOp(), provideApiInteractorProvider, provideSpInteractorProvider, provideDatabaseInteractorProvider);
  }

  /**
   * Depends fully on initialize having run: every provider passed here, such as the API, database,
   * ISpInteractor, user-action, Firebase and bus providers, is assigned there. This method creates
   * no providers, only injectors.
   */
  @SuppressWarnings("unchecked")
  private void initialize1(final Builder builder) {

    this.doctorReviewsPresenterMembersInjector =
        DoctorReviewsPresenter_MembersInjector.create(MembersInjectors.noOp(), provideApiInteractorProvider, provideSpInteractorProvider);

    this.addReviewPresenterMembersInjector =
        AddReviewPresenter_MembersInjector.create(MembersInjectors.noOp(), provideApiInteractorProvider, provideSpInteractorProvider);

    // Takes only the user-action and Firebase interactors, both cached providers assigned in
    // initialize.
    this.myProfilePresenterMembersInjector =
        MyProfilePresenter_MembersInjector.create(MembersInjectors.noOp(), provideUserActionInteractorProvider, provideFirebaseInteractorProvider);

    this.editMyDetailsPresenterMembersInjector =
        EditMyDetailsPresenter_MembersInjector.create(MembersInjectors.noOp(), provideUserActionInteractorProvider, provideDatabaseInteractorProvider,
            provideApiInteractorProvider);

    // The notification presenter combines the user-action, Firebase and API interactors. The
    // Firebase one must already exist, which holds because initialize assigns it.
    this.notificationPresenterMembersInjector =
        NotificationPresenter_MembersInjector.create(MembersInjectors.noOp(), provideUserActionInteractorProvider, provideFirebaseInteractorProvider,
            provideApiInteractorProvider);

    this.connectivityChangeReceiverMembersInjector =
        ConnectivityChangeReceiver_MembersInjector.create(MembersInjectors.noOp(), provideBusProvider);

    // The doctor treatments, before/after gallery and TreatmentBAImages presenters each need only
    // the API interactor.
    this.doctorTreatmentsPresenterMembersInjector =
        DoctorTreatmentsPresenter_MembersInjector.create(MembersInjectors.noOp(), provideApiInteractorProvider);

    this.beforeAfterGalleryPresenterMembersInjector =
        BeforeAfterGalleryPresenter_MembersInjector.create(MembersInjectors.noOp(), provideApiInteractorProvider);

    this.treatmentBAImagesPresenterMembersInjector =
        TreatmentBAImagesPresenter_MembersInjector.create(MembersInjectors.noOp(), provideApiInteractorProvider);

    this.myReviewsPresenterMembersInjector =
        MyReviewsPresenter_MembersInjector.create(MembersInjectors.noOp(), provideApiInteractorProvider, provideSpInteractorProvider);

    this.uploadPhotoPresenterMembersInjector =
        UploadPhotoPresenter_MembersInjector.create(MembersInjectors.noOp(), provideApiInteractorProvider, provideUserActionInteractorProvider);

    this.buyPremiumPresenterMembersInjector =
        BuyPremiumPresenter_MembersInjector.create(MembersInjectors.noOp(), provideApiInteractorProvider, provideUserActionInteractorProvider);

    this.loginWithoutPasswordPresenterMembersInjector =
        LoginWithoutPasswordPresenter_MembersInjector.create(MembersInjectors.noOp(), provideApiInteractorProvider, provideSpInteractorProvider);

    this.onboardingPresenterMembersInjector =
        OnboardingPresenter_MembersInjector.create(MembersInjectors.noOp(), provideSpInteractorProvider);

    // The feed filters presenter gets the bus alongside the database, user-action and
    // ISpInteractor providers, so it shares the EventBus with the feed fragment chain.
    this.feedFiltersPresenterMembersInjector =
        FeedFiltersPresenter_MembersInjector.create(MembersInjectors.noOp(), provideDatabaseInteractorProvider, provideUserActionInteractorProvider,
            provideSpInteractorProvider, provideBusProvider);

    this.followedTreatmentsPresenterMembersInjector =
        FollowedTreatmentsPresenter_MembersInjector.create(MembersInjectors.noOp(), provideDatabaseInteractorProvider, provideUserActionInteractorProvider);

    this.followedSurgeonsPresenterMembersInjector =
        FollowedSurgeonsPresenter_MembersInjector.create(MembersInjectors.noOp(), provideDatabaseInteractorProvider, provideApiInteractorProvider,
            provideSpInteractorProvider);

    this.followedPatientsPresenterMembersInjector =
        FollowedPatientsPresenter_MembersInjector.create(MembersInjectors.noOp(), provideDatabaseInteractorProvider,
            provideApiInteractorProvider, provideSpInteractorProvider);

    // The settings presenter is the last injector built. It takes the database, user-action, API
    // and bus providers.
    this.settingsPresenterMembersInjector =
        SettingsPresenter_MembersInjector.create(MembersInjectors.noOp(), provideDatabaseInteractorProvider, provideUserActionInteractorProvider,
            provideApiInteractorProvider, provideBusProvider);
  }

  /**
   * Each inject method only forwards to the injector prepared in the constructor. It fills fields
   * on an existing object and creates no target object itself.
   */
  @Override
  public void inject(BaseActivity baseActivity) {
    baseActivityMembersInjector.injectMembers(baseActivity);
  }

  @Override
  public void inject(WelcomeActivity welcomeActivity) {
    welcomeActivityMembersInjector.injectMembers(welcomeActivity);
  }

  /**
   * One call fills every field from BaseActivity down to MainActivity through the forwarding
   * chain.
   */
  @Override
  public void inject(MainActivity mainActivity) {
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  /**
   * The overload is picked by the argument's static type. A ConversationsFragment passed as a
   * BaseFragment would reach inject(BaseFragment) instead and still get the same bus field, since
   * its chain adds nothing else.
   */
  @Override
  public void inject(ConversationsFragment conversationsFragment) {
    conversationsFragmentMembersInjector.injectMembers(conversationsFragment);
  }

  @Override
  public void inject(SingleConversationFragment singleConversationFragment) {
    singleConversationFragmentMembersInjector.injectMembers(singleConversationFragment);
  }

  /**
   * The service's fields receive the cached API, bus and database instances, the same ones every
   * presenter injected here receives.
   */
  @Override
  public void inject(DownloadSingleConversationService downloadSingleConversationService) {
    downloadSingleConversationServiceMembersInjector.injectMembers(downloadSingleConversationService);
  }

  @Override
  public void inject(DownloadNewConversationsService downloadNewConversationsService) {
    downloadNewConversationsServiceMembersInjector.injectMembers(downloadNewConversationsService);
  }

  @Override
  public void inject(WelcomeScreenFragment welcomeScreenFragment) {
    welcomeScreenFragmentMembersInjector.injectMembers(welcomeScreenFragment);
  }

  @Override
  public void inject(FeedFragment feedFragment) {
    feedFragmentMembersInjector.injectMembers(feedFragment);
  }

  /**
   * The caller supplies an already constructed presenter; this call only sets its fields from the
   * cached providers.
   */
  @Override
  public void inject(RegistrationPresenter registrationPresenter) {
    registrationPresenterMembersInjector.injectMembers(registrationPresenter);
  }

  @Override
  public void inject(WelcomePresenter welcomePresenter) {
    welcomePresenterMembersInjector.injectMembers(welcomePresenter);
  }

  @Override
  public void inject(SingleConversationPresenter singleConversationPresenter) {
    singleConversationPresenterMembersInjector.injectMembers(singleConversationPresenter);
  }

  @Override
  public void inject(LoginPresenter loginPresenter) {
    loginPresenterMembersInjector.injectMembers(loginPresenter);
  }

  @Override
  public void inject(FeedPresenter feedPresenter) {
    feedPresenterMembersInjector.injectMembers(feedPresenter);
  }

  @Override
  public void inject(ConversationsPresenter conversationsPresenter) {
    conversationsPresenterMembersInjector.injectMembers(conversationsPresenter);
  }

  @Override
  public void inject(DoctorProfilePresenter doctorProfilePresenter) {
    doctorProfilePresenterMembersInjector.injectMembers(doctorProfilePresenter);
  }

  @Override
  public void inject(CommentDetailPresenter commentDetailPresenter) {
    commentDetailPresenterMembersInjector.injectMembers(commentDetailPresenter);
  }

  /**
   * Sets all six of MainPresenter's dependencies. Any interactor it holds is the same object other
   * presenters of this component hold.
   */
  @Override
  public void inject(MainPresenter mainPresenter) {
    mainPresenterMembersInjector.injectMembers(mainPresenter);
  }

  @Override
  public void inject(ReplyToCommentPresenter replyToCommentPresenter) {
    replyToCommentPresenterMembersInjector.injectMembers(replyToCommentPresenter);
  }

  @Override
  public void inject(ReviewDetailPresenter reviewDetailPresenter) {
    reviewDetailPresenterMembersInjector.injectMembers(reviewDetailPresenter);
  }

  @Override
  public void inject(AddPostPresenter addPostPresenter) {
    addPostPresenterMembersInjector.injectMembers(addPostPresenter);
  }

  @Override
  public void inject(ArticleDetailPresenter articleDetailPresenter) {
    articleDetailPresenterMembersInjector.injectMembers(articleDetailPresenter);
  }

  @Override
  public void inject(DoctorsPresenter doctorsPresenter) {
    doctorsPresenterMembersInjector.injectMembers(doctorsPresenter);
  }

  @Override
  public void inject(UserProfilePresenter userProfilePresenter) {
    userProfilePresenterMembersInjector.injectMembers(userProfilePresenter);
  }

  @Override
  public void inject(AskQuestionPresenter askQuestionPresenter) {
    askQuestionPresenterMembersInjector.injectMembers(askQuestionPresenter);
  }

  @Override
  public void inject(DoctorsFiltersPresenter doctorsFilterPresenter) {
    doctorsFiltersPresenterMembersInjector.injectMembers(doctorsFilterPresenter);
  }

  @Override
  public void inject(SearchPresenter searchPresenter) {
    searchPresenterMembersInjector.injectMembers(searchPresenter);
  }

  @Override
  public void inject(DoctorReviewsPresenter doctorReviewsPresenter) {
    doctorReviewsPresenterMembersInjector.injectMembers(doctorReviewsPresenter);
  }

  @Override
  public void inject(AddReviewPresenter addReviewPresenter) {
    addReviewPresenterMembersInjector.injectMembers(addReviewPresenter);
  }

  @Override
  public void inject(MyProfilePresenter myProfilePresenter) {
    myProfilePresenterMembersInjector.injectMembers(myProfilePresenter);
  }

  @Override
  public void inject(EditMyDetailsPresenter editMyDetailsPresenter) {
    editMyDetailsPresenterMembersInjector.injectMembers(editMyDetailsPresenter);
  }

  @Override
  public void inject(NotificationPresenter notificationPresenter) {
    notificationPresenterMembersInjector.injectMembers(notificationPresenter);
  }

  /**
   * Injects a receiver that already exists. Its bus field stays unset until this call runs.
   */
  @Override
  public void inject(ConnectivityChangeReceiver connectivityChangeReceiver) {
    connectivityChangeReceiverMembersInjector.injectMembers(connectivityChangeReceiver);
  }

  /**
   * Direct entry for fragments whose static type is BaseFragment. They receive only the bus field.
   */
  @Override
  public void inject(BaseFragment baseFragment) {
    baseFragmentMembersInjector.injectMembers(baseFragment);
  }

  @Override
  public void inject(DoctorTreatmentsPresenter doctorTreatmentsPresenter) {
    doctorTreatmentsPresenterMembersInjector.injectMembers(doctorTreatmentsPresenter);
  }

  @Override
  public void inject(BeforeAfterGalleryPresenter beforeAfterGalleryPresenter) {
    beforeAfterGalleryPresenterMembersInjector.injectMembers(beforeAfterGalleryPresenter);
  }

  @Override
  public void inject(TreatmentBAImagesPresenter treatmentBAImagesPresenter) {
    treatmentBAImagesPresenterMembersInjector.injectMembers(treatmentBAImagesPresenter);
  }

  @Override
  public void inject(MyReviewsPresenter myReviewsPresenter) {
    myReviewsPresenterMembersInjector.injectMembers(myReviewsPresenter);
  }

  @Override
  public void inject(UploadPhotoPresenter uploadPhotoPresenter) {
    uploadPhotoPresenterMembersInjector.injectMembers(uploadPhotoPresenter);
  }

  @Override
  public void inject(BuyPremiumPresenter buyPremiumPresenter) {
    buyPremiumPresenterMembersInjector.injectMembers(buyPremiumPresenter);
  }

  @Override
  public void inject(LoginWithoutPasswordPresenter loginWithoutPasswordPresenter) {
    loginWithoutPasswordPresenterMembersInjector.injectMembers(loginWithoutPasswordPresenter);
  }

  @Override
  public void inject(OnboardingPresenter onboardingPresenter) {
    onboardingPresenterMembersInjector.injectMembers(onboardingPresenter);
  }

  @Override
  public void inject(FeedFiltersPresenter feedFiltersPresenter) {
    feedFiltersPresenterMembersInjector.injectMembers(feedFiltersPresenter);
  }

  @Override
  public void inject(FollowedTreatmentsPresenter followedTreatmentsPresenter) {
    followedTreatmentsPresenterMembersInjector.injectMembers(followedTreatmentsPresenter);
  }

  @Override
  public void inject(FollowedSurgeonsPresenter followedSurgeonsPresenter) {
    followedSurgeonsPresenterMembersInjector.injectMembers(followedSurgeonsPresenter);
  }

  @Override
  public void inject(FollowedPatientsPresenter followedPatientsPresenter) {
    followedPatientsPresenterMembersInjector.injectMembers(followedPatientsPresenter);
  }

  @Override
  public void inject(SettingsPresenter settingsPresenter) {
    // Like every overload above, it holds no state of its own and only forwards.
    settingsPresenterMembersInjector.injectMembers(settingsPresenter);
  }

  /**
   * Collects the modules before construction. appModule is required, while the interactors and
   * service modules fall back to default instances.
   */
  public static final class Builder {
    /**
     * Has no default: build() throws if this is still null.
     */
    private AppModule appModule;

    private ServiceModule serviceModule;

    private InteractorsModule interactorsModule;

    private Builder() {
    }

    /**
     * Throws IllegalStateException when appModule was never set, and fills the other two with new
     * instances so no factory receives a null module. Calling build twice on one Builder gives two
     * components with separate singletons but the same module objects.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      if (interactorsModule == null) {
        this.interactorsModule = new InteractorsModule();
      }
      if (serviceModule == null) {
        this.serviceModule = new ServiceModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Rejects null at once with NullPointerException, so a bad argument fails at the call site
     * rather than inside build(). A later call replaces the stored module.
     */
    public Builder appModule(AppModule appModule) {
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }

    /**
     * Optional: a module supplied here replaces the default that build() would otherwise create. A
     * second call overwrites the first.
     */
    public Builder interactorsModule(InteractorsModule interactorsModule) {
      if (interactorsModule == null) {
        throw new NullPointerException("interactorsModule");
      }
      this.interactorsModule = interactorsModule;
      return this;
    }

    /**
     * Optional in the same way. The module is kept as given and used for the API description
     * factory.
     */
    public Builder serviceModule(ServiceModule serviceModule) {
      if (serviceModule == null) {
        throw new NullPointerException("serviceModule");
      }
      this.serviceModule = serviceModule;
      return this;
    }
  }
}
