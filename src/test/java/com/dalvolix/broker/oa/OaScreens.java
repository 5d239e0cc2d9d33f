package com.dalvolix.broker.oa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvolix.broker.R;
import com.shihang.pulltorefresh.PullRecyclerView;

import java.util.List;

import org.robolectric.Robolectric;

/** Steps the OA job tests share: the next screen started, the rows of a list screen, a tap on a row. */
public final class OaScreens {

    private OaScreens() {
    }

    /** The rows of a screen's pull-to-refresh list. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> rows(Activity a) {
        PullRecyclerView list = a.findViewById(R.id.refreshLayout);
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    /** The laid-out view of the row at position of the given list. */
    public static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static View row(Activity a, int position) {
        return row(((PullRecyclerView) a.findViewById(R.id.refreshLayout)).getSwipeRecyclerView(), position);
    }

    /** Taps the row at position of a screen's list, as a finger would. */
    public static void tapRow(Activity a, int position) {
        row(a, position).performClick();
    }
}
