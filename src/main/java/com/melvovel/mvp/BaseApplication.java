package com.melvovel.mvp;

import android.app.Activity;
import android.app.Application;

/**
 * The application the mvp classes read: the app's class names the screen a lost login opens.
 */
public abstract class BaseApplication extends Application {
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * @return the screen opened when the server reports the login token lost
     */
    public abstract Class<? extends Activity> getLoginCls();
}
