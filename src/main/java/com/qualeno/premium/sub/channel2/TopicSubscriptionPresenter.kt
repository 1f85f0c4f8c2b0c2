/*
 * Builds the sectioned item list for a topic's subscription page and pages in more of the latest
 * articles. reload() runs its requests one after another inside launchRpc and appends ad, trial,
 * introduction, catalog, benefits and latest-article items to a fresh list. For each section it
 * records the index where the section starts and its title. It then copies that list into
 * displayItems and passes the items, section tabs and footer state to the weakly held view.
 * loadNextPage() continues from the cursor kept in subscriptionList and appends to displayItems.
 * checkDistribution() is a separate lookup whose result is always bound, falling back to an empty
 * entity.
 */
package com.qualeno.premium.sub.channel2

import android.os.Bundle
import android.text.TextUtils
import com.qualeno.advertisement.model.ad.AdListEntity
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.baseui.model.BaseListEntity
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.text.HtmlTextUtils
import com.qualeno.helper.utils.text.TextFormatter
import com.qualeno.news.distribution.api.CheckDistributionRequest
import com.qualeno.news.distribution.model.CheckDistributionEntity
import com.qualeno.premium.R
import com.qualeno.premium.main.model.TopicDetailEntity
import com.qualeno.premium.sub.api.TopicGroupRequest
import com.qualeno.premium.sub.api.TopicArticlesRequest
import com.qualeno.premium.sub.api.TopicIntroAdRequest
import com.qualeno.premium.sub.api.TrialArticlesRequest
import com.qualeno.premium.sub.anchor.AdapterItem
import com.qualeno.premium.sub.anchor.TopicSubscriptionView
import com.qualeno.premium.sub.model.ContentDirectoryListEntity
import com.qualeno.premium.sub.model.PaidSubscriptionListEntity
import com.qualeno.premium.sub.model.TrialSubscriptionListEntity
import com.qualeno.premium.sub.model.UnpaidPremiumAdsEntity
import com.qualeno.premium.sub.model.paytab.child.NewArticleTempEntity
import com.qualeno.premium.sub.model.paytab.child.TargetUserEntity
import com.qualeno.premium.sub.model.paytab.child.TopicBenefitsEntity
import com.qualeno.rpc.coroutine.launchRpc
import com.qualeno.rpc.coroutine.net

class TopicSubscriptionPresenter(detailEntity: TopicDetailEntity) : WeakHolder<TopicSubscriptionView>() {

    /**
     * Working list rebuilt by reload(). It is null until the first reload, and buildIntroItems()
     * dereferences it with !!, so that method must only run after reload() has assigned it.
     */
    private var items: ArrayList<AdapterItem>? = null
    val topicDetail: TopicDetailEntity = detailEntity
    /**
     * Each entry is the index in items where a section starts, recorded before that section's
     * items are added. Entries pair by position with sectionTitles.
     */
    private var sectionPositions = ArrayList<Int>() //分段
    private var sectionTitles = ArrayList<String>() //分段Title
    /**
     * Reused list handed to the view: reload() clears and refills it from items, and
     * loadNextPage() appends later pages to it.
     */
    private var displayItems = ArrayList<AdapterItem>() //显示的Item 包括订阅列表的item

    /**
     * Holds the paging state, the next cursor and the end flag, which both reload() and
     * loadNextPage() read and update.
     */
    private var subscriptionList: PaidSubscriptionListEntity

    init {
        subscriptionList = PaidSubscriptionListEntity()
    }

    fun loadNextPage() {
        val bundle = Bundle()
        bundle.putString("id", topicDetail.id)
        bundle.putInt("limit", 20)
        bundle.putString("cursor", subscriptionList.getNextCursor())
        launchRpc {
            val result = net(TopicArticlesRequest(bundle))
            // When the request returns no data, the cursor and end flag stay as they were, but the
            // view is still told to update its footer.
            if (result.data != null) {
                subscriptionList.checkIsEnd(result.data as BaseListEntity<*>?)
                val listEntity = result.data as PaidSubscriptionListEntity
                subscriptionList.next_cursor = listEntity.next_cursor
                displayItems.addAll(listEntity.items)
            }
            getReference()?.clearData()
            getReference()?.setFooterHidden(subscriptionList.isTouchEnd())
        }
    }

    fun reload() {
        items = ArrayList<AdapterItem>()
        sectionPositions = ArrayList<Int>()
        sectionTitles = ArrayList<String>()
        // Paging state is cleared before the latest-articles cursor is read further down.
        // displayItems is only replaced at the end, so the view keeps its old items until the
        // rebuild finishes.
        subscriptionList.clear()
        launchRpc {
            // 第一个：广告
            val adResult = net(TopicIntroAdRequest())
            val adListEntity = adResult.data as AdListEntity?
            //（广告）
            if (adListEntity != null
                    && adListEntity.getFirstAdEntity() != null) {
                items?.add(UnpaidPremiumAdsEntity(adListEntity))
            }

            //  第二个： 限免阅读（免费赠阅）
            val trialResult = net(TrialArticlesRequest(topicDetail.id))
            val trialList = trialResult.data as TrialSubscriptionListEntity?
            if (trialList != null && trialList.items != null && trialList.items.size > 0) {
                // Example: with an ad item already added, the trial section starts at index 1, and
                // five trial articles are cut to three, filling indices 1 to 3.
                sectionPositions.add(items!!.size)
                sectionTitles.add(ResourceUtils.getString(R.string.premium_trial))
                var subList = if (trialList.items.size > 3) trialList.items.subList(0, 3) else trialList.items
                items!!.addAll(subList)
            }

            // 第三个： 简介
            buildIntroItems()

            // 第四个目录
            val contentResult = net(TopicGroupRequest(topicDetail.id))
            val entity = contentResult.data as ContentDirectoryListEntity?
            if (entity != null && entity.items != null && entity.items.size > 0) {
                sectionPositions.add(items!!.size)
                sectionTitles.add(ResourceUtils.getString(R.string.premium_catalog))
                // The catalog shows at most four entries: four or fewer are all added, while six
                // give only the first four.
                if (entity.items.size <= 4) {
                    items!!.addAll(entity.items)
                } else {
                    items!!.addAll(entity.items.subList(0, 4))
                }
            }

            // 第五个 权益介绍
            val builder = HtmlTextUtils.fromHtml(topicDetail.benefits)
            val sequence = TextFormatter.trim(builder)
            if (!TextUtils.isEmpty(sequence)) {
                // Internal topics already received their benefits inside the introduction section
                // through buildIntroItems(), so only other topics get a separate benefits section.
                if (!topicDetail.is_internal) {
                    sectionPositions.add(items!!.size)
                    sectionTitles.add(ResourceUtils.getString(R.string.premium_rights))
                    var benefitsEntity = TopicBenefitsEntity()
                    benefitsEntity.benefits = topicDetail.benefits
                    items!!.add(benefitsEntity)
                }
            }

            val bundle = Bundle()
            bundle.putString("id", topicDetail.id)
            bundle.putInt("limit", 20)
            bundle.putString("cursor", subscriptionList.getNextCursor())
            // 第六个 最新
            val listResult = net(TopicArticlesRequest(bundle))
            val listEntity = listResult.data as PaidSubscriptionListEntity?
            if (listEntity != null) {
                subscriptionList.checkIsEnd(listEntity)
                subscriptionList.next_cursor = listEntity?.getNextCursor()
            }

            if (listEntity?.getResults() != null && !listEntity?.getResults()!!.isEmpty()) {
                // Only internal topics get a newest section with a header entity. For other topics
                // the articles are appended without a new section position, so the tab of the last
                // recorded section covers them.
                if (topicDetail.is_internal) {
                    sectionPositions.add(items!!.size)
                    sectionTitles.add(ResourceUtils.getString(R.string.premium_newest))
                    var entity = NewArticleTempEntity()
                    items!!.add(entity)
                }
                items!!.addAll(listEntity.getResults())
            }
            // Copied into the shared list rather than swapped in, so the same displayItems
            // instance keeps receiving pages from loadNextPage().
            displayItems.clear()
            displayItems.addAll(items!!)
            getReference()?.showItems(displayItems)
            getReference()?.bindTabs(sectionPositions, sectionTitles)
            getReference()?.setFooterHidden(subscriptionList.isTouchEnd())
        }
    }

    /**
     * Appends the introduction section. The summary opens it, with the topic itself as the item.
     * Target user, author and, for internal topics, benefits follow without section positions of
     * their own, so they fall under the summary section, or under the preceding section when the
     * summary is empty. Each part is added only if its HTML still has text after conversion and
     * trimming.
     */
    private fun buildIntroItems() {
        //文章简介
        val briefBuilder = HtmlTextUtils.fromHtml(topicDetail.summary_rich_text)
        val briefStr = TextFormatter.trim(briefBuilder)
        if (!TextUtils.isEmpty(briefStr)) {
            sectionPositions.add(items!!.size)
            sectionTitles.add(ResourceUtils.getString(R.string.premium_brief))
            items!!.add(topicDetail)
        }

        //目标用户
        val targetUserSequence = HtmlTextUtils.fromHtml(topicDetail.target_user)
        val userStr = TextFormatter.trim(targetUserSequence)
        if (topicDetail != null
                && !TextUtils.isEmpty(userStr)) {
            val entity = TargetUserEntity()
            entity.target_user = topicDetail.target_user
            items!!.add(entity)
        }

        // 作者
        if (topicDetail.author != null){
            // author is checked for null first because its intro text is read from it.
            val authorSequence = HtmlTextUtils.fromHtml(topicDetail.author.author_intro_rich_text)
            val authorStr = TextFormatter.trim(authorSequence)
            if (topicDetail.author != null
                    && !TextUtils.isEmpty(authorStr)) {
                items!!.add(topicDetail.author)
            }
        }

        val bsequence = HtmlTextUtils.fromHtml(topicDetail.benefits)
        val bstr = TextFormatter.trim(bsequence)
        if (!TextUtils.isEmpty(bstr)) {
            if (topicDetail.is_internal) {
                val entity = TopicBenefitsEntity()
                entity.benefits = topicDetail.benefits
                items!!.add(entity)
            }
        }
    }

    fun checkDistribution(commodityId: String?, commodityType: String?) {
        launchRpc {
            val bundle = Bundle()
            bundle.putString("commodity_id", commodityId)
            bundle.putString("commodity_type", commodityType)
            val result = net(CheckDistributionRequest(bundle))
            // A missing result is replaced by an empty CheckDistributionEntity, so the view is
            // always bound with a non-null value.
            var entity = result.data as CheckDistributionEntity?
            getReference()?.bindDistribution(entity?:CheckDistributionEntity())
        }
    }
}
