package com.qualeno.premium;

import static com.qualeno.member.Screen.contrastBehind;
import static com.qualeno.member.Screen.started;
import static com.qualeno.member.Screen.texts;
import static com.qualeno.member.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.appbar.AppBarLayout;
import com.qualeno.alien.Finger;
import com.qualeno.alien.MainScreen;
import com.qualeno.alien.RealTabHost;
import com.qualeno.alien.StandInServer;
import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.global.dialog.PremiumBottomDialog;
import com.qualeno.global.widget.UnSubscribeView;
import com.qualeno.premium.main.activity.ArticleListActivity;
import com.qualeno.premium.main.activity.NormalSuccessActivity;
import com.qualeno.premium.main.activity.PremiumDetailActivityV2;
import com.qualeno.premium.main.activity.TopicDetailActivity;
import com.qualeno.news.distribution.share.DistributionShareDialog;
import com.qualeno.order.Shopper;
import com.qualeno.order.dialog.ReceiveCouponFragment;
import com.qualeno.order.ui.ConfirmOrderActivity;
import com.qualeno.premium.sub.NotPaidFragment;
import com.qualeno.premium.sub.PaidSubscriptionFragment;
import com.qualeno.premium.sub.adapter.TopicDetailAdapter;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class PremiumTopicTest {

    @Rule
    public final MallServer mall = new MallServer();

    @Test
    public void anUnpaidTopicListsItsTrialArticlesApartFromTheWholeTableOfContents() throws Exception {
        mall.signIn("u7");
        // The trial button of the topic page's bottom bar.
        TopicDetailActivity topic = topicPage("101");
        UnSubscribeView[] bar = new UnSubscribeView[1];
        waitFor(() -> (bar[0] = topic.findViewById(R.id.unSubscribe)) != null && bar[0].getView(3) != null);
        bar[0].getView(3).performClick();
        waitFor(() -> shadowOf(topic).peekNextStartedActivity() != null);
        Intent trialList = shadowOf(topic).getNextStartedActivity();
        assertEquals(ArticleListActivity.class.getName(), trialList.getComponent().getClassName());
        View trial = Robolectric.buildActivity(ArticleListActivity.class, trialList).setup().get().getWindow().getDecorView();
        waitFor(() -> texts(trial).contains("美联储为何按兵不动"));
        assertFalse(texts(trial).contains("欧央行的两难"));

        // The link of the topic's whole list of articles.
        View all = mall.<ArticleListActivity>open("https://qualeno.com/premium/topics/group/101").getWindow().getDecorView();
        waitFor(() -> texts(all).contains("欧央行的两难"));
        List<String> shown = texts(all);
        assertTrue(shown.indexOf("日元套息交易回潮") < shown.indexOf("美联储为何按兵不动"));
    }

    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anUnpaidTopicShowsItsOfferAndTheBoughtOneItsContentOnceThePurchaseLands() throws Exception {
        Shopper.signIn(mall.server, "u7", 20000);
        ActivityController<TopicDetailActivity> page = Robolectric.buildActivity(TopicDetailActivity.class,
                mall.route("wscn://qualeno.com/premium/topics/101")).setup();
        TopicDetailActivity screen = page.get();
        View root = screen.getWindow().getDecorView();
        waitFor(() -> texts(root).containsAll(List.of("央行观察", "美联储为何按兵不动")));
        assertTrue(shown(screen) instanceof NotPaidFragment);
        // A non-payer reads the trial article only: of the articles the page lists, it alone is tagged 可试读, 欧央行的两难 not.
        java.util.Map<String, Boolean> rows = articleRows(screen);
        assertEquals(Boolean.TRUE, rows.get("美联储为何按兵不动"));
        assertEquals(Boolean.FALSE, rows.get("欧央行的两难"));

        // The bar's 立即订阅 offers the products, whose 立即订阅 orders the chosen one; the balance pays it.
        Finger.tap(((UnSubscribeView) root.findViewById(R.id.unSubscribe)).getView(4));
        Finger.tap(Shopper.shown(sheet(screen), "立即订阅"));
        page.pause().stop();
        ConfirmOrderActivity checkout = MainScreen.open(MainScreen.await(() -> started(mall.app, ConfirmOrderActivity.class)));
        View pay = checkout.getWindow().getDecorView();
        waitFor(() -> texts(pay).contains("需支付：￥199"));
        ((CheckBox) pay.findViewById(com.qualeno.order.R.id.protocal_cb)).setChecked(true);
        Shopper.tapPay(checkout);
        waitFor(() -> texts(pay).contains("确认支付"));
        Shopper.tapPay(checkout);
        // The paid order's success page opens; back from it, the page shows the bought topic.
        NormalSuccessActivity success = MainScreen.open(MainScreen.await(() -> started(mall.app, NormalSuccessActivity.class)));
        StandInServer.settle();
        // It is headed 购买成功 in its title bar, whose ← closes it.
        View done = success.getWindow().getDecorView();
        waitFor(() -> Shopper.shown(done, "购买成功") != null);
        Finger.tap(done.findViewById(R.id.base_titlebar_back));
        assertTrue(success.isFinishing());
        page.restart().resume();
        waitFor(() -> shown(screen) instanceof PaidSubscriptionFragment);
        waitFor(() -> texts(root).contains("最新"));
        // Its bottom bar takes a bar's height: the bought topic's articles are listed above it, and one opens by a tap.
        assertTrue(root.findViewById(R.id.unSubscribe).getHeight() < root.getHeight() / 4);
        waitFor(() -> Shopper.shown(root, "日元套息交易回潮") != null);
        // Swipes up on 最新 fold the header: the title bar's title then shows the topic's name whole (its text fits the
        // view), the view centred in the bar and clear of the bar's ← and buttons.
        AppBarLayout header = root.findViewById(R.id.appBarLayout);
        for (int swipe = 0; swipe < 5 && header.getTop() > -header.getTotalScrollRange(); swipe++) {
            Finger.swipe(root.findViewById(R.id.viewpager), 0.5f, 0.6f, 0.5f, 0.1f);
            waitFor(() -> !root.isLayoutRequested());
        }
        assertEquals(-header.getTotalScrollRange(), header.getTop());
        TitleBar bar = root.findViewById(R.id.titleBar);
        TextView title = root.findViewById(R.id.base_titlebar_title);
        assertEquals("全球宏观周报", title.getText().toString());
        assertEquals(1f, title.getAlpha(), 0f);
        int room = title.getWidth() - title.getTotalPaddingLeft() - title.getTotalPaddingRight();
        assertTrue(title.getPaint().measureText("全球宏观周报") + " px in " + room, title.getPaint().measureText("全球宏观周报") <= room);
        assertTrue("centred", Math.abs(title.getLeft() + title.getRight() - bar.btnParent.getWidth()) <= 1);
        for (int i = 0; i < bar.btnParent.getChildCount(); i++) {
            View button = bar.btnParent.getChildAt(i);
            assertTrue(button + " under the title", button == title || !button.isShown()
                    || button.getRight() <= title.getLeft() || button.getLeft() >= title.getRight());
        }
        Finger.tap(Shopper.shown(root, "日元套息交易回潮"));
        MainScreen.await(() -> started(mall.app, PremiumDetailActivityV2.class));
    }

    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anUnpaidTopicIsBoughtFromItsPageThroughItsProductIntoOrderConfirmation() throws Exception {
        Shopper.signIn(mall.server, "u7", 20000);
        // The Mall's topic row (the last view showing its title, below the carousel) opens the topic's page.
        View list = mall.mall().getWindow().getDecorView();
        waitFor(() -> texts(list).containsAll(List.of("全球宏观周报", "1280人阅读")));
        Finger.tap(lastShown(list, "全球宏观周报"));
        TopicDetailActivity screen = MainScreen.open(MainScreen.await(() -> started(mall.app, TopicDetailActivity.class)));
        View root = screen.getWindow().getDecorView();
        // The server's product of the topic is the chosen spec, with the coupon for it on offer to the new user.
        waitFor(() -> texts(root).containsAll(List.of("规格   年度订阅", "优惠  专栏立减20元")));
        // The 优惠 row opens the product's coupon sheet, which lists that coupon; its 领取 (a word that reads on its
        // button) makes it the user's, and the button then reads 已领取.
        Finger.tap(root.findViewById(R.id.coupon_parent));
        View coupons = MallServer.dialog(screen, ReceiveCouponFragment.class);
        waitFor(() -> texts(coupons).containsAll(List.of("全球宏观周报", "专栏立减20元", "领取")));
        assertTrue(contrastBehind((TextView) Shopper.shown(coupons, "领取")) >= 3);
        Finger.tap(Shopper.shown(coupons, "领取"));
        waitFor(() -> mall.server.store().where("user_coupons", c -> "u7".equals(c.getString("user_id"))).size() == 1);
        assertEquals("CP101", mall.server.store().where("user_coupons", c -> "u7".equals(c.getString("user_id")))
                .get(0).getJSONObject("coupon").getString("coupon_no"));
        waitFor(() -> Shopper.shown(coupons, "领取") == null && Shopper.shown(coupons, "已领取") != null);
        assertTrue(contrastBehind((TextView) Shopper.shown(coupons, "已领取")) >= 3);
        Finger.tap(coupons.findViewById(com.qualeno.order.R.id.dialogClose));

        // The 规格 row offers the products in the buy sheet, whose buy button orders the chosen one at once.
        Finger.tap(root.findViewById(R.id.spec_parent));
        Finger.tap(Shopper.shown(sheet(screen), "立即订阅"));
        Activity checkout = MainScreen.open(MainScreen.await(() -> started(mall.app, ConfirmOrderActivity.class)));
        List<JSONObject> cart = mall.server.store().where("cart_items", i -> "u7".equals(i.getString("user_id")));
        assertEquals(1, cart.size());
        assertEquals("101", cart.get(0).getString("commodity_id"));

        // Back on the page, its bottom bar's buy button offers the products too.
        checkout.onBackPressed();
        Finger.tap(((UnSubscribeView) root.findViewById(R.id.unSubscribe)).getView(4));
        assertTrue(texts(sheet(screen)).containsAll(List.of("年度订阅", "加入购物车", "立即订阅")));

        // Its 立即订阅 orders it with the coupon taken off (-￥20): ¥179 to pay, which the balance pays, and the coupon is spent.
        Finger.tap(Shopper.shown(sheet(screen), "立即订阅"));
        ConfirmOrderActivity order = MainScreen.open(MainScreen.await(() -> started(mall.app, ConfirmOrderActivity.class)));
        View pay = order.getWindow().getDecorView();
        waitFor(() -> texts(pay).containsAll(List.of("优惠券", "-￥20", "需支付：￥179")));
        // The line's 优惠券 row is a finger's target: it opens the product's coupons, the taken one among them.
        Finger.tap(pay.findViewById(com.qualeno.order.R.id.coupon_parent));
        View picker = MallServer.dialog(order, ReceiveCouponFragment.class);
        waitFor(() -> texts(picker).contains("专栏立减20元"));
        Finger.tap(picker.findViewById(com.qualeno.order.R.id.dialogClose));
        ((CheckBox) pay.findViewById(com.qualeno.order.R.id.protocal_cb)).setChecked(true);
        Shopper.tapPay(order);
        waitFor(() -> texts(pay).contains("确认支付"));
        Shopper.tapPay(order);
        waitFor(() -> mall.server.store().where("orders", o -> "SUCCESS".equals(o.getString("status"))).size() == 1);
        assertEquals(17900, mall.server.store().all("orders").get(0).getIntValue("payment_price"));
        assertEquals("3", mall.server.store().find("user_coupons", "user_id", "u7").getJSONObject("coupon").getString("status"));
    }

    /** The buy sheet the topic's page opens, once its buttons are laid out. */
    private static View sheet(TopicDetailActivity screen) throws InterruptedException {
        waitFor(() -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PremiumBottomDialog
                && ((PremiumBottomDialog) f).getDialog() != null));
        PremiumBottomDialog dialog = (PremiumBottomDialog) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PremiumBottomDialog).findFirst().get();
        View sheet = dialog.getDialog().getWindow().getDecorView();
        waitFor(() -> sheet.findViewById(R.id.subscibe).getHeight() > 0);
        return sheet;
    }

    /** The titles of the page's article rows, each bound as its list binds it (on or off the screen), and whether it is tagged 可试读. */
    private static java.util.Map<String, Boolean> articleRows(TopicDetailActivity screen) {
        RecyclerView list = ((PullToRefreshCustomRecyclerView) shown(screen).getView().findViewById(R.id.recycleView)).getCustomRecycleView();
        TopicDetailAdapter adapter = (TopicDetailAdapter) list.getAdapter();
        java.util.Map<String, Boolean> rows = new java.util.HashMap<>();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            if (adapter.getItem(position) == null) {
                continue;
            }
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(row, position);
            TextView tag = row.itemView.findViewById(R.id.can_trial);
            if (tag != null) {
                String title = ((TextView) row.itemView.findViewById(R.id.titleTv)).getText().toString();
                rows.merge(title, tag.getVisibility() == View.VISIBLE && tag.getText().toString().contains("可试读"), Boolean::logicalOr);
            }
        }
        return rows;
    }

    /** The last shown view showing this text under root, or null. */
    private static View lastShown(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !v.isShown());
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    @Test
    public void onlyATopicThatPaysForSharingOffersItAndSharesItWithTheUsersOwnCode() throws Exception {
        mall.signIn("u7");
        TopicDetailActivity sharingScreen = topicPage("101");
        View sharing = sharingScreen.getWindow().getDecorView();
        waitFor(() -> texts(sharing).containsAll(List.of("分享赚钱", "加入购物车")));
        JSONObject topic = mall.server.store().find("premium_topics", "id", "101");
        waitFor(() -> topic.getIntValue("pageviews") >= 1);
        // The check's answer sets the cart button's text either way.
        View plain = topicPage("102").getWindow().getDecorView();
        waitFor(() -> texts(plain).contains("加入购物车"));
        assertFalse(texts(plain).contains("分享赚钱"));

        // Sharing: the server gives the user a code of their own for the topic, then the share sheet opens.
        sharing.findViewById(R.id.distribution).performClick();
        waitFor(() -> sharingScreen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DistributionShareDialog));
        List<JSONObject> codes = mall.server.store().where("premium_codes", c -> "u7".equals(c.getString("uid")));
        assertEquals(1, codes.size());
        assertEquals("101", codes.get(0).getString("topic_id"));
    }

    @Test
    public void leavingABoughtTopicsPageBeforeItsAudiosArriveDoesNotCrashTheApp() throws Exception {
        mall.signIn("u7");
        JSONObject paid = new JSONObject();
        paid.put("user_id", "u7");
        paid.put("topic_id", "101");
        mall.server.store().insert("premium_paid", paid);
        // The topic's audio list answers only once the user has left the page.
        java.util.concurrent.CountDownLatch asked = new java.util.concurrent.CountDownLatch(1);
        java.util.concurrent.CountDownLatch left = new java.util.concurrent.CountDownLatch(1);
        mall.server.route("GET", "apiv1/premium/topics/audio/101", ex -> {
            asked.countDown();
            try {
                left.await(5, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            JSONObject data = new JSONObject();
            data.put("items", new com.alibaba.fastjson.JSONArray());
            return data;
        });
        ActivityController<TopicDetailActivity> page = Robolectric.buildActivity(TopicDetailActivity.class,
                mall.route("wscn://qualeno.com/premium/topics/101")).setup();
        waitFor(() -> shown(page.get()) instanceof PaidSubscriptionFragment && asked.getCount() == 0);
        // The user backs out while the page's audio list is still on its way.
        page.pause().stop().destroy();
        left.countDown();
        StandInServer.settle();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(page.get().isDestroyed());
    }

    private TopicDetailActivity topicPage(String id) {
        Intent intent = mall.route("wscn://qualeno.com/premium/topics/" + id);
        return Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
    }

    private static Fragment shown(TopicDetailActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.parent);
    }
}
