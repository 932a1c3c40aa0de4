// Stand-in for the TimePickerWithSeconds library's MyTimePickerDialog (no registry serves it): only the members
// this app calls, plus updateTime for the host's "time" command. The stand-in picker is 24-hour only; the app
// always asks for 24-hour.
package com.ikovac.timepickerwithseconds;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MyTimePickerDialog extends AlertDialog {

    public interface OnTimeSetListener {
        void onTimeSet(TimePicker view, int hourOfDay, int minute, int seconds);
    }

    private final TimePicker timePicker;

    public MyTimePickerDialog(Context context, final OnTimeSetListener callback, int hourOfDay, int minute,
                              int seconds, boolean is24HourView) {
        super(context);
        setTitle("Set time");
        timePicker = new TimePicker(context);
        updateTime(hourOfDay, minute, seconds);
        setView(timePicker);
        setButton(BUTTON_POSITIVE, "Set", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    timePicker.clearFocus();
                    callback.onTimeSet(timePicker, timePicker.getCurrentHour(), timePicker.getCurrentMinute(),
                            timePicker.getCurrentSecond());
                }
            }
        });
        setButton(BUTTON_NEGATIVE, "Cancel", (OnClickListener) null);
    }

    public void updateTime(int hourOfDay, int minute, int seconds) {
        timePicker.setCurrentHour(hourOfDay);
        timePicker.setCurrentMinute(minute);
        timePicker.setCurrentSecond(seconds);
    }
}
