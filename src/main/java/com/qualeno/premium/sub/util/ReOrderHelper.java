/*
 * Decides whether to show the re-order dialog for an expired premium product, then shows it.
 * checkAndShowReOrder runs a topic through a select, expiry-filter and show chain.
 * showRelatedTopicReOrder makes a similar check inline on the first related topic of a news item.
 * Both pass the topic id and a formatted end time to ReOrderDialogFragment under topicId and
 * outDateTime. Both also need three days since the time stored for the topic id.
 */
package com.qualeno.premium.sub.util;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.qualeno.global.model.news.NewsDetailEntity;
import com.qualeno.global.model.news.child.PremiumProductEntity;
import com.qualeno.global.model.news.child.RelatedTopicEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.premium.R;
import com.qualeno.premium.main.model.TopicDetailEntity;
import com.qualeno.premium.sub.dialog.ReOrderDialogFragment;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ReOrderHelper {

    /**
     * Errors from any step, including a missing product, are only printed. The dialog appears only
     * when the product passes isProductExpired.
     */
    public void checkAndShowReOrder(@NonNull TopicDetailEntity topic,
                                    @NonNull View.OnClickListener click,
                                    @NonNull FragmentManager fragManager) {
        SchedulerProvider.just(topic)
                .map(detail -> selectProduct(topic, detail))
                .filter(p -> isProductExpired(topic, p))
                .subscribe(p -> onProductReady(topic, click, fragManager, p), Throwable::printStackTrace);
    }

    /**
     * Returns topic's product; source is not read. A null topic or product throws
     * NullPointerException, which ends the chain in the error handler, so no dialog appears.
     */
    private static PremiumProductEntity selectProduct(TopicDetailEntity topic, TopicDetailEntity source) throws Exception {
        PremiumProductEntity p = null;
        if (topic != null && topic.product != null) {
            p = topic.product;
        } else {
            throw new NullPointerException();
        }
        return p;
    }

    private static boolean isProductExpired(@NonNull TopicDetailEntity topic, @NonNull PremiumProductEntity product) throws Exception {
        // A zero or negative end time means no expiry, so nothing is shown.
        if (product.end_time_timestamp <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        // The end time is multiplied by 1000 to compare with milliseconds, e.g. 100 becomes 100000
        // ms. The product counts as expired from that instant on.
        boolean expired = now >= product.end_time_timestamp * 1000L;
        // Both must hold: the product has expired, and at least three days have passed since the
        // time stored under the topic id, or nothing is stored.
        return expired && RenewalHelper.isOlderThanThreeDays(topic.id);
    }

    private void onProductReady(@NonNull TopicDetailEntity topic,
                                @NonNull View.OnClickListener click,
                                @NonNull FragmentManager fragManager,
                                @NonNull PremiumProductEntity p) throws Exception {
        // The product argument is not used; the dialog reads the end time from topic.product
        // again.
        showReOrderDialog(topic, click, fragManager);
    }

    private void showReOrderDialog(@NonNull TopicDetailEntity topic,
                                   @NonNull View.OnClickListener click,
                                   @NonNull FragmentManager fragManager) {
        Bundle args = new Bundle();
        args.putString("topicId", topic.id);
        // The date pattern comes from a localized resource and is applied with Locale.CHINA.
        args.putString("outDateTime", TimeFormatter.format(topic.product.end_time_timestamp, new SimpleDateFormat(ResourceUtils.getString(R.string.premium_yyyy_m_d_renew), Locale.CHINA)));
        ReOrderDialogFragment reOrderDialogFragment = new ReOrderDialogFragment();
        reOrderDialogFragment.setArguments(args);
        reOrderDialogFragment.setClickListener(click);
        // Each call creates a new fragment, which show adds under the tag ReOrderDialog.
        if (!reOrderDialogFragment.isAdded()) {
            reOrderDialogFragment.show(fragManager, "ReOrderDialog");
        }
    }

    /** showRelatedTopicReOrder under the name the premium article page calls it. */
    public void showReOrderDialog(NewsDetailEntity news, Bundle bundle, FragmentManager fragManager, View.OnClickListener click) {
        showRelatedTopicReOrder(news, bundle, fragManager, click);
    }

    public void showRelatedTopicReOrder(@NonNull NewsDetailEntity news, Bundle bundle,
                                        @NonNull FragmentManager fragManager, @NonNull View.OnClickListener click) {

        // Only the first related topic is considered. A null or empty list means no dialog.
        RelatedTopicEntity topic =
                (news.related_topics != null && !news.related_topics.isEmpty()) ?
                        news.related_topics.get(0) : null;
        // The bundle must be non-null. A missing showExpire key counts as true, so only an
        // explicit false suppresses the check.
        if (topic != null && topic.product != null &&
                bundle != null && bundle.getBoolean("showExpire", true)) {
            PremiumProductEntity p2 = topic.product;
            // This check also requires the product to be unpaid. E.g. end time 100, a clock at or
            // past 100000 ms and nothing stored for the topic id give true.
            boolean needTip = !p2.is_paid && p2.end_time_timestamp > 0L && System.currentTimeMillis() >= p2.end_time_timestamp * 1000
                    && RenewalHelper.isOlderThanThreeDays(topic.id);
            if (needTip) {
                Bundle args = new Bundle();
                args.putString("topicId", topic.id);
                args.putString("outDateTime", TimeFormatter.format(topic.product.end_time_timestamp, new SimpleDateFormat(ResourceUtils.getString(R.string.premium_yyyy_m_d_renew), Locale.CHINA)));
                ReOrderDialogFragment p = new ReOrderDialogFragment();
                p.setArguments(args);
                p.setClickListener(click);
                if (!p.isAdded()) {
                    p.show(fragManager, "ReOrderDialog");
                }
            }
        }
    }
}
