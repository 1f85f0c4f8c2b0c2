/*
 * Turns a channel list, per-channel answers and an ad list into one flat list of typed rows for
 * the premium tab. setChannelList sets the channel order and empties the answer map, so it must
 * come before the putChannel calls that belong to it. Each putChannel stores an answer keyed by
 * channel type, and a later answer for the same type replaces the earlier one. buildResourceList
 * walks the channels in order and emits a header and content rows per answered channel, with ads
 * slotted in by index; buildAllResources emits only content rows.
 */
package com.qualeno.premium.sub.model.paytab

import android.text.TextUtils
import android.util.SparseArray

import com.qualeno.advertisement.model.ad.AdEntity
import com.qualeno.advertisement.model.ad.AdListEntity
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.premium.R
import com.qualeno.premium.sub.model.ChannelEntity
import com.qualeno.premium.sub.model.ChannelListEntity
import com.qualeno.premium.sub.model.LifeRealChannelListEntity
import com.qualeno.premium.sub.model.PremiumTabListEntity

class PremiumResourceBuilder(val headerSize: Int?) {
    // The channels' requests run side by side and each puts its answer here from its own thread.
    private val channelMap: MutableMap<String, PremiumNewChannelEntity> = java.util.Collections.synchronizedMap(HashMap())
    private var adListEntity: AdListEntity? = null
    private var channelEntities: List<ChannelEntity>? = null

    fun setAdList(adList: AdListEntity?): PremiumResourceBuilder {
        adListEntity = adList
        return this
    }

    fun setChannelList(entity: ChannelListEntity?): PremiumResourceBuilder {
        channelEntities = entity?.results
        // Answers kept from a previous channel list are dropped, so they cannot be matched against
        // the new list.
        channelMap.clear()
        return this
    }

    fun putChannel(entity: PremiumNewChannelEntity): PremiumResourceBuilder {
        channelMap[entity.channel_type] = entity
        return this
    }

    /**
     * Parallel with positionList: the i-th title belongs to the header at the i-th position.
     * buildResourceList rebuilds both on each call, and buildAllResources leaves them untouched.
     */
    val titleList by lazy { mutableListOf<String>() }
    val positionList by lazy { mutableListOf<Int>() }

    fun buildResourceList(): List<PremiumResourceEntity> {

        val list = arrayListOf<PremiumResourceEntity>()
        val array = SparseArray<AdEntity>()
        titleList.clear()
        positionList.clear()
        adListEntity?.results?.let {
            for (entity in it) {
                // Ads are indexed only when the ad list's firstAdEntity is non-null, and a later
                // ad with the same position replaces an earlier one in the SparseArray.
                if (adListEntity?.firstAdEntity == null) continue
                array.append(entity.position, entity)
            }
        }
        // Every index is checked for an ad, even when its channel has no answer, so an ad at
        // position 0 always comes after the first channel's rows.
        channelEntities?.forEachIndexed { index, entity ->
            val entity1 = channelMap[entity.type]
            entity1?.apply {
                // This type gets a single row of type 16 and no header, so it adds nothing to
                // titleList or positionList.
                if (channel_type == "hori_entry_v2") {
                    list.add(PremiumResourceEntity(16, items))
                } else {
                    PremiumResourceEntity(title).apply resource@{
                        channel = this@apply.channel_type
                        id = this@apply.id
                        this.entity = channelEntities?.get(index)
                        // adapter position of the channel header
                        positionList.add(list.size + (headerSize ?: 0))
                        // With headerSize 2 and five rows already built, the header is recorded at
                        // position 7; a null headerSize counts as 0.
                        titleList.add(this@apply.title)
                        list.add(this)
                        addChannelResources(list, this@apply, this)
                    }
                }
            }
            val ad = array.get(index)
            ad?.apply {
                list.add(PremiumResourceEntity(15, ad))
            }
        }
        return list
    }

    private fun addChannelResources(list: ArrayList<PremiumResourceEntity>, entity: PremiumNewChannelEntity, entity1: PremiumResourceEntity) {
        when (entity.channel_type) {
            "lifemall" -> {
                val lifeList = entity.items as? LifeRealChannelListEntity
                val size = lifeList?.physicals?.size ?: 0
                // only the first three goods are shown
                if (size > 3) lifeList?.physicals = lifeList?.physicals?.subList(0, 3)
                // This throws when items is not a LifeRealChannelListEntity. The three-item cut
                // above replaces physicals on the stored answer itself, so later builds see the
                // shortened list.
                val entity2 = PremiumResourceEntity(17, lifeList!!)
                entity1.rightText = ResourceUtils.getString(R.string.premium_view_all_without_arrow)
                entity2.channel = entity.channel_type
                entity2.id = entity.id
                list.add(entity2)
            }
            "master-quality-course", "master-system-course" -> {
                val tabList = entity.items as? PremiumTabListEntity
                // A detail link takes precedence: it sets the header's url and a different right
                // text, and the total_count check is skipped.
                if (!TextUtils.isEmpty(entity.detail_uri)) {
                    entity1.url = entity.detail_uri
                    entity1.rightText = ResourceUtils.getString(R.string.premium_know_more)
                } else if (entity.total_count >= 5) {
                    entity1.rightText = ResourceUtils.getString(R.string.premium_view_all_without_arrow)
                }
                tabList?.items?.forEach {
                    val type = if (it.resource_type == "ad") {
                        20
                    } else {
                        19
                    }
                    val r = PremiumResourceEntity(type, it)
                    r.channel = entity.channel_type
                    r.id = entity.id
                    list.add(r)
                }
            }
            else -> {
                addTabItems(entity, entity1, list)
            }
        }
    }

    private fun addTabItems(entity: PremiumNewChannelEntity, entity1: PremiumResourceEntity, list: ArrayList<PremiumResourceEntity>) {
        // An items value that is not a tab list adds no rows, but the header may still get its
        // right text.
        val tabList = entity.items as? PremiumTabListEntity
        if (entity.total_count >= 5) {
            entity1.rightText = ResourceUtils.getString(R.string.premium_view_all_without_arrow)
        }
        tabList?.items?.forEach {
            val type = if (it.resource_type == "ad") {
                15
            } else {
                19
            }
            val r = PremiumResourceEntity(type, it)
            r.channel = entity.channel_type
            r.id = entity.id
            list.add(r)
        }
    }

    fun buildAllResources(): List<PremiumResourceEntity> {
        val list = arrayListOf<PremiumResourceEntity>()

        // Rows follow the map's iteration order, not the channel list's order, and no headers,
        // ad-list ads or titles are produced.
        channelMap.entries.forEach {
            if (it.value.channel_type == "welfare") {
                addWelfareItems(it.value, list)
                return@forEach
            }
            addTabSubItems(it.value, list)
        }

        return list
    }

    private fun addTabSubItems(entity: PremiumNewChannelEntity, list: ArrayList<PremiumResourceEntity>) {
        val tabList = entity.items as? PremiumTabListEntity
        tabList?.items?.forEach {
            val type = if (it.resource_type == "ad") {
                15
            } else {
                19
            }
            val r = PremiumResourceEntity(type, it)
            r.channel = entity.channel_type
            r.id = entity.id
            list.add(r)
        }
    }

    /**
     * Works like addTabSubItems, except that non-ad items get type 14 instead of 19.
     */
    private fun addWelfareItems(entity: PremiumNewChannelEntity, list: ArrayList<PremiumResourceEntity>) {
        val tabList = entity.items as? PremiumTabListEntity
        tabList?.items?.forEach {
            val type = if (it.resource_type == "ad") {
                15
            } else {
                14
            }
            val r = PremiumResourceEntity(type, it)
            r.channel = entity.channel_type
            r.id = entity.id
            list.add(r)
        }
    }
}
