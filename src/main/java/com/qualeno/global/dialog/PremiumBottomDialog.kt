/*
 * Shows a bottom-anchored, screen-wide dialog where the user picks one spec or SPU item from the
 * Params items, laid out as wrapping chips, and sees that item's price, stock and description,
 * with up to two action buttons below. setupContent runs the setup in a fixed order and fills
 * `selected` from the item already flagged isSelected. Taps on a chip go through onSpecSelected,
 * which moves the isSelected flag, refreshes the texts and visibility, and redraws the list. It
 * also reports the new item to the options callback and resets the buy quantity to 1. For
 * "physical" products, sold-out items cannot be picked and a quantity row appears.
 */
package com.qualeno.global.dialog

import android.app.Dialog
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.obvilin.dialoglib.base.BaseDialogFragment
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.customView.CustomRecycleView
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.global.R
import com.qualeno.global.adapter.SpecOrSpuAdapter
import com.qualeno.global.callback.SpecOrSpuItem
import com.qualeno.global.holder.custom.CustomHolder
import com.qualeno.global.purchase.SkuDialogBuilder.Params
import com.qualeno.global.widget.OrderBuyNumView
import com.qualeno.global.widget.UnSubscribeView
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.ToastUtils

class PremiumBottomDialog : BaseDialogFragment {
    /**
     * Null when the dialog is built with the no-argument constructor, in which case every step
     * guarded by dialogData?.let does nothing.
     */
    val dialogData: Params?
    var selected: SpecOrSpuItem? = null
    var adapter: SpecOrSpuAdapter? = null

    /**
     * Delegates with null, so the adapter is still created but gets no product type and no items.
     */
    constructor() : this(null) {}
    constructor(data: Params?) {
        dialogData = data
    }

    override fun getLayoutRes(): Int = R.layout.paid_dialog_premium_bottom

    /**
     * Tapping outside the window closes the dialog, and the bottom-bar animation style is applied
     * to the window.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window?.attributes?.windowAnimations = R.style.anim_menu_bottombar
        return dialog
    }

    /**
     * Order matters: findSelectedItem sets `selected` before updatePurchaseCountVisibility reads
     * it, and the layout manager is attached before the adapter.
     */
    override fun setupContent() {
        setupLayoutManager()
        setupAdapter()
        findSelectedItem()
        setupBottomButtons()
        updatePurchaseCountVisibility()
        bindListeners()
    }

    /**
     * The quantity listener is bound only for "physical" products and forwards each new count to
     * footer.onQuantityChanged. The intro icon's click is bound for every product type.
     */
    private fun bindListeners() {
        dialogData?.let {
            if (TextUtils.equals(it.productType, "physical")) {
                val orderBuyNumViewRef = view?.findViewById<OrderBuyNumView>(R.id.itemBuyNum)
                orderBuyNumViewRef?.setOnNumChange(object : OrderBuyNumView.NumChangeListener {
                    override fun numChange(num: Int) {
                        if (it.footer != null) {
                            it.footer?.onQuantityChanged(num)
                        }
                    }
                })
            }
            val physicalIntro = view?.findViewById<IconView>(R.id.physical_intro)
            physicalIntro?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    it.listener?.execute()
                }
            })
        }
    }

    /**
     * The quantity row is shown only for a "physical" product whose selected item has stock. For
     * example, inventory 3 shows it, while inventory 0 or no selection hides it with GONE.
     */
    private fun updatePurchaseCountVisibility() {
        dialogData?.let {
            if ((TextUtils.equals(
                    it.productType,
                    "physical"
                ) && selected != null && selected!!.inventory > 0)
            ) {
                val purchaseCountParentRef =
                    view?.findViewById<LinearLayout>(R.id.purchase_count_parent)
                purchaseCountParentRef?.visibility = View.VISIBLE
            } else {
                val purchaseCountParentRef =
                    view?.findViewById<LinearLayout>(R.id.purchase_count_parent)
                purchaseCountParentRef?.visibility = View.GONE
            }
        }
    }

    /**
     * With no selected item, the elvis default of false hides the intro icon.
     */
    private fun updateIntroVisibility() {
        dialogData?.let {
            val physicalIntroRef = view?.findViewById<IconView>(R.id.physical_intro)
            if (selected?.isShowIntroduce ?: false) {
                physicalIntroRef?.visibility = View.VISIBLE
            } else {
                physicalIntroRef?.visibility = View.GONE
            }
        }
    }

    /**
     * Builds up to two buttons: a primary one from title with span 2 and a secondary one from
     * subtitle with span 4. Each click runs its item's callback and then dismisses the dialog.
     * With both buttons present, the primary's end margin of 5dp and the secondary's start margin
     * of 0 leave a 5dp gap between them. A lone button keeps 10dp on both outer sides.
     */
    private fun setupBottomButtons() {
        dialogData?.let {
            var holder1: CustomHolder? = null
            var holder2: CustomHolder? = null
            val margin =
                if (TextUtils.isEmpty(it.subtitle)) DensityUtils.dp2px(10.0f) else DensityUtils.dp2px(
                    5.0f
                )
            if (!TextUtils.isEmpty(it.title)) {
                holder1 = CustomHolder().setSpanSize(2).setTextColorRes(
                    it.textColorRes
                ).setBackgroundRes(it.iconRes).setText(
                    it.title
                ).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (it.primaryItem != null) {
                            it.primaryItem?.responseBottomBtnClick()
                        }
                        dismiss()
                    }
                }).setMargins(DensityUtils.dp2px(10.0f), DensityUtils.dp2px(5.0f), margin, DensityUtils.dp2px(5.0f)) as CustomHolder?
            }
            val start =
                if (TextUtils.isEmpty(it.title)) DensityUtils.dp2px(10.0f) else 0
            if (!TextUtils.isEmpty(it.subtitle)) {
                holder2 = CustomHolder().setSpanSize(4).setText(
                    it.subtitle
                ).setBackgroundRes(it.hintRes).setTextColorRes(it.descColorRes)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            if (it.secondaryItem != null) {
                                it.secondaryItem?.responseBottomBtnClick()
                            }
                            dismiss()
                        }
                    }).setMargins(start, DensityUtils.dp2px(5.0f), DensityUtils.dp2px(10.0f), DensityUtils.dp2px(5.0f)) as CustomHolder?
            }
            val holderView = view?.findViewById<UnSubscribeView>(R.id.subscibe)
            // A null holder is passed through when its text is empty.
            holderView?.addView(holder1, holder2)
        }
    }

    /**
     * The loop does not break, so if several items are flagged, the last one wins; the texts are
     * refreshed for each match. If none is flagged, `selected` stays null and the price views are
     * not filled.
     */
    private fun findSelectedItem() {
        dialogData?.let {
            val items = it.items
            if (items != null) {
                for (item in items) {
                    if (item?.isSelected == true) {
                        selected = item
                        updatePriceTexts()
                        updateIntroVisibility()
                    }
                }
            }
        }
    }

    /**
     * The tax flag picks how the price and description texts are formatted, and the note is handed
     * to the item to build the stock text.
     */
    private fun updatePriceTexts() {
        selected?.let {
            val taxIncluded = dialogData?.isTaxIncluded ?: false
            val selectPriceRef = view?.findViewById<IconView>(R.id.select_price)
            selectPriceRef?.text = it.getPriceText(taxIncluded)
            val selectRemainRef = view?.findViewById<CustomTextView>(R.id.select_remain)
            val note = dialogData?.note ?: ""
            selectRemainRef?.text = it.getInventory(note)

            val selectDescRef = view?.findViewById<CustomTextView>(R.id.select_desc)
            selectDescRef?.text = it.getDescText(taxIncluded)
            // The strike-through flag is added to the existing paint flags, so the description is
            // drawn struck through, as a crossed-out reference price.
            selectDescRef?.paint?.let { p -> p.flags = p.flags or Paint.STRIKE_THRU_TEXT_FLAG }
        }
    }

    /**
     * The click listener passes only the adapter position on, so positions must line up with
     * indices in dialogData.items.
     */
    private fun setupAdapter() {
        adapter = SpecOrSpuAdapter(dialogData?.productType)
        adapter?.data = dialogData?.items
        adapter?.setClickListener(object : HeaderFooterAdapter.OnViewClickListener<SpecOrSpuItem> {
            override fun onViewClick(view: View, item: SpecOrSpuItem, position: Int) {
                onSpecSelected(position)
            }
        })
        val mRecyclerViewRef = view?.findViewById<CustomRecycleView>(R.id.mRecycleView)
        mRecyclerViewRef?.adapter = adapter
        val mRecyclerViewRefX = view?.findViewById<CustomRecycleView>(R.id.mRecycleView)
        mRecyclerViewRefX?.hideFooter(true)
    }

    /**
     * For example, tapping a "physical" item with inventory 0 shows the sold-out toast and leaves
     * the current selection untouched.
     */
    private fun onSpecSelected(index: Int) {
        dialogData?.let {
            val items = dialogData?.items
            if (items != null) {
                if (TextUtils.equals(
                        it.productType,
                        "physical"
                    ) && items[index]!!.inventory <= 0
                ) {
                    ToastUtils.show(
                        ResourceUtils.getString(
                            R.string.premium_sold_out
                        )
                    )
                } else {
                    // The old flag is cleared before the new one is set, so at most one item stays
                    // flagged. Tapping the already selected item clears and then sets the same
                    // flag again, leaving it selected.
                    if (selected != null) {
                        selected!!.isSelected = false
                    }
                    selected = items[index]
                    if (selected != null) {
                        selected!!.isSelected = true
                    }
                    updatePriceTexts()
                    updatePurchaseCountVisibility()
                    // Redraws the whole list, because both the old and the new chip change their
                    // look.
                    adapter?.notifyDataSetChanged()
                    dialogData?.options?.responseSpuOrSpecIsSelect(selected)
                    val orderBuyNumView =
                        view?.findViewById<OrderBuyNumView>(R.id.itemBuyNum)
                    // The quantity restarts at 1 for each newly chosen item.
                    orderBuyNumView?.setNum(1)

                    updateIntroVisibility()
                }
            }
        }
    }

    private fun setupLayoutManager() {
        // Chips flow left to right and wrap, with at most 20 per row, and are centred vertically
        // in their row.
        val layoutManager = ChipsLayoutManager.newBuilder(context).setChildGravity(Gravity.CENTER_VERTICAL).setScrollingEnabled(true).setOrientation(
            ChipsLayoutManager.HORIZONTAL
        ).setMaxViewsInRow(20).build()
        val mRecyclerViewRef = view?.findViewById<CustomRecycleView>(R.id.mRecycleView)
        mRecyclerViewRef?.layoutManager = layoutManager
    }

    /**
     * Together with the bottom gravity below, this makes the dialog span the full screen width
     * along the bottom edge.
     */
    override fun getWidth(): Int {
        return DensityUtils.getScreenWidth()
    }

    override fun getStyleRes(): Int = R.style.DefaultDialog

    override fun getGravity(): Int = Gravity.BOTTOM

    override
    fun onDestroyView() {
        super.onDestroyView()
    }
}
