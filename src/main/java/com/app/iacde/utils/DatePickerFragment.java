/*
 * Shows a DatePickerDialog that opens at the date the fragment was constructed. The chosen date is
 * reported to the listener given through setCallBack.
 */
package com.app.iacde.utils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment {


    // The dialog opens at today's date.
    private final Calendar today = Calendar.getInstance();
    /**
     * Read once at construction. Calendar.MONTH is zero-based, which is what DatePickerDialog
     * expects.
     */
    private int year = today.get(Calendar.YEAR), month = today.get(Calendar.MONTH), day = today.get(Calendar.DAY_OF_MONTH);

    public void setCallBack(DatePickerDialog.OnDateSetListener onDate) {
        ondateSet = onDate;
    }

    /**
     * Not kept in arguments, so a fragment the system recreates has no listener. It must be set
     * before the dialog is created.
     */
    DatePickerDialog.OnDateSetListener ondateSet;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Create a new instance of DatePickerDialog and return it
        return  new DatePickerDialog(getActivity(), ondateSet, year, month, day);
    }

}
