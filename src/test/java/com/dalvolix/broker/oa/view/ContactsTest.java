/*
 * Drives the company directory screens under Robolectric after signing in with one account. There
 * are three flows: browsing from the OA home's contacts tab down two department levels to a
 * colleague's card, picking a receiver through nested DepartmentStaffListActivity levels, and
 * searching by name. Each directory level is its own activity, and into() waits for a level to
 * load, taps a named row and returns the next level once it has rows. A pick leaves each level in
 * its result intent, which the test hands upward. It then reaches the caller as an EOAReceiver
 * event on the RxBus.
 */
package com.dalvolix.broker.oa.view;

import static com.dalvolix.broker.oa.OaScreens.rows;
import static com.dalvolix.broker.oa.OaScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dalvolix.broker.JobTest;
import com.dalvolix.broker.R;
import com.dalvolix.broker.model.entity.CompanyContact;
import com.dalvolix.broker.model.event.EOAReceiver;
import com.dalvolix.broker.model.extra.DSelectOAReceiver;
import com.dalvolix.broker.model.extra.DUserId;
import com.dalvolix.broker.oa.presenter.DepartmentStaffListPresenter;
import com.melvovel.mvp.activity.AbstractActivity;
import com.melvovel.utils.RxBus;
import com.melvovel.widget.SearchBar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The company directory, a colleague's card, and picking colleagues as receivers. */
public class ContactsTest extends JobTest {

    /**
     * Runs before each test, so every screen opens signed in.
     */
    @Before
    public void login() throws Exception {
        signIn("13800000001");
    }

    /**
     * Reads the display names of a screen's rows in order, casting each row to CompanyContact; a
     * row of another type throws ClassCastException.
     */
    private static List<String> names(Activity list) {
        List<String> names = new ArrayList<>();
        for (Object c : rows(list)) names.add(((CompanyContact) c).getName());
        return names;
    }

    /** Opens the row named name of a directory level and returns the level it starts. */
    private static DepartmentStaffListActivity into(DepartmentStaffListActivity level, String name) {
        // Waits for the named row to load first, because on a list still empty indexOf gives -1
        // and tapRow would get that position.
        await(() -> names(level).contains(name));
        tapRow(level, names(level).indexOf(name));
        DepartmentStaffListActivity next = next(level, DepartmentStaffListActivity.class);
        // The next level is returned only once its rows have loaded, so callers can read its names
        // at once.
        await(() -> !rows(next).isEmpty());
        return next;
    }

    // Contacts tab → department → colleague's card → their circle
    @Test
    public void browseDirectoryToColleague() {
        OAHomeActivity home = Robolectric.buildActivity(OAHomeActivity.class).setup().get();
        home.findViewById(R.id.tvTabContacts).performClick();
        DepartmentStaffListActivity top = next(home, DepartmentStaffListActivity.class);
        // The top level lists the first department, and that department's level lists the sales
        // department.
        DepartmentStaffListActivity sales = into(into(top, "总经办"), "销售部");
        assertEquals(List.of("张伟", "李娜"), names(sales));
        // Row 1 is the second contact of the list just asserted, the one whose card is read below.
        tapRow(sales, 1);
        ContactInfoDetailActivity card = next(sales, ContactInfoDetailActivity.class);
        // The card fills in its fields after opening, so the test waits for the name before
        // reading the phone.
        await(() -> "李娜".equals(((TextView) card.findViewById(R.id.tvUserName)).getText().toString()));
        assertEquals("13800000002", ((TextView) card.findViewById(R.id.tvPhone)).getText().toString());
        card.findViewById(R.id.llRenMaiCircle).performClick();
        // The circle tap starts another screen, and its intent carries the opened contact's user
        // id, here 2, as a DUserId extra.
        Intent circle = shadowOf(card).getNextStartedActivity();
        assertEquals("2", ((DUserId) circle.getParcelableExtra(AbstractActivity.EXTRA)).getUserId());
    }

    // pick one colleague two levels down; the pick travels back up and reaches the caller
    @Test
    public void pickReceiverThroughLevels() {
        List<List<CompanyContact>> picked = new ArrayList<>();
        // Collects every EOAReceiver posted on the bus; this list is the only place where the
        // final pick is seen.
        RxBus.get().toFlowable(EOAReceiver.class).subscribe(e -> picked.add(e.getReceiverList()));
        // 张伟 (user 1) comes picked, as a form's default approver does; no department is ticked with him
        List<CompanyContact> already = new ArrayList<>(List.of(new CompanyContact("1", "张伟", 2, null, null, "", false)));
        Intent start = new Intent().putExtra(AbstractActivity.EXTRA, new DSelectOAReceiver(already, 1002, 1003, 2000, 3000, 4000));
        // Opens the picker straight from a start intent, as a form would, not from the home tab.
        DepartmentStaffListActivity top = Robolectric.buildActivity(DepartmentStaffListActivity.class, start).setup().get();
        DepartmentStaffListActivity boss = into(top, "总经办");
        // A preselected person must not tick the department row that holds them on the level
        // above.
        assertFalse(((CompanyContact) rows(top).get(names(top).indexOf("总经办"))).isChecked());
        DepartmentStaffListActivity sales = into(boss, "销售部");
        tapRow(sales, names(sales).indexOf("李娜"));
        // Confirming closes this level, with its pick in the result intent.
        sales.findViewById(R.id.tvEnsure).performClick();
        assertTrue(sales.isFinishing());
        // the system hands each level's result to the level that opened it
        boss.onActivityResult(DepartmentStaffListPresenter.REQUEST_CODE_DEPARTMENT, Activity.RESULT_OK, shadowOf(sales).getResultIntent());
        top.onActivityResult(DepartmentStaffListPresenter.REQUEST_CODE_DEPARTMENT, Activity.RESULT_OK, shadowOf(boss).getResultIntent());
        // The top level, once it has the pick, posts it to the bus; the event can arrive later,
        // hence the wait.
        await(() -> !picked.isEmpty());
        assertEquals("李娜", picked.get(0).get(0).getName());
        assertEquals("2", picked.get(0).get(0).getId());
    }

    // the search bar finds colleagues by name
    @Test
    public void searchColleague() {
        Intent start = new Intent().putExtra(AbstractActivity.EXTRA, new DSelectOAReceiver(new ArrayList<>(), 1002, 1003, 2000, 3000, 4000));
        DepartmentStaffListActivity top = Robolectric.buildActivity(DepartmentStaffListActivity.class, start).setup().get();
        SearchBar bar = top.findViewById(R.id.searchBar);
        bar.getEditTextView().setText("王");
        // Firing the search editor action, not typing alone, is what opens the separate search
        // screen.
        bar.getEditTextView().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchDepartmentStaffActivity found = next(top, SearchDepartmentStaffActivity.class);
        await(() -> !rows(found).isEmpty());
        assertEquals("王强", ((CompanyContact) rows(found).get(0)).getName());
    }
}
