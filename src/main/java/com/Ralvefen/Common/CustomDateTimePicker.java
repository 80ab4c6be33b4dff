/*
 * showDialog builds its layout in code on each call: a date picker, a time picker and Set and
 * Cancel buttons, stacked vertically. Set reads both pickers into one Calendar, closes the dialog
 * and passes every derived form to onSet; Cancel closes the dialog and calls onCancel.
 * set24HourFormat must be called before showDialog to take effect. convertDate and pad are
 * standalone helpers for formatting the chosen values.
 */
package com.Ralvefen.Common;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dialog with a date picker and a time picker. "Set" hands the chosen date and time to the
 * listener in every form the screens use; touching the time picker raises Constants.dateChnaged,
 * so a screen can tell a picked time from the default one.
 */
public class CustomDateTimePicker {

    public interface ICustomDateTimeListener {
        /**
         * monthNumber is Calendar's zero-based month (January is 0), hour12 runs from 1 to 12, and
         * sec is always 0.
         */
        void onSet(Dialog dialog, Calendar calendarSelected, Date dateSelected, int year,
                   String monthFullName, String monthShortName, int monthNumber, int date,
                   String weekDayFullName, String weekDayShortName, int hour24, int hour12,
                   int min, int sec, String AM_PM);

        void onCancel();
    }

    private final Activity activity;
    private final ICustomDateTimeListener listener;
    /**
     * Read only when showDialog builds the time picker, so changing it later does not affect a
     * dialog already shown.
     */
    private boolean is24HourView = true;

    public CustomDateTimePicker(Activity activity, ICustomDateTimeListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void set24HourFormat(boolean is24HourFormat) {
        is24HourView = is24HourFormat;
    }

    public void showDialog() {
        final Dialog dialog = new Dialog(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(activity);
        final TimePicker timePicker = new TimePicker(activity);
        // This changes only how the picker is shown. getHour still returns 0 to 23.
        timePicker.setIs24HourView(is24HourView);
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // Only set to true here; resetting it is left to the screens that read it.
                Constants.dateChnaged = true;
            }
        });
        Button set = new Button(activity);
        set.setText("Set");
        Button cancel = new Button(activity);
        cancel.setText("Cancel");
        layout.addView(datePicker);
        layout.addView(timePicker);
        layout.addView(set);
        layout.addView(cancel);
        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Calendar starts at the current instant. set replaces the fields from year to
                // second, but the milliseconds of now remain.
                Calendar c = Calendar.getInstance();
                c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                        timePicker.getHour(), timePicker.getMinute(), 0);
                // For example, 00:30 has HOUR 0, so hour12 is 12 with "AM"; 13:05 has HOUR 1, so
                // hour12 is 1 with "PM".
                int hour12 = c.get(Calendar.HOUR) == 0 ? 12 : c.get(Calendar.HOUR);
                // The dialog is dismissed before onSet runs, so the listener receives a dialog
                // that is already closed.
                dialog.dismiss();
                listener.onSet(dialog, c, c.getTime(), c.get(Calendar.YEAR),
                        c.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()),
                        c.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()),
                        c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH),
                        c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()),
                        c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()),
                        c.get(Calendar.HOUR_OF_DAY), hour12, c.get(Calendar.MINUTE), 0,
                        c.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM");
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onCancel();
            }
        });
        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * Re-formats a date string, e.g. ("2024-3-5", "yyyy-MM-dd", "dd/MM/yyyy") gives "05/03/2024".
     * Text that does not parse is returned unchanged.
     */
    public static String convertDate(String date, String fromFormat, String toFormat) {
        try {
            // Locale.ENGLISH keeps month and day names in the patterns readable whatever the
            // device language is.
            Date parsed = new SimpleDateFormat(fromFormat, Locale.ENGLISH).parse(date);
            return new SimpleDateFormat(toFormat, Locale.ENGLISH).format(parsed);
        } catch (Exception e) {
            return date;
        }
    }

    /**
     * Two-digit form of a time part: 5 gives "05", 12 gives "12".
     */
    public static String pad(int integerToPad) {
        // Only values below 10 get a leading "0"; 123 gives "123".
        return integerToPad < 10 ? "0" + integerToPad : String.valueOf(integerToPad);
    }
}
