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

/** isArticlePaid in the call form the share panel uses. */
@JvmName("isArticlePaidOf")
fun isArticlePaid(fragment: PremiumDetailFragment): Boolean = fragment.isArticlePaid

/** What the article page registers once its toolbar is bound: the audio source above. */
object ListenerRegistry {
    fun register(fragment: PremiumDetailFragment) = fragment.setAudioSource()
}
