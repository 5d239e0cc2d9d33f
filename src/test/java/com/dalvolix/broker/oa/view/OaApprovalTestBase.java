package com.dalvolix.broker.oa.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvolix.broker.JobTest;
import com.dalvolix.broker.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** What the OA approval job tests share: posting as another user, following an Intent, typing, picking. */
@Config(shadows = OaApprovalTestBase.TextLaterToast.class)
public abstract class OaApprovalTestBase extends JobTest {

    /** ToastUtil makes its toast without text and sets the text after, as Android allows; Robolectric's makeText needs one. */
    @Implements(Toast.class)
    public static class TextLaterToast extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            return ShadowToast.makeText(context, text == null ? "" : text, duration);
        }
    }

    /** Posts JSON to a path of the stand-in server as the user of the account; returns the reply's data. */
    static JsonObject post(String account, String path, String json) throws Exception {
        String base = System.getProperty("broker.server");
        JsonObject login = call(base + "/api/Common/Login", "{\"account\":\"" + account + "\",\"password\":\"" + PASSWORD_MD5 + "\"}");
        String token = login.getAsJsonObject("data").get("token").getAsString();
        JsonObject reply = call(base + path + "?token=" + token, json);
        assertEquals(reply.toString(), "200", reply.get("code").getAsString());
        return reply;
    }

    private static JsonObject call(String url, String json) throws Exception {
        String reply = new OkHttpClient().newCall(new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().body().string();
        return JsonParser.parseString(reply).getAsJsonObject();
    }

    /** The account submits an approval of the type with the info JSON to the approvers; returns its id. */
    static String submit(String account, int type, String info, String... approvers) throws Exception {
        post(account, "/api/Examine/CreateExamineV2", "{\"examineType\":" + type + ",\"info" + type + "\":" + info
                + ",\"picture\":\"\",\"acceptList\":[\"" + String.join("\",\"", approvers) + "\"],\"copyList\":[]}");
        List<JsonObject> all = server.table("approvals");
        return all.get(all.size() - 1).get("id").getAsString();
    }

    static JsonObject approval(String id) {
        return server.find("approvals", "id", id);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the toolbar's right text (send), past the click guard of a tap before. */
    static void send(Activity a) throws InterruptedException {
        Thread.sleep(600);
        click(a, R.id.tvRightText);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the row at the position of a list on screen. */
    static void tapRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 1920));
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position + " of " + (list.getAdapter() == null ? "no" : list.getAdapter().getItemCount()) + " rows", row);
        row.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** In the open type dialog (dialog_approval_handle_type), checks the row at the position and confirms. */
    static void pickType(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        tapRow(dialog.findViewById(R.id.recyclerView), position);
        dialog.findViewById(R.id.tvEnsure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** In the open wheel picker, turns the wheel to the position and confirms. */
    static void pickWheel(int position) {
        ViewGroup root = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(root, NumberPicker.class).setValue(position);
        click(root, "确定");
    }

    private static <V extends View> V find(View v, Class<V> kind) {
        if (kind.isInstance(v)) return kind.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), kind);
                if (found != null) return found;
            }
        return null;
    }

    private static boolean click(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            v.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return true;
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (click(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
