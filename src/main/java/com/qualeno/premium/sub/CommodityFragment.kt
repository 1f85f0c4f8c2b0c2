/*
 * Shows the detail page of one commodity taken from the arguments: a collapsing app bar over a top
 * detail view, a sticky-header list whose sections drive bottom tabs, and a bar of purchase and
 * add-to-cart buttons. doInitData wires everything in a fixed order: views and listeners first,
 * then the list, then the buttons are built and only afterwards given click handlers. While the
 * app bar scrolls, updateTitleAlpha fades the shared background drawable, the title, the icons and
 * the status bar together by one alpha. Button clicks go through onPurchaseAction, which hands
 * work to the top detail view.
 */
package com.qualeno.premium.sub

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.base.BaseFragment
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.baseui.customView.CustomRecycleView
import com.qualeno.baseui.customView.CustomToolBar
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.widget.MarqueeTextView
import com.qualeno.global.customView.indicator.ColorInterpolator
import com.qualeno.global.holder.custom.CustomHolder
import com.qualeno.global.holder.custom.HolderBase
import com.qualeno.global.model.purchased.CommodityEntity
import com.qualeno.global.widget.AlphaDrawable
import com.qualeno.global.widget.UnSubscribeView
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.StatusBarUtils
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.StatusBarUtils as StatusBarTintUtils
import com.qualeno.helper.utils.text.StringFormatUtils
import com.qualeno.premium.R
import com.qualeno.premium.main.adapter.CommodityAdapter
import com.qualeno.premium.main.holder.click2.UnsubscribeCartHolder as SubscribeHolder
import com.qualeno.premium.main.widget.CommodityDetailTopView
import com.qualeno.premium.sub.model.CommodityItems
import com.qualeno.premium.sub.util.PremiumTabScrollHelper
import com.qualeno.share.ShareEntityBuilder
import com.qualeno.share.ShareHelper

class CommodityFragment : BaseFragment<Any, WeakHolder<Any>>() {

    /**
     * Lazy, so the helper captures the fragment's view on first access, which happens in setupList
     * after the view exists.
     */
    val bottomHelper by lazy {
        PremiumTabScrollHelper(view)
    }

    override fun doGetContentViewId()= R.layout.paid_fragment_commodity

    /**
     * SharedWidgetProvider is a function object, so lazy calls it once; the same drawable becomes
     * the title bar background and later has its alpha driven by updateTitleAlpha.
     */
    val sharedWidgetHolder:AlphaDrawable by lazy (SharedWidgetProvider)

    /**
     * Null when there are no arguments or no "model" entry; every use goes through ?.let, so a
     * null entity leaves the list, the buttons and sharing inert.
     */
    private val commodityEntity by lazy {
        arguments?.getParcelable<CommodityEntity>("model") as? CommodityEntity
    }

    private fun shareCommodity() {
        commodityEntity?.let {
            // The share link embeds the entity id in a fixed shop-item path; title, subtitle and
            // image come from the same entity.
            val url = StringFormatUtils.format(
                "%s/shop/item/%s", arrayOf<Any>(
                    "https://portal.example",
                    it.id.toString()
                )
            )

            val model = ShareEntityBuilder()
                .setTitle(it.name)
                .setContent(it.sub_title)
                .setUrl(url)
                .setImageUrl(it.image_uri)
                .build()
            ShareHelper.share(activity, model, null)
        }
    }

    override fun doInitData() {
        super.doInitData()
        view?.findViewById<CustomRecycleView>(R.id.recycleView)?.let {
            it.setLayoutManager(LinearLayoutManager(
                context, RecyclerView.VERTICAL, false
            ))
            it.removeFooterView()
        }
        view?.findViewById<MarqueeTextView>(R.id.tv_title)?.let {
            it.text = commodityEntity?.name
        }

        view?.findViewById<CustomToolBar>(R.id.titleBar)?.let {
            // Top padding equal to the status bar height keeps the toolbar's content below the
            // status bar.
            it.setPadding(0, StatusBarUtils.getStatusBarHeight(context),0,0)
            it.background = sharedWidgetHolder
        }

        view?.findViewById<IconView>(R.id.icon_back)?.let {
            it.setOnClickListener { activity?.onBackPressed() }
        }
        view?.findViewById<IconView>(R.id.share)?.let {
            it.setOnClickListener { shareCommodity() }
        }

        view?.findViewById<AppBarLayout>(R.id.appBarLayout)?.let {
            // AppBarLayout reports zero or negative offsets as it collapses, which is why
            // updateTitleAlpha takes the absolute value.
            it.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                updateTitleAlpha(verticalOffset)
            })
        }
        view?.findViewById<CommodityDetailTopView>(R.id.detail_top_view)?.let {
            it.bindData(commodityEntity)
        }
        setupList()
        commodityEntity?.let {
            // Buttons must be added by updateButtons before bindSubscribeButtons looks them up,
            // hence this order.
            updateButtons(it)
            bindSubscribeButtons()
        }
    }

    // The first purchase click opens the subscribe panel; later clicks add to cart after a login check.
    var clickCount = 0;
    private fun setupList() {
        commodityEntity?.let { entity ->
            val adapter = CommodityAdapter()
            val intDeco = StickyRecyclerHeadersDecoration(adapter)
            requireView().findViewById<CustomRecycleView>(R.id.recycleView)!!.let {
                it.addItemDecoration(intDeco)
                // CommodityItems holds shared state: populate must run before its items, typeIds
                // and titles are read for the adapter and the tabs.
                CommodityItems.populate(entity)
                adapter.setItems(CommodityItems.items)
                it.adapter = adapter
            }

            bottomHelper.setupTabs(
                CommodityItems.typeIds,
                CommodityItems.titles
            )
        }
    }

    private fun updateButtons(entity: CommodityEntity) {
        val mainText: String
        val mainBg: Int
        val enable: Boolean

        // Stock of zero or below counts as sold out: inventory 0 gives the sold-out text and
        // disables both buttons, while any positive stock enables them.
        if (entity.inventory <= 0) {
            //商品已经卖完,有下架
            mainText = ResourceUtils.getResString(R.string.premium_have_sold_out)
            mainBg = R.drawable.full_subtract_confirm_sale_finish
            enable = false
        } else {
            //商品正常
            mainText = ResourceUtils.getResString(R.string.premium_confirm_purchase)
            mainBg = R.drawable.full_subtract_confirm_buy_bg
            enable = true
        }

        // The span counts 4 here and 2 below match the indices bindSubscribeButtons passes to
        // getView.
        val subscribeBtn = CustomHolder()
            .setSpanCount(4)
            .setText4(mainText)
            .setBackgroundRes(mainBg)
            .setTextColorRes(R.color.white)
            .setPadding<CustomHolder>(
                0, DensityUtils.dp2px(5f),
                DensityUtils.dp2px(10f), DensityUtils.dp2px(5f)
            )
        subscribeBtn.itemView.isEnabled = enable

        val addToCart = CustomHolder()
            .setSpanCount(2)
            .setTextColorRes(R.color.white)
            .setBackgroundRes(R.drawable.paid_drawable_add_to_cart)
            .setText4(ResourceUtils.getResString(R.string.premium_add_to_cart))
            .setPadding<CustomHolder>(
                0, DensityUtils.dp2px(5f),
                DensityUtils.dp2px(5f), DensityUtils.dp2px(5f)
            )
        addToCart.itemView.isEnabled = enable

        view?.findViewById<UnSubscribeView>(R.id.unSubscribe)?.let {
            // The checked holder goes in first, then add-to-cart, then the main button.
            it.addView(SubscribeHolder().setChecked<HolderBase>(true),
                addToCart,
                subscribeBtn
            )
        }
    }

    private fun bindSubscribeButtons() {
        view?.findViewById<UnSubscribeView>(R.id.unSubscribe)?.let {
            // If getView returns null no listener is set; index 4 leads to the purchase path and
            // index 2 to add-to-cart.
            it.getView<View>(4)?.setOnClickListener {
                this.onPurchaseAction(true)
            }
            it.getView<View>(2)?.setOnClickListener {
                this.onPurchaseAction(false)
            }
        }

    }

    /**
     * With b true, once clickCount is at least 1 a click needs checkLogin to pass before
     * realAddToCart(true); before that, a click counts and opens the panel only if the context is
     * a FragmentActivity, so another context never advances clickCount. With b false the click
     * goes straight to responseToAddToCart.
     */
    fun onPurchaseAction(b: Boolean) {
        if (b) {
            if (clickCount>=1){
                if (AccountManager.sharedInstance().checkLogin(context, true, null)) {
                    view?.findViewById<CommodityDetailTopView>(R.id.detail_top_view)?.realAddToCart(b)
                }
            }else{
                if (context is FragmentActivity){
                    clickCount ++
                    view?.findViewById<CommodityDetailTopView>(R.id.detail_top_view)?.responseToSubBtn(context as FragmentActivity)
                }
            }
        } else {
            view?.findViewById<CommodityDetailTopView>(R.id.detail_top_view)?.responseToAddToCart(context as FragmentActivity)
        }
    }

    // Fades the title bar in as the app bar collapses.
    private fun updateTitleAlpha(verticalOffset: Int) {
        // Any exception, e.g. from requireContext after detach, is only printed, so that frame
        // leaves the previous colors in place.
        try {
            // top is the scroll distance over which the fade runs. Example: width 1080px, status
            // bar 60px and 45dp = 135px at density 3 give 885, so an offset of -442 yields alpha
            // about 0.5 and anything past -885 is clamped to 1.
            val top =
                DensityUtils.getScreenWidth() - StatusBarUtils.getStatusBarHeight(context) -
                        DensityUtils.dp2px(45f)
            var alpha = Math.abs(verticalOffset.toFloat() / top.toFloat())
            if (alpha > 1) alpha = 1f

            view?.findViewById<MarqueeTextView>(R.id.tv_title)?.let {
                it.alpha = alpha
            }
            sharedWidgetHolder.setAlphaProgress(alpha)
            // The title color blends from 0 toward the day-mode text color by alpha, and the icons
            // blend from the start to the end color the same way.
            val color =
                ColorInterpolator.evaluate(alpha, 0, ContextCompat.getColor(requireContext(), R.color.day_mode_text_color))

            view?.findViewById<MarqueeTextView>(R.id.tv_title)?.let {
                it.setTextColor(color)
            }

            val iconStartColor =
                ContextCompat.getColor(requireContext(), R.color.day_mode_title_bar_icon_start_color)
            val iconColor = ColorInterpolator.evaluate(
                alpha,
                iconStartColor,
                ContextCompat.getColor(requireContext(), R.color.day_mode_title_bar_icon_end_color)
            )

            view?.findViewById<IconView>(R.id.icon_back)?.let {
                it.setTextColor(iconColor)
            }
            view?.findViewById<IconView>(R.id.share)?.let {
                it.setTextColor(iconColor)
            }
            // The status bar takes the same alpha so it fades in step with the title bar.
            StatusBarTintUtils.setStatusBarAlpha(activity, alpha)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

    }



    fun handleBackPress(): Boolean {
        // True only when the top view consumes back; false when the view or top view is missing,
        // leaving back handling to the caller.
        return view?.findViewById<CommodityDetailTopView>(R.id.detail_top_view)?.onBackPress()?: false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
