package com.qualeno.alien;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.qualeno.alien.Root.MainActivity;
import com.qualeno.baseui.manager.ActivityStack;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * The main screen as a user reaches it: the launcher, the splash, then the main screen and the tab
 * tapped by its title. A test that uses it runs the framework's TabHost (@Config shadows RealTabHost
 * and its Spec) and calls close() after.
 */
public final class MainScreen {

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private MainScreen() {
    }

    /**
     * Starts the activity an intent names, as the system would. Making it visible idles the main
     * looper, which never ends while an animation of it re-posts its step at once (a list's
     * pull-to-refresh scroller, until the clock moves): past half a second the clock moves on in
     * small steps meanwhile, as it does on a device.
     */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A open(Intent intent) throws ClassNotFoundException {
        Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
        ActivityController<A> screen = Robolectric.buildActivity(type, intent);
        Thread clock = new Thread(() -> {
            try {
                Thread.sleep(500);
                while (true) {
                    ShadowSystemClock.advanceBy(Duration.ofMillis(10));
                    Thread.sleep(10);
                }
            } catch (InterruptedException opened) {
                // the screen is up
            }
        });
        clock.start();
        try {
            screen.setup();
        } finally {
            clock.interrupt();
            try {
                clock.join();
            } catch (InterruptedException stopped) {
                Thread.currentThread().interrupt();
            }
        }
        OPENED.add(screen);
        return screen.get();
    }

    /** The launcher's screen, then the main screen it leads to. */
    public static MainActivity launch(Application app) throws Exception {
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return open(await(() -> {
            Intent started = shadowOf(app).getNextStartedActivity();
            while (started != null && !MainActivity.class.getName().equals(started.getComponent().getClassName())) {
                started = shadowOf(app).getNextStartedActivity();
            }
            return started;
        }));
    }

    /** The main screen with the tab of this title tapped, and that tab's fragment once its view is made. */
    public static <F extends Fragment> F tab(Application app, String title, Class<F> type) throws Exception {
        MainActivity main = launch(app);
        TabHost tabs = tapTab(main, title);
        return await(() -> {
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTab() + "11");
            return type.isInstance(shown) && shown.getView() != null ? type.cast(shown) : null;
        });
    }

    /** Taps the main screen's tab of this title, as a user does; the tab host is handed back. */
    public static TabHost tapTab(MainActivity main, String title) {
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        for (int i = 0; i < tabs.getTabWidget().getTabCount(); i++) {
            TextView name = tabs.getTabWidget().getChildTabViewAt(i).findViewById(R.id.tab_text);
            if (title.contentEquals(name.getText())) {
                tabs.getTabWidget().getChildTabViewAt(i).performClick();
            }
        }
        return tabs;
    }

    /** 10 ms of the main thread at a time (its due messages, then its clock moves on) until found is there. */
    public static <T> T await(Supplier<T> found) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        T value;
        while ((value = found.get()) == null) {
            if (System.currentTimeMillis() > end) {
                fail("not there in time");
            }
            StandInServer.runDueTasks();
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        return value;
    }

    /** The same for a condition: a wait on the looper that an animation re-posting itself at once (pull to refresh) does not hold up. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        await(() -> done.getAsBoolean() ? true : null);
    }

    /**
     * Closes the screens opened, as a user leaving them, once the app's calls in flight are answered:
     * an answer that came after would reach a screen whose views are gone.
     */
    public static void close() {
        StandInServer.settle();
        for (ActivityController<?> screen : OPENED) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException finishedItself) {
                // a screen that finished itself is past these steps
            }
        }
        OPENED.clear();
        ActivityStack.getInstance().finishAll();
    }
}
