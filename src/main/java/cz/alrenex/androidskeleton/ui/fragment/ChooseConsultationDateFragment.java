/*
 * Lets the user pick a consultation day on a calendar and a time slot on that day, then continues
 * to AskQuestionFragment. All selection state lives in the arguments bundle. getBundle seeds the
 * year, month and day from the first consultation, the setters overwrite those keys, and the
 * getters read them back. The same bundle therefore carries the choice forward on confirm.
 * Clicking a date resets the slot to that day's first one. The time field opens a context menu of
 * the day's slots, whose item ids index into getConsultationsForSelectedDate.
 */
package cz.alrenex.androidskeleton.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.p_v.flexiblecalendar.FlexibleCalendarView;
import com.p_v.flexiblecalendar.entity.SelectedDateItem;

import cz.alrenex.androidskeleton.R;
import cz.alrenex.androidskeleton.domain.response.object.UserObject;
import cz.alrenex.androidskeleton.ui.fragment.base.BaseFragment;
import cz.alrenex.androidskeleton.utils.DateUtils;
import cz.alrenex.androidskeleton.utils.MixPanelUtils;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ChooseConsultationDateFragment extends BaseFragment implements FlexibleCalendarView.OnMonthChangeListener,
        FlexibleCalendarView.OnDateClickListener{

    public static final String TAG = ChooseConsultationDateFragment.class.getName();

    public static final String USER_TAG = "user";
    public static final String KEY_ADDRESS = "address";
    public static final String KEY_YEAR = "year";
    public static final String KEY_MONTH = "month";
    public static final String KEY_DAY = "day";
    public static final String KEY_CHOSEN_CONSULTATION = "chosen_consultation";

    public static Bundle getBundle(UserObject recipient, UserObject.Address address) {
        Bundle args = new Bundle();
        args.putParcelable(USER_TAG, recipient);
        args.putParcelable(KEY_ADDRESS, address);

        Calendar cal = Calendar.getInstance();
        // With no consultations, no date keys are written, and getInt later reads each of them as
        // 0.
        if (address.getConsultations() != null && !address.getConsultations().isEmpty()) {
            // Takes the first date in the list's order, which need not be the earliest. The month
            // is stored zero-based as Calendar.MONTH gives it, so March is stored as 2.
            cal.setTime(DateUtils.toDateList(address.getConsultations()).get(0));
            args.putInt(KEY_YEAR, cal.get(Calendar.YEAR));
            args.putInt(KEY_MONTH, cal.get(Calendar.MONTH));
            args.putInt(KEY_DAY, cal.get(Calendar.DAY_OF_MONTH));
        }
        return args;
    }

    @InjectView(R.id.text_month)
    TextView mTextMonth;
    @InjectView(R.id.edit_pick_time)
    EditText mEditPickTime;

    private FlexibleCalendarView mCalendarView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_choose_consultation_date, container, false);
        LinearLayout calendarContainer = (LinearLayout) v.findViewById(R.id.container);

        // The calendar is built in code from the address's consultation dates and added to the
        // layout's container.
        mCalendarView = new FlexibleCalendarView(getActivity(), DateUtils.toDateList(getAddress().getConsultations()));
        calendarContainer.addView(mCalendarView);

        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCalendarView.setOnMonthChangeListener(this);
        mCalendarView.setOnDateClickListener(this);
        // Selects the day held in the arguments, so a recreated fragment reopens on the same day.
        mCalendarView.selectDate(getSelectedItem());

        // A chosen time already in the arguments (a restore, or back from the question screen) is
        // kept; only the first creation defaults it to the first slot of the selected day.
        if (getChosenConsultation() == null) {
            setChosenConsultation(DateUtils.toString(getConsultationsForSelectedDate(getSelectedItem()).get(0)));
        }

        // getMonths is indexed by the zero-based month kept in the arguments, which matches
        // Calendar.MONTH. Month 2 therefore prints as March's name in the default locale.
        mTextMonth.setText(new DateFormatSymbols().getMonths()[getSelectedItem().getMonth()] + " " + getSelectedItem().getYear());
        updateTimeText();
    }

    // *********************************** Callbacks ******************************************** //

    @OnClick(R.id.edit_pick_time)
    public void onContextMenuClicked(View view) {
        // Registering, showing, then unregistering makes the menu open on a plain click and leaves
        // no context-menu listener on the field afterwards.
        registerForContextMenu(view);
        view.showContextMenu();
        unregisterForContextMenu(view);
    }

    @OnClick(R.id.btn_consultation_confirm)
    public void onConfirmedClicked(View view) {
        MixPanelUtils.logEvent(getContext(), "Doctor Consultation 2 - Date");

        // The arguments, which now hold the chosen day and slot, are passed to AskQuestionFragment
        // as they are. This fragment is set as its target with request code 0.
        AskQuestionFragment fragment = AskQuestionFragment.newInstance(getArguments());
        fragment.setTargetFragment(this, 0);

        getFragmentActivity().replaceFragment(fragment, true);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        int i = 0;
        // Each menu item id is the slot's index in the selected day's list (0, 1, 2 and so on),
        // which onContextItemSelected relies on.
        for (Date date : getConsultationsForSelectedDate(getSelectedItem())) {
            menu.setHeaderTitle(mEditPickTime.getText());
            menu.add(0, i, 0, DateUtils.toTimeString(date));
            i++;
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Rebuilds the same list for the same selected day, so the item id picks the slot it was
        // shown for. For example, choosing the second entry (id 1) stores that day's second time.
        setChosenConsultation(DateUtils.toString(getConsultationsForSelectedDate(getSelectedItem()).get(item.getItemId())));
        updateTimeText();
        return true;
    }

    private void updateTimeText() {
        mEditPickTime.setText(DateUtils.toTimeString(DateUtils.toDate(getChosenConsultation())));
    }

    // *********************************** Getters & Setters ************************************************ //

    private UserObject.Address getAddress() {
        return getArguments().getParcelable(KEY_ADDRESS);
    }

    private SelectedDateItem getSelectedItem() {
        return new SelectedDateItem(getArguments().getInt(KEY_YEAR), getArguments().getInt(KEY_MONTH), getArguments().getInt(KEY_DAY));
    }

    private void setSelectedItem(SelectedDateItem item) {
        getArguments().putInt(KEY_YEAR, item.getYear());
        getArguments().putInt(KEY_MONTH, item.getMonth());
        getArguments().putInt(KEY_DAY, item.getDay());
    }

    private String getChosenConsultation() {
        return getArguments().getString(KEY_CHOSEN_CONSULTATION);
    }

    private void setChosenConsultation(String consultation) {
        getArguments().putString(KEY_CHOSEN_CONSULTATION, consultation);
    }

    @Override
    protected String getTitle() {
        UserObject userObject = getArguments().getParcelable(USER_TAG);
        return userObject != null ? userObject.getName() : "";
    }

    @Override
    protected void initAB() {
        baseSettingsAB(true);
        setSubtitle(getString(R.string.consultation_getConsultation));
    }

    // *********************************** Calendar Listeners *********************************************** //

    @Override
    public void onDateClick(int year, int month, int day) {
        // Reads the calendar's own selection instead of the callback parameters. Only a change of
        // day resets the slot to that day's first time; tapping the day that is already selected
        // keeps the chosen slot.
        if (!getSelectedItem().equals(mCalendarView.getSelectedDateItem())) {
            setSelectedItem(mCalendarView.getSelectedDateItem());
            setChosenConsultation(DateUtils.toString(getConsultationsForSelectedDate(getSelectedItem()).get(0)));
            updateTimeText();
        }
    }

    @Override
    public void onMonthChange(int year, int month, int direction) {
        // Only the header follows the month being browsed; the selected day and slot stay as they
        // were.
        mTextMonth.setText(new DateFormatSymbols().getMonths()[month] + " " + year);
    }

    /**
     * Keeps the consultations whose year, month and day in the default Calendar time zone match
     * the item, in their original order. Returns an empty list when none match or when toDateList
     * returns null.
     */
    private List<Date> getConsultationsForSelectedDate(SelectedDateItem item) {
        List<Date> allDates = DateUtils.toDateList(getAddress().getConsultations());
        List<Date> consultationsForDate = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        if(allDates != null) {
            for (Date date : allDates) {
                cal.setTime(date);
                if (cal.get(Calendar.YEAR) == item.getYear() && cal.get(Calendar.MONTH) == item.getMonth() &&
                        cal.get(Calendar.DAY_OF_MONTH) == item.getDay()) {
                    consultationsForDate.add(date);
                }
            }
        }
        return consultationsForDate;
    }
}
