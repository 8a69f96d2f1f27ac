package cz.alrenex.androidskeleton.rating;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import cz.alrenex.androidskeleton.R;

/**
 * The rate-the-app prompt: shown once the app was installed some days ago, launched some times
 * and some user events happened, until the user rates the app or declines.
 */
public class AppRate {

    public static final String TAG = AppRate.class.getName();

    private static final String PREFS = "app_rate";
    private static final String KEY_INSTALL_DATE = "install_date";
    private static final String KEY_LAUNCH_TIMES = "launch_times";
    private static final String KEY_EVENT_TIMES = "event_times";
    private static final String KEY_AGREE_SHOW = "agree_show";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static AppRate sInstance;

    private final SharedPreferences mPreferences;
    private int mInstallDays = 10;
    private int mLaunchTimes = 10;
    private int mEventsTimes = -1;
    private boolean mShowLaterButton = true;
    private OnClickButtonListener mListener;

    private AppRate(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized AppRate with(Context context) {
        if (sInstance == null) {
            sInstance = new AppRate(context);
        }
        return sInstance;
    }

    public AppRate setInstallDays(int installDays) {
        mInstallDays = installDays;
        return this;
    }

    public AppRate setLaunchTimes(int launchTimes) {
        mLaunchTimes = launchTimes;
        return this;
    }

    public AppRate setEventsTimes(int eventsTimes) {
        mEventsTimes = eventsTimes;
        return this;
    }

    public AppRate setShowLaterButton(boolean showLaterButton) {
        mShowLaterButton = showLaterButton;
        return this;
    }

    public AppRate setOnClickButtonListener(OnClickButtonListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Counts a launch; the first one also stores the install date.
     */
    public void monitor() {
        SharedPreferences.Editor editor = mPreferences.edit();
        if (!mPreferences.contains(KEY_INSTALL_DATE)) {
            editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        }
        editor.putInt(KEY_LAUNCH_TIMES, mPreferences.getInt(KEY_LAUNCH_TIMES, 0) + 1).apply();
    }

    public void incrementEventTimes() {
        mPreferences.edit().putInt(KEY_EVENT_TIMES, mPreferences.getInt(KEY_EVENT_TIMES, 0) + 1).apply();
    }

    public boolean shouldShowRateDialog() {
        long installedFor = System.currentTimeMillis() - mPreferences.getLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        return mPreferences.getBoolean(KEY_AGREE_SHOW, true)
                && installedFor >= mInstallDays * DAY_MILLIS
                && mPreferences.getInt(KEY_LAUNCH_TIMES, 0) >= mLaunchTimes
                && mPreferences.getInt(KEY_EVENT_TIMES, 0) >= mEventsTimes;
    }

    public static boolean showRateDialogIfMeetsConditions(Activity activity) {
        AppRate appRate = with(activity);
        boolean show = appRate.shouldShowRateDialog();
        if (show) {
            appRate.showRateDialog(activity);
        }
        return show;
    }

    private void showRateDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_dialog_title)
                .setMessage(R.string.rate_dialog_message)
                .setPositiveButton(R.string.rate_dialog_ok, (dialog, which) -> {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.getPackageName())));
                    mPreferences.edit().putBoolean(KEY_AGREE_SHOW, false).apply();
                    onClickButton(which);
                })
                .setNegativeButton(R.string.rate_dialog_no, (dialog, which) -> {
                    mPreferences.edit().putBoolean(KEY_AGREE_SHOW, false).apply();
                    onClickButton(which);
                });
        if (mShowLaterButton) {
            builder.setNeutralButton(R.string.rate_dialog_later, (dialog, which) -> {
                // Waits the install days and launches again before asking anew.
                mPreferences.edit().putLong(KEY_INSTALL_DATE, System.currentTimeMillis())
                        .putInt(KEY_LAUNCH_TIMES, 0).apply();
                onClickButton(which);
            });
        }
        builder.show();
    }

    private void onClickButton(int which) {
        if (mListener != null) {
            mListener.onClickButton(which);
        }
    }
}
