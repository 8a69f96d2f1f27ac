/*
 * Hosts the main screen: a bottom navigation whose tabs swap the content fragment, a floating
 * action menu for sending a message, adding a review or adding a post, and badges on the messages
 * and notifications tabs. On a fresh start, intent extras from a notification or action are routed
 * to a tab, a fragment or another activity. The presenter drives the screen through view callbacks
 * such as user info and badge counts. Event-bus events refresh the badges or trigger logout, and
 * Mixpanel events record launches and menu use.
 */
package cz.alrenex.androidskeleton.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import cz.alrenex.androidskeleton.App;
import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.event.SignOutEvent;
import cz.alrenex.androidskeleton.domain.event.SingleConversationUpdatedEvent;
import cz.alrenex.androidskeleton.domain.event.UserInfoObtainedEvent;
import cz.alrenex.androidskeleton.domain.response.object.UserObject;
import cz.alrenex.androidskeleton.mvp.presenter.CommentDetailPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.MainPresenter;
import cz.alrenex.androidskeleton.mvp.presenter.ReviewDetailPresenter;
import cz.alrenex.androidskeleton.mvp.view.IMainView;
import cz.alrenex.androidskeleton.mvp.view.base.IBaseUserDependingView;
import cz.alrenex.androidskeleton.rating.AppRate;
import cz.alrenex.androidskeleton.ui.activity.base.BaseFragmentActivity;
import cz.alrenex.androidskeleton.ui.activity.base.BaseNucleusMenuFragmentActivity;
import cz.alrenex.androidskeleton.ui.fragment.AddPostFragment;
import cz.alrenex.androidskeleton.ui.fragment.CommentDetailFragment;
import cz.alrenex.androidskeleton.ui.fragment.ConversationsFragment;
import cz.alrenex.androidskeleton.ui.fragment.DoctorsFragment;
import cz.alrenex.androidskeleton.ui.fragment.FeedFragment;
import cz.alrenex.androidskeleton.ui.fragment.LoginWithoutPasswordFragment;
import cz.alrenex.androidskeleton.ui.fragment.MyProfileFragment;
import cz.alrenex.androidskeleton.ui.fragment.ReviewDetailFragment;
import cz.alrenex.androidskeleton.ui.fragment.SingleConversationFragment;
import cz.alrenex.androidskeleton.ui.fragment.dialog.NotVerifiedEmailDialogFragment;
import cz.alrenex.androidskeleton.utils.MixPanelUtils;
import cz.alrenex.androidskeleton.utils.Utils;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(MainPresenter.class)
public class MainActivity extends BaseNucleusMenuFragmentActivity<MainPresenter> implements IMainView {

    public static final String TAG = MainActivity.class.getName();

    /**
     * Intent extra keys read by parsePushAction; a true boolean under this key wins over every
     * other key.
     */
    public static final String SHOW_LOGIN_TAG = "show_login";

    /**
     * Holds a long conversation id, which is opened only for a logged-in user.
     */
    public static final String OPEN_CONVERSATION_PUSH_TAG = "open_conversation_tag";

    /**
     * Holds a MixpanelAction value stored as a Serializable extra.
     */
    public static final String MIXPANEL_ACTION_TAG = "mixpanel_action";

    /**
     * Review id and the id of its post; a missing post id reads as 0, because Bundle.getLong
     * defaults to 0.
     */
    public static final String OPEN_REVIEW_TAG = "open_review_tag";
    public static final String OPEN_REVIEW_POST_TAG = "open_review_post_tag";

    /**
     * Comment id and the id of its post; a missing post id reads as 0, as for reviews.
     */
    public static final String OPEN_COMMENT_TAG = "open_comment_tag";
    public static final String OPEN_COMMENT_POST_TAG = "open_comment_post_tag";

    /**
     * Injected in onCreate; this activity subscribes to SingleConversationUpdatedEvent and
     * SignOutEvent through it.
     */
    @Inject EventBus mBus;

    /**
     * Badge views last inflated or found on the messages and notifications tabs; either may be
     * null.
     */
    private FrameLayout mMessagesBadge;
    private MixpanelAPI mMixPanelAPI;
    private FrameLayout mNotificationsBadge;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate creates the presenter, so a sign-out caused by its first
        // requests is not missed; handlers run on the main thread, after onCreate. Unregistered in
        // onDestroy.
        App.getAppComponent().inject(this);
        mBus.register(this);
        super.onCreate(savedInstanceState);
        // The rating helper is configured and monitored before showRateDialogIfMeetsConditions is
        // asked to decide, on the next statement.
        AppRate.with(this)
                .setInstallDays(7)
                .setLaunchTimes(5)
                .setShowLaterButton(true)
                .setEventsTimes(1)
                .monitor();
        AppRate.showRateDialogIfMeetsConditions(this);
        mMixPanelAPI = MixPanelUtils.getInstance(this);
        initBottomMenu();
        initFabMenu();
        // Extras are read only when savedInstanceState is null, so a push action is not replayed
        // when the activity is recreated, for example after rotation. Likewise, the desktop launch
        // event is logged once per fresh start that has no extras.
        if (savedInstanceState == null && getIntent().getExtras() != null) {
            parsePushAction();
        } else if (savedInstanceState == null) {
            MixPanelUtils.logEvent(this, "App launch - Desktop");
        }
    }

    /**
     * Checks the extras in a fixed order and acts only on the first key present: login flag,
     * conversation, Mixpanel action, comment, then review. Example: extras holding both
     * OPEN_COMMENT_TAG and OPEN_REVIEW_TAG open only the comment detail.
     */
    private void parsePushAction() {
        if (getIntent().getExtras().getBoolean(SHOW_LOGIN_TAG, false)) {
            switchToWelcomeScreen();
        } else if (getIntent().getExtras().containsKey(OPEN_CONVERSATION_PUSH_TAG)) {//direct message from system notification
            long conversationId = getIntent().getExtras().getLong(OPEN_CONVERSATION_PUSH_TAG);
            // A logged-out user gets no tab switch and no conversation screen, but the push launch
            // is still logged.
            if (getPresenter().isLogged()) {
                changeBottomNavigationFragment(R.id.action_messages);
                // The conversation opens in a separate activity hosting
                // SingleConversationFragment, above the messages tab selected just before.
                BaseFragmentActivity.startActivity(getContext(), SingleConversationFragment.class.getName(), SingleConversationFragment.getArguments(conversationId));
            }
            MixPanelUtils.logEvent(this, "App launch - Push");
        } else if (getIntent().getExtras().containsKey(MIXPANEL_ACTION_TAG)) {
            // Bundle.get returns the stored object; a value of another type would fail this cast
            // with ClassCastException.
            MixpanelAction action = (MixpanelAction) getIntent().getExtras().get(MIXPANEL_ACTION_TAG);//direct action
            processAction(action);
        } else if (getIntent().getExtras().containsKey(OPEN_COMMENT_TAG)) {
            onPushWithCommentOpened();
        } else if (getIntent().getExtras().containsKey(OPEN_REVIEW_TAG)) {
            onPushWithReviewOpened();
        }
    }

    /**
     * Builds the review detail bundle from the two extras and shows that fragment in place of the
     * current one.
     */
    private void onPushWithReviewOpened() {
        long reviewId = getIntent().getExtras().getLong(OPEN_REVIEW_TAG);
        long postId = getIntent().getExtras().getLong(OPEN_REVIEW_POST_TAG);
        Bundle bundle = ReviewDetailPresenter.createBundle(reviewId, postId);

        replaceFragment(ReviewDetailFragment.getInstance(bundle));
    }

    private void onPushWithCommentOpened() {
        long commentId = getIntent().getExtras().getLong(OPEN_COMMENT_TAG);
        long postId = getIntent().getExtras().getLong(OPEN_COMMENT_POST_TAG);
        Bundle bundle = CommentDetailPresenter.createBundle(commentId, postId);

        replaceFragment(CommentDetailFragment.getInstance(bundle));
    }

    /**
     * Only LOGIN_WITHOUT_PASSWORD is handled: the feed tab is installed first, then the login
     * fragment replaces it. Any other value throws UnsupportedOperationException.
     */
    private void processAction(MixpanelAction action) {
        switch (action) {
            case LOGIN_WITHOUT_PASSWORD:
                changeBottomNavigationFragment(R.id.action_feed);
                replaceFragment(new LoginWithoutPasswordFragment());
                break;
            default:
                throw new UnsupportedOperationException("Unsupported mixpanel action");
        }
    }

    @Override
    protected void onDestroy() {
        // Queued Mixpanel events are flushed before teardown, and the bus is unregistered so no
        // further event reaches the destroyed activity.
        mMixPanelAPI.flush();
        mBus.unregister(this);
        super.onDestroy();
    }

    @Override
    protected String getFragmentName() {
        // Assistants start on the conversations list; every other user starts on the feed.
        return getPresenter().isUserAssistant()
                ? ConversationsFragment.class.getName()
                : FeedFragment.class.getName();
    }

    @Override
    public void switchToWelcomeScreen() {
        startActivity(new Intent(getContext(), WelcomeActivity.class));
        // finish removes this activity, so Back from the welcome screen does not return here.
        finish();
    }

    @Override
    public void showData(UserObject userObject) {
        // Null user data is ignored. Only a user whose type is 1 and who is also an assistant is
        // moved to the messages tab; every other user keeps the current tab.
        if (userObject != null) {
            if (userObject.getType() == 1 && userObject.isAssistant()) {
                changeBottomNavigationFragment(R.id.action_messages);
            }
        }
    }

    @Override
    public void onUserInfoObtained(UserObject data) {
        // UserInfoObtainedEvent is posted before the tab check. The current fragment is then told
        // that user info changed, but only if it implements IBaseUserDependingView.
        mBus.post(new UserInfoObtainedEvent());
        showData(data);
        //propagate user info updated
        if (getCurrentFragment() instanceof IBaseUserDependingView) {
            ((IBaseUserDependingView) getCurrentFragment()).onUserInfoUpdated();
        }
    }

    @Override
    public void showSnack(String messageFromRetrofitError) {
        // Anchors the snackbar to the content view through the base class overload that takes a
        // View.
        super.showSnack(getContentView(), messageFromRetrofitError);
    }

    @Override
    public void showNewBadges(int newNotifications, int newMessages) {
        // Any count above zero shows the badge, and zero or less hides it. For example, (0, 3)
        // hides the notifications badge and shows the messages badge.
        setNotificationsBadge(newNotifications > 0);
        setMessagesBadge(newMessages > 0);
    }

    @Override
    public void showProgress(boolean show) {
        //not necessary to show progress
    }

    private void initBottomMenu() {
        Utils.disableShiftMode(mBottomNavigationView);
        // Returning true marks the tapped item as selected.
        mBottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            changeBottomNavigationFragment(item.getItemId());
            return true;
        });
        // Because a reselection listener is set, the selection listener is not called again for
        // the current tab, so reselecting a tab does not rebuild its fragment.
        mBottomNavigationView.setOnNavigationItemReselectedListener(item -> {
            //no action on reselection
        });
    }

    private void initFabMenu() {
        // Logs, on each toggle, whether the menu was opened or closed.
        mFabMenu.setOnMenuToggleListener(opened ->
                MixPanelUtils.logEvent(getContext(), opened ? "Plus - Klik" : "Plus - closed"));

        mFabSendMessage.setOnClickListener(v -> {
            MixPanelUtils.logEvent(getContext(), "Plus - Send message");
            // Send message and add review both open DoctorsFragment in its own activity and differ
            // only in the mode argument; the menu then closes.
            BaseFragmentActivity.startActivity(this, DoctorsFragment.class.getName(), DoctorsFragment.getArgs(DoctorsFragment.MODE_CHOOSE_SEND_MESSAGE));
            mFabMenu.close(true);
        });

        mFabAddReview.setOnClickListener(v -> {
            MixPanelUtils.logEvent(getContext(), "Plus - Add review");
            BaseFragmentActivity.startActivity(this, DoctorsFragment.class.getName(), DoctorsFragment.getArgs(DoctorsFragment.MODE_CHOOSE_ADD_REVIEW));
            mFabMenu.close(true);
        });

        mFabAddPost.setOnClickListener(v -> {
            MixPanelUtils.logEvent(getContext(), "Plus - New Post");
            // Without a verified email, only the dialog is shown and the menu stays open; only
            // verified users reach AddPostFragment.
            if (!getPresenter().isEmailVerified()) {
                showVerificationDialog();
            } else {
                BaseFragmentActivity.startActivity(this, AddPostFragment.class.getName());
                mFabMenu.close(true);
            }
        });
    }

    /**
     * Called from tab selection, showData and push handling. Each known id installs a new fragment
     * for its tab, and the messages tab also clears its badge. Any other id throws
     * IllegalArgumentException. The FAB menu closes after every successful switch.
     */
    private void changeBottomNavigationFragment(int id) {
        switch (id) {
            case R.id.action_doctors:
                DoctorsFragment doctors = new DoctorsFragment();
                doctors.setArguments(DoctorsFragment.getArgs(DoctorsFragment.MODE_CHOOSE_NORMAL));
                replaceFragment(doctors, false);
                break;
            case R.id.action_feed:
                replaceFragment(new FeedFragment(), false);
                break;
            case R.id.action_messages:
                replaceFragment(new ConversationsFragment(), false);
                setMessagesBadge(false);
                break;
            case R.id.action_my_profile:
                replaceFragment(new MyProfileFragment(), false);
                break;
            default:
                throw new IllegalArgumentException("Not a valid MenuItem id");
        }
        mFabMenu.close(true);
    }

    public void setNotificationsBadge(boolean show) {

        // The bottom navigation's first child is its menu view, and that view's child at index 3
        // is the tab that carries the notifications badge.
        ViewGroup menuView = (ViewGroup) mBottomNavigationView.getChildAt(0);
        ViewGroup tabView = (ViewGroup) menuView.getChildAt(3);

        // A badge already shown stays the only one; hiding removes it by id.
        if (show && tabView.findViewById(R.id.bottom_badge) == null) {
            //add badge to bottom view
            mNotificationsBadge = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.widget_bottom_badge, tabView, false);
            tabView.addView(mNotificationsBadge);
        } else if (!show) {
            //remove badge from bottom view
            mNotificationsBadge = (FrameLayout) tabView.findViewById(R.id.bottom_badge);
            if (mNotificationsBadge != null) {
                tabView.removeView(mNotificationsBadge);
            }
        }
    }

    private void setMessagesBadge(boolean show) {

        ViewGroup menuView = (ViewGroup) mBottomNavigationView.getChildAt(0);
        // Same add-or-remove logic as setNotificationsBadge, applied to the tab at index 1.
        ViewGroup tabView = (ViewGroup) menuView.getChildAt(1);

        if (show && tabView.findViewById(R.id.bottom_badge) == null) {
            //add badge to bottom view
            mMessagesBadge = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.widget_bottom_badge, tabView, false);
            tabView.addView(mMessagesBadge);
        } else if (!show) {
            //remove badge from bottom view
            mMessagesBadge = (FrameLayout) tabView.findViewById(R.id.bottom_badge);
            if (mMessagesBadge != null) {
                tabView.removeView(mMessagesBadge);
            }
        }
    }

    private void showVerificationDialog() {
        NotVerifiedEmailDialogFragment.showDialogFragment(getSupportFragmentManager());
    }

    public void updateNewBadges() {
        // Only delegates to the presenter's new-message check; it also runs on every
        // SingleConversationUpdatedEvent.
        getPresenter().checkNewMessages();
    }

    public void onEventMainThread(SingleConversationUpdatedEvent event) {
        updateNewBadges();
    }

    public void onEventMainThread(SignOutEvent event) {
        // A sign-out posted to the bus is turned into a presenter logout.
        getPresenter().logout();
    }

    /**
     * Values travel as Serializable intent extras under MIXPANEL_ACTION_TAG and are dispatched by
     * processAction.
     */
    public enum MixpanelAction {
        LOGIN_WITHOUT_PASSWORD
    }
}
