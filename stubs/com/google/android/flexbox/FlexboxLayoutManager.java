// Stand-in for FlexboxLayout's FlexboxLayoutManager (com.google.android.flexbox), whose only served build
// is for androidx: lays the items of a support RecyclerView left to right in rows, starting a new row
// when the next item doesn't fit (with FlexWrap.WRAP), and scrolls the rows vertically.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out every adapter item on each layout pass and keeps all their views attached, whereas the
 * real manager recycles views scrolled out of sight. It only lays out rows, ignores each item's
 * grow and shrink, and treats any justifyContent other than FLEX_END and CENTER as FLEX_START,
 * where the real manager also supports spacing values.
 */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    private int mFlexWrap = FlexWrap.NOWRAP;
    private int mJustifyContent = JustifyContent.FLEX_START;
    private int mScrollOffset;
    private int mContentHeight;

    public FlexboxLayoutManager(Context context) {
        setAutoMeasureEnabled(true);
    }

    public int getFlexWrap() {
        return mFlexWrap;
    }

    public void setFlexWrap(int flexWrap) {
        mFlexWrap = flexWrap;
        requestLayout();
    }

    public int getJustifyContent() {
        return mJustifyContent;
    }

    public void setJustifyContent(int justifyContent) {
        mJustifyContent = justifyContent;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int lineWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        List<View> line = new ArrayList<>();
        int usedWidth = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = outerWidth(child);
            if (mFlexWrap == FlexWrap.WRAP && !line.isEmpty() && usedWidth + width > lineWidth) {
                top += layoutLine(line, usedWidth, lineWidth, top);
                line.clear();
                usedWidth = 0;
            }
            line.add(child);
            usedWidth += width;
        }
        top += layoutLine(line, usedWidth, lineWidth, top);
        mContentHeight = top + getPaddingBottom();
        mScrollOffset = Math.max(0, Math.min(mScrollOffset, mContentHeight - getHeight()));
        offsetChildrenVertical(-mScrollOffset);
    }

    /**
     * Places the line's items at the given top and returns the line's height.
     */
    private int layoutLine(List<View> line, int usedWidth, int lineWidth, int top) {
        int left = getPaddingLeft();
        if (mJustifyContent == JustifyContent.FLEX_END) {
            left += lineWidth - usedWidth;
        } else if (mJustifyContent == JustifyContent.CENTER) {
            left += (lineWidth - usedWidth) / 2;
        }
        int height = 0;
        for (View child : line) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int childHeight = getDecoratedMeasuredHeight(child) + params.topMargin + params.bottomMargin;
            layoutDecoratedWithMargins(child, left, top, left + outerWidth(child), top + childHeight);
            left += outerWidth(child);
            height = Math.max(height, childHeight);
        }
        return height;
    }

    private int outerWidth(View child) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredWidth(child) + params.leftMargin + params.rightMargin;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, mContentHeight - getHeight());
        int delta = Math.max(-mScrollOffset, Math.min(dy, maxOffset - mScrollOffset));
        mScrollOffset += delta;
        offsetChildrenVertical(-delta);
        return delta;
    }
}
