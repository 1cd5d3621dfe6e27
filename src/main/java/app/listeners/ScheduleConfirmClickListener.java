/*
 * Reads the date and time picked in the schedule dialog, derives a start and an end 30 minutes
 * later, formats them with language-dependent patterns, and stores the results in LocActivity
 * fields and the session. Start and end are printed with Date.toString and parsed back with a
 * matching US pattern, and those parsed values feed every later format. Right-to-left sessions
 * format in Arabic; others use English or Portuguese depending on the block. The session's day
 * label then becomes today or tomorrow where that applies, and the confirm button is enabled.
 */
package app.listeners;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.trioangle.galteria.R;

import galteria.views.main.subviews.LocActivity;

import androidx.appcompat.app.AlertDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class ScheduleConfirmClickListener implements View.OnClickListener {

    public final LocActivity activity;
    public final DatePicker datePicker;
    public final TimePicker timePicker;
    public final AlertDialog dialog;

    public ScheduleConfirmClickListener(LocActivity activity, DatePicker datePicker, TimePicker timePicker, AlertDialog dialog) {
        this.activity = activity;
        this.datePicker = datePicker;
        this.timePicker = timePicker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.scheduleSelected = true;
        int day = datePicker.getDayOfMonth();
        int month = datePicker.getMonth();
        int year = datePicker.getYear();
        // DatePicker months are 0-based, as GregorianCalendar expects, so month passes through
        // unchanged; the default time zone applies.
        Calendar calendar = new GregorianCalendar(year, month, day, timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        Date date3 = calendar.getTime();
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdfInput1 = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
        try {
            // Date.toString prints "EEE MMM dd HH:mm:ss zzz yyyy" with English names, which this
            // US-locale parser reads back.
            cal.setTime(sdfInput1.parse(date3.toString()));
            // E.g. a pick of 14:45 gives an end of 15:15; a pick after 23:30 rolls into the next
            // day.
            cal.add(Calendar.MINUTE, 30);
            Date apidate = cal.getTime();
            activity.scheduleEndDate = sdfInput1.format(apidate);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        SimpleDateFormat sdfInput = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
        Date fromDate = null;
        try {
            fromDate = sdfInput.parse(activity.scheduleEndDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        DateFormat sdf2;
        // The end time uses Arabic for right-to-left languages, US for "en", and Portuguese for
        // every other language.
        if ("1".equalsIgnoreCase(activity.sessionManager.getLanguageRtl())) {
            Locale locale = new Locale("ar");
            sdf2 = new SimpleDateFormat("hh:mm a", locale);
        } else if (activity.sessionManager.getLanguage().equals("en")) {

            sdf2 = new SimpleDateFormat("hh:mm a", Locale.US);
        } else {


            Locale locale = new Locale("pt");
            sdf2 = new SimpleDateFormat("hh:mm a", locale);
        }

        activity.scheduleEndTime = sdf2.format(fromDate);


        DateFormat sdf4, sdf5, sdf6, sdf7, sdf8;
        Date date2 = calendar.getTime();
        Calendar cal2 = Calendar.getInstance();
        SimpleDateFormat sdfInput2 = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
        try {
            cal2.setTime(sdfInput2.parse(date2.toString()));
            Date apidate2 = cal2.getTime();
            activity.scheduleStartDate = sdfInput2.format(apidate2);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        SimpleDateFormat sdfInput3 = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
        Date fromDate2 = null;
        try {
            fromDate2 = sdfInput3.parse(activity.scheduleStartDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // This locale is only printed; the branches below choose their own.
        Locale locale = new Locale("pt");
        System.out.println("Before Condition: " + locale);
        if ("1".equalsIgnoreCase(activity.sessionManager.getLanguageRtl())) {
            Locale locale2 = new Locale("ar");
            System.out.println("IF statement" + locale2);
            sdf4 = new SimpleDateFormat("EEE, dd MMM", locale2);
            sdf5 = new SimpleDateFormat("hh:mm a", locale2);
            sdf6 = new SimpleDateFormat("EEE", locale2);
            sdf7 = new SimpleDateFormat("EEE dd", locale2);
            sdf8 = new SimpleDateFormat("dd-MM-yyyy", locale2);

        } else if (activity.sessionManager.getLanguage().equals("pt")) {
            Locale locale2 = new Locale("pt");
            System.out.println("ELSE IF statement" + locale2);
            sdf4 = new SimpleDateFormat("EEE, dd MMM", locale2);
            sdf5 = new SimpleDateFormat("hh:mm a", locale2);
            sdf6 = new SimpleDateFormat("EEE", locale2);
            sdf7 = new SimpleDateFormat("EEE dd", locale2);
            sdf8 = new SimpleDateFormat("dd-MM-yyyy", locale2);
        } else {


            System.out.println("ELSE statement" + Locale.US);
            sdf4 = new SimpleDateFormat("EEE, dd MMM", Locale.US);
            sdf5 = new SimpleDateFormat("hh:mm a", Locale.US);
            sdf6 = new SimpleDateFormat("EEE", Locale.US);
            sdf7 = new SimpleDateFormat("EEE dd", Locale.US);
            sdf8 = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        }

        // A fixed US pattern keeps the stored value independent of the display language.
        SimpleDateFormat order_date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);


        activity.scheduleDateLabel = sdf4.format(fromDate2);
        activity.scheduleStartTime = sdf5.format(fromDate2);
        activity.scheduleDayName = sdf6.format(fromDate2);
        // The dd-MM-yyyy form lets it be compared with activity.currentDate below.
        activity.scheduleDate = sdf8.format(fromDate2);


        dialog.dismiss();

        activity.sessionManager.setScheduleDateTime(order_date.format(fromDate2));
        // This day label may be overwritten below with today or tomorrow.
        activity.sessionManager.setScheduleDay(sdf7.format(fromDate2));

        activity.sessionManager.setScheduleStartTime(activity.scheduleStartTime);
        activity.sessionManager.setScheduleDate(activity.scheduleDateLabel);
        activity.sessionManager.setScheduleDayName(activity.scheduleDayName);





        // Labels are filled when the session's schedule time or the "scheduleMin" preference is
        // non-empty; otherwise the placeholder texts are restored.
        if (!activity.sessionManager.getScheduleTime().equals("") || !activity.sessionManager.preferences.getString("scheduleMin", "").equals("")) {
            activity.scheduleDateText.setText(activity.scheduleDateLabel);
            // E.g. a 14:45 start shows "02:45 PM-03:15 PM" in the US locale.
            activity.scheduleTimeText.setText(activity.scheduleStartTime + "-" + activity.scheduleEndTime);
            if ("1".equalsIgnoreCase(activity.sessionManager.getLanguageRtl())) {
                activity.scheduleDateText.setTextDirection(View.TEXT_DIRECTION_RTL);
                activity.scheduleTimeText.setTextDirection(View.TEXT_DIRECTION_RTL);
            }
            activity.scheduleDateText.setTextColor(activity.getResources().getColor(R.color.txt_color_red));
            activity.scheduleTimeText.setTextColor(activity.getResources().getColor(R.color.txt_color_red));
            activity.sessionManager.setScheduleTimeText(activity.scheduleTimeText.getText().toString());
            activity.scheduleFlag = 1;
        } else {
            activity.scheduleDateText.setText(activity.getResources().getString(R.string.schedule_date));
            activity.scheduleTimeText.setText(activity.getResources().getString(R.string.set_time));
        }

        String getcurrentdate = activity.currentDate;
        String givendate = activity.scheduleDate;

        // Whole days in dd-MM-yyyy form are compared, so the time of day does not affect today or
        // tomorrow.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        try {
            if (sdf.parse(getcurrentdate).before(sdf.parse(givendate))) {
                //currentdate is Previous date
                Date date1 = null, date = null;
                Calendar cal1 = Calendar.getInstance();
                try {
                    date = sdf.parse(givendate);
                    // The current day is rebuilt from the clock cut to midnight, not taken from
                    // currentDate.
                    date1 = sdf.parse(sdf.format(cal1.getTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Rounded, so a day of 23 or 25 hours (a daylight-saving change) still counts as one.
                int diff =
                        (int) Math.round((date.getTime() - date1.getTime()) / (24.0 * 60 * 60 * 1000));
                System.out.println("My DiffDays" + diff);
                // Only a gap of exactly one day sets tomorrow; later days keep the "EEE dd" label
                // from sdf7.
                if (diff == 1) {
                    activity.sessionManager.setScheduleDay(activity.getResources().getString(R.string.tommorow));
                }
            } else if (sdf.parse(getcurrentdate).equals(sdf.parse(givendate))) {
                activity.sessionManager.setScheduleDay(activity.getResources().getString(R.string.today));
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Once a schedule is confirmed, the button is enabled and given the curved background.
        activity.confirmButton.setEnabled(true);
        activity.confirmButton.setBackground(activity.getResources().getDrawable(R.drawable.curved_btn_bg));

    }
}
