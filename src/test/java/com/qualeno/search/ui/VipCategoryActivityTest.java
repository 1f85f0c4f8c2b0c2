/*
 * Checks that tapping a row's asset tag on the member tab's gold page opens VipCategoryActivity
 * with that category's content. The StandIn rule supplies the server. The test opens the main
 * screen, taps the 会员 tab, and waits until the gold fragment's view holds the tag text with a
 * nonzero height, so that the tap hits a laid-out view. It then expects the stock headline but not
 * the gold one, along with the root channel names 股票 and 商品.
 */
package com.qualeno.search.ui;

import static com.qualeno.theme.ThemeTestSupport.await;
import static com.qualeno.theme.ThemeTestSupport.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.qualeno.alien.Finger;
import com.qualeno.alien.MainScreen;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.Root.MainActivity;
import com.qualeno.member.fragment.MemberGoldFragment;
import com.qualeno.quotes.QuotesTests;
import com.qualeno.theme.ThemeTestSupport;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The VIP content by asset category: a row's asset tag, then the category's page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp", shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class VipCategoryActivityTest {

    @Rule
    public final ThemeTestSupport.StandIn server = new ThemeTestSupport.StandIn();

    @Test
    public void aRowsAssetTagOpensItsCategorysChannelWithThatCategorysContent() throws Exception {
        MainActivity main = ThemeTestSupport.mainScreen();

        // The member tab's gold page: each row under its asset tag.
        MainScreen.tapTab(main, "会员");
        // A one-element array lets the lambda hand the found view out; the lookup repeats on each
        // poll because the fragment and its view may not exist yet.
        View[] tag = new View[1];
        await(() -> {
            MemberGoldFragment gold = ThemeTestSupport.find(main.getSupportFragmentManager(), MemberGoldFragment.class);
            tag[0] = gold == null || gold.getView() == null ? null : QuotesTests.withText(gold.getView(), "A股 / ");
            return tag[0] != null && tag[0].getHeight() > 0;
        });
        Finger.tap(tag[0]);

        // The category's channel, among the root channels, lists what carries its tag.
        View shown = ThemeTestSupport.started(VipCategoryActivity.class).getWindow().getDecorView();
        await(() -> texts(shown).contains("盘后复盘：成交额连续三日破万亿"));
        assertFalse(texts(shown).contains("黄金早知道：美联储议息前市场观望"));
        assertTrue(texts(shown).containsAll(Arrays.asList("股票", "商品")));
    }
}
