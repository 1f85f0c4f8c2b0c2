/*
 * Shows the membership SKU choices for one member entity in a RecyclerView and keeps track of
 * which product is selected. Row clicks and selectProduct both go through selectSku. selectSku
 * marks one item as selected, stores it in selectMember and shows or hides the optional protocol
 * view. Call setProductData before select, because select compares vip_type against mListEntity to
 * decide whether to list products. Call setTitleData before select too, since select reads
 * title2Text's text.
 */
package com.qualeno.member.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.adapter.RVLinearLayoutManager
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.baseui.widget.DividerItemDecoration
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.member.R
import com.qualeno.member.adapter.MemberSkuAdapter
import com.qualeno.member.model.MemberInfoEntity
import com.qualeno.member.model.MemberInfoListEntity
import com.qualeno.member.model.VipType
import com.qualeno.member.model.center.MemberActionEntity
import com.qualeno.member.model.center.MemberComponentEntity
import com.qualeno.order.model.OrderProductEntity

/**
 * 会员项目列表
 */
class MemberProductView : LinearLayout {

    /**
     * Optional view supplied by the host. selectSku shows it only while the selected product is
     * pay-reusable.
     */
    private var protocolView: View? = null
    /**
     * Set only by selectSku. It keeps its previous value when a selection request is out of range
     * or the list is empty.
     */
    var selectMember: OrderProductEntity? = null
    var adapter: MemberSkuAdapter = MemberSkuAdapter(true, false)
        get() {
            return field
        }
    val memberEntity: MemberInfoEntity? get() = mEntity

    private var mListEntity: MemberInfoListEntity? = null
    /**
     * Stored on every select call, exposed through memberEntity, even when select keeps the view
     * hidden or returns early.
     */
    private var mEntity: MemberInfoEntity? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context,
            attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.member_view_product, this)
        val recyclerView = findViewById(R.id.skuRecyclerLayout) as RecyclerView
        recyclerView.layoutManager = RVLinearLayoutManager(context)
        recyclerView.adapter = adapter
        // Selection is by adapter position; the entity argument is ignored.
        adapter.setClickListener(object : HeaderFooterAdapter.OnViewClickListener<Any> {
            override fun onViewClick(view: View, entity: Any?, i: Int) {
                selectSku(i)
            }
        })
        recyclerView.addItemDecoration(DividerItemDecoration(1,
                DensityUtils.dp(10f), ContextCompat.getColor(context,
                R.color.transparent), 0))

    }

    fun setProtocolView(view: View?) {
        protocolView = view
    }

    /**
     * A null component hides the memberProtocol block. Otherwise the title is set and up to two
     * actions become routed links. A null action list returns right after the title is set.
     * title2Text's visibility is decided later by select.
     */
    fun setTitleData(componentEntity: MemberComponentEntity?) {
        if (componentEntity != null) {
            (findViewById(R.id.memberProtocol) as LinearLayout).visibility = View.VISIBLE
            (findViewById(R.id.cardTypeTv) as CustomTextView).text = componentEntity.title
            val action = componentEntity.action ?: return
            if (!action.isEmpty()) {
                val title1Text = findViewById(R.id.title1Text) as CustomTextView
                title1Text.text = action[0].title
                (findViewById(R.id.title1Text) as CustomTextView).setOnClickListener {
                    UrlRouter.route(action[0].landing_uri, context)
                }
                title1Text.visibility = View.VISIBLE
            } else {
                (findViewById(R.id.title1Text) as CustomTextView).visibility = View.GONE
            }
            if (action.size >= 2) {
                val titleAction = action[1]
                if (titleAction != null) {
                    (findViewById(R.id.title2Text) as IconView).text = titleAction.title
                    (findViewById(R.id.title2Text) as IconView).setOnClickListener {
                        UrlRouter.route(titleAction.landing_uri, context)
                    }
                }
            }
        } else {
            (findViewById(R.id.memberProtocol) as LinearLayout).visibility = View.GONE
        }
    }

    fun selectProduct(entity: OrderProductEntity, isVip: Boolean) {
        for (i in 0 until adapter.dataCount) {
            if (entity == adapter.getRawItem(i)) {
                selectSku(i)
                return
            }
        }
    }

    fun setProductData(listEntity: MemberInfoListEntity) {
        this.mListEntity = listEntity
    }

    /**
     * The view starts hidden and becomes visible with the entity's products, first one
     * preselected. This happens only when there is no list entity, no current VIP info, or a
     * differing vip_type. With equal vip_type values the view stays hidden and the adapter keeps
     * its old rows. Null productEntities returns before the title-link check.
     */
    fun select(entity: MemberInfoEntity) {
        this.visibility = View.GONE
        this.mEntity = entity
        entity.productEntities ?: return
        adapter.isRenewal = entity.is_vip
        val list = entity.productEntities as ArrayList<OrderProductEntity>
        if (mListEntity != null) {
            if (mListEntity!!.current_vip_info != null) {
                if (!TextUtils.equals(entity.vip_type, mListEntity!!.current_vip_info!!.vip_type)) {
                    adapter.setData(list)
                    selectSku(0)
                    this.visibility = View.VISIBLE
                }
            } else {
                adapter.setData(list)
                selectSku(0)
                this.visibility = View.VISIBLE
            }
        } else {
            adapter.setData(list)
            selectSku(0)
            this.visibility = View.VISIBLE
        }
        // The second title link and divider show for a GOLD entity whose title2Text already has
        // text, or for any entity with a reusableProduct.
        var b = false
        if (VipType.GOLD == entity.type) {
            b = !TextUtils.isEmpty((findViewById(R.id.title2Text) as IconView).text.toString())
        }
        if (!b) {
            b = entity.reusableProduct != null
        }
        if (b) {
            (findViewById(R.id.titleDivider) as IconView).visibility = View.VISIBLE
            (findViewById(R.id.title2Text) as IconView).visibility = View.VISIBLE
        } else {
            (findViewById(R.id.titleDivider) as IconView).visibility = View.GONE
            (findViewById(R.id.title2Text) as IconView).visibility = View.GONE

        }
    }

    /**
     * For example, position 1 of three items unflags items 0 and 2 and makes item 1 selectMember.
     * A negative or too-large position, or an empty or null list, changes nothing.
     */
    private fun selectSku(position: Int) {
        val list = adapter.getData()?:return
        if (list.isNotEmpty() && position < list.size && position >= 0) {
            for (i in list.indices) {
                val entity = list[i] as OrderProductEntity
                entity.isSelected = i == position
                if (entity.isSelected) {
                    selectMember = entity
                    if (protocolView != null) {
                        protocolView!!.visibility = if (selectMember != null) if (selectMember!!.isPayReusable) View.VISIBLE else View.GONE else View.GONE
                    }
                }
            }
            adapter.clearData()
        }
    }
}
