/*
 * Declares what a custom model holder provides: a header id, model binding, and its normal and
 * sticky holder classes.
 */
package com.qualeno.baseui.custom

import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.fund2.custom.BaseCustomModel

interface CustomModelHolder {
    fun getHeaderId(): Long
    fun bindCustomModel(model: BaseCustomModel)
    fun getHolderClass(): Class<out BaseRecycleViewHolder<*>>?
    fun getStickyHolderClass(): Class<out BaseRecycleViewHolder<*>>?

    /**
     * 默认实现.
     */
    object Defaults {
        @JvmStatic
        fun resolveHolderClass(holder: CustomModelHolder?): Class<out BaseRecycleViewHolder<*>>? {
            // Returns null for any holder, including null.
            return null
        }
    }
}
