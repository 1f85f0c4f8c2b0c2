/*
 * Binds a bond row: the entity's name, a three-year percentage, a fixed caption and a wrapping
 * list of tag chips, and opens the entity's url when the row is tapped. The init block sets up the
 * tag list's layout manager, adapter and click listener once per holder. Each call to bind then
 * stores the current entity, which the click listener reads at tap time.
 */
package com.qualeno.member.adapter.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.member.R
import com.qualeno.member.adapter.TagAdapter
import com.qualeno.member.model.MemberBondEntity
import com.qualeno.member.view.MemberBondView
import java.text.DecimalFormat

class MemberBoundHolder(context: Context) : MemberVipBaseViewHolder<MemberBondEntity>(context) {
    /**
     * Set on every bind, even to null, and read only by the click listener; while it is null, taps
     * do nothing.
     */
    internal var bondEntity: MemberBondEntity? = null

    override fun getLayoutId(): Int
        = R.layout.member_recycler_item_bond

    init {
        // Chips flow left to right, are centred vertically and wrap after at most 20 per row.
        val layoutManager = ChipsLayoutManager.newBuilder(context).setChildGravity(
            Gravity.CENTER_VERTICAL
        ).setScrollingEnabled(true).setOrientation(ChipsLayoutManager.HORIZONTAL).setMaxViewsInRow(
            20
        ).build()
        itemView?.findViewById<RecyclerView>(R.id.tag_rv)?.setLayoutManager(layoutManager)
        itemView?.findViewById<RecyclerView>(R.id.tag_rv)?.setAdapter(
            TagAdapter()
        )
        // Attached once, so it must read bondEntity when tapped rather than capture an entity
        // here.
        itemView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (null != bondEntity) {
                    if (bondEntity!!.url != null) {
                        UrlRouter.open(bondEntity!!.url, context)
                    }
                }
            }
        })
    }

    override fun bind(entity: MemberBondEntity?) {
        super.bind(entity)
        this.bondEntity = entity
        // With a null entity only bondEntity is cleared; the views keep the previous row's
        // content.
        if (entity != null) {
            itemView?.findViewById<MemberBondView>(R.id.bond_view)?.let { it.bindData(entity) }
            itemView?.findViewById<CustomTextView>(R.id.title)?.text = entity.name
            itemView?.findViewById<CustomTextView>(R.id.ratio)?.text = formatPercent(entity.year3_pcp)
            itemView?.findViewById<CustomTextView>(R.id.ratio_desc)?.text = ResourceUtils.getString(R.string.member_price_limit)

            // The list is set to GONE when tags are null or empty, so a recycled row does not show
            // another row's chips.
            if (entity.tags != null && entity.tags.isNotEmpty()) {
                itemView?.findViewById<RecyclerView>(R.id.tag_rv)?.visibility = View.VISIBLE
                (itemView?.findViewById<RecyclerView>(R.id.tag_rv)?.adapter as? TagAdapter)?.setData(entity.tags)
                itemView?.findViewById<RecyclerView>(R.id.tag_rv)?.adapter?.notifyDataSetChanged()
            } else {
                itemView?.findViewById<RecyclerView>(R.id.tag_rv)?.visibility = View.GONE
            }
        }
    }

    private fun formatPercent(year3_pcp: String?): String? {
        // A null or empty value gives "" and a blank ratio field.
        if (TextUtils.isEmpty(year3_pcp)) return ""
        val ratio = year3_pcp!!.toDouble()
        // The value is not scaled, only rounded to two places in the default locale, e.g.
        // "12.3456" gives "12.35%" and "5" gives "5.00%".
        val format = DecimalFormat("0.00")
        return format.format(ratio) + "%"
    }
}
