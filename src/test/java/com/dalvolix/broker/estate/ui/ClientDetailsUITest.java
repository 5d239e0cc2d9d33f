/*
 * Drives the real-estate client screens as user 13800000001 against the server's guests,
 * guestFollows and houseFollows records. Most tests first copy guest 1 into a fresh client, so
 * each works on its own record. They open that client in ClientDetailsUI and reach editing,
 * follow-ups or deregistration through the top-right menu. The others start from the home
 * dashboard. After each flow the test reads the server's records to check what the screens sent.
 */
package com.dalvolix.broker.estate.ui;

import static com.dalvolix.broker.estate.ui.EstateScreens.awaitListDialog;
import static com.dalvolix.broker.estate.ui.EstateScreens.fragment;
import static com.dalvolix.broker.estate.ui.EstateScreens.pullList;
import static com.dalvolix.broker.estate.ui.EstateScreens.pause;
import static com.dalvolix.broker.estate.ui.EstateScreens.tapDialogRow;
import static com.dalvolix.broker.estate.ui.EstateScreens.tapMenu;
import static com.dalvolix.broker.estate.ui.EstateScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvolix.broker.JobTest;
import com.dalvolix.broker.R;
import com.dalvolix.broker.config.AppConfig;
import com.dalvolix.broker.estate.fragment.ClientListFm;
import com.dalvolix.broker.estate.view.FilterBaseView;
import com.google.gson.JsonObject;
import com.shihang.pulltorefresh.PullRecyclerView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Clients: the list, a client's details and core info, editing, follow-ups and viewings. */
public class ClientDetailsUITest extends JobTest {

    /** A purchase client of the signed-in user (13800000001), made for one test. */
    private static String myClient(String name) {
        // Deep-copies guest 1 so the stored original stays untouched, then sets owner userId 1 and
        // the given name. The insert runs while holding the server's monitor and returns the
        // stored record, whose id is handed back as the client's id.
        JsonObject g = server.find("guests", "id", "1").deepCopy();
        g.addProperty("userId", "1");
        g.addProperty("guestName", name);
        synchronized (server) {
            return server.insert("guests", g).get("id").getAsString();
        }
    }

    /** The house list of the select screen's fragment, once it is there. */
    private static RecyclerView houses(Activity select) {
        // Returns the list of the first fragment that has a view, or null while none is attached,
        // so callers can poll it inside await.
        for (android.app.Fragment f : select.getFragmentManager().getFragments())
            if (f.getView() != null) return ((PullRecyclerView) f.getView().findViewById(R.id.pullView)).getSwipeRecyclerView();
        return null;
    }

    /** The showing dialog that holds the view id, or null. */
    private static Dialog shown(int id) {
        // Only dialogs still showing are looked at, and the view id picks the right one even while
        // loading dialogs are also up.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) return d;
        return null;
    }

    private static ClientDetailsUI open(String id) {
        // Opens the client by id with Type "1" and returns only once contentView is visible, so
        // callers work on loaded details.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ClientDetailsUI.class).putExtra(AppConfig.Id, id).putExtra(AppConfig.Type, "1");
        ClientDetailsUI ui = Robolectric.buildActivity(ClientDetailsUI.class, i).setup().get();
        await(() -> ui.findViewById(R.id.contentView).getVisibility() == android.view.View.VISIBLE);
        return ui;
    }

    private static <T extends Activity> T fromMenu(ClientDetailsUI ui, String item, Class<T> type) {
        // Opens the right-hand menu, taps the item with the given label and returns the activity
        // that tap started, as the given type.
        ui.getRightImage().performClick();
        tapMenu(item);
        return next(ui, type);
    }

    // the client manager lists purchase clients; a row opens the client
    @Test
    public void clientManagerListsAndOpensAClient() throws Exception {
        signIn("13800000001");
        // Made just before the list loads, so it is the newest client; the tap on row 0 below
        // relies on that.
        String id = myClient("列表客户");
        RealEstateHomeUI home = Robolectric.buildActivity(RealEstateHomeUI.class).setup().get();
        home.findViewById(R.id.btnClientManager).performClick();
        ClientManagerUI ui = next(home, ClientManagerUI.class);
        await(() -> fragment(ui, ClientListFm.class) != null && pullList(fragment(ui, ClientListFm.class)).getAdapter().getItemCount() > 0);
        // newest first: the client just made heads the list
        tapRow(pullList(fragment(ui, ClientListFm.class)), 0);
        Intent opened = shadowOf(ui).getNextStartedActivity();
        // The started intent must carry the id of the client just inserted under AppConfig.Id.
        assertEquals(id, opened.getStringExtra(AppConfig.Id));
    }

    // a typed floor range in the more filter, then an area range in the size filter, narrow the list to the
    // client whose demand meets them
    @Test
    public void areaFilterNarrowsTheClientList() throws Exception {
        signIn("13800000001");
        String id = myClient("大面积客户");
        // Gives only this client the demand the filters must match: area 500 to 600 and floors 20
        // to 30.
        server.find("guests", "id", id).addProperty("minArea", "500");
        server.find("guests", "id", id).addProperty("maxArea", "600");
        server.find("guests", "id", id).addProperty("minFloorNum", "20");
        server.find("guests", "id", id).addProperty("maxFloorNum", "30");
        RealEstateHomeUI home = Robolectric.buildActivity(RealEstateHomeUI.class).setup().get();
        home.findViewById(R.id.btnClientManager).performClick();
        ClientManagerUI ui = next(home, ClientManagerUI.class);
        // Waiting for more than one row shows that other clients are listed too, so the later drop
        // to one row is the filters' doing.
        await(() -> fragment(ui, ClientListFm.class) != null && pullList(fragment(ui, ClientListFm.class)).getAdapter().getItemCount() > 1);
        View list = fragment(ui, ClientListFm.class).getView();
        // Floors 25 to 28 fall inside this client's 20 to 30, which must leave a single row.
        EstateScreens.filterFloors(ui.findViewById(R.id.shopFilterMore), list.findViewById(R.id.btnFilterMore), "25", "28");
        await(() -> pullList(fragment(ui, ClientListFm.class)).getAdapter().getItemCount() == 1);
        list.findViewById(R.id.btnFilterSize).performClick();
        FilterBaseView size = list.findViewById(R.id.filterSize);
        // The fields are typed only after the size panel is shown and its animation has stopped.
        await(() -> size.isShow() && !size.getAnimLoading());
        ((EditText) size.findViewById(R.id.etLowest)).setText("550");
        ((EditText) size.findViewById(R.id.etHighest)).setText("700");
        size.findViewById(R.id.btnConfirm).performClick();
        // Area 550 to 700 overlaps the client's 500 to 600, so the same one client stays; the
        // label then shows the typed range with its unit.
        await(() -> pullList(fragment(ui, ClientListFm.class)).getAdapter().getItemCount() == 1);
        assertEquals("550-700㎡", ((TextView) list.findViewById(R.id.tvFilterSize)).getText().toString());
        tapRow(pullList(fragment(ui, ClientListFm.class)), 0);
        assertEquals(id, shadowOf(ui).getNextStartedActivity().getStringExtra(AppConfig.Id));
    }

    // the details show the client; the core info asks for a reason and shows the phone number
    @Test
    public void coreInfoIsShownForAReason() throws Exception {
        signIn("13800000001");
        // The core button first asks for a reason in a dialog; only after that is submitted does a
        // dialog with the phone number appear.
        ClientDetailsUI ui = open(myClient("核心客户"));
        ui.findViewById(R.id.btnCore).performClick();
        // other screens' reloads may show their loading dialogs meanwhile: look for these dialogs by their views
        await(() -> shown(R.id.etReason) != null);
        Dialog reason = shown(R.id.etReason);
        ((EditText) reason.findViewById(R.id.etReason)).setText("客户约看房");
        reason.findViewById(R.id.btnSubmit).performClick();
        await(() -> shown(R.id.tvTel) != null);
        // The number is the phone copied from guest 1, because myClient changes only the owner and
        // the name.
        assertEquals("13700000001", ((TextView) shown(R.id.tvTel).findViewById(R.id.tvTel)).getText().toString());
    }

    // the owner edits the client's demand from the menu
    @Test
    public void ownerEditsTheDemand() throws Exception {
        signIn("13800000001");
        String id = myClient("编辑客户");
        // fromMenu opens the client and picks the edit item; only the top price is changed here.
        ClientEditUI edit = fromMenu(open(id), "编辑", ClientEditUI.class);
        ((EditText) edit.findViewById(R.id.etPriceMax)).setText("350");
        edit.findViewById(R.id.btnSave).performClick();
        await(edit::isFinishing);
        // The typed 350 must be stored as maxPrice.
        assertEquals("350", server.find("guests", "id", id).get("maxPrice").getAsString());
        // the edit sends the area ids with a space ("11 "): the client still shows its area
        ClientDetailsUI again = open(id);
        // Reopening loads the client again from the server, so this checks that the saved area ids
        // still resolve to a named area.
        assertTrue(((TextView) again.findViewById(R.id.tvIntentionArea)).getText().toString().contains("东城"));
    }

    // a backup phone typed in the edit is kept with the client
    @Test
    public void editKeepsTheBackupPhone() throws Exception {
        signIn("13800000001");
        String id = myClient("备用电话客户");
        ClientEditUI edit = fromMenu(open(id), "编辑", ClientEditUI.class);
        ((EditText) edit.findViewById(R.id.etPhone2)).setText("13622223333");
        edit.findViewById(R.id.btnSave).performClick();
        await(edit::isFinishing);
        JsonObject g = server.find("guests", "id", id);
        // The typed backup phone must be stored in the guestBakTel field, not just kept on screen.
        assertTrue("no backup phone stored", g.has("guestBakTel"));
        assertEquals("13622223333", g.get("guestBakTel").getAsString());
    }

    // a new purchase demand from the dashboard's 客户登记 tile: name and phone, intended area and building,
    // the core ranges, the use and the more-info page; the client is kept as the user's
    @Test
    public void newDemandIsRegistered() throws Exception {
        signIn("13800000001");
        RealEstateHomeUI home = Robolectric.buildActivity(RealEstateHomeUI.class).setup().get();
        home.findViewById(R.id.btnClientRegister).performClick();
        // The register tile offers a list dialog, and row 0 of it leads to the edit screen.
        tapDialogRow(0);
        ClientEditUI edit = next(home, ClientEditUI.class);
        ((EditText) edit.findViewById(R.id.etName)).setText("新登记客户");
        ((EditText) edit.findViewById(R.id.etPhone1)).setText("13611112222");
        edit.findViewById(R.id.btnSave).performClick();
        // Saving with only a name and a phone is refused until an intended area is chosen.
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("请选择意图区域"));
        // the area 西城 and its circle 西单
        edit.findViewById(R.id.btnAreaIntention).performClick();
        IntentAreaUI area = next(edit, IntentAreaUI.class);
        RecyclerView areas = area.findViewById(R.id.areaRecycler), circles = area.findViewById(R.id.storeRecycler);
        await(() -> areas.getAdapter().getItemCount() > 1);
        // Row 1 of the areas, then row 0 of its circles; the stored areaId 12 and centerAreaId
        // 1201 checked at the end come from this choice.
        tapRow(areas, 1);
        tapRow(circles, 0);
        area.getRightText().performClick();
        // the building 金桥公寓, the second row under the search header
        edit.findViewById(R.id.btnEstateIntention).performClick();
        IntentTowerUI tower = next(edit, IntentTowerUI.class);
        RecyclerView towers = ((PullRecyclerView) tower.findViewById(R.id.pullView)).getSwipeRecyclerView();
        await(() -> towers.getAdapter().getItemCount() > 2);
        // Row 2 is taken because row 0 is the search header; the buildingId 2 checked at the end
        // comes from this choice.
        tapRow(towers, 2);
        tower.getRightText().performClick();
        int[] fields = {R.id.etPriceMin, R.id.etPriceMax, R.id.etSizeMin, R.id.etSizeMax, R.id.etHouseTypeMin, R.id.etHouseTypeMax, R.id.etFloorMin, R.id.etFloorMax};
        String[] typed = {"200", "400", "80", "120", "2", "3", "3", "15"};
        // Pairs each field with its text by index: price 200 to 400, size 80 to 120, house type 2
        // to 3, floors 3 to 15; of these only maxPrice 400 is asserted.
        for (int k = 0; k < fields.length; k++) ((EditText) edit.findViewById(fields[k])).setText(typed[k]);
        tapRow(edit.findViewById(R.id.houseUseRecycler), 0);
        edit.findViewById(R.id.btnMore).performClick();
        ClientMoreInfoUI more = next(edit, ClientMoreInfoUI.class);
        // Each more-info button opens a list dialog; the loop waits for it and takes its first
        // row, so every one of the eight fields has a value before the submit.
        for (int b : new int[]{R.id.btnAge, R.id.btnProfession, R.id.btnPurpose, R.id.btnDecoration, R.id.btnLevel, R.id.btnPurchasing, R.id.btnPayMode, R.id.btnDeadline}) {
            more.findViewById(b).performClick();
            awaitListDialog();
            tapDialogRow(0);
        }
        more.findViewById(R.id.btnSubmit).performClick();
        pause();
        edit.findViewById(R.id.btnSave).performClick();
        await(edit::isFinishing);
        JsonObject g = server.find("guests", "guestName", "新登记客户");
        // Joins six stored fields so one assertion checks owner 1, buyType 1, area 12, circle
        // 1201, building 2 and top price 400.
        assertEquals("1/1/12/1201/2/400", String.join("/", g.get("userId").getAsString(), g.get("buyType").getAsString(), g.get("areaId").getAsString(),
                g.get("centerAreaId").getAsString(), g.get("buildingId").getAsString(), g.get("maxPrice").getAsString()));
        // For needTime, only its presence is checked.
        assertTrue(g.has("needTime"));
    }

    // a 推荐 follow-up from the client's log; the log keeps it under the client's own type name
    @Test
    public void followUpIsAddedAndListed() throws Exception {
        signIn("13800000001");
        String id = myClient("跟进客户");
        ClientFollowLogUI log = fromMenu(open(id), "跟进", ClientFollowLogUI.class);
        log.findViewById(R.id.btnCore).performClick();
        // Row 2 of the follow-up kind dialog opens the plain follow-up editor; row 1 is the
        // viewing form used in the last test.
        tapDialogRow(2);
        ClientFollowEditUI edit = next(log, ClientFollowEditUI.class);
        ((EditText) edit.findViewById(R.id.etContent)).setText("电话回访，客户仍有意向");
        edit.getRightText().performClick();
        await(edit::isFinishing);
        PullRecyclerView list = log.findViewById(R.id.pullView);
        // The client is new, so its log must hold exactly this one entry once the editor has
        // closed.
        await(() -> list.getSwipeRecyclerView().getAdapter().getItemCount() == 1);
        assertEquals("电话回访，客户仍有意向", server.where("guestFollows", "targetId", id).get(0).get("detail").getAsString());
        // The title stored with the follow-up must read 推荐.
        assertEquals("推荐", server.where("guestFollows", "targetId", id).get(0).get("title").getAsString());
    }

    // the "注销" menu item deregisters the client itself (it posted the client id as a house id)
    @Test
    public void deregisteringMarksTheClient() throws Exception {
        signIn("13800000001");
        String id = myClient("注销客户");
        // The 注销 item opens the same follow-up editor that the 跟进 kind rows lead to.
        ClientFollowEditUI edit = fromMenu(open(id), "注销", ClientFollowEditUI.class);
        ((EditText) edit.findViewById(R.id.etContent)).setText("客户已购房");
        edit.getRightText().performClick();
        await(edit::isFinishing);
        // Deregistering must leave the client with status 9.
        assertEquals("9", server.find("guests", "id", id).get("status").getAsString());
    }

    // a viewing of a chosen house, with the signed form's photo and a number
    @Test
    public void viewingIsRecordedOnClientAndHouse() throws Exception {
        signIn("13800000001");
        String id = myClient("带看客户");
        ClientFollowLogUI log = fromMenu(open(id), "跟进", ClientFollowLogUI.class);
        log.findViewById(R.id.btnCore).performClick();
        // Row 1 of the kind dialog opens the viewing form.
        tapDialogRow(1);
        ClientFollowLookUI look = next(log, ClientFollowLookUI.class);
        RecyclerView form = look.findViewById(R.id.recyclerView);
        tapRow(form, 0);
        // the footer: submitting with no house is refused
        form.findViewHolderForAdapterPosition(form.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.btnSubmit).performClick();
        // The last adapter position is the footer with the submit and add-house buttons; a submit
        // before any house is chosen only shows this toast.
        assertEquals("请选择跟进房源", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        pause();
        form.findViewHolderForAdapterPosition(form.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.btnAddHouse).performClick();
        // The request is peeked, not taken, so that it stays queued for next to build the select
        // screen; the copy is kept to answer that same request later.
        Intent asked = shadowOf(look).peekNextStartedActivityForResult().intent;
        ClientFollowHouseSelectUI select = next(look, ClientFollowHouseSelectUI.class);
        await(() -> houses(select) != null && houses(select).getAdapter().getItemCount() > 0);
        tapRow(houses(select), 0);
        // Results do not pass on their own between activities built by hand, so the select
        // screen's result code and intent are delivered to the form here.
        shadowOf(look).receiveResult(asked, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // The chosen house's id is read back from the result, so that the house's own follow-ups
        // can be checked at the end.
        String houseId = ((com.dalvolix.broker.estate.bean.HouseBean.House) shadowOf(select).getResultIntent().getSerializableExtra(AppConfig.Data)).getId();

        // the signed form's photo, picked from the gallery
        File photo = File.createTempFile("look", ".jpg");
        // A small temp file serves as the gallery pick and is delivered below as a file Uri.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        tapRow(form, form.getAdapter().getItemCount() - 1);
        RecyclerView.ViewHolder footer = form.findViewHolderForAdapterPosition(form.getAdapter().getItemCount() - 1);
        // The permissions are granted before the photo tap, so the tap is not held up by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE);
        footer.itemView.findViewById(R.id.ivImage).performClick();
        // Row 1 of the chooser is the gallery pick; its started intent is answered with RESULT_OK
        // and the file's Uri.
        tapDialogRow(1);
        Intent pick = shadowOf(look).peekNextStartedActivityForResult().intent;
        shadowOf(look).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ((EditText) footer.itemView.findViewById(R.id.etNum)).setText("DK-001");
        pause();
        footer.itemView.findViewById(R.id.btnSubmit).performClick();
        await(look::isFinishing);
        // The client's log must get a type 2 entry carrying the number, and the house's log an
        // entry whose detail mentions it.
        JsonObject logged = server.where("guestFollows", "targetId", id).get(0);
        assertEquals("2", logged.get("type").getAsString());
        assertEquals("DK-001", logged.get("lookNo").getAsString());
        assertTrue(server.where("houseFollows", "targetId", houseId).stream().anyMatch(f -> f.get("detail").getAsString().contains("DK-001")));
    }
}
