/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry serves. Written
 * from the app's caller (DialogFactory): a dialog with one wheel per given option list (lists
 * not linked to each other), which calls back with the chosen indexes on submit.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker[] pickers = new NumberPicker[3];

    public OptionsPickerView(Context context, PickerOptions options) {
        super(context, options);
    }

    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        wheels.removeAllViews();
        List<?>[] lists = {options1, options2, options3};
        for (int i = 0; i < 3; i++) {
            pickers[i] = null;
            if (lists[i] == null || lists[i].isEmpty()) continue;
            String[] values = new String[lists[i].size()];
            for (int j = 0; j < values.length; j++) values[j] = String.valueOf(lists[i].get(j));
            pickers[i] = addWheel();
            fill(pickers[i], values);
            pickers[i].setWrapSelectorWheel(mPickerOptions.cyclic[i]);
            pickers[i].setValue(Math.min(mPickerOptions.selectOptions[i], values.length - 1));
        }
    }

    @Override
    protected void onSubmit(View v) {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(index(0), index(1), index(2), v);
        }
    }

    private int index(int i) {
        return pickers[i] == null ? 0 : pickers[i].getValue();
    }
}
