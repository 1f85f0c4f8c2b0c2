/*
 * Renders the top of a physical-commodity detail page: a square image, title, subtitle, place,
 * start time, price, chosen spec, a VIP discount row and a coupon row. bindData stores the
 * commodity, preselects a spec and fills the fixed fields, while showPrice and showVipInfo refresh
 * the price, spec, VIP and coupon rows. The chosen spec, quantity and discount info are shared
 * state: the spec dialogs write them, and the click flows and realAddToCart read them. For
 * signed-out users, clicks launch login, refetch discount info via PurchaseRequest, then continue.
 * Those chains are cleared on detach, when the presenter is also detached.
 */
package com.qualeno.premium.main.widget

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import butterknife.BindView
import butterknife.ButterKnife

import com.qualeno.account.main.LoginActivity
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.account.main.login.ActionGuard
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.baseui.widget.OverlayImageView
import com.qualeno.global.callback.BottomButtonListener
import com.qualeno.global.callback.OnQuantityChangeListener
import com.qualeno.global.callback.SpecOrSpuItem
import com.qualeno.global.callback.SpecSelectListener
import com.qualeno.global.dialog.PremiumBottomDialog
import com.qualeno.global.model.purchased.CommodityEntity
import com.qualeno.global.model.purchased.SpecsEntity
import com.qualeno.global.preferences.TitleBarColorHelper
import com.qualeno.global.purchase.SkuDialogBuilder
import com.qualeno.global.widget.VerticalAlignSpan
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.StatusBarUtils
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.format.PriceFormatter
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.text.TextSpanUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.order.dialog.ReceiveCouponFragment
import com.qualeno.premium.R
import com.qualeno.premium.R2
import com.qualeno.premium.main.request.PurchaseRequest
import com.qualeno.premium.main.cart.OrderNavigator
import com.qualeno.premium.main.cart.VipPresenter
import com.qualeno.premium.main.model.ActivityDiscountInfoEntity

import io.github.anotherjack.avoidonresult.AvoidOnResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class CommodityDetailTopView : RelativeLayout {

    /**
     * Both constructors run init, so views are inflated and bound whether the view is created in
     * code or inflated from XML with attributes.
     */
    constructor(context: Context) : super(context) {
        init(context)

    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    /**
     * ButterKnife fills these fields from the inflated layout inside init; touching any of them
     * before init has run throws because they are lateinit.
     */
    @BindView(R2.id.couponTitle)
    lateinit var couponTitle: CustomTextView
    @BindView(R2.id.vipTitle)
    lateinit var vipTitle: CustomTextView
    @BindView(R2.id.specTitle)
    lateinit var specTitle: CustomTextView
    @BindView(R2.id.purchaseCount)
    lateinit var purchaseCount: CustomTextView
    @BindView(R2.id.isOnSpot)
    lateinit var isOnSpot: CustomTextView
    @BindView(R2.id.title)
    lateinit var title: CustomTextView
    @BindView(R2.id.desc)
    lateinit var desc: CustomTextView
    @BindView(R2.id.date)
    lateinit var date: CustomTextView
    @BindView(R2.id.address)
    lateinit var address: CustomTextView
    @BindView(R2.id.imageView)
    lateinit var imageView: OverlayImageView
    @BindView(R2.id.priceRange)
    lateinit var priceRange: CustomTextView
    @BindView(R2.id.rightVipText)
    lateinit var rightVipText: CustomTextView
    @BindView(R2.id.rightArrow)
    lateinit var rightArrow: IconView
    @BindView(R2.id.dateParent)
    lateinit var dateParent: LinearLayout
    @BindView(R2.id.addressParent)
    lateinit var addressParent: LinearLayout
    @BindView(R2.id.specParent)
    lateinit var specParent: LinearLayout
    @BindView(R2.id.couponParent)
    lateinit var couponParent: LinearLayout
    @BindView(R2.id.vipParent)
    lateinit var vipParent: LinearLayout

    /**
     * Set by bindData; its specs list is the same list handed to the spec dialogs, so isSelected
     * flags set here are visible there.
     */
    private var commodityEntity: CommodityEntity? = null
    private var mPresenter: VipPresenter? = null
    private var bottomDialog: PremiumBottomDialog? = null
    /**
     * Currently chosen spec; written by checkSelctSpec and showPrice, read when building the
     * purchase, coupon and login-refresh bundles.
     */
    var specEntity: SpecsEntity? = null
    private var actDisInfoEntity: ActivityDiscountInfoEntity? = null
    /**
     * Defaults to 1 and is only changed by the spec dialog's quantity footer; realAddToCart sends
     * it as the order quantity.
     */
    private var quantity = 1
    /**
     * Holds the login-then-refresh chains started by the click handlers so onDetachedFromWindow
     * can cancel them.
     */
    private val disposables = CompositeDisposable()


    private fun init(context: Context) {
        // attachToRoot is true, so the layout's views become children of this RelativeLayout;
        // ButterKnife.bind must come after this or it would find no views.
        LayoutInflater.from(context).inflate(R.layout.paid_view_commodity_detail_top, this, true)
        ButterKnife.bind(this, this)
        // The presenter is attached to this view here and detached in onDetachedFromWindow.
        mPresenter = VipPresenter()
        mPresenter?.attachView(this)
    }

    /**
     * A null model is stored but no view is touched, so the previous contents stay on screen.
     */
    fun bindData(model: CommodityEntity?) {
        commodityEntity = model
        if (model != null) {
            // Runs first so the price and spec rows are filled from a preselected spec before the
            // remaining fields.
            checkSelctSpec()
            addListener()
            isOnSpot.visibility = if (model.is_on_spot) View.VISIBLE else View.GONE
            purchaseCount.text = ResourceUtils.getString(R.string.premium_bought_count, model.sales.toString()+" ")
            val verticalUrl = model.vertical_image_uri?.trim()
            // The vertical image is used only when it has non-whitespace content; otherwise
            // image_uri is used.
            var imageUrl = if (TextUtils.isEmpty(verticalUrl)) {
                model.image_uri
            } else {
                model.vertical_image_uri
            }
            imageUrl = ImageUrlUtils.buildUrl(imageUrl, DensityUtils.getScreenWidth(), 0)

            //宽高1:1展示
            var layoutParams = imageView.layoutParams
            // Width and height are both set to the screen width, e.g. a 1080 px wide screen gives
            // a 1080×1080 image; layoutParams must already exist from inflation for the non-null
            // assertions to hold.
            layoutParams!!.width = (DensityUtils.getScreenWidth())
            imageView.layoutParams = layoutParams
            layoutParams = imageView.layoutParams
            layoutParams!!.height = (DensityUtils.getScreenWidth())
            imageView.layoutParams = layoutParams

            ImageLoader.display(imageUrl, imageView, R.mipmap.wscn_default_placeholder)

            title.text = model.name
            if (TextUtils.isEmpty(model.sub_title)) {
                desc.visibility = View.GONE
            } else {
                desc.visibility = View.VISIBLE
                desc.text = model.sub_title
            }
            if (!TextUtils.isEmpty(model.place)) {
                addressParent.visibility = View.VISIBLE
                address.text = model.place
            }
            if (!TextUtils.isEmpty(model.start_time)) {
                dateParent.visibility = View.VISIBLE
                date.text = model.start_time
            }

        }
    }

    /**
     * Picks the first spec with inventory above zero, falling back to index 0 when none is in
     * stock: inventories [0, 0, 5, 3] select index 2, while [0, 0] select index 0. A null or empty
     * spec list returns before any price or spec row is shown.
     */
    private fun checkSelctSpec() {
        commodityEntity?.let {
            if (it.specs == null || it.specs.isEmpty()) {
                return
            }
            //默认选中一个有库存的
            var selectIndex = 0
            for (i in it.specs.indices) {
                if (it.specs[i].inventory > 0) {
                    selectIndex = i
                    break
                }
            }
            specEntity = it.specs[selectIndex]
            // Marks the spec on the shared model, then shows its price and passes it to the
            // presenter together with the commodity.
            specEntity?.isSelected = true
            showPrice(specEntity)
            mPresenter?.updateSpec(specEntity, commodityEntity)
        }

    }

    private fun addListener() {
        specParent.setOnClickListener {
            // Opens the two-button spec dialog; a context that is not a FragmentActivity is passed
            // on as null.
            responseToSubBtn(it.context as? FragmentActivity)
        }
    }

    /**
     * Also called from the dialogs' spec selection; specEntity is replaced even when entity is
     * null, but in that case the price and spec rows keep their old text.
     */
    fun showPrice(entity: SpecsEntity?) {
        specEntity = entity
        entity?.let {
            priceRange.text = PriceFormatter.format(it.price.toString())
            updateSpecLayout()
        }
    }

    /**
     * A null entity is remembered, which makes the VIP and coupon click handlers return early, but
     * the rows keep their previous state.
     */
    fun showVipInfo(entity: ActivityDiscountInfoEntity?) {
        actDisInfoEntity = entity
        entity?.let {
            updateVipLayout()
            updateCouponLayout()
        }
    }

    /**
     * Shows the spec label, three spaces and the spec name, or just the label when no spec is
     * chosen; the label substring and grey colour go to TextSpanUtils.setColoredText.
     */
    private fun updateSpecLayout() {
        specParent.visibility = View.VISIBLE
        val specStr = ResourceUtils.getString(R.string.premium_spec)
        val mSpecName = specStr + "   " + (specEntity?.name ?: "")
        TextSpanUtils.setColoredText(mSpecName, specTitle, specStr, ContextCompat.getColor(context, R.color.day_mode_text_color_666666))
    }

    /**
     * Only the first entry of coupon_list is shown; the row is hidden when the list is null or
     * empty or that entry has no coupon.
     */
    private fun updateCouponLayout() {
        if (actDisInfoEntity?.coupon_list.isNullOrEmpty()) {
            couponParent.visibility = View.GONE
        } else {
            if (actDisInfoEntity!!.coupon_list[0].coupon == null) {
                couponParent.visibility = View.GONE
            } else {
                couponParent.visibility = View.VISIBLE
                couponParent.setOnClickListener(couponClickListener)
                val couponEntity = actDisInfoEntity!!.coupon_list[0].coupon
                val mCouponStr = ResourceUtils.getString(R.string.order_detail_you_hui)
                // Without a member-type limit the text is the label plus the coupon name; with
                // one, an underscore placeholder sits between them and is replaced by a 36×17 dp
                // VIP badge through VerticalAlignSpan.
                if (couponEntity.limit_member_type == null || couponEntity.limit_member_type.isEmpty()) {
                    val mCouponName = mCouponStr + "  " + couponEntity.name
                    TextSpanUtils.setColoredText(mCouponName, couponTitle, mCouponStr, ContextCompat.getColor(context, R.color.day_mode_text_color_666666))
                } else {
                    val mCouponName = mCouponStr + "   _ " + couponEntity.name
                    val ssb = SpannableStringBuilder(mCouponName)
                    ssb.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.day_mode_text_color_666666)), 0, mCouponStr.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    val drawable = ResourceUtils.getDrawable(R.drawable.paid_member_vip_black)
                    drawable?.setBounds(0, 0, DensityUtils.dpToPx(36f), DensityUtils.dpToPx(17f))
                    val alignSpan = VerticalAlignSpan(drawable, 2)
                    // The span covers the first underscore in the string, which is the placeholder
                    // provided the label itself contains none.
                    ssb.setSpan(alignSpan, ssb.indexOf("_"), ssb.indexOf("_") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    couponTitle.text = ssb
                }
            }

        }
    }

    /**
     * The row is hidden when vip_discount_text is null or blank after trimming; otherwise its text
     * is "_ " + discount text + currency string + formatted discount, with vip_discount taken as 0
     * when null.
     */
    private fun updateVipLayout() {
        val vipStr = actDisInfoEntity?.vip_discount_text?.trim()
        if (TextUtils.isEmpty(vipStr)) {
            vipParent.visibility = View.GONE
        } else {
            vipParent.visibility = View.VISIBLE
            val amount = ResourceUtils.getString(R.string.icon_cny)
            val prePrice = PriceFormatter.format((actDisInfoEntity?.vip_discount ?: 0).toString())
            var mVipName = ("_ " + actDisInfoEntity?.vip_discount_text + amount + prePrice)
            val ssb = SpannableStringBuilder(mVipName)

            // The leading underscore at index 0 is replaced by a 25×22 dp gold icon.
            val iconDrawable = StatusBarUtils.getIconDrawable("find_icon_gold", context)
            iconDrawable?.setBounds(0, 0, DensityUtils.dpToPx(25f), DensityUtils.dpToPx(22f))
            val alignSpan = VerticalAlignSpan(iconDrawable, 2)
            ssb.setSpan(alignSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // lastIndexOf searches from the end, so the colour and bold spans land on the trailing
            // currency-and-amount part even if the discount text holds the same characters.
            // Example: text "Save" and amount "5" give "_ Save" + currency + "5"; colour covers
            // currency + "5", bold covers the final "5".
            mVipName = amount + prePrice
            var start: Int = ssb.lastIndexOf(mVipName)
            ssb.setSpan(ForegroundColorSpan(TitleBarColorHelper.getColorById(this, R.color.day_mode_background_color_ff435e)), start, start + mVipName.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            start = ssb.lastIndexOf(prePrice)
            ssb.setSpan(StyleSpan(Typeface.BOLD), start, start + prePrice.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

            vipTitle.text = ssb

            // Without vip_discount_uri the row is disabled and its right-hand text and arrow
            // hidden; a disabled view delivers no clicks, so a listener set by an earlier binding
            // stays inert.
            if (TextUtils.isEmpty(actDisInfoEntity?.vip_discount_uri)) {
                vipParent.isEnabled = false
                rightVipText.visibility = View.GONE
                rightArrow.visibility = View.GONE
            } else {
                rightVipText.visibility = View.VISIBLE
                rightArrow.visibility = View.VISIBLE
                vipParent.isEnabled = true
                vipParent.setOnClickListener(vipClickListener)
            }
        }
    }

    /**
     * Created once and reused, so rebinding sets the same listener instance; the click routes
     * first and then records a tracking event.
     */
    private val vipClickListener by lazy {
        View.OnClickListener {
            responseToVipClick()
            EventTracker.track(it.context, "premium_member_join", "实物")
        }
    }


    private val couponClickListener by lazy {
        View.OnClickListener {
            responseToCouponClick()
        }
    }

    /**
     * Does nothing until showVipInfo has stored non-null info. A signed-in user goes straight to
     * vip_discount_uri; otherwise LoginActivity is started for a result, but only when the context
     * is an Activity.
     */
    internal fun responseToVipClick() {
        if (actDisInfoEntity == null) {
            return
        }
        if (AccountManager.sharedInstance().isLoggedIn) {
            UrlRouter.open(actDisInfoEntity!!.vip_discount_uri, context)
        } else {
            if (context is Activity) {
                val requester = AvoidOnResult(context as Activity)
                // Only a RESULT_OK login passes VipLoginFilter; discount info is then fetched
                // again for the current spec and commodity, applied on the main thread, and its
                // new URI opened if present.
                disposables.add(requester.startForResult(LoginActivity::class.java).filter(VipLoginFilter).flatMap {
                    val bundle = Bundle()
                    bundle.putString("product_type", "physical")
                    bundle.putString("spec_id", specEntity?.id)
                    bundle.putString("commodity_id", commodityEntity?.id.toString())
                    PurchaseRequest(bundle).observable()
                }.observeOn(AndroidSchedulers.mainThread()).doOnNext { entity ->
                    showVipInfo(entity as ActivityDiscountInfoEntity?)
                    if (!TextUtils.isEmpty(entity?.vip_discount_uri)) {
                        UrlRouter.open(entity?.vip_discount_uri, context)
                    }
                }.subscribe({ }, { }))
            }

        }

    }

    /**
     * Same gating as the VIP click, but after a successful login and refetch it opens the coupon
     * sheet with the refreshed info.
     */
    internal fun responseToCouponClick() {
        if (actDisInfoEntity == null) {
            return
        }
        if (AccountManager.sharedInstance().isLoggedIn) {
            couponRealClick()
        } else {
            if (context is Activity) {
                val requester = AvoidOnResult(context as Activity)
                // CouponLoginFilter drops logins without RESULT_OK, so the request and the coupon
                // sheet happen only after a successful login.
                disposables.add(requester.startForResult(LoginActivity::class.java).filter(CouponLoginFilter).flatMap {
                    val bundle = Bundle()
                    bundle.putString("product_type", "physical")
                    bundle.putString("spec_id", specEntity?.id)
                    bundle.putString("commodity_id", commodityEntity?.id.toString())
                    PurchaseRequest(bundle).observable()
                }.observeOn(AndroidSchedulers.mainThread()).doOnNext { entity ->
                    showVipInfo(entity as ActivityDiscountInfoEntity?)
                    couponRealClick()

                }.subscribe({ }, { }))
            }

        }

    }

    /**
     * Repeats the coupon row's checks because it is also reached from the login chain, where the
     * refetched info may carry no coupon; it also needs a FragmentActivity context for the
     * fragment manager.
     */
    private fun couponRealClick() {
        if (actDisInfoEntity?.coupon_list != null && !actDisInfoEntity!!.coupon_list.isEmpty()) {
            if (actDisInfoEntity!!.coupon_list[0].coupon == null) {
                return
            }
        } else {
            return
        }
        val supportFragmentManager = (context as? FragmentActivity)?.supportFragmentManager ?: return
        val bundle = Bundle()
        bundle.putString("coupon_type", "single")
        // Missing ids fall back to 0; the spec id string is parsed, so spec "12" is sent as 12.
        bundle.putInt("product_id", commodityEntity?.id ?: 0)
        bundle.putString("product_type", "physical")
        val id = specEntity?.id ?: "0"
        bundle.putInt("spec_id", id.toInt())
        bundle.putBoolean("mode_select", false)
        bundle.putString("title_text", commodityEntity?.name)
        var couponWalletFragment = ReceiveCouponFragment()
        couponWalletFragment.arguments = bundle
        couponWalletFragment.show(supportFragmentManager, "")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear rather than dispose keeps the container usable after reattachment; pending login
        // and refetch chains are cancelled so they cannot update a detached view.
        disposables.clear()
        mPresenter?.detachView()
    }

    /**
     * For the host's back handling: returns true when it closed an open spec dialog, false
     * otherwise.
     */
    fun onBackPress(): Boolean {
        if (bottomDialog?.isAdded == true) {
            bottomDialog?.dismiss()
            return true
        }
        return false
    }

    /**
     * Opens a single-button spec dialog whose button adds to cart (is_immediate false); does
     * nothing when the commodity has no specs. Picking a spec updates the price and the presenter,
     * and the footer updates quantity.
     */
    fun responseToAddToCart(activity: FragmentActivity?){
        if (commodityEntity?.specs == null || commodityEntity!!.specs.size <= 0) {
            return
        }
        bottomDialog = SkuDialogBuilder(activity)
            .setSubtitle(ResourceUtils.getString(R.string.premium_confirm))
            .setHintRes(R.drawable.full_subtract_confirm_buy_bg)
            .setDescColorRes(R.color.white)
            .setProductType("physical")
            .setItems(commodityEntity!!.specs)
            .setNote(commodityEntity?.getType())
            .setOptions(object : SpecSelectListener {
                override fun responseSpuOrSpecIsSelect(`object`: SpecOrSpuItem?) {
                    showPrice(`object` as? SpecsEntity)
                    mPresenter?.updateSpec(specEntity, commodityEntity)
                }
            })
            .setFooter(object : OnQuantityChangeListener {
                override fun onQuantityChanged(num: Int) {
                    quantity = num
                }
            })
            .setSecondaryItem(object : BottomButtonListener {
                override fun responseBottomBtnClick() {
                    // realAddToCart is looked up by name with a primitive boolean parameter, so
                    // renaming it or changing its parameter makes getDeclaredMethod throw when the
                    // button is pressed. The method, this view and the flag are handed to
                    // ActionGuard.guard.
                    val method = this@CommodityDetailTopView.javaClass.getDeclaredMethod("realAddToCart", Boolean::class.javaPrimitiveType)
                    ActionGuard.guard(activity, method, this@CommodityDetailTopView, false)
                }
            }).showDialog()
    }

    /**
     * Spec-row dialog with two buttons: the primary one adds to cart (is_immediate false) and the
     * secondary one buys immediately (true). It uses the same no-spec guard and listeners as
     * responseToAddToCart.
     */
    fun responseToSubBtn(activity: FragmentActivity?) {
        if (commodityEntity?.specs == null || commodityEntity!!.specs.size <= 0) {
            return
        }
        bottomDialog = SkuDialogBuilder(activity)
                .setIconRes(R.drawable.paid_drawable_add_to_cart)
                .setTextColorRes(R.color.white)
                .setTitle(ResourceUtils.getString(R.string.premium_add_to_cart))
                .setSubtitle(ResourceUtils.getString(R.string.premium_purchase_right_now))
                .setHintRes(R.drawable.full_subtract_confirm_buy_bg)
                .setDescColorRes(R.color.white)
                .setProductType("physical")
                .setItems(commodityEntity!!.specs)
                .setNote(commodityEntity?.getType())
                .setOptions(object : SpecSelectListener {
                    override fun responseSpuOrSpecIsSelect(`object`: SpecOrSpuItem?) {
                        showPrice(`object` as? SpecsEntity)
                        mPresenter?.updateSpec(specEntity, commodityEntity)
                    }
                })
                .setFooter(object : OnQuantityChangeListener {
                    override fun onQuantityChanged(num: Int) {
                        quantity = num
                    }
                })
                .setPrimaryItem(object : BottomButtonListener {
                    override fun responseBottomBtnClick() {
                        val method = this@CommodityDetailTopView.javaClass.getDeclaredMethod("realAddToCart", Boolean::class.javaPrimitiveType)
                        ActionGuard.guard(activity, method, this@CommodityDetailTopView, false)
                    }
                })
                .setSecondaryItem(object : BottomButtonListener {
                    override fun responseBottomBtnClick() {
                        val method = this@CommodityDetailTopView.javaClass.getDeclaredMethod("realAddToCart", Boolean::class.javaPrimitiveType)
                        ActionGuard.guard(activity, method, this@CommodityDetailTopView, true)
                    }
                }).showDialog()
    }

    /**
     * Reached reflectively through ActionGuard, so its name and single Boolean parameter must
     * match the lookups above. Returns without navigating when there are no specs or no chosen
     * spec.
     */
    fun realAddToCart(is_immediate: Boolean) {
        if (commodityEntity?.specs == null || commodityEntity!!.specs.isEmpty() || specEntity == null) {
            return
        }
        val bundle = Bundle()
        bundle.putString("product_type", "physical")
        bundle.putInt("product_id", commodityEntity!!.id)
        // The spec id string is parsed with Integer.valueOf, and quantity is whatever the footer
        // last reported, 1 by default.
        bundle.putInt("spec_id", Integer.valueOf(specEntity!!.id))
        bundle.putBoolean("is_immediate", is_immediate)
        bundle.putInt("quantity", quantity)
        OrderNavigator.navigate(bundle,is_immediate,"")
    }


}
