// Stand-in for Android-PickerView's OptionsPickerView (4.x API): one wheel of options; confirm hands the
// picked index to its OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final NumberPicker picker;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title, boolean isDialog,
                             int cancelColor, int submitColor) {
        super(context, isDialog, cancelColor, submitColor);
        this.listener = listener;
        tvTitle.setText(title);
        picker = new NumberPicker(context);
        picker.setWrapSelectorWheel(false);
        wheels.addView(picker);
    }

    public void setPicker(List<T> options) {
        String[] names = new String[Math.max(1, options.size())];
        names[0] = "";
        for (int i = 0; i < options.size(); i++) {
            names[i] = String.valueOf(options.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(0);
    }

    @Override
    protected void onSubmit(View submit) {
        // Options2 and options3 are always 0 here, with one wheel, while Android-PickerView's
        // linked wheels can fill all three.
        listener.onOptionsSelect(picker.getValue(), 0, 0, submit);
    }
}
