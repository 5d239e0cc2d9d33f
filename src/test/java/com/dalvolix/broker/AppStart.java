/*
 * Starts the app's launcher screen under Robolectric against a stub server, prints the texts that
 * are showing, and saves a picture of the screen to target/start.png. startServer runs before the
 * test, so broker.server is set before any activity is built. start then resolves the launcher
 * from the manifest and builds it through setup. It prints and draws the decor view, then prints
 * and draws each dialog that is still showing, centred over a dim layer.
 */
package com.dalvolix.broker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import com.dalvolix.broker.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command (mvn -B -q test -Dtest=AppStart): starts stubs/server in this JVM (unless
 * -Dbroker.server names one already running), opens the manifest's launcher as the system does,
 * prints the texts on the screen and its dialogs, and draws it into target/start.png. Not a suite test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @BeforeClass
    public static void startServer() throws Exception {
        // An address already in broker.server means a server is running, so none is started;
        // otherwise the StubServer listens on broker.port, and Integer.getInteger gives 0 when
        // that property is unset or not a number.
        if (System.getProperty("broker.server") == null)
            System.setProperty("broker.server", new StubServer().start(Integer.getInteger("broker.port", 0)));
    }

    @Test
    public void start() throws Exception {
        // The launch Intent comes from the package manager as it does for a tap on the launcher
        // icon; a manifest without a launcher gives null here, and the next line then fails.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(launch.getComponent(), PackageManager.GET_META_DATA);
        @SuppressWarnings("unchecked")
        Activity screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(info.name), launch).setup().get();
        System.out.println("stubs/server: " + System.getProperty("broker.server"));
        System.out.println("screen: " + info.name);
        View decor = screen.getWindow().getDecorView();
        // The qualifiers give a 360dp by 640dp screen at density 2, so the bitmap takes the
        // decor's pixel size, which is the window's.
        int width = decor.getWidth(), height = decor.getHeight();
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        print(decor);
        decor.draw(canvas);
        // getShownDialogs also lists dialogs that were dismissed, so those are skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) continue;
            System.out.println("dialog:");
            View d = dialog.getWindow().getDecorView();
            // A dialog's decor view is sized here at most to the screen, and then laid out so that
            // getWidth and getHeight below hold its real size.
            d.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            d.layout(0, 0, d.getMeasuredWidth(), d.getMeasuredHeight());
            print(d);
            // The dim covers everything drawn so far, earlier dialogs included, so each later
            // dialog sits on one more dim layer.
            canvas.drawColor(Color.argb(128, 0, 0, 0)); // the dim behind a dialog
            canvas.save();
            // Centres the dialog: a 600-pixel-wide dialog on a 720-pixel screen starts 60 pixels
            // in; save and restore keep this shift off the next dialog.
            canvas.translate((width - d.getWidth()) / 2f, (height - d.getHeight()) / 2f);
            d.draw(canvas);
            canvas.restore();
        }
        // The path is relative to the working directory, and the target directory must exist or
        // FileOutputStream throws.
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/start.png (" + width + "x" + height + ")");
    }

    /** Prints the text of each shown TextView (buttons too) under view, in screen order. */
    private static void print(View view) {
        // isShown is false when this view or any ancestor is hidden, so the whole subtree is
        // skipped.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        // Children are visited depth-first in index order, which gives the order in which texts
        // are printed.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
