/*
 * Shows a dialog for a coupon code resolved from a recognized value, with the topic title, image,
 * original and discounted prices, and a confirm button that leads to ordering. awaitReady resolves
 * the coupon, then fetches the topic detail, and calls showCopiedDialog only for an unpaid topic.
 * showCopiedDialog stores the card in both arguments and entity, shows the fragment and suspends
 * until the dialog is dismissed. setupContent fills the views from the "entity" argument.
 * Login-change events on the bus refetch the topic and either refresh the button or dismiss the
 * dialog.
 */
package com.qualeno.premium.sub.coupon

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.obvilin.observer.LiveDataBus
import com.obvilin.observer.UpdateListener
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.manager.ActivityStack
import com.qualeno.global.dialog2.BaseDialogFragment
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.StatusBarUtils
import com.qualeno.helper.utils.format.PriceFormatter
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.screen.DensityUtils as ScreenUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.premium.R
import com.qualeno.premium.main.request.TopicDetailRequest as GiftDetailRequest
import com.qualeno.premium.main.cart.OrderNavigator
import com.qualeno.premium.main.model.TopicDetailEntity
import com.qualeno.premium.sub.util.RenewalHelper
import com.qualeno.rpc.coroutine.RpcCall
import kotlin.coroutines.suspendCoroutine

/**
 * Dialog shown for a copied coupon code. It registers on the bus for login changes, so the
 * registration must be removed in dismiss and when its view is destroyed.
 */
class CouponCopiedDialog : BaseDialogFragment(), View.OnClickListener ,UpdateListener{
    private var copiedCouponCode: TextView? = null
    private var tvTopicTitle: TextView? = null
    private var topicPrice: IconView? = null
    private var couponPriceDes: TextView? = null
    private var couponPrice: IconView? = null
    private var ivImage: WscnImageView? = null

    private var sureBtn: TextView? = null
    private var sureBtnListener: View.OnClickListener? = null
    /**
     * Backs isPriority and setPriority, and starts as true.
     */
    private var priority1 = true

    /**
     * Set by showCopiedDialog and read by triggerOpenOrder and update; triggerOpenOrder returns
     * early while it is null.
     */
    private var entity: ParseCouponEntity? = null

    override fun isPriority(): Boolean {
        return priority1
    }

    override fun setPriority(priority: Boolean) {
        this.priority1 = priority
    }

    override fun getLayoutRes(): Int {
        return R.layout.base_dialog_coupon_copied
    }

    override fun getStyleRes(): Int {
        return R.style.DefaultDialog
    }

    /**
     * Looks up each view and routes both buttons to onClick; the bus registration made here is
     * what lets update receive events.
     */
    override fun bindViews(view: View) {
        super.bindViews(view)
        // 6100: login state notification
        LiveDataBus.getInstance().register(this, 6100)
        copiedCouponCode = view.findViewById<TextView>(R.id.copiedCouponCode)
        tvTopicTitle = view.findViewById<TextView>(R.id.CouponTopicTitle)
        topicPrice = view.findViewById<IconView>(R.id.topicPrice)
        couponPriceDes = view.findViewById<TextView>(R.id.topicPriceDes)
        couponPrice = view.findViewById<IconView>(R.id.couponPrice)
        ivImage = view.findViewById<WscnImageView>(R.id.CouponTopicImg)
        val cancelBtn = view.findViewById<View>(R.id.btn_cancel)
        cancelBtn.setOnClickListener(this)
        sureBtn = view.findViewById<TextView>(R.id.btn_sure)
        sureBtn?.setOnClickListener(this)

        // strike-through for the original prices
        topicPrice?.paint?.flags = 0x10
        couponPriceDes?.paint?.flags = 0x10
    }

    override fun setupContent() {
        // Reads the card that showCopiedDialog stored under "entity"; the !! throws if arguments
        // were never set.
        val card: ParseCouponEntity = arguments!!.getParcelable("entity")
        bindCoupon(card)
    }

    private fun bindCoupon(card: ParseCouponEntity) {
        copiedCouponCode!!.text = card.distribution_code
        tvTopicTitle!!.text = card.title
        // The image is resized to the screen width before loading.
        ImageLoader.load(ImageUrlUtils.resize(card.image_uri, ScreenUtils.screenWidth(), 0), ivImage, 0)

        // Without an spu, both price views keep their layout text; otherwise each price gets the
        // icon_cny string as a prefix.
        if (card.spu != null) {
            val hintRmb = getString(R.string.icon_cny)
            topicPrice!!.text = hintRmb + PriceFormatter.format(card.spu.original_price)
            couponPrice!!.text = hintRmb + PriceFormatter.format(card.spu.price)
        }
    }

    /**
     * Cancel only dismisses. Confirm delegates to sureBtnListener, which stays null until
     * showCopiedDialog sets it, so a tap before that does nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_cancel -> dismiss()
            R.id.btn_sure -> sureBtnListener?.onClick(v)
        }
    }

    // Resolves the copied coupon and shows the dialog when its topic is not bought yet.
    override suspend fun awaitReady() {
        // The dialog is not shown in full-screen mode or after a dismissal; every later early
        // return also leaves it unshown.
        if (StatusBarUtils.isFullScreen() || isDismissed) return
        val url = arguments?.getString("RecognizeValue") ?: return
        val bundle = Bundle().apply {
            putString("url", url)
        }
        val card = RpcCall.execute(CouponRequest(bundle)).value ?: return
        // Both a distribution code and a topic id are needed, for the topic lookup and later for
        // the order.
        if (TextUtils.isEmpty(card.distribution_code) || TextUtils.isEmpty(card.topic_id)) return
        val topic = RpcCall.execute(GiftDetailRequest(card.topic_id)).value
        // Only an explicit false passes this check, so a null product or a null is_paid also skips
        // showing.
        if (topic != null && topic.product?.is_paid == false)
            showCopiedDialog(card, topic)
    }

    internal suspend fun showCopiedDialog(card: ParseCouponEntity?, topic: TopicDetailEntity?) {
        val activity = ActivityStack.getInstance().currentActivity ?: return
        // A dialog that is already added or was dismissed is never shown twice.
        if (isAdded || isDismissed) return
        val args = Bundle()
        args.putParcelable("entity", card)
        // The card is kept in the field as well as in the arguments, because triggerOpenOrder and
        // update read the field.
        entity = card
        arguments = args
        show(activity.supportFragmentManager, "CouponCopiedDialog")
        // Confirm goes through openOrderListener, so ordering always passes the login check first.
        sureBtnListener = openOrderListener
        updateSureButton(topic)
        // waits until the dialog is dismissed
        suspendCoroutine<Any?> { c ->
            setOnDismissListener(DismissContinuationListener(c))
        }
    }

    /**
     * Renewal takes precedence: when canRenew is true, the button only gets renew text and stays
     * enabled. Otherwise a paid product disables the button and greys its text, and an unpaid
     * product leaves it untouched. A null detail or null product changes nothing.
     */
    private fun updateSureButton(topicDetail: TopicDetailEntity?) {
        val e = topicDetail ?: return
        val p = e.product ?: return
        when {
            RenewalHelper.canRenew(e) ->
                sureBtn!!.text = RenewalHelper.getRenewButtonText(e)

            p.is_paid -> {
                sureBtn!!.text = ResourceUtils.getString(R.string.premium_unavailable)
                sureBtn!!.isEnabled = false
                sureBtn!!.setTextColor(ContextCompat.getColor(context!!, R.color.day_mode_text_color_999999))
            }
        }
    }

    /**
     * Builds an immediate order bundle for a virtual product, passes it with the distribution code
     * to OrderNavigator, then dismisses.
     */
    private fun triggerOpenOrder() {
        val card = entity
        // Without a card (or its spu), nothing happens.
        if (card?.spu == null) return
        try {
            val bundle = Bundle()
            bundle.putString("product_type", "virtual")
            // A missing id is turned into NumberFormatException so it lands in the same catch as a
            // failed conversion. Either way nothing is navigated and the dialog stays open.
            bundle.putInt("product_id", (entity?.product_id ?: throw NumberFormatException()).toInt())
            bundle.putInt("spu_id", (entity?.spu?.id ?: throw NumberFormatException()).toInt())
            bundle.putBoolean("is_immediate", true)
            OrderNavigator.navigate(bundle, true, entity?.distribution_code)
            dismiss()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }

    }

    /**
     * Orders only when login returns true; otherwise update reacts to the later login-change event
     * and refreshes the dialog.
     */
    private val openOrderListener: View.OnClickListener = View.OnClickListener {
        if (AccountManager.getInstance().login(context, true, null)) {
            triggerOpenOrder()
        }
    }

    /**
     * On the login-change event, and only while logged in, refetches the current entity's topic. A
     * still-unpaid topic refreshes the button, a paid one dismisses the dialog, and a null result
     * leaves the dialog as it is. Other event codes are ignored.
     */
    override fun update(what: Int, vararg arg: Any?) {
        when (what) {
            6100 -> {
                if (AccountManager.getInstance().isLogin) {
                    RpcCall.launch {
                        RpcCall.execute(GiftDetailRequest(entity?.topic_id)).value?.let {
                                topicDetail ->
                            if (topicDetail.product?.is_paid == false)
                                updateSureButton(topicDetail)
                            else {
                                dismiss()
                            }
                        }
                    }

                }

            }
        }

    }

    override fun dismiss() {
        try {
            // Unregistering comes before the dismissal; any exception from either step is printed
            // and swallowed.
            LiveDataBus.getInstance().unregister(this)
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        // Unregisters here as well, which covers a view destroyed without dismiss being called.
        LiveDataBus.getInstance().unregister(this)
        super.onDestroyView()
    }
}
