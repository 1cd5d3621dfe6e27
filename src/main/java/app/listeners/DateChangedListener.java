/*
 * Reacts to date changes in the schedule picker by recording on LocActivity whether the chosen
 * date is today and then resetting the time picker. If today is chosen, the time snaps to the
 * first slot's time. For another day, the time snaps to the current clock time only when that day
 * is the last allowed day or the first slot's day; otherwise the chosen time is left as it is.
 */
package app.listeners;

import android.util.Log;
import android.widget.DatePicker;
import android.widget.TimePicker;

import galteria.views.main.subviews.LocActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateChangedListener implements DatePicker.OnDateChangedListener{

    public final LocActivity activity;
    public final Calendar lastDay;
    public final Date now;
    public final TimePicker picker;
    public final Date firstSlotTime;
    public final Calendar firstSlot;

    public DateChangedListener(LocActivity activity, Calendar lastDay, Date now,
                               TimePicker picker, Date firstSlotTime, Calendar firstSlot)
    {
        this.activity = activity; this.lastDay = lastDay; this.now = now;
        this.picker = picker; this.firstSlotTime = firstSlotTime; this.firstSlot = firstSlot;
    }

    @Override
    public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int day) {
        // DatePicker months are zero-based, so January arrives as 0 and is logged as 1. The
        // comparison below uses the raw zero-based value, which matches Date.getMonth.
        int month = monthOfYear + 1;
        Log.d("Date", "Year=" + year + " Month=" + month + " day=" + day);

        int currentMonth = now.getMonth();

        //check if selected date is today
        activity.isTodaySelected =  day == now.getDate()
                && monthOfYear == currentMonth;

        if (activity.isTodaySelected) {
            picker.setCurrentMinute(firstSlotTime.getMinutes());
            picker.setCurrentHour(firstSlotTime.getHours());
        } else {
            // Built from the picker's current date plus the time picker's current hour and minute;
            // only its day-of-year is used below.
            Calendar selected = new GregorianCalendar(datePicker.getYear(),
                    datePicker.getMonth(),
                    datePicker.getDayOfMonth(),
                    picker.getCurrentHour(),
                    picker.getCurrentMinute());
            // Example: with lastDay on day 45 of the year and firstSlot on day 40, selecting day
            // 42 returns here and keeps the chosen time. Selecting day 45 or day 40 falls through
            // and sets the time to now.
            if (lastDay.get(Calendar.DAY_OF_YEAR) != selected.get(Calendar.DAY_OF_YEAR)
                    && firstSlot.get(Calendar.DAY_OF_YEAR) != selected.get(Calendar.DAY_OF_YEAR)) {
                return;
            }
            picker.setCurrentMinute(now.getMinutes());
            picker.setCurrentHour(now.getHours());
        }
    }
}
