/*
 * Tests the decoration catalogue screens reached from DecorationHomeActivity: the materials list
 * with its class filter, a material's detail page and its deletion, the model houses with their
 * style filter, and paging. Each test moves through the screens with the DecorationJobTest helpers
 * tap, open and next. It compares the shown rows with the fake server's rows, read through
 * server.where and server.find. filter picks an option in the pop-up showing now by laying out the
 * pop-up's list so its rows exist as child views.
 */
package com.dalvolix.broker.decoration.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.dalvolix.broker.R;
import com.dalvolix.broker.common.view.WebActivity;
import com.dalvolix.broker.model.extra.DId;
import com.dalvolix.broker.model.extra.DWeb;
import com.google.gson.JsonObject;
import com.melvovel.mvp.activity.AbstractActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Browsing materials, viewing and deleting one, browsing model houses. */
public class CatalogueJobsTest extends DecorationJobTest {

    /** Taps the option of the filter pop-up showing now. */
    static void filter(String option) throws InterruptedException {
        // The caller must have a pop-up showing; this takes the one the application shadow saw
        // most recently.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView options = pop.getContentView().findViewById(R.id.recyclerView);
        // Measures and lays out the option list at a fixed 1080 px width, so that its rows are
        // bound as child views the loop can read.
        options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        options.layout(0, 0, 1080, 2000);
        // Taps every row whose tvOption text matches. If nothing matches, nothing is tapped, and
        // the caller's row wait fails.
        for (int i = 0; i < options.getChildCount(); i++)
            if (option.equals(text(options.getChildAt(i), R.id.tvOption))) tap(options.getChildAt(i));
    }

    // the tools tab opens the main materials; the class filter narrows them; a row opens the material
    @Test
    public void browseMaterials() throws Exception {
        DecorationHomeActivity home = DecorationHomeActivityTest.home();
        tap(home.findViewById(R.id.tvTabTool));
        tap(home.findViewById(R.id.tvAdvocateMaterialManage));
        Activity list = open(next(home));
        assertEquals("主材管理", text(list.getWindow().getDecorView(), R.id.tvTitle));
        // The main-material list is expected to show every server product with type "1".
        awaitRows(list, server.where("decorationProducts", "type", "1").size());
        tap(list.findViewById(R.id.tvFilter));
        // The filter pop-up opens asynchronously, so filter is called only once it exists.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        filter("卫浴");
        awaitRows(list, 1);
        assertEquals("名称：智能马桶", text(row(list, 0), R.id.tvName));
        row(list, 0).performClick();
        // The single bathroom row is product "2", and its id is passed on as a DId extra.
        assertEquals("2", ((DId) next(list).getParcelableExtra(AbstractActivity.EXTRA)).getId());
    }

    // a material shows its prices; deleting it, once confirmed, removes it and refreshes the list
    @Test
    public void viewAndDeleteMaterial() throws Exception {
        // Copies product 3 and renames the copy, so the detail assertions read the copied fields
        // while deletion touches only the new row, whose id comes from insert.
        JsonObject m = server.find("decorationProducts", "id", "3").deepCopy();
        m.addProperty("name", "M48待删水泥");
        String id = server.insert("decorationProducts", m).get("id").getAsString();
        DecorationHomeActivity home = DecorationHomeActivityTest.home();
        tap(home.findViewById(R.id.llBaseMaterialManage));
        Activity list = open(next(home));
        // Counted after the insert, so before includes the row that will be deleted.
        int before = server.where("decorationProducts", "type", "2").size();
        awaitRows(list, before);
        // Row names carry the "名称：" prefix, so the match uses the full shown text.
        for (int i = 0; i < before; i++) if ("名称：M48待删水泥".equals(text(row(list, i), R.id.tvName))) row(list, i).performClick();
        Activity detail = open(next(list));
        await(() -> "M48待删水泥".equals(text(detail.getWindow().getDecorView(), R.id.tvName)));
        assertEquals("水泥", text(detail.getWindow().getDecorView(), R.id.tvMaterialType));
        assertEquals("22.8", text(detail.getWindow().getDecorView(), R.id.tvSupplyPrice));
        tap(detail.findViewById(R.id.tvDelete));
        // Deletion goes through the positive button of the confirmation dialog; without it nothing
        // is sent.
        confirm();
        await(detail::isFinishing);
        assertNull(server.find("decorationProducts", "id", id));
        // The list refreshes itself after deletion and drops exactly one row.
        awaitRows(list, before - 1);
    }

    // model houses narrow by style; a house opens its page
    @Test
    public void browseModelHouses() throws Exception {
        DecorationHomeActivity home = DecorationHomeActivityTest.home();
        tap(home.findViewById(R.id.llModelHouseManage));
        Activity list = open(next(home));
        // Waits for the first page before opening the style filter, then expects "中式风格" to leave
        // one house.
        await(() -> list(list).getAdapter().getItemCount() > 0);
        tap(list.findViewById(R.id.tvFilter));
        filter("中式风格");
        awaitRows(list, 1);
        assertEquals("新中式两居样板间", text(row(list, 0), R.id.tvHouseName));
        row(list, 0).performClick();
        Intent web = next(list);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/house/3", ((DWeb) web.getParcelableExtra(AbstractActivity.EXTRA)).getUrl());
    }

    // paging: load-more asks the server for the next page, so the list grows without repeats
    @Test
    public void loadMoreFetchesTheNextPage() throws Exception {
        // Twelve houses with the same title prefix, so the search below matches exactly these.
        for (int i = 1; i <= 12; i++) {
            JsonObject h = new JsonObject();
            h.addProperty("type", 1);
            h.addProperty("title", "分页样板间" + i);
            h.addProperty("url", "https://example.com/page/" + i);
            server.insert("decorationModelHouses", h);
        }
        ModelHouseManageActivity list = open(new Intent(RuntimeEnvironment.getApplication(), ModelHouseManageActivity.class));
        ((EditText) list.findViewById(R.id.etSearch)).setText("分页样板间");
        tap(list.findViewById(R.id.tvSearch));
        // The first page holds 10 of the 12 matches.
        awaitRows(list, 10);
        // Calls the presenter's load-more directly instead of scrolling.
        list.mPresenter.onLoadMore();
        awaitRows(list, 12);
        // Row 10 is house 11, so the second page continues after the first page's last row, with
        // no row repeated.
        assertEquals("分页样板间11", text(row(list, 10), R.id.tvHouseName));
    }
}
