package com.qualeno.live.subview.ui;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.pelviza.router.Router;
import com.qualeno.alien.StartedApp;
import com.qualeno.baseui.widget.EditTextWithDel;
import com.qualeno.global.widget2.RecycledViewPoolManager;
import com.qualeno.search.ui.SearchNewsActivity;
import com.qualeno.theme.ThemeTestSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LiveSearchFragmentTest {

    @Rule
    public final StartedApp start = new StartedApp();

    private ActivityController<SearchNewsActivity> screen;

    @Before
    public void freshRowPool() {
        // The lists share a process-wide pool of rows: rows an earlier test's screen made would go to these.
        ReflectionHelpers.setStaticField(RecycledViewPoolManager.class, "instance", null);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("not shown in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static String text(View view) {
        List<String> out = new ArrayList<>();
        texts(view, out);
        return String.join("|", out);
    }

    @After
    public void closeSearch() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    /** The query typed into the search box, then the keyboard's search key. */
    private static void search(SearchNewsActivity search, String query) {
        EditTextWithDel box = search.findViewById(com.qualeno.search.R.id.edt_query);
        box.setText(query);
        search.onEditorAction(box, EditorInfo.IME_ACTION_SEARCH, null);
    }

    @Test
    public void searchingShowsTheMatchingLiveItemsAndANewQueryReplacesThem() throws Exception {
        // The search at its live news tab, as the app maps wscn://qualeno.com/search/fragment/live.
        Router.sharedRouter().open("wscn://qualeno.com/search/fragment/live", start.app);
        screen = Robolectric.buildActivity(SearchNewsActivity.class, shadowOf(start.app).getNextStartedActivity()).setup();
        search(screen.get(), "人民币");
        View root = ThemeTestSupport.page(screen.get(), LiveSearchFragment.class);

        await(() -> text(root).contains("离岸人民币兑美元升破7.20关口"));
        assertTrue(text(root), !text(root).contains("美联储"));

        search(screen.get(), "不存在的关键词");
        await(() -> text(root).contains("没有找到相关快讯"));
        assertTrue(text(root), !text(root).contains("离岸人民币"));
    }
}
