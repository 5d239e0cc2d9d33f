/*
 * Tests the approval screens against the server's "approvals" table. The scenarios are the
 * approver's list with its type and date filters, passing an approval on and rejecting it, the
 * applicant's urge, withdraw and resubmit, a meeting booking's duration text, and the deal
 * report's detail screen. Each test creates approvals with submit as one account, signs in as the
 * account whose screens it drives, and checks both the screen and the stored approval through
 * approval(id). list() and rows() read the list of the fragment added last and that list's adapter
 * data. detail() builds the detail screen from an intent carrying the approval id and waits for
 * its title.
 */
package com.dalvolix.broker.oa.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvolix.broker.R;
import com.dalvolix.broker.model.entity.Approval;
import com.dalvolix.broker.model.extra.DApprovalDetailInfo;
import com.google.gson.JsonObject;
import com.melvovel.mvp.activity.AbstractActivity;
import com.shihang.pulltorefresh.PullRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The approval lists, approving and rejecting, the applicant's urge, withdraw and re-submit, the deal report. */
public class ApprovalFlowTest extends OaApprovalTestBase {

    /**
     * Form fields of a payment request, submitted as type 9.
     */
    private static final String PAYMENT = "{\"money\":\"50\",\"startTime\":\"2026-12-20\",\"payer\":\"快递\",\"content\":\"寄合同\"}";

    /** The list shown in the tab last chosen. */
    private static RecyclerView list(ApprovalXiuActivity x) {
        // The fragment added last is taken as the tab last chosen. An empty fragment list would
        // make get(-1) fail.
        List<Fragment> shown = x.getSupportFragmentManager().getFragments();
        View v = shown.get(shown.size() - 1).getView();
        return ((PullRecyclerView) v.findViewById(R.id.refreshLayout)).getSwipeRecyclerView();
    }

    @SuppressWarnings("unchecked")
    private static List<Approval> rows(RecyclerView list) {
        // The RecyclerView's grandparent is taken to be the PullRecyclerView holding the adapter.
        // A different nesting fails the cast.
        return ((BaseQuickAdapter<Approval, ?>) ((PullRecyclerView) list.getParent().getParent()).getAdapter()).getData();
    }

    /** The detail screen as a list row or a notice opens it. */
    private static ApprovalDetailActivity detail(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApprovalDetailActivity.class)
                .putExtra(AbstractActivity.EXTRA, new DApprovalDetailInfo(id));
        ApprovalDetailActivity d = Robolectric.buildActivity(ApprovalDetailActivity.class, intent).setup().get();
        // A loaded title joins the applicant's name and the form name with 的, so its presence
        // marks the end of loading.
        await(() -> ((TextView) d.findViewById(R.id.tvApprovalTitle)).getText().toString().contains("的"));
        return d;
    }

    /**
     * Fills the reason field of the latest dialog and confirms it. Both approve and reject use
     * this dialog.
     */
    private static void reason(String text) {
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.etReason)).setText(text);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvEnsure).performClick();
    }

    @Test
    public void listFiltersByTypeAndOpensTheDetail() throws Exception {
        String leave = "{\"type\":\"1\",\"startTime\":\"2026-12-21\",\"startTimeType\":1,\"endTime\":\"2026-12-21\",\"endTimeType\":2,\"duration\":\"1\"}";
        // one leave sent at midnight today, one late yesterday
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
        // Both leaves are rewritten below to sit on either side of midnight. For example, at any
        // hour today the first is at 00:00:00 today and the second one second earlier, at 23:59:59
        // the day before, so the "today" filter is tested at its edge.
        String today = submit("13800000002", 1, leave, "1"), yesterday = submit("13800000002", 1, leave, "1");
        approval(today).addProperty("createTime", day.format(new java.util.Date()) + " 00:00:00");
        approval(yesterday).addProperty("createTime", day.format(new java.util.Date(System.currentTimeMillis() - 86_400_000L)) + " 23:59:59");
        String payment = submit("13800000002", 9, PAYMENT, "1");
        // The applicant urges the payment once through the API, so its urge count is 1 when the
        // approver sees it.
        post("13800000002", "/api/Examine/Urgent", "{\"id\":\"" + payment + "\"}");
        signIn("13800000001");
        ApprovalXiuActivity x = Robolectric.buildActivity(ApprovalXiuActivity.class).setup().get();
        await(() -> x.findViewById(R.id.tvNum).getVisibility() == View.VISIBLE && !rows(list(x)).isEmpty());
        assertEquals("李娜的付款申请", rows(list(x)).get(0).getTitle());
        assertEquals(1, rows(list(x)).get(0).getUrgentNum());
        click(x, R.id.btn1);
        // Wheel index 1 selects the leave type. After that, every row must be a leave.
        pickWheel(1);
        assertEquals("请假", ((TextView) x.findViewById(R.id.tvType)).getText().toString());
        await(() -> !rows(list(x)).isEmpty() && rows(list(x)).get(0).getTitle().equals("李娜的请假申请"));
        for (Approval a : rows(list(x))) assertEquals("李娜的请假申请", a.getTitle());
        click(x, R.id.btn3);
        // Wheel index 0 selects "today". The following await requires the midnight leave shown and
        // the late-yesterday one hidden.
        pickWheel(0);
        assertEquals("今天", ((TextView) x.findViewById(R.id.tvDate)).getText().toString());
        await(() -> rows(list(x)).stream().anyMatch(a -> a.getExamineId().equals(today))
                && rows(list(x)).stream().noneMatch(a -> a.getExamineId().equals(yesterday)));
        tapRow(list(x), 0);
        next(x, ApprovalDetailActivity.class);
    }

    @Test
    public void approvalGoesToTheNextApproverThenIsRejected() throws Exception {
        // Both trailing arguments name approvers, so approving as the first hands the request to
        // the second.
        String id = submit("13800000002", 9, PAYMENT, "1", "3");
        signIn("13800000001");
        ApprovalDetailActivity d = detail(id);
        assertEquals("李娜的付款申请", ((TextView) d.findViewById(R.id.tvApprovalTitle)).getText().toString());
        assertEquals(View.VISIBLE, d.findViewById(R.id.llBottom).getVisibility());
        click(d, R.id.llAccept);
        reason("同意");
        await(() -> d.findViewById(R.id.llBottom).getVisibility() == View.GONE);
        assertEquals(1, approval(id).get("state").getAsInt());
        // The stored state is 1, and the flow entry at index 1 records state 1 after the first
        // approval.
        assertEquals(1, approval(id).getAsJsonArray("flow").get(1).getAsJsonObject().get("state").getAsInt());

        signIn("13800000003");
        ApprovalDetailActivity next = detail(id);
        click(next, R.id.llReject);
        reason("预算不足");
        // The second approver's rejection sets the approval's state to 3, and the reason is stored
        // on the flow entry at index 1.
        await(() -> approval(id).get("state").getAsInt() == 3);
        assertEquals("预算不足", approval(id).getAsJsonArray("flow").get(1).getAsJsonObject().get("reason").getAsString());
    }

    @Test
    public void applicantUrgesWithdrawsAndSubmitsAgain() throws Exception { // a leave, whose half-days come back
        // Start type 1 and end type 2 are the half-day markers that come back as morning and
        // afternoon labels below.
        String id = submit("13800000002", 1, "{\"type\":\"2\",\"startTime\":\"2026-12-21\",\"startTimeType\":1,\"endTime\":\"2026-12-22\","
                + "\"endTimeType\":2,\"duration\":\"2\",\"content\":\"看病\"}", "1");
        signIn("13800000002");
        ApprovalDetailActivity d = detail(id);
        assertEquals(View.VISIBLE, d.findViewById(R.id.llBottomUser).getVisibility());
        click(d, R.id.llPush);
        // After one urge the button is disabled, so the stored count stays at 1.
        await(() -> !d.findViewById(R.id.llPush).isEnabled());
        assertEquals(1, approval(id).get("urged").getAsInt());

        click(d, R.id.llWithdrawn);
        // The confirmation dialog is found by its fragment tag, which is its prompt text.
        DialogFragment confirm = (DialogFragment) d.getSupportFragmentManager().findFragmentByTag("确认撤回?");
        confirm.getDialog().findViewById(R.id.tvDialogPositive).performClick();
        // Withdrawing sets the state to 4, which is what makes resubmitting possible here.
        await(() -> approval(id).get("state").getAsInt() == 4);

        click(d, R.id.llAgainApproval);
        ApprovalInputActivity again = next(d, ApprovalInputActivity.class);
        assertEquals("2026-12-21 上午", ((TextView) again.findViewById(R.id.tvLeaveStartTime)).getText().toString());
        assertEquals("2026-12-22 下午", ((TextView) again.findViewById(R.id.tvLeaveFinishTime)).getText().toString());
        // The approver list is awaited before sending so the form goes out with its approvers.
        await(() -> ((RecyclerView) again.findViewById(R.id.rvApprover)).getAdapter().getItemCount() >= 2);
        type(again, R.id.etLeaveDuration, "1.5");
        int count = server.table("approvals").size();
        send(again);
        await(() -> approval(id).get("state").getAsInt() == 1);
        JsonObject info = approval(id).getAsJsonObject("info");
        assertEquals("1.5", info.get("duration").getAsString());
        assertEquals(1, info.get("startTimeType").getAsInt());
        assertEquals(2, info.get("endTimeType").getAsInt());
        // Resubmitting updates the same approval: the table size is unchanged, the state returns
        // to 1, and only the edited duration differs.
        assertEquals(count, server.table("approvals").size());
    }

    @Test
    public void meetingOfWholeHoursShowsItsDuration() throws Exception { // a meeting room booked for 2 hours (type 20)
        // Type 20 books a room, with text2 giving the length in whole hours. A value of 2 is shown
        // as 2 hours and 0 minutes.
        String id = submit("13800000002", 20, "{\"text1\":\"周例会\",\"place\":\"二号会议室\",\"startTime\":\"2026-12-21 10:00\","
                + "\"text2\":\"2\",\"text3\":\"\",\"userList\":[]}", "1");
        signIn("13800000001");
        ApprovalDetailActivity d = detail(id);
        assertEquals("2小时 0分钟", ((TextView) d.findViewById(R.id.tvMeetingsTime)).getText().toString());
    }

    @Test
    public void dealReportOpensItsFullDetail() throws Exception {
        // Type 19 is a deal report. Its split lists name user ids and proportions.
        String id = submit("13800000002", 19, "{\"type\":\"1\",\"applyUserId\":\"2\",\"startTime\":\"2026-12-20\",\"text1\":\"102\",\"text12\":\"阳光小区\","
                + "\"text13\":\"东城路1号\",\"text14\":\"住宅\",\"text16\":\"150\",\"itemList\":[{\"userId\":\"2\",\"type\":\"房源方\",\"proportion\":\"60\"}],"
                + "\"projectList\":[{\"userId\":\"3\",\"amount\":\"500\",\"type\":\"项目方\",\"proportion\":\"10\"}],"
                + "\"customerList\":[{\"userType\":\"本人\",\"userName\":\"赵先生\",\"userRegion\":\"东城\",\"phone\":\"13900000000\",\"idNumber\":\"110101\"}],"
                + "\"ownerList\":[],\"advisoryList\":[],\"channelList\":[]}", "1");
        signIn("13800000002");
        ApprovalDetailActivity d = detail(id);
        assertEquals("李娜的成交报告", ((TextView) d.findViewById(R.id.tvApprovalTitle)).getText().toString());
        click(d, R.id.tvBelongModule);
        ApprovalReportDetailActivity report = next(d, ApprovalReportDetailActivity.class);
        assertEquals("阳光小区", ((TextView) report.findViewById(R.id.tv1)).getText().toString());
        View split = ((android.view.ViewGroup) report.findViewById(R.id.llAchievementSplit)).getChildAt(0);
        // The proportion 60 from itemList is shown with a percent sign.
        assertEquals("分配比例：60%", ((TextView) split.findViewById(R.id.tvProportion)).getText().toString());
        assertEquals("房源方", ((TextView) split.findViewById(R.id.tvType)).getText().toString());
        // Neither department name appears in the submitted form. The report shows them for the
        // user ids in its split lists.
        assertEquals("销售部", ((TextView) report.findViewById(R.id.tvBelongDepartment)).getText().toString());
        View project = ((android.view.ViewGroup) report.findViewById(R.id.llProjectAllocation)).getChildAt(0);
        assertEquals("部    门：工程部", ((TextView) project.findViewById(R.id.tvProportion)).getText().toString());
        View client = ((RecyclerView) report.findViewById(R.id.rvClients)).getChildAt(0);
        assertEquals("赵先生", ((TextView) client.findViewById(R.id.tvClientName)).getText().toString());
    }
}
