// Stand-in for the JPush SDK entry point (an outside push service): init registers this install
// under a registration id kept in the app's preferences and hands it to the app's
// JPushMessageReceiver subclasses named in the manifest, as the push service would.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.util.UUID;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPushInterface {

    public static void init(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
        String registrationId = preferences.getString("registrationId", null);
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            preferences.edit().putString("registrationId", registrationId).apply();
        }
        try {
            ActivityInfo[] receivers = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS).receivers;
            for (ActivityInfo receiver : receivers == null ? new ActivityInfo[0] : receivers) {
                register(receiver.name, context, registrationId);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void register(String receiver, Context context, String registrationId) {
        try {
            Class<?> type = Class.forName(receiver);
            if (JPushMessageReceiver.class.isAssignableFrom(type)) {
                ((JPushMessageReceiver) type.newInstance()).onRegister(context, registrationId);
            }
        } catch (ReflectiveOperationException e) {
            // a receiver that is not in this build
        }
    }

    /** The alias is a push-server setting; with no push server it has nothing to change. */
    public static void setAlias(Context context, int sequence, String alias) {
    }
}
