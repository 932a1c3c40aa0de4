// Stand-in for the TimePickerWithSeconds library's TimePicker (no registry serves it): hour, minute and second
// wheels (24-hour), with the current values the dialog reads.
package com.ikovac.timepickerwithseconds;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Locale;

public class TimePicker extends LinearLayout {

    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private final NumberPicker secondPicker;

    public TimePicker(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(android.view.Gravity.CENTER);
        hourPicker = addWheel(context, 23);
        minutePicker = addWheel(context, 59);
        secondPicker = addWheel(context, 59);
    }

    private NumberPicker addWheel(Context context, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });
        addView(picker);
        return picker;
    }

    public void setCurrentHour(Integer hour) {
        hourPicker.setValue(hour);
    }

    public void setCurrentMinute(Integer minute) {
        minutePicker.setValue(minute);
    }

    public void setCurrentSecond(Integer second) {
        secondPicker.setValue(second);
    }

    public Integer getCurrentHour() {
        return hourPicker.getValue();
    }

    public Integer getCurrentMinute() {
        return minutePicker.getValue();
    }

    public Integer getCurrentSecond() {
        return secondPicker.getValue();
    }
}
