/*
 * Checks the commission sums on the third tab of the new-house screen and the commission list
 * behind it, as user 13800000001. Both waits read rows through Screen.rows and look for text that
 * this user's data on the server should produce.
 */
package com.dalvolix.broker.estate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvolix.broker.JobTest;
import com.dalvolix.broker.R;
import com.shihang.pulltorefresh.PullRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** My commission, its sums on the new-house Me tab, then the list. */
public class BrokerageListUITest extends JobTest {

    @Test
    public void viewMyCommission() throws Exception {
        signIn("13800000001");
        NewHouseUI ui = Robolectric.buildActivity(NewHouseUI.class).setup().get();
        ViewPager pager = ui.findViewById(R.id.viewPager);
        ((ViewGroup) ui.findViewById(R.id.tabGroup)).getChildAt(2).performClick();
        RecyclerView mine = ((PullRecyclerView) pager.getChildAt(2).findViewById(R.id.pullView)).getSwipeRecyclerView();
        // Waits for a row that joins the three sums with '|', as Screen.rows renders a row's
        // texts.
        await(() -> Screen.rows(mine).contains("38000元|30000元|8000元"));
        // The right title text on that page opens the commission list, built next from the started
        // intent.
        pager.getChildAt(2).findViewById(R.id.titleRightText).performClick();
        BrokerageListUI list = Robolectric.buildActivity(BrokerageListUI.class, shadowOf(ui).getNextStartedActivity()).setup().get();
        RecyclerView rows = ((PullRecyclerView) list.findViewById(R.id.pullView)).getSwipeRecyclerView();
        await(() -> Screen.rows(rows).contains("刘女士"));
    }
}
