/*
 * Finds the launcher activity by resolving the package's launch intent, builds it, and lets queued
 * main-looper work run before reading the screen. The decor view is drawn into a bitmap of its own
 * size. Each other window root is then printed and drawn centred over a dimming layer, and print
 * walks each view tree depth first.
 */
package com.mirevio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.garteza.util.SpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import server.DownloadServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app under Robolectric, its host here, from its launcher intent, as the host
 * would, with the ROM list pointed at the download server's replacement. Prints the texts on screen
 * and writes target/launch.png. Run it with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        // The preference is written before the activity is built, so its first ROM request goes to
        // the local download server.
        SpHelper.setSp("Setting", "RomUrl", DownloadServer.start() + "psp/rom.json");
        Context context = RuntimeEnvironment.getApplication();
        // Resolving the launch intent picks the activity the manifest marks as launcher, as a
        // device would, instead of naming a class here.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // Runs work already posted to the main looper, so its effects are on screen before the
        // capture.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a width or height of 0 would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        System.out.println("Screen " + activity.getClass().getSimpleName() + ":");
        print(screen);
        screen.draw(canvas);
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root == screen) continue;
            // Any other window (the user note) is a dialog, centred over the dimmed screen.
            System.out.println("Window " + name + ":");
            print(root);
            // Each extra window first darkens everything drawn so far with translucent black and
            // is then drawn centred. For a 1080-wide screen and a 960-wide dialog, the x offset is
            // (1080 − 960) / 2 = 60.
            canvas.drawColor(Color.argb(120, 0, 0, 0));
            canvas.save();
            canvas.translate((screen.getWidth() - root.getWidth()) / 2f, (screen.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        // The target directory must already exist, or FileOutputStream throws.
        try (OutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/launch.png");
    }

    private static void print(View view) {
        // An invisible or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Only TextViews that hold text are printed, so buttons and labels appear and empty fields
        // don't; children are printed in layout order.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
