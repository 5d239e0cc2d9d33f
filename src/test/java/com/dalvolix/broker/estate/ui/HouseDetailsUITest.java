/*
 * Drives a second-hand listing's details screen through what it leads to. These are collecting,
 * the building page, the owner's edit, business, survey and entrust follow-ups, key handover,
 * reporting, sharing, picture upload and publishing, and another agent's limited view. open builds
 * the screen and waits for its details to load. myHouse copies a stock listing into a new row
 * owned by the signed-in user, so one test's edits don't reach another's. fromMenu taps the
 * top-right menu, picks an item by its text and returns the screen that tap started. Each test
 * then checks the server's tables, not only the UI.
 */
package com.dalvolix.broker.estate.ui;

import static com.dalvolix.broker.estate.ui.EstateScreens.awaitListDialog;
import static com.dalvolix.broker.estate.ui.EstateScreens.pause;
import static com.dalvolix.broker.estate.ui.EstateScreens.tapDialogRow;
import static com.dalvolix.broker.estate.ui.EstateScreens.tapMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.dalvolix.broker.estate.ui.EstateScreens.tapRow;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvolix.broker.JobTest;
import com.dalvolix.broker.R;
import com.dalvolix.broker.config.AppConfig;
import com.dalvolix.broker.estate.dialog.HouseCoreDialog;
import com.dalvolix.broker.estate.dialog.PosterDialog;
import com.dalvolix.broker.estate.fragment.HouseFollowLogFm;
import com.google.gson.JsonObject;
import com.shihang.pulltorefresh.PullRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A second-hand listing's details and what its menu and follow-up tab lead to. */
public class HouseDetailsUITest extends JobTest {

    /**
     * Returns only after the details fragment has its details, so callers may read getDetails()
     * and its views at once.
     */
    static HouseDetailsUI open(String id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HouseDetailsUI.class).putExtra(AppConfig.Id, id);
        HouseDetailsUI ui = Robolectric.buildActivity(HouseDetailsUI.class, i).setup().get();
        await(() -> ui.getDetailsFm().getDetails() != null);
        return ui;
    }

    /** A listing of the signed-in user (13800000001), made for one test. */
    static String myHouse(String title) {
        // Copies listing 2 with deepCopy, so the stock row in the server stays as it is while the
        // copy gets a new owner and title.
        JsonObject h = server.find("oldHouses", "id", "2").deepCopy();
        h.addProperty("userId", "1");
        h.addProperty("title", title);
        // Takes the server's lock for the insert, the same lock listingIsPublished takes when it
        // changes a row directly.
        synchronized (server) {
            return server.insert("oldHouses", h).get("id").getAsString();
        }
    }

    /**
     * tapMenu throws AssertionError when no row of the popup shows the item's text, so a missing
     * item fails here.
     */
    private static <T extends Activity> T fromMenu(HouseDetailsUI ui, String item, Class<T> type) {
        ui.findViewById(R.id.rightImage).performClick();
        tapMenu(item);
        return next(ui, type);
    }

    // the details show the listing; collecting it is kept for this user and taken back on a second tap; its building opens
    @Test
    public void detailsShowTheListingAndCollectIt() throws Exception {
        signIn("13800000001");
        HouseDetailsUI ui = open("1");
        assertEquals("阳光花园南北通透三居", ((TextView) ui.getDetailsFm().getView().findViewById(R.id.tvTitle)).getText().toString());
        ui.findViewById(R.id.btnCollect).performClick();
        // The collect state is read from tvCollect's selected flag, which the screen sets once the
        // server answers.
        await(() -> ui.findViewById(R.id.tvCollect).isSelected());
        assertTrue(server.where("houseCollects", "houseId", "1").stream().anyMatch(r -> r.get("userId").getAsString().equals("1")));
        // The second tap on btnCollect must come after the double-tap guard, or it would be
        // dropped and the collect not taken back.
        pause();
        ui.findViewById(R.id.btnCollect).performClick();
        await(() -> !ui.findViewById(R.id.tvCollect).isSelected());
        // Taking the collect back removes the user's row for the listing, not just the flag.
        assertFalse(server.where("houseCollects", "houseId", "1").stream().anyMatch(r -> r.get("userId").getAsString().equals("1")));
        // the building line opens the building's page
        ui.getDetailsFm().getView().findViewById(R.id.tvBuilding).performClick();
        CommunityDetailsUI building = next(ui, CommunityDetailsUI.class);
        await(() -> "阳光花园".contentEquals(((TextView) building.findViewById(R.id.tvName)).getText()));
    }

    // the owner of a listing edits its title from the menu
    @Test
    public void ownerEditsTheListing() throws Exception {
        signIn("13800000001");
        String id = myHouse("待编辑的房源");
        HouseDetailsUI ui = open(id);
        HouseEditUI edit = fromMenu(ui, "编辑", HouseEditUI.class);
        await(() -> edit.findViewById(R.id.contentView).getVisibility() == View.VISIBLE);
        ((EditText) edit.findViewById(R.id.etEstateTitle)).setText("编辑后的房源标题");
        edit.findViewById(R.id.btnSave).performClick();
        await(edit::isFinishing);
        assertEquals("编辑后的房源标题", server.find("oldHouses", "id", id).get("title").getAsString());
    }

    // a business follow-up from the follow-up tab; empty content is refused, then it is logged
    @Test
    public void businessFollowUpIsLogged() throws Exception {
        signIn("13800000001");
        HouseDetailsUI ui = open("2");
        ui.findViewById(R.id.btnFollow).performClick();
        HouseFollowLogFm log = null;
        // The follow-up fragment is found by type among the activity's fragments, after btnFollow
        // has switched to that tab.
        for (Fragment f : ui.getFragmentManager().getFragments()) if (f instanceof HouseFollowLogFm) log = (HouseFollowLogFm) f;
        log.getView().findViewById(R.id.btnCore).performClick();
        // Row 0 of the btnCore dialog opens the business follow-up form, row 1 the survey form and
        // row 2 the entrust form, as the next tests use them.
        tapDialogRow(0);
        HouseFollowEditUI edit = next(ui, HouseFollowEditUI.class);
        edit.getRightText().performClick();
        assertTrue(ShadowToast.showedToast("请输入跟进内容"));
        ((EditText) edit.findViewById(R.id.etContent)).setText("业主同意周末看房");
        pause();
        edit.getRightText().performClick();
        await(edit::isFinishing);
        // The last row of houseFollows is taken as the newest entry.
        JsonObject last = server.table("houseFollows").get(server.table("houseFollows").size() - 1);
        assertEquals("业主同意周末看房", last.get("detail").getAsString());
        PullRecyclerView list = log.getView().findViewById(R.id.pullView);
        // The tab's list must reload and show the new entry, not just the server keeping it.
        await(() -> list.getSwipeRecyclerView().getAdapter().getItemCount() > 0);
    }

    // the survey and entrust forms from the follow-up tab; an entrust without its number is refused by the server
    @Test
    public void surveyAndEntrustFollowUpsAreLogged() throws Exception {
        signIn("13800000001");
        String id = myHouse("实勘委托的房源");
        HouseDetailsUI ui = open(id);
        ui.findViewById(R.id.btnFollow).performClick();
        // Keeps the btnCore view, because the same button is tapped twice, once for each form.
        View core = EstateScreens.fragment(ui, HouseFollowLogFm.class).getView().findViewById(R.id.btnCore);
        core.performClick();
        tapDialogRow(1);
        FollowProspectUI survey = next(ui, FollowProspectUI.class);
        ((EditText) survey.findViewById(R.id.etContent)).setText("实勘：南北通透");
        survey.getRightText().performClick();
        await(survey::isFinishing);
        pause();
        core.performClick();
        tapDialogRow(2);
        FollowEntrustUI entrust = next(ui, FollowEntrustUI.class);
        ((EditText) entrust.findViewById(R.id.etContent)).setText("签独家委托");
        entrust.findViewById(R.id.tabExclusive).performClick();
        entrust.getRightText().performClick();
        // Waits for the toast, because the missing number is refused in the server's reply and not
        // on tap.
        await(() -> ShadowToast.showedToast("请输入委托编号"));
        ((EditText) entrust.findViewById(R.id.etEntrustNo)).setText("WT-12");
        pause();
        entrust.getRightText().performClick();
        await(entrust::isFinishing);
        JsonObject h = server.find("oldHouses", "id", id);
        assertEquals("WT-12", h.get("deputeNo").getAsString());
        // Choosing tabExclusive is stored on the listing as deputeType "3", and the entrust number
        // as deputeNo.
        assertEquals("3", h.get("deputeType").getAsString());
        assertTrue(server.where("houseFollows", "targetId", id).stream().anyMatch(f -> f.get("detail").getAsString().equals("实勘：南北通透")));
    }

    // a received key with its number, kept at a chosen store
    @Test
    public void keyIsSubmittedToAStore() throws Exception {
        signIn("13800000001");
        String id = myHouse("交钥匙的房源");
        PostKeyUi key = fromMenu(open(id), "提交钥匙", PostKeyUi.class);
        key.findViewById(R.id.btnTower).performClick();
        // The tower list is tapped without waiting, while the store list below is loaded first, so
        // awaitListDialog waits past any loading dialog.
        tapDialogRow(0);
        key.findViewById(R.id.btnGroup).performClick();
        awaitListDialog();
        tapDialogRow(1);
        ((EditText) key.findViewById(R.id.etkeyNum)).setText("K-8");
        key.findViewById(R.id.btnNext).performClick();
        await(key::isFinishing);
        JsonObject h = server.find("oldHouses", "id", id);
        assertEquals("K-8", h.get("keyNo").getAsString());
        // The store in row 1 of the second dialog is kept as keyCompany, and the typed number as
        // keyNo.
        assertEquals("西城门店", h.get("keyCompany").getAsString());
    }

    // a report with a chosen reason reaches the server with its text
    @Test
    public void listingIsReported() throws Exception {
        signIn("13800000001");
        ReportingUi report = fromMenu(open("1"), "举报", ReportingUi.class);
        report.findViewById(R.id.btnTower).performClick();
        awaitListDialog();
        // The text of the reason in row 1 is what reaches the server as contents.
        tapDialogRow(1);
        report.findViewById(R.id.btnNext).performClick();
        await(report::isFinishing);
        JsonObject last = server.table("houseReports").get(server.table("houseReports").size() - 1);
        assertEquals("已售/已租", last.get("contents").getAsString());
    }

    // sharing a listing as pictures shows the poster dialog with the listing's pictures; to a colleague, the colleagues
    @Test
    public void listingIsSharedAsPictures() throws Exception {
        signIn("13800000001");
        // Sharing needs these permissions granted first, or the share flow would stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HouseDetailsUI ui = open("1");
        ui.findViewById(R.id.rightImage).performClick();
        tapMenu("分享");
        Dialog share = ShadowDialog.getLatestDialog();
        RecyclerView options = EstateScreens.find(share.getWindow().getDecorView(), RecyclerView.class);
        // The last option in the share dialog shares the listing as pictures and brings up a
        // PosterDialog.
        tapRow(options, options.getAdapter().getItemCount() - 1);
        await(() -> ShadowDialog.getLatestDialog() instanceof PosterDialog && ShadowDialog.getLatestDialog().isShowing());
        // the 经纪人 entry lists the colleagues to send the listing to
        Screen.later();
        ui.findViewById(R.id.rightImage).performClick();
        tapMenu("分享");
        // The second-to-last option opens the colleague list. The options list found on the first
        // share is tapped again.
        tapRow(options, options.getAdapter().getItemCount() - 2);
        ShareContactsListUI colleagues = next(ui, ShareContactsListUI.class);
        RecyclerView list = ((PullRecyclerView) colleagues.findViewById(R.id.pullView)).getSwipeRecyclerView();
        // Screen.rows gives each colleague as name|title|, so the whole text is checked against
        // both colleagues in order.
        await(() -> Screen.rows(list).equals("李娜|置业顾问|王强|工程监理|"));
    }

    // a photo taken for the listing's indoor pictures is uploaded and kept on the listing
    @Test
    public void indoorPhotoIsUploaded() throws Exception {
        signIn("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE);
        String id = myHouse("上传图片的房源");
        OldHouseUpPictureUI up = fromMenu(open(id), "上传图片", OldHouseUpPictureUI.class);
        RecyclerView indoor = up.findViewById(R.id.indoorImageRecycler);
        tapRow(indoor, 0);
        tapDialogRow(0);
        // The camera intent the screen started is answered with RESULT_OK and no data, as a
        // finished photo.
        Intent camera = shadowOf(up).peekNextStartedActivityForResult().intent;
        shadowOf(up).receiveResult(camera, Activity.RESULT_OK, null);
        // The indoor list keeps one cell besides the photos, so getItemCount() - 1 equals the
        // number of photos taken, here 1.
        assertEquals(1, indoor.getAdapter().getItemCount() - 1);
        up.getRightText().performClick();
        // The upload is done once the listing has a roomPicture that is not empty.
        await(() -> server.find("oldHouses", "id", id).has("roomPicture") && !server.find("oldHouses", "id", id).get("roomPicture").getAsString().isEmpty());
    }

    // publishing a listing with a new title and its cover picture; its indoor pictures go as indoor pictures
    @Test
    public void listingIsPublished() throws Exception {
        signIn("13800000001");
        String id = myHouse("待发布的房源");
        synchronized (server) {
            // Indoor pictures are set straight on the server row, under the server's lock, so
            // publishing must send them back unchanged.
            server.find("oldHouses", "id", id).addProperty("roomPicture", "house/r1.png,house/r2.png");
        }
        PostHouseUi post = fromMenu(open(id), "发布", PostHouseUi.class);
        await(() -> post.findViewById(R.id.contentView).getVisibility() == View.VISIBLE);
        ((EditText) post.findViewById(R.id.etContent)).setText("金桥公寓精装两居 拎包入住");
        post.findViewById(R.id.btnNext).performClick();
        PostHouseNextUi next = next(post, PostHouseNextUi.class);
        next.findViewById(R.id.btnPost).performClick();
        // isRelease may be missing until the listing is published, so has() is checked before
        // reading it.
        await(() -> "1".equals((server.find("oldHouses", "id", id).has("isRelease") ? server.find("oldHouses", "id", id).get("isRelease").getAsString() : "")));
        assertEquals("金桥公寓精装两居 拎包入住", server.find("oldHouses", "id", id).get("title").getAsString());
        // logo stays as copied from listing 2, because the cover picture is not changed here.
        assertEquals("house/2.png", server.find("oldHouses", "id", id).get("logo").getAsString());
        assertEquals("house/r1.png,house/r2.png", server.find("oldHouses", "id", id).get("roomPicture").getAsString());
        // The listing has no video, so publishing must not add one.
        assertFalse(server.find("oldHouses", "id", id).has("video"));
    }

    // another agent's listing: its menu offers no edit, its owner shows only through the core info, which is logged
    @Test
    public void othersListingShowsItsOwnerOnlyThroughCoreInfo() throws Exception {
        signIn("13800000001");
        HouseDetailsUI ui = open("1");
        // The details of another agent's listing come without the owner's phone.
        assertEquals(null, ui.getDetailsFm().getDetails().getOwnerTel());
        ui.findViewById(R.id.rightImage).performClick();
        // The IllegalStateException is not caught by the AssertionError catch, so the test fails
        // if 编辑 is offered.
        try {
            tapMenu("编辑");
            throw new IllegalStateException("编辑 offered");
        } catch (AssertionError expected) {
            // no such item
        }
        ui.getDetailsFm().getView().findViewById(R.id.btnCore).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof HouseCoreDialog);
        // the dialog shows the owner in tvTel; its dial button calls ownerTel
        assertEquals("赵先生", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTel)).getText().toString());
        // Opening the core info is logged as a follow-up on the listing whose detail starts with
        // "查看核心信息".
        assertTrue(server.where("houseFollows", "targetId", "1").stream().anyMatch(f -> f.get("detail").getAsString().startsWith("查看核心信息")));
    }
}
