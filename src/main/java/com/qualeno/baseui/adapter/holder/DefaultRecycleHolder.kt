/*
 * Shows a loading row for a BaseCustomModel whose value is still null, sizes the row by
 * defaultHeight and starts the model's request. Rows for models that have a value, and rows for
 * any other type, are hidden.
 */
package com.qualeno.baseui.adapter.holder

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.qualeno.baseui.R
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.fund2.custom.BaseCustomModel
import com.qualeno.helper.utils.screen.DensityUtils
class DefaultRecycleHolder(context: Context?) : BaseRecycleViewHolder<Any>(context) {


    override fun bind(entity: Any?) {
        // The entity is stored in data before any visibility change, even for items that are not
        // models.
        data = entity
        if (entity is BaseCustomModel) {
            if (entity.value == null) {
                itemView?.visibility = View.VISIBLE
                // defaultHeight picks the size: 0 or more gives the full screen height, without
                // using the value itself. -1 gives MATCH_PARENT, and anything below -1 gives
                // WRAP_CONTENT. For example, 0 and 300 both give the screen height.
                if (entity.defaultHeight >= 0) {
                    itemContentView?.apply {
                        val height = DensityUtils.getScreenHeight()
                        val params = layoutParams
                        params.height = height
                        layoutParams = params
                    }
                } else if (entity.defaultHeight == -1) {
                    itemContentView?.apply {
                        val params = layoutParams
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT
                        layoutParams = params
                    }

                } else {
                    itemContentView?.apply {
                        val params = layoutParams
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        layoutParams = params
                    }
                }

            } else {
                itemView?.visibility = View.GONE

            }

            // The request starts only while value is still null.
            if (entity.value == null) {
                entity?.apply {
                    realRequestData()
                }
            }
        } else {
            itemView?.visibility = View.GONE
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.base_recycler_item_default_loading
    }
}
