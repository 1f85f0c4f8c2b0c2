package com.qualeno.premium.main.listener

import com.qualeno.premium.main.activity.PremiumDetailFragment
import com.qualeno.premium.main.model.TopicDetailEntity

/**
 * True only when newsDetail exists and its derived topic product reports is_paid. Any null along
 * the way gives false.
 */
val PremiumDetailFragment.isArticlePaid: Boolean
    get() = newsDetail != null && TopicDetailEntity.createEntity(newsDetail)?.product?.is_paid == true

fun PremiumDetailFragment.setAudioSource() {

}
