package com.qualeno.member.activity;

import static com.qualeno.member.Screen.texts;
import static com.qualeno.member.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pelviza.router.Router;
import com.qualeno.alien.StartedApp;
import com.qualeno.alien.lazyload.lifecycle.ActivityStackCallbacks;
import com.qualeno.member.R;
import com.qualeno.member.view.card.CardBannerPullView;
import com.qualeno.order.Shopper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Member 3: the membership link opens the member centre with the server's cards and their products. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class MemberCenterActivityTest {

    @Rule
    public final StartedApp start = new StartedApp();

    @Test
    public void theMembershipLinkOpensTheCentreWithEachCardAndWhatItSells() throws Exception {
        // The screens the start tracks (AppInitializer registers these callbacks once a process, on
        // the first test's Application): MemberBuyHandler opens the centre from the current one.
        start.app.registerActivityLifecycleCallbacks(new ActivityStackCallbacks());
        Shopper.signIn(start.server, "u11", 0);
        Robolectric.buildActivity(AppCompatActivity.class).setup();

        // wscn://qualeno.com/membership, as RouterInit_Member maps it: the user's memberships first.
        Router.sharedRouter().open("wscn://qualeno.com/membership", start.app);
        waitFor(() -> shadowOf(start.app).peekNextStartedActivity() != null);
        Intent next = shadowOf(start.app).getNextStartedActivity();
        assertEquals(MemberCenterActivity.class.getName(), next.getComponent().getClassName());

        AppCompatActivity centre = Robolectric.buildActivity(MemberCenterActivity.class, next).setup().get();
        View root = centre.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("黄金会员 年卡"));
        assertTrue(texts(root).contains("黄金会员 季卡"));
        assertTrue(texts(root).contains("立即开通黄金会员"));

        // the second card: the platinum membership and its product
        ((CardBannerPullView) root.findViewById(R.id.pullBannerView)).getViewPager().setCurrentItem(1);
        waitFor(() -> texts(root).contains("立即开通铂金会员"));
        waitFor(() -> texts(root).contains("铂金会员 年卡"));
    }
}
