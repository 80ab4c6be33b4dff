/*
 * Shows a platform date picker preset from the fragment's arguments and hands the chosen date to
 * the listener stored by setCallBack.
 */
package com.Ralvefen.Common;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Date picker dialog opened on the "year", "month" (zero-based) and "day" arguments; the chosen
 * date goes to the listener given through setCallBack.
 */
public class DatePickerFragment extends DialogFragment {

    private DatePickerDialog.OnDateSetListener ondateSet;

    public void setCallBack(DatePickerDialog.OnDateSetListener ondate) {
        ondateSet = ondate;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Both the arguments and the callback are read only here, so they must be set before the
        // dialog is shown.
        return new DatePickerDialog(getActivity(), ondateSet, args.getInt("year"), args.getInt("month"), args.getInt("day"));
    }
}
