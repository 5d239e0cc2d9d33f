/*
 * Drives the shared web page, the image list browser and the house photo gallery under
 * Robolectric, tapping views the way a user would. sharesWebPage opens WebActivity with a DWeb
 * that carries share info, opens the share dialog through shareDialog, and checks the toasts and
 * the started intent. plainPageOffersNoShare checks that no "share" fragment appears.
 * browsesPhotoWithUploader records an upload through AddPicLogUseCase and waits for the server's
 * answer before it opens the browser, then polls the page's info text through uploader.
 * browsesHousePhotoGroups checks the indicator text as the tabs and pages change.
 */
package com.dalvolix.broker.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalvolix.broker.JobTest;
import com.dalvolix.broker.R;
import com.dalvolix.broker.config.AppConfig;
import com.dalvolix.broker.estate.bean.HousePicsBean;
import com.dalvolix.broker.model.api.usecase.AddPicLogUseCase;
import com.dalvolix.broker.model.extra.DImgList;
import com.dalvolix.broker.model.extra.DShareInfo;
import com.dalvolix.broker.model.extra.DWeb;
import com.dalvolix.broker.model.param.PathParam;
import com.dalvolix.broker.oa.ui.PublishFriendsCircleUI;
import com.melvovel.webservice.entity.ErrBundle;
import com.melvovel.webservice.entity.ObjEntity;
import com.melvovel.webservice.usecase.NetRequestCallback;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** The web page with its share dialog and the two photo browsers. */
public class CommonScreensTest extends JobTest {

    /**
     * Clicks the toolbar icon and runs the main looper so the dialog's fragment transaction is
     * committed, then looks up the view with the given id inside the fragment tagged "share". If
     * the dialog did not show, the cast or getView call fails here instead of at a later
     * assertion.
     */
    private static View shareDialog(WebActivity web, int choice) {
        web.findViewById(R.id.ivRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((WebShareDialog) web.getSupportFragmentManager().findFragmentByTag("share")).getView().findViewById(choice);
    }

    // a shared article (as the contact circle opens one), shared to WeChat and to the circle
    @Test
    public void sharesWebPage() throws Exception {
        // Share info is what turns on the share icon, as in an article opened from the contact
        // circle.
        DShareInfo share = new DShareInfo("a9", "楼市周报", "本周成交回暖", "cover/a9.jpg", "https://news.example/a9");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("extra", new DWeb("a9", "楼市周报", "https://news.example/a9", true, share));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // The WebView shadow records the URL, so the check needs no network.
        assertEquals("https://news.example/a9", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        // With no package named com.tencent.mm installed, choosing WeChat friends only shows the
        // not-installed toast.
        shareDialog(web, R.id.tvWechatFriends).performClick();
        assertTrue(ShadowToast.showedToast("您还未安装微信客户端"));
        // Registering a bare PackageInfo under that package name is enough for the install check
        // to pass on the second try.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(web.getPackageManager()).installPackage(weChat);
        // Keeps the second click on the same toolbar icon more than 500 ms after the first, the
        // repeat-click window that DecorationJobTest.tap also waits out.
        Thread.sleep(600);
        shareDialog(web, R.id.tvWechatFriends).performClick();
        assertTrue(ShadowToast.showedToast("分享成功"));

        // The circle choice shares nothing outside the app: it starts PublishFriendsCircleUI and
        // passes the page link under AppConfig.Link.
        shareDialog(web, R.id.tvCircle).performClick();
        Intent circle = shadowOf(web).getNextStartedActivity();
        assertEquals(PublishFriendsCircleUI.class.getName(), circle.getComponent().getClassName());
        assertEquals("https://news.example/a9", circle.getStringExtra(AppConfig.Link));
    }

    // a page opened without share info (a banner) keeps its other toolbar action harmless
    @Test
    public void plainPageOffersNoShare() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("extra", new DWeb("公告", "https://news.example/n1"));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // Without share info, only the text action exists, and clicking it must not add the share
        // dialog.
        web.findViewById(R.id.tvRightText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, web.getSupportFragmentManager().findFragmentByTag("share"));
    }

    // a photo uploaded by the app shows who uploaded it
    @Test
    public void browsesPhotoWithUploader() throws Exception {
        signIn("13800000001");
        // nanoTime makes the path unique per run, so the uploader found later comes from this
        // test's own log record.
        String path = "upload/" + System.nanoTime() + ".jpg";
        AddPicLogUseCase log = new AddPicLogUseCase();
        log.setParam(new PathParam(path));
        AtomicBoolean logged = new AtomicBoolean();
        // Only success sets the flag, so a failed request never ends the wait below.
        log.execute(new NetRequestCallback<ObjEntity<Void>>() {
            @Override
            public void onRequestSuccess(ObjEntity<Void> entity) {
                logged.set(true);
            }

            @Override
            public void onRequestFail(ErrBundle errBundle) {
            }
        });
        await(logged::get);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImgListBrowseActivity.class)
                .putExtra("extra", new DImgList(Arrays.asList("upload/other.jpg", path)));
        ImgListBrowseActivity browse = Robolectric.buildActivity(ImgListBrowseActivity.class, intent).setup().get();
        ViewPager pager = browse.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        // Polled because the uploader line is filled in after the page's own request returns; the
        // name belongs to the account 13800000001 signed in above.
        await(() -> uploader(browse, path).startsWith("上传者：张伟"));
    }

    /**
     * Scans the fragment manager's fragments for the ImgBrowseFragment whose AppConfig.PIC
     * argument equals path, and returns its tvPicInfo text. It returns "" while that page has not
     * been created, so the await caller keeps polling instead of failing.
     */
    private static String uploader(ImgListBrowseActivity browse, String path) {
        for (Fragment page : browse.getSupportFragmentManager().getFragments()) {
            if (page instanceof ImgBrowseFragment && path.equals(page.getArguments().getString(AppConfig.PIC)))
                return ((TextView) page.getView().findViewById(R.id.tvPicInfo)).getText().toString();
        }
        return "";
    }

    // the house gallery's groups as tabs, each with its own pages
    @Test
    public void browsesHousePhotoGroups() {
        // Two groups: the living room with three photos and the bedroom with two. The indicator
        // reads page over group size.
        ArrayList<HousePicsBean> groups = new ArrayList<>(Arrays.asList(
                new HousePicsBean("客厅", new ArrayList<>(Arrays.asList("h/1.jpg", "h/2.jpg", "h/3.jpg"))),
                new HousePicsBean("卧室", new ArrayList<>(Arrays.asList("h/4.jpg", "h/5.jpg")))));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseImgBrowseActivity.class).putExtra(AppConfig.Data, groups);
        HouseImgBrowseActivity browse = Robolectric.buildActivity(HouseImgBrowseActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView indicator = browse.findViewById(R.id.tvIndicator);
        // "1/3" is the first page of the first group, which has three photos.
        assertEquals("1/3", indicator.getText().toString());
        android.view.ViewGroup tabs = browse.findViewById(R.id.llTitle);
        // The second tab selects the bedroom group, and the indicator restarts at page 1 of its 2
        // photos.
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/2", indicator.getText().toString());
        List<Fragment> shown = new ArrayList<>();
        // Each group has its own ViewPagerFragment, and only the selected one is left unhidden, so
        // exactly one is collected.
        for (Fragment f : browse.getSupportFragmentManager().getFragments()) if (f instanceof ViewPagerFragment && !f.isHidden()) shown.add(f);
        assertEquals(1, shown.size());
        ViewPager pages = shown.get(0).getView().findViewById(R.id.viewPager);
        assertEquals(2, pages.getAdapter().getCount());
        pages.setCurrentItem(1);
        // Moving the visible pager to index 1 updates the indicator to "2/2" without idling the
        // looper.
        assertEquals("2/2", indicator.getText().toString());
    }
}
