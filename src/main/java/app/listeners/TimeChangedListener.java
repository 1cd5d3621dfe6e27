/*
 * Checks each time picked in the schedule picker against the allowed window and records whether
 * the chosen date is today. On the last allowed day, a time passes only if it lies far enough
 * before the first slot's time. On other days, while today is selected, a time not after
 * firstSlotTime is moved up to it. A rejected time on a date that is today resets the picker to
 * the current clock time.
 */
package app.listeners;

import android.widget.DatePicker;
import android.widget.TimePicker;

import galteria.views.main.subviews.LocActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimeChangedListener implements TimePicker.OnTimeChangedListener{

    public final LocActivity activity;
    public final DatePicker datePicker;
    public final TimePicker timePicker;
    public final Calendar lastDay;
    public final Calendar firstSlot;
    public final Date firstSlotTime;
    public final Date now;

    public TimeChangedListener(LocActivity activity, DatePicker datePicker, TimePicker timePicker,
                               Calendar lastDay, Calendar firstSlot, Date firstSlotTime, Date now)
    {
        this.activity = activity; this.datePicker = datePicker; this.timePicker = timePicker;
        this.lastDay = lastDay; this.firstSlot = firstSlot; this.firstSlotTime = firstSlotTime;
        this.now = now;
    }

    @Override
    public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
        boolean isValidTime = true;

        // Uses the stored picker's current hour and minute rather than the callback arguments;
        // only its day-of-year is compared below.
        Calendar selected = new GregorianCalendar(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                this.timePicker.getCurrentHour(), this.timePicker.getCurrentMinute());

        if (lastDay.get(Calendar.DAY_OF_YEAR) == selected.get(Calendar.DAY_OF_YEAR)) {
            // An hour earlier than the first slot's hour passes; the same hour passes only when
            // the minute plus 30 does not exceed the slot's minute. Example: with the slot at
            // 10:45, picking 10:15 gives 45 <= 45 and passes, 10:20 gives 50 and fails, and 9:59
            // passes by hour.
            if (hourOfDay < firstSlot.getTime().getHours() || hourOfDay == firstSlot.getTime().getHours()
                    && minute + 30 <= firstSlot.getTime().getMinutes())
            {
                isValidTime = true;
            } else {
                isValidTime = false;
            }
        } else {
            // On any day other than the last, a time strictly after firstSlotTime passes, and any
            // time passes while the previously recorded isTodaySelected is false. Otherwise the
            // picker jumps to firstSlotTime and isValidTime keeps its initial true.
            if (hourOfDay > firstSlotTime.getHours() || hourOfDay == firstSlotTime.getHours() && minute > firstSlotTime.getMinutes()
                    || !activity.isTodaySelected)
            {
                isValidTime = true;
            } else {
                this.timePicker.setCurrentMinute(firstSlotTime.getMinutes());
                this.timePicker.setCurrentHour(firstSlotTime.getHours());
            }
        }

        //check if selected date is today
        activity.isTodaySelected = this.datePicker.getDayOfMonth() == this.now.getDate()
                && this.datePicker.getMonth() == this.now.getMonth();
        // isTodaySelected is refreshed from the date picker just above, after the branch above
        // used the old value. Only a rejection on the last day reaches the reset to now, and only
        // when that date is today.
        if (isValidTime) {
            System.out.println("isValidTime OK");
        } else {
            if (activity.isTodaySelected) {
                this.timePicker.setCurrentMinute(now.getMinutes());
                this.timePicker.setCurrentHour(now.getHours());
            }
        }
    }
}
