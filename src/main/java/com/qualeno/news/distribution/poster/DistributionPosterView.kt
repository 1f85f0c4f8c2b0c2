/*
 * Renders the distribution poster into a layout that is inflated with the application context and
 * never attached to a window, so the share dialog can take it as an image. bindShareData fills the
 * title, subtitle, description, topic image, price, user name, bottom text and discount from a
 * Bundle keyed by the companion constants, and draws the target URL as a QR code. Images are first
 * looked up in the image pipeline's main and then small disk caches and decoded at once; on a
 * miss, the image loader fetches the file and ImageFileCallback shows it when it arrives.
 * bindPrice can also be called on its own when the order product arrives later.
 */
package com.qualeno.news.distribution.poster

import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.alexvasilkov.gestures.commons.circle.CircleImageView
import com.facebook.binaryresource.FileBinaryResource
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.request.ImageRequest
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.global.preferences.PeriodFormatter
import com.qualeno.global.preferences.QrCodeUtils
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.UtilsContextManager
import com.qualeno.helper.utils.BitmapUtils
import com.qualeno.helper.utils.format.PriceFormatter
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.text.TextSpanUtils
import com.qualeno.imageloader.ImageLoadListener
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.news.distribution.R
import com.qualeno.news.distribution.model.DistributionShareEntity
import com.qualeno.news.distribution.model.OrderProductEntity
import java.io.File

class DistributionPosterView {
    /**
     * A single layout instance is kept for the object's lifetime, and every bind call writes into
     * these same widgets.
     */
    val view: View = View.inflate(UtilsContextManager.getInstance().application, R.layout.paid_view_distribution_poster_new, null)

    /** The poster as drawn, for saving and sharing as an image. */
    val shareView: View
        get() = view


    /**
     * The shareEntity and the field sections of the bundle are each skipped when null, but the
     * discount line at the end reads the bundle with !!, so a null bundle throws there.
     */
    fun bindShareData(bundle: Bundle?, shareEntity: DistributionShareEntity?) {
        //绑定二维码
        shareEntity?.let {
            drawQrCode(it.targetUrl)
        }
        bundle?.let {
            //绑定标题
            val liveTitle = view.findViewById<CustomTextView>(R.id.sub_title)
            // Missing keys fall back to an empty string, which clears the text that the layout had
            // before.
            liveTitle.text = it.getString(KEY_SUB_TITLE, "")
            //订阅标题
            val subTitle = view.findViewById<CustomTextView>(R.id.topic_title)
            subTitle.text = it.getString(KEY_TITLE, "")
            //文案内容
            val distributionText = view.findViewById<CustomTextView>(R.id.distribution_text)
            distributionText.text = it.getString(KEY_DISTRIBUTION_DESC, "")
            //绑定主题图片
            val topicImg = view.findViewById<WscnImageView>(R.id.topic_img)
            val topicUrl = it.getString(KEY_TOPIC_URL, "")
            loadTopicImage(topicUrl, topicImg)
            //绑定价格
            val maxOrder = it.getParcelable<OrderProductEntity>(KEY_MAX_ORDER)
            // A missing KEY_MAX_ORDER entry gives null, which bindPrice ignores, so any price
            // shown earlier stays.
            bindPrice(maxOrder)
        }
        val displayName = view.findViewById<CustomTextView>(R.id.display_name)
        var name = AccountManager.sharedInstance().currentAccountName

        if (name == null) {
            name = ""
        }
        // Unlike the bundle fields, an empty or null account name leaves the layout's existing
        // text in place instead of clearing it.
        if (!TextUtils.isEmpty(name)) {
            displayName.text = name
        }

        val desc = ResourceUtils.getString(R.string.premium_distribution_share_bottom_desc)
        view.findViewById<CustomTextView>(R.id.left_zxing_top).text = desc

        val maxDiscount = bundle!!.getString(KEY_MAX_DISCOUNT, "")
        // The currency icon string is placed before the discount, and the discount part is passed
        // to TextSpanUtils with the value 24.
        val text = ResourceUtils.getString(R.string.icon_cny) + maxDiscount
        TextSpanUtils.setIconSpan(text, view.findViewById<IconView>(R.id.left_zxing_bottom), maxDiscount, 24)

    }

    /**
     * A cache hit is decoded synchronously on the calling thread; a miss with a non-empty URL goes
     * through an asynchronous load, and an empty URL leaves the image untouched.
     */
    private fun loadTopicImage(topicUrl: String, topicImg: ImageView?, blurImage: ImageView? = null) {
        val file = findCachedFile(topicUrl)
        if (file != null) {
            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
            if (bitmap != null) {
                // The image is made visible only when the file decodes, so an unreadable cached
                // file leaves the view as the layout set it.
                topicImg!!.visibility = View.VISIBLE
                topicImg.setImageBitmap(bitmap)
                if (blurImage != null)
                    blurImage.setImageBitmap(BitmapUtils.blur(blurImage.context, 25, bitmap))
            }
        } else if (!TextUtils.isEmpty(topicUrl)) {
            ImageLoader.loadFile(topicUrl, ImageFileCallback(topicImg, blurImage))
        }

    }

    /**
     * The key is built from the request and its source URI by the pipeline's default factory, so
     * only a URL spelled exactly as it was when stored will match.
     */
    private fun findCachedFile(topicUrl: String): File? {
        if (TextUtils.isEmpty(topicUrl)) {
            return null
        }
        var file: File? = null
        val imageRequest = ImageRequest.fromUri(topicUrl)
        val cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest!!, imageRequest.sourceUri)
        // The main disk cache is checked first and the small-image cache only on a miss there;
        // null means the file is in neither.
        var resource = ImagePipelineFactory.getInstance().mainFileCache.getResource(cacheKey)
        if (resource == null) {
            resource = ImagePipelineFactory.getInstance().smallImageFileCache.getResource(cacheKey)
        }
        if (resource != null) {
            // The cast assumes the disk cache holds its entries as plain files; another resource
            // type would throw here.
            file = (resource as FileBinaryResource).file
        }
        return file
    }

    private fun drawQrCode(targetUrl: String) {
        val bitmap = QrCodeUtils.createQrCode(90f, 90f, targetUrl)
        view.findViewById<ImageView>(R.id.zxing)?.setImageBitmap(bitmap)
    }


    /**
     * Shows a fetched image file in the given view and, when one is given, a blurred copy in the
     * second view; a null file or an undecodable bitmap changes nothing.
     */
    private class ImageFileCallback

    internal constructor(private val imageView: ImageView?, private val blurView: ImageView?) : ImageLoadListener<File> {

        override fun onComplete(file: File?) {
            showImageFile(file)
        }

        private fun showImageFile(file: File?) {
            if (file != null) {
                val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                if (bitmap != null) {
                    imageView!!.setImageBitmap(bitmap)
                    imageView.visibility = View.VISIBLE
                    if (blurView != null)
                        blurView.setImageBitmap(BitmapUtils.blur(blurView.context, 25, bitmap))
                }
            }
        }
    }

    /**
     * Uses the same cache-or-fetch path as the topic image, formatted at the same size that the
     * presenter uses for its avatar URL.
     */
    fun loadAvatar() {
        val avatar = AccountManager.sharedInstance().currentAccountAvatar
        if (!TextUtils.isEmpty(avatar)) {
            val avatarUrl = ImageUrlUtils.formatUrl(avatar, DensityUtils.dip2px(35f), DensityUtils.dip2px(35f))
            loadTopicImage(avatarUrl, view.findViewById<CircleImageView>(R.id.avatar))
        }
    }

    /**
     * Builds currency + price + "/" + period in one span string: with currency C, price 9.90 and
     * period P the text is C9.90/P, the price at index 1 to 5 is set to 24 dp, C9.90 at index 0 to
     * 5 is bold, and /P is white. Each span is placed at the first indexOf match of its piece of
     * text.
     */
    fun bindPrice(maxOrder: OrderProductEntity?) {
        if (maxOrder != null) {
            val price = PriceFormatter.convertF2YWithPoint(maxOrder.price)
            val currency = ResourceUtils.getString(R.string.icon_cny)
            val text = currency + price + "/" + PeriodFormatter.formatPeriod(maxOrder.period)
            val spannableStringBuilder = SpannableStringBuilder(text)
            //字物展示
            var start = text.indexOf(price)
            spannableStringBuilder.setSpan(
                    AbsoluteSizeSpan(24, true),
                    start, start + price.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            //字物加粗
            start = text.indexOf(currency + price)
            spannableStringBuilder.setSpan(StyleSpan(Typeface.BOLD), start, start + "$currency$price".length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

            val periodText = "/" + PeriodFormatter.formatPeriod(maxOrder.period)
            start = text.indexOf(periodText)
            //字体颜色
            spannableStringBuilder.setSpan(ForegroundColorSpan(ContextCompat.getColor(UtilsContextManager.getInstance().application, R.color.white)), start, start + periodText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            view.findViewById<IconView>(R.id.price)!!.text = spannableStringBuilder
        }
    }

    /**
     * These keys are shared with the presenter's bindShareBundle, which writes the bundle that
     * bindShareData reads.
     */
    companion object {
        const val KEY_TITLE = "title"
        const val KEY_DISTRIBUTION_DESC = "distributionDesc"
        const val KEY_MAX_DISCOUNT = "max_discount"
        const val KEY_TOPIC_URL = "topic_url"
        const val KEY_SUB_TITLE = "sub_title"
        const val KEY_MAX_ORDER = "max_order"
    }
}
