/*
 * Displays a membership card's list of rights. setData rebuilds the rights container from scratch,
 * adding one AdvancedItemView per entity. It also sets the header name to the count of rights that
 * belong to the given card type. Clicking a row tracks a membership_rights event with the entity
 * title, then routes to the entity's uri.
 */
package com.qualeno.member.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.member.R
import com.qualeno.member.model.MemberRightsEntity

/**
 * 会员权益View
 */
class MemberRightsView : RelativeLayout {
    constructor(context: Context) : super(context) {
        init()
    }
    
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }
    
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context,
            attrs, defStyleAttr) {
        init()
    }
    
    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.member_item_card_view, this)
    }
    
    fun setImage(i:Int){
        ImageLoader.load(i, findViewById(R.id.rightsImageView) as WscnImageView, i)
    }

    private fun setRightsName(text:String){
        (findViewById(R.id.rightsNameTv) as CustomTextView).text = text
    }

    fun setRightsNameColor(color : Int){
        (findViewById(R.id.rightsNameTv) as CustomTextView).setTextColor(color)
    }


    /**
     * A right counts for the card when type exactly equals one of the comma-separated values in
     * entity.type. For example, "gold,black" with type "gold" counts and shows as included.
     * Non-matching rights are still added, flagged as not included, and not counted.
     */
    fun setData(list: List<MemberRightsEntity>, type: String) {
        (findViewById(R.id.cardRightsContainer) as LinearLayout).removeAllViews()
        var i = 0
        for (entity in list) {
            val view = AdvancedItemView(context)
            // rights not covered by this card type are shown as not included
            val notIncluded: Boolean
            if (entity.type.split(",").contains(type)) {
                i += 1
                notIncluded = false
            } else {
                notIncluded = true
            }
            view.setData(entity, notIncluded)
            (findViewById(R.id.cardRightsContainer) as LinearLayout).addView(view)
            view.setOnClickListener {
                EventTracker.track(context, "membership_rights", entity.title)
                UrlRouter.route(entity.uri, context)
            }
        }
        setRightsName("${i}项权益")
    }
}
