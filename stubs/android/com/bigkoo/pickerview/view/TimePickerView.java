// Stand-in for Android-PickerView's TimePickerView (4.x API): one NumberPicker per shown field of
// year, month, day, hour, minute and second; confirm hands the date to its OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[][] BOUNDS = {{1900, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};

    private final OnTimeSelectListener listener;
    private final Calendar start;
    private final Calendar end;
    private final NumberPicker[] pickers = new NumberPicker[6];

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, Calendar date,
                          Calendar start, Calendar end, String[] labels, boolean cyclic, boolean isDialog,
                          int cancelColor, int submitColor) {
        super(context, isDialog, cancelColor, submitColor);
        this.listener = listener;
        this.start = start;
        this.end = end;
        Calendar shown = date != null ? date : Calendar.getInstance();
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker picker = new NumberPicker(context);
            // Every wheel but the year keeps fixed bounds here, and days are cut to the month only
            // on confirm, while Android-PickerView narrows months and days to the range and to
            // each month's length as the wheels turn.
            int min = BOUNDS[i][0], max = BOUNDS[i][1];
            if (i == 0) {
                min = start != null ? start.get(Calendar.YEAR) : min;
                max = end != null ? end.get(Calendar.YEAR) : max;
            }
            picker.setMinValue(min);
            picker.setMaxValue(max);
            int value = shown.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            picker.setValue(Math.max(min, Math.min(max, value)));
            picker.setWrapSelectorWheel(cyclic);
            String label = labels != null && labels[i] != null ? labels[i] : "";
            picker.setFormatter(v -> v + label);
            picker.setVisibility(type == null || type[i] ? View.VISIBLE : View.GONE);
            pickers[i] = picker;
            wheels.addView(picker);
        }
    }

    @Override
    protected void onSubmit(View submit) {
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(pickers[0].getValue(), pickers[1].getValue() - 1, 1);
        int day = Math.min(pickers[2].getValue(), picked.getActualMaximum(Calendar.DAY_OF_MONTH));
        picked.set(Calendar.DAY_OF_MONTH, day);
        for (int i = 3; i < FIELDS.length; i++) {
            if (pickers[i].getVisibility() == View.VISIBLE) {
                picked.set(FIELDS[i], pickers[i].getValue());
            }
        }
        if (start != null && picked.before(start)) {
            picked = start;
        } else if (end != null && picked.after(end)) {
            picked = end;
        }
        listener.onTimeSelect(picked.getTime(), submit);
    }
}
