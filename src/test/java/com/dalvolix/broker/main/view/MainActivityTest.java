/*
 * Tests the home activity and holds the static helpers that the other tab tests import. These
 * helpers build MainActivity on a chosen tab, find the visible tab fragment, locate lists and
 * their rows, lay out views on a 1080×1920 screen, read text and take the next started activity.
 * Each test signs in a seeded account first. Tests that change the fake server's data put it back
 * in a finally block, so the change does not outlast the test.
 */
package com.dalvolix.broker.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import android.view.View;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.swipe.SwipeAdapterWrapper;
import org.robolectric.shadows.ShadowToast;

import com.dalvolix.broker.JobTest;
import com.dalvolix.broker.MyApplication;
import com.dalvolix.broker.R;
import com.dalvolix.broker.config.AppConfig;
import com.dalvolix.broker.decoration.view.DecorationHomeActivity;
import com.dalvolix.broker.estate.live.ui.AnchorWorkspaceUI;
import com.dalvolix.broker.estate.ui.LoginUI;
import com.dalvolix.broker.estate.ui.RealEstateHomeUI;
import com.dalvolix.broker.main.view.article.ArticleFragment;
import com.dalvolix.broker.main.view.mine.MineFragment;
import com.dalvolix.broker.main.view.msg.MsgTabFragment;
import com.dalvolix.broker.main.view.msg.SysNotifyActivity;
import com.dalvolix.broker.main.view.work.WorkbenchTabFragment;
import com.dalvolix.broker.oa.view.OAHomeActivity;
import com.dalvolix.broker.receiver.BrokerJPushMessageReceiver;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The home screen: tabs, the workbench's parts, log out, a lost session, the update prompt, a push. */
public class MainActivityTest extends JobTest {

    /** The list's own adapter (the swipe list wraps it). */
    public static BaseQuickAdapter<?, ?> data(RecyclerView rv) {
        // Returns the wrapped adapter when the list swipes, otherwise the adapter itself. A null
        // adapter comes back as null, and an adapter of another kind makes the cast throw.
        RecyclerView.Adapter<?> a = rv.getAdapter();
        return (BaseQuickAdapter<?, ?>) (a instanceof SwipeAdapterWrapper ? ((SwipeAdapterWrapper) a).getOriginAdapter() : a);
    }

    /** The first list under root. */
    public static RecyclerView list(View root) {
        // Depth-first search in child order, so the outermost and earliest list wins; a list
        // nested inside another list is never reached.
        if (root instanceof RecyclerView) return (RecyclerView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        // Also reached for a null root, since null is not an instance of either type.
        return null;
    }

    /** The row of the list's item (-1: its header), laid out on a phone-sized screen. */
    public static View row(RecyclerView rv, int item) {
        // Lays out the whole window first; that is enough for a list that is on the shown screen.
        lay(rv);
        // A list on a pager page that isn't shown still has no rows after the window layout, so it
        // is measured and laid out by itself.
        if (rv.getChildCount() == 0) { // a page of a pager beside the one shown
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
        }
        // Adapter positions count the header views, so with one header item 0 is position 1 and
        // item -1 is position 0. The result is null if that position isn't laid out within the
        // 1920-pixel height.
        return rv.getLayoutManager().findViewByPosition(item + data(rv).getHeaderLayoutCount());
    }

    /** Lays out the window of view on a phone-sized screen. */
    public static void lay(View view) {
        // Measuring and laying out from the root gives every view in the window, lists included, a
        // real size, so their rows get created.
        View screen = view.getRootView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
    }

    public static MainActivity home(int tab) {
        // setup() takes the activity through create, start and resume, so the tab fragment is
        // added before the activity is returned.
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(AppConfig.INDEX, tab)).setup().get();
    }

    /**
     * Returns the first visible fragment in the tab container, or null if there is none.
     */
    public static Fragment shown(MainActivity main) {
        // the tab in the container (the article pages are fragments of the activity too)
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f.isVisible() && f.getId() == R.id.flContainer) return f;
        return null;
    }

    public static String started(Activity a) {
        // Waits because some screens are started after the click returns. getNextStartedActivity
        // then consumes the intent, so a second call sees an earlier one.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    public static String text(View root, int id) {
        // Throws if the id is missing or the view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // the four tabs switch their fragments; INDEX picks the first one
    @Test
    public void tabsSwitch() throws Exception {
        signIn("13800000001");
        MainActivity main = home(0);
        assertTrue(shown(main) instanceof MsgTabFragment);
        main.findViewById(R.id.tvTabWork).performClick();
        await(() -> shown(main) instanceof WorkbenchTabFragment);
        main.findViewById(R.id.tvTabArticle).performClick();
        await(() -> shown(main) instanceof ArticleFragment);
        main.findViewById(R.id.tvTabMine).performClick();
        await(() -> shown(main) instanceof MineFragment);
        // A fresh activity built with index 3 opens directly on the Mine tab.
        assertTrue(shown(home(3)) instanceof MineFragment);
    }

    // each part's home opens from its workbench tile
    @Test
    public void workbenchOpensEachPart() throws Exception {
        signIn("13800000002");
        MainActivity main = home(1);
        View tab = shown(main).getView();
        // Waits for this account's permissions to arrive, which is shown by the OA tile appearing
        // and the car tile staying hidden.
        await(() -> tab.findViewById(R.id.ivOfficeOA).getVisibility() == View.VISIBLE
                && tab.findViewById(R.id.ivCarManage).getVisibility() == View.GONE);
        tab.findViewById(R.id.ivOfficeOA).performClick();
        // Each started() call consumes its intent, so each check sees only the screen its own tap
        // opened.
        assertEquals(OAHomeActivity.class.getName(), started(main));
        tab.findViewById(R.id.ivDecorateManage).performClick();
        assertEquals(DecorationHomeActivity.class.getName(), started(main));
        tab.findViewById(R.id.ivRealEstateManage).performClick();
        assertEquals(RealEstateHomeUI.class.getName(), started(main));
        tab.findViewById(R.id.ivEstateLiveManage).performClick();
        assertEquals(AnchorWorkspaceUI.class.getName(), started(main));
    }

    // a part the role may not use stays hidden
    @Test
    public void deniedPartIsHidden() throws Exception {
        signIn("13800000003");
        // Changes the role held in the fake server's roles table, so the change must be made
        // before home is built and its data loaded.
        JsonObject role = server.find("roles", "id", "2");
        role.addProperty("decoration", 0);
        try {
            View tab = shown(home(1)).getView();
            await(() -> tab.findViewById(R.id.ivDecorateManage).getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, tab.findViewById(R.id.ivRealEstateManage).getVisibility());
        } finally {
            role.addProperty("decoration", 1);
        }
    }

    // log out from the Mine tab
    @Test
    public void logOut() throws Exception {
        signIn("13800000001");
        MainActivity main = home(3);
        View tab = shown(main).getView();
        // Waiting for the user's name makes sure the profile has loaded before logging out.
        await(() -> "张伟".equals(text(tab, R.id.tvUserName)));
        tab.findViewById(R.id.tvLogout).performClick();
        // The stored login is already cleared when the click returns.
        assertNull(MyApplication.Companion.getLoginInfo());
        assertEquals(LoginUI.class.getName(), started(main));
    }

    // a reply that the session is lost leads to the notice, then to login
    @Test
    public void lostSessionGoesToLogin() throws Exception {
        // The token is changed after sign-in and before home is built, so the requests that home
        // makes use it.
        signIn("13800000001").setToken("lost");
        MainActivity main = home(3);
        assertEquals(TokenLostActivity.class.getName(), started(main));
        // Robolectric only records started activities, so the notice screen is built here to tap
        // its dialog.
        TokenLostActivity lost = Robolectric.buildActivity(TokenLostActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        assertEquals(LoginUI.class.getName(), started(lost));
    }

    // a forced update is offered on the message tab; confirming opens the store and closes home
    @Test
    public void forcedUpdatePrompt() throws Exception {
        signIn("13800000001");
        JsonObject v = new JsonObject();
        v.addProperty("client", 1);
        v.addProperty("versionCode", 99);
        v.addProperty("type", 2);
        v.addProperty("description", "必须更新");
        // Adds a version row to the fake server before home loads; the finally block removes it.
        server.table("versions").add(v);
        try {
            MainActivity main = home(0);
            // The prompt appears after the version reply arrives, so the test waits until it is
            // showing.
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            assertEquals("必须更新", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvDialogMessage));
            ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogPositive).performClick();
            Intent store = shadowOf(main).getNextStartedActivity();
            // The store link carries the app's package id.
            assertEquals("market://details?id=com.dalvolix.broker", store.getDataString());
            assertTrue(main.isFinishing());
        } finally {
            server.table("versions").remove(v);
        }
    }

    // opening a push notice shows the notices of its module
    @Test
    public void pushOpensNoticesOfItsModule() throws Exception {
        signIn("13800000001");
        Application app = RuntimeEnvironment.getApplication();
        // Calls the receiver directly with a notification-opened intent whose extra names the
        // HouseERP module.
        new BrokerJPushMessageReceiver().onReceive(app, new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", "{\"type\":\"HouseERP\"}"));
        // Robolectric hands back the most recent intent first: the notice screen was started last,
        // and home was started before it.
        Intent last = shadowOf(app).getNextStartedActivity();
        assertEquals(SysNotifyActivity.class.getName(), last.getComponent().getClassName());
        // no screen was open: home is started beneath
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(MyApplication.Companion.getMark()); // the push service's registration, sent at login
        SysNotifyActivity notices = Robolectric.buildActivity(SysNotifyActivity.class, last).setup().get();
        // HouseERP notices sit on page 3 of the notice pager.
        assertEquals(3, ((android.support.v4.view.ViewPager) notices.findViewById(R.id.viewPager)).getCurrentItem());
    }
}
