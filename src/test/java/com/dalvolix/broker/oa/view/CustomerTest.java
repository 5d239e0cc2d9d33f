/*
 * Exercises the business hub and the real-estate customer screens under Robolectric, against the
 * test server's tables. Each test seeds its own customers: customer() inserts a uniquely named row
 * traced by user '1', and search() narrows the customer list to that one row, so tests do not see
 * each other's data. Assertions read both the screens and the JsonObject rows that the seeding
 * returned. The tests expect those same objects to show later writes made through the app: read
 * flags, status changes, cancel reasons and ratings.
 */
package com.dalvolix.broker.oa.view;

import static com.dalvolix.broker.oa.OaScreens.row;
import static com.dalvolix.broker.oa.OaScreens.rows;
import static com.dalvolix.broker.oa.OaScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalvolix.broker.JobTest;
import com.dalvolix.broker.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvovel.widget.SearchBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The business hub and the real-estate customers: search, detail, follow-ups, deal state and rating. */
public class CustomerTest extends JobTest {

    /**
     * Signs in before each test; the detail screen later shows this account's phone as the
     * follower's.
     */
    @Before
    public void login() throws Exception {
        signIn("13800000001");
    }

    /** A customer of the signed-in user, named uniquely, with the given status. */
    private static JsonObject customer(String name, int status) {
        // The JSON is lenient, with unquoted keys and single quotes, which JsonParser accepts, so
        // a name must hold no single quote. isRead starts false so that the hub can show its
        // unread dot.
        JsonObject c = JsonParser.parseString("{code:'KY-" + name + "',customerName:'" + name + "',businessName:'阳光小区 3室2厅',"
                + "createDate:'2026-03-05 09:00:00',status:" + status + ",traceUserId:'1',consultantName:'李娜',salesmanName:'李娜',isRead:false}").getAsJsonObject();
        // The server puts an id on c when it is inserted; that id is copied to customerId, the key
        // the screens and the follow-ups use.
        server.insert("customers", c).addProperty("customerId", c.get("id").getAsString());
        return c;
    }

    /** The customer list, searched for name, down to its one row. */
    private static RealEstateCustomerListActivity search(String name) {
        // Opens a fresh list on each call; waiting for more than one row ensures the unfiltered
        // page has loaded, so the later single-row wait shows the filter at work.
        RealEstateCustomerListActivity list = Robolectric.buildActivity(RealEstateCustomerListActivity.class).setup().get();
        await(() -> rows(list).size() > 1);
        SearchBar bar = list.findViewById(R.id.searchBar);
        bar.getEditTextView().setText(name);
        bar.getEditTextView().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Exactly one row means that only the seeded customer matched; a repeated name would make
        // this wait never hold.
        await(() -> rows(list).size() == 1);
        return list;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // the OA tile opens the hub; its dot shows unread customers; 房产 opens the list, others are not open yet
    @Test
    public void hubOpensRealEstate() {
        // An unread customer is needed for the hub's red dot to appear.
        customer("周先生", 10);
        OAHomeActivity home = Robolectric.buildActivity(OAHomeActivity.class).setup().get();
        home.findViewById(R.id.rlBusinessManage).performClick();
        BusinessManageActivity hub = next(home, BusinessManageActivity.class);
        await(() -> hub.findViewById(R.id.realEstateRed).getVisibility() == View.VISIBLE);
        // This tile shows the not-yet-open toast instead of starting a screen.
        hub.findViewById(R.id.llMall).performClick();
        assertTrue(ShadowToast.showedToast("暂未开放"));
        hub.findViewById(R.id.llRealEstate).performClick();
        RealEstateCustomerListActivity list = next(hub, RealEstateCustomerListActivity.class);
        await(() -> rows(list).size() >= 3);
    }

    // search a customer, open it, then its follow-up records and one record
    @Test
    public void searchViewAndRecords() {
        customer("吴女士", 10);
        RealEstateCustomerListActivity list = search("吴女士");
        tapRow(list, 0);
        RealEstateCustomerDetailActivity detail = next(list, RealEstateCustomerDetailActivity.class);
        // The state text appears once the detail has loaded; status 10 shows as the text asserted
        // here.
        await(() -> "跟进中".equals(text(detail, R.id.tvState)));
        assertEquals("13800000001", text(detail, R.id.tvMerchandiserPhone));
        // Opening the detail marks the customer read on the server; isRead is matched as the
        // string true, and the name filter keeps the count to this test's customer.
        assertEquals(1, server.where("customers", "isRead", "true").stream().filter(c -> c.get("customerName").getAsString().equals("吴女士")).count());

        // The follow-up goes straight into the follows table after the detail opened, so the
        // record list must fetch it fresh.
        JsonObject f = JsonParser.parseString("{followTime:'2026-03-06 10:00',followType:'电话回访',contents:'约了周六看房',picture:'',"
                + "createDate:'2026-03-06 10:05:00',createUserId:'1'}").getAsJsonObject();
        // The follow-up is linked by the customerId read back from the server row.
        f.addProperty("customerId", server.find("customers", "customerName", "吴女士").get("customerId").getAsString());
        server.insert("follows", f).addProperty("followId", f.get("id").getAsString());
        detail.findViewById(R.id.tvCheckRecord).performClick();
        RealEstateCustomerRecordListActivity records = next(detail, RealEstateCustomerRecordListActivity.class);
        await(() -> rows(records).size() == 1);
        tapRow(records, 0);
        CustomerFollowDetailActivity record = next(records, CustomerFollowDetailActivity.class);
        await(() -> "约了周六看房".equals(text(record, R.id.tvFollowContent)));
        assertEquals("2026-03-06 10:00", text(record, R.id.tvFollowTime));
        assertEquals("张伟的记录", text(record, R.id.tvNameRecord));
    }

    // a follow-up needs a time first; with time, way and text it is saved
    @Test
    public void addFollowUp() {
        JsonObject c = customer("郑先生", 10);
        RealEstateCustomerListActivity list = search("郑先生");
        // The write-follow-up button sits inside the row, so it is clicked on the row's view
        // rather than by tapping the row.
        row(list, 0).findViewById(R.id.tvWriteFollowUp).performClick();
        AddRealEstateCustomerFollowActivity add = next(list, AddRealEstateCustomerFollowActivity.class);
        // Sending while every field is empty is refused with the pick-a-time toast, so the time is
        // checked first.
        add.findViewById(R.id.tvRightText).performClick();
        assertTrue(ShadowToast.showedToast("请选择跟进时间"));
        add.findViewById(R.id.tvFollowDate).performClick();
        // The date picker is a fragment that is added later, so the test waits for its tag and
        // then confirms the day shown.
        await(() -> add.getFragmentManager().findFragmentByTag("datePicker") != null);
        DialogFragment picker = (DialogFragment) add.getFragmentManager().findFragmentByTag("datePicker");
        picker.getDialog().findViewById(R.id.mdtp_ok).performClick();
        add.findViewById(R.id.tvFollowType).performClick();
        // Choosing the way is a dialog: check a row, then confirm; each step reads the newest
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvVisit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvEnsure).performClick();
        ((EditText) add.findViewById(R.id.etContent)).setText("上门量房");
        // The empty attempt above used the right text, while this send uses the right icon.
        add.findViewById(R.id.ivRight).performClick();
        await(add::isFinishing);
        JsonObject saved = server.find("follows", "contents", "上门量房");
        assertEquals(c.get("customerId"), saved.get("customerId"));
        // The saved way must equal the text the screen shows, so the dialog's label is not written
        // into the test.
        assertEquals(text(add, R.id.tvFollowType), saved.get("followType").getAsString());
        // Only a yyyy-MM-dd date is saved as the follow time, with no hours.
        assertTrue(saved.get("followTime").getAsString().matches("\\d{4}-\\d{2}-\\d{2}"));
    }

    // one deal is finished, another cancelled with a reason (an empty reason is refused)
    @Test
    public void finishAndCancelDeal() {
        // Two customers, so that each deal change is made on its own row.
        JsonObject done = customer("冯先生", 10), cancelled = customer("陈女士", 10);
        RealEstateCustomerListActivity list = search("冯先生");
        row(list, 0).findViewById(R.id.tvStateChange).performClick();
        ChangeCustomerStateActivity change = next(list, ChangeCustomerStateActivity.class);
        // Finishing asks for nothing more; the change screen closes and a result screen opens.
        change.findViewById(R.id.cvFinishBusiness).performClick();
        await(change::isFinishing);
        assertEquals("更改为已完成状态", text(next(change, ChangeCustomerStateResultActivity.class), R.id.tvStatusResult));
        // The seeded object itself now holds status 20, the value finishing writes.
        assertEquals(20, done.get("status").getAsInt());

        RealEstateCustomerListActivity list2 = search("陈女士");
        row(list2, 0).findViewById(R.id.tvStateChange).performClick();
        ChangeCustomerStateActivity change2 = next(list2, ChangeCustomerStateActivity.class);
        change2.findViewById(R.id.cvCancelBusiness).performClick();
        CancelBusinessActivity cancel = next(change2, CancelBusinessActivity.class);
        // With no reason typed, the right text is refused with a toast.
        cancel.findViewById(R.id.tvRightText).performClick();
        assertTrue(ShadowToast.showedToast("请输入取消原因"));
        ((EditText) cancel.findViewById(R.id.etContent)).setText("客户资金不足");
        cancel.findViewById(R.id.ivRight).performClick();
        await(cancel::isFinishing);
        assertEquals("更改为已取消状态", text(next(cancel, ChangeCustomerStateResultActivity.class), R.id.tvStatusResult));
        // Cancelling writes status 30 and stores the reason on the same customer row.
        assertEquals(30, cancelled.get("status").getAsInt());
        assertEquals("客户资金不足", cancelled.get("cancelReason").getAsString());
    }

    // a finished deal's salesman is rated once, with stars
    @Test
    public void rateSalesman() {
        // Status 20, which finishing writes, makes the review button available on the row.
        JsonObject c = customer("卫女士", 20);
        RealEstateCustomerListActivity list = search("卫女士");
        row(list, 0).findViewById(R.id.tvReview).performClick();
        CommentSalesmanActivity rate = next(list, CommentSalesmanActivity.class);
        // Sending without stars is refused with a toast.
        rate.findViewById(R.id.tvRightText).performClick();
        assertTrue(ShadowToast.showedToast("请选择平分"));
        ((RatingBar) rate.findViewById(R.id.rbSalesMan)).setRating(4);
        ((EditText) rate.findViewById(R.id.etContent)).setText("耐心专业");
        rate.findViewById(R.id.ivRight).performClick();
        await(rate::isFinishing);
        // The stars are stored as an integer score, 4 here, next to the comment.
        assertEquals(4, c.get("salesmanScore").getAsInt());
        assertEquals("耐心专业", c.get("salesmanComment").getAsString());
        // A fresh search reloads the row; a rated customer's review button is gone, so rating
        // happens once.
        RealEstateCustomerListActivity again = search("卫女士");
        assertEquals(View.GONE, row(again, 0).findViewById(R.id.tvReview).getVisibility());
    }
}
