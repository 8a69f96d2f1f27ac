/*
 * Shows the logged-in user's profile (avatar, name, first email) together with buttons and menu
 * items that open other screens, acting as the view half of MyProfilePresenter through
 * IMyProfileView. onCreateView inflates the layout and binds the views, the IMyProfileView
 * callbacks then update them, and onDestroyView unbinds them. Most click handlers start a separate
 * activity that hosts another fragment named by its class, sign-out is handed to the presenter,
 * and switchToWelcomeScreen leaves for the welcome screen.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.model.LoggedUser;
import cz.alrenex.androidskeleton.domain.model.User;
import cz.alrenex.androidskeleton.mvp.presenter.MyProfilePresenter;
import cz.alrenex.androidskeleton.mvp.view.IMyProfileView;
import cz.alrenex.androidskeleton.ui.activity.MainActivity;
import cz.alrenex.androidskeleton.ui.activity.WelcomeActivity;
import cz.alrenex.androidskeleton.ui.activity.base.BaseFragmentActivity;
import cz.alrenex.androidskeleton.ui.fragment.base.BaseNucleusFragment;
import cz.alrenex.androidskeleton.utils.MixPanelUtils;
import cz.alrenex.androidskeleton.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import nucleus.factory.RequiresPresenter;

/**
 * Implementation of profile fragment.
 *
 */
@RequiresPresenter(MyProfilePresenter.class)
public class MyProfileFragment extends BaseNucleusFragment<MyProfilePresenter> implements IMyProfileView {

    public static final String TAG = MyProfileFragment.class.getName();

    /**
     * Bound fields are package-private so the generated injector in the same package can assign
     * them directly; they are null outside the onCreateView to onDestroyView window.
     */
    @InjectView(R.id.img_my_profile)
    CircleImageView mImgUser;
    @InjectView(R.id.text_my_profile_name)
    TextView mTextName;
    @InjectView(R.id.txt_my_profile_mail)
    TextView mTxtMail;
    @InjectView(R.id.progress)
    ProgressBar mProgress;
    @InjectView(R.id.content)
    NestedScrollView mContent;
    @InjectView(R.id.btn_notifications)
    LinearLayout btnNotifications;
    @InjectView(R.id.notification_badge)
    AppCompatImageView imgNotificationBadge;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_my_profile, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    protected String getTitle() {
        return "";
    }

    @Override
    protected void initAB() {
        baseSettingsAB(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_my_profile, menu);
        // The upload-photos item is shown only when the presenter reports that the logged user is
        // a doctor; it is hidden for everyone else.
        menu.findItem(R.id.action_upload_photos).setVisible(getPresenter().isLoggedUserDoctor());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true to consume the selection; any other id goes to the
        // superclass.
        boolean result;
        switch (item.getItemId()) {
            case R.id.action_edit:
                // Records the tap under this exact event name, escape included, before opening the
                // edit screen.
                MixPanelUtils.logEvent(getContext(), "My Profile Edit 1 \u00ad Button");
                BaseFragmentActivity.startActivity(getContext(), EditMyDetailsFragment.class.getName());
                result = true;
                break;
            case R.id.action_buy_premium:
                BaseFragmentActivity.startActivity(getContext(), BuyPremiumFragment.class.getName());
                result = true;
                break;
            case R.id.action_upload_photos:
                // Unlike the other two items, this uses the overload that also takes arguments,
                // here an empty Bundle.
                BaseFragmentActivity.startActivity(getContext(), UploadPhotoFragment.class.getName(), new Bundle());
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onDestroyView() {
        // After this the bound fields are null, so the IMyProfileView methods must only be called
        // while the view exists.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void showProgress(boolean show) {
        // Progress and content are mutually exclusive: true shows the spinner and removes the
        // content, false does the reverse.
        mProgress.setVisibility(show ? View.VISIBLE : View.GONE);
        mContent.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showSnack(String messageFromRetrofitError) {
        showSnack(getView(), messageFromRetrofitError);
    }

    @Override
    public void setDataToView(@Nullable LoggedUser loggedUser) {
        User user;
        // With no logged user, or no user inside it, only the default avatar is set; name and
        // email keep whatever the layout already shows.
        if (loggedUser != null && loggedUser.getUser() != null) {
            user = loggedUser.getUser();
            mTextName.setText(user.getName());
            if (user.getAvatar() != null) {
                // Picasso loads the avatar URL asynchronously, showing the default avatar until
                // the image arrives.
                Picasso.with(getActivity()).load(user.getAvatar().getHref())
                        .placeholder(R.drawable.avatar)
                            .into(mImgUser);
            } else {
                mImgUser.setImageResource(R.drawable.avatar);
            }
            // Only the first email is shown; with a null or empty list the mail text is left
            // unchanged.
            if (user.getEmails() != null && !user.getEmails().isEmpty()) {
                mTxtMail.setText(String.valueOf(user.getEmails().get(0).getEmail()));
            }
        } else {
            mImgUser.setImageResource(R.drawable.avatar);
        }
    }

    @Override
    public void showNotificationBadge(boolean show) {
        // INVISIBLE rather than GONE keeps the badge's space, so hiding it does not shift the
        // button's layout.
        imgNotificationBadge.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void switchToWelcomeScreen() {
        // Opens the welcome screen first, then calls finish() to close the current screen.
        startActivity(new Intent(getContext(), WelcomeActivity.class));
        finish();
    }

    @OnClick(R.id.btn_notifications)
    public void onNotificationsClicked() {
        // After opening notifications it clears the badge on the host; the cast requires that the
        // hosting activity is MainActivity.
        BaseFragmentActivity.startActivity(getContext(), NotificationFragment.class.getName());
        ((MainActivity) getActivity()).setNotificationsBadge(false);
    }

    @OnClick(R.id.btn_sign_out)
    public void onSignOutClicked() {
        // The presenter performs the sign-out; this screen only forwards the tap.
        getPresenter().logout();
    }

    @OnClick(R.id.btn_my_reviews)
    public void onMyReviewsClicked() {
        BaseFragmentActivity.startActivity(getContext(), MyReviewsFragment.class.getName());
    }

    @OnClick(R.id.btn_your_treatments)
    public void onYourTreatmentsClicked() {
        // Logs the analytics event before opening the followed-treatments screen.
        MixPanelUtils.logEvent(getContext(), "Feed Filter");
        BaseFragmentActivity.startActivity(getContext(), FollowedTreatmentsFragment.class.getName());
    }

    @OnClick(R.id.btn_followed_surgeons)
    public void onFollowedSurgeonsClicked() {
        BaseFragmentActivity.startActivity(getContext(), FollowedSurgeonsAndPatientsFragment.class.getName());
    }

    @OnClick(R.id.btn_feedback)
    public void onFeedbackClicked() {
        // Opens an email composer with a fixed recipient, the localized subject and an empty body.
        Utils.startEmailActivity(getActivity(),
                "info@company.example",
                getString(R.string.myProfile_feedback_email_subject), "");
    }

    @OnClick(R.id.btn_rate_app)
    public void onRateAppClicked() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String appPackage = getActivity().getPackageName();
        intent.setData(Uri.parse("market://details?id=" + appPackage));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Without a store app nothing handles the scheme, and the tap does nothing.
        }
    }

    @OnClick(R.id.btn_settings)
    public void onSettingsClicked() {
        BaseFragmentActivity.startActivity(getContext(), SettingsFragment.class.getName());
    }

}
