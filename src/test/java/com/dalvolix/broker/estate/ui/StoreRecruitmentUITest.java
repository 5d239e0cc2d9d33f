/*
 * Searches the store job openings, opens the first opening and its poster screen, downloads a
 * poster, then searches a name that matches nothing. The list, info and poster screens are each
 * built from the intent the previous one started.
 */
package com.dalvolix.broker.estate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvolix.broker.JobTest;
import com.dalvolix.broker.R;
import com.shihang.pulltorefresh.PullRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Store job openings: search, open one, its poster. */
public class StoreRecruitmentUITest extends JobTest {

    @Test
    public void browseOpeningsAndPoster() throws Exception {
        signIn("13800000001");
        StoreRecruitmentUI ui = Robolectric.buildActivity(StoreRecruitmentUI.class).setup().get();
        RecyclerView rows = ((PullRecyclerView) ui.findViewById(R.id.pullView)).getSwipeRecyclerView();
        ((EditText) ui.findViewById(R.id.etSearch)).setText("东城");
        ui.findViewById(R.id.btnSearch).performClick();
        TextView hint = ui.findViewById(R.id.tvHint);
        // The wait ends either on the filtered rows or on a non-empty hint, so a failed search
        // does not wait until the timeout.
        await(() -> Screen.rows(rows).contains("东城店") && !Screen.rows(rows).contains("西城店") || hint.length() > 0);
        // The hint must be empty, and the hint plus the rows form the failure message so a miss
        // shows what came back.
        assertEquals(hint.getText() + Screen.rows(rows), "", hint.getText().toString());
        // The location permissions are granted before the opening is shown, so its distance can be
        // worked out.
        shadowOf(ui.getApplication()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        rows.getChildAt(0).performClick();
        StoreRecruitmentInfoUI info = Robolectric.buildActivity(StoreRecruitmentInfoUI.class, shadowOf(ui).getNextStartedActivity()).setup().get();
        await(() -> "大专及以上".contentEquals(((TextView) info.findViewById(R.id.tvEducationalBackground)).getText()));
        // the distance from the stand-in's location fix
        assertTrue(((TextView) info.findViewById(R.id.tvJuli)).getText().toString().endsWith("km"));
        info.findViewById(R.id.btnHaiBao).performClick();
        StoreRecruitmentShareUi poster = Robolectric.buildActivity(StoreRecruitmentShareUi.class, shadowOf(info).getNextStartedActivity()).setup().get();
        // one dot a poster, the first selected
        ViewGroup dots = poster.findViewById(R.id.mpageIndicator);
        // There is one dot for each of the two posters.
        assertEquals(2, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());
        // the poster's 下载 saves the picture that the server serves
        poster.findViewById(R.id.btnDownload).performClick();
        // The download ends with a toast whose text starts with 图片已下载至.
        await(() -> String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).startsWith("图片已下载至"));

        ((EditText) ui.findViewById(R.id.etSearch)).setText("没有这家店");
        // Lets 600 ms pass since the earlier search tap, so this tap of the same button is not
        // dropped.
        Screen.later();
        ui.findViewById(R.id.btnSearch).performClick();
        // When nothing matches, the hint names the keyword that was searched.
        await(() -> hint.getText().toString().contains("没有这家店"));
    }
}
