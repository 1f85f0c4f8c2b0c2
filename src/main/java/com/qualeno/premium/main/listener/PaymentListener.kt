/*
 * Drives the article page's purchase flow. startPurchase checks login, then either asks the
 * OrderProductPresenter to load products or shows a SKU sheet over the products it already holds.
 * The orderProduct field holds the shared selection. It is set by the presenter's default choice
 * and by the sheet's spec picker, and read by the buy-now button and the purchase dialog.
 */
package com.qualeno.premium.main.listener

import android.os.Bundle
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.global.callback.ActionCallback
import com.qualeno.global.callback.BottomButtonListener
import com.qualeno.global.callback.SpecOrSpuItem
import com.qualeno.global.callback.SpecSelectListener
import com.qualeno.global.purchase.SkuDialogBuilder
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.order.model.OrderProductEntity
import com.qualeno.premium.R
import com.qualeno.premium.main.activity.PremiumDetailFragment
import com.qualeno.premium.main.cart.OrderNavigator
import com.qualeno.premium.main.model.TopicDetailEntity
import com.qualeno.premium.sub.channel2.OrderProductPresenter
import com.qualeno.premium.sub.dialog.RealGoodsDialog
import com.qualeno.premium.sub.util.RenewalHelper

class PaymentListener(val activity: PremiumDetailFragment?) {
    /**
     * The presenter is created lazily, but the init block calls setHost at once. So the presenter
     * exists from construction and has this listener as its host.
     */
    val presenter by lazy { OrderProductPresenter(activity) }
    var orderProduct: OrderProductEntity? = null

    init {
        presenter.setHost(this)
    }

    /** The buy button's and the page's purchase call. */
    fun pay() = startPurchase()

    /** The presenter's first product, chosen by default. */
    fun onProductSelected(product: OrderProductEntity) {
        orderProduct = product
    }

    /** The products came in: the options are offered. */
    fun onProductsReady() = showPurchaseOptions()

    fun startPurchase() {
        activity?.run {
            // When this login check returns false, nothing more happens here.
            if (AccountManager.getInstance().checkLoginAndNavigate(context, true, null)) {
                if (this@PaymentListener.presenter.products.isEmpty()) this@PaymentListener.presenter.loadProducts()
                else showPurchaseOptions()
            }
        }
    }

    fun showPurchaseOptions() {
        // Does nothing unless the presenter holds at least one product.
        if (presenter.products != null && presenter.products.size > 0) {
            val entity = activity?.newsDetail
            val topic = TopicDetailEntity.createEntity(entity)
            val btnText: String
            // When newsDetail converts to a TopicDetailEntity, the first button reads as topic
            // detail and routes to the topic's uri. Otherwise it reads as theme detail and routes
            // to the uri of the premium or first theme, which may be null.
            val buttonUrl = if (topic != null) {
                btnText = ResourceUtils.getString(R.string.premium_see_topic_detail)
                topic.uri
            } else {
                btnText = ResourceUtils.getString(R.string.premium_see_theme_detail)
                entity?.getPremiumOrFirstTheme()?.uri
            }
            SkuDialogBuilder(activity?.activity)
                    .setFirstButtonBackground(R.drawable.paid_drawable_add_to_cart)
                    .setFirstButtonTextColor(R.color.white)
                    .setFirstButtonText(btnText)
                    .setSecondButtonText(ResourceUtils.getString(R.string.premium_purchase_right_now))
                    .setSecondButtonBackground(R.drawable.full_subtract_confirm_buy_bg)
                    .setSecondButtonTextColor(R.color.white)
                    .setProductType("virtual")
                    .setRenewable(RenewalHelper.canRenew(topic))
                    .setProducts(presenter.products)
                    .setSpecSelectListener(object : SpecSelectListener {
                        override fun responseSpuOrSpecIsSelect(item: SpecOrSpuItem?) {
                            // A selected item that is not an OrderProductEntity sets the selection
                            // to null.
                            orderProduct = item as? OrderProductEntity
                        }
                    })
                    .setActionCallback(object : ActionCallback {
                        override fun execute() {
                            showPurchaseDialog()
                        }
                    })
                    .setFirstButtonListener(object : BottomButtonListener {
                        override fun responseBottomBtnClick() {
                            UrlRouter.route(buttonUrl, activity?.context)
                        }
                    })
                    .setSecondButtonListener(object : BottomButtonListener {
                        override fun responseBottomBtnClick() {
                            // Buys whichever product is selected at the moment of the click,
                            // passing true and an empty string.
                            OrderNavigator.purchaseVirtualProduct(orderProduct, true, "")
                        }
                    })
                    .show()
        }
    }

    private fun showPurchaseDialog() {
        val fragment = activity ?: return
        // The dialog is shown only while the fragment is added and not detached. The current
        // selection is passed as the parcelable "entity" argument.
        if (fragment.isAdded && !fragment.isDetached) {
            val dialog = RealGoodsDialog()
            val bundle = Bundle()
            bundle.putParcelable("entity", orderProduct)
            dialog.arguments = bundle
            dialog.show(fragment.childFragmentManager, "")
        }
    }
}
