/*
 * Shows a list dialog anchored to the bottom at full width, fills it with the strings from the
 * "item_list" argument and reports which one was picked. setupContent makes the cancel button
 * dismiss the dialog and fills ListDialogAdapter. It also sends each row tap to itemClickListener
 * before dismissing. The nested adapter builds one ListDialogHolder per row and writes the row
 * string into its content view.
 */
package com.qualeno.global.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvilin.dialoglib.base.BaseDialogFragment
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.global.R
import kotlinx.android.synthetic.main.global_recycler_list_dialog.*
import kotlinx.android.synthetic.main.global_recycler_list_dialog_item.view.*

class BaseListDialog : BaseDialogFragment() {
    // Receives the tapped row's view, string and position; the dialog dismisses itself right
    // after.
    var itemClickListener: HeaderFooterAdapter.OnViewClickListener<Any>? = null

    override fun bindViews(view: View?) {
        super.bindViews(view)
    }

    override fun setupContent() {
        cancelBtn.setOnClickListener {
            dismiss()
        }
        listRecycler.layoutManager =
            LinearLayoutManager(context)
        // A missing argument gives null, which is passed to setData as it is.
        val items = arguments?.getStringArrayList("item_list")
        val itemAdapter = ListDialogAdapter()
        listRecycler.adapter = itemAdapter

        itemAdapter.setData(items)
        // Each row tap goes to itemClickListener if one is set and then closes the dialog; with no
        // listener, a tap only dismisses.
        itemAdapter.setClickListener(object : HeaderFooterAdapter.OnViewClickListener<String> {
            override fun onViewClick(view: View?, item: String?, position: Int) {

                itemClickListener?.onViewClick(view, item, position)
                dismiss()

            }
        })
    }

    override fun getLayoutRes(): Int {
        return R.layout.global_recycler_list_dialog
    }

    override fun getStyleRes(): Int {
        return R.style.DefaultDialog
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The adapter to Recycler
     */
    class ListDialogAdapter() :
        HeaderFooterAdapter<String, RecyclerView.ViewHolder>() {
        /**
         * The downcast holds because createItemViewHolder always builds a ListDialogHolder.
         */
        override fun bindItem(holder: RecyclerView.ViewHolder?, position: Int) {
            bindItem(holder as ListDialogHolder?, position)
        }

        override fun createItemViewHolder(
            parent: ViewGroup?,
            viewType: Int
        ): RecyclerView.ViewHolder? {
            return createItemHolder(parent, viewType)
        }

        fun bindItem(viewHolder: ListDialogAdapter.ListDialogHolder?, pos: Int) {
            viewHolder?.bind(getItem(pos) as String?)
            if (viewHolder != null) {
                // The listener is set again on every bind and is given the holder itself rather
                // than a captured position.
                viewHolder.itemView?.setOnClickListener {
                    dispatchViewClick(viewHolder.itemView, viewHolder)
                }
            }
        }

        /**
         * The position parameter receives the view type and is unused; the parent must be non-null
         * to supply a context.
         */
        fun createItemHolder(viewGroup: ViewGroup?, position: Int): ListDialogHolder {
            return ListDialogHolder(viewGroup?.context!!)
        }

        class ListDialogHolder(context: Context) :
            BaseRecycleViewHolder<String>(context) {

            /**
             * A null string leaves the row's content view empty.
             */
            override fun bind(t: String?) {
                val contentView = itemView.content
                contentView.text = t
            }

            @LayoutRes
            override fun getLayoutId(): Int {
                return R.layout.global_recycler_list_dialog_item
            }
        }
    }

}
