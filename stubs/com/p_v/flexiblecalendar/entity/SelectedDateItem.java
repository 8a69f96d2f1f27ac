// Stand-in for FlexibleCalendar's SelectedDateItem (com.p_v.flexiblecalendar.entity), which no registry
// serves: a day as year, zero-based month (as Calendar.MONTH) and day of month.
package com.p_v.flexiblecalendar.entity;

public class SelectedDateItem {

    private final int mYear;
    private final int mMonth;
    private final int mDay;

    public SelectedDateItem(int year, int month, int day) {
        mYear = year;
        mMonth = month;
        mDay = day;
    }

    public int getYear() {
        return mYear;
    }

    public int getMonth() {
        return mMonth;
    }

    public int getDay() {
        return mDay;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SelectedDateItem)) {
            return false;
        }
        SelectedDateItem other = (SelectedDateItem) o;
        return mYear == other.mYear && mMonth == other.mMonth && mDay == other.mDay;
    }

    @Override
    public int hashCode() {
        return (mYear * 12 + mMonth) * 31 + mDay;
    }
}
