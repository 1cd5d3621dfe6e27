/*
 * Builds and shows the schedule dialog. It picks a locale from the session's language settings and
 * bounds the date picker. It stores the first slot, the current time plus 30 minutes, as text on
 * the activity and sets both pickers to it. The change listeners and the cancel and done buttons
 * all receive the same activity, pickers and calendars, so later edits and the final confirmation
 * act on the state set up here.
 */
package app.listeners;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import com.trioangle.galteria.R;

import galteria.views.main.subviews.LocActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Opens the schedule picker, limited to dates from now to seven days ahead, with the date and time
 * set to 30 minutes from now.
 */
public class DateTimePickerClickListener implements View.OnClickListener {
    public final LocActivity activity;

    public DateTimePickerClickListener(LocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Locale locale;
        // RTL sessions get Arabic. Otherwise the code "en" gives English and any other code gives
        // Portuguese.
        if ("1".equalsIgnoreCase(activity.sessionManager.getLanguageRtl())) {
            locale = new Locale("ar");
        } else {
            if (activity.sessionManager.getLanguageCode().equals("en")) {
                locale = new Locale("en");
            } else {
                locale = new Locale("pt");
            }
        }

        // Locale.setDefault changes the default for the whole process, not only for this dialog.
        Locale.setDefault(locale);
        System.out.println("Locale Language" + locale);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.alert_dialog);
        final View dialogView = activity.getLayoutInflater().inflate(R.layout.date_time_picker, null);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();

        final DatePicker datePicker = (DatePicker) dialogView.findViewById(R.id.date_picker);
        final TimePicker timePicker = (TimePicker) dialogView.findViewById(R.id.time_picker);

        final Date currentDate = Calendar.getInstance().getTime();
        final Calendar c = Calendar.getInstance();
        c.getDisplayName(Calendar.MONTH, Calendar.SHORT, locale);

        /* Disable past date selection*/
        datePicker.setMinDate(System.currentTimeMillis() - 1000);

        /* Allow selection up to seven days ahead*/
        c.add(Calendar.DATE, 7);
        // c now holds now plus seven days, and this shifted calendar is the one passed to both
        // change listeners.
        datePicker.setMaxDate(c.getTimeInMillis());

        final Calendar mcurrentTime = Calendar.getInstance();
        // The pattern matches the fixed English layout of Date.toString(), so parsing uses
        // Locale.US. If parsing fails, selectedDateTime keeps its earlier value and mcurrentTime
        // stays at the current time.
        final SimpleDateFormat formatter = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
        try {
            mcurrentTime.setTime(formatter.parse(currentDate.toString()));

            //30 mins intitial selection from current time
           mcurrentTime.add(Calendar.MINUTE, 30);
            // For example, at 14:50 the stored slot is 15:20 on the same day, written in this same
            // pattern.
            activity.selectedDateTime = formatter.format(mcurrentTime.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        final Date dateObj = mcurrentTime.getTime();

        System.out.println("New Date and time " + activity.selectedDateTime);

        Date date = null;
        try {
            date = formatter.parse(activity.selectedDateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The date is the day of the initial slot, so shortly before midnight it is tomorrow.
        datePicker.init(mcurrentTime.get(Calendar.YEAR), mcurrentTime.get(Calendar.MONTH), mcurrentTime.get(Calendar.DAY_OF_MONTH),
                new DateChangedListener(activity, c, currentDate, timePicker, dateObj, mcurrentTime));
        // Today's times are limited to later slots, so a dialog that opens on today says so.
        activity.isTodaySelected = dateObj.getDate() == currentDate.getDate();

        SimpleDateFormat sdf = new SimpleDateFormat("hh");
        SimpleDateFormat smf = new SimpleDateFormat("mm");
        sdf.format(date);
        smf.format(date);

        timePicker.setCurrentMinute(dateObj.getMinutes());
        timePicker.setCurrentHour(dateObj.getHours());

        timePicker.setOnTimeChangedListener(new TimeChangedListener(activity, datePicker, timePicker, c, mcurrentTime, dateObj, currentDate));

        dialogView.findViewById(R.id.cancel_time).setOnClickListener(new LocDialogCancelListener(activity, dialog));
        dialogView.findViewById(R.id.done).setOnClickListener(new ScheduleConfirmClickListener(activity, datePicker, timePicker, dialog));

        dialog.setView(dialogView);
        dialog.show();
    }
}
