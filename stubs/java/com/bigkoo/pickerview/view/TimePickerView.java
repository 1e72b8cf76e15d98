/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry serves. Written
 * from the app's callers (DialogFactory, MyClassActivity): a dialog with a wheel for each of
 * year, month, day, hour, minute, second that setType turns on, starting at now, which calls
 * back with the chosen date on submit.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] START = {1900, 1, 1, 0, 0, 0};
    private static final int[] COUNT = {201, 12, 31, 24, 60, 60};

    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar start = Calendar.getInstance();

    public TimePickerView(Context context, PickerOptions options) {
        super(context, options);
        NumberPicker.OnValueChangeListener refreshDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (pickers[2] != null) fill(pickers[2], labels(2, daysInMonth()));
            }
        };
        for (int i = 0; i < 6; i++) {
            if (i >= options.type.length || !options.type[i]) continue;
            pickers[i] = addWheel();
            fill(pickers[i], labels(i, i == 2 ? start.getActualMaximum(Calendar.DAY_OF_MONTH) : COUNT[i]));
            pickers[i].setValue(start.get(FIELDS[i]) + (i == 1 ? 1 : 0) - START[i]);
            if (i < 2) pickers[i].setOnValueChangedListener(refreshDays);
        }
    }

    private String[] labels(int field, int count) {
        String label = field < mPickerOptions.labels.length && mPickerOptions.labels[field] != null ? mPickerOptions.labels[field] : "";
        String[] values = new String[count];
        for (int i = 0; i < count; i++) values[i] = (START[field] + i) + label;
        return values;
    }

    /** The value of a field: from its wheel when shown, else from the start date. */
    private int value(int field) {
        if (pickers[field] != null) return START[field] + pickers[field].getValue();
        return start.get(FIELDS[field]) + (field == 1 ? 1 : 0);
    }

    private int daysInMonth() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(value(0), value(1) - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onSubmit(View v) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(value(0), value(1) - 1, Math.min(value(2), daysInMonth()), value(3), value(4), value(5));
        if (mPickerOptions.timeSelectListener != null) mPickerOptions.timeSelectListener.onTimeSelect(c.getTime(), v);
    }
}
