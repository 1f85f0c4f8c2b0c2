/*
 * Shows the order-success screen after a purchase. It reads the order and price entities from the
 * intent extras, links nine OrderResultAction handlers into a fixed chain, and keeps the one that
 * findActiveAction returns as orderHandler. doInitData then wires the share and bonus buttons, the
 * button text and the optional subscription text to that handler. It also asks the
 * PurchaseInfoPresenter to load data for the "orderNo" extra. The coupon and ad callbacks from
 * SelectCallback arrive later and add a coupon dialog or an ad view. orderHandler is shared state,
 * so doInitData sees it only if doInitSubViews has already run with extras present.
 */
package com.qualeno.premium.main.activity

import android.os.Bundle
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.view.View
import butterknife.ButterKnife
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.imageloader.ImageLoader
import com.qualeno.order.dialog.CouponTipsDialog
import com.qualeno.order.model.OrderSuccessInfoEntity
import com.qualeno.order.model.coupon.CouponListEntity
import com.qualeno.order.model.price.ConfirmOrderPriceEntity
import com.qualeno.order.result.ActivityDetailAction
import com.qualeno.order.result.GoBackScanAction
import com.qualeno.order.result.OrderResultAction
import com.qualeno.order.result.PhysicalProductAction
import com.qualeno.order.result.ReadPurchasedAction
import com.qualeno.order.result.ThemeAction
import com.qualeno.order.result.TicketAction
import com.qualeno.order.result.TopicAction
import com.qualeno.order.result.VipMemberAction
import com.qualeno.order.result.ViewOrderDetailAction
import com.qualeno.premium.R
import com.qualeno.premium.sub.adapter.viewholder.PremiumAdViewHolder
import com.qualeno.premium.sub.anchor.AdapterItem
import com.qualeno.premium.sub.anchor.SelectCallback
import com.qualeno.premium.sub.channel2.PurchaseInfoPresenter
import com.qualeno.premium.sub.model.UnpaidPremiumAdsEntity
import kotlinx.android.synthetic.main.paid_activity_normal_success.*

class NormalSuccessActivity : BaseActivity<Any, WeakHolder<Any>>(), SelectCallback {

    // doInitData casts mPresenter back to PurchaseInfoPresenter, so this must keep returning
    // createPresenter(). The WeakHolder cast only satisfies the base type.
    override fun doGetPresenter(): WeakHolder<Any> {
        return createPresenter() as WeakHolder<Any>
    }

    override fun doGetContentViewId(): Int {
        return R.layout.paid_activity_normal_success
    }

    // This is the chosen result handler. It stays null when the intent has no extras, and then
    // every orderHandler call below is skipped and shareTv gets null text.
    private var orderHandler: OrderResultAction? = null
    private var orderInfo: OrderSuccessInfoEntity? = null
    private var priceInfo: ConfirmOrderPriceEntity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is set before super.onCreate, so the status-bar change is already in place when the
        // base class's onCreate runs.
        setStatusBarTranslucentCompat()
        super.onCreate(savedInstanceState)
    }

    override fun doInitSubViews(view: View) {
        super.doInitSubViews(view)
        ButterKnife.bind(this)
        ImageLoader.loadImage(R.drawable.paid_success, image!!, 0)
        intent.extras?.let {
            // Either entity is null when its key is missing, and every action below receives it as
            // is.
            orderInfo = it.getParcelable<OrderSuccessInfoEntity>("infoEntity")
            priceInfo = it.getParcelable<ConfirmOrderPriceEntity>("priceEntity")
            // The actions are linked below in this same order, from ReadPurchasedAction down to
            // GoBackScanAction at the end.
            val firstAction: OrderResultAction = ReadPurchasedAction(priceInfo, orderInfo)
            val secondAction: OrderResultAction = VipMemberAction(priceInfo, orderInfo)
            val thirdAction: OrderResultAction = PhysicalProductAction(priceInfo, orderInfo)
            val fourthAction: OrderResultAction = ThemeAction(priceInfo, orderInfo)
            val fifthAction: OrderResultAction = TopicAction(priceInfo, orderInfo)
            val sixthAction: OrderResultAction = TicketAction(priceInfo, orderInfo)
            val eigthAction: OrderResultAction = ViewOrderDetailAction(priceInfo, orderInfo)
            val nineAction: OrderResultAction = ActivityDetailAction(priceInfo, orderInfo)
            val lastAction: OrderResultAction = GoBackScanAction(priceInfo, orderInfo)

            // Links the result actions into a chain and picks the one that handles this order
            firstAction.setParent(secondAction)
            secondAction.setParent(thirdAction)
            thirdAction.setParent(fourthAction)

            fourthAction.setParent(fifthAction)
            fifthAction.setParent(sixthAction)
            sixthAction.setParent(eigthAction)

            eigthAction.setParent(nineAction)
            nineAction.setParent(lastAction)
            // Only the head of the chain is queried. Its result becomes the handler for every
            // button wired in doInitData.
            orderHandler = firstAction.findActiveAction()
        }
    }

    override fun doInitData() {
        super.doInitData()
        (mPresenter as PurchaseInfoPresenter).loadPurchaseInfo(intent?.getStringExtra("orderNo"))
        send_hongbao?.setOnClickListener {
            orderHandler?.shareReadBonus(this)
        }
        shareTv?.setOnClickListener {
            orderHandler?.performAction(this)
        }
        shareTv?.text = orderHandler?.getButtonText()
        orderHandler?.let {
            // The subscription text holds links, so LinkMovementMethod is set first to make them
            // tappable.
            if (it.hasTopicItem()) {
                subscription?.movementMethod = LinkMovementMethod()
                subscription?.text = orderHandler?.buildSubscribeText()
                subscription?.visibility = View.VISIBLE
            }
        }

        // The handler is matched by its runtime class simple name, so renaming that class stops
        // this match. Because this check runs after the topic block, it hides the subscription
        // view even when that block showed it.
        if(orderHandler?.javaClass?.simpleName == "QuestionHandle"){
            send_hongbao?.visibility = View.GONE
            subscription?.visibility = View.GONE
        }

    }

    protected fun createPresenter(): PurchaseInfoPresenter {
        return PurchaseInfoPresenter()
    }

    override fun onCouponSelected(entity: CouponListEntity?) {
        val items = entity?.items
        // No dialog opens for a null or empty coupon list. The cast below requires items to be an
        // ArrayList of Parcelable and throws ClassCastException otherwise.
        if (items != null && items.isNotEmpty()) {
            val args = Bundle()
            args.putParcelableArrayList("items", items as java.util.ArrayList<out Parcelable>)
            args.putString("list_text", "您获得了专属优惠券")
            val dialog = CouponTipsDialog()
            dialog.arguments = args
            dialog.show(supportFragmentManager, "")
        }
    }

    override fun onAdSelected(ads: UnpaidPremiumAdsEntity?) {
        // Each call builds a new holder and appends its view to top_parent, so repeated calls
        // stack ads. The ads argument must be an AdapterItem for the cast to succeed.
        val viewHolder = PremiumAdViewHolder(this, 7.5F,0,0,0,0)
        viewHolder.bindAd(ads as AdapterItem?)
        top_parent!!.addView(viewHolder.itemView)
    }

}
