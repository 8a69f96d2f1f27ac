/*
 * Gives the app's fragments shared setup and helpers. onCreate injects the event bus and turns on
 * the options menu, and onViewCreated binds views. Each onResume applies the screen's action bar
 * through initAB and then, when withStripeBar allows, registers for connectivity events; onPause
 * unregisters. The stripe, toasts, snacks and back press all go through the host activity, which
 * must be both a BaseFragmentActivity and an AppCompatActivity.
 */
package cz.alrenex.androidskeleton.ui.fragment.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import cz.alrenex.androidskeleton.App;
import cz.alrenex.androidskeleton.domain.event.ConnectivityChangedEvent;
import cz.alrenex.androidskeleton.ui.activity.base.BaseFragmentActivity;
import cz.alrenex.androidskeleton.ui.fragment.dialog.NotVerifiedEmailDialogFragment;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * Base of the app's screens: binds the screen's views, the action bar settings of each screen,
 * toasts and snacks through its activity, back handling, and the no-connection stripe.
 */
public abstract class BaseFragment extends Fragment {

    public static final String TAG = BaseFragment.class.getName();

    /**
     * Set by App.getAppComponent().inject in onCreate and null before that.
     */
    @Inject EventBus mBus;

    protected abstract String getTitle();

    /**
     * Sets the action bar up for this screen; called each time the screen comes to the front.
     */
    protected abstract void initAB();

    /**
     * Built from the runtime class, so each subclass reports its own simple name unless it
     * overrides this.
     */
    public String getGAName() {
        return getClass().getSimpleName();
    }

    /**
     * Whether the screen shows the stripe when the connection is lost.
     */
    protected boolean withStripeBar() {
        return true;
    }

    /**
     * Passed with each connectivity event to showStripeBar; 0 unless a subclass overrides it.
     */
    protected int getStripeBarOffset() {
        return 0;
    }

    /**
     * @return true when the screen handled back itself
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
    }

    @Override
    public void onResume() {
        super.onResume();
        initAB();
        if (withStripeBar()) {
            // Only screens that want the stripe register, so other screens get no
            // ConnectivityChangedEvent.
            mBus.register(this);
        }
    }

    @Override
    public void onPause() {
        mBus.unregister(this);
        super.onPause();
    }

    /**
     * EventBus calls this on the main thread for each ConnectivityChangedEvent while the fragment
     * is registered. A lost connection shows the stripe and a restored one hides it.
     */
    public void onEventMainThread(ConnectivityChangedEvent event) {
        getFragmentActivity().showStripeBar(!event.isConnected(), getStripeBarOffset());
    }

    protected void baseSettingsAB(boolean show) {
        // The cast needs an AppCompatActivity host; when there is no action bar, nothing changes.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            if (show) {
                actionBar.show();
            } else {
                actionBar.hide();
            }
            actionBar.setTitle(getTitle());
            // Clears any subtitle a previous screen set, because all screens in the activity share
            // the action bar.
            actionBar.setSubtitle(null);
        }
    }

    protected void setTitle(String title) {
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    protected void setSubtitle(String subtitle) {
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(subtitle);
        }
    }

    public BaseFragmentActivity getFragmentActivity() {
        // Throws ClassCastException if the host is not a BaseFragmentActivity.
        return (BaseFragmentActivity) getActivity();
    }

    public void finish() {
        getActivity().finish();
    }

    public void pressBack() {
        getActivity().onBackPressed();
    }

    public void showToast(int strRes) {
        getFragmentActivity().showToast(strRes);
    }

    public void showToast(String msg) {
        getFragmentActivity().showToast(msg);
    }

    public void showSnack(int strRes) {
        // Uses the fragment's root view, which is null before onCreateView and after the view is
        // destroyed.
        showSnack(getView(), strRes);
    }

    public void showSnack(String msg) {
        showSnack(getView(), msg);
    }

    public void showSnack(View v, String msg) {
        getFragmentActivity().showSnack(v, msg);
    }

    public void showSnack(View v, int strRes) {
        getFragmentActivity().showSnack(v, strRes);
    }

    /**
     * Tells the user to verify the email before an action that needs it.
     */
    public void showVerificationDialog() {
        // Uses this fragment's own manager, unlike UserProfileFragment, which shows the dialog
        // through its child manager.
        NotVerifiedEmailDialogFragment.showDialogFragment(getFragmentManager());
    }
}
