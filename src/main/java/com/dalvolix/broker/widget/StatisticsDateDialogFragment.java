/*
 * Shows a full-width, untitled dialog for choosing a statistics date range. The range comes either
 * from three preset tabs (current week, current month, last three months) or from a date picker
 * opened on the start or end field. Presets fill both fields and highlight their own tab through
 * changeTabBg, while manual picks clear every highlight. The two fields' text is the only range
 * state, and the ensure button dismisses the dialog and hands both strings to the registered
 * listener.
 */
package com.dalvolix.broker.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.melvovel.utils.ToastUtil;
import com.melvovel.widget.wheel.CalendarUtil;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.dalvolix.broker.R;

import java.util.Calendar;

public class StatisticsDateDialogFragment extends DialogFragment {

    /**
     * The start and end fields hold the range as yyyy-MM-dd text, or empty text after reset or a
     * rejected pick.
     */
    private TextView tvThisWeek, tvThisMonth, tvThreeMonth, tvStartMonth, tvEndMonth;
    /**
     * Optional; while null, ensure only dismisses the dialog.
     */
    private OnDialogClickListener onDialogClickListener;

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The dialog or its window can be absent here, and the layout tweaks are then skipped.
        if (dialog == null)
            return;
        Window window = dialog.getWindow();
        if (window == null)
            return;
        // Widens the window to the full screen width but keeps its current height; a ColorDrawable
        // of 0 is fully transparent, so only the layout's own shapes are drawn.
        window.setLayout(ScreenUtils.getScreenWidth(), window.getAttributes().height);
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Takes no arguments; the listener is attached afterwards through setOnDialogClickListener,
     * which returns this for chaining.
     */
    public static StatisticsDateDialogFragment getInstance() {
        return new StatisticsDateDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before content is attached, which is why it is
        // done here; touches outside the dialog are ignored.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.fragment_dialog_statistics_date, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Close drops the range without notifying the listener.
        view.findViewById(R.id.ivClose).setOnClickListener(v -> dismissAllowingStateLoss());
        tvThisWeek = (TextView) view.findViewById(R.id.tvThisWeek);
        // These lambdas read tvStartMonth and tvEndMonth, which are assigned further down; this
        // works because clicks arrive only after initView has returned.
        tvThisWeek.setOnClickListener(v -> {
            tvStartMonth.setText(CalendarUtil.getCurrentWeekFirstDay());
            tvEndMonth.setText(CalendarUtil.getCurrentWeekLastDay());
            changeTabBg(true, false, false);
        });
        tvThisMonth = (TextView) view.findViewById(R.id.tvThisMonth);
        tvThisMonth.setOnClickListener(v -> {
            tvStartMonth.setText(CalendarUtil.getCurrentMonthFirstDay());
            tvEndMonth.setText(CalendarUtil.getCurrentMonthLastDay());
            changeTabBg(false, true, false);
        });
        tvThreeMonth = (TextView) view.findViewById(R.id.tvThreeMonth);
        tvThreeMonth.setOnClickListener(v -> {
            // Start is three months before today, as computed by CalendarUtil, and end is today.
            tvStartMonth.setText(CalendarUtil.getBeforeDateByMonth(3));
            tvEndMonth.setText(CalendarUtil.getCurrentDate());
            changeTabBg(false, false, true);
        });
        tvStartMonth = (TextView) view.findViewById(R.id.tvStartMonth);
        tvStartMonth.setOnClickListener(v -> {
            showDateFilter(tvStartMonth);
            // The highlight is cleared as soon as the picker opens and stays cleared even if the
            // picker is cancelled.
            changeTabBg(false, false, false);
        });
        tvEndMonth = (TextView) view.findViewById(R.id.tvEndMonth);
        tvEndMonth.setOnClickListener(v -> {
            showDateFilter(tvEndMonth);
            changeTabBg(false, false, false);
        });
        view.findViewById(R.id.tvReset).setOnClickListener(v -> {
            // After a reset, ensure passes two empty strings.
            changeTabBg(false, false, false);
            tvStartMonth.setText("");
            tvEndMonth.setText("");
        });
        view.findViewById(R.id.tvEnsure).setOnClickListener(v -> {
            // Dismisses before notifying; the text views are still held in fields, so their text
            // can be read after the dialog is gone.
            dismissAllowingStateLoss();
            if (onDialogClickListener != null)
                onDialogClickListener.onDateFilterInput(tvStartMonth.getText().toString(), tvEndMonth.getText().toString());
        });
    }

    /**
     * 切换tab状态
     */
    private void changeTabBg(boolean isThisWeek, boolean isThisMonth, boolean isThreeMonth) {
        // ContextCompat.getColor needs the activity as context, so a detached fragment leaves the
        // tabs unchanged. The flags are tested in order, so at most one tab is highlighted, and
        // all false greys all three.
        if (getActivity() == null) {
            return;
        }
        if (isThisWeek) {
            tvThisWeek.setTextColor(Color.WHITE);
            tvThisWeek.setBackgroundResource(R.drawable.shape_round_corner_dark_blue_inner);
            tvThisMonth.setTextColor(ContextCompat.getColor(getActivity(), R.color.c_737373));
            tvThisMonth.setBackgroundResource(R.drawable.shape_round_corner_gray_inner);
            tvThreeMonth.setTextColor(ContextCompat.getColor(getActivity(), R.color.c_737373));
            tvThreeMonth.setBackgroundResource(R.drawable.shape_round_corner_gray_inner);
        } else if (isThisMonth) {
            tvThisWeek.setTextColor(ContextCompat.getColor(getActivity(), R.color.c_737373));
            tvThisWeek.setBackgroundResource(R.drawable.shape_round_corner_gray_inner);
            tvThisMonth.setTextColor(Color.WHITE);
            tvThisMonth.setBackgroundResource(R.drawable.shape_round_corner_dark_blue_inner);
            tvThreeMonth.setTextColor(ContextCompat.getColor(getActivity(), R.color.c_737373));
            tvThreeMonth.setBackgroundResource(R.drawable.shape_round_corner_gray_inner);
        } else if (isThreeMonth) {
            tvThisWeek.setTextColor(ContextCompat.getColor(getActivity(), R.color.c_737373));
            tvThisWeek.setBackgroundResource(R.drawable.shape_round_corner_gray_inner);
            tvThisMonth.setTextColor(ContextCompat.getColor(getActivity(), R.color.c_737373));
            tvThisMonth.setBackgroundResource(R.drawable.shape_round_corner_gray_inner);
            tvThreeMonth.setTextColor(Color.WHITE);
            tvThreeMonth.setBackgroundResource(R.drawable.shape_round_corner_dark_blue_inner);
        } else {
            tvThisWeek.setTextColor(ContextCompat.getColor(getActivity(), R.color.c_737373));
            tvThisWeek.setBackgroundResource(R.drawable.shape_round_corner_gray_inner);
            tvThisMonth.setTextColor(ContextCompat.getColor(getActivity(), R.color.c_737373));
            tvThisMonth.setBackgroundResource(R.drawable.shape_round_corner_gray_inner);
            tvThreeMonth.setTextColor(ContextCompat.getColor(getActivity(), R.color.c_737373));
            tvThreeMonth.setBackgroundResource(R.drawable.shape_round_corner_gray_inner);
        }
    }

    /**
     * 日期选择控件
     */
    private void showDateFilter(TextView textView) {
        // The picker opens on today; Calendar.MONTH is zero-based, which is what the picker takes.
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                (view, year, monthOfYear, dayOfMonth) -> {
                    // The picker reports a zero-based month, so monthOfYear 0 is written as month
                    // 1; the yyyy-MM-dd text matches the pattern getTimeStamp parses below.
                    textView.setText(year + "-" + CalendarUtil.changeZero(monthOfYear + 1) + "-" + CalendarUtil.changeZero(dayOfMonth));
                    if (getActivity() == null) return;
                    long startTime = CalendarUtil.getTimeStamp(tvStartMonth.getText().toString(), "yyyy-MM-dd");
                    long endTime = CalendarUtil.getTimeStamp(tvEndMonth.getText().toString(), "yyyy-MM-dd");
                    // When the end stamp is 0 the comparison is skipped; otherwise a start later
                    // than the end shows a toast and clears only the field that was just picked.
                    if (startTime > endTime && endTime != 0) {
                        ToastUtil.show(getActivity(), "开始时间不能大于结束时间");
                        textView.setText("");
                    }
                },
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        // The picker is built before this check but is only shown while the fragment is attached,
        // because the colours need the activity.
        if (getActivity() == null) {
            return;
        }
        dpd.setAccentColor(ContextCompat.getColor(getActivity(), R.color.light_blue));
        dpd.setCancelColor(ContextCompat.getColor(getActivity(), R.color.light_gray));
        dpd.setOkColor(ContextCompat.getColor(getActivity(), R.color.blue));
        // Shown through the activity's framework FragmentManager rather than the support one,
        // under the tag "date".
        dpd.show(getActivity().getFragmentManager(), "date");
    }

    public StatisticsDateDialogFragment setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }

    /**
     * Receives both fields' text exactly as shown, which may be empty strings.
     */
    public interface OnDialogClickListener {
        void onDateFilterInput(String startDate, String endDate);
    }
}
