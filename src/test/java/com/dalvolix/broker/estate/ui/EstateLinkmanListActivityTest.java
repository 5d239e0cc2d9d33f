/*
 * Walks the contacts screen. It checks a contact row in the full book, then narrows the book with
 * a search, and the chat button of the one remaining row starts a single chat with that contact's
 * IM account. The group button then opens the signed-in user's groups, and tapping the team
 * created at the start opens a team chat whose "account" extra is the team id.
 */
package com.dalvolix.broker.estate.ui;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dalvolix.broker.R;
import com.dalvolix.broker.chat.ChatScreens;
import com.dalvolix.broker.chat.activity.SingleChatActivity;
import com.dalvolix.broker.chat.activity.TeamChatActivity;
import com.melvovel.widget.SearchBar;
import com.netease.nimlib.sdk.NimServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** The address book and my chat groups, as the message tab's contacts button opens them. */
public class EstateLinkmanListActivityTest extends ChatScreens {

    @Test
    public void browsesContactsAndGroups() throws Exception {
        chatSignIn("13800000001");
        // The team is created before the screen opens, so the groups list can find it later.
        String tid = NimServer.createTeam("im_zhangwei", "楼盘交流群", Arrays.asList("im_lina"));
        EstateLinkmanListActivity contacts = Robolectric.buildActivity(EstateLinkmanListActivity.class).setup().get();
        RecyclerView list = contacts.findViewById(R.id.recyclerView);
        row(list, "李娜");
        EditText search = ((SearchBar) contacts.findViewById(R.id.searchBar)).getEditTextView();
        search.setText("王强");
        // The search runs on the keyboard's search action, not on typed text alone, so the action
        // is sent by hand.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The wait ends once the search leaves exactly one row.
        await(() -> list.getAdapter().getItemCount() == 1);
        row(list, "王强").findViewById(R.id.btnChat).performClick();
        // A single chat gets the contact's IM account, not the display name, as its "account"
        // extra.
        assertEquals("im_wangqiang", next(contacts, SingleChatActivity.class).getIntent().getStringExtra("account"));

        contacts.findViewById(R.id.btnGroup).performClick();
        EstateGroupListActivity groups = next(contacts, EstateGroupListActivity.class);
        row(groups.findViewById(R.id.recyclerView), "楼盘交流群").performClick();
        assertEquals(tid, next(groups, TeamChatActivity.class).getIntent().getStringExtra("account"));
    }
}
