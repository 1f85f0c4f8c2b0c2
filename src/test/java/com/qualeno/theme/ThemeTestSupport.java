package com.qualeno.theme;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;

import butterknife.internal.DebouncingOnClickListener;

import com.obvilin.library.TabLayout;
import com.pelviza.router.Router;
import com.qualeno.account.main.entity.AccountEntity;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.alien.MainScreen;
import com.qualeno.alien.StandInServer;
import com.qualeno.alien.Root.MainActivity;
import com.qualeno.alien.StartedApp;
import com.qualeno.baseui.widget.EditTextWithDel;
import com.qualeno.find.Main.UserFragment;
import com.qualeno.newsmain.Main.NewsMainFragment;
import com.qualeno.newsmain.Main.NewsMainFragmentTest;
import com.qualeno.rpc.ApiClient;
import com.qualeno.search.ui.SearchNewsActivity;
import com.qualeno.stubserver.Store;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The seeded stand-in with the app pointed at it, and waiting for what a screen shows. */
public final class ThemeTestSupport {

    private ThemeTestSupport() {
    }

    /** The app as it started, on the seeded stand-in of the test (the StartedApp rule). */
    public static class StandIn extends StartedApp {

        @Override
        protected void before() throws InterruptedException {
            super.before();
            // ButterKnife lets one click through until the main looper runs its re-enable, which
            // the looper reset between tests may have dropped
            ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        }

        @Override
        protected void after() {
            MainScreen.close();
            AccountManager.getInstance().removeCurrentAccount();
            super.after();
        }

        public Store store() {
            return server.store();
        }

        /** A user signed in on the app as the account part keeps one. */
        public void signIn(String uid) {
            JSONObject user = new JSONObject();
            user.put("id", uid);
            user.put("uid", uid);
            user.put("token", "token-" + uid);
            server.store().insert("users", user);
            // Calls made signed out (earlier screens still refresh the account, a closed screen asks for a
            // guest session) are answered first: an answer that came back after the sign-in would sign
            // this user out again.
            StandInServer.settle();
            AccountEntity account = new AccountEntity();
            account.uid = uid;
            account.token = "token-" + uid;
            AccountManager.getInstance().init(RuntimeEnvironment.getApplication());
            AccountManager.getInstance().saveAccount("", account);
            ApiClient.getInstance().setHeaders(new HashMap<>(Collections.singletonMap("X-Ivanka-Token", account.token)));
        }
    }

    /**
     * Opens a URL through the app's router, with the route tables attached as the app attaches them,
     * and starts the activity it asks for as the system would.
     */
    public static Activity openRoute(String url) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Router.sharedRouter().open(url, app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            fail("no screen for " + url);
        }
        return MainScreen.open(intent);
    }

    /** The screen of this type that a tap started (past those started before it), started as the system would. */
    public static <A extends Activity> A started(Class<A> type) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = MainScreen.await(() -> {
            Intent intent = shadowOf(app).getNextStartedActivity();
            while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
                intent = shadowOf(app).getNextStartedActivity();
            }
            return intent;
        });
        return MainScreen.open(next);
    }

    /** The Me tab's header count of this id tapped, once it shows count. */
    public static void tapMeCount(int id, String count) throws Exception {
        View me = MainScreen.tab(RuntimeEnvironment.getApplication(), "我的", UserFragment.class).getView();
        await(() -> me.findViewById(id) != null
                && count.equals(((TextView) me.findViewById(id).findViewById(com.qualeno.find.R.id.itemCountTv)).getText().toString()));
        me.findViewById(id).performClick();
    }

    /** The screen the Me tab's menu row of this title opens, as a user taps it. */
    public static View fromMeMenu(String row, Class<? extends Activity> screen) throws Exception {
        return fromMeMenu(mainScreen(), row, screen);
    }

    /** The same from the main screen the user is on. */
    public static View fromMeMenu(MainActivity main, String row, Class<? extends Activity> screen) throws Exception {
        TabHost tabs = MainScreen.tapTab(main, "我的");
        View me = MainScreen.await(() -> {
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTab() + "11");
            return shown instanceof UserFragment ? shown.getView() : null;
        });
        await(() -> texts(me).stream().anyMatch(shown -> row.equals(shown.trim())));
        tap(me, row);
        return started(screen).getWindow().getDecorView();
    }

    /** The list of the theme page's (or column page's) tab at this index: 0 最新, 1 精选. */
    public static View tabPage(View page, int index) throws InterruptedException {
        ViewPager pages = page.findViewById(R.id.view_pager);
        return MainScreen.await(() -> pages.getAdapter() == null || pages.getAdapter().getCount() <= index ? null
                : ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(index).getView());
    }

    /** The search, opened by the News tab's search button, with the query searched and the results' tab of this title picked. */
    public static SearchNewsActivity searchFromNewsTab(String query, String tab) throws Exception {
        return searchFromNewsTab(mainScreen(), query, tab);
    }

    /** The same from the main screen the user is on. */
    public static SearchNewsActivity searchFromNewsTab(FragmentActivity main, String query, String tab) throws Exception {
        View news = page(main, NewsMainFragment.class);
        View button = news.findViewById(com.qualeno.newsmain.R.id.iconView);
        await(button::hasOnClickListeners);
        button.performClick();
        SearchNewsActivity search = started(SearchNewsActivity.class);
        search(search, query);
        selectTab(search, tab);
        return search;
    }

    /** The results' tab of this title picked. */
    public static void selectTab(SearchNewsActivity search, String tab) throws InterruptedException {
        TabLayout tabs = search.findViewById(com.qualeno.search.R.id.tabLayout);
        await(() -> tabs.getTabCount() > 0);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (tab.equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                tabs.getTabAt(i).select();
            }
        }
    }

    /** The query typed in the search box and sent with the keyboard's search key. */
    public static void search(SearchNewsActivity search, String query) {
        EditTextWithDel box = search.findViewById(com.qualeno.search.R.id.edt_query);
        box.setText(query);
        search.onEditorAction(box, EditorInfo.IME_ACTION_SEARCH, null);
    }

    /** A tap on the text shown under view, taken by the nearest view that listens for taps. */
    public static void tap(View view, String text) {
        View target = shown(view, text);
        if (target == null) {
            fail(text + " is not shown");
        }
        while (!target.hasOnClickListeners()) {
            target = (View) target.getParent();
        }
        target.performClick();
    }

    /** Whether the view shows inside its window, below the bar (a page's top bar), not under it or above it. */
    public static boolean belowBar(View view, View bar) {
        int[] at = new int[2];
        int[] barAt = new int[2];
        view.getLocationInWindow(at);
        bar.getLocationInWindow(barAt);
        return view.isShown() && at[1] >= barAt[1] + bar.getHeight() && at[1] + view.getHeight() <= view.getRootView().getHeight();
    }

    /** The view of this id in the list row that shows the text. */
    public static View inRow(View view, String text, int id) {
        View row = shown(view, text);
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(id);
    }

    private static View shown(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A News channel the stand-in then lists, selected for the user. */
    public static void addChannel(Store store, String key, String name, String uri) {
        JSONObject channel = new JSONObject();
        channel.put("key", key);
        channel.put("display_name", name);
        channel.put("uri", uri);
        channel.put("is_selected", true);
        store.insert("channels", channel);
    }

    /** The main screen as the app opens it (from the launcher), closed after the test. */
    public static MainActivity mainScreen() throws Exception {
        return MainScreen.launch(RuntimeEnvironment.getApplication());
    }

    /** The News tab, the main screen's first, with the channel of this title selected. */
    public static FragmentActivity openNewsTab(String channel) throws Exception {
        MainActivity activity = mainScreen();
        NewsMainFragment[] tab = new NewsMainFragment[1];
        await(() -> (tab[0] = (NewsMainFragment) activity.getSupportFragmentManager().findFragmentByTag("011")) != null
                && tab[0].getView() != null);
        NewsMainFragment fragment = tab[0];
        TabLayout tabs = fragment.getView().findViewById(com.qualeno.newsmain.R.id.tabLayout);
        await(() -> tabs.getTabCount() > 0);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (channel.equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                tabs.getTabAt(i).select();
            }
        }
        return activity;
    }

    /** The view of the page of this type, once it is shown. */
    public static <T extends Fragment> View page(FragmentActivity activity, Class<T> type) throws InterruptedException {
        await(() -> find(activity.getSupportFragmentManager(), type) != null
                && find(activity.getSupportFragmentManager(), type).getView() != null);
        return find(activity.getSupportFragmentManager(), type).getView();
    }

    /** Waits as the main screen's tests do (MainScreen.until): the main looper's due tasks, then its clock on. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        MainScreen.until(done);
    }

    /** The first fragment of this type under the manager, searched through child managers. */
    public static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T child = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The text of every shown TextView under view, in layout order. */
    public static List<String> texts(View view) {
        return NewsMainFragmentTest.texts(view);
    }
}
