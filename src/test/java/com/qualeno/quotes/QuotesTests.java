package com.qualeno.quotes;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.qualeno.alien.Root.MainActivity;
import com.qualeno.alien.Root.SplashActivity;
import com.qualeno.alien.StandInServer;
import com.qualeno.quotes.activity.QuotesSearchActivity;
import com.qualeno.baseui.manager.ActivityStack;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the quotes tests share: a security as the server stand-in keeps it, waiting for the app's
 * answers while the main looper runs, and the text a screen shows.
 */
public final class QuotesTests {

    private QuotesTests() {
    }

    /** A security of "stocks": its price is 100 plus its change, which is also its change rate. */
    public static JSONObject stock(String code, String name, String market, double change) {
        JSONObject stock = new JSONObject();
        stock.put("prod_code", code);
        stock.put("prod_name", name);
        stock.put("market_type", market);
        stock.put("securities_type", "stock");
        stock.put("last_px", 100 + change);
        stock.put("px_change", change);
        stock.put("px_change_rate", change);
        stock.put("price_precision", 2);
        return stock;
    }

    /**
     * Runs the main looper, its clock moving on as time passes, until done holds; fails after ten
     * seconds.
     */
    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no " + what + " in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** The text of every shown TextView under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The shown text view under view whose text this is, or null. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the view, that is the nearest of it and its parents that takes taps. */
    public static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The first view of the type under view, depth first, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays a screen out at 480 x 1600 pixels, as a frame would. */
    public static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
    }

    /**
     * The Quotes tab as a user reaches it: the launcher, the main screen it leads to, then the tab
     * titled 行情 tapped. Needs the framework's TabHost (@Config shadows RealTabHost and its Spec).
     */
    public static QuotesMainFragment openQuotesTab(Application app) throws Exception {
        open(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Intent[] main = new Intent[1];
        await("the main screen", () -> {
            Intent started = shadowOf(app).getNextStartedActivity();
            while (started != null && !MainActivity.class.getName().equals(started.getComponent().getClassName())) {
                started = shadowOf(app).getNextStartedActivity();
            }
            main[0] = started;
            return started != null;
        });
        MainActivity screen = open(MainActivity.class, main[0]);
        TabHost tabs = screen.findViewById(android.R.id.tabhost);
        for (int i = 0; i < tabs.getTabWidget().getTabCount(); i++) {
            if (texts(tabs.getTabWidget().getChildTabViewAt(i)).contains("行情")) {
                tabs.getTabWidget().getChildTabViewAt(i).performClick();
            }
        }
        QuotesMainFragment[] tab = new QuotesMainFragment[1];
        await("the Quotes tab", () -> {
            for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof QuotesMainFragment && fragment.isVisible()) {
                    tab[0] = (QuotesMainFragment) fragment;
                }
            }
            return tab[0] != null;
        });
        return tab[0];
    }

    /** The page of the Quotes tab's channel pager that is of the type, once it is made. */
    public static <F extends Fragment> F page(QuotesMainFragment tab, Class<F> type) throws InterruptedException {
        List<F> found = new ArrayList<>();
        await("the page " + type.getSimpleName(), () -> {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (type.isInstance(page) && page.getView() != null) {
                    found.add(type.cast(page));
                }
            }
            return !found.isEmpty();
        });
        return found.get(0);
    }

    /**
     * The screen a search result opens, as a user reaches it: the Quotes tab, its search icon, the
     * query typed, then the result row showing name tapped.
     */
    public static Intent searchAndTap(Application app, String query, String name) throws Exception {
        QuotesMainFragment tab = openQuotesTab(app);
        tab.requireView().findViewById(R.id.icon_search).performClick();
        QuotesSearchActivity search = open(QuotesSearchActivity.class, shadowOf(app).getNextStartedActivity());
        ((TextView) search.findViewById(R.id.edt_query)).setText(query);
        View results = search.findViewById(R.id.rl_date_view);
        View[] row = new View[1];
        await("the result " + name, () -> {
            layout(search.getWindow().getDecorView());
            RecyclerView list = find(results, RecyclerView.class);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(name)) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        row[0].performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** Starts a screen as the system would (created, started, resumed), for closeScreens. */
    public static <A extends Activity> A open(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    public static <A extends Activity> A open(Class<A> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * Destroys the screens the test opened while its looper still runs, so that their presenters
     * stop polling and no later test finds them in the app's activity stack.
     */
    public static void closeScreens() {
        StandInServer.settle();
        for (ActivityController<?> controller : OPENED) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // a screen that finished itself is past these steps
            }
        }
        OPENED.clear();
        ActivityStack.getInstance().finishAll();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
