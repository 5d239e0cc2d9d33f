package com.dalvolix.broker.estate.ui;

import static com.dalvolix.broker.JobTest.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvolix.broker.R;
import com.dalvolix.broker.estate.view.FilterBaseView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** What the estate job tests do as a user: tap a list row, open the screen a tap started. */
final class EstateScreens {

    private EstateScreens() {
    }

    /** Lays the list out and taps its row at position. */
    static void tapRow(RecyclerView list, int position) {
        tapRow(list, position, true);
    }

    /** Lays the list out, and taps its row at position if tap. */
    static void tapRow(RecyclerView list, int position, boolean tap) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        if (tap) list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Waits for a dialog with a list to show (a loading dialog has none). */
    static void awaitListDialog() {
        await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            RecyclerView list = d == null || !d.isShowing() ? null : find(d.getWindow().getDecorView(), RecyclerView.class);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
    }

    /** Taps row position of the list in the dialog shown last. */
    static void tapDialogRow(int position) {
        Dialog d = ShadowDialog.getLatestDialog();
        tapRow(find(d.getWindow().getDecorView(), RecyclerView.class), position);
    }

    /** Taps the item of the drop-down menu shown last. */
    static void tapMenu(String item) {
        RecyclerView list = find(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), RecyclerView.class);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            tapRow(list, i, false);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (item.contentEquals(find(row, TextView.class).getText())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        return null;
    }

    /** The first fragment of type on the screen, once it is there. */
    static <T extends android.app.Fragment> T fragment(Activity screen, Class<T> type) {
        for (android.app.Fragment f : screen.getFragmentManager().getFragments()) if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        return null;
    }

    /** The pull-down list of a fragment's view. */
    static RecyclerView pullList(android.app.Fragment f) {
        return ((com.shihang.pulltorefresh.PullRecyclerView) f.getView().findViewById(com.dalvolix.broker.R.id.pullView)).getSwipeRecyclerView();
    }

    /** Opens the more filter from its button and confirms the typed floor range. */
    static void filterFloors(FilterBaseView more, View button, String lowest, String highest) {
        await(more::getHasFilterData);
        button.performClick();
        await(() -> more.isShow() && !more.getAnimLoading());
        View floor = more.findViewById(R.id.floorFragment);
        ((EditText) floor.findViewById(R.id.etLowest)).setText(lowest);
        ((EditText) floor.findViewById(R.id.etHighest)).setText(highest);
        floor.findViewById(R.id.btnConfirm).performClick();
        more.findViewById(R.id.btnConfirm).performClick();
    }

    /** Waits past the app's double-tap guard (OnMultiClickListener drops taps within 500 ms). */
    static void pause() throws InterruptedException {
        Thread.sleep(510);
    }
}
