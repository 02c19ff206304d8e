/*
 * main hands the nested Host class to JUnit so that Robolectric's runner builds the Android
 * environment, and Host does the work in one method. It starts the launcher activity found through
 * the package manager and advances the main looper so start-up work can run. It then gathers the
 * activity's window root and every other root the window manager holds. Each root is drawn at its
 * screen position onto one bitmap and its visible texts are written under a header, before the
 * bitmap is encoded as PNG.
 */
package com.pelrevel.saatsurveer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README: mvn -B test-compile exec:exec@start): hosts the app under Robolectric as a device starts it,
 * the Application and then the launcher activity that the manifest names, and writes what the screen shows to
 * target/start/screen.txt (its visible texts, window by window, in order) and target/start/screen.png. It is no
 * test: it checks nothing.
 */
public final class AppStart {
    public static void main(String[] args) {
        JUnitCore.runClasses(Host.class).getFailures().forEach(f -> System.err.println(f.getTrace()));
        // The exit status is 0 even when Host fails, and System.exit ends the JVM even if threads
        // are still running.
        System.exit(0);
    }

    /**
     * NATIVE graphics make draw() produce real pixels. 360 by 640 dp at xhdpi, a density of 2,
     * gives a 720 by 1280 pixel screen.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Host {
        @Test
        public void start() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // Twenty rounds advance the looper clock by 2 s in all, while the 50 ms real sleeps
            // give background threads time to post their results.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            File dir = new File("target/start");
            dir.mkdirs();
            WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
            View base = activity.getWindow().getDecorView();
            // The decor view comes first, then the other roots, such as dialogs and popups, in the
            // window manager's order. The decor is skipped by identity so it is not drawn twice.
            List<View> roots = new ArrayList<>(Collections.singletonList(base));
            for (String name : windows.getViewRootNames()) {
                if (windows.getRootView(name) != base) roots.add(windows.getRootView(name));
            }
            // The bitmap takes the decor view's size, so any part of a root drawn beyond it is
            // clipped.
            Bitmap bitmap = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            try (PrintWriter texts = new PrintWriter(new File(dir, "screen.txt"), "UTF-8")) {
                for (View root : roots) {
                    int[] at = new int[2];
                    root.getLocationOnScreen(at);
                    // Translating to the root's screen location puts a dialog where it shows, and
                    // restore removes the offset before the next root.
                    canvas.save();
                    canvas.translate(at[0], at[1]);
                    root.draw(canvas);
                    canvas.restore();
                    // For a window root this prints its WindowManager.LayoutParams, which tell one
                    // window from another in the text file.
                    texts.println("== " + root.getRootView().getLayoutParams());
                    printTexts(root, texts);
                }
            }
            try (OutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("start: wrote " + new File(dir, "screen.txt").getAbsolutePath() + " and screen.png");
        }

        /**
         * Walks the tree depth first in child order. isShown is false when the view or any
         * ancestor is hidden, so a hidden subtree is skipped whole. Buttons print too, since they
         * extend TextView.
         */
        private static void printTexts(View view, PrintWriter out) {
            if (!view.isShown()) return;
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.println(((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i), out);
            }
        }
    }
}
