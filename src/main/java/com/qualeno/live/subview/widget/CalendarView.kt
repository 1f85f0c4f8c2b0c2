/*
 * A compound view that inflates one calendar-item layout into itself and fills it from a
 * LiveFinanceEntity. bindFinanceEntity drives every step. setFlag sets the flag image, the country
 * and a title styled by importance. bindBottomValue is then called three times, turning actual,
 * previous and forecast into two-line title/value texts. After that the asset rows are rebuilt,
 * and the detail link is shown only when the entity has assets. Child views are looked up by id on
 * each bind, so one instance can be rebound to different entities.
 */
package com.qualeno.live.subview.widget

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.pawegio.kandroid.visible
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.text.StringFormatUtils
import com.qualeno.helper.utils.text.TextSpanUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.live.R
import com.qualeno.live.subview.model.AssetsEntity
import com.qualeno.live.subview.model.LiveFinanceEntity
import java.text.SimpleDateFormat
import java.util.Locale

class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private lateinit var format: SimpleDateFormat
    /**
     * LayoutInflater.inflate with a parent and the default attach returns that parent, so this
     * holds the view itself.
     */
    var view: View?=null
    init {
     init(context)
    }

    private fun init(context: Context){
       view= LayoutInflater.from(context).inflate(R.layout.live_view_item_calendar,this)
        format=SimpleDateFormat("HH:mm", Locale.CHINA)
    }

    fun bindFinanceEntity(entity: LiveFinanceEntity ){
        setFlag(entity)
        bindBottomValue(entity.actual ,ResourceUtils.getResString(R.string.live_present_value), findViewById<CustomTextView>(R.id.left_value))
        bindBottomValue(entity.previous ,ResourceUtils.getResString(R.string.live_front_value), findViewById<CustomTextView>(R.id.right_value))
        bindBottomValue(entity.forecast ,ResourceUtils.getResString(R.string.live_expect_text), findViewById<CustomTextView>(R.id.center_value))
        // The container is cleared before rows are added, so rebinding does not stack the previous
        // entity's asset rows.
        findViewById<LinearLayout>(R.id.assetContainer).removeAllViews()
        entity.assets_probs.forEach {
            addAssetView(it)
        }
        // The detail link routes to the entity's own url. With no assets it is hidden and the old
        // listener stays set but unreachable.
        if(entity.hasAssets()){
            findViewById<CustomTextView>(R.id.detailTv).visible = true
            findViewById<CustomTextView>(R.id.detailTv).setOnClickListener {
                UrlRouter.route(entity.getUrl(),it.context)
            }
        } else {
            findViewById<CustomTextView>(R.id.detailTv).visible = false
        }

    }

    /**
     * Builds "title\nvalue". The title is highlighted in the author/time color and the value is
     * bolded. The value is also enlarged 1.25x when the raw input, not the formatted text, is
     * shorter than 7 characters. For example, "3.5" becomes "3.50" and is enlarged.
     */
    private fun bindBottomValue(value:String,title:String,content: TextView){
        val finalValue=getValue(value)
        val item= TextUtils.concat(title,"\n",finalValue).toString()
        val string = TextSpanUtils.highlight(item, title, ContextCompat.getColor(context, R.color.day_mode_time_author))
        // This finds the formatted value in the joined text, so the spans cover only the value
        // part.
        val index=item.indexOf(finalValue)
        if(value.length < 7){
            string.setSpan(RelativeSizeSpan(1.25f), index, index+finalValue.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        string.setSpan(StyleSpan( Typeface.BOLD), index, index+finalValue.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        content.text=string
    }

    /**
     * Empty input and "&nbsp;" show "--", and so does any text that does not parse as a number.
     */
    private fun getValue(input: String):String{
        if(TextUtils.isEmpty(input)|| input=="&nbsp;"){
            return "--"
        }
        return try{
            val value = input.toFloat()
            // The magnitude decides the decimals. For example, 12.3 shows as "12.30", while 2500.0
            // shows as "2500".
            val result = if(Math.abs(value) < 1000) StringFormatUtils.format("%.2f", value) else StringFormatUtils.format("%.0f",value)
            result
        }catch (e: NumberFormatException){
            e.printStackTrace()
            "--"
        }
    }


    /**
     * Importance sets the title style. At 3 it is bold and in the highlight color, at 2 it is
     * normal weight but highlighted, and below 2 it is normal weight in the default dark text
     * color.
     */
    private fun setFlag(item: LiveFinanceEntity) {
        ImageLoader.load(ImageUrlUtils.createRequest(item.flag_uri, findViewById<WscnImageView>(R.id.flag)), findViewById<WscnImageView>(R.id.flag),0)
        findViewById<CustomTextView>(R.id.country).text = item.country
        findViewById<CustomTextView>(R.id.content).text = StringFormatUtils.format("%s", item.title)

        if (item.importance == 3) {
            findViewById<CustomTextView>(R.id.content).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            findViewById<CustomTextView>(R.id.content).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
        if (item.importance >= 2) {
            findViewById<CustomTextView>(R.id.content).setTextColor(ContextCompat.getColor(context,R.color.day_mode_color_e62e2e))
        } else {
            findViewById<CustomTextView>(R.id.content).setTextColor(ContextCompat.getColor(context,R.color.day_mode_text_color_333333))
        }

    }

    private fun addAssetView(asset: AssetsEntity) {
        // The row is inflated with this view as parent only for layout params and is not attached.
        // addView below puts it in the asset container.
        val item = LayoutInflater.from(context).inflate(R.layout.live_view_calendar_assest, this, false);
        item.findViewById<CustomTextView>(R.id.assetTv).text = asset.prod_name
        val direct: IconView = item.findViewById<IconView>(R.id.numberDesc)
        direct.text = asset.getProbText()
        // Tapping a row opens that asset's analysis uri.
        item.setOnClickListener() {
            UrlRouter.route(asset.analyze_uri, it.context)
        }
        findViewById<LinearLayout>(R.id.assetContainer).addView(item)
    }
}
