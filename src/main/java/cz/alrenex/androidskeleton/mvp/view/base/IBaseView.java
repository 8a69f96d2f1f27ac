package cz.alrenex.androidskeleton.mvp.view.base;

import android.content.Context;
import android.view.View;

/**
 * <p>
 *
 *     Very basic and most common methods that are shared among other IViews
 * </p>
 */
public interface IBaseView {

    /**
     * Shared log tag for implementers that don't declare their own.
     */
    String TAG = IBaseView.class.getName();

    Context getContext();

    void showToast(int strRes);

    void showToast(String msg);

    void showSnack(int strRes);

    void showSnack(String msg);

    void showSnack(View v, String msg);

    void showSnack(View v, int strRes);

    void pressBack();
}
