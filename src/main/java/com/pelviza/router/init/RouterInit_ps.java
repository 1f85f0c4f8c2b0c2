/*
 * Registers the premium, shop, note, download and offline-article routes with Router in one static
 * call. The first three entries bind URLs to route objects built on each call of init. The
 * remaining entries bind URL patterns to activity classes.
 */
package com.pelviza.router.init;

import com.pelviza.router.Router;
import com.qualeno.premium.AddCartRoute;
import com.qualeno.premium.PremiumAudioRoute;
import com.qualeno.premium.main.activity.ArticleListActivity;
import com.qualeno.premium.main.activity.CommodityActivity;
import com.qualeno.premium.main.activity.CouponSuccessActivity;
import com.qualeno.premium.main.activity.DirecotyListActivity;
import com.qualeno.premium.main.activity.DownloadArticleListActivity;
import com.qualeno.premium.main.activity.DownloadingArticleListActivity;
import com.qualeno.premium.main.activity.EditDownloadingArticleListActivity;
import com.qualeno.premium.main.activity.EditOfflineArticleListActivity;
import com.qualeno.premium.main.activity.FullSubtractActivity;
import com.qualeno.premium.main.activity.GiftListActivity;
import com.qualeno.premium.main.activity.GiftOrderActivity;
import com.qualeno.premium.main.activity.GiftSuccessActivity;
import com.qualeno.premium.main.activity.LifeRealActivity;
import com.qualeno.premium.main.activity.NormalSuccessActivity;
import com.qualeno.premium.main.activity.NoteDetailActivity;
import com.qualeno.premium.main.activity.NoteTopicActivity;
import com.qualeno.premium.main.activity.NoteTopicListActivity;
import com.qualeno.premium.main.activity.OfflineArticleListActivity;
import com.qualeno.premium.main.activity.PremiumDetailActivity;
import com.qualeno.premium.main.activity.TopicDetailActivity;
import com.qualeno.premium.main.activity.TopicSuccessActivity;
import com.qualeno.premium.sub.coupon.PrepayRoute;

public final class RouterInit_ps {

    public static final void init() {
        Router.map("wscn://qualeno.com/premium/add/cart", new AddCartRoute());
        Router.map("wscn://qualeno.com/payment/prepay/premium", new PrepayRoute());
        Router.map("wscn://qualeno.com/premium/audio", new PremiumAudioRoute());
        // The ":nid" segment names part of the pattern nid; the same name recurs in the deduction,
        // shop item, premium note, premium article and topic patterns.
        Router.map("wscn://qualeno.com/article/note/:nid", NoteDetailActivity.class);
        Router.map("wscn://qualeno.com/directory/list", DirecotyListActivity.class);
        Router.map("wscn://qualeno.com/shop/items", LifeRealActivity.class);
        Router.map("wscn://qualeno.com/download/article-list", DownloadArticleListActivity.class);
        // One of two patterns here under the https scheme instead of wscn; the other is the
        // present-order pattern below.
        Router.map("https://qualeno.com/premium/deduction/:nid", FullSubtractActivity.class);
        Router.map("wscn://qualeno.com/premium/gift/order/success", GiftSuccessActivity.class);
        Router.map("wscn://qualeno.com/shop/item/:nid", CommodityActivity.class);
        Router.map("wscn://qualeno.com/premium/topic/order/success", TopicSuccessActivity.class);
        // Differs from the article/note pattern above only in its first path segment, and maps to
        // NoteTopicActivity rather than NoteDetailActivity.
        Router.map("wscn://qualeno.com/premium/note/:nid", NoteTopicActivity.class);
        Router.map("wscn://qualeno.com/downloading/article-list", DownloadingArticleListActivity.class);
        Router.map("wscn://qualeno.com/offline/article-list", OfflineArticleListActivity.class);
        // Its segment is named orderNo and carries a "{string}" suffix, the only segment in this
        // file with a suffix in braces.
        Router.map("https://qualeno.com/order/present/:orderNo{string}", GiftOrderActivity.class);
        Router.map("wscn://qualeno.com/article-list", ArticleListActivity.class);
        // The edit-prefixed downloading and offline patterns map to their own edit activities,
        // separate from the plain list patterns.
        Router.map("wscn://qualeno.com/edit/downloading/article-list", EditDownloadingArticleListActivity.class);
        Router.map("wscn://qualeno.com/premium/articles/:nid", PremiumDetailActivity.class);
        Router.map("wscn://qualeno.com/premium/coupon/order/success", CouponSuccessActivity.class);
        Router.map("wscn://qualeno.com/premium/normal/order/success", NormalSuccessActivity.class);
        Router.map("wscn://qualeno.com/premium/present", GiftListActivity.class);
        Router.map("wscn://qualeno.com/premium/topics/:nid", TopicDetailActivity.class);
        // This plain notes path, with no parameter, goes to the list activity, distinct from the
        // premium/note/:nid pattern.
        Router.map("wscn://qualeno.com/premium/notes", NoteTopicListActivity.class);
        Router.map("wscn://qualeno.com/edit/offline/article-list", EditOfflineArticleListActivity.class);
    }
}
