/*
 * Shows membership tiers as a swipeable card banner and keeps the purchase area below it in step
 * with the selected card. The fragment is the view for GoldCardPresenter. doInitData sets up the
 * indicator and title bar, then asks the presenter to load data, and the presenter answers through
 * showRights, showProducts, showBanners, showVipUp, openConfirmOrder and setCurrentPage. The pager
 * position is the shared index into the presenter's member infos and its rights articles. A page
 * change rebinds the product selection, the subscribe button and the service description, and
 * purchases go back to the presenter directly or through a product dialog.
 */
package com.qualeno.member.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import androidx.viewpager.widget.ViewPager
import com.pawegio.kandroid.visible
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.advertisement.model.ad.AdEntity
import com.qualeno.baseui.base.BaseFragment
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.baseui.widget.TitleBar
import com.qualeno.global.customView.SettingItemView
import com.qualeno.global.customView.indicator.IndicatorView
import com.qualeno.global.customView.indicator.MagicIndicator
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.PreferenceUtils as SharedPrefsUtil
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.ActivityNavigator
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.text.StringFormatUtils
import com.qualeno.helper.utils.ToastUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.member.R
import com.qualeno.member.dialog.MemberServiceDialog
import com.qualeno.member.dialog.MemberSubDialog
import com.qualeno.member.dialog.MemberVipUpDialog
import com.qualeno.member.model.MemberCardEntity
import com.qualeno.member.model.MemberInfoEntity
import com.qualeno.member.model.MemberInfoListEntity
import com.qualeno.member.model.MemberRightsListEntity
import com.qualeno.member.model.MemberVipUpEntity
import com.qualeno.member.model.VipType
import com.qualeno.member.presenter.GoldCardPresenter
import com.qualeno.member.view.MemberBannerView
import com.qualeno.member.view.MemberProductView
import com.qualeno.member.view.MemberWelfareView
import com.qualeno.member.view.card.BlackDescView
import com.qualeno.member.view.card.CardBannerPullView
import com.qualeno.member.view.card.CardPagerAdapter
import com.qualeno.member.view2.MemberView
import com.qualeno.news.distribution.model.DistributionDetailEntity
import com.qualeno.news.distribution.widget.DistributionView
import com.qualeno.order.model.OrderProductEntity
import com.qualeno.order.model.confirmorder.ConfirmOrderEntity
import com.qualeno.order.ui.ConfirmOrderActivity

/**
 * Implements MemberView so the presenter can push rights, products, banners and navigation results
 * back into this layout.
 */
class GoldCardFragment : BaseFragment<MemberView, GoldCardPresenter>(), MemberView {

    /**
     * Assigned in doInitSubViews and given its navigator in doInitData. setupCardBanner
     * dereferences it with !!, so it depends on doInitSubViews having run first.
     */
    var indicator: MagicIndicator? = null
    /**
     * Set true in onResume and false in onPause. The card footer click in setupCardBanner checks
     * it, so the footer routes only while the fragment is resumed.
     */
    var isFragmentResumed: Boolean = false
    /**
     * Holds the vip_type of the tier most recently passed to updateSubButton.
     */
    var vipType: String = ""
    /**
     * Built on the first bindMemberInfo call and reused for every later distribution view.
     */
    private var distributionLayoutParams: RelativeLayout.LayoutParams? = null
    /**
     * Cache keyed by vip_id, so each tier builds its DistributionView and runs checkDistribution
     * once, however often its page is revisited.
     */
    private val distributionViews = HashMap<String, DistributionView>()

    /**
     * Hands the base class a presenter built by createPresenter from the fragment arguments.
     */
    override fun doGetPresenter(): WeakHolder<*> {
        return createPresenter()
    }

    override fun doInitSubViews(view: View) {
        super.doInitSubViews(view)

        // The banner is sized before any data arrives, so the card area keeps a fixed aspect from
        // the first layout pass.
        view.findViewById<CardBannerPullView>(R.id.pullBannerView)
            .let {
                it.layoutParams.width = DensityUtils.getScreenWidth()
                // Height is the screen width divided by 2.82 and truncated. For example, a 1080 px
                // width gives 1080 / 2.82 = 382.97, which becomes 382 px.
                it.layoutParams.height = (it.layoutParams.width / 2.82).toInt()

                // The indicator is found here but only gets its navigator and page count in
                // doInitData.
                indicator = view.findViewById<MagicIndicator>(R.id.magicIndicator)
                it.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    override fun onPageSelected(position: Int) {
                        // Pages past the member info list are skipped. With 3 infos and a shown
                        // card, the adapter has 4 pages, so selecting position 3 returns here and
                        // leaves the previous tier bound and the indicator unchanged.
                        if (position >= mPresenter.getMemberInfos().size) return
                        indicator?.onPageSelected(position)
                        // The page index doubles as the index into the presenter's member infos,
                        // because buildCardBundles adds one banner per info in list order.
                        val memberInfoEntity = mPresenter.getMemberInfo(position)
                        bindMemberInfo(memberInfoEntity)
                        updateSubButton(memberInfoEntity)
                        // refreshServiceDesc reads the pager's current item itself instead of
                        // taking this position.
                        refreshServiceDesc()
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                    }
                })
            }


        view.findViewById<CustomTextView>(R.id.memberSubTv).setOnClickListener {
            // When checkLogin returns false, nothing is bought and no dialog opens.
            if (!AccountManager.getInstance().checkLogin(activity, true, null)) {
                return@setOnClickListener
            }
            // The selection state lives in MemberProductView, which product clicks and the 7-days
            // entry in bindMemberInfo both update.
            val memberEntity =
                requireView().findViewById<MemberProductView>(R.id.productView).memberEntity
            val selectMember =
                requireView().findViewById<MemberProductView>(R.id.productView).selectMember
            // Without a member entity, the elvis branch after this block shows a toast instead.
            memberEntity?.let {
                // A product already selected in the product view is bought at once, with no
                // dialog.
                if (selectMember != null) {
                    // Reusable products go through purchaseReusable and all others through
                    // purchase.
                    if (selectMember.isPayReusable) {
                        purchaseProduct(selectMember)
                    } else {
                        mPresenter.purchase(selectMember)
                    }
                    return@setOnClickListener
                }
                // The cast relies on productEntities being an ArrayList at runtime.
                val productEntities = it.productEntities as ArrayList<OrderProductEntity>
                val dialog = MemberSubDialog.show(
                    childFragmentManager,
                    it,
                    productEntities
                )
                // The dialog puts the chosen OrderProductEntity in the clicked view's tag. Only
                // the non-reusable branch records the renew event.
                dialog.setOnProductClickListener(View.OnClickListener { v ->
                    val tag = v.tag
                    if (tag != null && tag is OrderProductEntity) {
                        if (tag.isPayReusable) {
                            purchaseProduct(tag)
                        } else {
                            mPresenter.purchase(tag)
                            EventTracker.track(activity, "membership_renewmember", "")
                        }
                    }
                })
                // Returning Unit from let makes the let expression non-null, so the toast after
                // the elvis runs only when memberEntity is null.
                return@let
            }
                ?: ToastUtils.show("")
        }
    }

    /**
     * Forwards reusable products to the presenter's purchaseReusable.
     */
    private fun purchaseProduct(entity: OrderProductEntity) {
        mPresenter.purchaseReusable(entity)
    }

    override fun showVipUp(entity: MemberVipUpEntity) {
        // With no button text there is nothing to confirm, so the upgrade product is bought at
        // once with no dialog.
        if (TextUtils.isEmpty(entity.button_text)) {
            mPresenter.purchase(entity.orderProductEntity)
            return
        }
        // The dialog gets the whole upgrade entity as an argument, and its confirm click triggers
        // the same purchase as the no-text path.
        val arg = Bundle()
        arg.putParcelable("MemberLevelEntity", entity)
        val fragment = MemberVipUpDialog()
        fragment.setUpClickListener(View.OnClickListener() {
            mPresenter.purchase(entity.orderProductEntity)
        })
        fragment.arguments = arg
        fragment.show(childFragmentManager, "")
    }

    /**
     * The indicator count and the first button label use member infos the presenter holds before
     * loadData is requested.
     */
    override fun doInitData() {
        super.doInitData()
        val indicator = IndicatorView(activity).apply {
            // Caps each indicator dot at 5 dp wide.
            maxWidth = DensityUtils.dp2px(5f)
            setSelectedColor(
                ResourceUtils.getColor(R.color.member_card_indicator_selected)
            )
            // The count covers only the member info pages, not the extra card page that
            // buildCardBundles may add.
            count = mPresenter.getMemberInfos().size
        }

        // Attaching the navigator and then selecting 0 marks the first dot before any page change
        // event arrives.
        this.indicator?.navigator = indicator
        this.indicator?.onPageSelected(0)

        requireView().findViewById<TitleBar>(R.id.titleBar)
            .setRightBtn2OnclickListener(View.OnClickListener {
                val dialog = MemberServiceDialog()
                dialog.show(childFragmentManager, "")
                EventTracker.track(context, "membership_customer_services", "会员中心客服")
            })

        requireView().findViewById<MemberProductView>(R.id.productView).let {
            // Gives the product view the reusableLL container to control; bindMemberInfo also
            // hides that container.
            it.setProtocolView(requireView().findViewById(R.id.reusableLL))
        }

        // Uses index 0 directly, so this relies on the presenter holding at least one member info
        // at this point.
        updateSubButton(mPresenter.getMemberInfos()[0])
        // Requested last, so the callbacks it triggers find the indicator and button already set
        // up.
        mPresenter.loadData()
    }

    private fun setupCardBanner(member: MemberCardEntity?) {
        // Each call installs a new adapter and replaces any earlier pages.
        val adapter = CardPagerAdapter()
        requireView().findViewById<CardBannerPullView>(R.id.pullBannerView).viewPager.adapter =
            adapter
        requireView().findViewById<CardBannerPullView>(R.id.pullBannerView).viewPager.pageMargin =
            DensityUtils.dp2px(10f)

        // The footer's "more" affordance and its click are enabled only when the card entity
        // exists and card_show is true.
        if (member != null && member.card_show) {
            requireView().findViewById<CardBannerPullView>(R.id.pullBannerView).setCardMore(true)

            requireView().findViewById<CardBannerPullView>(R.id.pullBannerView)
                .setFooterOnClickListener(View.OnClickListener {
                    // Swipe gestures can fire the footer listener, and this check keeps a paused
                    // fragment from routing.
                    if (isFragmentResumed) {
                        UrlRouter.route(member.card_uri, activity)
                        EventTracker.track(activity, member.card_event)
                    }
                })
        } else {
            requireView().findViewById<CardBannerPullView>(R.id.pullBannerView).setCardMore(false)
        }

        val bundles = buildCardBundles(member)
        adapter.replaceBundles(bundles)
        // The indicator is shown only when there is more than one page. One tier with no card
        // gives 1 page and hides it, while one tier plus the card gives 2 pages and shows it.
        indicator!!.visible = bundles.size > 1
        // The limit equals the member info count, so every page stays alive. For example, 3 infos
        // plus the card gives 4 pages, and a limit of 3 from page 0 keeps pages 1 to 3.
        requireView().findViewById<CardBannerPullView>(R.id.pullBannerView).viewPager.offscreenPageLimit =
            mPresenter.getMemberInfos().size
    }

    fun onNoOp() {}

    override fun onResume() {
        super.onResume()
        isFragmentResumed = true
    }

    override fun onPause() {
        // The video is paused before super.onPause so that playback stops while the view is still
        // attached.
        requireView().findViewById<BlackDescView>(R.id.blackVideoView).pauseVideo()
        super.onPause()
        isFragmentResumed = false
    }

    /**
     * Builds one page per member info in presenter order, then appends a card page when card_show
     * is true. This order keeps page index equal to info index.
     */
    private fun buildCardBundles(member: MemberCardEntity?): ArrayList<Bundle> {
        val curVip = mPresenter.getCurrentMemberInfo()
        val bannerBundles = ArrayList<Bundle>()
        for (info in mPresenter.getMemberInfos()) {
            // Only the user's current tier gets the plain img_uri and the entity itself. Every
            // other tier, or all tiers when curVip is null, get img_uri_with_text and a null
            // entity.
            if (curVip == null || !TextUtils.equals(curVip.vip_type, info.vip_type)) {
                bannerBundles.add(buildBannerBundle(info.img_uri_with_text, null))
            } else {
                bannerBundles.add(buildBannerBundle(info.img_uri, curVip))
            }
        }

        val bundles = ArrayList<Bundle>()
        bundles.addAll(bannerBundles)
        member?.let {
            if (it.card_show) {
                val bundle = Bundle()
                bundle.putParcelable("member_card_blue", it)
                bundles.add(bundle)
            }
        }

        return bundles
    }

    /**
     * Packs one banner page's image url and optional current tier entity under the keys the
     * adapter reads.
     */
    private fun buildBannerBundle(url: String, curVipInfo: MemberInfoEntity?): Bundle {
        val bundle = Bundle()
        bundle.putString("image_url", url)
        bundle.putParcelable("cur_vip_entity", curVipInfo)
        return bundle
    }

    override fun showBanners(banners: List<AdEntity>?) {
        // A null or empty list hides the banner view entirely.
        if (banners == null || banners.isEmpty()) {
            requireView().findViewById<MemberBannerView>(R.id.bannerView).visibility = View.GONE
        } else {
            requireView().findViewById<MemberBannerView>(R.id.bannerView).visibility = View.VISIBLE
            requireView().findViewById<MemberBannerView>(R.id.bannerView).setBannerData(banners)
        }
    }

    override fun showProducts(listEntity: MemberInfoListEntity) {
        requireView().findViewById<MemberProductView>(R.id.productView).setProductData(listEntity)
        // Product data can arrive after the user has swiped, so the selection is rebound to
        // whichever page is current at that moment.
        bindMemberInfo(mPresenter.getMemberInfo(requireView().findViewById<CardBannerPullView>(R.id.pullBannerView).viewPager.currentItem))
    }

    /**
     * Syncs every tier-dependent widget with the given tier. Callers are page selection,
     * showProducts and through them the presenter's data callbacks.
     */
    private fun bindMemberInfo(entity: MemberInfoEntity) {
        requireView().findViewById<MemberProductView>(R.id.productView).select(entity)
        val elementEntity = entity.getReusableProduct()
        val imgView = requireView().findViewById<WscnImageView>(R.id.member7Days)
        // the tag is only set once the image url has been loaded
        if (elementEntity != null && !entity.is_vip && imgView.getTag() != null) {
            requireView().findViewById<RelativeLayout>(R.id.member7DaysRL).visibility = View.VISIBLE
            // Selects the reusable product and then fires the subscribe button, which takes its
            // preselected-product path and buys it.
            requireView().findViewById<WscnImageView>(R.id.member7Days).setOnClickListener {
                requireView().findViewById<MemberProductView>(R.id.productView)
                    .selectProduct(elementEntity, entity.is_vip)
                requireView().findViewById<CustomTextView>(R.id.memberSubTv).callOnClick()
            }
        } else {
            requireView().findViewById<RelativeLayout>(R.id.member7DaysRL).visibility = View.GONE
            // reusableLL is hidden together with the entry, so its protocol area never shows for a
            // tier without a reusable product.
            requireView().findViewById<LinearLayout>(R.id.reusableLL).visibility = View.GONE
        }
        requireView().findViewById<BlackDescView>(R.id.blackVideoView).let {
            // The black video view shows only when it has content and the tier's vip_type equals
            // "master_course".
            it.visible = it.hasContent && TextUtils.equals(entity.vip_type, "master_course")
        }

        // isShown also checks ancestor visibility, so the video pauses whenever it is not on
        // screen, not only when it was just hidden.
        if (!requireView().findViewById<BlackDescView>(R.id.blackVideoView).isShown) {
            requireView().findViewById<BlackDescView>(R.id.blackVideoView).pauseVideo()
        }
        // The let here runs on the fragment, and its result is the newly built view, which is also
        // stored in the cache.
        val view = distributionViews[entity.vip_id] ?: let {
            val view = DistributionView(requireContext())
            view.setTextColor(ResourceUtils.getColor(R.color.day_mode_text_color_666666))
            view.setTextIconSize(15f, 25)
            view.setBackgroundResource(R.drawable.distribution_btn_bg_efefef)
            entity.let {
                view.checkDistribution(it.vip_id, "vip")
                view.detailEntity =
                    DistributionDetailEntity
                        .Builder()
                        .setId(it.vip_id)
                        .setUrl("https://finance.example/member/buy/${it.vip_type}")
                        .setTitle(it.name)
                        .setDescription(it.description)
                        .setImage(it.list_image_uri)
                        .setPromotion(it.promotion_text)
                        .setType("vip")
                        .build()
                distributionViews[it.vip_id] = view
            }
            view
        }
        // Built once as 135 dp wide, full parent height, 5 dp margins on every side and centered,
        // then cached for later calls.
        val param = distributionLayoutParams ?: let {
            val margin = DensityUtils.dp2px(5f)
            RelativeLayout.LayoutParams(DensityUtils.dp2px(135f), ViewGroup.LayoutParams.MATCH_PARENT).apply {
                topMargin = margin
                bottomMargin = margin
                setMarginStart(margin)
                setMarginEnd(margin)
                addRule(RelativeLayout.CENTER_IN_PARENT)
            }.also {
                distributionLayoutParams = it
            }
        }
        // Clearing the parent first means only one tier's view is shown. It also detaches a cached
        // view that is already a child, which addView would otherwise reject.
        val parent =
            requireView().findViewById<RelativeLayout>(R.id.distributionParent).also { it.removeAllViews() }
        parent.addView(view, param)
    }

    /**
     * The confirm order screen reads the entity under the "address" key.
     */
    override fun openConfirmOrder(entity: ConfirmOrderEntity) {
        val bundle = Bundle()
        bundle.putParcelable("address", entity)
        ActivityNavigator.start(activity, ConfirmOrderActivity::class.java, bundle)
    }

    /**
     * Changing the item also fires onPageSelected when the position differs, and that rebinds the
     * tier-dependent widgets.
     */
    override fun setCurrentPage(position: Int) {
        requireView().findViewById<CardBannerPullView>(R.id.pullBannerView).viewPager.currentItem =
            position
    }


    /**
     * Fills the page from the rights data. It rebuilds the card banner, reveals the scroll and
     * bottom areas, and sets up the help, system and 7-days entries.
     */
    override fun showRights(entity: MemberRightsListEntity) {
        requireView().findViewById<MemberProductView>(R.id.productView).setTitleData(entity.getComponentIndex(0))

        setupCardBanner(entity.blue_card)

        requireView().findViewById<TitleBar>(R.id.titleBar)
            .setBackgroundResource(R.color.transparent)
        requireView().findViewById<NestedScrollView>(R.id.mainLayout).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.bottomLayout).visibility = View.VISIBLE

        requireView().findViewById<MemberWelfareView>(R.id.welfareView).setWelfareData(entity)

        // The membership image is hidden when the image block or its uri is missing, and otherwise
        // sized by its ratio before loading.
        if (entity.image == null || TextUtils.isEmpty(entity.image.vip_membership_uri)) {
            requireView().findViewById<WscnImageView>(R.id.memberImageView).visibility = View.GONE
        } else {
            requireView().findViewById<WscnImageView>(R.id.memberImageView).visibility = View.VISIBLE
            requireView().findViewById<WscnImageView>(R.id.memberImageView).setAspectRatio(entity.image.vip_membership_ratio)
            ImageLoader.load(ImageUrlUtils.getImageUrl(entity.image.vip_membership_uri, requireView().findViewById(
                R.id.memberImageView)), requireView().findViewById(R.id.memberImageView), 0)
        }

        refreshServiceDesc()

        requireView().findViewById<SettingItemView>(R.id.memberHelp).setOnClickListener {
            UrlRouter.route("https://finance.example/member/help", activity)
            EventTracker.track(activity, "membership_FAQ", "")
        }

        requireView().findViewById<SettingItemView>(R.id.memberHelp)
            .setLeftTextColor(R.color.day_mode_text_color)

        requireView().findViewById<SettingItemView>(R.id.memberHelp)
            .setRightTextColor(R.color.day_mode_text_color)

        // Opens the fixed system introduction address unless item 1 has a non-empty landing_uri,
        // which then replaces it.
        requireView().findViewById<RelativeLayout>(R.id.memberSystemDesc).setOnClickListener {
            var uri = "https://finance.example/membership/systemintroduce"
            val systemEntity = entity.getItemEntityIndex(1)
            if (systemEntity != null && !TextUtils.isEmpty(systemEntity.landing_uri)) {
                uri = systemEntity.landing_uri
            }
            UrlRouter.route(uri, activity)
            EventTracker.track(activity, "membership_system", "会员体系介绍")
        }
        //免费退服务
        entity.getItemEntityIndex(2)?.let {
            // The night mode preference picks source_uri_night over source_uri.
            requireView().findViewById<WscnImageView>(R.id.member7Days).setAspectRatio(it.ratio)
            val imageUrl = ImageUrlUtils.getImageUrl(if (SharedPrefsUtil.getIsNightMode()) it.source_uri_night else it.source_uri, requireView().findViewById(R.id.member7Days))
            if (!TextUtils.isEmpty(imageUrl)) {
                // The tag is set before loading because bindMemberInfo treats a non-null tag as
                // the sign that this image exists. bindMemberInfo later narrows the visibility set
                // here.
                requireView().findViewById<WscnImageView>(R.id.member7Days).tag = imageUrl
                ImageLoader.load(imageUrl, requireView().findViewById(R.id.member7Days), 0)
                requireView().findViewById<RelativeLayout>(R.id.member7DaysRL).visibility = View.VISIBLE
            }
        }
        //黑金卡专属
        requireView().findViewById<BlackDescView>(R.id.blackVideoView).setBlackVideo(entity.getComponentIndex(3))

        //大师有道
        requireView().findViewById<BlackDescView>(R.id.blackVideoView).setMaster(entity.getComponentIndex(4))
    }

    /**
     * Shows the rights article whose index equals the current pager page. It hides the section
     * when rights are missing, the page has no article, or the article lacks an image or a
     * positive ratio. For example, with 2 articles, page 2 hides it.
     */
    private fun refreshServiceDesc() {
        val current = requireView().findViewById<CardBannerPullView>(R.id.pullBannerView).viewPager.currentItem
        mPresenter.getRightsEntity()?.let {
            if (it.vip_article != null && it.vip_article.items != null && current < it.vip_article.items.size) {
                val vipArticleEntity = it.vip_article.items[current]
                if (vipArticleEntity.img == null || vipArticleEntity.ratio <= 0) {
                    requireView().findViewById<LinearLayout>(R.id.memberServiceDescLayout).visibility = View.GONE
                } else {
                    requireView().findViewById<CustomTextView>(R.id.descTitle).text = StringFormatUtils.joinNonEmpty(vipArticleEntity.title, ResourceUtils.getString(R.string.member_desc_title))
                    requireView().findViewById<LinearLayout>(R.id.memberServiceDescLayout).visibility = View.VISIBLE
                    requireView().findViewById<WscnImageView>(R.id.memberServiceDesc).setAspectRatio(vipArticleEntity.ratio)
                    ImageLoader.load(ImageUrlUtils.getImageUrl(vipArticleEntity.img, requireView().findViewById(R.id.memberServiceDesc)), requireView().findViewById(R.id.memberServiceDesc), 0)
                }
            } else {
                requireView().findViewById<LinearLayout>(R.id.memberServiceDescLayout).visibility = View.GONE
            }
        } ?: run {
            requireView().findViewById<LinearLayout>(R.id.memberServiceDescLayout).visibility = View.GONE
        }
    }

    private fun updateSubButton(memberInfoEntity: MemberInfoEntity) {
        // Records the tier's vip_type before any label or style change.
        vipType = memberInfoEntity.vip_type

        // The presenter's upgrade flag picks the join or the upgrade wording for tiers the user
        // does not hold.
        val join = if (mPresenter.isUpgrade()) {
            ResourceUtils.getString(R.string.member_up_text)
        } else {
            ResourceUtils.getString(R.string.member_join_text)
        }

        val renew = ResourceUtils.getString(R.string.member_renew_text)

        // Label = renew text if is_vip, otherwise the join or upgrade text, followed by the tier
        // name. Only GOLD and PLATINUM restyle the button, so other types keep the previous label
        // and colors.
        when (memberInfoEntity.type) {
            VipType.GOLD -> {
                requireView().findViewById<CustomTextView>(R.id.memberSubTv).text =
                    "${if (memberInfoEntity.is_vip) renew else join}${memberInfoEntity.name}"
                requireView().findViewById<CustomTextView>(R.id.memberSubTv).setTextColor(
                    ResourceUtils.getColor(R.color.member_sub_text_gold)
                )
                requireView().findViewById<CustomTextView>(R.id.memberSubTv)
                    .setBackgroundResource(R.drawable.member_sub_shap_bg)
            }
            VipType.PLATINUM -> {
                requireView().findViewById<CustomTextView>(R.id.memberSubTv).text =
                    "${if (memberInfoEntity.is_vip) renew else join}${memberInfoEntity.name}"
                requireView().findViewById<CustomTextView>(R.id.memberSubTv).setTextColor(
                    ResourceUtils.getColor(R.color.member_sub_text_platinum)
                )
                requireView().findViewById<CustomTextView>(R.id.memberSubTv)
                    .setBackgroundResource(R.drawable.member_sub_shape_bg_black)
            }
            else -> {}
        }
    }

    /**
     * Layout inflated by the base fragment.
     */
    override fun doGetContentViewId(): Int = R.layout.member_fragment_gold_card

    override fun onDestroyView() {
        // Uses the nullable view so teardown is skipped when no view exists, and it runs before
        // super.onDestroyView while the view can still be found.
        val blackVideoView = view?.findViewById<BlackDescView>(R.id.blackVideoView)
        if (blackVideoView != null) {
            blackVideoView.onDestroy()
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The presenter is built from the fragment arguments.
     */
    protected fun createPresenter(): GoldCardPresenter {
        return GoldCardPresenter(arguments)
    }

}
