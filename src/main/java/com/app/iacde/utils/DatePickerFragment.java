package com.app.iacde.utils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * setCallBack must run before the dialog is created, because the listener is handed straight to
 * DatePickerDialog. The month follows DatePickerDialog's zero-based convention, where 0 is
 * January.
 */
public class DatePickerFragment extends DialogFragment {


    private int year, month, day;

    public void setCallBack(DatePickerDialog.OnDateSetListener onDate) {
        ondateSet = onDate;
    }

    DatePickerDialog.OnDateSetListener ondateSet;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Create a new instance of DatePickerDialog and return it
        return  new DatePickerDialog(getActivity(), ondateSet, year, month, day);
    }

}
