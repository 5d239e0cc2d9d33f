package com.dalvolix.broker.decoration.view;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvolix.broker.JobTest;
import com.dalvolix.broker.R;

import java.util.Map;
import java.util.WeakHashMap;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The decoration jobs: signed in as 张伟 (13800000001); screens opened from the Intent the app started. */
public abstract class DecorationJobTest extends JobTest {

    @Before
    public void signInAsManager() throws Exception {
        signIn("13800000001");
    }

    /** Builds the screen the Intent names, as Android would start it. */
    @SuppressWarnings("unchecked")
    static <A extends Activity> A open(Intent intent) throws Exception {
        return Robolectric.buildActivity((Class<A>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** The screen the last click started. */
    static Intent next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }

    /** When each view was last tapped (wall clock, which setMultipleClick reads). */
    private static final Map<View, Long> tapped = new WeakHashMap<>();

    /** A user's tap: a view tapped before is tapped again only after setMultipleClick's 500 ms. */
    static void tap(View v) throws InterruptedException {
        Long last = tapped.get(v);
        if (last != null) Thread.sleep(Math.max(0, last + 510 - System.currentTimeMillis()));
        tapped.put(v, System.currentTimeMillis());
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list's shown rows, laid out. */
    static RecyclerView list(Activity a) {
        RecyclerView rv = ((com.melvovel.mvp.activity.BaseListActivity<?, ?>) a).mRecyclerView;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    static View row(Activity a, int position) {
        return list(a).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits for the list to show count rows. */
    static void awaitRows(Activity a, int count) {
        await(() -> list(a).getAdapter().getItemCount() == count);
    }

    /** Once the first page is in, searches the list screen for keyword and waits for its total. */
    static void search(Activity a, String keyword, int total) throws InterruptedException {
        await(() -> list(a).getAdapter().getItemCount() > 0);
        ((EditText) a.findViewById(R.id.etSearch)).setText(keyword);
        tap(a.findViewById(R.id.tvSearch));
        await(() -> ("共" + total + "条数据").equals(text(a.getWindow().getDecorView(), R.id.tvTotalData)));
    }

    /** Picks an item of the list dialog showing now, as a tap on it does. */
    static void pick(String item) {
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        d.onItemSelected(d, new View(d.getContext()), d.getItems().indexOf(item), item, false);
    }

    /** Taps the positive button of the AlertDialogFragment showing now. */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogPositive).performClick();
    }
}
