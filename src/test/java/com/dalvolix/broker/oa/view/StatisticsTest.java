/*
 * Checks the commission statistics screen against the server's seeded data: the manager's team
 * total and category rows, the person tab's total, the records behind a row, and the approval a
 * record opens, then the tabs a salesman sees. Totals are compared as shown text, so number
 * formatting must match exactly.
 */
package com.dalvolix.broker.oa.view;

import static com.dalvolix.broker.oa.OaScreens.rows;
import static com.dalvolix.broker.oa.OaScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dalvolix.broker.JobTest;
import com.dalvolix.broker.R;
import com.dalvolix.broker.model.entity.OAStatisticsAchievement;
import com.dalvolix.broker.model.entity.OAStatisticsListBean;
import com.dalvolix.broker.model.extra.DApprovalDetailInfo;
import com.melvovel.mvp.activity.AbstractActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Commission statistics by team, person and company, and the records behind them. */
public class StatisticsTest extends JobTest {

    /**
     * Casts to TextView, so id must name one; toString lets the result be compared to string
     * literals.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // the manager's team total, then the person tab, then the records and their approval
    @Test
    public void teamAndPersonTotalsThenRecords() throws Exception {
        signIn("13800000001");
        // setup runs the activity through create, start and resume, as if launched.
        OAHomeActivity home = Robolectric.buildActivity(OAHomeActivity.class).setup().get();
        home.findViewById(R.id.rlStatistics).performClick();
        OAStatisticsActivity stats = next(home, OAStatisticsActivity.class);
        // Waits for the async load to set the total before checking the rest of the team view.
        await(() -> "23000.5".equals(text(stats, R.id.tvCommissionTotal)));
        assertEquals("团队总佣(元)", text(stats, R.id.tvCommissionTitle));
        // Rows come back as the adapter's items; the first is a category holding two entries.
        OAStatisticsListBean estate = (OAStatisticsListBean) rows(stats).get(0);
        assertEquals("房产", estate.getName());
        assertEquals(2, estate.getItemList().size());

        stats.findViewById(R.id.llPerson).performClick();
        // the team loads begun at the start may still answer: wait for the person tab's own total
        await(() -> "15000".equals(text(stats, R.id.tvCommissionTotal)));
        assertEquals("个人总佣(元)", text(stats, R.id.tvCommissionTitle));

        tapRow(stats, 0);
        AchievementDetailListActivity records = next(stats, AchievementDetailListActivity.class);
        await(() -> rows(records).size() == 2);
        assertEquals("15000元", text(records, R.id.tvTotalAmount));
        // Row 0 is the newest record.
        OAStatisticsAchievement.ItemsBean newest = (OAStatisticsAchievement.ItemsBean) rows(records).get(0);
        assertEquals("张伟", newest.getUserName());
        tapRow(records, 0);
        DApprovalDetailInfo source = shadowOf(records).getNextStartedActivity().getParcelableExtra(AbstractActivity.EXTRA);
        // Tapping a record passes its relationId as the approvalId of the approval to open.
        assertEquals(newest.getRelationId(), source.getApprovalId());
    }

    // a salesman sees only the personal tab
    @Test
    public void salesmanSeesOnlyPersonalTab() throws Exception {
        signIn("13800000002");
        OAStatisticsActivity stats = Robolectric.buildActivity(OAStatisticsActivity.class).setup().get();
        // Visibility changes after the screen loads, so it is awaited, then the rest checked.
        await(() -> stats.findViewById(R.id.llTeam).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, stats.findViewById(R.id.llPerson).getVisibility());
        assertEquals(View.GONE, stats.findViewById(R.id.llGroup).getVisibility());
    }
}
