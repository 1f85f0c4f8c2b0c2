/*
 * Registers the shop and premium-content routes with Router. Three action URLs (add to cart,
 * prepay notice, audio) go to handler objects created on each init call, and every other pattern
 * opens an Activity class. The patterns mix the wscn and https schemes and use placeholders named
 * :nid, :id or :orderNo{string}. The gift order and normal order-success patterns both key on an
 * order number.
 */
package com.pelviza.router.init;

import com.pelviza.router.Router;
import com.qualeno.premium.AddCartHandler;
import com.qualeno.premium.PremiumAudioHandler;
import com.qualeno.premium.main.activity.ArticleListActivity;
import com.qualeno.premium.main.activity.ChannelListActivity;
import com.qualeno.premium.main.activity.CommissionActivity;
import com.qualeno.premium.main.activity.DirectoryListActivity;
import com.qualeno.premium.main.activity.FullSubtractActivity;
import com.qualeno.premium.main.activity.GiftListActivity;
import com.qualeno.premium.main.activity.GiftOrderActivity;
import com.qualeno.premium.main.activity.GiftSuccessActivity;
import com.qualeno.premium.main.activity.LifeRealActivity;
import com.qualeno.premium.main.activity.NewCommodityActivity;
import com.qualeno.premium.main.activity.NormalSuccessActivity;
import com.qualeno.premium.main.activity.PremiumDetailActivityV2;
import com.qualeno.premium.main.activity.PremiumMasterActivity;
import com.qualeno.premium.main.activity.PremiumNewRankListActivity;
import com.qualeno.premium.main.activity.PremiumRankListActivity;
import com.qualeno.premium.main.activity.TopicDetailActivity;
import com.qualeno.premium.sub.coupon.PrepayPremiumHandler;

/**
 * 商场
 */
public final class RouterInit_Premium {

    /**
     * Each new expression below creates one handler instance per init call and hands it to Router.
     */
    public static final void init() {
        /**
         * 添加购物车操作
         * */
        Router.map("wscn://qualeno.com/premium/add/cart", new AddCartHandler());
        /**
         * 预购提示
         * */
        Router.map("wscn://qualeno.com/payment/prepay/premium", new PrepayPremiumHandler());
        /**
         * 音频
         * */
        Router.map("wscn://qualeno.com/premium/audio", new PremiumAudioHandler());
        // The directory list, master topics and new ranks screens are reached by fixed paths
        // without placeholder segments.
        Router.map("wscn://qualeno.com/directory/list", DirectoryListActivity.class);
        //投资大咖
        Router.map("wscn://qualeno.com/member/topics", PremiumMasterActivity.class);
        // The new rank list is a separate Activity from the old rank list, which is registered
        // further down under the ranks path.
        Router.map("wscn://qualeno.com/premium/new/ranks", PremiumNewRankListActivity.class);
        //生活元素
        Router.map("wscn://qualeno.com/shop", LifeRealActivity.class);
        //满减
        Router.map("https://qualeno.com/premium/deduction/:nid", FullSubtractActivity.class);
        //送礼成功
        Router.map("wscn://qualeno.com/premium/gift/order/success", GiftSuccessActivity.class);
        /**
         * 排行榜（老版）路由
         * */
        Router.map("wscn://qualeno.com/premium/ranks", PremiumRankListActivity.class);
        //送礼订单详情
        Router.map("https://qualeno.com/order/present/:orderNo{string}", GiftOrderActivity.class);
        /**
         * 精华版 articlelist
         * */
        Router.map("wscn://qualeno.com/article-list", ArticleListActivity.class);
        // This is a second route to ArticleListActivity: unlike the fixed article-list path above,
        // this https group path carries an :id placeholder.
        Router.map("https://qualeno.com/premium/topics/group/:id", ArticleListActivity.class);
        //送礼列表
        Router.map("wscn://qualeno.com/premium/present", GiftListActivity.class);
        //商场话题文章列表
        Router.map("wscn://qualeno.com/premium/topics/:nid", TopicDetailActivity.class);
        //商场栏目文章列表
        Router.map("wscn://qualeno.com/premium/channels/:id", ChannelListActivity.class);
        //精华文章详情
        Router.map("wscn://qualeno.com/premium/articles/:nid", PremiumDetailActivityV2.class);
        //佣金
        Router.map("wscn://qualeno.com/promos/distribution-topics", CommissionActivity.class);
        //商场生活元素下单成功页面
        Router.map("wscn://qualeno.com/premium/normal/order/success/:orderNo{string}", NormalSuccessActivity.class);
        /**
         * 商品详情
         * */
        Router.map("wscn://qualeno.com/shop/item/:nid", NewCommodityActivity.class);
    }
}
