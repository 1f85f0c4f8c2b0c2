package com.qualeno.live.subview.ui;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.qualeno.alien.StartedApp;
import com.qualeno.global.callback.OnKeyChangeListener;
import com.qualeno.global.factory.ClassFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveSearchFragmentTest {

    @Rule
    public final StartedApp start = new StartedApp();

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

    private static Bundle query(String query) {
        Bundle bundle = new Bundle();
        bundle.putString("query", query);
        return bundle;
    }

    @Test
    public void searchingShowsTheMatchingLiveItemsAndANewQueryReplacesThem() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = ClassFactory.createFragment("liveSearch");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();

        // A word of an item's title finds it, as a word of its content does.
        ((OnKeyChangeListener) fragment).onKeyChange(query("纪要"));
        await(() -> text(root).contains("美联储会议纪要"));
        assertTrue(text(root), !text(root).contains("离岸人民币"));

        ((OnKeyChangeListener) fragment).onKeyChange(query("不存在的关键词"));
        await(() -> text(root).contains("没有找到相关快讯"));
        assertTrue(text(root), !text(root).contains("美联储会议纪要"));
    }
}
