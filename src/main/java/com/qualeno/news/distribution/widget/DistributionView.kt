/*
 * A horizontal button that stays hidden until a distribution check for a commodity comes back
 * positive. checkDistribution sends the commodity id and type in a Bundle through
 * CheckDistributionRequest. On success, bindData fills in the share text from max_back and
 * attaches a DistributionPosterPresenter click listener. The has_distribution flag is shared with
 * the setVisibility override, which forces GONE while the flag is false. This means no caller can
 * show the button before a positive check. The presenter is built with whatever detail entity is
 * held when the result arrives, so set that entity before calling checkDistribution.
 */
package com.qualeno.news.distribution.widget

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity

import com.qualeno.baseui.customView.IconView
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.format.PriceFormatter
import com.qualeno.helper.utils.text.StringFormatUtils
import com.qualeno.news.distribution.R
import com.qualeno.news.distribution.api.CheckDistributionRequest
import com.qualeno.news.distribution.model.CheckDistributionEntity
import com.qualeno.news.distribution.model.DistributionDetailEntity
import com.qualeno.news.distribution.poster.DistributionPosterPresenter
import com.qualeno.rpc.RequestCallback

class DistributionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private var mEntity: DistributionDetailEntity? = null

    /**
     * This flag gates every visibility change through the setVisibility override; it becomes true
     * only when a check result has has_distribution set.
     */
    private var has_distribution = false

    init {
        init(context)
    }

    private fun init(context: Context) {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.paid_view_distribution_btn, this, true)
        setBackgroundResource(R.drawable.paid_drawable_distribution_btn_bg)
        // This call goes through the override, and the flag is still false, so the view starts
        // hidden either way.
        visibility = View.GONE
    }

    private fun bindData(entity: CheckDistributionEntity?) {
        if (entity != null && entity.has_distribution) {
            // The flag must be set before the visibility change below; otherwise the override
            // would turn VISIBLE into GONE.
            has_distribution = true
            val textFormat = ResourceUtils.getString(R.string.premium_distribution_share_money)
            val shareText = StringFormatUtils.format(textFormat, PriceFormatter.format(entity.max_back))
            val v = findViewById<IconView>(R.id.distribution_text)
            v.text = shareText
            visibility = View.VISIBLE
            // The view's context must be a FragmentActivity, or this cast throws. The presenter
            // receives mEntity as it is now, so a later assignment does not reach it.
            setOnClickListener(DistributionPosterPresenter(getContext() as FragmentActivity, mEntity))
        } else {
            // A null result or a false has_distribution both land here, so the button hides again
            // after an earlier positive check.
            has_distribution = false
            visibility = View.GONE
        }
    }

    fun setTextColor(textColor: Int) {
        findViewById<IconView>(R.id.distribution_text).setTextColor(textColor)
    }

    fun setTextIconSize(fontSize: Float, iconSize: Int) {
        val v = findViewById<IconView>(R.id.distribution_text)
        v.setTextSize(fontSize)
        val iv = findViewById<ImageView>(R.id.distribution_icon)
        val params = iv.layoutParams
        // iconSize is in dp and is converted to pixels for both sides, so the icon stays square.
        params.height = DensityUtils.dp2px(iconSize.toFloat())
        params.width = DensityUtils.dp2px(iconSize.toFloat())
        iv.layoutParams = params
    }

    /**
     * Outside code can only show the view once a positive check has arrived; any request made
     * before that ends up as GONE.
     */
    override fun setVisibility(visibility: Int) {
        if (has_distribution) {
            super.setVisibility(visibility)
        } else {
            super.setVisibility(View.GONE)
        }
    }

    var detailEntity: DistributionDetailEntity?
        get() = mEntity
        /**
         * The nullable setter and setDetailEntity below would compile to the same JVM signature,
         * so the setter is renamed.
         */
        @JvmName("assignDetailEntity") set(value) {
            mEntity = value
        }

    fun setDetailEntity(entity: DistributionDetailEntity) {
        mEntity = entity
    }

    fun checkDistribution(commodity_id: String, commodity_type: String) {
        var bundle = Bundle()
        bundle.putString("commodity_id", commodity_id)
        bundle.putString("commodity_type", commodity_type)
        CheckDistributionRequest(object : RequestCallback<CheckDistributionEntity> {
            override fun onFailure(reqId: Int, message: String?) {

            }

            // The isCache flag is ignored, so every delivered result, cached or not, rebinds the
            // view.
            override fun onSuccess(entity: CheckDistributionEntity?, isCache: Boolean) {
                bindData(entity)
            }

        }, bundle).start()
    }
}
