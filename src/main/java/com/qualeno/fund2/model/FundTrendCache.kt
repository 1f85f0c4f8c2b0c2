/*
 * Tracks which trend interval is selected and keeps at most one trend entity per selection index.
 */
package com.qualeno.fund2.model

class FundTrendCache {
    private val entryMap by lazy {
        HashMap<Int, FundResultTrendEntity>()
    }
    val intervals by lazy {
        arrayOf(1, 2, 4, 8, 16)
    }

    /**
     * Holds an interval value from intervals, not a position in that array.
     */
    var selectedIndex: Int = 1
        set(value) {
            field = value
            isSelectionPending = false
        }
    var isSelectionPending = false
        private set
    var displayIndex = 1

    /**
     * Returns the position of the matching interval, or 0 when none matches; for example,
     * selectedIndex 4 gives 2.
     */
    fun findSelectedPosition(): Int {
        var index = 0
        intervals.indices.forEach {
            if (intervals[it] == selectedIndex) {
                index = it
            }
        }
        return index
    }

    fun cacheEntity(entity: FundResultTrendEntity?) {
        if (entity == null) return
        // The first entity cached for an index is kept, and later ones are ignored.
        if (entryMap.containsKey(entity.selectIndex)) return
        entryMap[entity.selectIndex] = entity
    }

    fun getCachedEntity(index: Int) = entryMap[index]

}
