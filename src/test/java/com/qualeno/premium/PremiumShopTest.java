package com.qualeno.premium;

import static com.qualeno.member.Screen.texts;
import static com.qualeno.member.Screen.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.qualeno.premium.main.activity.FullSubtractActivity;
import com.qualeno.premium.main.activity.LifeRealActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PremiumShopTest {

    @Rule
    public final MallServer mall = new MallServer();

    @Test
    public void shopListsTheGoodsOnSaleWithTheirLowestPrice() throws Exception {
        Activity activity = Robolectric.buildActivity(LifeRealActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("投资笔记本（皮面）"));
        List<String> shown = texts(root);
        // The newest goods head the list as a picture; below, two specs give the lowest price as a
        // starting price and one spec its price.
        assertTrue(shown.toString(), shown.containsAll(List.of("¥88.00起", "价值投资手册", "¥59.00")));
        assertFalse(shown.contains("已下架的茶具"));
    }

    @Test
    public void moneyOffDealShowsItsTermsAndTheTopicsItCovers() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullSubtractActivity.class).putExtra("nid", "81");
        Activity activity = Robolectric.buildActivity(FullSubtractActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("全球宏观周报"));
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.contains("满300减50，满500减100"));
    }
}
