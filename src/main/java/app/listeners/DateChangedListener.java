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
    public final Calendar calendar;
    public final Date date;
    public final TimePicker picker;
    public final Date date1;
    public final Calendar calendar1;

    public DateChangedListener(LocActivity activity, Calendar calendar, Date date,
                               TimePicker picker, Date date1, Calendar calendar1)
    {
        this.activity = activity; this.calendar = calendar; this.date = date;
        this.picker = picker; this.date1 = date1; this.calendar1 = calendar1;
    }

    @Override
    public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int day) {
        int month = monthOfYear + 1;
        Log.d("Date", "Year=" + year + " Month=" + month + " day=" + day);

        int calendarMonth = date.getMonth();

        //check if selected date is today
        activity.isTodaySelected =  day == date.getDate()
                && monthOfYear == calendarMonth;

        if (activity.isTodaySelected) {
            picker.setCurrentMinute(date1.getMinutes());
            picker.setCurrentHour(date1.getHours());
        } else {
            Calendar selected = new GregorianCalendar(datePicker.getYear(),
                    datePicker.getMonth(),
                    datePicker.getDayOfMonth(),
                    picker.getCurrentHour(),
                    picker.getCurrentMinute());
            if (calendar.get(Calendar.DAY_OF_YEAR) != selected.get(Calendar.DAY_OF_YEAR)
                    && calendar1.get(Calendar.DAY_OF_YEAR) != selected.get(Calendar.DAY_OF_YEAR)) {
                return;
            }
            picker.setCurrentMinute(date.getMinutes());
            picker.setCurrentHour(date.getHours());
        }
    }
}
