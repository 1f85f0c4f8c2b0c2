/*
 * A custom header view for a paid topic detail screen. updateView is the entry point: it fills the
 * title, cover, media tag and update status, and it sets which price, spec and discount rows are
 * visible. It then asks the attached presenter for the topic's products. bindProducts and
 * showVipInfo take product and discount data. They select a product, show its price and rebuild
 * the VIP and coupon rows. The spec row and the add-to-cart button open a SKU dialog whose buttons
 * call OrderNavigator with the selected productEntity. The host activity passes back presses to
 * onBackPress so open dialogs close first.
 */
package com.qualeno.premium.main.widget

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import butterknife.BindView
import butterknife.ButterKnife

import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.global.callback.ActionCallback
import com.qualeno.global.callback.BottomButtonListener
import com.qualeno.global.callback.SpecOrSpuItem
import com.qualeno.global.callback.SpecSelectListener
import com.qualeno.global.dialog.PremiumBottomDialog
import com.qualeno.global.preferences.TitleBarColorHelper
import com.qualeno.global.purchase.SkuDialogBuilder
import com.qualeno.global.widget.VerticalAlignSpan
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.StatusBarUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.helper.utils.format.PriceFormatter
import com.qualeno.helper.utils.date.TimeFormatter
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.text.TextSpanUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.news.distribution.model.CheckDistributionEntity
import com.qualeno.news.distribution.model.DistributionDetailEntity
import com.qualeno.news.distribution.poster.DistributionPosterPresenter
import com.qualeno.order.dialog.ReceiveCouponFragment
import com.qualeno.order.model.OrderProductEntity
import com.qualeno.premium.PremiumConstants
import com.qualeno.premium.R
import com.qualeno.premium.R2
import com.qualeno.premium.main.cart.OrderNavigator
import com.qualeno.premium.main.cart.PaidTopicTopPresenter
import com.qualeno.premium.main.util.DistributionConverter
import com.qualeno.premium.main.model.ActivityDiscountInfoEntity
import com.qualeno.premium.main.model.TopicDetailEntity
import com.qualeno.premium.sub.dialog.RealGoodsDialog
import com.qualeno.premium.sub.util.RenewalHelper

class PaidTopicDetailTopView : RelativeLayout {
    /**
     * These views are bound by ButterKnife.bind in init, after the layout is inflated into this
     * view, so they can be read once a constructor has returned.
     */
    @BindView(R2.id.topic_icon)
    lateinit var iconTopic: WscnImageView
    @BindView(R2.id.topic_title)
    lateinit var title: TextView
    @BindView(R2.id.topic_desc)
    lateinit var desc: TextView
    @BindView(R2.id.topic_status)
    lateinit var status: TextView
    @BindView(R2.id.topic_tag)
    lateinit var tagTv: TextView
    @BindView(R2.id.distribution_btn)
    lateinit var distribution: CustomTextView
    @BindView(R2.id.add_to_cart_btn)
    lateinit var addToCart: CustomTextView
    @BindView(R2.id.topic_price_range)
    lateinit var priceRange: CustomTextView
    @BindView(R2.id.topic_spec_title)
    lateinit var specTitle: CustomTextView
    @BindView(R2.id.topic_spec_parent)
    lateinit var specParent: LinearLayout
    @BindView(R2.id.purchase_count)
    lateinit var purchaseCount: CustomTextView
    @BindView(R2.id.topic_price_parent)
    lateinit var priceParent: RelativeLayout
    @BindView(R2.id.right_arrow)
    lateinit var rightArrow: IconView
    @BindView(R2.id.right_vip_text)
    lateinit var rightVipText: CustomTextView
    @BindView(R2.id.topic_vip_parent)
    lateinit var vipParent: LinearLayout
    @BindView(R2.id.topic_vip_title)
    lateinit var vipTitle: CustomTextView
    @BindView(R2.id.topic_vip_discount)
    lateinit var vipDiscountParent: LinearLayout
    @BindView(R2.id.line)
    lateinit var line: View
    @BindView(R2.id.topic_coupon)
    lateinit var couponParent: LinearLayout
    @BindView(R2.id.topic_coupon_title)
    lateinit var couponTitle: CustomTextView
    /**
     * Set only by updateView. isShowSpecParent dereferences it with !!, so that method runs only
     * after a non-null entity has been stored.
     */
    private var detailEntity: TopicDetailEntity? = null
    /**
     * The product currently selected. showPrice sets it, and the order buttons, the physical-goods
     * dialog and the coupon request all read it.
     */
    var productEntity: OrderProductEntity? = null
    private var mPresenter: PaidTopicTopPresenter? = null
    /**
     * Holds the last SKU dialog opened so onBackPress can dismiss it.
     */
    private var bottomDialog: PremiumBottomDialog? = null
    private var physicalIntroDialog: RealGoodsDialog? = null
    private var actDisInfoEntity: ActivityDiscountInfoEntity? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    /**
     * Inflation has to come before ButterKnife.bind, because binding looks up views that the
     * inflated layout adds to this view. The presenter is created and attached only here, once per
     * view instance.
     */
    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.paid_view_topic_detail_top, this, true)
        ButterKnife.bind(this, this)
        mPresenter = PaidTopicTopPresenter()
        mPresenter?.attachView(this)
    }

    /**
     * A null entity is stored but leaves every child view as it was. The visibility helpers run
     * before addListener and before the product request, so the rows are already laid out when
     * products arrive.
     */
    fun updateView(childEntity: TopicDetailEntity?) {
        this.detailEntity = childEntity
        if (detailEntity != null) {
            if (title != null) {
                title.text = detailEntity!!.title
            }
            if (desc != null) {
                desc.text = detailEntity!!.sub_title
            }

            setBitmap(detailEntity!!)
            checkAudioVideo(detailEntity!!)
            updateStatus(detailEntity)
            isShowPriceParent()
            isShowSpecParent()
            addListener()
            mPresenter?.loadProducts(detailEntity!!.id, "topic")
        }
    }

    private fun addListener() {
        if (specParent != null) {
            specParent.setOnClickListener {
                responseSpecClick(findFragmentActivity(it.context))
            }
        }
        if (addToCart != null) {
            addToCart.setOnClickListener {
                responseToAddToCart(findFragmentActivity(it.context))
            }
        }
    }

    /**
     * Walks down the ContextWrapper chain until it finds a FragmentActivity, so a view inflated
     * with a themed wrapper context still reaches its activity. It returns null for a chain with
     * no FragmentActivity, such as an application context.
     */
    private fun findFragmentActivity(start: Context?): FragmentActivity? {
        var current = start
        while (current is ContextWrapper) {
            if (current is FragmentActivity) return current
            current = current.baseContext
        }
        return null
    }

    /**
     * Opens the purchase SKU dialog. This dialog has only the secondary button, which calls
     * openOrder with false. It opens only after the login check passes and only when the topic has
     * at least one product. The analytics event is recorded only in that case.
     */
    private fun responseToAddToCart(activity: FragmentActivity?) {
        /**
         * 判断用户是否登陆
         */
        if (AccountManager.getInstance().checkLogin(activity as Activity, PremiumConstants.LOGIN_SOURCE)) {
            if (detailEntity?.productEntities != null) {
                if (detailEntity!!.productEntities.size > 0) {

                    bottomDialog = SkuDialogBuilder(activity)
                            .setSubtitle(ResourceUtils.getString(com.qualeno.premium.R.string.premium_confirm))
                            .setHintRes(com.qualeno.premium.R.drawable.full_subtract_confirm_buy_bg)
                            .setDescColorRes(R.color.white)
                            .setProductType("virtual")
                            .setCancelable(RenewalHelper.canRenew(detailEntity))
                            .setItems(detailEntity!!.productEntities)
                            .setOptions(object : SpecSelectListener {
                                // Each spec pick first records the product through showPrice, then
                                // asks the presenter for that product's discount info, so
                                // productEntity is current before the VIP and coupon rows refresh.
                                override fun responseSpuOrSpecIsSelect(item: SpecOrSpuItem?) {
                                    showPrice(item as? OrderProductEntity)
                                    mPresenter?.loadVipInfo(item as? OrderProductEntity)
                                }
                            })
                            .setListener(object : ActionCallback {
                                override fun execute() {
                                    showPhysicalDialog()
                                }

                            })
                            .setSecondaryItem(object : BottomButtonListener {
                                override fun responseBottomBtnClick() {
                                    productEntity?.let {
                                        // productEntity may still be null if no spec has been
                                        // selected and bindProducts has not run, and then the
                                        // button does nothing.
                                        OrderNavigator.openOrder(it, false, "")
                                    }
                                }

                            })
                            .showDialog()

                    EventTracker.track(activity, "premium_add_cart")
                }
            }

        }
    }

    /**
     * This checks the view's own context directly rather than walking wrappers the way
     * findFragmentActivity does. The selected product goes to the dialog as the "entity"
     * parcelable.
     */
    private fun showPhysicalDialog() {
        if (context is FragmentActivity) {
            physicalIntroDialog = RealGoodsDialog()
            val bundle = Bundle()
            bundle.putParcelable("entity", productEntity)
            physicalIntroDialog?.arguments = bundle
            val activity = context as FragmentActivity
            physicalIntroDialog?.show(activity.supportFragmentManager, "")
        }
    }

    /**
     * The spec-row variant of the SKU dialog. It adds a cart icon and title, and its subtitle
     * comes from the renewal text. The primary button calls openOrder with false and the secondary
     * with true, both using the selected product.
     */
    fun responseSpecClick(activity: FragmentActivity?) {
        if (AccountManager.getInstance().checkLogin(activity, PremiumConstants.LOGIN_SOURCE)) {
            if (detailEntity?.productEntities != null) {
                if (detailEntity!!.productEntities.size > 0) {
                    bottomDialog = SkuDialogBuilder(activity)
                            .setIconRes(R.drawable.paid_drawable_add_to_cart)
                            .setTextColorRes(R.color.white)
                            .setTitle(ResourceUtils.getString(com.qualeno.premium.R.string.premium_add_to_cart))
                            .setSubtitle(RenewalHelper.getRenewButtonText(detailEntity))
                            .setHintRes(com.qualeno.premium.R.drawable.full_subtract_confirm_buy_bg)
                            .setDescColorRes(R.color.white)
                            .setProductType("virtual")
                            .setCancelable(RenewalHelper.canRenew(detailEntity))
                            .setItems(detailEntity!!.productEntities)
                            .setOptions(object : SpecSelectListener {
                                override fun responseSpuOrSpecIsSelect(item: SpecOrSpuItem?) {
                                    showPrice(item as? OrderProductEntity)
                                    mPresenter?.loadVipInfo(item as? OrderProductEntity)

                                }
                            })
                            .setListener(object : ActionCallback {
                                override fun execute() {
                                    showPhysicalDialog()
                                }

                            })
                            .setPrimaryItem(object : BottomButtonListener {
                                override fun responseBottomBtnClick() {
                                    productEntity?.let {
                                        OrderNavigator.openOrder(it, false, "")
                                    }
                                }
                            })
                            .setSecondaryItem(object : BottomButtonListener {
                                override fun responseBottomBtnClick() {
                                    productEntity?.let {
                                        OrderNavigator.openOrder(it, true, "")
                                    }
                                }

                            })
                            .showDialog()
                }
            }

        }
    }

    /**
     * The spec row appears only when the topic has a product that is not yet paid. A missing
     * product hides it, just as a paid one does.
     */
    private fun isShowSpecParent() {
        if (detailEntity!!.product != null && !detailEntity!!.product.is_paid) {
            specParent.visibility = View.VISIBLE
        } else {
            specParent.visibility = View.GONE
        }

    }

    /**
     * For a paid product the price row is hidden, and is_can_renewal alone decides whether the
     * discount block and divider show. Any other case, including a missing product, shows the
     * price, discount block and divider, with a bought count that falls back to "0".
     */
    private fun isShowPriceParent() {
        if (detailEntity != null && detailEntity!!.product != null && detailEntity!!.product.is_paid) {
            priceParent.visibility = View.GONE
            if (detailEntity != null && detailEntity!!.product != null && detailEntity!!.product.is_can_renewal) {
                vipDiscountParent.visibility = View.VISIBLE
                line.visibility = View.VISIBLE
            } else {
                line.visibility = View.GONE
                vipDiscountParent.visibility = View.GONE
            }
        } else {
            line.visibility = View.VISIBLE
            priceParent.visibility = View.VISIBLE
            vipDiscountParent.visibility = View.VISIBLE
            purchaseCount.text = ResourceUtils.getString(R.string.premium_bought_count, detailEntity?.product?.bought_count?.toString() ?:"0")
        }

    }

    /**
     * Chooses renewal_price over price when RenewalHelper says the topic can be renewed. The spec
     * line is built as label, three spaces, then title, and only the label is drawn in gray. A
     * null entity clears productEntity but leaves the text as it was.
     */
    fun showPrice(entity: OrderProductEntity?) {
        productEntity = entity
        if (entity != null) {
            if (RenewalHelper.canRenew(detailEntity)) {
                priceRange.text = PriceFormatter.format(entity.renewal_price)
            } else {
                priceRange.text = PriceFormatter.format(entity.price)
            }

            val specType = ResourceUtils.getString(com.qualeno.premium.R.string.premium_spec)
            val spec = "$specType   ${entity.title ?: ""}"
            TextSpanUtils.setSpannableText(spec, specTitle, specType, ContextCompat.getColor(context, com.qualeno.premium.R.color.day_mode_text_color_666666))
        }

    }


    /**
     * For a positive end time the text is the formatted time plus the update label. When
     * room_status is "end-update" it also gets " / " and the completed label, so it reads like
     * "<time><update> / <completed>". A zero or negative time, or a null entity, clears the text.
     */
    private fun updateStatus(entity: TopicDetailEntity?) {
        if (entity != null && entity.content_end_time > 0) {
            var updateStatus = ""
            if (TextUtils.equals(entity.room_status, "end-update")) {
                updateStatus = " / " + ResourceUtils.getString(com.qualeno.premium.R.string.order_completed_text)
            }
            val time = TextUtils.concat(TimeFormatter.format(entity.content_end_time),
                    ResourceUtils.getString(com.qualeno.premium.R.string.premium_update), updateStatus).toString()
            status.text = time
        } else {
            status.text = ""
        }
    }

    /**
     * Both flags give the combined audio-video tag and a single flag gives its own tag. The last
     * branch is reached only when neither flag is set, and then it hides the tag.
     */
    private fun checkAudioVideo(topicEntity: TopicDetailEntity) {
        if (topicEntity.is_audio && topicEntity.is_video) {
            tagTv.visibility = View.VISIBLE
            tagTv.text = ResourceUtils.getString(com.qualeno.premium.R.string.premium_audio_video)
        } else {
            if (topicEntity.is_audio) {
                tagTv.text = ResourceUtils.getString(com.qualeno.premium.R.string.premium_audio)
                tagTv.visibility = View.VISIBLE
            } else if (topicEntity.is_video) {
                tagTv.text = ResourceUtils.getString(com.qualeno.premium.R.string.premium_video)
                tagTv.visibility = View.VISIBLE
            } else if (!topicEntity.is_audio && !topicEntity.is_video) {
                tagTv.visibility = View.GONE
            }
        }
    }

    /**
     * Uses the vertical image when its URI is non-empty, otherwise the horizontal one, and sizes
     * the request to the screen width. When the entity has no image nothing is loaded and the
     * previous picture stays.
     */
    private fun setBitmap(childEntity: TopicDetailEntity) {
        if (childEntity.image != null) {
            val imageUrl = if (TextUtils.isEmpty(childEntity.image.vertical_image_uri)) {
                childEntity.image.horizontal_image_uri
            } else {
                childEntity.image.vertical_image_uri
            }
            val url = ImageUrlUtils.buildUrl(imageUrl, DensityUtils.getScreenWidth(), 0)
            ImageLoader.load(url!!, iconTopic, 0)
        }

    }

    /**
     * The share button shows only when distribution is enabled, the topic has a product and the
     * view's context is a FragmentActivity. One poster presenter is built per call and captured by
     * the click listener. Both branches set the add-to-cart button to the same 19dp icon, 5dp
     * padding and label, so it looks the same whether or not sharing is shown.
     */
    fun bindDistributionData(entity: CheckDistributionEntity) {
        if (entity.has_distribution && detailEntity != null
                && detailEntity!!.product != null && context is FragmentActivity) {
            distribution.visibility = View.VISIBLE
            val detailEnty: DistributionDetailEntity = DistributionConverter.convert(detailEntity)
            val presenter = DistributionPosterPresenter(context as FragmentActivity, detailEnty)
            distribution.setOnClickListener {
                presenter.onClick(it)
                EventTracker.track(it.context, "premium_distribution")
            }
            val drawable = ResourceUtils.getDrawable(R.drawable.paid_distribution_bg)
            drawable.setBounds(0, 0, DensityUtils.dp2px(19f), DensityUtils.dp2px(19f))
            distribution.compoundDrawablePadding = DensityUtils.dp2px(5f)
            distribution.setCompoundDrawables(null, drawable, null, null)
            distribution.text = ResourceUtils.getString(com.qualeno.premium.R.string.premium_share_to_earn_money)

            val addToCartDrawable = ResourceUtils.getDrawable(R.drawable.premium_icon_add_to_cart)
            addToCartDrawable.setBounds(0, 0, DensityUtils.dp2px(19f), DensityUtils.dp2px(19f))
            addToCart.compoundDrawablePadding = DensityUtils.dp2px(5f)
            addToCart.setCompoundDrawables(null, addToCartDrawable, null, null)
            addToCart.text = ResourceUtils.getString(com.qualeno.premium.R.string.premium_add_to_cart)
        } else {
            distribution.visibility = View.GONE
            val addToCartDrawable = ResourceUtils.getDrawable(R.drawable.premium_icon_add_to_cart)
            addToCartDrawable.setBounds(0, 0, DensityUtils.dp2px(19f), DensityUtils.dp2px(19f))
            addToCart.compoundDrawablePadding = DensityUtils.dp2px(5f)
            addToCart.setCompoundDrawables(null, addToCartDrawable, null, null)
            addToCart.text = ResourceUtils.getString(com.qualeno.premium.R.string.premium_add_to_cart)
        }
    }

    /**
     * A null entity still replaces the stored one. The rows keep their previous state, but the VIP
     * and coupon click handlers then find nothing and do nothing.
     */
    fun showVipInfo(entity: ActivityDiscountInfoEntity?) {
        this.actDisInfoEntity = entity
        if (entity != null) {
            updateVipLayout()
            updateCouponLayout()
        }
    }

    /**
     * Only the first coupon in the list is shown. The row is hidden when the list is null or empty
     * or its first entry has no coupon.
     */
    private fun updateCouponLayout() {
        if (actDisInfoEntity?.coupon_list == null
                || actDisInfoEntity!!.coupon_list.isEmpty()
                || actDisInfoEntity!!.coupon_list[0].coupon == null) {
            couponParent.visibility = View.GONE
        } else {
            val entity = actDisInfoEntity!!.coupon_list[0]
            couponParent.visibility = View.VISIBLE
            couponParent.setOnClickListener(couponClickListener)
            val couponEntity = entity.coupon
            val textType = ResourceUtils.getString(R.string.order_detail_you_hui)
            // A coupon limited to member types gets a VIP badge. For label L and name N the text
            // is "L   _ N", the gray span covers L, and the first "_" is replaced by a 36x17dp
            // drawable.
            if (couponEntity.limit_member_type != null && couponEntity.limit_member_type.size > 0) {
                // "_" is a placeholder that the member badge drawable replaces
                val text = "$textType   _ ${couponEntity.name}"
                val sp = SpannableStringBuilder(text)
                sp.setSpan(ForegroundColorSpan(ContextCompat.getColor(context,
                        R.color.day_mode_text_color_666666)),
                        0,
                        textType.length,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                val mWidth = DensityUtils.dp2px(36f)
                val mHeight = DensityUtils.dp2px(17f)
                val draw = ResourceUtils.getDrawable(R.drawable.paid_member_vip_black)
                if (draw != null) {
                    draw.setBounds(0, 0, mWidth, mHeight)
                }
                val span1 = VerticalAlignSpan(draw, 2)
                val textInfo = "_"
                val index = text.indexOf(textInfo)
                sp.setSpan(span1, index, (index + textInfo.length),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                couponTitle.text = sp
            } else {
                // Without a member limit, the label and name are joined by two spaces and only the
                // label is tinted gray.
                val info = "$textType${"  "}${couponEntity.name}"
                TextSpanUtils.setSpannableText(info, couponTitle, textType,
                        ContextCompat.getColor(context, R.color.day_mode_text_color_666666))
            }
        }

    }

    /**
     * The emptiness check uses the trimmed discount text, but the displayed string uses the
     * untrimmed value.
     */
    private fun updateVipLayout() {
        val text = actDisInfoEntity?.vip_discount_text?.trim()
        if (TextUtils.isEmpty(text)) {
            vipParent.visibility = View.GONE
        } else {
            vipParent.visibility = View.VISIBLE
            val unit = ResourceUtils.getString(R.string.icon_cny)
            val money = PriceFormatter.format(actDisInfoEntity?.vip_discount ?: 0)
            // The text is built as "_ <text><unit><money>". Position 0 is then covered by the gold
            // icon. For money "5.00" and unit U, the red span covers "U5.00" and the bold span
            // covers "5.00" at the end.
            val info = "_ ${actDisInfoEntity?.vip_discount_text}$unit$money"
            val sp = SpannableStringBuilder(info)
            val mWidth = DensityUtils.dp2px(25f)
            val mHeight = DensityUtils.dp2px(22f)
            val draw = StatusBarUtils.getDrawableByName("find_icon_gold", context)
            draw?.setBounds(0, 0, mWidth, mHeight)
            val span = VerticalAlignSpan(draw, 2)
            sp.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            val priceText = unit + money
            // lastIndexOf is used so that the spans land on the trailing price even if the
            // discount text contains the same characters earlier.
            var index = info.lastIndexOf(priceText)
            val priceColor = ForegroundColorSpan(TitleBarColorHelper.getColorById(this, R.color.day_mode_background_color_ff435e))
            sp.setSpan(priceColor, index, (index + priceText.length), Spanned.SPAN_INCLUSIVE_INCLUSIVE)

            index = info.lastIndexOf(money)
            val blodSpan = StyleSpan(Typeface.BOLD)
            sp.setSpan(blodSpan, index, index + money.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            vipTitle.text = sp

            // Only a non-empty target URI makes the row clickable and shows the hint text and
            // arrow. Otherwise the row is disabled so taps do nothing.
            if (!TextUtils.isEmpty(actDisInfoEntity?.vip_discount_uri)) {
                rightVipText.visibility = View.VISIBLE
                rightArrow.visibility = View.VISIBLE
                vipParent.setEnabled(true)
                vipParent.setOnClickListener(vipClickListener)
            } else {
                vipParent.setEnabled(false)
                rightVipText.visibility = View.GONE
                rightArrow.visibility = View.GONE
            }
        }

    }

    /**
     * Created lazily once and reused, so repeated updateVipLayout calls set the same listener
     * instance. The click opens the VIP route and records the member-join event.
     */
    private val vipClickListener: View.OnClickListener by lazy {
        View.OnClickListener {
            responseToVipClick()
            val area = "特辑"
            EventTracker.track(it.context, "premium_member_join", area)
        }
    }

    private val couponClickListener: View.OnClickListener by lazy {
        View.OnClickListener {
            responseToCouponClick()
        }
    }


    /**
     * Needs discount info and a login that passes the prompting check before it routes to the
     * stored URI.
     */
    internal fun responseToVipClick() {

        if (actDisInfoEntity != null) {
            if (AccountManager.getInstance().checkLoginWithPrompt(context, true, null)) {
                UrlRouter.open(actDisInfoEntity?.vip_discount_uri, context)
            }
        }
    }


    /**
     * Uses the same guard as the VIP click: it needs discount info, then a successful login
     * prompt, before it opens the coupon sheet.
     */
    internal fun responseToCouponClick() {

        if (actDisInfoEntity != null) {
            if (AccountManager.getInstance().checkLoginWithPrompt(context, true, null)) {
                couponRealClick()
            }
        }
    }

    /**
     * Checks the coupon list again, because it may have been replaced after the row was shown. The
     * sheet needs a FragmentActivity as the view's direct context.
     */
    private fun couponRealClick() {
        if (actDisInfoEntity?.coupon_list != null
                && !actDisInfoEntity!!.coupon_list.isEmpty()
                && actDisInfoEntity!!.coupon_list[0].coupon != null
                && context is FragmentActivity) {
            val activity = context as FragmentActivity
            val bundle = Bundle()
            bundle.putString("coupon_type", "single")
            // The product id is a string that is converted with toInt, and "0" is used when no
            // product is selected. The spu id falls back to 0 in the same way.
            val id = productEntity?.id ?: "0"
            bundle.putInt("product_id", id.toInt())
            bundle.putString("product_type", "virtual")
            bundle.putInt("spu_id", productEntity?.spu_id ?: 0)
            bundle.putBoolean("mode_select", false)
            bundle.putString("title_text", detailEntity?.title)

            val fragment = ReceiveCouponFragment()
            fragment.arguments = bundle
            fragment.show(activity.supportFragmentManager, "")
        }

    }

    /**
     * The list is stored on the topic only when a topic is present, and the SKU dialogs read it
     * from there. A non-empty list selects its first product, marks it selected, shows its price
     * and requests its discount info. A null or empty list shows nothing new.
     */
    fun bindProducts(model: List<OrderProductEntity>?) {
        if (detailEntity != null) {
            detailEntity?.productEntities = model
        }
        if (model != null && model.isNotEmpty()) {

            val entity = model[0]
            entity.isSelected = true
            showPrice(entity)
            mPresenter?.loadVipInfo(entity)
        }
    }

    /**
     * Detaches the presenter when the view leaves the window. init is the only place it is
     * attached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mPresenter?.detachView()
    }

    /**
     * The physical-goods dialog is checked first because it is opened from inside the SKU dialog,
     * so the top dialog closes before the one below it. Returns true when a press closed a dialog
     * and false when the host should handle it.
     */
    fun onBackPress(): Boolean {
        if (physicalIntroDialog != null && physicalIntroDialog!!.isAdded) {
            physicalIntroDialog!!.dismiss()
            return true
        }
        if (bottomDialog != null && bottomDialog!!.isAdded) {
            bottomDialog!!.dismiss()
            return true
        }
        return false
    }

}
