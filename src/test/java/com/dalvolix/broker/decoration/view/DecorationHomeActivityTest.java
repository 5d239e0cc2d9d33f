/*
 * Exercises DecorationHomeActivity's home tab, its tab switching and the announcements list.
 * home() builds the activity from a plain Intent and serves as the entry point for the other
 * decoration tests. The first test waits for the marquee and the banner to fill from the server,
 * checks that each opens WebActivity with its URL, then switches to the tool and customer tabs.
 * The second opens the notices list from "more" and checks one row and the URL it opens.
 */
package com.dalvolix.broker.decoration.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvolix.broker.R;
import com.dalvolix.broker.common.view.WebActivity;
import com.dalvolix.broker.model.extra.DWeb;
import com.melvovel.mvp.activity.AbstractActivity;
import com.sunfusheng.marqueeview.MarqueeView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The decoration home and its tabs, and the announcements. */
public class DecorationHomeActivityTest extends DecorationJobTest {

    /** Opened as WorkbenchTabPresenter.clickDecorateManage opens it. */
    static DecorationHomeActivity home() throws Exception {
        // open builds whatever activity class the intent's component names, so the home screen is
        // started the same way as the screens the app starts.
        return open(new Intent(RuntimeEnvironment.getApplication(), DecorationHomeActivity.class));
    }

    // the home tab shows the notices and the banner without a pull; each opens its page; the tabs switch
    @Test
    public void homeShowsNoticesAndSwitchesTabs() throws Exception {
        DecorationHomeActivity home = home();
        MarqueeView marquee = home.findViewById(R.id.marqueeView);
        // The marquee gets children only once the notices arrive, with no pull to refresh.
        await(() -> marquee.getChildCount() > 0);
        assertEquals("春季装修节开幕", ((TextView) marquee.getChildAt(0)).getText().toString());
        marquee.getChildAt(0).performClick();
        Intent web = next(home);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/notice/1", ((DWeb) web.getParcelableExtra(AbstractActivity.EXTRA)).getUrl());

        // The banner's first child is taken as its ViewPager.
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        // Measures and lays out the banner on every poll, because its page views are only created
        // on layout; the banner holds exactly one page.
        await(() -> {
            banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            banner.layout(0, 0, 1080, 600);
            return banner.getChildCount() == 1;
        });
        banner.getChildAt(0).performClick();
        assertEquals("https://example.com/deco", ((DWeb) next(home).getParcelableExtra(AbstractActivity.EXTRA)).getUrl());

        home.findViewById(R.id.tvTabTool).performClick();
        await(() -> home.findViewById(R.id.tvModelHouse) != null && home.findViewById(R.id.tvModelHouse).isShown());
        home.findViewById(R.id.tvTabCustomer).performClick();
        await(() -> home.findViewById(R.id.tvProjectQuery) != null && home.findViewById(R.id.tvProjectQuery).isShown());
        // After the switch to the customer tab, the home tab's marquee is no longer shown.
        assertFalse(home.findViewById(R.id.marqueeView).isShown());
    }

    // "more" opens the announcements list, which shows the first page at once
    @Test
    public void moreNotifyListsAnnouncements() throws Exception {
        DecorationHomeActivity home = home();
        home.findViewById(R.id.tvMoreNotify).performClick();
        Activity list = open(next(home));
        // Every notice is expected on the first page.
        awaitRows(list, server.table("decorationNotices").size());
        // Row 1 is the second notice, and its date is shown without a prefix.
        assertEquals("工地安全检查通知", text(row(list, 1), R.id.tvTitle));
        assertEquals("2026-03-05", text(row(list, 1), R.id.tvDate));
        row(list, 1).performClick();
        assertEquals("https://example.com/notice/2", ((DWeb) next(list).getParcelableExtra(AbstractActivity.EXTRA)).getUrl());
    }
}
