/*
 * Checks that MarketRouter.open starts the detail screen matching a quote's market type, or one
 * picked from the symbol's suffix when the type is null, and that the symbol is carried as an
 * intent extra. Every case is opened from one bare Activity, and the started intent is read back
 * from Robolectric's shadow.
 */
package com.qualeno.quotes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.qualeno.quotes.activity.market.QuotesMarketForexActivity;
import com.qualeno.quotes.activity.market.QuotesMarketHKActivity;
import com.qualeno.quotes.activity.market.QuotesMarketHSActivity;
import com.qualeno.quotes.activity.market.QuotesMarketHSCdrActivity;
import com.qualeno.quotes.activity.market.QuotesMarketSingleActivity;
import com.qualeno.quotes.activity.market.QuotesMarketUSActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarketRouterTest {

    @After
    public void closeScreens() {
        QuotesTests.closeScreens();
    }

    /**
     * A quote opens the detail screen of its market type; without a type the symbol's suffix
     * decides (Shanghai/Shenzhen, CDR for 651...SS), anything else is forex.
     */
    @Test
    public void opensTheDetailScreenOfTheQuotesMarket() {
        Activity activity = QuotesTests.open(Activity.class);
        // Each row holds the symbol, the market type (null for none) and the expected screen's
        // class name. For example, 600519.SS and 651001.SS share type mdc but reach different
        // screens, and the lowercase 000001.sz without a type still reaches the A-share screen.
        String[][] cases = {
                {"600519.SS", "mdc", QuotesMarketHSActivity.class.getName()},
                {"651001.SS", "mdc", QuotesMarketHSCdrActivity.class.getName()},
                {"00700.HKEX", "HK", QuotesMarketHKActivity.class.getName()},
                {"AAPL.O", "US", QuotesMarketUSActivity.class.getName()},
                {"CPI.DISCRETE", "discrete", QuotesMarketSingleActivity.class.getName()},
                {"000001.sz", null, QuotesMarketHSActivity.class.getName()},
                {"EURUSD.OTC", null, QuotesMarketForexActivity.class.getName()},
        };
        for (String[] c : cases) {
            MarketRouter.open(activity, c[0], c[1]);
            // This pops started intents in order, so each pass reads the one its own open call
            // started.
            Intent started = shadowOf(activity).getNextStartedActivity();
            // The symbol is the failure message, so a failing assertion names its case.
            assertEquals(c[0], c[2], started.getComponent().getClassName());
            assertEquals(c[0], started.getStringExtra(MarketRouter.SYMBOL_KEY));
        }
    }
}
