/*
 * A FrameLayout card that inflates its own layout on construction and stamps it with today's day
 * and month. bindEntity then fills in the title, subtitle, one tappable row per article and a "see
 * more" link. bindClubInfo replaces that link's text and target and restyles the bottom button for
 * a club. Each row is a CustomTextView built in code and colored by the article's read state.
 * Tapping a row records the article as read and recolors it before opening it.
 */
package com.qualeno.member.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.pawegio.kandroid.visible
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.manager.ActivityStack
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.global.dialog.AdDialog
import com.qualeno.global.preferences.PageTracker
import com.qualeno.global.preferences.ThemeColors
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.PreferenceUtils as SharedPrefsUtil
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.text.TextSpanUtils
import com.qualeno.helper.utils.ToastUtils
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.member.R
import com.qualeno.member.api.MemberApi
import com.qualeno.member.utils.TimeFormatter
import com.qualeno.member.model.ArticleEntity
import com.qualeno.member.model.ClubInfoEntity
import com.qualeno.member.model.shit.ResourceArticleListEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject
import java.util.Calendar

class TodaySubView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Holds the inflated root. inflate attaches the layout to this FrameLayout, so findViewById on
     * this view reaches its children.
     */
    private var view: View? = null
    private fun initView(context: Context) {
        view = LayoutInflater.from(context).inflate(R.layout.member_view_today_sub, this)
        // Read once when the view is constructed; the date is not refreshed later.
        findViewById<CustomTextView>(R.id.dayTv).text = Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toString()
        findViewById<CustomTextView>(R.id.monthTv).text = TimeFormatter.month
    }

    fun bindEntity(item: ResourceArticleListEntity) {
        findViewById<CustomTextView>(R.id.titleTv).text = item.getResourceTitle()
        findViewById<CustomTextView>(R.id.subTitleTv).text = item.getSubTitle()
        // addArticleList clears earlier rows first, so binding again replaces the list instead of
        // appending to it.
        addArticleList(item.getItems())
        val arrowRight = ResourceUtils.getString(R.string.icon_arrow_right)
        TextSpanUtils.applyIconText("查看更多更新 $arrowRight", findViewById<IconView>(R.id.bottomTv), arrowRight, ResourceUtils.getColor(R.color.day_mode_color_d4d4d4))
        findViewById<IconView>(R.id.bottomTv).setOnClickListener {
            UrlRouter.open(item.getUrl(), context)
            EventTracker.trackEvent(context, "gold-more")
        }
    }

    /**
     * Overwrites the bottom link's text and click target set by bindEntity. When both are used,
     * the club link only wins if this is called second.
     */
    fun bindClubInfo(info: ClubInfoEntity) {
        findViewById<IconView>(R.id.bottomTv).text = "更多" + info.name + "内容"
        findViewById<IconView>(R.id.bottomTv).setOnClickListener {
            UrlRouter.open(info.uri, context)
            EventTracker.trackEvent(it.context, "club_join_more", info.name)
        }

        if (!TextUtils.isEmpty(info.btn_image)) {
            ImageLoader.load(ImageUrlUtils.getImageUrl(info.btn_image, findViewById<WscnImageView>(R.id.bottomBtnBg)), findViewById<WscnImageView>(R.id.bottomBtnBg), 0)
        } else {
            // Requires the bottom link's background to be a GradientDrawable, or the cast throws.
            // "#" is prefixed to the color, so "F04149" becomes "#F04149". A malformed value makes
            // Color.parseColor throw.
            val gradient = findViewById<IconView>(R.id.bottomTv).background as GradientDrawable
            gradient.setColor(Color.parseColor("#" + info.indicator_color_front))
            findViewById<IconView>(R.id.bottomTv).background = gradient
            // A transparent drawable is loaded so that a button image from an earlier bind does
            // not stay visible.
            ImageLoader.load(R.drawable.transparent, findViewById<WscnImageView>(R.id.bottomBtnBg), 0)
        }
        // In night mode a local shadow drawable is always used and btn_shadow is ignored.
        if (SharedPrefsUtil.getIsNightMode()) {
            ImageLoader.load(R.drawable.member_card_btn_shadow_night, findViewById<WscnImageView>(R.id.bottomBtnBgShadow), 0)
        } else {
            if (!TextUtils.isEmpty(info.btn_shadow)) {
                ImageLoader.load(ImageUrlUtils.getImageUrl(info.btn_shadow, findViewById<WscnImageView>(R.id.bottomBtnBgShadow)), findViewById<WscnImageView>(R.id.bottomBtnBgShadow), 0)
            } else ImageLoader.load(R.drawable.transparent, findViewById<WscnImageView>(R.id.bottomBtnBgShadow), 0)
        }
    }

    private fun getFreeArticle(item: ResourceArticleListEntity) {
        // Runs only when checkLogin reports a logged-in user. The button is disabled before the
        // request so it cannot be tapped again while the request is pending.
        if (AccountManager.getInstance().checkLogin(context, true, null)) {
            EventTracker.trackEvent(context, "member_lock_recommend", "领取5篇付费内容")
            findViewById<IconView>(R.id.bottomTv).isEnabled = false
            val articleList = ArrayList<Int>()
            for (article in item.getItems()) {
                // Article ids are narrowed to Int because the bundle carries an Integer list.
                articleList.add(article.id.toInt())
            }
            val params = Bundle()
            params.putIntegerArrayList("articleList", articleList)
            MemberApi(params).receiveFreeArticle()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { s ->
                    ToastUtils.showToast("领取成功")
                    findViewById<IconView>(R.id.bottomTv).visible = false
                    val imgUrl = JSONObject(s).optString("popup_img_uri")
                    if (!TextUtils.isEmpty(imgUrl)) {
                        val dialog = AdDialog()
                        val args = Bundle()
                        args.putString("image_url", imgUrl)
                        args.putInt("image_w", 333)
                        args.putInt("image_h", 377)
                        args.putString("url", "app://finance.example/membership?member_type=gold")
                        dialog.arguments = args
                        val topActivity = ActivityStack.getInstance().currentActivity
                        // The dialog is shown through the current top activity's fragment manager,
                        // not through this view's context.
                        dialog.show(topActivity.supportFragmentManager, "")
                        dialog.clickListener = View.OnClickListener { dialog.dismiss() }
                    }
                }
                .subscribe()
        }
    }

    private fun addArticleList(items: List<ArticleEntity>?) {
        // Clears rows left from a previous bind. A null or empty list adds no rows.
        if (findViewById<LinearLayout>(R.id.articleLayout).childCount > 0) {
            findViewById<LinearLayout>(R.id.articleLayout).removeAllViews()
        }
        items?.takeIf { !it.isNullOrEmpty() }?.forEach {
            addView(it)
        }
    }

    private fun addView(article: ArticleEntity) {
        // Called before the first onItemSave so the initial color reflects the read state it
        // prepares.
        article.initIsRead()
        val tagTextView = CustomTextView(context)
        tagTextView.setPadding(0, DensityUtils.dp(10f), 0, DensityUtils.dp(10f))
        val leftIcon = ColorDrawable(ContextCompat.getColor(context, R.color.day_mode_text_color_eec994))
        // setCompoundDrawables uses the drawable's own bounds, so the 5dp square dot needs
        // explicit bounds to be drawn.
        leftIcon.setBounds(0, 0, DensityUtils.dp(5f), DensityUtils.dp(5f))
        tagTextView.setCompoundDrawables(leftIcon, null, null, null)
        tagTextView.setCompoundDrawablePadding(DensityUtils.dp(10f))
        tagTextView.textSize = 16f
        onItemSave(article, tagTextView)
        tagTextView.text = article.title
        tagTextView.maxLines = 2
        tagTextView.setLineSpacing(DensityUtils.dp(5f).toFloat(), 1f)
        tagTextView.ellipsize = TextUtils.TruncateAt.END
        tagTextView.setOnClickListener(View.OnClickListener {
            // Marks the article read, stores its uri in the read-list preference, and recolors the
            // row at once before opening the link.
            article.isRead = true
            PageTracker.save("readed_news_list.pref", article.uri)
            onItemSave(article, tagTextView)
            UrlRouter.open(article.getUrl(), it?.context)
        })
        findViewById<LinearLayout>(R.id.articleLayout).addView(tagTextView)
    }

    private fun onItemSave(article: ArticleEntity, tagTextView: CustomTextView) {
        if (article.isRead) {
            tagTextView.setTextColor(ContextCompat.getColor(context, ThemeColors.getReadedTextColor()))
        } else {
            tagTextView.setTextColor(ContextCompat.getColor(context, ThemeColors.getUnreadTextColor()))
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order. Because this block
     * comes after view's "= null" initializer, the value set by initView is not overwritten.
     */
    init {
        initView(context)
    }
}
