// Stand-in for FlexibleCalendar's FlexibleCalendarView (com.p_v.flexiblecalendar), which no registry
// serves: a month grid with arrows to the previous and next month, where only the days of the given
// event dates can be picked; the picked day is marked and reported to the listeners.
package com.p_v.flexiblecalendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.p_v.flexiblecalendar.entity.SelectedDateItem;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FlexibleCalendarView extends LinearLayout {

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month, int direction);
    }

    public interface OnDateClickListener {
        void onDateClick(int year, int month, int day);
    }

    private static final int SELECTED_COLOR = 0xff2196f3;

    private final Set<SelectedDateItem> mEventDays = new HashSet<>();
    private final TextView[] mCells = new TextView[42];
    private final Calendar mShownMonth = Calendar.getInstance();
    private SelectedDateItem mSelectedDateItem;
    private OnMonthChangeListener mOnMonthChangeListener;
    private OnDateClickListener mOnDateClickListener;

    /**
     * The event dates may be null; then no day can be picked.
     */
    public FlexibleCalendarView(Context context, List<Date> eventDates) {
        super(context);
        setOrientation(VERTICAL);
        Calendar cal = Calendar.getInstance();
        // The library has no constructor that takes dates. It asks an EventDataProvider, set with
        // setEventDataProvider, for each day's events. This stub instead fixes the event days
        // once, here, as year, zero-based month and day.
        if (eventDates != null) {
            for (Date date : eventDates) {
                cal.setTime(date);
                mEventDays.add(new SelectedDateItem(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)));
            }
        }
        mShownMonth.set(Calendar.DAY_OF_MONTH, 1);

        LinearLayout arrows = addRow();
        addCell(arrows, "\u2039").setOnClickListener(v -> moveMonth(-1));
        for (int i = 0; i < 5; i++) {
            addCell(arrows, "");
        }
        addCell(arrows, "\u203a").setOnClickListener(v -> moveMonth(1));

        LinearLayout weekDays = addRow();
        String[] names = new DateFormatSymbols().getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            addCell(weekDays, names[(mShownMonth.getFirstDayOfWeek() - 1 + i) % 7 + 1]).setTypeface(Typeface.DEFAULT_BOLD);
        }
        for (int week = 0; week < 6; week++) {
            LinearLayout row = addRow();
            for (int i = 0; i < 7; i++) {
                mCells[week * 7 + i] = addCell(row, "");
            }
        }
        showMonth();
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mOnMonthChangeListener = listener;
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        mOnDateClickListener = listener;
    }

    /**
     * Marks the day and shows its month.
     */
    public void selectDate(SelectedDateItem item) {
        mSelectedDateItem = item;
        mShownMonth.set(item.getYear(), item.getMonth(), 1);
        showMonth();
    }

    public SelectedDateItem getSelectedDateItem() {
        return mSelectedDateItem;
    }

    private LinearLayout addRow() {
        LinearLayout row = new LinearLayout(getContext());
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView addCell(LinearLayout row, String text) {
        TextView cell = new TextView(getContext());
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        cell.setPadding(0, padding, 0, padding);
        cell.setGravity(Gravity.CENTER);
        cell.setText(text);
        row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return cell;
    }

    private void moveMonth(int direction) {
        mShownMonth.add(Calendar.MONTH, direction);
        showMonth();
        if (mOnMonthChangeListener != null) {
            mOnMonthChangeListener.onMonthChange(mShownMonth.get(Calendar.YEAR), mShownMonth.get(Calendar.MONTH), direction);
        }
    }

    private void showMonth() {
        int year = mShownMonth.get(Calendar.YEAR);
        int month = mShownMonth.get(Calendar.MONTH);
        int first = (mShownMonth.get(Calendar.DAY_OF_WEEK) - mShownMonth.getFirstDayOfWeek() + 7) % 7;
        int days = mShownMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < mCells.length; i++) {
            TextView cell = mCells[i];
            int day = i - first + 1;
            SelectedDateItem item = new SelectedDateItem(year, month, day);
            boolean inMonth = day >= 1 && day <= days;
            boolean selected = inMonth && item.equals(mSelectedDateItem);
            boolean enabled = inMonth && mEventDays.contains(item);
            cell.setText(inMonth ? String.valueOf(day) : "");
            cell.setEnabled(enabled);
            cell.setSelected(selected);
            cell.setTypeface(enabled ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            cell.setTextColor(selected ? Color.WHITE : enabled ? Color.BLACK : Color.LTGRAY);
            cell.setBackgroundColor(selected ? SELECTED_COLOR : Color.TRANSPARENT);
            cell.setOnClickListener(enabled ? v -> onDayClicked(item) : null);
            cell.setClickable(enabled);
        }
    }

    private void onDayClicked(SelectedDateItem item) {
        mSelectedDateItem = item;
        showMonth();
        if (mOnDateClickListener != null) {
            mOnDateClickListener.onDateClick(item.getYear(), item.getMonth(), item.getDay());
        }
    }
}
