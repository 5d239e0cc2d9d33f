/*
 * Drives the new-house project list and one project's screens, checking what each screen shows
 * against the data the stub server serves. The first test narrows the list through the area panel
 * and the more filter, then opens a row. The second walks from a project page to its picture
 * preview, gallery, details and map. The third makes the project-info path fail once and checks
 * that a pull refresh loads the page.
 */
package com.dalvolix.broker.estate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvolix.broker.JobTest;
import com.dalvolix.broker.R;
import com.dalvolix.broker.config.AppConfig;
import com.dalvolix.broker.server.StubServer;
import com.shihang.pulltorefresh.PullRecyclerView;
import com.shihang.pulltorefresh.view.SwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Browse the projects, open one, its pictures. */
public class NewHouseUITest extends JobTest {

    // the list loads (no location permission: without coordinates), a row opens the project
    @Test
    public void browseProjectsAndOpenOne() throws Exception {
        signIn("13800000001");
        NewHouseUI ui = Robolectric.buildActivity(NewHouseUI.class).setup().get();
        RecyclerView list = ((PullRecyclerView) ui.findViewById(R.id.pullView)).getSwipeRecyclerView();
        // The list loads asynchronously, so the test waits for both projects to appear in the
        // laid-out rows.
        await(() -> Screen.rows(list).contains("东湖春晓") && Screen.rows(list).contains("高新天街"));
        assertEquals("the area panel opens only from its button", android.view.View.GONE, ui.findViewById(R.id.newFilterArea).getVisibility());
        // the district 东城 alone, then its circle 王府井: 东湖春晓 only
        com.dalvolix.broker.estate.view.FilterArea area = ui.findViewById(R.id.newFilterArea);
        // The loop runs twice. The first pass taps circle row 0 and the second taps circle row 1,
        // always under area row 1, and after each pass 西城华府 must be gone while 东湖春晓 stays.
        for (int circle = 0; circle < 2; circle++) {
            // Lets 600 ms pass so the second tap of the filter button is not dropped, since the
            // app ignores taps under 500 ms apart.
            Screen.later();
            ui.findViewById(R.id.btnFilterArea).performClick();
            // Rows are tapped only once the panel is shown and its opening animation has finished.
            await(() -> area.isShow() && !area.getAnimLoading());
            EstateScreens.tapRow(area.findViewById(R.id.rvArea), 1);
            EstateScreens.tapRow(area.findViewById(R.id.rvCircle), circle);
            await(() -> Screen.rows(list).contains("东湖春晓") && !Screen.rows(list).contains("西城华府"));
        }
        // the more filter's 装修 精装 (its 4th row, after 不限) still finds it
        android.view.View home = EstateScreens.fragment(ui, com.dalvolix.broker.estate.fragment.EstateHomeFm.class).getView();
        com.dalvolix.broker.estate.view.FilterBaseView more = home.findViewById(R.id.filterMore);
        // The more filter is opened only after its options have loaded, otherwise the decoration
        // list would be empty.
        await(more::getHasFilterData);
        home.findViewById(R.id.titleRightImage).performClick();
        await(() -> more.isShow() && !more.getAnimLoading());
        EstateScreens.tapRow(more.findViewById(R.id.decorationFragment).findViewById(R.id.recyclerView), 3);
        more.findViewById(R.id.btnConfirm).performClick();
        // The label counts the chosen options, so one decoration choice reads 更多(1).
        await(() -> "更多(1)".equals(more.getSelectData()) && Screen.rows(list).contains("东湖春晓"));
        list.getChildAt(0).performClick();
        Intent next = shadowOf(ui).getNextStartedActivity();
        assertEquals(ProjectPreviewUI2.class.getName(), next.getComponent().getClassName());
        // The first row can be any of the three projects, so any id from 1 to 3 is accepted.
        assertTrue(next.getStringExtra(AppConfig.Id).matches("[123]"));
    }

    // the project's page, its banner opens the picture preview, the count opens the gallery
    @Test
    public void viewProject() throws Exception {
        signIn("13800000001");
        ProjectPreviewUI2 ui = Robolectric.buildActivity(ProjectPreviewUI2.class,
                new Intent().putExtra(AppConfig.Id, "1")).setup().get();
        // The content view turns visible only after the project info has loaded.
        await(() -> ui.findViewById(R.id.contentView).getVisibility() == android.view.View.VISIBLE);
        assertEquals("东湖春晓", ((TextView) ui.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("户型介绍(2)", ((TextView) ui.findViewById(R.id.tvUnitType)).getText().toString());
        // the banner's picture opens the full-screen preview of all the project's pictures
        Screen.rows((RecyclerView) ((ViewGroup) ui.findViewById(R.id.banner)).getChildAt(0));
        ui.findViewById(R.id.ivBanner).performClick();
        PreviewUI preview = Robolectric.buildActivity(PreviewUI.class, shadowOf(ui).getNextStartedActivity()).setup().get();
        // The preview starts on the first of the project's seven pictures.
        assertEquals("1/7", ((TextView) preview.findViewById(R.id.tvNum)).getText().toString());
        ui.findViewById(R.id.tvBannerCount).performClick();
        Intent gallery = shadowOf(ui).getNextStartedActivity();
        assertEquals(ProjectGalleryUI.class.getName(), gallery.getComponent().getClassName());
        ProjectGalleryUI pictures = Robolectric.buildActivity(ProjectGalleryUI.class, gallery).setup().get();
        // the unit-type page names its tabs by the rooms of the project's house types
        TabLayout rooms = ((ViewPager) pictures.findViewById(R.id.viewPager)).getChildAt(1).findViewById(R.id.tabLayout);
        assertEquals("3室", ((TextView) rooms.getTabAt(0).getCustomView().findViewById(R.id.tvUnitTypeTab)).getText().toString());
        // Two tabs match the two house types counted in 户型介绍(2).
        assertEquals(2, rooms.getTabCount());
        // Lets 600 ms pass since the last tap, so the project button's tap is not dropped.
        Screen.later();
        ui.findViewById(R.id.btnProject).performClick();
        ProjectDetailsUI details = Robolectric.buildActivity(ProjectDetailsUI.class, shadowOf(ui).getNextStartedActivity()).setup().get();
        // The whole screen text is the failure message, so a miss shows what the details page did
        // hold.
        assertTrue(Screen.text(details.getWindow().getDecorView()), Screen.text(details.getWindow().getDecorView()).contains("东城区湖滨路8号"));
        ui.findViewById(R.id.llMap).performClick();
        assertEquals(MapNearbyUI.class.getName(), shadowOf(ui).getNextStartedActivity().getComponent().getClassName());
    }

    // a project whose first load failed shows once a pull loads it
    @Test
    public void projectShowsWhenAPullLoadsItAfterAFailure() throws Exception {
        signIn("13800000001");
        // Keeps the real handler so it can be put back once the failing load has been seen.
        StubServer.Handler info = server.paths.get("/api/NewHouse/GetHouseInfo");
        server.paths.put("/api/NewHouse/GetHouseInfo", c -> {
            throw new StubServer.Fail("网络繁忙");
        });
        ProjectPreviewUI2 ui;
        // The finally block restores the handler even if the build or the wait fails, so the pull
        // below reaches real data.
        try {
            ui = Robolectric.buildActivity(ProjectPreviewUI2.class, new Intent().putExtra(AppConfig.Id, "1")).setup().get();
            await(() -> ShadowToast.showedToast("网络繁忙"));
        } finally {
            server.paths.put("/api/NewHouse/GetHouseInfo", info);
        }
        ((SwipeRefreshLayout) ui.findViewById(R.id.refreshLayout)).setRefreshing(true);
        await(() -> "东湖春晓".equals(((TextView) ui.findViewById(R.id.tvTitle)).getText().toString()));
        assertEquals(android.view.View.VISIBLE, ui.findViewById(R.id.contentView).getVisibility());
    }
}
