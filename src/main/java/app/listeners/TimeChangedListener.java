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
    public final Calendar calendar;
    public final Calendar calendar1;
    public final Date date;
    public final Date date1;

    public TimeChangedListener(LocActivity activity, DatePicker datePicker, TimePicker timePicker,
                               Calendar calendar, Calendar calendar1, Date date, Date date1)
    {
        this.activity = activity; this.datePicker = datePicker; this.timePicker = timePicker;
        this.calendar = calendar; this.calendar1 = calendar1; this.date = date;
        this.date1 = date1;
    }

    @Override
    public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
        boolean isValidTime = true;

        Calendar calendar_new = new GregorianCalendar(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                this.timePicker.getCurrentHour(), this.timePicker.getCurrentMinute());

        if (calendar.get(Calendar.DAY_OF_YEAR) == calendar_new.get(Calendar.DAY_OF_YEAR)) {
            if (hourOfDay < calendar1.getTime().getHours() || hourOfDay == calendar1.getTime().getHours()
                    && minute + 30 <= calendar1.getTime().getMinutes())
            {
                isValidTime = true;
            } else {
                isValidTime = false;
            }
        } else {
            if (hourOfDay > date.getHours() || hourOfDay == date.getHours() && minute > date.getMinutes()
                    || !activity.isTodaySelected)
            {
                isValidTime = true;
            } else {
                this.timePicker.setCurrentMinute(date.getMinutes());
                this.timePicker.setCurrentHour(date.getHours());
            }
        }

        //check if selected date is today
        activity.isTodaySelected = this.datePicker.getDayOfMonth() == this.date1.getDate()
                && this.datePicker.getMonth() == this.date1.getMonth();
        if (isValidTime) {
            System.out.println("isValidTime OK");
        } else {
            if (activity.isTodaySelected) {
                this.timePicker.setCurrentMinute(date1.getMinutes());
                this.timePicker.setCurrentHour(date1.getHours());
            }
        }
    }
}
