/*
 * Checks the construction progress screen. One test goes from home to the project list, searches
 * for the project and opens it, then compares the planned, real, remaining and overdue day counts.
 * The other opens EngineeringDetailActivity directly for project 4 and waits for the server's
 * reason as a toast.
 */
package com.dalvolix.broker.decoration.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.dalvolix.broker.R;
import com.dalvolix.broker.model.extra.DProjectId;
import com.melvovel.mvp.activity.AbstractActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Construction progress. */
public class EngineeringJobsTest extends DecorationJobTest {

    // the works list finds a project; its progress shows the planned, real and overdue days
    @Test
    public void constructionProgress() throws Exception {
        DecorationHomeActivity home = DecorationHomeActivityTest.home();
        tap(home.findViewById(R.id.llProjectManage));
        Activity list = open(next(home));
        // search waits for the "共1条数据" total, so row 0 is the only match.
        search(list, "锦绣", 1);
        assertEquals("状态：已完工", text(row(list, 0), R.id.tvStatus));
        row(list, 0).performClick();
        Activity detail = open(next(list));
        // Waiting on the total days means the detail has loaded, so the remaining fields can be
        // read directly.
        await(() -> "91天".equals(text(detail.getWindow().getDecorView(), R.id.tvTotalTime)));
        assertEquals("2025-12-11", text(detail.getWindow().getDecorView(), R.id.tvCompletionActualDate));
        assertEquals("0天", text(detail.getWindow().getDecorView(), R.id.tvRemainingTime));
        // A finished project has 0 days remaining but still 10 days overdue.
        assertEquals("10天", text(detail.getWindow().getDecorView(), R.id.tvOverdueDay));
    }

    // a project whose works have not begun has no progress: the server's reason is shown
    @Test
    public void unstartedProjectShowsWhy() throws Exception {
        open(new Intent(RuntimeEnvironment.getApplication(), EngineeringDetailActivity.class)
                .putExtra(AbstractActivity.EXTRA, new DProjectId("4")));
        // Polls the latest toast, because the reason arrives with the server's failure reply.
        await(() -> "该项目尚未开工".equals(ShadowToast.getTextOfLatestToast()));
    }
}
