/*
 * FrameLayout whose back layer is a full-size centred text view added in the constructor;
 * setFlipped swaps whether that layer or the other children are shown.
 */
package cz.alrenex.androidskeleton.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cz.alrenex.androidskeleton.R;

/**
 * Holds its child views (the front) and a checked mark (the back); flipped shows the mark instead
 * of the front.
 */
public class FlipView extends FrameLayout {

    public static final String TAG = FlipView.class.getName();

    private final TextView mBack;

    public FlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBack = new TextView(context);
        mBack.setText(R.string.conversations_checked);
        mBack.setTextColor(getResources().getColor(R.color.white));
        mBack.setTextSize(24);
        mBack.setGravity(Gravity.CENTER);
        mBack.setBackgroundResource(R.drawable.shape_flip_checked);
        mBack.setVisibility(GONE);
        // It is added before any inflated children, so it sits first and is drawn beneath them.
        addView(mBack, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setFlipped(boolean flipped) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Front children go INVISIBLE rather than GONE, so they keep their space and the
            // frame's size does not change when flipped.
            child.setVisibility(child == mBack ? (flipped ? VISIBLE : GONE) : (flipped ? INVISIBLE : VISIBLE));
        }
    }
}
