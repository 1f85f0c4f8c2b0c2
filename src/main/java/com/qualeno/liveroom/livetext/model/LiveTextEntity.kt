/*
 * A JSON-mapped, parcelable model of one live text item, which also works out the viewer's
 * free-reading state and builds the styled prompt text for it. updateFiveValue and
 * getFiveMinuteStatus make the same three-way choice: first whether the account is logged in, then
 * whether LiveTextReadCountStore returns a positive value for this id. updateFiveValue hands the
 * chosen case to one of three private builders and publishes the result through LiveData. Taps on
 * that text either open login or navigate to the last related item that is not "newsroom". The
 * Parcel constructor and writeToParcel must read and write fields in the same order.
 */
package com.qualeno.liveroom.livetext.model

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.annotation.JSONField
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.adapter.UniqueItem
import com.qualeno.global.model.RuntimeAnnotation
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.liveroom.R
import com.qualeno.liveroom.main.model.LiveRoomEntity

/**
 * tags and mobiles have no default, so every caller, including the Parcel constructor, must pass
 * them explicitly.
 */
@RuntimeAnnotation
data class LiveTextEntity constructor(

        @JSONField(name = "end_time")
        val endTime: Long = 0,

        @JSONField(name = "commodity_type")
        val commodityType: String="",

        @JSONField(name = "created_at")
        val createdAt: Long = 0,

        @JSONField(name = "description")
        val description: String="",

        @JSONField(name = "audience_num")
        val audienceNum: Int = 0,

        @JSONField(name = "title")
        val title: String="",

        @JSONField(name = "tags")
        val tags: List<String>?,

        @JSONField(name = "background_image")
        val backgroundImage: String="",

        @JSONField(name = "start_time")
        val startTime: Long = 0,

        @JSONField(name = "commodity_id")
        val commodityId: Long = 0,

        @JSONField(name = "reserved")
        var reserved: Boolean = false,

        @JSONField(name = "mobiles")
        val mobiles: List<String>?,

        @JSONField(name = "host_image")
        val hostImage: String="",

        @JSONField(name = "square_background_image")
        val squareBackgroundImage: String="",

        @JSONField(name = "id")
        val id: Long = 0,

        @JSONField(name = "host_name")
        val hostName: String="",

        @JSONField(name = "commodity_name")
        val commodityName: String="",

        @JSONField(name = "status")
        val status: String="",

        @JSONField(name = "jump_uri")
        val jump_uri: String?="",

        @JSONField(name = "free_remain_count")
        val free_remain_count: Int?=0,

        @JSONField(name = "is_paid")
        val isPaid: Boolean = false,

        @JSONField(name = "relation_items")
        val relatedItems: List<LiveTextRelatedItemsEntity>?=null,

        @JSONField(name = "outline")
        val outline: String?="",

        @JSONField(name = "outline_title")
        val outlineTitle: String?=""

) : Parcelable, UniqueItem {
    // The key is the numeric id in decimal text, so two entities with the same id give the same
    // key.
    override fun getUniqueId(): String {
        return id.toString()
    }

    // Reads each field in exactly the order writeToParcel writes it, so adding, removing or
    // reordering a field must be done in both places. The two booleans come back as true for any
    // non-zero byte. free_remain_count is read with readValue and cast with as?, so a null written
    // on the other side stays null.
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.createStringArrayList(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readByte() != 0.toByte(),
            parcel.createStringArrayList(),
            parcel.readString(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readByte() != 0.toByte(),
            parcel.createTypedArrayList(LiveTextRelatedItemsEntity.CREATOR),
            parcel.readString(),
            parcel.readString()) {
    }

    // free_remain_count goes through writeValue rather than writeInt so that its null case can be
    // written too.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(endTime)
        parcel.writeString(commodityType)
        parcel.writeLong(createdAt)
        parcel.writeString(description)
        parcel.writeInt(audienceNum)
        parcel.writeString(title)
        parcel.writeStringList(tags)
        parcel.writeString(backgroundImage)
        parcel.writeLong(startTime)
        parcel.writeLong(commodityId)
        parcel.writeByte(if (reserved) 1 else 0)
        parcel.writeStringList(mobiles)
        parcel.writeString(hostImage)
        parcel.writeString(squareBackgroundImage)
        parcel.writeLong(id)
        parcel.writeString(hostName)
        parcel.writeString(commodityName)
        parcel.writeString(status)
        parcel.writeString(jump_uri)
        parcel.writeValue(free_remain_count)
        parcel.writeByte(if (isPaid) 1 else 0)
        parcel.writeTypedList(relatedItems)
        parcel.writeString(outline)
        parcel.writeString(outlineTitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    // createFromParcel delegates to parseEntity and newArray delegates to newEntityArray, so each
    // of those methods holds the real work.
    class ParcelCreator : Parcelable.Creator<LiveTextEntity> {
        override fun newArray(size: Int): Array<LiveTextEntity?> {
            return newEntityArray(size);
        };

        /**
         * Returns only empty slots; the Parcelable machinery fills them.
         */
        fun newEntityArray(size: Int): Array<LiveTextEntity?> {
            return arrayOfNulls(size)
        };

        open fun parseEntity(parcel: Parcel): LiveTextEntity {

            return LiveTextEntity(parcel);
        };

        override fun createFromParcel(parcel: Parcel): LiveTextEntity {
            return parseEntity(parcel);
        };
    }

    // Scans the whole list and keeps the last item whose commodity_type equals "newsroom". It
    // returns null when relatedItems is null or empty, or when nothing matches. TextUtils.equals
    // also copes with a null commodity_type.
    val newsRoomItems: LiveTextRelatedItemsEntity? get() {
        var relateEntity:LiveTextRelatedItemsEntity?=null
        relatedItems?.let {item->
            item.forEach {
                if(android.text.TextUtils.equals(it.commodity_type,"newsroom")){
                    relateEntity=it
                }
            }
        }
        return relateEntity
    }

    // The mirror of newsRoomItems: it returns the last item whose type is not "newsroom", and a
    // null commodity_type counts as a match here. The click spans use this result as the
    // navigation target.
    fun getNotNewsRoomItems():LiveTextRelatedItemsEntity?{
        var relateEntity:LiveTextRelatedItemsEntity?=null
        relatedItems?.let {item->
            item.forEach {
                if(!android.text.TextUtils.equals(it.commodity_type,"newsroom")){
                    relateEntity=it
                }
            }
        }
        return relateEntity
    }

    // Returns 1 when logged out, 3 when the store's value for this id is positive, and 2
    // otherwise. The second argument is free_time times 60, so 5 becomes 300.
    fun getFiveMinuteStatus(model:LiveRoomEntity):Int{
        val manager = AccountManager.sharedInstance()
        return if (!manager.isLoggedIn()) {
            1}
        else{
                if (LiveTextReadCountStore.getInstance().getValue(id.toString(),
                                60*model.free_time) > 0) {
                    3}
                else{
                    2}}
    }

    // Makes the same decision as getFiveMinuteStatus, building a fresh builder on every call. A
    // null liveData means the text is built and then dropped. setValue has to run on the main
    // thread.
    fun updateFiveValue(liveData: MutableLiveData<SpannableStringBuilder>?,lmodel: LiveRoomEntity) {
        val builder = SpannableStringBuilder();
        val accountManager = AccountManager.sharedInstance()
        if (!accountManager.isLoggedIn()) {
            getUnloginBuilder(builder,lmodel.free_time)
            liveData?.setValue(builder)
        } else {
            if (LiveTextReadCountStore.getInstance().getValue(id.toString(),
                            60*lmodel.free_time) > 0) {
                getUnEndBuilder(builder,lmodel.free_time)
                liveData?.setValue(builder)
            } else {
                getEndBuilder(builder,lmodel.free_time)
                liveData?.setValue(builder)
            }
        }
    }

    // Lays out the message at 14dp in white, then four spaces, the unlock label and two spaces at
    // 12dp in #E4E4E4, then the arrow icon at 12dp in white. Tapping anywhere on the text
    // navigates only when a non-newsroom item exists and its uri is non-empty.
    private fun getEndBuilder(builder: SpannableStringBuilder,minute:Int) {
        //无权限 普通阅读模式
        builder.append(ResourceUtils.getString(R.string.live_text_unfree_is_end))
        // Marks the end of the 14dp white part, where the 12dp part begins.
        val unFreeEndLength = builder.length
        builder.append("    ")
        builder.append(ResourceUtils.getString(R.string.live_text_unlock_right_now))
        builder.append("  ")
        // Start of the arrow icon, which is coloured white instead of grey.
        val jumpUriStart = builder.length
        builder.append(ResourceUtils.getString(R.string.icon_arrow_right))
        builder.setSpan(AbsoluteSizeSpan(14,true),0,unFreeEndLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(AbsoluteSizeSpan(12,true),unFreeEndLength,builder.length,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(ForegroundColorSpan(Color.WHITE),0,unFreeEndLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(ForegroundColorSpan(Color.parseColor("#E4E4E4")),unFreeEndLength,jumpUriStart, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(ForegroundColorSpan(Color.WHITE),jumpUriStart,builder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                getNotNewsRoomItems()?.let {
                    if(!TextUtils.isEmpty(it.uri))
                    {
                        UrlRouter.navigate(it.uri,widget.context)
                    }
                }
            }
            // Left empty so the default link colour and underline are not drawn over the colour
            // spans set above.
            override fun updateDrawState(ds: TextPaint) {}
        }, 0, builder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

    }

    // When minute is 0, the text is only the unlock-view label at 14dp in white. Otherwise the
    // trial label is formatted with the minute count, so 5 passes "5", followed by the same grey
    // unlock label and white arrow that getEndBuilder uses. In both cases the whole text gets the
    // same navigating click span.
    private fun getUnEndBuilder(builder: SpannableStringBuilder,minute:Int) {
        if (minute == 0) {
            builder.append(ResourceUtils.getString(R.string.live_text_unlock_view))
            builder.setSpan(AbsoluteSizeSpan(14,true),0,builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.setSpan(ForegroundColorSpan(Color.WHITE),0,builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        } else {
            builder.append(ResourceUtils.getFormatString(R.string.live_text_try_view_five_minute,minute.toString()))
            // Splits the 14dp trial text from the 12dp tail.
            val afterLength = builder.length
            builder.append("    ")
            //免费用户 是否解锁
            builder.append(ResourceUtils.getString(R.string.live_text_unlock_right_now))
            builder.append("  ")
            // Start of the arrow, which keeps the white colour to the end of the text.
            val afterArrowLength = builder.length
            builder.append(ResourceUtils.getString(R.string.icon_arrow_right))
            builder.setSpan(AbsoluteSizeSpan(14,true),0,afterLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.setSpan(AbsoluteSizeSpan(12,true),afterLength,builder.length,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.setSpan(ForegroundColorSpan(Color.WHITE),0,afterLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.setSpan(ForegroundColorSpan(Color.parseColor("#E4E4E4")),afterLength,afterArrowLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.setSpan(ForegroundColorSpan(Color.WHITE),afterArrowLength,builder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }

        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                getNotNewsRoomItems()?.let {
                    if(!TextUtils.isEmpty(it.uri))
                    {
                        UrlRouter.navigate(it.uri,widget.context )
                    }
                }
            }
            override fun updateDrawState(ds: TextPaint) {}
        }, 0, builder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    }

    // Builds the text for logged-out users. The layout follows getUnEndBuilder, with login labels
    // in place of the unlock ones, and a tap opens login instead of navigating.
    private fun getUnloginBuilder(builder: SpannableStringBuilder,minute:Int) {
        if (minute == 0) {
            builder.append(ResourceUtils.getString(R.string.live_text_login_unlock))
            builder.setSpan(AbsoluteSizeSpan(14,true),0,builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.setSpan(ForegroundColorSpan(Color.WHITE),0,builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        } else {
            builder.append(ResourceUtils.getFormatString(R.string.live_text_unfree_unlogin,minute.toString()))
            val endLoginLength = builder.length
            builder.append("    ")
            //免费用户 是否解锁
            builder.append(ResourceUtils.getString(R.string.live_text_unfree_login_text))
            builder.append("  ")
            val arrowLength = builder.length
            builder.append(ResourceUtils.getString(R.string.icon_arrow_right))
            builder.setSpan(AbsoluteSizeSpan(14,true),0,endLoginLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.setSpan(AbsoluteSizeSpan(12,true),endLoginLength,builder.length,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.setSpan(ForegroundColorSpan(Color.WHITE),0,endLoginLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.setSpan(ForegroundColorSpan(Color.parseColor("#E4E4E4")),endLoginLength,arrowLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.setSpan(ForegroundColorSpan(Color.WHITE),arrowLength,builder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }

        // Covers the whole text, including the short minute == 0 case, so any tap opens login.
        builder.setSpan(UnlockLoginSpan(), 0, builder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

    }

    // @JvmField exposes CREATOR as a static field, which is how the Parcelable machinery looks the
    // creator up.
    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }
}
