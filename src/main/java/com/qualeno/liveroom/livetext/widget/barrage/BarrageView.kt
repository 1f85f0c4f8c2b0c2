/*
 * Shows one live-room barrage row. Construction inflates the row layout into this LinearLayout.
 * The view serves as its own BarrageItem: getView returns itself and getBarrageId returns the
 * bound entity's id. setData stores the entity and stamps addTime, then fills three parts: the
 * question marker, the avatar and the content text.
 */
package com.qualeno.liveroom.livetext.widget.barrage

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.qualeno.global.preferences.DefaultAvatar
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.liveroom.R
import com.qualeno.liveroom.livetext.model.StreamerStreamEntity

/**
 * <pre>
 *     desc:直播间弹幕view
 * </pre>
 */
class BarrageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), BarrageItem {

    init {
        LayoutInflater.from(context).inflate(R.layout.live_room_view_barrage, this, true)
    }

    /**
     * Stays 0 until the first setData call, which sets it to the current wall-clock time.
     */
    override var addTime: Long = 0L

    private var content: StreamerStreamEntity? = null

    override fun getView(): View = this

    override fun getBarrageId(): Long? = content?.id


    /**
     * Logs each call and returns false for every point, whatever the coordinates and slop.
     */
    override fun pointInView(localX: Float, localY: Float, slop: Float): Boolean {
        Log.i("pointInView", "pointInView")
        return false
    }

    fun setData(content: StreamerStreamEntity?) {
        this.content = content
        // The stamp and stored entity are replaced even when content is null; in that case the
        // views keep their old content, but getBarrageId now returns null.
        addTime = System.currentTimeMillis()
        content?.apply {
            if (checkIsQuestion()) {
                findViewById<ImageView>(R.id.barrageAsk)?.visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.barrageAsk)?.visibility = View.GONE
            }
            // A null or empty avatar URL shows the default avatar resource. Any other URL is
            // resized to a 17dp square and loaded, with the same default resource passed along.
            if (TextUtils.isEmpty(user?.image)) {
                findViewById<WscnImageView>(R.id.barrageAvatar)
                    ?.setImageResource(DefaultAvatar.getResId())
            } else {
                ImageLoader.load(
                    ImageUrlUtils.resizeUrl(
                        user?.image,
                        DensityUtils.dpToPx(17f),
                        DensityUtils.dpToPx(17f)
                    ), findViewById(R.id.barrageAvatar), DefaultAvatar.getResId()
                )
            }
            // Image posts show a fixed string resource instead of their realContent text.
            if (checkContentIsImage()) {
                findViewById<TextView>(R.id.barrageContent)?.text =
                    ResourceUtils.getString(R.string.live_text_barrage_pic)
            } else {
                findViewById<TextView>(R.id.barrageContent)?.text = realContent
            }
        }
    }

}
