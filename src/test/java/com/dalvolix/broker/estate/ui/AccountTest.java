/*
 * Exercises the account screens against the server's users records: login, password recovery by
 * text-message code, password change, profile editing and switching the hidden call number. Small
 * helpers type into fields, wait for a started activity and fetch a user record by account. The
 * two tests that change a password write PASSWORD_MD5 back at the end, so the account signs in as
 * before for later tests.
 */
package com.dalvolix.broker.estate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvolix.broker.JobTest;
import com.dalvolix.broker.MyApplication;
import com.dalvolix.broker.R;
import com.dalvolix.broker.main.view.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account jobs: log in, forgotten and changed password, profile, secret number. */
public class AccountTest extends JobTest {

    static void type(Activity ui, int id, String text) {
        ((EditText) ui.findViewById(id)).setText(text);
    }

    /**
     * Polls with peek, which leaves the intent queued, until the activity has started another one,
     * then takes it with get. Taking it removes it, so a later call waits for the next start
     * instead of seeing the same intent again.
     */
    static Intent started(Activity ui) {
        await(() -> shadowOf(ui).peekNextStartedActivity() != null);
        return shadowOf(ui).getNextStartedActivity();
    }

    /**
     * Returns the record the server holds, so addProperty on it changes the server's data; the
     * password restores and the bindMobile setup below rely on that.
     */
    private static JsonObject user(String account) {
        return server.find("users", "account", account);
    }

    // phone and password, then the home screen; the token and IM account are kept
    @Test
    public void logInOpensHome() throws Exception {
        LoginUI ui = Robolectric.buildActivity(LoginUI.class).setup().get();
        ui.findViewById(R.id.btnLogin).performClick();
        // With both fields empty, the first tap only shows the phone prompt.
        assertTrue(ShadowToast.showedToast("请输入手机号"));
        Thread.sleep(600); // the click guard drops a second tap within 500 ms
        type(ui, R.id.etPhone, "13800000002");
        type(ui, R.id.etPass, "123456");
        ui.findViewById(R.id.btnLogin).performClick();
        assertEquals(MainActivity.class.getName(), started(ui).getComponent().getClassName());
        // The IM id and token from the login are kept on the application's login info; the server
        // must map that token back to user 2.
        assertEquals("im_lina", MyApplication.Companion.getLoginInfo().getImId());
        assertEquals("2", server.tokens.get(MyApplication.Companion.getLoginInfo().getToken()));
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginUI ui = Robolectric.buildActivity(LoginUI.class).setup().get();
        type(ui, R.id.etPhone, "13800000002");
        type(ui, R.id.etPass, "654321");
        ui.findViewById(R.id.btnLogin).performClick();
        // The wait needs this exact server message as the latest toast, so a different text from
        // the screen would time out the test.
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login must not start any screen.
        assertTrue(shadowOf(ui).peekNextStartedActivity() == null);
    }

    // a text-message code and a new password
    @Test
    public void forgottenPasswordIsReplaced() {
        LoginUI login = Robolectric.buildActivity(LoginUI.class).setup().get();
        login.findViewById(R.id.btnForgetPass).performClick();
        // The forgotten-password screen is built from the intent that the login screen's button
        // started.
        ForgetPassUI ui = Robolectric.buildActivity(ForgetPassUI.class, started(login)).setup().get();
        type(ui, R.id.etPhone, "13800000003");
        ui.findViewById(R.id.btnSendCode).performClick();
        // The server records each code it sends under the phone number. The wait needs both that
        // entry and the confirmation toast, and the recorded code is then typed in as a user
        // would.
        await(() -> server.sentCodes.containsKey("13800000003") && "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(ui, R.id.etCode, server.sentCodes.get("13800000003"));
        type(ui, R.id.etPass, "654321");
        ui.findViewById(R.id.btnSubmit).performClick();
        await(ui::isFinishing);
        // The stored password must equal a fixed hex string expected for the new password; the
        // next line writes PASSWORD_MD5 back so other tests can still sign in as 13800000003.
        assertEquals("c3a5d5e3db1f84500ea96e43e1d80fe1", user("13800000003").get("password").getAsString());
        user("13800000003").addProperty("password", PASSWORD_MD5);
    }

    // old and new password, then back to login
    @Test
    public void passwordIsChanged() throws Exception {
        signIn("13800000003");
        ResetPassUI ui = Robolectric.buildActivity(ResetPassUI.class).setup().get();
        type(ui, R.id.etOldPass, "123456");
        type(ui, R.id.etNewPass1, "654321");
        type(ui, R.id.etNewPass2, "654322");
        ui.findViewById(R.id.btnSubmit).performClick();
        // New passwords that do not match stop the submit with this toast.
        assertTrue(ShadowToast.showedToast("2次输入的密码不一致"));
        // Waits out the click guard noted in logInOpensHome, so the second submit tap is not
        // dropped.
        Thread.sleep(600);
        type(ui, R.id.etNewPass2, "654321");
        ui.findViewById(R.id.btnSubmit).performClick();
        // A successful change sends the user back to the login screen.
        assertEquals(LoginUI.class.getName(), started(ui).getComponent().getClassName());
        // Both password tests set the same new password, so the stored value matches the one after
        // the reset above; it is restored on the next line.
        assertEquals("c3a5d5e3db1f84500ea96e43e1d80fe1", user("13800000003").get("password").getAsString());
        user("13800000003").addProperty("password", PASSWORD_MD5);
    }

    // the profile shows the user; the nickname is edited and saved
    @Test
    public void nicknameIsEdited() throws Exception {
        signIn("13800000002");
        PersonalDataUI ui = Robolectric.buildActivity(PersonalDataUI.class).setup().get();
        // The profile fills in after the user loads, so the name is awaited instead of read at
        // once.
        await(() -> "李娜".contentEquals(((TextView) ui.findViewById(R.id.tvName)).getText()));
        ui.findViewById(R.id.btnNickName).performClick();
        EditUserUI edit = Robolectric.buildActivity(EditUserUI.class, started(ui)).setup().get();
        assertEquals("娜娜", ((EditText) edit.findViewById(R.id.etContent)).getText().toString());
        type(edit, R.id.etContent, "小娜");
        // The right-hand title text acts as the save button of the editor.
        edit.getRightText().performClick();
        await(edit::isFinishing);
        assertEquals("小娜", user("13800000002").get("nickName").getAsString());
        // Besides the server record, the profile screen itself must come to show the new nickname
        // after the editor closes.
        await(() -> "小娜".contentEquals(((TextView) ui.findViewById(R.id.tvNickName)).getText()));
        // a business circle of a district is picked; the profile names it
        ui.findViewById(R.id.btnStoreCircle).performClick();
        StoreCircleUI circles = Robolectric.buildActivity(StoreCircleUI.class, started(ui)).setup().get();
        // The area list must be visible before its rows can be tapped.
        await(() -> circles.findViewById(R.id.areaRecycler).getVisibility() == android.view.View.VISIBLE);
        // Row 1 of the areas, then row 0 of that area's circles; the profile must then name 西单 and
        // the user must hold 1201 as centerAreaIds.
        EstateScreens.tapRow(circles.findViewById(R.id.areaRecycler), 1);
        EstateScreens.tapRow(circles.findViewById(R.id.storeRecycler), 0);
        circles.getRightText().performClick();
        await(() -> "西单".contentEquals(((TextView) ui.findViewById(R.id.tvShopCircle)).getText()));
        assertEquals("1201", user("13800000002").get("centerAreaIds").getAsString());
    }

    // the hidden number moves from the mobile to the landline
    @Test
    public void secretNumberIsSwitched() throws Exception {
        signIn("13800000001");
        // The bound number is set on the server record before the screen is built, so it opens
        // with the mobile marked as bound.
        user("13800000001").addProperty("bindMobile", "13800000001");
        SwitchingSecretNumberUI ui = Robolectric.buildActivity(SwitchingSecretNumberUI.class).setup().get();
        await(() -> "13800000001".contentEquals(((TextView) ui.findViewById(R.id.etPhone2)).getText()));
        assertEquals("手机电话(当前绑定)", ((TextView) ui.findViewById(R.id.tvPhone)).getText().toString());
        ui.findViewById(R.id.btnSubmit).performClick();
        // The confirm button of the confirmation dialog performs the switch.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        await(() -> "固定电话(当前绑定)".contentEquals(((TextView) ui.findViewById(R.id.tvPhone3)).getText()));
        // After the switch, the user's bindMobile must equal the landline field of the same
        // record.
        assertEquals(user("13800000001").get("landline").getAsString(), user("13800000001").get("bindMobile").getAsString());
    }
}
