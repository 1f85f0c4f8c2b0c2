/*
 * Static helpers for renewal prompts. They provide a three-day throttle keyed by topic id in
 * preferences and a renewability check on the topic's product. They also pick the button text
 * among renewal, purchase and subscribe labels.
 */
package com.qualeno.premium.sub.util;

import android.text.TextUtils;

import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.premium.R;
import com.qualeno.premium.main.model.TopicDetailEntity;

public class RenewalHelper {

    /**
     * 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms.
     */
    private static final long THREE_DAYS_MS = 3 * 24 * 60 * 60 * 1000L;

    public static boolean isOlderThanThreeDays(String topicId) {
        // A missing entry defaults to 0, so a topic with nothing stored counts as older than three
        // days for any current clock value.
        long lastShownTime = PreferenceUtils.getLong(topicId, 0L);
        return System.currentTimeMillis() - lastShownTime >= THREE_DAYS_MS;
    }

    public static boolean canRenew(TopicDetailEntity topic) {
        // True only for a non-null topic whose product is both paid and marked renewable.
        return topic != null
                && topic.product != null
                && topic.product.is_paid
                && topic.product.is_can_renewal;
    }

    public static String getRenewButtonText(TopicDetailEntity topic) {
        // Renewable topics get renewal text. Only otherwise is the physical-product flag checked,
        // choosing purchase over subscribe.
        if (canRenew(topic)) {
            if (!TextUtils.isEmpty(topic.renewal_text)) {
                // Custom renewal text is cut to its first five characters, e.g. "abcdefg" becomes
                // "abcde". Text of five or fewer characters is kept whole.
                return topic.renewal_text.length() > 5 ? topic.renewal_text.substring(0, 5) : topic.renewal_text;
            }
            return ResourceUtils.getString(R.string.premium_renew);
        } else if (topic != null && topic.is_bind_physical_product) {
            return ResourceUtils.getString(R.string.premium_purchase_right_now);
        } else {
            return ResourceUtils.getString(R.string.premium_subscribe_right_now);
        }
    }

    /** The subscribe button's text: the same as getRenewButtonText. */
    public static String getSubscribeText(TopicDetailEntity topic) {
        return getRenewButtonText(topic);
    }
}
