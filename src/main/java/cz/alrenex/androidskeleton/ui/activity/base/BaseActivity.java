package cz.alrenex.androidskeleton.ui.activity.base;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import cz.alrenex.androidskeleton.App;
import cz.alrenex.androidskeleton.domain.broadcast.ConnectivityChangeReceiver;
import cz.alrenex.androidskeleton.rating.AppRate;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * Base of the app's activities: the event bus, toasts and snacks, and the connectivity receiver
 * while the activity is in front.
 */
public class BaseActivity extends AppCompatActivity {

    public static final String TAG = BaseActivity.class.getName();

    @Inject EventBus mBus;

    private final ConnectivityChangeReceiver mConnectivityReceiver = new ConnectivityChangeReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(mConnectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        unregisterReceiver(mConnectivityReceiver);
        super.onPause();
    }

    public Context getContext() {
        return this;
    }

    public View getContentView() {
        return findViewById(android.R.id.content);
    }

    public void showToast(int strRes) {
        Toast.makeText(this, strRes, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showSnack(int strRes) {
        showSnack(getContentView(), strRes);
    }

    public void showSnack(String msg) {
        showSnack(getContentView(), msg);
    }

    public void showSnack(View v, String msg) {
        if (v != null) {
            Snackbar.make(v, msg, Snackbar.LENGTH_LONG).show();
        }
    }

    public void showSnack(View v, int strRes) {
        if (v != null) {
            Snackbar.make(v, strRes, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Counts a finished user action towards the rate prompt's conditions.
     */
    public void triggerCustomEvent() {
        AppRate.with(this).incrementEventTimes();
    }

    public void pressBack() {
        onBackPressed();
    }
}
