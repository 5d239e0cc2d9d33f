/*
 * Tests the Mine tab: the signed-in user's profile fields, the links to account screens, and
 * editing personal info. The edit test checks that an empty name is refused with a toast, then
 * saves new details and checks the user record in the fake server.
 */
package com.dalvolix.broker.main.view.mine;

import static com.dalvolix.broker.main.view.MainActivityTest.home;
import static com.dalvolix.broker.main.view.MainActivityTest.shown;
import static com.dalvolix.broker.main.view.MainActivityTest.started;
import static com.dalvolix.broker.main.view.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.dalvolix.broker.JobTest;
import com.dalvolix.broker.R;
import com.dalvolix.broker.estate.ui.ResetPassUI;
import com.dalvolix.broker.estate.ui.StoreRecruitmentUI;
import com.dalvolix.broker.estate.ui.SwitchingSecretNumberUI;
import com.dalvolix.broker.main.view.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The Mine tab: my profile and account links, editing my info. */
public class MineFragmentTest extends JobTest {

    @Test
    public void profileAndLinks() throws Exception {
        signIn("13800000001");
        MainActivity main = home(3);
        View tab = shown(main).getView();
        // The profile is loaded by a request, so the test waits for the name before checking the
        // other fields.
        await(() -> "张伟".equals(text(tab, R.id.tvUserName)));
        assertEquals("销售经理", text(tab, R.id.tvJob));
        assertEquals("13800000001", text(tab, R.id.tvPhone));
        // Each started() call consumes its intent, so each link is checked against its own screen.
        tab.findViewById(R.id.tvMyData).performClick();
        assertEquals(UserInfoActivity.class.getName(), started(main));
        tab.findViewById(R.id.tvModifyPwd).performClick();
        assertEquals(ResetPassUI.class.getName(), started(main));
        tab.findViewById(R.id.tvSwitching).performClick();
        assertEquals(SwitchingSecretNumberUI.class.getName(), started(main));
        tab.findViewById(R.id.tvStoreRecruitment).performClick();
        assertEquals(StoreRecruitmentUI.class.getName(), started(main));
    }

    // my details are shown, changed and saved; a name is required
    @Test
    public void editMyInfo() throws Exception {
        signIn("13800000003");
        MainActivity main = home(3);
        shown(main).getView().findViewById(R.id.tvMyData).performClick();
        // Builds the info screen from the intent that home started, so it gets whatever extras
        // home put on it.
        UserInfoActivity ui = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        EditText name = ui.findViewById(R.id.etName);
        // The form fills in after loading, so the test waits for the seeded name.
        await(() -> "王强".equals(name.getText().toString()));
        assertEquals("男", text(ui.getWindow().getDecorView(), R.id.tvSex));
        name.setText("");
        ui.findViewById(R.id.tvSave).performClick();
        // The toast for an empty name is checked right after the tap.
        assertTrue(ShadowToast.showedToast("请输入姓名"));
        Thread.sleep(600);
        name.setText("王强强");
        ((EditText) ui.findViewById(R.id.etWeChat)).setText("wq-new");
        ui.findViewById(R.id.tvSave).performClick();
        // The save goes to the fake server's user record. That record changes asynchronously, so
        // the test waits for the new name.
        JsonObject user = server.find("users", "account", "13800000003");
        await(() -> "王强强".equals(user.get("realName").getAsString()));
        assertEquals("wq-new", user.get("weChat").getAsString());
        // The gender was not edited, so it stays 1, the value shown as 男 above.
        assertEquals(1, user.get("gender").getAsInt());
        // Puts the seeded name back for the tests that follow.
        user.addProperty("realName", "王强");
    }
}
