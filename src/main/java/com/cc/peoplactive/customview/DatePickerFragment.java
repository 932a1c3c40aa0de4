package com.cc.peoplactive.customview;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * Date picker dialog opened on the arguments "year", "month" (0-based) and "day"; the picked date
 * goes to the listener given by setCallBack. With "isMaxMinDate" no day after today can be picked;
 * with "isAssetReview" as well, the range is today up to the end of the "reviewTerm"
 * (1 a week, 2 a month, 3 a quarter).
 */
public class DatePickerFragment extends DialogFragment {

    private DatePickerDialog.OnDateSetListener onDateSet;

    public DatePickerFragment() {
    }

    public void setCallBack(DatePickerDialog.OnDateSetListener onDate) {
        onDateSet = onDate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, the picker has lost its listener: it closes instead of
        // dropping the picked date, and the date field opens it again.
        if (onDateSet == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), onDateSet,
                args.getInt("year"), args.getInt("month"), args.getInt("day"));
        Calendar today = Calendar.getInstance();

        if (args.getBoolean("isMaxMinDate", false)) {
            if (args.getBoolean("isAssetReview", false)) {
                dialog.getDatePicker().setMinDate(today.getTimeInMillis());
                int days = 0;
                switch (args.getInt("reviewTerm", 0)) {
                    case 1:
                        days = 7;
                        break;
                    case 2:
                        days = 30;
                        break;
                    case 3:
                        days = 90;
                        break;
                }
                if (days > 0) {
                    Calendar end = (Calendar) today.clone();
                    end.add(Calendar.DAY_OF_MONTH, days);
                    dialog.getDatePicker().setMaxDate(end.getTimeInMillis());
                }
            } else {
                dialog.getDatePicker().setMaxDate(today.getTimeInMillis());
            }
        }
        return dialog;
    }
}
