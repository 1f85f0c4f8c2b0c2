package com.qualeno.premium;

import static com.qualeno.member.Screen.texts;
import static com.qualeno.member.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.order.model.confirmorder.ConfirmOrderEntity;
import com.qualeno.order.model.confirmorder.PremiumTopicOrderEntity;
import com.qualeno.order.ui.ConfirmOrderActivity;
import com.qualeno.premium.main.activity.GiftListActivity;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PremiumGiftTest {

    @Rule
    public final MallServer mall = new MallServer();

    @Test
    public void aChosenGiftGoesToOrderConfirmationAsAGiftOrder() throws Exception {
        mall.signIn("u9");
        Activity activity = Robolectric.buildActivity(GiftListActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("全球宏观周报"));
        assertTrue(texts(root).contains("利率与汇率十二讲"));

        // The second gift is chosen, then given.
        RecyclerView list = ((PullToRefreshCustomRecyclerView) root.findViewById(R.id.recycleView)).getCustomRecycleView();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("利率与汇率十二讲")) {
                list.getChildAt(i).performClick();
            }
        }
        root.findViewById(R.id.buyBtn).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        ConfirmOrderEntity order = next.getExtras().getParcelable("address");
        assertEquals(9, order.getType());
        PremiumTopicOrderEntity topic = order.getParcelable();
        assertEquals("102", topic.id);
    }
}
