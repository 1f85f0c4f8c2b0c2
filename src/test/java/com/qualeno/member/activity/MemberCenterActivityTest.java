package com.qualeno.member.activity;

import static com.qualeno.alien.MainScreen.until;
import static com.qualeno.member.Screen.started;
import static com.qualeno.member.Screen.texts;
import static com.qualeno.member.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelviza.router.Router;
import com.qualeno.account.main.LoginActivity;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.alien.MainScreen;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.Root.MainActivity;
import com.qualeno.alien.StartedApp;
import com.qualeno.global.media.PlayerManager;
import com.qualeno.member.R;
import com.qualeno.member.Screen;
import com.qualeno.member.fragment.MemberVipTabFragment;
import com.qualeno.member.view.card.CardBannerPullView;
import com.qualeno.order.Shopper;
import com.qualeno.order.ui.ConfirmOrderActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Member 3: the membership link opens the member centre with the server's cards and their products; joining buys one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp", shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class MemberCenterActivityTest {

    @Rule
    public final StartedApp start = new StartedApp();

    /** The checkout of the test: its pay handler listens on the app's event bus until the screen is destroyed. */
    private ActivityController<ConfirmOrderActivity> checkoutScreen;

    @After
    public void closeCheckout() {
        // a pay event of a later test made the open checkout ask this test's order again
        if (checkoutScreen != null) {
            checkoutScreen.close();
        }
        // an open centre reopens the membership link on the next test's sign-in (its 6100 event)
        MainScreen.close();
    }

    /** wscn://qualeno.com/membership, as RouterInit_Member maps it, for the signed-in user: their memberships first. */
    private AppCompatActivity openCentre(String shown) throws Exception {
        Robolectric.buildActivity(AppCompatActivity.class).setup();
        Router.sharedRouter().open("wscn://qualeno.com/membership", start.app);
        waitFor(() -> shadowOf(start.app).peekNextStartedActivity() != null);
        Intent next = shadowOf(start.app).getNextStartedActivity();
        assertEquals(MemberCenterActivity.class.getName(), next.getComponent().getClassName());
        AppCompatActivity centre = MainScreen.open(next);
        View root = centre.getWindow().getDecorView();
        waitFor(() -> texts(root).contains(shown));
        return centre;
    }

    @Test
    public void theMembershipLinkOpensTheCentreWithEachCardAndWhatItSells() throws Exception {
        Shopper.signIn(start.server, "u11", 0);
        View root = openCentre("黄金会员 年卡").getWindow().getDecorView();
        assertTrue(texts(root).contains("黄金会员 季卡"));
        assertTrue(texts(root).contains("立即开通黄金会员"));

        // the second card: the platinum membership and its product
        ((CardBannerPullView) root.findViewById(R.id.pullBannerView)).getViewPager().setCurrentItem(1);
        waitFor(() -> texts(root).contains("立即开通铂金会员"));
        waitFor(() -> texts(root).contains("铂金会员 年卡"));
    }

    /** The VIP tab the test joins from. */
    private View vipTab;

    /** Joins from the VIP tab's join button with the centre's first product (a quarter), then pays at the checkout that opens. */
    private ConfirmOrderActivity joinAndPay() throws Exception {
        View vip = vipTab = MainScreen.tab(start.app, "会员", MemberVipTabFragment.class).getView();
        until(() -> vip.findViewById(R.id.buyBtn) != null && vip.findViewById(R.id.buyBtn).isShown());
        vip.findViewById(R.id.buyBtn).performClick();
        AppCompatActivity centre = MainScreen.open(MainScreen.await(() -> started(start.app, MemberCenterActivity.class)));
        View root = centre.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("黄金会员 年卡"));
        root.findViewById(R.id.memberSubTv).performClick();
        waitFor(() -> shadowOf(start.app).peekNextStartedActivity() != null);
        Intent next = shadowOf(start.app).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        checkoutScreen = Robolectric.buildActivity(ConfirmOrderActivity.class, next).setup();
        ConfirmOrderActivity checkout = checkoutScreen.get();
        View pay = checkout.getWindow().getDecorView();
        waitFor(() -> texts(pay).contains("需支付：￥298"));
        ((CheckBox) pay.findViewById(com.qualeno.order.R.id.protocal_cb)).setChecked(true);
        Shopper.tapPay(checkout);
        waitFor(() -> texts(pay).contains("确认支付"));
        Shopper.tapPay(checkout);
        return checkout;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void joiningBuysTheChosenProductAndTheMembershipRunsOn() throws Exception {
        JSONObject user = Shopper.signIn(start.server, "u12", 50000);
        ConfirmOrderActivity checkout = joinAndPay();

        // paid from the balance: the gold membership runs for the quarter
        waitFor(checkout::isFinishing);
        JSONObject order = start.server.store().find("orders", "user_id", "u12");
        assertEquals("9102", order.getJSONArray("items").getJSONObject(0).getString("product_id"));
        assertEquals(50000 - 29800, user.getIntValue("balance"));
        JSONObject gold = start.server.store().find("vips", "uid", "u12");
        assertEquals("gold", gold.getString("vip_type"));
        long left = gold.getLongValue("end_time") - System.currentTimeMillis() / 1000;
        assertTrue(left > 89 * 86400L && left <= 90 * 86400L);
        // the VIP tab shows the membership at once: the renewal offer, the members' articles unlocked
        until(() -> texts(vipTab).contains("立即续费") && !texts(vipTab).contains("🔒 本文为黄金会员专享 点击解锁"));
        // with its end date, readable on the header
        TextView ends = vipTab.findViewById(R.id.vipFreeRights);
        until(() -> ends.getText().toString().endsWith("到期"));
        assertTrue(Screen.contrastBehind(ends) >= 4.5);
    }

    @Test
    public void anUnpaidAnswerLeavesTheMembershipAsItWas() throws Exception {
        Shopper.signIn(start.server, "u13", 0);
        ConfirmOrderActivity checkout = joinAndPay();

        // no balance: Alipay, whose stand-in answers "not paid"
        waitFor(() -> "用户中途取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("PENDING", start.server.store().find("orders", "user_id", "u13").getString("status"));
        assertNull(start.server.store().find("vips", "uid", "u13"));
        assertFalse(checkout.isFinishing());
    }

    /** The user's current membership decides: gold renews at the centre, platinum goes to the VIP tab. */
    @Test
    public void aGoldMemberRenewsAtTheCentreAPlatinumOneGoesToTheVipTab() throws Exception {
        long end = System.currentTimeMillis() / 1000 + 30 * 86400L;
        Shopper.signIn(start.server, "u14", 0);
        start.server.store().insert("vips", JSON.parseObject("{\"uid\":\"u14\",\"vip_type\":\"gold\",\"end_time\":" + end + "}"));
        View centre = openCentre("续费黄金会员").getWindow().getDecorView();
        waitFor(() -> texts(centre).contains("用户u14"));

        // the user leaves the centre, then signs in as another (an open centre answers the account's change
        // by opening the membership link again, and at the moment the account was gone that was the sign-in)
        MainScreen.close();
        Shopper.signIn(start.server, "u15", 0);
        start.server.store().insert("vips", JSON.parseObject("{\"uid\":\"u15\",\"vip_type\":\"platinum\",\"end_time\":" + end + "}"));
        Router.sharedRouter().open("wscn://qualeno.com/membership", Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        waitFor(() -> shadowOf(start.app).peekNextStartedActivity() != null);
        Intent next = shadowOf(start.app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("wscn://qualeno.com/member", next.getStringExtra("fragment_router"));
    }

    @Test
    public void signedOutTheLinkOpensTheSignInFirst() throws Exception {
        AccountManager.getInstance().removeCurrentAccount();
        Router.sharedRouter().open("wscn://qualeno.com/membership", start.app);
        Intent next = shadowOf(start.app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The master course card's video: leaving the centre while it plays stops it and lets the player go. */
    @Test
    public void leavingTheCentreStopsTheCardsVideo() throws Exception {
        String video = "https://video.example/black.m3u8";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // the second card is the master course, whose rights' fourth component is a video
        start.server.store().find("vip_types", "vip_type", "platinum").put("vip_type", "master_course");
        start.server.store().table("kvconfig").getJSONObject("membersrights").getJSONObject("membership_components")
                .getJSONArray("items").getJSONObject(3)
                .put("item", JSON.parseObject("{\"type\":\"video\",\"source_uri\":\"" + video + "\"}"));
        Shopper.signIn(start.server, "u16", 0);
        View root = openCentre("黄金会员 年卡").getWindow().getDecorView();
        ((CardBannerPullView) root.findViewById(R.id.pullBannerView)).getViewPager().setCurrentItem(1);
        View play = root.findViewById(R.id.videoPlay);
        waitFor(play::isShown);

        play.performClick();
        // off Wi-Fi the app asks first: play
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        waitFor(() -> PlayerManager.getInstance().getPlayer() != null);

        MainScreen.close();
        assertNull(PlayerManager.getInstance().getPlayer());
    }
}
