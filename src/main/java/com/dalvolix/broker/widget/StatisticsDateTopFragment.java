/*
 * Embeds the same date-range chooser as a fragment instead of a dialog. Preset tabs for the
 * current week, current month or last three months fill the start and end fields, and tapping
 * either field opens a date picker for it. Ensure posts an ERefreshAchievementList event on RxBus
 * rather than calling a listener. The range is read through getStartTime and getEndTime, which
 * return the fields' current text.
 */
package com.dalvolix.broker.widget;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.melvovel.mvp.fragment.AbstractFragment;
import com.melvovel.utils.RxBus;
import com.melvovel.utils.ToastUtil;
import com.melvovel.widget.wheel.CalendarUtil;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.dalvolix.broker.R;
import com.dalvolix.broker.model.event.ERefreshAchievementList;

import java.util.Calendar;

public class StatisticsDateTopFragment extends AbstractFragment {

    private TextView tvThisWeek, tvThisMonth, tvThreeMonth, tvStartMonth, tvEndMonth;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_dialog_statistics_date_top;
    }

    @Override
    protected void initView(View view) {
        // The base initView runs before the lookups; there is no close or reset control in this
        // layout.
        super.initView(view);
        tvThisWeek = (TextView) view.findViewById(R.id.tvThisWeek);
        // The handlers reference the start and end fields assigned further down, which is fine
        // because clicks only happen after initView returns.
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
            // Start is three months before today and end is today, both as CalendarUtil text.
            tvStartMonth.setText(CalendarUtil.getBeforeDateByMonth(3));
            tvEndMonth.setText(CalendarUtil.getCurrentDate());
            changeTabBg(false, false, true);
        });
        tvStartMonth = (TextView) view.findViewById(R.id.tvStartMonth);
        tvStartMonth.setOnClickListener(v -> {
            showDateFilter(tvStartMonth);
            // Picking a date by hand clears every preset highlight, even if the picker is then
            // cancelled.
            changeTabBg(false, false, false);
        });
        tvEndMonth = (TextView) view.findViewById(R.id.tvEndMonth);
        tvEndMonth.setOnClickListener(v -> {
            showDateFilter(tvEndMonth);
            changeTabBg(false, false, false);
        });
        // The event is built with no arguments, so the range does not travel with it and stays
        // readable through the getters.
        view.findViewById(R.id.tvEnsure).setOnClickListener(v -> RxBus.get().post(new ERefreshAchievementList()));
    }

    /**
     * Nothing to load; all state lives in the two text fields set by the click handlers.
     */
    @Override
    protected void initData() {
    }

    /**
     * 切换tab状态
     */
    private void changeTabBg(boolean isThisWeek, boolean isThisMonth, boolean isThreeMonth) {
        // Colour lookups need the activity, so nothing changes while detached.
        if (getActivity() == null) {
            return;
        }
        // Only the first true flag wins; all false greys every tab.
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
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                (view, year, monthOfYear, dayOfMonth) -> {
                    // monthOfYear from the picker is zero-based, hence the +1 before writing the
                    // yyyy-MM-dd text.
                    textView.setText(year + "-" + CalendarUtil.changeZero(monthOfYear + 1) + "-" + CalendarUtil.changeZero(dayOfMonth));
                    if (getActivity() == null) return;
                    long startTime = CalendarUtil.getTimeStamp(tvStartMonth.getText().toString(), "yyyy-MM-dd");
                    long endTime = CalendarUtil.getTimeStamp(tvEndMonth.getText().toString(), "yyyy-MM-dd");
                    // An end stamp of 0 skips the check; a start after the end shows a toast and
                    // empties the field just edited.
                    if (startTime > endTime && endTime != 0) {
                        ToastUtil.show(getActivity(), "开始时间不能大于结束时间");
                        textView.setText("");
                    }
                },
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        // The picker is only shown while attached, since its colours and FragmentManager come from
        // the activity.
        if (getActivity() == null) {
            return;
        }
        dpd.setAccentColor(ContextCompat.getColor(getActivity(), R.color.light_blue));
        dpd.setCancelColor(ContextCompat.getColor(getActivity(), R.color.light_gray));
        dpd.setOkColor(ContextCompat.getColor(getActivity(), R.color.blue));
        dpd.show(getActivity().getFragmentManager(), "date");
    }

    /**
     * Returns the start text as displayed, which is empty if nothing was picked or a pick was
     * rejected; initView must have run first, since the field is assigned there.
     */
    public String getStartTime() {
        return tvStartMonth.getText().toString();
    }

    /**
     * Same as getStartTime, for the end field.
     */
    public String getEndTime() {
        return tvEndMonth.getText().toString();
    }

}
