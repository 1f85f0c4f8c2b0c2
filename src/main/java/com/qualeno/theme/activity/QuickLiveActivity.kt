/*
 * Shows a live-reading theme page with a detail header, a list of theme content, a toolbar that
 * fades in on scroll and a bottom bar that offers the theme for purchase. Data arrives in two
 * stages through ThemeDescPresenter: loadDescription leads to bindData, and only after bindData
 * has stored the theme can requestThemeContent ask for the list content. The awaitingDetail flag
 * records a content request made too early, and bindData replays it. Product options arrive
 * through bindProduct and feed both the bottom bar and the purchase dialog that every buy button
 * opens. A LiveDataBus refresh event reloads both stages.
 */
package com.qualeno.theme.activity

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.appbar.AppBarLayout
import com.obvilin.observer.LiveDataBus
import com.obvilin.observer.UpdateListener
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.base.BaseRecycleActivity
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.baseui.customView.CustomToolBar
import com.qualeno.baseui.customView.IconView
import com.qualeno.global.callback.BottomButtonListener
import com.qualeno.global.callback.SpecOrSpuItem
import com.qualeno.global.callback.SpecSelectListener
import com.qualeno.global.customView.indicator.ColorInterpolator
import com.qualeno.global.preferences.PeriodFormatter
import com.qualeno.global.purchase.SkuDialogBuilder
import com.qualeno.global.widget.AlphaDrawable
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.StatusBarUtils
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.helper.utils.event.EventKeys
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.StatusBarUtils as StatusBarTintUtils
import com.qualeno.order.model.OrderProductEntity
import com.qualeno.share.ShareEntityBuilder
import com.qualeno.share.ShareHelper
import com.qualeno.theme.R
import com.qualeno.theme.adapter.QuickLiveAdapter
import com.qualeno.theme.entity.ThemeDetailDescEntity
import com.qualeno.theme.entity.detail.ThemeDetailEntity
import com.qualeno.theme.presenter.ThemeDescPresenter
import com.qualeno.theme.view.ThemeDetailView
import com.qualeno.theme.widget.PremiumBottomView
import com.qualeno.theme.widget.QuickLiveHeaderView
import java.util.Comparator

class QuickLiveActivity : BaseRecycleActivity<ThemeDetailEntity, ThemeDetailView, ThemeDescPresenter>(), UpdateListener, ThemeDetailView {

    /**
     * Theme delivered to bindData; null until then, and sharing, content requests and purchase all
     * depend on it.
     */
    private var themeDetail: ThemeDetailDescEntity? = null
    /**
     * Background for the toolbar; the app bar offset listener sets its fraction.
     */
    private var toolbarBackground: AlphaDrawable? = null
    /**
     * Product options in the order bindProduct received them; these are handed to the purchase
     * dialog.
     */
    private var products: List<OrderProductEntity>? = null
    /**
     * Product the secondary dialog button orders; bindProduct sets it to the first delivered
     * product and the dialog's selection replaces it.
     */
    private var selectedProduct: OrderProductEntity? = null
    /**
     * Starts true, so the first bindData always issues a content request, even though doInitData's
     * request found no theme.
     */
    private var awaitingDetail = true

    override fun doInitAdapter(): HeaderFooterAdapter<*, *> {
        return createAdapter()
    }

    override fun doGetPresenter(): WeakHolder<*> {
        return getPresenter()
    }

    override fun doGetContentViewId(): Int {
        return R.layout.theme_activity_quick_live
    }

    /**
     * Creates the presenter on first call and reuses it afterwards, so the later casts of
     * mPresenter in this class all reach the same instance.
     */
    fun getPresenter(): ThemeDescPresenter {
        if (mPresenter == null) {
            mPresenter = ThemeDescPresenter()
        }
        return mPresenter as ThemeDescPresenter
    }

    override fun doInitSubViews(view: View?) {
        setStatusBarTranslucentCompat()
        super.doInitSubViews(view)
        // Pads the toolbar by the status bar height so its icons sit below the translucent status
        // bar.
        findViewById<CustomToolBar>(R.id.toolbar).setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0)
        val alpbacolor = ContextCompat.getColor(this, R.color.day_mode_background_color)
        // The same background colour is passed for both ends; only the fraction set by the scroll
        // listener changes what is drawn.
        toolbarBackground = AlphaDrawable(0, alpbacolor, 0, alpbacolor)
        findViewById<CustomToolBar>(R.id.toolbar).background = toolbarBackground
        // Refresh events arrive in update(); onDestroy removes this registration.
        LiveDataBus.getInstance().register(this, 6100, EventKeys.REFRESH_EVENT)
        bindToolbarListeners()
        refreshView.setBackgroundColor(ContextCompat.getColor(this,R.color.day_mode_background_color_f8f8f8))

    }
    /**
     * Shared by the adapter, header and bottom-bar buy buttons; each caller logs its own analytics
     * value after calling it.
     */
    private val buyClickListener:View.OnClickListener by lazy{
        View.OnClickListener{
            showPurchaseDialog()
        }
    }

    /**
     * Does nothing unless checkLogin passes. A theme with a non-empty vip_type opens the
     * membership purchase page and skips the dialog. Otherwise the SKU dialog lists the products.
     * Exceptions thrown while building or showing it are caught and printed, so the tap just has
     * no effect.
     */
    private fun showPurchaseDialog() {
        try {
            if (!AccountManager.getInstance().checkLogin(this, true, null))return
            if (!TextUtils.isEmpty(themeDetail?.vip_type)) {
                UrlRouter.openUrl("https://market.example/member/buy/" + themeDetail?.vip_type, this)
                return
            }
            // The as? cast passes null to setItems when products is null or not a MutableList.
            val dialog = SkuDialogBuilder(this)
                    .setSubtitle(ResourceUtils.getResString(R.string.premium_confirm))
                    .setHintRes(R.drawable.full_subtract_confirm_buy_bg)
                    .setDescColorRes(R.color.white)
                    .setProductType("virtual")
                    .setPaid(themeDetail?.is_paid ?: false)
                    .setItems(products as? MutableList<OrderProductEntity>)
                    .setOptions(object : SpecSelectListener {
                        override fun responseSpuOrSpecIsSelect(j: SpecOrSpuItem?) {
                            // Stores the dialog's choice so the secondary button orders it, and
                            // shows the same choice in the bottom bar.
                            selectedProduct = OrderProductEntity::class.java.cast(j)
                            findViewById<PremiumBottomView>(R.id.bottomView)?.run {
                                bindQuickLiveProduct(selectedProduct, themeDetail!!.is_paid)
                            }
                        }
                    })
                    .setSecondaryItem(object : BottomButtonListener {
                        override fun responseBottomBtnClick() {
                            selectedProduct?.run {
                                val bundle = Bundle()
                                bundle.putString("product_type", "virtual")
                                bundle.putBoolean("is_immediate", true)
                                bundle.putInt("spu_id", spu_id)
                                // The product id is narrowed to Int for the cart request bundle.
                                bundle.putInt("product_id", id.toInt())
                                UrlRouter.openUrlWithBundle("app://market.example/premium/add/cart", this@QuickLiveActivity, bundle)
                                EventTracker.trackEvent(this@QuickLiveActivity, "premium_themes_subscription")
                            }
                        }

                    })
                    .showDialog()

            // For a paid theme the bottom bar is forced visible while the dialog is open, and the
            // dismiss listener hides it again.
            if (themeDetail!!.is_paid) {
                val bottomView = findViewById<PremiumBottomView>(R.id.bottomView)
                bottomView.visibility = View.VISIBLE
                dialog!!.setOnDismissListener(object : DialogInterface.OnDismissListener {
                    override fun onDismiss(di: DialogInterface?) {
                        findViewById<PremiumBottomView>(R.id.bottomView).run {
                            visibility = View.GONE
                        }
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun bindToolbarListeners() {
        findViewById<IconView>(R.id.iconBack)?.setOnClickListener {
            finish()
        }
        findViewById<IconView>(R.id.iconShare)?.setOnClickListener {
            // Sharing is ignored until bindData has stored a theme, because every share field
            // comes from it.
            if (this@QuickLiveActivity.themeDetail == null) return@setOnClickListener
            val entity = ShareEntityBuilder().setImageUrl(themeDetail!!.image_uri)
                    .setContent(themeDetail!!.description)
                    .setSummary(themeDetail!!.description)
                    .setTitle(String.format(ResourceUtils.getResString(R.string.theme_share_title_follow), themeDetail!!.title))
                    .setUrl(themeDetail!!.url)
                    .build()
            ShareHelper.share(this@QuickLiveActivity, entity, null)
        }
        findViewById<AppBarLayout>(R.id.appBarLayout)?.run {
            addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
                var alpha = Math.abs(i.toFloat() / DensityUtils.dp2px(40f))
                // Clamped so that scrolling past 40dp keeps the toolbar fully opaque.
                if (alpha > 1) {
                    alpha = 1f
                }
                toolbarBackground?.run {
                    setFraction(alpha)
                }
                // The icon colour moves from the start colour to the end colour by the same
                // fraction as the background, and the status bar tint follows it.
                val iconcolor = ColorInterpolator.evaluate(alpha,
                        ContextCompat.getColor(this@QuickLiveActivity, R.color.day_mode_title_bar_icon_start_color),
                        ContextCompat.getColor(this@QuickLiveActivity, R.color.day_mode_title_bar_icon_end_color))
                this@QuickLiveActivity.findViewById<IconView>(R.id.iconBack).setTextColor(iconcolor)
                this@QuickLiveActivity.findViewById<IconView>(R.id.iconShare).setTextColor(iconcolor)
                StatusBarTintUtils.setTintFraction(this@QuickLiveActivity, alpha)
            })
        }
    }

    /**
     * Wires the list's buy button, then starts the description load. The following content request
     * normally only sets awaitingDetail, since themeDetail is still null at this point.
     */
    override fun doInitData() {
        super.doInitData()
        (adapter as? QuickLiveAdapter)?.setClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
               buyClickListener.onClick(v)
                EventTracker.trackEventWithValue(this@QuickLiveActivity, "livereading", "立即解锁")
            }
        })
        (mPresenter as ThemeDescPresenter).loadDescription(intent.extras)
        requestThemeContent(true)
    }

    /**
     * The page number is not used; a non-refresh content request is sent, which does nothing while
     * themeDetail is null.
     */
    override fun onLoadMore(loadNextPage: Int) {
        requestThemeContent(false)
    }

    override fun onRefresh() {
        requestThemeContent(true)
    }

    fun createAdapter(): QuickLiveAdapter {
        return QuickLiveAdapter()
    }

    /**
     * On a refresh event the content is requested again with the current theme, and the
     * description is reloaded.
     */
    override fun update(type: Int, vararg flags: Any?) {
        requestThemeContent(true)
        (mPresenter as ThemeDescPresenter?)?.run {
            loadDescription(this@QuickLiveActivity.intent.extras)
        }
    }

    /**
     * Stores the theme and passes its title to the adapter, or an empty string when the model is
     * null. Then it binds the header and the bottom bar.
     */
    override fun bindData(model: ThemeDetailDescEntity?) {
        themeDetail = model
        (adapter as? QuickLiveAdapter)?.themeTitle = model?.title ?: ""
        findViewById<QuickLiveHeaderView>(R.id.header_view)?.bindData(themeDetail)
        findViewById<QuickLiveHeaderView>(R.id.header_view)?.setSubClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                buyClickListener.onClick(v)
                EventTracker.trackEventWithValue(this@QuickLiveActivity, "livereading", "立即订阅")
            }
        })
        updatePremiumBottomView()
        // Runs only when a content request was deferred. Products are loaded only if the bottom
        // bar is showing, which updatePremiumBottomView allows just for a priced, unpaid theme.
        if (awaitingDetail) {
            findViewById<PremiumBottomView>(R.id.bottomView).run {
                if (isShown) {
                    (mPresenter as ThemeDescPresenter?)?.run {
                        loadProducts(this@QuickLiveActivity.intent.extras)
                    }
                }
            }
            requestThemeContent(true)
        }
    }

    /**
     * The bar is visible only when is_priced is true and is_paid is false. A null theme, a paid
     * theme or an unpriced theme hides it.
     */
    private fun updatePremiumBottomView() {
        if (themeDetail == null) {
            findViewById<PremiumBottomView>(R.id.bottomView)?.visibility = View.GONE
        } else if (themeDetail!!.is_priced && !themeDetail!!.is_paid) {
            findViewById<PremiumBottomView>(R.id.bottomView)?.run {
                visibility = View.VISIBLE
            }
            findViewById<PremiumBottomView>(R.id.bottomView)?.setSubClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    buyClickListener.onClick(v)
                    EventTracker.trackEventWithValue(this@QuickLiveActivity, "livereading", "立即订阅")
                }
            })
        } else {
            findViewById<PremiumBottomView>(R.id.bottomView)?.run {
                visibility = View.GONE
            }
        }
    }

    /**
     * Without a theme nothing is sent and the request is remembered for bindData. Otherwise the
     * bundle carries the theme's id and theme type, asking for live-reading content.
     */
    private fun requestThemeContent(isRefresh: Boolean) {
        if (themeDetail == null) {
            awaitingDetail = true
        } else {
            awaitingDetail = false
            val bundle = Bundle().apply {
                putString("nid", themeDetail?.id)
                putString("type", "")
                putString("theme-type", themeDetail?.theme_type)
                putString("accept", "live-reading")
            }
            (mPresenter as ThemeDescPresenter?)?.run {
                loadDetail(bundle, isRefresh)
            }
        }
    }

    /**
     * A null or empty list hides the bottom bar. Otherwise the list is kept for the dialog, its
     * first product is preselected and the cheapest one is shown in the bar; with prices 30, 10
     * and 20, the bar shows the 10 product while selectedProduct is the 30 one.
     */
    override fun bindProduct(products: List<OrderProductEntity>?) {
        if (products.isNullOrEmpty()) {
            findViewById<PremiumBottomView>(R.id.bottomView)?.visibility = View.GONE
        } else {
            findViewById<PremiumBottomView>(R.id.bottomView)?.visibility = View.VISIBLE
            // the price-sorted copy only feeds the bottom bar; the dialog keeps the original order
            val sortedProducts = ArrayList(products)
            // The ArrayList copy is sorted by ascending price, which leaves the order of the
            // stored list unchanged.
            sortedProducts.sortWith(Comparator { first, second -> first.price.compareTo(second.price) })
            this@QuickLiveActivity.products = products
            for (setSkuName in this@QuickLiveActivity.products!!) {
                // Sets each product's description from its period; the copy holds the same
                // objects, so sortedProducts gets these descriptions too.
                setSkuName.productDesc = PeriodFormatter.formatPeriod(setSkuName.period)
            }
            if (!this@QuickLiveActivity.products.isNullOrEmpty()) {
                // Preselecting the first product means the cart request has a product even if the
                // user never changes the selection.
                this@QuickLiveActivity.products?.get(0)?.isSelected = true
                selectedProduct = this@QuickLiveActivity.products?.get(0)
            }
            // The non-null assertion relies on bindProduct following bindData; in this class,
            // loadProducts is only called from bindData.
            findViewById<PremiumBottomView>(R.id.bottomView)
                    .bindQuickLiveProduct(sortedProducts[0], themeDetail!!.is_paid)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops refresh events from reaching the activity after it is destroyed.
        LiveDataBus.getInstance().unregister(this)
    }
}
