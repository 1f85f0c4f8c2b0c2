/*
 * Keeps the category state in a process-wide singleton. refresh stores the top-level list, creates
 * one CacheEntity per distinct key, and, when a routed entity targets one of those keys, turns its
 * colon-separated path into a linked chain of VipCategoryNode levels. The index-based getters read
 * categoryList and then look up the matching CacheEntity, so refresh must run before them; until
 * it does they return null, or "" for names. clear empties the cache but keeps categoryList, so
 * getEntry then returns null for every index.
 */
package com.qualeno.search.entity

import android.text.TextUtils

object VipCategoryData {

    /**
     * One level of the drill-down: parentKey is the key whose children fill this level, key is the
     * item to preselect there, position is the level index, and next is the deeper level.
     */
    class VipCategoryNode {
        var parentKey: String? = ""//父级
        var key: String? = ""
        var selectedIndex = -1//选择到一级目录的索引
        var position = 0//位置

        /**
         * Stays null until VipCategoryPresenter loads this level and finds key in the response;
         * once it is set, the presenter replays it instead of requesting again.
         */
        var entities: List<VipCategoryBannerEntity>? = null//一级目录
        var next: VipCategoryNode? = null//下一级子目录

        // The names the category columns set these by.
        var level: Int get() = position; set(value) { position = value }
        var data: List<VipCategoryBannerEntity>? get() = entities; set(value) { entities = value }
        var selectedPosition: Int get() = selectedIndex; set(value) { selectedIndex = value }
        var child: VipCategoryNode? get() = next; set(value) { next = value }
    }


    /**
     * Per-category state: firstEntity is the clone made by refresh, selectedEntity is the current
     * choice, and fallbackEntity overrides the choice until a new one is set.
     */
    class CacheEntity {
        var key: String? = ""
        var firstEntity: VipCategoryBannerEntity? = null//缺省
        var selectedEntity: VipCategoryBannerEntity? = null
            set(value) {
                value?.isSelected = true
                field = value
                fallbackEntity = null
            }

        var fallbackEntity: VipCategoryBannerEntity? = null

        // The category the page shows: the picked underlying's, else the selected one.
        val category: VipCategoryBannerEntity? get() = fallbackEntity ?: selectedEntity
        val entity: VipCategoryBannerEntity? get() = category

        var rootNode: VipCategoryNode? = null
    }


    private var categoryList: List<VipCategoryBannerEntity>? = null
    private var entries = HashMap<String, CacheEntity>()


    fun refresh(list: List<VipCategoryBannerEntity>?, entity: VipCategoryBannerEntity?) {
        categoryList = list
        entries.clear()
        list?.forEach {
            // Only the first entity for a key gets an entry; a later duplicate is skipped here but
            // can still take the routing branch below.
            if (!entries.containsKey(it.key)) {
                var cacheEntity = CacheEntity()
                cacheEntity.selectedEntity = it.clone()
                // Same object as selectedEntity, so it keeps the isSelected flag; a later
                // selection replaces selectedEntity but leaves firstEntity on this clone.
                cacheEntity.firstEntity = cacheEntity.selectedEntity
                cacheEntity.key = it.key
                var node = VipCategoryNode()
                // Both parentKey and key are the category's own key, so the presenter requests its
                // direct children and selects the prepended head item at index 0.
                node.parentKey = cacheEntity?.firstEntity?.key
                node.key = it.key
                cacheEntity.rootNode = node
                entries[it.key] = cacheEntity
            }
            // A routed entity replaces the default root with a chain built from its path and
            // becomes the selection; this also runs for a key that already had an entry.
            if (null != entity && TextUtils.equals(entity.routerKey, it.key)) {
                buildChildNodes(entity, it.key)
                entries[it.key]?.selectedEntity = entity
            }
        }
    }

    /**
     * Example: path "a:b:c" with key "a" gives index 1, so the loop builds root (parent a, key b,
     * position 0) and then (parent b, key c, position 1). Path "x:a" gives index 2, which equals
     * size, so it builds a single root (a, a, 0). If key is absent, rootNode stays null and no
     * levels load.
     */
    private fun buildChildNodes(entity: VipCategoryBannerEntity, key: String) {
        var path = entity.path
        var list = path.split(":")
        var cache = entries[key]
        cache?.rootNode = null
        var position = 0
        //初始化节点数据
        var index = list?.indexOf(key) ?: -1
        if (index >= 0) {
            ++index
            if (list?.size == index) {
                //一级目录
                var node = VipCategoryNode()
                node.parentKey = key
                node.key = key
                node.position = 0
                cache?.rootNode = node
            } else {
                (index..(list?.size ?: 1) - 1).forEach {
                    if (null == cache?.rootNode) {
                        var node = VipCategoryNode()
                        node.parentKey = list?.get(it - 1)
                        node.key = list?.get(it)
                        node.position = position++
                        cache?.rootNode = node
                    } else {
                        var node = VipCategoryNode()
                        node.parentKey = list?.get(it - 1)
                        node.key = list?.get(it)
                        var parentNode = cache?.rootNode

                        // Walks to the tail so that nodes are appended in path order.
                        while (null != parentNode?.next) {
                            parentNode = parentNode?.next
                        }
                        node.position = position++

                        parentNode?.next = node

                    }
                }
            }
        }

    }

    /**
     * List.get throws for an index outside categoryList, and this function does not check bounds.
     */
    fun getEntry(index: Int): VipCategoryData.CacheEntity? {
        categoryList ?: return null

        var key = categoryList?.get(index)?.key

        if (TextUtils.isEmpty(key)) {
            return null
        }
        return entries[key]
    }

    fun getNameAt(index: Int): String? {
        categoryList ?: return ""

        return categoryList?.get(index)?.name
    }

    /**
     * Returns the fallback's key, otherwise the selection's key. It returns "" for a blank
     * top-level key, and null before refresh or when no entry exists.
     */
    fun getKeyAt(index: Int): String? {
        categoryList ?: return null

        var entity = categoryList?.get(index)
        var key = entity?.key

        if (TextUtils.isEmpty(key)) {
            return ""
        }

        var cacheEntry = entries[key]
        if (cacheEntry?.fallbackEntity != null) {
            return cacheEntry?.fallbackEntity?.key
        }
        return cacheEntry?.selectedEntity?.key
    }


    // The names the screens call these by.
    val instance: VipCategoryData get() = this
    /**
     * tagAt returns the key, while getChannelTag returns the display name.
     */
    fun store(list: List<VipCategoryBannerEntity>?, entity: VipCategoryBannerEntity?) = refresh(list, entity)
    fun entryAt(index: Int) = getEntry(index)
    fun getEntity(index: Int) = getEntry(index)
    fun tagAt(index: Int) = getKeyAt(index)
    fun getChannelTag(index: Int) = getNameAt(index)

    object CacheLookup {
        // Lets Java call CacheLookup.getCache(i) directly, without going through INSTANCE.
        @JvmStatic
        fun getCache(index: Int) = getEntry(index)
    }

    fun clear() {
        entries.clear()
    }
}
