/*
 * Robolectric tests of the one-to-one chat: sending text, a name card, a location and gallery
 * photos, opening a shared estate card, and muting and pinning from the settings. Most tests sign
 * in through chatSignIn, open the chat toward LINA through ConnUIKit and build each started screen
 * with next. Results are checked against what NimServer stores on LINA's side of the conversation,
 * the adapter's row count and the Intents that taps start. await runs the main looper until
 * replies from other threads land.
 */
package com.dalvolix.broker.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalvolix.broker.R;
import com.dalvolix.broker.chat.ChatScreens;
import com.dalvolix.broker.chat.ConnUIKit;
import com.dalvolix.broker.config.AppConfig;
import com.dalvolix.broker.estate.bean.Article;
import com.dalvolix.broker.estate.ui.ShareContactsListUI;
import com.dalvolix.broker.common.view.WebActivity;
import com.dalvolix.broker.model.extra.DUserId;
import com.dalvolix.broker.model.extra.DWeb;
import com.dalvolix.broker.oa.view.ContactInfoDetailActivity;
import com.dalvolix.broker.oa.view.LinkmanListActivity;
import com.netease.nim.uikit.business.session.chat.NameCardAttachment;
import com.netease.nim.uikit.business.session.activity.LocatingActivity;
import com.netease.nim.uikit.business.session.activity.LocationDetailActivity;
import com.netease.nim.uikit.business.session.chat.EstateAttachment;
import com.netease.nim.uikit.business.session.emoji.P2PGridView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.shihang.pulltorefresh.PullRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** One-to-one chat and its settings. */
public class SingleChatActivityTest extends ChatScreens {

    /**
     * lastReceivedByLina reads LINA's conversation with ME, so ME must be the IM account of the
     * account that openChat signs in.
     */
    private static final String ME = "im_zhangwei", LINA = "im_lina";

    /** Opens the chat with Li Na the way the app's chat buttons do (ConnUIKit). */
    static SingleChatActivity openChat() throws Exception {
        // Signing in comes first so that the chat screen finds the login state when it is built.
        chatSignIn("13800000001");
        // A bare activity gives ConnUIKit a context to start from, and next then reads the Intent
        // that ConnUIKit started.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ConnUIKit.startP2PSession(host, LINA);
        return next(host, SingleChatActivity.class);
    }

    static IMMessage lastReceivedByLina() {
        // Returns the newest message on LINA's side, which is the last in the list; an empty list
        // throws.
        List<IMMessage> messages = NimServer.messagesOf(LINA, ME, SessionTypeEnum.P2P);
        return messages.get(messages.size() - 1);
    }

    /**
     * Counts adapter items, not child views, so rows scrolled off screen still count.
     */
    static int rows(Activity chat) {
        return ((RecyclerView) chat.findViewById(R.id.messageListView)).getAdapter().getItemCount();
    }

    /** Opens the "more" panel and taps one of its functions. */
    static void more(Activity chat, String function) {
        // The panel is opened first; the first P2PGridView under the decor is taken as its grid.
        chat.findViewById(R.id.ivMoreFunction).performClick();
        P2PGridView grid = find(chat.getWindow().getDecorView(), P2PGridView.class);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Items are matched by their toString; when none matches, nothing is clicked and the
            // test fails later in next.
            if (grid.getAdapter().getItem(i).toString().equals(function)) grid.performItemClick(null, i, i);
        }
    }

    @Test
    public void sendsTextToColleague() throws Exception {
        SingleChatActivity chat = openChat();
        EditText input = chat.findViewById(R.id.editTextMessage);
        View send = chat.findViewById(R.id.tvSendMessage);
        // Spaces only count as blank, so the send button stays gone.
        input.setText("   ");
        assertEquals("blank text can't be sent", View.GONE, send.getVisibility());
        // The count is taken before sending, so the await waits for exactly one new row.
        int before = rows(chat);
        input.setText("今晚七点看房");
        send.performClick();
        assertEquals("", input.getText().toString());
        await(() -> rows(chat) == before + 1);
        assertEquals("今晚七点看房", lastReceivedByLina().getContent());
        // what goes to another colleague stays out of Li Na's chat with me
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage("im_wangqiang", SessionTypeEnum.P2P, "只给王强"), false);
        assertEquals("今晚七点看房", lastReceivedByLina().getContent());
    }

    // a colleague's card, picked from the contacts, opens the colleague's details
    @Test
    public void sendsContactCard() throws Exception {
        SingleChatActivity chat = openChat();
        // The 名片 function starts the contact picker, and tapping a colleague's row there sends
        // that colleague's card.
        more(chat, "名片");
        LinkmanListActivity picker = next(chat, LinkmanListActivity.class);
        row(find(picker.getWindow().getDecorView(), RecyclerView.class), "王强").performClick();
        // The card is sent asynchronously, so the test waits until LINA's newest message carries a
        // NameCardAttachment.
        await(() -> lastReceivedByLina().getAttachment() instanceof NameCardAttachment);
        assertEquals("王强", ((NameCardAttachment) lastReceivedByLina().getAttachment()).getUserName());
        // llBody is the tappable part of the card's row, and tapping it starts the colleague's
        // details.
        row(chat.findViewById(R.id.messageListView), "王强").findViewById(R.id.llBody).performClick();
        ContactInfoDetailActivity details = next(chat, ContactInfoDetailActivity.class);
        // The details screen gets the colleague's id inside a DUserId extra, not as a plain
        // string.
        assertEquals("3", ((DUserId) details.getIntent().getParcelableExtra("extra")).getUserId());
    }

    @Test
    public void sendsLocation() throws Exception {
        SingleChatActivity chat = openChat();
        more(chat, "位置");
        LocatingActivity picker = next(chat, LocatingActivity.class);
        // The picker's list has an adapter once the place search has replied, and only then is
        // there a place to send.
        await(() -> ((android.widget.ListView) picker.findViewById(R.id.listView)).getAdapter() != null);
        picker.findViewById(R.id.tvSend).performClick();
        assertTrue(picker.isFinishing());
        IMMessage sent = lastReceivedByLina();
        assertEquals(MsgTypeEnum.location, sent.getMsgType());
        assertEquals("北京市东城区东长安街", ((LocationAttachment) sent.getAttachment()).getAddress());
        View place = row(chat.findViewById(R.id.messageListView), "北京市东城区东长安街");
        ((android.view.ViewGroup) place).getChildAt(0).performClick();
        assertEquals("北京市东城区东长安街", next(chat, LocationDetailActivity.class).getIntent().getStringExtra("address"));
    }

    @Test
    public void sendsGalleryPhotos() throws Exception {
        SingleChatActivity chat = openChat();
        int before = rows(chat);
        more(chat, "照片");
        // The 照片 function asks for pictures through ACTION_GET_CONTENT for a result, so the test
        // answers that request itself.
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Two Uris in one ClipData stand for a multi-select result, and receiveResult hands it to
        // the chat as the answer to the same request.
        ClipData photos = ClipData.newRawUri("", Uri.fromFile(photo("a.jpg")));
        photos.addItem(new ClipData.Item(Uri.fromFile(photo("b.jpg"))));
        Intent picked = new Intent();
        picked.setClipData(photos);
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        // Each picked photo adds one row.
        await(() -> rows(chat) == before + 2);
        assertEquals(MsgTypeEnum.image, lastReceivedByLina().getMsgType());
    }

    /**
     * Writes a few fixed bytes to the app's cache directory and returns the file.
     */
    private static File photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        }
        return file;
    }

    // an estate shared to a colleague from the share screen opens in the web page
    @Test
    public void opensSharedEstate() throws Exception {
        // Only signs in, because here the chat is opened by the share screen and not by openChat.
        chatSignIn("13800000001");
        Article estate = new Article();
        estate.setTitle("阳光花园三室");
        estate.setAbstract("南北通透");
        estate.setUrl("https://estate.example/house/7");
        // The share screen gets the Article under AppConfig.ShareData; tapping a contact sends it
        // as an EstateAttachment and then opens the chat.
        ShareContactsListUI share = Robolectric.buildActivity(ShareContactsListUI.class, new Intent().putExtra(AppConfig.ShareData, estate)).setup().get();
        // PullRecyclerView wraps the list, so row searches the inner RecyclerView from
        // getSwipeRecyclerView.
        row(((PullRecyclerView) share.findViewById(R.id.pullView)).getSwipeRecyclerView(), "李娜").performClick();
        assertTrue(lastReceivedByLina().getAttachment() instanceof EstateAttachment);
        SingleChatActivity chat = next(share, SingleChatActivity.class);
        View card = row(chat.findViewById(R.id.messageListView), "阳光花园三室");
        card.findViewById(R.id.llBody).performClick();
        // Tapping the card starts WebActivity with a DWeb extra, which holds the Article's URL;
        // the page shows the Article's title.
        WebActivity web = next(chat, WebActivity.class);
        DWeb page = (DWeb) web.getIntent().getParcelableExtra("extra");
        assertEquals("https://estate.example/house/7", page.getUrl());
        assertEquals("阳光花园三室", ((android.widget.TextView) web.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void mutesAndPinsChat() throws Exception {
        SingleChatActivity chat = openChat();
        // The title bar's right text opens the chat settings.
        chat.findViewById(R.id.tvRightText).performClick();
        SingleChatSettingActivity settings = next(chat, SingleChatSettingActivity.class);
        ImageView mute = settings.findViewById(R.id.ivMsgIgnore);
        mute.performClick();
        // The icon changes only after the mute call has returned, so its resource id tells when to
        // check FriendService.
        await(() -> shadowOf(mute.getDrawable()).getCreatedFromResId() == R.mipmap.ic_box_checck);
        assertTrue(!NIMClient.getService(com.netease.nimlib.sdk.friend.FriendService.class).isNeedMessageNotify(LINA));
        ImageView pin = settings.findViewById(R.id.ivChatStick);
        pin.performClick();
        await(() -> shadowOf(pin.getDrawable()).getCreatedFromResId() == R.mipmap.ic_box_checck);
        boolean pinned = false;
        // The test passes if any stub imTops record with userId "1" has LINA as its tid.
        for (com.google.gson.JsonObject top : server.where("imTops", "userId", "1")) pinned |= top.get("tid").getAsString().equals(LINA);
        assertTrue(pinned);
    }
}
