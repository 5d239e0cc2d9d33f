package com.dalvolix.broker.oa.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalvolix.broker.JobTest;
import com.dalvolix.broker.R;

import com.shihang.pulltorefresh.PullRecyclerView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opens the OA attendance, notice, work report and task screens as the app does: from the OA home tiles, then by each screen's own clicks. */
public abstract class OaWorkJobTest extends JobTest {

    /** Clicks a tile of the OA home screen and builds the screen it starts. */
    protected static <T extends Activity> T fromHome(int tileId, Class<T> screen) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OAHomeActivity home = Robolectric.buildActivity(OAHomeActivity.class).setup().get();
        await(() -> home.findViewById(tileId) != null);
        home.findViewById(tileId).performClick();
        return next(home, screen);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The screen's list (in its pull-to-refresh view), once it holds at least count rows, laid out. */
    protected static RecyclerView list(Activity a, int count) {
        View pull = a.findViewById(R.id.refreshLayout);
        RecyclerView list = pull instanceof PullRecyclerView ? ((PullRecyclerView) pull).getSwipeRecyclerView() : a.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    protected static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Taps the toolbar's right icon or text. */
    protected static void toolbarRight(Activity a) throws InterruptedException {
        Thread.sleep(600); // the toolbar drops a second tap within 500 ms
        View icon = a.findViewById(R.id.ivRight);
        (icon != null && icon.getVisibility() == View.VISIBLE ? icon : a.findViewById(R.id.tvRightText)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a day (month from 1) in the date picker shown under the tag, and confirms. */
    protected static void pickDate(Activity a, String tag, int year, int month, int day) {
        a.getFragmentManager().executePendingTransactions();
        DatePickerDialog picker = (DatePickerDialog) a.getFragmentManager().findFragmentByTag(tag);
        picker.onDayOfMonthSelected(year, month - 1, day);
        picker.getDialog().findViewById(R.id.mdtp_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
