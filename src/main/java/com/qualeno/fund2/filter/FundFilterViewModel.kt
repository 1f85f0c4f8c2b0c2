/*
 * Keeps the working and confirmed choices of a fund filter panel with three groups: markets,
 * managers and scales. Each group treats index 0 of its all-list as the "all" entry. Taps reach
 * selectByType, which sends each entity to its group's select method; that method edits the
 * selected list and the entities' shared isSelected flags. confirm copies the selected lists into
 * the applied lists when they differ, revertSelection replays the applied lists back into the
 * working state, and resetFilters returns every group to "all". Each change to the applied lists
 * raises the flagChanged counter.
 */
package com.qualeno.fund2.filter

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.qualeno.fund2.model.FundFilterItemEntity

class FundFilterViewModel : ViewModel() {
    /**
     * Change counter: confirm and resetFilters add one after replacing the applied lists, starting
     * from 1 when it holds no value, so observers get a new value for each applied change.
     */
    val flagChanged = MutableLiveData<Int>()

    /**
     * 已选择的市场列表，基金规模列表，基金经理列表
     */
    val selectedMarkets = arrayListOf<FundFilterItemEntity>()
    val selectedManagers = arrayListOf<FundFilterItemEntity>()
    val selectedScales = arrayListOf<FundFilterItemEntity>()

    /**
     * 全部可选的市场列表，基金经理列表，基金规模列表
     */
    val allMarketList = arrayListOf<FundFilterItemEntity>()
    val allManagerList = arrayListOf<FundFilterItemEntity>()
    val allScaleList = arrayListOf<FundFilterItemEntity>()


    /**
     * 记录已经应用的市场，基金经理，基金规模选择
     */
    val appliedMarkets = arrayListOf<FundFilterItemEntity>()
    val appliedManagers = arrayListOf<FundFilterItemEntity>()
    val appliedScales = arrayListOf<FundFilterItemEntity>()

    /**
     * Choosing the all entry clears every other choice; choosing another item drops "all" and
     * toggles that item. If the toggle leaves nothing chosen, or every non-all item chosen, the
     * method calls itself with the all entry. Example: allMarketList is [All, A, B, C] and
     * selected is [A, B]. Tapping C gives three items, equal to size 4 minus 1, so the selection
     * collapses to [All]. Tapping A while only [A] is chosen empties the list and also falls back
     * to All. The all-list must be non-empty or the [0] access throws.
     */
    fun selectMarket(item: FundFilterItemEntity) {
        if (item == allMarketList[0]) {
            //选择全部
            selectedMarkets.forEach { it.isSelected = false }
            item.isSelected = true
            selectedMarkets.clear()
            selectedMarkets.add(item)
        } else {
            //如果选择了非全部，全部就会去掉
            allMarketList[0].isSelected = false
            selectedMarkets.remove(allMarketList[0])
            item.isSelected = !item.isSelected
            if (item.isSelected && !selectedMarkets.contains(item)) {
                selectedMarkets.add(item)
            } else {
                selectedMarkets.remove(item)
            }
            if (selectedMarkets.size == allMarketList.size - 1 || selectedMarkets.size == 0) {
                selectMarket(allMarketList[0])
            }
        }
    }

    /**
     * Same rules as selectMarket, applied to allManagerList and selectedManagers.
     */
    fun selectManager(item: FundFilterItemEntity) {
        if (item == allManagerList[0]) {
            //选择全部
            selectedManagers.forEach { it.isSelected = false }
            item.isSelected = true
            selectedManagers.clear()
            selectedManagers.add(item)
        } else {
            //如果选择了非全部，全部就会去掉
            allManagerList[0].isSelected = false
            selectedManagers.remove(allManagerList[0])
            item.isSelected = !item.isSelected
            if (item.isSelected && !selectedManagers.contains(item)) {
                selectedManagers.add(item)
            } else {
                selectedManagers.remove(item)
            }
            if (selectedManagers.size == allManagerList.size - 1 || selectedManagers.size == 0) {
                selectManager(allManagerList[0])
            }
        }
    }

    /**
     * Same rules as selectMarket, applied to allScaleList and selectedScales.
     */
    fun selectScale(item: FundFilterItemEntity) {
        if (item == allScaleList[0]) {
            //选择全部
            selectedScales.forEach { it.isSelected = false }
            item.isSelected = true
            selectedScales.clear()
            selectedScales.add(item)
        } else {
            //如果选择了非全部，全部就会去掉
            allScaleList[0].isSelected = false
            selectedScales.remove(allScaleList[0])
            item.isSelected = !item.isSelected
            if (item.isSelected && !selectedScales.contains(item)) {
                selectedScales.add(item)
            } else {
                selectedScales.remove(item)
            }
            if (selectedScales.size == allScaleList.size - 1 || selectedScales.size == 0) {
                selectScale(allScaleList[0])
            }
        }
    }

    /**
     * 所有筛选条件重置为全部
     */
    fun resetFilters() {
        selectedMarkets.forEach { it.isSelected = false }
        selectedMarkets.clear()

        selectedManagers.forEach { it.isSelected = false }
        selectedManagers.clear()

        selectedScales.forEach { it.isSelected = false }
        selectedScales.clear()

        // Each group is then set to its all entry through the normal select path, which marks it
        // and leaves a one-item selected list.
        selectScale(allScaleList[0])
        selectManager(allManagerList[0])
        selectMarket(allMarketList[0])

        // Applied lists and the counter are changed only when some group's applied list lacks its
        // all entry, so resetting a filter that is already at default posts no new value.
        if (!isAllApplied()) {
            appliedMarkets.clear()
            appliedMarkets.addAll(selectedMarkets)
            appliedManagers.clear()
            appliedManagers.addAll(selectedManagers)
            appliedScales.clear()
            appliedScales.addAll(selectedScales)
            flagChanged.value = (flagChanged.value ?: 0) + 1
        }
    }

    /**
     * 是否有待确认的条件，相比上次已选择的条件有变化
     */
    private fun hasPendingChange(): Boolean {
        return !isSameSelection(selectedMarkets, appliedMarkets) || !isSameSelection(selectedManagers, appliedManagers) || !isSameSelection(selectedScales, appliedScales)
    }

    /**
     * Order-insensitive check: equal sizes plus every item of the first list found in the second.
     * For example, [A, B] and [B, A] match, while [A] and [A, B] fail on size; hasPendingChange
     * reports a change when any group fails this.
     */
    private fun isSameSelection(list: ArrayList<FundFilterItemEntity>, list2: ArrayList<FundFilterItemEntity>) =
            if (list.size == list2.size) list.all { list2.contains(it) } else false


    /**
     * 市场组，基金规模组，管理人组是否都默认选择了全部
     */
    fun isAllApplied() = appliedMarkets.contains(allMarketList[0]) && appliedManagers.contains(allManagerList[0]) && appliedScales.contains(allScaleList[0])

    /**
     * 按条件类型选择对应的筛选条件
     */
    fun selectByType(entity: FundFilterItemEntity?) {
        // A null entity, or a type other than market, manager or scale, changes nothing.
        if (entity == null) {
            return
        }
        when {
            TextUtils.equals(entity.type, "market") -> selectMarket(entity)
            TextUtils.equals(entity.type, "manager") -> selectManager(entity)
            TextUtils.equals(entity.type, "scale") -> selectScale(entity)
        }
    }

    /**
     * 还原到上次已应用的状态
     */
    fun revertSelection() {
        selectedScales.forEach { it.isSelected = false }
        selectedMarkets.forEach { it.isSelected = false }
        selectedManagers.forEach { it.isSelected = false }
        selectedScales.clear()
        selectedMarkets.clear()
        selectedManagers.clear()
        // Each applied item's flag is set false before its select call because the select methods
        // toggle it; without this, an item still marked would be switched off. Replaying through
        // the select methods keeps the all-entry rules, so applied [All] rebuilds selected as
        // [All].
        appliedScales.forEach {
            it.isSelected = false
            selectScale(it)
        }
        appliedMarkets.forEach {
            it.isSelected = false
            selectMarket(it)
        }
        appliedManagers.forEach {
            it.isSelected = false
            selectManager(it)
        }
    }

    /**
     * 有变化时应用当前选择的条件
     */
    fun confirm() {
        // The applied lists are copied only on a real change, so confirming an unchanged panel
        // posts nothing.
        if (hasPendingChange()) {
            appliedManagers.clear()
            appliedMarkets.clear()
            appliedScales.clear()
            appliedManagers.addAll(selectedManagers)
            appliedMarkets.addAll(selectedMarkets)
            appliedScales.addAll(selectedScales)
            flagChanged.value = (flagChanged.value ?: 0) + 1
        }
    }

    /**
     * True only when each group has exactly one applied item and that item is the group's all
     * entry; isDefaultFilter and isShowShadow return this same value.
     */
    fun isOnlyDefaultSelected() = appliedScales.size == 1 && appliedMarkets.size == 1 && appliedManagers.size == 1 &&
            appliedScales[0] == allScaleList[0] && appliedMarkets[0] == allMarketList[0] && appliedManagers[0] == allManagerList[0]

    // The names the filter panel, the rank pages and the my-selection list call these by.
    val marketItems get() = allMarketList
    val managerItems get() = allManagerList
    val scaleItems get() = allScaleList
    /**
     * These getters and the next three functions hand out the applied ArrayLists themselves, not
     * copies, so a caller that edits them changes the confirmed state directly.
     */
    val market get() = appliedMarkets
    val manager get() = appliedManagers
    val scale get() = appliedScales
    fun marketStyles() = appliedMarkets
    fun managementDates() = appliedManagers
    fun foundedSizes() = appliedScales
    fun getFilterData() = flagChanged
    fun refreshEvent() = flagChanged
    fun resetSelection() = resetFilters()
    fun confirmSelection() = confirm()
    fun selectItem(entity: FundFilterItemEntity?) = selectByType(entity)
    fun restoreSelection() = revertSelection()
    fun isDefaultFilter() = isOnlyDefaultSelected()
    fun isShowShadow() = isOnlyDefaultSelected()

    /** The "all" entry of a group, which starts out selected and applied. */
    fun setDefaultMarket(item: FundFilterItemEntity) = setDefault(item, appliedMarkets)
    fun setDefaultManager(item: FundFilterItemEntity) = setDefault(item, appliedManagers)
    fun setDefaultScale(item: FundFilterItemEntity) = setDefault(item, appliedScales)

    /**
     * Marks the item and makes it the only applied entry. The selected list is left as it is;
     * revertSelection is what replays this entry into it.
     */
    private fun setDefault(item: FundFilterItemEntity, applied: ArrayList<FundFilterItemEntity>) {
        item.isSelected = true
        applied.clear()
        applied.add(item)
    }
}
