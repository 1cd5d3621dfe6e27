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

        int calendarMonth = calendar.get(Calendar.MONTH);

        //check if selected date is today
        activity.isTodaySelected =  day == date.getDate()
                && month == calendarMonth;

        if (activity.isTodaySelected) {
            picker.setCurrentMinute(date1.getMinutes());
        } else {
            Calendar selected = new GregorianCalendar(datePicker.getYear(),
                    datePicker.getMonth(),
                    datePicker.getDayOfMonth(),
                    picker.getCurrentHour(),
                    picker.getCurrentMinute());
            if (calendar.getTime().getDate() != selected.getTime().getDate()
                    && calendar1.getTime().getDate() != selected.getTime().getDate()) {
                return;
            }
            picker.setCurrentMinute(date1.getMinutes() - 30);
        }

        picker.setCurrentHour(date1.getHours());
    }
}
