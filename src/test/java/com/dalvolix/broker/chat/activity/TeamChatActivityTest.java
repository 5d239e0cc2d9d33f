/*
 * Robolectric tests of team chat: sending, muting, pinning and quitting, renaming, listing and
 * searching members, and managing members as owner or as a plain member. openTeam signs in,
 * creates a fresh team in NimServer owned by ME with LINA in it, and opens it through ConnUIKit.
 * settings and members then walk from the chat to the settings to the member list by building the
 * screen that each tap starts. Outcomes are read back from NimServer's team and member records or
 * the stub server's tables.
 */
package com.dalvolix.broker.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvolix.broker.R;
import com.dalvolix.broker.chat.ChatScreens;
import com.dalvolix.broker.chat.ConnUIKit;
import com.dalvolix.broker.estate.ui.EstateAddLinkmanListActivity;
import com.dalvolix.broker.estate.ui.EstateDelLinkmanListActivity;
import com.melvovel.widget.SearchBar;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Team chat, its settings, renaming, the member list and adding and removing members. */
public class TeamChatActivityTest extends ChatScreens {

    private static final String ME = "im_zhangwei", LINA = "im_lina", WANG = "im_wangqiang";

    /** A team of mine with Li Na, opened the way the message tab and the group list open one (ConnUIKit). */
    private static TeamChatActivity openTeam(String name) throws Exception {
        return openTeam("13800000001", name);
    }

    /**
     * Each call creates a new team, so no two tests share team state; ME always owns it, so
     * another account sees the screens as a member who does not own the team.
     */
    private static TeamChatActivity openTeam(String account, String name) throws Exception {
        chatSignIn(account);
        String tid = NimServer.createTeam(ME, name, Arrays.asList(LINA));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ConnUIKit.startTeamSession(host, false, false, tid, null);
        return next(host, TeamChatActivity.class);
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString();
    }

    /**
     * A team chat's account is the team id.
     */
    private static String tid(TeamChatActivity chat) {
        return chat.getAccount();
    }

    private static TeamChatMemberListActivity members(TeamChatActivity chat) {
        TeamChatSettingActivity settings = settings(chat);
        settings.findViewById(R.id.tvGroupMember).performClick();
        return next(settings, TeamChatMemberListActivity.class);
    }

    private static TeamChatSettingActivity settings(TeamChatActivity chat) {
        chat.findViewById(R.id.tvRightText).performClick();
        // The settings screen starts only after an asynchronous step; peekNextStartedActivity
        // leaves the Intent in place for next to take.
        await(() -> org.robolectric.Shadows.shadowOf(chat).peekNextStartedActivity() != null);
        return next(chat, TeamChatSettingActivity.class);
    }

    @Test
    public void sendsTextToTeam() throws Exception {
        TeamChatActivity chat = openTeam("看房小组");
        assertEquals("看房小组", title(chat));
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("明天九点集合");
        chat.findViewById(R.id.tvSendMessage).performClick();
        // Reads the team conversation as LINA sees it, with the last item being the message just
        // sent.
        List<IMMessage> seenByLina = NimServer.messagesOf(LINA, tid(chat), SessionTypeEnum.Team);
        assertEquals("明天九点集合", seenByLina.get(seenByLina.size() - 1).getContent());
    }

    @Test
    public void mutesPinsAndQuitsTeam() throws Exception {
        TeamChatActivity chat = openTeam("售后群");
        TeamChatSettingActivity settings = settings(chat);
        ImageView mute = settings.findViewById(R.id.ivMsgIgnore);
        mute.performClick();
        await(() -> org.robolectric.Shadows.shadowOf(mute.getDrawable()).getCreatedFromResId() == R.mipmap.ic_box_checck);
        settings.findViewById(R.id.ivChatStick).performClick();
        // Pinning writes one imTops record for this team id.
        await(() -> server.where("imTops", "tid", tid(chat)).size() == 1);
        // reopened, the settings show both
        settings.finish();
        Thread.sleep(600);
        // A newly built settings screen reads its state afresh, so both checked icons show that
        // mute and pin were kept.
        settings = settings(chat);
        assertEquals(R.mipmap.ic_box_checck, org.robolectric.Shadows.shadowOf(((ImageView) settings.findViewById(R.id.ivMsgIgnore)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.ic_box_checck, org.robolectric.Shadows.shadowOf(((ImageView) settings.findViewById(R.id.ivChatStick)).getDrawable()).getCreatedFromResId());

        settings.findViewById(R.id.tvOutTeamChat).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        await(settings::isFinishing);
        // After quitting, ME is no longer a member, and the chat screen then closes too.
        assertNull(NimServer.findMember(NimServer.getTeam(tid(chat)), ME));
        await(chat::isFinishing);
    }

    @Test
    public void renamesTeam() throws Exception {
        TeamChatActivity chat = openTeam("群聊");
        TeamChatSettingActivity settings = settings(chat);
        settings.findViewById(R.id.tvGroupName).performClick();
        ModifyTeamChatNameActivity rename = next(settings, ModifyTeamChatNameActivity.class);
        EditText name = rename.findViewById(R.id.etName);
        // The rename field starts empty instead of showing the current name.
        assertEquals("the default name is not offered", "", name.getText().toString());
        name.setText("  ");
        rename.findViewById(R.id.tvRightText).performClick();
        // A blank name is refused, so the rename screen stays open.
        assertFalse(rename.isFinishing());
        Thread.sleep(600);
        name.setText("新盘推广群");
        rename.findViewById(R.id.tvRightText).performClick();
        await(rename::isFinishing);
        assertEquals("新盘推广群", NimServer.getTeam(tid(chat)).getName());
        // The chat's title follows the new name without reopening the chat.
        assertEquals("新盘推广群", title(chat));
    }

    @Test
    public void listsAndSearchesMembers() throws Exception {
        TeamChatActivity chat = openTeam("客户维护群");
        // WANG joins on the server before the list opens, so the list holds three members: ME as
        // owner, LINA and WANG.
        NimServer.addMembers(tid(chat), Arrays.asList(WANG));
        TeamChatMemberListActivity members = members(chat);
        RecyclerView list = find(members.getWindow().getDecorView(), RecyclerView.class);
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("群成员（3）", title(members));
        // The owner's row has text in tvUserType and is the list's first child.
        assertTrue("the owner comes first", ((TextView) row(list, "群主").findViewById(R.id.tvUserType)).getText().length() > 0);
        assertEquals(0, list.indexOfChild(row(list, "群主")));
        EditText search = ((SearchBar) members.findViewById(R.id.searchBar)).getEditTextView();
        search.setText("lina");
        // The search runs on the keyboard's search action, and only one member matches "lina".
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> list.getAdapter().getItemCount() == 1);
        // Clearing the field brings back all three members without another search action.
        search.setText("");
        await(() -> list.getAdapter().getItemCount() == 3);
    }

    // the owner adds Wang Qiang, then removes him
    @Test
    public void ownerAddsAndRemovesMembers() throws Exception {
        TeamChatActivity chat = openTeam("项目群");
        TeamChatMemberListActivity members = members(chat);
        TextView manage = members.findViewById(R.id.tvRightText);
        // The button's label appears once the member's role is known: 添加/删除 for the owner, only 添加
        // otherwise.
        await(() -> manage.getText().toString().equals("添加/删除"));

        manage.performClick();
        // The manage button opens a dialog whose btnAdd starts the candidate list.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAdd).performClick();
        EstateAddLinkmanListActivity add = next(members, EstateAddLinkmanListActivity.class);
        RecyclerView candidates = add.findViewById(R.id.recyclerView);
        row(candidates, "王强").performClick();
        add.findViewById(R.id.tvEnsure).performClick();
        Team team = NimServer.getTeam(tid(chat));
        await(() -> NimServer.findMember(team, WANG) != null);
        // Current members are left out of the candidates, so LINA has no row.
        assertNull("members already in the team are not offered", rowOf(candidates, "李娜"));

        Thread.sleep(600);
        manage.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDel).performClick();
        EstateDelLinkmanListActivity del = next(members, EstateDelLinkmanListActivity.class);
        del.findViewById(R.id.tvEnsure).performClick();
        // Confirming with no one selected shows a toast and removes nobody.
        assertTrue(ShadowToast.showedToast("请选择群员"));
        RecyclerView current = del.findViewById(R.id.recyclerView);
        // The row is found by WANG's display name as NimServer holds it.
        row(current, NimServer.getUser(WANG).getName()).performClick();
        Thread.sleep(600);
        del.findViewById(R.id.tvEnsure).performClick();
        // Removal asks for confirmation, and btnPost confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPost).performClick();
        await(() -> NimServer.findMember(team, WANG) == null);
        // Removing WANG leaves the other members in place.
        assertTrue(NimServer.findMember(team, LINA) != null);
    }

    // members who don't own the team may add but not remove
    @Test
    public void memberCanOnlyAdd() throws Exception {
        TeamChatMemberListActivity members = members(openTeam("13800000002", "门店群"));
        TextView manage = members.findViewById(R.id.tvRightText);
        await(() -> manage.getText().toString().equals("添加"));
        manage.performClick();
        // For a member who does not own the team, the manage dialog hides its remove button.
        assertEquals(android.view.View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btnDel).getVisibility());
    }
}
