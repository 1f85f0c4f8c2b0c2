package com.qualeno.search.ui;

import static com.qualeno.theme.ThemeTestSupport.await;
import static com.qualeno.theme.ThemeTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.alien.MainScreen;
import com.qualeno.alien.RealTabHost;
import com.qualeno.search.R;
import com.qualeno.alien.Root.MainActivity;
import com.qualeno.member.fragment.MemberGoldFragment;
import com.qualeno.theme.ThemeTestSupport;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The VIP content by asset category: the all-categories board, then the category's page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp", shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class VipCategoryActivityTest {

    @Rule
    public final ThemeTestSupport.StandIn server = new ThemeTestSupport.StandIn();

    @Test
    public void aCategoryPickedOnTheBoardOpensItsChannelWithThatCategorysContent() throws Exception {
        MainActivity main = ThemeTestSupport.mainScreen();

        // The board: the filter button of the member tab's gold page, each root with its categories.
        MainScreen.tapTab(main, "会员");
        View[] filter = new View[1];
        await(() -> {
            MemberGoldFragment gold = ThemeTestSupport.find(main.getSupportFragmentManager(), MemberGoldFragment.class);
            filter[0] = gold == null || gold.getView() == null ? null : gold.getView().findViewById(com.qualeno.member.R.id.tabFilter);
            return filter[0] != null && filter[0].hasOnClickListeners();
        });
        filter[0].performClick();
        View content = main.findViewById(android.R.id.content);
        View[] board = new View[1];
        await(() -> (board[0] = (View) content.getTag(R.id.tag_vip_category)) != null
                && texts(board[0]).contains("A股") && texts(board[0]).contains("黄金"));
        assertTrue(texts(board[0]).containsAll(Arrays.asList("股票", "港股", "商品")));
        View cell = find(board[0], "A股");
        while (!(cell.getParent() instanceof RecyclerView)) {
            cell = (View) cell.getParent();
        }
        cell.performClick();

        // The category's channel, among the root channels, lists what carries its tag.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VipCategoryActivity.class.getName(), next.getComponent().getClassName());
        VipCategoryActivity page = Robolectric.buildActivity(VipCategoryActivity.class, next).setup().get();
        View shown = page.getWindow().getDecorView();
        await(() -> texts(shown).contains("盘后复盘：成交额连续三日破万亿"));
        assertFalse(texts(shown).contains("黄金早知道：美联储议息前市场观望"));
        assertTrue(texts(shown).containsAll(Arrays.asList("股票", "商品")));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
