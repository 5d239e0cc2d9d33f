/*
 * Drives the estate dashboard and the screens reached from it: the work counts and banners, the
 * house manager with its filter and search, the earnest-money screens, and a full sale
 * registration. Each test signs in, builds RealEstateHomeUI and uses next to build whichever
 * activity the previous screen started. Expected values come from the stub server's tables through
 * where, table and find, so the asserts follow the seeded data. The registration test ends by
 * reading the row it wrote back out of the oldHouses table.
 */
package com.dalvolix.broker.estate.ui;

import static com.dalvolix.broker.estate.ui.EstateScreens.awaitListDialog;
import static com.dalvolix.broker.estate.ui.EstateScreens.fragment;
import static com.dalvolix.broker.estate.ui.EstateScreens.pause;
import static com.dalvolix.broker.estate.ui.EstateScreens.pullList;
import static com.dalvolix.broker.estate.ui.EstateScreens.tapDialogRow;
import static com.dalvolix.broker.estate.ui.EstateScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvolix.broker.JobTest;
import com.dalvolix.broker.R;
import com.dalvolix.broker.estate.bean.EventImages;
import com.dalvolix.broker.estate.fragment.EditHouseResidenceFm;
import com.dalvolix.broker.estate.fragment.FloorSelectionStageFm;
import com.dalvolix.broker.estate.fragment.FloorSelectionBuildingFm;
import com.dalvolix.broker.estate.fragment.FloorSelectionUnitFm;
import com.dalvolix.broker.estate.fragment.FloorSelectionFloorFm;
import com.dalvolix.broker.estate.fragment.FloorSelectionHouseFm;
import com.dalvolix.broker.estate.fragment.HomeMineFm;
import com.dalvolix.broker.estate.fragment.HouseListFm;
import com.google.gson.JsonObject;
import com.shihang.pulltorefresh.PullRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;


/** The estate dashboard and the second-hand house list reached from it. */
public class RealEstateHomeUITest extends JobTest {

    // the dashboard shows the estate banners, the user's work counts and, on the Me tab, the user
    @Test
    public void dashboardShowsEstateBannersCountsAndMe() throws Exception {
        signIn("13800000001");
        // a client's 推荐 (3) is no 房勘 of a house
        JsonObject recommend = new JsonObject();
        // A guestFollows row of type 3 for user 1 is inserted; the tile at position 2 counts only
        // houseFollows rows of type 3, so its number must not change.
        recommend.addProperty("userId", "1");
        recommend.addProperty("type", "3");
        server.insert("guestFollows", recommend);
        RealEstateHomeUI ui = Robolectric.buildActivity(RealEstateHomeUI.class).setup().get();
        RecyclerView counts = ui.findViewById(R.id.recyclerView);
        // The dashboard has seven count tiles, and the test waits until all of them are bound.
        await(() -> counts.getAdapter().getItemCount() == 7);
        RecyclerView banners = (RecyclerView) ((android.view.ViewGroup) ui.findViewById(R.id.banner)).getChildAt(0);
        // Only banners whose applicationId is HouseERP are shown.
        assertEquals(server.where("banners", "applicationId", "HouseERP").size(), banners.getAdapter().getItemCount());
        tapRow(counts, 0);
        // Tile 0 shows the number of oldHouses rows that belong to user 1.
        assertEquals(String.valueOf(server.where("oldHouses", "userId", "1").size()),
                ((TextView) counts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvNum)).getText().toString());
        assertEquals(String.valueOf(server.where("houseFollows", "userId", "1").stream().filter(f -> f.get("type").getAsString().equals("3")).count()),
                ((TextView) counts.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tvNum)).getText().toString());
        TextView name = fragment(ui, HomeMineFm.class).getView().findViewById(R.id.tvName);
        // The profile loads after the screen, so the name is awaited rather than read at once.
        await(() -> "张伟".contentEquals(name.getText()));
    }

    // the house manager lists the sale listings; a search key narrows them; a row opens its details
    @Test
    public void houseManagerListsSearchesAndOpensAListing() throws Exception {
        signIn("13800000001");
        RealEstateHomeUI home = Robolectric.buildActivity(RealEstateHomeUI.class).setup().get();
        home.findViewById(R.id.btnHouseManager).performClick();
        EstateManagerUI ui = next(home, EstateManagerUI.class);
        // Fragment 0 of the manager is the sale list.
        HouseListFm sale = (HouseListFm) ui.getFms().get(0);
        await(() -> sale.getView() != null);
        PullRecyclerView list = sale.getView().findViewById(R.id.pullView);
        await(() -> list.getSwipeRecyclerView().getAdapter().getItemCount() > 0);
        long sales = 0;
        for (JsonObject h : server.table("oldHouses")) if ("1".equals(h.get("saleType").getAsString())) sales++;
        // A final copy of the count lets the lambda below use it.
        final long allSales = sales;
        // The first page holds at most 10 rows, so with 14 sale listings it would show 10.
        assertEquals(Math.min(sales, 10), list.getSwipeRecyclerView().getAdapter().getItemCount());

        // a typed floor range in the more filter: the listings on floors 1 to 4 (金桥 on 3, not 阳光花园 on 6)
        EstateScreens.filterFloors(ui.findViewById(R.id.shopFilterMore), sale.getView().findViewById(R.id.btnFilterMore), "1", "4");
        await(() -> Screen.rows(list.getSwipeRecyclerView()).contains("金桥公寓精装两居") && !Screen.rows(list.getSwipeRecyclerView()).contains("阳光花园南北通透三居"));

        // the search screen hands back the typed keyword
        sale.getView().findViewById(R.id.btnSearch).performClick();
        // The request intent is kept so the search result can be delivered back to the manager
        // below.
        Intent asked = shadowOf(ui).peekNextStartedActivityForResult().intent;
        EstateSearchUi search = next(ui, EstateSearchUi.class);
        ((EditText) search.findViewById(R.id.etSearch)).setText("金桥");
        search.findViewById(R.id.btnSearchHouseNum).performClick();
        // The search screen's result is handed back to the manager by hand, as the system would do
        // after it finishes.
        shadowOf(ui).receiveResult(asked, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // the sale listings on floors 1 to 4 with 金桥 in their title or building name (buildingId 2, 金桥公寓)
        long found = server.table("oldHouses").stream().filter(h -> h.get("saleType").getAsString().equals("1") && h.get("floorNum").getAsInt() <= 4
                && (h.get("title").getAsString().contains("金桥") || h.get("buildingId").getAsString().equals("2"))).count();
        // found must also be below allSales, so the search has to narrow the list and cannot pass
        // by showing everything.
        await(() -> list.getSwipeRecyclerView().getAdapter().getItemCount() == Math.min(found, 10) && found < allSales);
        tapRow(list.getSwipeRecyclerView(), 0);
        HouseDetailsUI details = next(ui, HouseDetailsUI.class);
        await(() -> details.getDetailsFm().getDetails() != null);
        assertEquals("2", details.getDetailsFm().getDetails().getBuildingId());
    }

    // the earnest-money screens open and show what their code holds (they call no server): the list's
    // status tabs from the Me tab, and the booking from a sale listing's 预定 button
    @Test
    public void earnestMoneyScreensOpen() throws Exception {
        signIn("13800000001");
        RealEstateHomeUI home = Robolectric.buildActivity(RealEstateHomeUI.class).setup().get();
        home.findViewById(R.id.btnSincerity).performClick();
        MoneyListUI money = next(home, MoneyListUI.class);
        // The money list has six status tabs.
        assertEquals(6, ((RecyclerView) money.findViewById(R.id.tabRecycler)).getAdapter().getItemCount());
        home.findViewById(R.id.btnHouseManager).performClick();
        EstateManagerUI ui = next(home, EstateManagerUI.class);
        await(() -> ui.getFms().get(0).getView() != null);
        RecyclerView list = ((PullRecyclerView) ui.getFms().get(0).getView().findViewById(R.id.pullView)).getSwipeRecyclerView();
        await(() -> list.getAdapter().getItemCount() > 0);
        tapRow(list, 0, false);
        // The booking button sits inside row 0's own view, so it is found through that row's
        // holder.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnYuDing).performClick();
        SincerityInfoUI info = next(ui, SincerityInfoUI.class);
        // The info screen's button leads on to the pay screen, which next requires to have been
        // started.
        info.findViewById(R.id.btn).performClick();
        next(info, SincerityPayUI.class);
    }

    /** Taps row i of a floor-selection level once its list holds it. */
    private static void pick(FloorSelectionUI ui, Class<? extends android.app.Fragment> level, int i) {
        // Waits until the level's fragment exists and its list holds more than i rows; i = 10, for
        // example, needs 11 rows.
        await(() -> fragment(ui, level) != null && pullList(fragment(ui, level)).getAdapter().getItemCount() > i);
        tapRow(pullList(fragment(ui, level)), i);
    }

    // a sale registration from the dashboard's 登记 tile: the building is picked through its stage, block,
    // unit, floor and room, then size and prices; the last page takes the options, owner, title and description;
    // the new listing is kept as the user's, with its pictures
    @Test
    public void saleListingIsRegistered() throws Exception {
        signIn("13800000001");
        RealEstateHomeUI home = Robolectric.buildActivity(RealEstateHomeUI.class).setup().get();
        home.findViewById(R.id.btnHouseRegister).performClick();
        // Dialog row 0 chooses the kind of registration before the register screen starts.
        tapDialogRow(0);
        HouseRegisterUI register = next(home, HouseRegisterUI.class);
        await(() -> fragment(register, EditHouseResidenceFm.class) != null);
        View first = fragment(register, EditHouseResidenceFm.class).getView();
        first.findViewById(R.id.btnNext).performClick();
        // Going on without a building is refused with a toast.
        assertTrue(ShadowToast.showedToast("请选择楼盘"));
        first.findViewById(R.id.btnTower).performClick();
        TowerUI tower = next(register, TowerUI.class);
        RecyclerView towers = ((PullRecyclerView) tower.findViewById(R.id.pullView)).getSwipeRecyclerView();
        await(() -> towers.getAdapter().getItemCount() >= 2);
        ((EditText) tower.findViewById(R.id.etSearch)).setText("金桥");
        ((EditText) tower.findViewById(R.id.etSearch)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The 金桥 search narrows the building list to one row.
        await(() -> towers.getAdapter().getItemCount() == 1);
        tapRow(towers, 0);
        await(() -> shadowOf(tower).peekNextStartedActivity() != null);
        FloorSelectionUI floors;
        synchronized (server) { // the tree arrives after the pages are made, as over a real network
            floors = next(tower, FloorSelectionUI.class);
        }
        // stage 一期, block 5栋, unit 1单元, floor 8 (the 11th of 18 from the top), room 801
        pick(floors, FloorSelectionStageFm.class, 0);
        pick(floors, FloorSelectionBuildingFm.class, 0);
        pick(floors, FloorSelectionUnitFm.class, 0);
        // Row 10 is the 11th floor from the top; with 18 floors listed from the top, row k is
        // floor 18 − k, so floor 8.
        pick(floors, FloorSelectionFloorFm.class, 10);
        pick(floors, FloorSelectionHouseFm.class, 0);
        // Picking the room closes the floor selection and hands the building back to the first
        // page.
        assertTrue(floors.isFinishing());
        assertEquals("金桥公寓", ((TextView) first.findViewById(R.id.tvTower)).getText().toString());
        first.findViewById(R.id.btnBuildType).performClick();
        awaitListDialog();
        tapDialogRow(0);
        int[] fields = {R.id.etFloor, R.id.etFloorMax, R.id.etTi, R.id.etDoor, R.id.etRoom, R.id.etLobby, R.id.etWC, R.id.etSize, R.id.etPrice, R.id.etFloorPrice};
        String[] typed = {"8", "18", "2", "4", "3", "2", "1", "110", "300", "290"};
        // fields and typed are paired by index, so both arrays must stay the same length and
        // order.
        for (int k = 0; k < fields.length; k++) ((EditText) first.findViewById(fields[k])).setText(typed[k]);
        pause();
        first.findViewById(R.id.btnNext).performClick();
        HouseRegisterSubmitUI ui = next(register, HouseRegisterSubmitUI.class);
        ui.findViewById(R.id.btnSave).performClick();
        // Saving with no decoration chosen is refused with a toast.
        assertTrue(ShadowToast.showedToast("请选择房屋装修情况"));
        ui.findViewById(R.id.btnDecoration).performClick();
        awaitListDialog();
        tapDialogRow(0);
        // Dialog row 0 is 毛坯.
        assertEquals("毛坯", ((TextView) ui.findViewById(R.id.tvDecoration)).getText().toString());
        ui.findViewById(R.id.btnYears).performClick();
        tapDialogRow(5);
        ui.findViewById(R.id.btnOrientation).performClick();
        awaitListDialog();
        // The third orientation row is stored as faceTo 3, which is checked below.
        tapDialogRow(2);
        ((EditText) ui.findViewById(R.id.etName)).setText("郑先生");
        ((EditText) ui.findViewById(R.id.etPhone)).setText("13912345678");
        ((EditText) ui.findViewById(R.id.etEstateTitle)).setText("金桥公寓南北三居急售");
        ((EditText) ui.findViewById(R.id.etEstateDescribe)).setText("南北通透三居室，业主换房急售，随时可以看房，欢迎咨询。");
        // two indoor pictures and a floor plan, as the gallery hands them back
        String[] photos = new String[3];
        // Three small temporary files are written so the picture paths point at real files.
        for (int k = 0; k < 3; k++) {
            photos[k] = File.createTempFile("house" + k, ".jpg").getPath();
            Files.write(Paths.get(photos[k]), new byte[]{1, 2, (byte) k});
        }
        // The event names its target recycler by that adapter's hash code, so the two indoor
        // pictures go to the indoor list and the floor plan to the plan list.
        EventBus.getDefault().post(new EventImages(((RecyclerView) ui.findViewById(R.id.indoorImageRecycler)).getAdapter().hashCode(), 12, Arrays.asList(photos[0], photos[1])));
        EventBus.getDefault().post(new EventImages(((RecyclerView) ui.findViewById(R.id.typeImageRecycler)).getAdapter().hashCode(), 3, Arrays.asList(photos[2])));
        pause();
        ui.findViewById(R.id.btnSave).performClick();
        await(ui::isFinishing);
        JsonObject h = server.find("oldHouses", "title", "金桥公寓南北三居急售");
        assertEquals("1", h.get("userId").getAsString());
        assertEquals("3", h.get("faceTo").getAsString());
        assertEquals("300", h.get("totalPrice").getAsString());
        // The picture fields hold comma-joined paths, so two indoor pictures split into 2 and the
        // single plan into 1.
        assertEquals(2, h.get("roomPicture").getAsString().split(",").length);
        assertEquals(1, h.get("structPicture").getAsString().split(",").length);
        // The six location fields are joined with slashes so that one compare checks building 2,
        // stage 一期, block 5, unit 1, floor 8 and room 801.
        assertEquals("2/一期/5/1/8/801", String.join("/", h.get("buildingId").getAsString(), h.get("buildingStage").getAsString(),
                h.get("buildingNum").getAsString(), h.get("unitNum").getAsString(), h.get("floorNum").getAsString(), h.get("roomNum").getAsString()));
    }
}
