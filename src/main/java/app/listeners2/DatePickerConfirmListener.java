/*
 * Click handler for the confirm button of a date-picker dialog: it copies the picker's chosen date
 * into the shared Calendar, shows it as text in the activity's expiry-date view, then closes the
 * dialog.
 */
package app.listeners2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;

import galteria.views.EighteenPlusVerfActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class DatePickerConfirmListener implements View.OnClickListener {
    public final EighteenPlusVerfActivity activity;
    public final Calendar calendar;
    public final DatePicker picker;
    public final Dialog dialog;

    public DatePickerConfirmListener(final EighteenPlusVerfActivity activity, final Calendar calendar, final DatePicker picker, final Dialog dialog) {
        this.activity = activity;
        this.calendar = calendar;
        this.picker = picker;
        this.dialog = dialog;
    }


    @Override
    public final void onClick(final View v) {

        // DatePicker months are zero-based like Calendar's, so they pass straight through; the
        // pattern gives a four-digit year, two-digit month and two-digit day joined by hyphens.
        this.calendar.set(this.picker.getYear(), this.picker.getMonth(), this.picker.getDayOfMonth());
        @SuppressLint("SimpleDateFormat")
        final String formattedDate = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        this.activity.getTvExpiryDate().setText(formattedDate);
        this.dialog.dismiss();
    }
}
