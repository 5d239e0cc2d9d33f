/*
 * Each test drives one approval form from its OA home tile to a stored approval on the server
 * stub. open builds the home screen, taps a tile and waits for the form's default approvers. The
 * test then fills fields with the base helpers and either checks the toast that send shows for a
 * missing field, or calls sent. sent waits for a new row in the approvals table and for the detail
 * screen to start. Colleague pickers are answered by posting an EOAReceiver on RxBus, and photo
 * lists by calling onTakePicSuccess with a temp file. Every test signs in as 13800000002 first, so
 * sent can expect sender 2.
 */
package com.dalvolix.broker.oa.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvolix.broker.R;
import com.dalvolix.broker.model.entity.CompanyContact;
import com.dalvolix.broker.model.event.EOAReceiver;
import com.dalvolix.broker.oa.presenter.ApprovalInputPresenter;
import com.dalvolix.broker.widget.AchievementSplitKotlinDialog;
import com.dalvolix.broker.widget.ProjectDialog;
import com.google.gson.JsonObject;
import com.melvovel.utils.RxBus;
import com.melvovel.widget.wheel.view.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** An approval of each family is filled in on the screen the OA home tile opens, and sent. */
public class ApprovalSubmitTest extends OaApprovalTestBase {

    /** Opens the OA home, taps the tile and waits for the form's default approvers. */
    private static ApprovalInputActivity open(int tile) {
        // setup() takes the home screen through create, start and resume, so its tiles are laid
        // out and respond to clicks.
        OAHomeActivity home = Robolectric.buildActivity(OAHomeActivity.class).setup().get();
        click(home, tile);
        ApprovalInputActivity a = next(home, ApprovalInputActivity.class);
        // The form loads its approvers asynchronously, so the tests wait for at least two rows;
        // leaveIsSubmitted then treats the last row as the one that opens the colleague picker.
        await(() -> ((RecyclerView) a.findViewById(R.id.rvApprover)).getAdapter().getItemCount() >= 2);
        return a;
    }

    /** Sends and returns the approval the server made of it. */
    private static JsonObject sent(ApprovalInputActivity a) throws Exception {
        // Counting rows before sending lets the new approval be read at index before, whatever
        // earlier tests left in the table.
        int before = server.table("approvals").size();
        send(a);
        // peekNextStartedActivity leaves the intent in place, so the assertion below can still
        // take it with getNextStartedActivity.
        await(() -> server.table("approvals").size() > before && shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(ApprovalXiuActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        JsonObject e = server.table("approvals").get(before);
        // The sender is user 2, the signed-in account, and the first flow step goes to user 1, the
        // approver the form lists by default.
        assertEquals("2", e.get("userId").getAsString());
        assertEquals("1", e.getAsJsonArray("flow").get(0).getAsJsonObject().get("userId").getAsString());
        return e;
    }

    /**
     * getNextStartedActivity consumes the intent, so each call must follow exactly one tap that
     * started the picker. Idling the main looper lets the form handle the posted contact before
     * the next step reads the screen.
     */
    private static void pickColleague(ApprovalInputActivity a, String id, String name) {
        assertEquals(DepartmentStaffListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // what the colleague picker hands back
        List<CompanyContact> picked = new ArrayList<>(Collections.singletonList(new CompanyContact(id, name, 2, null, null, "", false)));
        RxBus.get().post(new EOAReceiver(picked));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a split dialog from its row, and gives the split to 李娜 with the first type. */
    private static View openSplit(ApprovalInputActivity a, int row, Class<? extends Fragment> dialog) {
        // The dialog is found by class among the shown fragments. If none matches, view stays null
        // and the next line throws, failing the test.
        click(a, row);
        View view = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (dialog.isInstance(f)) view = f.getView();
        // llName opens the colleague picker, which pickColleague then answers with user 2.
        view.findViewById(R.id.llName).performClick();
        pickColleague(a, "2", "李娜");
        tapRow(view.findViewById(R.id.typeRecycler), 0);
        return view;
    }

    /** Taps the row at the position of the open list dialog. */
    private static void pickItem(int position) {
        // The latest dialog must be a MaterialDialog list; any other dialog fails the cast.
        tapRow(((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView(), position);
    }

    /** Adds a photo to a picture list: taps its add tile, then the camera hands back a file. */
    private static void addPhoto(ApprovalInputActivity a, RecyclerView list) throws Exception {
        // Storage and camera permissions are granted before the add tile is tapped; the chooser
        // dialog it shows is dismissed, and the picture is handed straight to onTakePicSuccess
        // instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        int count = list.getAdapter().getItemCount();
        // The add tile is the list's last item, at count - 1.
        tapRow(list, count - 1);
        ShadowDialog.getLatestDialog().dismiss();
        // The bytes are arbitrary; the test only checks that each list yields a non-empty picture
        // value and that the two values differ.
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        a.onTakePicSuccess(photo.getPath());
        // The upload is asynchronous, so the test waits for exactly one more item.
        await(() -> list.getAdapter().getItemCount() == count + 1);
    }

    /** In the open half-day picker (its days start at 2018-01-01), turns the wheels to the day and half-day and confirms. */
    private static void pickHalfDay(String day, int half) {
        // The date wheel's index is the number of days since 2018-01-01, so "2025-12-21" gives
        // index 2911. On the half-day wheel, index 0 is stored as type 1 and index 1 as type 2, as
        // overtimeKeepsItsFinishPastARejectedOne checks.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((WheelView) picker.findViewById(R.id.wvDate)).setCurrentItem((int) ChronoUnit.DAYS.between(LocalDate.of(2018, 1, 1), LocalDate.parse(day)));
        ((WheelView) picker.findViewById(R.id.wvAmPm)).setCurrentItem(half);
        picker.findViewById(R.id.tvConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void leaveIsSubmitted() throws Exception { // attendance, type 1
        signIn("13800000002");
        ApprovalInputActivity a = open(R.id.llLeave);
        RecyclerView approvers = a.findViewById(R.id.rvApprover);
        int listed = approvers.getAdapter().getItemCount();
        // Taps the last approver row, which opens the colleague picker.
        tapRow(approvers, listed - 1);
        pickColleague(a, "1", "张伟"); // the default approver, picked again, is listed once
        assertEquals(listed, approvers.getAdapter().getItemCount());
        // With no leave type chosen, send shows a toast and stores nothing.
        send(a);
        assertEquals("请选择请假类型", toast());
        click(a, R.id.llLeaveType);
        // The list position and the stored value differ by one: row 1 shows 病假 and is sent as type
        // "2".
        pickType(1);
        assertEquals("病假", ((TextView) a.findViewById(R.id.tvLeaveType)).getText().toString());
        // type writes straight into the field. The form splits "2026-12-21 上午" into startTime
        // "2026-12-21" and startTimeType 1, and 下午 becomes endTimeType 2.
        type(a, R.id.tvLeaveStartTime, "2026-12-21 上午");
        type(a, R.id.tvLeaveFinishTime, "2026-12-22 下午");
        type(a, R.id.etLeaveDuration, "2");
        type(a, R.id.etReason, "看病");
        JsonObject info = sent(a).getAsJsonObject("info");
        assertEquals("2", info.get("type").getAsString());
        assertEquals("2026-12-21", info.get("startTime").getAsString());
        assertEquals(1, info.get("startTimeType").getAsInt());
        assertEquals(2, info.get("endTimeType").getAsInt());
        assertEquals("看病", info.get("content").getAsString());
    }

    @Test
    public void overtimeKeepsItsFinishPastARejectedOne() throws Exception { // overtime, type 4
        signIn("13800000002");
        ApprovalInputActivity a = open(R.id.llOvertime);
        click(a, R.id.llOvertimeStartTime);
        pickHalfDay("2025-12-21", 0);
        click(a, R.id.llOvertimeFinishTime);
        pickHalfDay("2025-12-23", 1);
        Thread.sleep(600);
        click(a, R.id.llOvertimeFinishTime);
        // A finish before the start is refused with a toast, and the field keeps 2025-12-23,
        // second half.
        pickHalfDay("2025-12-20", 0);
        assertEquals("开始时间必须小于结束时间", toast());
        // a later start is checked against the finish still shown, not the refused one
        Thread.sleep(600);
        click(a, R.id.llOvertimeStartTime);
        // The trace for the values checked below: start 12-22 type 1 to finish 12-23 type 2 spans
        // four half-days, so the duration is sent as "2.0".
        pickHalfDay("2025-12-22", 0);
        JsonObject info = sent(a).getAsJsonObject("info");
        assertEquals("2025-12-22 1 - 2025-12-23 2", info.get("startTime").getAsString() + " " + info.get("startTimeType").getAsString()
                + " - " + info.get("endTime").getAsString() + " " + info.get("endTimeType").getAsString());
        assertEquals("2.0", info.get("duration").getAsString());
    }

    @Test
    public void paymentIsSubmitted() throws Exception { // admin and expense, type 9
        signIn("13800000002");
        ApprovalInputActivity a = open(R.id.llPayment);
        // The amount is stored as the typed string "1200", not reformatted.
        type(a, R.id.etPaymentTotal, "1200");
        type(a, R.id.tvPaymentDate, "2026-12-20");
        type(a, R.id.etPayer, "物业公司");
        JsonObject e = sent(a);
        assertEquals(9, e.get("examineType").getAsInt());
        assertEquals("1200", e.getAsJsonObject("info").get("money").getAsString());
        assertEquals("物业公司", e.getAsJsonObject("info").get("payer").getAsString());
    }

    @Test
    public void specialRequestNamesItsApplicant() throws Exception { // HR, type 17
        signIn("13800000002");
        ApprovalInputActivity a = open(R.id.llSpecialRequest);
        type(a, R.id.etRequestDepartment, "工程部");
        // The department is filled but the applicant is not, so send stops at the applicant toast.
        send(a);
        assertEquals("请选择请示人", toast());
        click(a, R.id.llRequestPerson);
        pickColleague(a, "3", "王强");
        click(a, R.id.llRequestLevel);
        // Row 1 is sent as type "2", the same off-by-one as the leave type.
        pickType(1);
        type(a, R.id.tvRequestDate, "2026-12-20");
        type(a, R.id.etRequestReason, "工地加班");
        type(a, R.id.etRequestContent, "周末施工");
        JsonObject info = sent(a).getAsJsonObject("info");
        // applyUserId comes from the colleague picked at 180, and the content field is sent as
        // text1.
        assertEquals("3", info.get("applyUserId").getAsString());
        assertEquals("2", info.get("type").getAsString());
        assertEquals("周末施工", info.get("text1").getAsString());
    }

    @Test
    public void collectionNeedsBothPhotos() throws Exception { // collection confirmation, type 18
        signIn("13800000002");
        ApprovalInputActivity a = open(R.id.llEnsureCollection);
        type(a, R.id.etCollectionDepartment, "销售部");
        type(a, R.id.tvCollectionDate, "2026-12-20");
        click(a, R.id.llCollectionType);
        pickType(0);
        type(a, R.id.etReceiptNum, "R001");
        click(a, R.id.llCollectionBank);
        // Row 1 of the bank list is 建行, and row 2 of the payment list is 转账; both are checked as
        // shown text.
        pickItem(1);
        assertEquals("建行", ((TextView) a.findViewById(R.id.tvCollectionBank)).getText().toString());
        type(a, R.id.etAdvanceBankLastDigit, "6688");
        type(a, R.id.etPaymentUserName, "赵先生");
        click(a, R.id.llPaymentType);
        pickItem(2);
        assertEquals("转账", ((TextView) a.findViewById(R.id.tvPaymentType)).getText().toString());
        type(a, R.id.etCollectionContent, "定金");
        // All other fields are filled, so the missing photos are the only reason send refuses.
        send(a);
        assertEquals("请上传收据照片", toast());
        // One photo is added to each list. The server keeps one in "picture" and the other in
        // info.text7, and the assertion below requires both to be non-empty and different.
        addPhoto(a, a.findViewById(R.id.rvTransferVoucher));
        addPhoto(a, a.findViewById(R.id.recyclerView));
        JsonObject e = sent(a);
        String receipt = e.get("picture").getAsString(), voucher = e.getAsJsonObject("info").get("text7").getAsString();
        assertTrue(receipt, !receipt.isEmpty() && !voucher.isEmpty() && !receipt.equals(voucher));
        assertEquals("转账", e.getAsJsonObject("info").get("text6").getAsString());
    }

    @Test
    public void dealReportIsSubmitted() throws Exception { // deal report, type 19; the first house type 二手房
        signIn("13800000002");
        ApprovalInputActivity a = open(R.id.llClinchDealReport);
        click(a, R.id.llActualClinchDeal);
        pickColleague(a, "2", "李娜");
        type(a, R.id.tvDealDate, "2026-12-20");
        click(a, R.id.llBelongDepartment);
        // The department is chosen through the same colleague picker, answered with id 102.
        pickColleague(a, "102", "销售部");
        type(a, R.id.etContractNum, "HT-001");
        type(a, R.id.etClientAddress, "东城路2号");
        tapRow(a.findViewById(R.id.customerRecycler), 2);
        type(a, R.id.etOwnerAddress, "西城路3号");
        tapRow(a.findViewById(R.id.ownerRecycler), 2);
        type(a, R.id.etPropertyName, "阳光小区");
        type(a, R.id.etPropertyAddress, "东城路1号");
        // Row 0 of the property types is sent as type "1".
        tapRow(a.findViewById(R.id.propertyTypeRecycler), 0);
        type(a, R.id.etClosingPrice, "150");
        type(a, R.id.etOwnersActualCommission, "1.5");
        type(a, R.id.etClientsActualCommission, "1.5");
        send(a);
        // The split is required, so send is refused until it is filled.
        assertEquals("请输入业绩拆分", toast());
        // The whole achievement split, 100 percent, goes to 李娜 with the first split type.
        View split = openSplit(a, R.id.tvAchievementSplit, AchievementSplitKotlinDialog.class);
        ((TextView) split.findViewById(R.id.etProportionDistribution)).setText("100");
        split.findViewById(R.id.tvEnsure).performClick();
        // a project split: its amount goes into the field the dialog shows for it
        View project = openSplit(a, R.id.tvProjectAllocation, ProjectDialog.class);
        // Both candidate fields are checked. Only a visible field whose hint is 拆分金额 gets 500, so
        // the test works whichever of the two the dialog shows.
        for (int id : new int[]{R.id.etSplitAmount, R.id.etPrice}) {
            TextView field = project.findViewById(id);
            if (field.getVisibility() == View.VISIBLE && "拆分金额".equals(String.valueOf(field.getHint()))) field.setText("500");
        }
        project.findViewById(R.id.tvEnsure).performClick();
        JsonObject info = sent(a).getAsJsonObject("info");
        assertEquals("500", info.getAsJsonArray("projectList").get(0).getAsJsonObject().get("amount").getAsString());
        assertEquals("1", info.get("type").getAsString());
        assertEquals("阳光小区", info.get("text12").getAsString());
        assertEquals("门店", info.get("text5").getAsString());
        assertEquals("100", info.getAsJsonArray("itemList").get(0).getAsJsonObject().get("proportion").getAsString());
    }

    // after a rotation the restored split dialog, with no one to hand its entry to, closes, and the old screen's presenter is let go
    @Test
    public void rotationClosesTheSplitDialog() throws Exception {
        signIn("13800000002");
        OAHomeActivity home = Robolectric.buildActivity(OAHomeActivity.class).setup().get();
        click(home, R.id.llClinchDealReport);
        // The controller is kept, not just the activity, so recreate can be called on it. The
        // screen is built from the intent the home tile started.
        ActivityController<ApprovalInputActivity> screen = Robolectric.buildActivity(ApprovalInputActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        click(screen.get(), R.id.tvAchievementSplit);
        // The dialog is looked up by the tag it was shown with.
        assertTrue(screen.get().getSupportFragmentManager().findFragmentByTag("AchievementSplitKotlinDialog") instanceof AchievementSplitKotlinDialog);
        // The old presenter is kept so the test can check after recreation that it was detached.
        ApprovalInputPresenter before = screen.get().mPresenter;
        // recreate destroys the screen and builds a new one; the fragment manager brings back the
        // dialog, and idling lets the new screen close it.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("AchievementSplitKotlinDialog"));
        // A null view means the old presenter no longer holds the destroyed screen.
        assertNull(before.getView());
    }

    @Test
    public void meetingRoomIsBooked() throws Exception { // meeting room, type 20
        signIn("13800000002");
        ApprovalInputActivity a = open(R.id.llMeetings);
        type(a, R.id.etMeetingsTitle, "周例会");
        send(a);
        assertEquals("请选择会议室", toast());
        click(a, R.id.llMeetingsType);
        pickType(1);
        // The start is typed as date plus time, "2026-12-21 10:00".
        type(a, R.id.tvMeetingsStartTime, "2026-12-21 10:00");
        TextView duration = a.findViewById(R.id.tvMeetingsTime);
        // The shown text and the sent value differ: the form sends the content description "1.30"
        // as text2, not the displayed "1小时 30分钟".
        duration.setText("1小时 30分钟");
        duration.setContentDescription("1.30");
        click(a, R.id.llSelectPlayer);
        pickColleague(a, "3", "王强");
        JsonObject info = sent(a).getAsJsonObject("info");
        // Meeting room row 1 is stored by name as place, and the picked participant's id 3 as
        // text3.
        assertEquals("二号会议室", info.get("place").getAsString());
        assertEquals("3", info.get("text3").getAsString());
        assertEquals("1.30", info.get("text2").getAsString());
    }
}
