/*
 * Tests the message tab against a fake chat server. The chat helper plants an incoming message
 * before home opens, so the recent-chat list has something to show. Helpers find the chat list, a
 * row by contact id and an item of the more-menu popup. The tests then cover opening and deleting
 * chats, starting a group chat, searching colleagues, scanning codes, and the address book with
 * its team list.
 */
package com.dalvolix.broker.main.view.msg;

import static com.dalvolix.broker.main.view.MainActivityTest.data;
import static com.dalvolix.broker.main.view.MainActivityTest.home;
import static com.dalvolix.broker.main.view.MainActivityTest.lay;
import static com.dalvolix.broker.main.view.MainActivityTest.list;
import static com.dalvolix.broker.main.view.MainActivityTest.row;
import static com.dalvolix.broker.main.view.MainActivityTest.shown;
import static com.dalvolix.broker.main.view.MainActivityTest.started;
import static com.dalvolix.broker.main.view.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvolix.broker.JobTest;
import com.dalvolix.broker.R;
import com.dalvolix.broker.chat.activity.SingleChatActivity;
import com.dalvolix.broker.chat.activity.TeamChatActivity;
import com.dalvolix.broker.estate.bean.LoginBean;
import com.dalvolix.broker.estate.ui.EstateGroupListActivity;
import com.dalvolix.broker.estate.ui.EstateLinkmanListActivity;
import com.dalvolix.broker.main.view.MainActivity;
import com.dalvolix.broker.main.view.ScanQRCodeActivity;
import com.dalvolix.broker.model.entity.CompanyContact;
import com.dalvolix.broker.model.entity.RecentChatContact;
import com.dalvolix.broker.model.event.EOAReceiver;
import com.melvovel.utils.RxBus;
import com.dalvolix.broker.oa.view.ContactInfoDetailActivity;
import com.dalvolix.broker.oa.view.LinkmanListActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The message tab: recent chats, its menu, contacts and groups. */
public class MsgTabFragmentTest extends JobTest {

    /** from sends text to the signed-in user, who is then logged in to chat as LoginUI leaves it. */
    private static void chat(String from, LoginBean.LoginInfo me, String text) {
        // Logs in as the sender first, because the message is sent from whoever is logged in to
        // chat.
        AuthService auth = NIMClient.getService(AuthService.class);
        auth.login(new LoginInfo(from, "t"));
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(me.getImId(), SessionTypeEnum.P2P, text), false);
        // Logs back in as the recipient, so the screens built afterwards see that user's session.
        auth.login(new LoginInfo(me.getImId(), me.getImToken()));
    }

    /**
     * The chat list is the first list in the tab fragment's view.
     */
    private static RecyclerView chats(MainActivity main) {
        return list(shown(main).getView());
    }

    /**
     * Returns the index within the adapter's data, with the header not counted, as row() expects;
     * it returns -1 if the contact has no row.
     */
    private static int rowOf(RecyclerView rv, String contactId) {
        List<?> data = data(rv).getData();
        for (int i = 0; i < data.size(); i++) if (contactId.equals(((RecentChatContact) data.get(i)).getContactId())) return i;
        return -1;
    }

    /**
     * Tapping the more icon shows a popup, and the latest popup shown by the application is taken
     * to be that menu.
     */
    private static View menu(MainActivity main, int item) {
        shown(main).getView().findViewById(R.id.ivMenuMore).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return pop.getContentView().findViewById(item);
    }

    // recent chats with their unread badge, under the notice header
    @Test
    public void recentChatsAndNotices() throws Exception {
        // The message is planted before home is built, so the list shows it on its first load.
        chat("im_wangqiang", signIn("13800000002"), "下午看房");
        MainActivity main = home(0);
        RecyclerView rv = chats(main);
        await(() -> rowOf(rv, "im_wangqiang") >= 0);
        // A single unread message shows a badge of "1".
        assertEquals("1", text(row(rv, rowOf(rv, "im_wangqiang")), R.id.tvBadge));
        // Row -1 is the header with the notices; its title loads separately, so the test waits for
        // it.
        await(() -> !text(row(rv, -1), R.id.tvTitle).isEmpty());
        assertEquals(View.VISIBLE, row(rv, -1).findViewById(R.id.tvUnRead).getVisibility());
    }

    // a tap on a chat opens it
    @Test
    public void openChat() throws Exception {
        chat("im_lina", signIn("13800000003"), "合同好了");
        MainActivity main = home(0);
        RecyclerView rv = chats(main);
        await(() -> rowOf(rv, "im_lina") >= 0);
        row(rv, rowOf(rv, "im_lina")).performClick();
        // The chat screen is started after the click returns, so the test waits for it.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(SingleChatActivity.class.getName(), chat.getComponent().getClassName());
    }

    // long-press, confirm, and the chat is gone
    @Test
    public void deleteChat() throws Exception {
        LoginBean.LoginInfo me = signIn("13800000001");
        chat("im_lina", me, "删掉这条");
        MainActivity main = home(0);
        RecyclerView rv = chats(main);
        await(() -> rowOf(rv, "im_lina") >= 0);
        // The long press opens a list of choices; its list is laid out so that its first choice
        // has a row to tap.
        row(rv, rowOf(rv, "im_lina")).performLongClick();
        MaterialDialog choose = (MaterialDialog) ShadowDialog.getLatestDialog();
        lay(choose.getRecyclerView());
        choose.getRecyclerView().getChildAt(0).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        await(() -> rowOf(rv, "im_lina") < 0);
        // The deleted chat is also gone from the fake server's recent contacts.
        assertTrue(NimServer.recentContactsOf(me.getImId()).stream().noneMatch(c -> c.getContactId().equals("im_lina")));
    }

    // pick colleagues, a team is made and its chat opens
    @Test
    public void startGroupChat() throws Exception {
        LoginBean.LoginInfo me = signIn("13800000001");
        // No chat() call logs this user in to chat here, so the test does it itself before the
        // team is made.
        NIMClient.getService(AuthService.class).login(new LoginInfo(me.getImId(), me.getImToken()));
        MainActivity main = home(0);
        menu(main, R.id.tvStartGroupChat).performClick();
        assertEquals(LinkmanListActivity.class.getName(), started(main));
        CompanyContact lina = new CompanyContact();
        lina.setImId("im_lina");
        // The colleague list's intent was already consumed above, so the next started() sees the
        // team chat.
        RxBus.get().post(new EOAReceiver(Arrays.asList(lina))); // what the colleague list hands back
        assertEquals(TeamChatActivity.class.getName(), started(main));
        // The new team is named 群聊 and has the picked colleague as a member.
        assertTrue(NimServer.teamsOf("im_lina").stream().anyMatch(t -> t.getName().equals("群聊")));
    }

    // search colleagues by name and open one
    @Test
    public void searchColleague() throws Exception {
        signIn("13800000001");
        MainActivity main = home(0);
        menu(main, R.id.tvSearchContact).performClick();
        // Robolectric does not launch started screens, so the search screen is built from the
        // intent that home started.
        SearchContactActivity search = Robolectric.buildActivity(SearchContactActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.etSearch)).setText("王");
        search.findViewById(R.id.tvSearch).performClick();
        RecyclerView rv = list(search.getWindow().getDecorView());
        // "王" matches exactly one colleague, whose row is opened next.
        await(() -> data(rv).getData().size() == 1);
        row(rv, 0).performClick();
        assertEquals(ContactInfoDetailActivity.class.getName(), started(search));
    }

    // scan a code: a link opens the browser, other text shows
    @Test
    public void scanCode() throws Exception {
        signIn("13800000001");
        MainActivity main = home(0);
        // Camera permission is granted before the scanner is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        menu(main, R.id.tvScan).performClick();
        ActivityController<ScanQRCodeActivity> scan = Robolectric.buildActivity(ScanQRCodeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        // Plain text is shown in a toast.
        QRCodeView.handResult("HOUSE-0001");
        assertTrue(ShadowToast.showedToast("扫码结果：HOUSE-0001"));
        QRCodeView.handResult("https://example.com/house/1");
        scan.pause().resume(); // back on the scanner, it spots again
        // A link starts an ACTION_VIEW intent carrying that link.
        Intent web = shadowOf(scan.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.com/house/1", web.getDataString());
    }

    // the address book, A–Z, opens a colleague
    @Test
    public void addressBook() throws Exception {
        signIn("13800000001");
        MainActivity main = home(0);
        shown(main).getView().findViewById(R.id.ivMenuContact).performClick();
        EstateLinkmanListActivity book = Robolectric.buildActivity(EstateLinkmanListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rv = book.findViewById(R.id.recyclerView);
        // The contacts load by request, so the test waits for at least two before opening the
        // first.
        await(() -> data(rv).getData().size() >= 2);
        row(rv, 0).performClick();
        assertEquals(ContactInfoDetailActivity.class.getName(), started(book));
    }

    // my team chats, from the address book
    @Test
    public void myTeams() throws Exception {
        LoginBean.LoginInfo me = signIn("13800000002");
        // The team is created on the fake server before this user logs in to chat.
        String tid = NimServer.createTeam("im_zhangwei", "销售组", Arrays.asList("im_zhangwei", me.getImId()));
        NIMClient.getService(AuthService.class).login(new LoginInfo(me.getImId(), me.getImToken()));
        // The address book is built directly, with no intent from home.
        EstateLinkmanListActivity book = Robolectric.buildActivity(EstateLinkmanListActivity.class).setup().get();
        book.findViewById(R.id.btnGroup).performClick();
        EstateGroupListActivity groups = Robolectric.buildActivity(EstateGroupListActivity.class,
                shadowOf(book).getNextStartedActivity()).setup().get();
        RecyclerView rv = groups.findViewById(R.id.recyclerView);
        // The team list loads after the screen opens, so the test waits for at least one row.
        await(() -> data(rv).getData().size() >= 1);
        row(rv, 0).performClick();
        Intent chat = shadowOf(groups).getNextStartedActivity();
        assertEquals(TeamChatActivity.class.getName(), chat.getComponent().getClassName());
        assertFalse(tid.isEmpty());
    }
}
