package com.dalvolix.broker.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.dalvolix.broker.JobTest;
import com.dalvolix.broker.estate.bean.LoginBean;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.robolectric.Robolectric;

/** What the chat tests share: the chat sign-in as LoginUI does it, and finding what a user taps. */
public abstract class ChatScreens extends JobTest {

    /** Signs in to the back end and to the chat SDK, keeping the IM account under "imId" as LoginUI does. */
    protected static LoginBean.LoginInfo chatSignIn(String account) throws Exception {
        LoginBean.LoginInfo info = signIn(account);
        NimUIKit.login(new LoginInfo(info.getImId(), info.getImToken()), null);
        SPUtils.getInstance().put("imId", info.getImId());
        return info;
    }

    /** Builds the screen that the given one started last, from that very Intent. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        shadowOf(Looper.getMainLooper()).idle();
        return JobTest.next(from, cls);
    }

    /** The first view of the given class under root. */
    public static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) return cls.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row of the list that shows text. */
    public static View row(RecyclerView list, String text) {
        await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return rowOf(list, text) != null;
        });
        return rowOf(list, text);
    }

    /** The row of the list that shows text now, or null. */
    protected static View rowOf(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }
}
