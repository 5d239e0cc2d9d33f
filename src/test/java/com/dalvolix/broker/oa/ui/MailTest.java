/*
 * Walks the mail screens against the test server's "mails" and "annexes" tables. Fixtures insert
 * mails as JSON: mailToMe has user '2' writing to the signed-in user '1', and mySentMail has user
 * '1' writing to users '2' and '3' with different read states. Each recipient entry carries isRead
 * and deleted flags as "0"/"1" strings, which the tests assert after driving the screens by
 * clicks. Helpers read adapter data (items, themes) and the screen title. Screens started by a
 * click are obtained with next() or built from the started intent, because Robolectric does not
 * launch them.
 */
package com.dalvolix.broker.oa.ui;

import static com.dalvolix.broker.oa.OaScreens.row;
import static com.dalvolix.broker.oa.OaScreens.rows;
import static com.dalvolix.broker.oa.OaScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvolix.broker.JobTest;
import com.dalvolix.broker.R;
import com.dalvolix.broker.adapter.BaseRecyclerAdapter;
import com.dalvolix.broker.config.AppConfig;
import com.dalvolix.broker.oa.bean.EmailAnnexes;
import com.dalvolix.broker.oa.bean.EmailListBean;
import com.dalvolix.broker.oa.view.LinkAddresseeListActivity;
import com.dalvolix.broker.oa.view.OAHomeActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.shihang.pulltorefresh.PullRecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Mail: folders, reading and answering, writing, the attachment library and managing the inbox. */
public class MailTest extends JobTest {

    /**
     * Every test runs signed in, and the fixtures treat that account as user '1'.
     */
    @Before
    public void login() throws Exception {
        signIn("13800000001");
    }

    /** A mail from 李娜 to the signed-in 张伟. */
    private static JsonObject mailToMe(String theme) {
        // The JSON uses lenient single quotes and the theme is spliced in raw, so a theme
        // containing a quote would break parsing. There is one unread, undeleted recipient of kind
        // '1'.
        return server.insert("mails", JsonParser.parseString("{senderId:'2',theme:'" + theme + "',emailContent:'正文',sendState:'1',parentId:'',"
                + "createDate:'2026-04-02 09:00:00',senderDeleted:'0',annexesList:[],"
                + "recipients:[{recipientId:'1',recipientName:'张伟',kind:'1',isRead:'0',deleted:'0'}]}").getAsJsonObject());
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> items(Activity a, int list) {
        List<T> data = ((BaseRecyclerAdapter<T>) ((PullRecyclerView) a.findViewById(list)).getAdapter()).getDatas();
        // getDatas can be null before the first load. An empty list keeps contains and indexOf
        // usable while await polls.
        return data == null ? new ArrayList<>() : data;
    }

    private static List<String> themes(Activity a) {
        List<String> themes = new ArrayList<>();
        // Every item is cast to a mail row, so this only suits lists on pullView that hold mails.
        for (Object m : items(a, R.id.pullView)) themes.add(((EmailListBean.Email) m).getTheme());
        return themes;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The screen's own title (the rows hold views of that id too). */
    private static TextView titleView(Activity a) {
        // Only direct children of the title layout's parent are searched, which skips the same id
        // inside list rows. The first match wins.
        ViewGroup screen = (ViewGroup) a.findViewById(R.id.titleLayout).getParent();
        for (int i = 0; i < screen.getChildCount(); i++)
            if (screen.getChildAt(i).getId() == R.id.tvTitle) return (TextView) screen.getChildAt(i);
        throw new AssertionError("no title");
    }

    private static String title(Activity a) {
        return titleView(a).getText().toString();
    }

    // the mail tile opens the inbox with its count; a row opens the mail as an inbox mail; the title switches folders
    @Test
    public void browseInbox() {
        mailToMe("四月例会通知");
        OAHomeActivity home = Robolectric.buildActivity(OAHomeActivity.class).setup().get();
        home.findViewById(R.id.tvMail).performClick();
        OaMailUI mail = next(home, OaMailUI.class);
        // The title is awaited too, because it is set with the folder's label and an opening
        // full-width parenthesis before the count.
        await(() -> themes(mail).contains("四月例会通知") && title(mail).startsWith("收件箱（"));
        // The row position comes from themes, so it follows the adapter's order rather than
        // assuming the mail is first.
        row(((PullRecyclerView) mail.findViewById(R.id.pullView)).getSwipeRecyclerView(), themes(mail).indexOf("四月例会通知")).performClick();
        Intent read = shadowOf(mail).getNextStartedActivity();
        assertEquals(MailDetailsUI.class.getName(), read.getComponent().getClassName());
        // The type extra "1" marks an inbox mail. The detail tests pass "3" for a sent mail and
        // "4" for a deleted one.
        assertEquals("1", read.getStringExtra(AppConfig.Type));

        // This mail is inserted after the inbox loaded, so it only appears once switching folders
        // reloads the list.
        mySentMail("五月排班");
        titleView(mail).performClick();
        View filter = mail.findViewById(R.id.filterOaMailType);
        // The folder panel animates in. Its animation is run to the end before a row inside it is
        // tapped.
        endAnimations(filter);
        // Row 2 of the folder panel is the folder whose title is asserted below.
        row((RecyclerView) filter.findViewById(R.id.recyclerView), 2).performClick();
        await(() -> themes(mail).contains("五月排班"));
        assertTrue(title(mail).startsWith("已发送（"));
        // After the switch the inbox mail is no longer listed, so the list was replaced rather
        // than appended to.
        assertTrue(!themes(mail).contains("四月例会通知"));
    }

    /** Runs a view's animations to their end, as frames drawn over time would. */
    private static void endAnimations(View v) {
        // The first getTransformation starts the animation at now. The second, 60 s later, lies
        // past any ordinary duration, so the animation ends and its listener's end callback runs.
        Animation a = v.getAnimation();
        if (a != null) {
            long now = SystemClock.uptimeMillis();
            a.getTransformation(now, new Transformation());
            a.getTransformation(now + 60_000, new Transformation());
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) endAnimations(((ViewGroup) v).getChildAt(i));
        // Idling the main looper runs work posted by the animation ends before the caller
        // continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A mail 张伟 sent to 李娜 (who read it) and 王强 (who did not). */
    private static JsonObject mySentMail(String theme) {
        // Recipient '2' is of kind '1' and has read the mail. Recipient '3' is of kind '2' and has
        // not.
        return server.insert("mails", JsonParser.parseString("{senderId:'1',theme:'" + theme + "',emailContent:'正文',sendState:'1',parentId:'',"
                + "createDate:'2026-04-03 09:00:00',senderDeleted:'0',annexesList:[],recipients:[{recipientId:'2',recipientName:'李娜',kind:'1',isRead:'1',deleted:'0'},"
                + "{recipientId:'3',recipientName:'王强',kind:'2',isRead:'0',deleted:'0'}]}").getAsJsonObject());
    }

    // recalling a sent mail takes it back from who has not read it (王强), then shows who has
    @Test
    public void sentMailShowsWhoRead() {
        JsonObject m = mySentMail("六月计划");
        String id = m.get("id").getAsString();
        // A bare activity serves as the launch context. startUI's intent is taken from it and used
        // to build the detail screen.
        Activity any = Robolectric.buildActivity(Activity.class).setup().get();
        MailDetailsUI.Companion.startUI(any, id, "3");
        MailDetailsUI sent = Robolectric.buildActivity(MailDetailsUI.class, shadowOf(any).getNextStartedActivity()).setup().get();
        await(() -> "六月计划".equals(text(sent, R.id.tvTheme)));
        // btn1 and the dialog's confirm recall the mail, which leads to the participant screen.
        sent.findViewById(R.id.btn1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        OaMailParticipantUI who = next(sent, OaMailParticipantUI.class);
        ViewGroup groups = who.findViewById(R.id.llGroups);
        await(() -> groups.getChildCount() > 0);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < groups.getChildCount(); i++) lines.add(((TextView) groups.getChildAt(i)).getText().toString());
        // Four group lines appear in order, and only the reader is listed under the first header,
        // while the other two headers have no names under them.
        assertEquals(List.of("收件人", "李娜（已读）", "抄送人", "密送人"), lines);
        assertTrue(ShadowToast.showedToast("撤回成功"));
        // The recall removed the unread recipient from the stored row, leaving one entry.
        assertEquals(1, m.getAsJsonArray("recipients").size());
    }

    // reading marks the mail read; a reply goes back to the sender; delete and restore
    @Test
    public void readReplyDeleteRestore() {
        JsonObject m = mailToMe("合同审核");
        String id = m.get("id").getAsString();
        Activity any = Robolectric.buildActivity(Activity.class).setup().get();
        MailDetailsUI.Companion.startUI(any, id, "1");
        MailDetailsUI detail = Robolectric.buildActivity(MailDetailsUI.class, shadowOf(any).getNextStartedActivity()).setup().get();
        await(() -> "合同审核".equals(text(detail, R.id.tvTheme)));
        assertEquals("李娜", text(detail, R.id.tvName));
        // Opening the mail as its recipient has set isRead to "1" on the stored row.
        assertEquals("1", m.getAsJsonArray("recipients").get(0).getAsJsonObject().get("isRead").getAsString());

        detail.findViewById(R.id.btnReply).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etInput)).setText("已审核，没问题");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSend).performClick();
        await(detail::isFinishing);
        // The reply is stored as a new mail with a prefixed theme, a parentId pointing at the
        // original, and the original sender as its recipient.
        JsonObject reply = server.find("mails", "emailContent", "已审核，没问题");
        assertEquals("回复：合同审核", reply.get("theme").getAsString());
        assertEquals(id, reply.get("parentId").getAsString());
        assertEquals("2", reply.getAsJsonArray("recipients").get(0).getAsJsonObject().get("recipientId").getAsString());

        MailDetailsUI.Companion.startUI(any, id, "1");
        MailDetailsUI again = Robolectric.buildActivity(MailDetailsUI.class, shadowOf(any).getNextStartedActivity()).setup().get();
        // The detail button opens a dialog whose own delete button confirms. The mail row remains,
        // and only the recipient's deleted flag changes.
        again.findViewById(R.id.btnDel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDel).performClick();
        await(again::isFinishing);
        assertEquals("1", m.getAsJsonArray("recipients").get(0).getAsJsonObject().get("deleted").getAsString());

        // Type "4" opens the mail from the deleted folder, where btn4 with a confirm restores it
        // and sets deleted back to "0".
        MailDetailsUI.Companion.startUI(any, id, "4");
        MailDetailsUI deleted = Robolectric.buildActivity(MailDetailsUI.class, shadowOf(any).getNextStartedActivity()).setup().get();
        await(() -> "合同审核".equals(text(deleted, R.id.tvTheme)));
        deleted.findViewById(R.id.btn4).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        await(deleted::isFinishing);
        assertEquals("0", m.getAsJsonArray("recipients").get(0).getAsJsonObject().get("deleted").getAsString());
    }

    // pick the recipient from the chat contacts, write and send; nothing is sent without a recipient
    @Test
    public void writeAndSend() {
        OaMailUI mail = Robolectric.buildActivity(OaMailUI.class).setup().get();
        mail.findViewById(R.id.btnRight).performClick();
        WriteEmailUI write = next(mail, WriteEmailUI.class);
        // The same send button, tapped with no recipient chosen, only shows a prompt and leaves
        // the screen open.
        write.findViewById(R.id.btnRight).performClick();
        assertTrue(ShadowToast.showedToast("请选择收件人"));
        write.findViewById(R.id.layout1).performClick();
        LinkAddresseeListActivity pick = next(write, LinkAddresseeListActivity.class);
        // At least two contacts are awaited so that the name list holds the one picked below. A
        // missing name would give indexOf -1, and row() would then fail.
        await(() -> rows(pick).size() >= 2);
        List<String> names = new ArrayList<>();
        for (Object l : rows(pick)) names.add(((com.dalvolix.broker.model.entity.Linkman) l).getRealName());
        tapRow(pick, names.indexOf("王强"));
        pick.findViewById(R.id.tvEnsure).performClick();
        await(pick::isFinishing);
        await(() -> ((RecyclerView) write.findViewById(R.id.rv1)).getAdapter().getItemCount() == 1);
        // A layout pass gives the recipient list a height. A height of 0 would mean the chosen
        // recipient was not drawn.
        com.dalvolix.broker.main.view.MainActivityTest.lay(write.getWindow().getDecorView());
        assertTrue("the recipient's chip is drawn", write.findViewById(R.id.rv1).getHeight() > 0);
        ((EditText) write.findViewById(R.id.etTheme)).setText("工地验收安排");
        ((EditText) write.findViewById(R.id.etEmailContent)).setText("周三上午验收。");
        // A 600 ms pause separates the earlier tap on the send button from this one.
        try { Thread.sleep(600); } catch (InterruptedException e) { throw new AssertionError(e); }
        write.findViewById(R.id.btnRight).performClick();
        await(write::isFinishing);
        JsonObject sent = server.find("mails", "theme", "工地验收安排");
        assertEquals("1", sent.get("sendState").getAsString());
        // The first stored recipient is user '3', the contact picked above.
        assertEquals("3", sent.getAsJsonArray("recipients").get(0).getAsJsonObject().get("recipientId").getAsString());
    }

    // upload a file to the attachment library, open it and download it, then delete it
    @Test
    public void attachmentLibrary() throws Exception {
        // createTempFile puts random digits between prefix and suffix, so the file name is unique
        // per run. The stored fileType is then expected to be the extension without its dot.
        File picked = File.createTempFile("报价单", ".pdf");
        Files.write(picked.toPath(), "%PDF quote".getBytes());
        OaMailUI mail = Robolectric.buildActivity(OaMailUI.class).setup().get();
        mail.findViewById(R.id.btnAddAttachment).performClick();
        // The file-picker request is answered with RESULT_OK and a "paths" list, which starts the
        // upload.
        Intent pickFile = shadowOf(mail).getNextStartedActivityForResult().intent;
        ArrayList<String> paths = new ArrayList<>(List.of(picked.getPath()));
        shadowOf(mail).receiveResult(pickFile, Activity.RESULT_OK, new Intent().putStringArrayListExtra("paths", paths));
        await(() -> server.find("annexes", "fileName", picked.getName()) != null);
        // Both the server row and the screen's attachment list are awaited, because the list
        // reloads only after the upload returns.
        await(() -> items(mail, R.id.pullView1).stream().anyMatch(a -> ((EmailAnnexes) a).getFileName().equals(picked.getName())));
        JsonObject saved = server.find("annexes", "fileName", picked.getName());
        assertEquals("pdf", saved.get("fileType").getAsString());

        RecyclerView files = ((PullRecyclerView) mail.findViewById(R.id.pullView1)).getSwipeRecyclerView();
        row(files, 0).performClick();
        FileDetailsUI details = next(mail, FileDetailsUI.class);
        assertEquals(picked.getName(), text(details, R.id.tvName));
        // The first tap downloads the file and changes the button's label. The second tap, after a
        // 600 ms pause, opens the file viewer.
        details.findViewById(R.id.btn).performClick();
        await(() -> "预览".equals(text(details, R.id.btn)));
        try { Thread.sleep(600); } catch (InterruptedException e) { throw new AssertionError(e); }
        details.findViewById(R.id.btn).performClick();
        assertEquals(FileDetailsOpenUI.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());

        // In management mode a row tap selects the file instead of opening it, so delete acts on
        // the selection.
        mail.findViewById(R.id.btnAttachmentManagement).performClick();
        row(files, 0).performClick();
        mail.findViewById(R.id.btnDel).performClick();
        await(() -> server.find("annexes", "fileName", picked.getName()) == null);
    }

    // mark every inbox mail read, then delete all of them at once
    @Test
    public void manageInbox() {
        // Two inbox mails make the all-read and select-all actions cover more than one row.
        JsonObject a = mailToMe("批量一"), b = mailToMe("批量二");
        OaMailUI mail = Robolectric.buildActivity(OaMailUI.class).setup().get();
        mail.findViewById(R.id.btnMailManagement).performClick();
        OaMailManageUI manage = next(mail, OaMailManageUI.class);
        await(() -> themes(manage).contains("批量二"));
        manage.findViewById(R.id.btnAllRead).performClick();
        await(() -> "1".equals(a.getAsJsonArray("recipients").get(0).getAsJsonObject().get("isRead").getAsString()));
        // Only the first mail is awaited. The second must already carry the flag too, since
        // all-read sets both.
        assertEquals("1", b.getAsJsonArray("recipients").get(0).getAsJsonObject().get("isRead").getAsString());
        // The list is awaited again before selecting all, so select-all sees the reloaded rows.
        await(() -> themes(manage).contains("批量二"));
        manage.findViewById(R.id.btnAllChack).performClick();
        manage.findViewById(R.id.btnDel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        await(() -> "1".equals(b.getAsJsonArray("recipients").get(0).getAsJsonObject().get("deleted").getAsString()));
        assertEquals("1", a.getAsJsonArray("recipients").get(0).getAsJsonObject().get("deleted").getAsString());
    }
}
