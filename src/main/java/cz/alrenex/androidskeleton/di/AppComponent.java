/*
 * Declares the app-wide Dagger graph, a @Singleton component built from AppModule, whose only
 * members are inject methods. Each method takes an object that already exists and fills its
 * @Inject fields and methods from the graph. That lets the receiver, services, presenters,
 * activities and fragments listed here get their dependencies after they are constructed. Bindings
 * scoped @Singleton are created once per component instance, so every target injected by the same
 * component shares them. Java picks the overload from the argument's static type at compile time.
 */
package cz.alrenex.androidskeleton.di;

import cz.alrenex.androidskeleton.domain.broadcast.ConnectivityChangeReceiver;
import cz.alrenex.androidskeleton.interactor.service.DownloadNewConversationsService;
import cz.alrenex.androidskeleton.interactor.service.DownloadSingleConversationService;
import cz.alrenex.androidskeleton.mvp.presenter.AddPostPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.AddReviewPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.ArticleDetailPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.AskQuestionPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.BeforeAfterGalleryPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.BuyPremiumPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.CommentDetailPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.ConversationsPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.DoctorProfilePresenter;
import cz.alrenex.androidskeleton.mvp.presenter.DoctorReviewsPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.DoctorTreatmentsPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.DoctorsFiltersPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.DoctorsPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.EditMyDetailsPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.FeedFiltersPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.FeedPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.FollowedPatientsPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.FollowedSurgeonsPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.FollowedTreatmentsPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.LoginPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.LoginWithoutPasswordPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.MainPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.MyProfilePresenter;
import cz.alrenex.androidskeleton.mvp.presenter.MyReviewsPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.NotificationPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.OnboardingPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.RegistrationPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.ReplyToCommentPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.ReviewDetailPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.SearchPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.SettingsPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.SingleConversationPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.TreatmentBAImagesPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.UploadPhotoPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.UserProfilePresenter;
import cz.alrenex.androidskeleton.mvp.presenter.WelcomePresenter;
import cz.alrenex.androidskeleton.ui.activity.MainActivity;
import cz.alrenex.androidskeleton.ui.activity.WelcomeActivity;
import cz.alrenex.androidskeleton.ui.activity.base.BaseActivity;
import cz.alrenex.androidskeleton.ui.fragment.ConversationsFragment;
import cz.alrenex.androidskeleton.ui.fragment.FeedFragment;
import cz.alrenex.androidskeleton.ui.fragment.SingleConversationFragment;
import cz.alrenex.androidskeleton.ui.fragment.WelcomeScreenFragment;
import cz.alrenex.androidskeleton.ui.fragment.base.BaseFragment;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Component for whole app.
 */
@Singleton
@Component(modules = { AppModule.class })
public interface AppComponent {
    // The parameter name differs from the others, but only its type matters. Android creates
    // receivers itself, so the receiver must call this on itself before it reads any injected
    // field, or those fields stay null.
    void inject(ConnectivityChangeReceiver into);

    // Services are also instantiated by the system, so each one needs its own method and must
    // inject itself before its injected members are read.
    void inject(DownloadNewConversationsService target);
    void inject(DownloadSingleConversationService target);

    // There is one method per presenter type because member injection fills only the fields
    // visible from the declared parameter type and its superclasses. A new presenter with @Inject
    // fields needs a matching line here, or its fields are never set.
    void inject(AddPostPresenter target);
    void inject(AddReviewPresenter target);
    void inject(ArticleDetailPresenter target);
    void inject(AskQuestionPresenter target);
    void inject(BeforeAfterGalleryPresenter target);
    void inject(BuyPremiumPresenter target);
    void inject(CommentDetailPresenter target);
    void inject(ConversationsPresenter target);
    void inject(DoctorProfilePresenter target);
    void inject(DoctorReviewsPresenter target);
    void inject(DoctorTreatmentsPresenter target);
    void inject(DoctorsFiltersPresenter target);
    void inject(DoctorsPresenter target);
    void inject(EditMyDetailsPresenter target);
    void inject(FeedFiltersPresenter target);
    void inject(FeedPresenter target);
    void inject(FollowedPatientsPresenter target);
    void inject(FollowedSurgeonsPresenter target);
    void inject(FollowedTreatmentsPresenter target);
    void inject(LoginPresenter target);
    void inject(LoginWithoutPasswordPresenter target);
    void inject(MainPresenter target);
    void inject(MyProfilePresenter target);
    void inject(MyReviewsPresenter target);
    void inject(NotificationPresenter target);
    void inject(OnboardingPresenter target);
    void inject(RegistrationPresenter target);
    void inject(ReplyToCommentPresenter target);
    void inject(ReviewDetailPresenter target);
    void inject(SearchPresenter target);
    void inject(SettingsPresenter target);
    void inject(SingleConversationPresenter target);
    void inject(TreatmentBAImagesPresenter target);
    void inject(UploadPhotoPresenter target);
    void inject(UserProfilePresenter target);
    void inject(WelcomePresenter target);

    // Activities get methods for their exact types. A call made with a variable typed MainActivity
    // resolves here rather than to the BaseActivity overload, so MainActivity's own @Inject fields
    // are filled too.
    void inject(MainActivity target);
    void inject(WelcomeActivity target);
    // Injects only the members declared in BaseActivity and its superclasses. Passing a subclass
    // through a BaseActivity-typed reference leaves the subclass's own @Inject fields null.
    void inject(BaseActivity target);

    // The caller must pass each fragment with exactly this static type, or its own @Inject fields
    // are skipped.
    void inject(ConversationsFragment target);
    void inject(FeedFragment target);
    void inject(SingleConversationFragment target);
    void inject(WelcomeScreenFragment target);

    // Covers only the members declared in BaseFragment and its superclasses. A fragment subclass
    // not listed above that adds @Inject fields would have them left null.
    void inject(BaseFragment target);
}
