/*
 * Shows a followable theme card with a title, a sized image and a follow button whose label,
 * background and text color reflect the follow state. setData stores the entity, routes clicks on
 * the whole card to the entity's uri, fills the views and applies its follow state, while a null
 * entity hides the card. The stored entity gates setVisibility, which animates showing and hiding.
 * setFollowStatus updates the entity, and getFollowStatus and getThemeId read from it.
 */
package com.qualeno.newsdetail.Sub.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.qualeno.global.model.news.NewsDetailThemeEntity
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.anim.ViewAnimUtils
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.newsdetail.R

class NewsDetailThemeView : LinearLayout {
     /**
      * setFollowStatus writes the follow flag into this entity, so its is_followed matches what
      * the button shows.
      */
     var themeEntity: NewsDetailThemeEntity?=null
     /**
      * All three constructors inflate the same layout into this view, and every id looked up below
      * comes from it.
      */
     constructor(context: Context) : super(context){
         LayoutInflater.from(context).inflate(R.layout.news_detail_view_follow_theme,this)
     }

     constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
         LayoutInflater.from(context).inflate(R.layout.news_detail_view_follow_theme,this)
     }

     constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
         LayoutInflater.from(context).inflate(R.layout.news_detail_view_follow_theme,this)
     }

     fun setData(entity: NewsDetailThemeEntity?){
         // A null entity hides the card and returns before any child view is touched.
         entity?: let {
             visibility = View.GONE
             themeEntity = null
             return
         }
         // Stored before setFollowStatus runs, so that call updates this entity rather than an
         // earlier one.
         themeEntity = entity
         setOnClickListener {
             UrlRouter.route(entity.uri,context)
         }
         val tvTitle = findViewById<TextView>(R.id.themeTitle)
         tvTitle.text = entity.title
         ImageLoader.load(ImageUrlUtils.getSizedUrl(entity.image_uri, findViewById<WscnImageView>(R.id.themeImage)),
             findViewById<WscnImageView>(R.id.themeImage),0, DensityUtils.dp2px(3f))
         setFollowStatus(entity.is_followed)

     }

    override fun setVisibility(visibile: Int) {
        // Until an entity is set, every visibility change is ignored; setData(null) sets GONE
        // before it clears themeEntity.
        themeEntity?:let { return }
        // Skipping an unchanged value keeps the show or hide animation from replaying.
        if(visibility == visibile){
            return
        }
        // The real visibility is applied first, then ViewAnimUtils animates the change.
        super.setVisibility(visibile)
        if(visibile == View.VISIBLE){
            ViewAnimUtils.animateShow(this)
        }else{
            ViewAnimUtils.animateHide(this)
        }
    }

    /**
     * With no entity set, only the button changes. Followed shows the followed text in 666666 on
     * the follow background, and unfollowed shows white text on the 1482f0 rectangle.
     */
    fun setFollowStatus(follow:Boolean){
        themeEntity?.is_followed = follow
        findViewById<TextView>(R.id.followStatus).text =
            if(follow){
                ResourceUtils.getString(R.string.news_detail_followed_text)
            }else{
                ResourceUtils.getString(R.string.news_detail_follow_text)
            }

        findViewById<TextView>(R.id.followStatus).setBackgroundResource(
            if(follow){
            R.drawable.shape_news_detail_theme_follow_bg
        }else{
            R.drawable.order_drawable_rectangle_1482f0
        })
        findViewById<TextView>(R.id.followStatus).setTextColor(
            ContextCompat.getColor(context,if(follow){
                R.color.day_mode_text_color_666666
            }else{
                R.color.white
            }))
    }

    /**
     * Returns false when no entity is set.
     */
    fun getFollowStatus() = themeEntity?.is_followed?: false

    /**
     * Returns an empty string when no entity is set.
     */
    fun getThemeId(): String = if (themeEntity == null) "" else themeEntity!!.id

    /**
     * Only the follow button gets this listener; clicks anywhere else on the card go to the router
     * set in setData.
     */
    fun setFollowListener(listener:View.OnClickListener){
        findViewById<TextView>(R.id.followStatus).setOnClickListener(listener)
    }

}
