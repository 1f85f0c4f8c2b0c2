package com.qualeno.alien;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the server stand-in seeded from stubs/server/data (StandInServer
 * starts it and points the rpc.host setting at it), then the app as Android starts it, with
 * Robolectric as the device: the manifest's Application, then the launcher activity. It follows
 * the splash to the main screen and opens each tab as a user would, saving a PNG and the visible
 * text of every screen under target/start/. It only plays the host: it starts the activities the
 * app asks for and taps the tabs; the app's own classes do the rest.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi", shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class AppStart {

    private static final File OUT = new File("target/start");

    @Test
    public void start() throws Exception {
        OUT.mkdirs();
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = open(launcher);
        settle(1500);
        save(splash, "1-splash");

        Intent next = waitForNextActivity(splash, 15000);
        if (next == null) {
            throw new AssertionError("the splash opened no other screen");
        }
        Activity main = open(next);
        settle(4000);
        save(main, "2-main");

        TabHost tabHost = findTabHost(main.getWindow().getDecorView());
        if (tabHost == null) {
            return;
        }
        for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
            tabHost.getTabWidget().getChildTabViewAt(i).performClick();
            settle(3000);
            save(main, "3-tab" + i + "-" + tabTitle(tabHost, i));
        }
    }

    /** Starts the activity an intent names, the way the system would. */
    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /** Lets the app work for about ms: its threads run, its main-thread messages are handled. */
    private static void settle(long ms) throws InterruptedException {
        for (long waited = 0; waited < ms; waited += 10) {
            Thread.sleep(10);
            // the due messages, then the clock moves on (a scroll step re-posted at once would keep
            // idleFor from ever returning)
            for (int i = 0; i < 500 && isDue(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime()); i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
        }
    }

    private static boolean isDue(Duration next) {
        return !next.isZero() && next.toMillis() <= SystemClock.uptimeMillis();
    }

    private static Intent waitForNextActivity(Activity activity, long ms) throws InterruptedException {
        for (long waited = 0; waited < ms; waited += 100) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            settle(100);
        }
        return null;
    }

    private static void save(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        int width = decor.getResources().getDisplayMetrics().widthPixels;
        int height = decor.getResources().getDisplayMetrics().heightPixels;
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(OUT, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> lines = new ArrayList<>();
        collectText(decor, lines);
        Files.write(new File(OUT, name + ".txt").toPath(), lines, StandardCharsets.UTF_8);
        System.out.println("saved " + name + ": " + lines);
    }

    /** The text of every shown TextView, in layout order. */
    private static void collectText(View view, List<String> lines) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                lines.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), lines);
            }
        }
    }

    private static TabHost findTabHost(View view) {
        if (view instanceof TabHost) {
            return (TabHost) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TabHost found = findTabHost(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String tabTitle(TabHost tabHost, int index) {
        List<String> lines = new ArrayList<>();
        collectText(tabHost.getTabWidget().getChildTabViewAt(index), lines);
        return lines.isEmpty() ? "" : lines.get(0);
    }
}
