/*
 * Models one system message that a list shows as an expandable rich card, and lets it travel as a
 * Parcel together with its read and expanded flags. The parcel constructor and writeToParcel
 * mirror each other field by field. initIsRead marks messages already opened, and the card getters
 * build the HTML, the title and a bottom line of author plus push time from the same fields.
 */
package com.qualeno.find.Main.model

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import com.qualeno.baseui.adapter.UniqueItem
import com.qualeno.baseui.widget.expand.Expandable
import com.qualeno.global.model.RichCardItem
import com.qualeno.global.preferences.PageTracker
import com.qualeno.helper.utils.date.TimeFormatter
import com.qualeno.helper.utils.text.HtmlTextUtils
import com.qualeno.helper.utils.text.TextFormatter

open class SystemMsgsEntity() : Parcelable,UniqueItem, Expandable, RichCardItem {
    override fun getTag(): String? {
        return null
    }

    /**
     * When uri is empty, isRead is left as it is. Otherwise isRead is true only if uri is stored
     * in "readed_news_list.pref". Call this after uri is set.
     */
    fun initIsRead(){
        if(!TextUtils.isEmpty(uri)){
            isRead=PageTracker.isStored("readed_news_list.pref", uri)
        }
    }

    /**
     * Spaces around uri are ignored, and every message without a uri gets the same empty key.
     */
    override fun getUniqueId(): String {
        return uri?.trim() ?: ""
    }

    var pushType: String? = null

    var imageUri: String? = null

    var author: String? = null

    // Plain title text; getTitle() returns the spannable form for the card
    @set:JvmName("setTitle")
    var titleText: String? = null

    var pushTime: Long? = null

    var uri: String? = null

    var content: String? = null

    var isRead = false

    var isExpanded = false

    /**
     * Backed by isExpanded, so both names read and write one flag.
     */
    override var isExpand: Boolean
        get() = isExpanded
        set(isExpand) {
            isExpanded = isExpand
        }

    constructor(parcel: Parcel?) : this() {
        pushType = parcel?.readString()
        imageUri = parcel?.readString()
        author = parcel?.readString()
        titleText = parcel?.readString()
        pushTime = parcel?.readLong()
        uri = parcel?.readString()
        content = parcel?.readString()
        // A null parcel makes both isRead and isExpand true; with a real parcel, any nonzero byte
        // counts as true.
        isRead=parcel==null||parcel?.readByte() != 0.toByte()
        isExpand=parcel==null||parcel?.readByte() != 0.toByte()
    }





    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pushType)
        parcel.writeString(imageUri)
        parcel.writeString(author)
        parcel.writeString(titleText)
        // A null pushTime is written and read back as 0, not null, so getBottomText then formats 0
        // instead of the current time.
        parcel.writeLong(pushTime?:0L)
        parcel.writeString(uri)
        parcel.writeString(content)
        parcel.writeByte((if (isRead) 1 else 0).toByte())
        parcel.writeByte((if (isExpand) 1 else 0).toByte())
    }

    override fun describeContents(): Int {
        return 0
    }


    override fun getHtmlWithoutP(): CharSequence {
        return getHtml()
    }

    /**
     * A non-empty title is joined to the content with a newline and converted with the flag true;
     * an empty title converts only the content, with the flag false.
     */
    override fun getHtml(): CharSequence {
        var text:String
        if(TextUtils.isEmpty(titleText)){
            text= HtmlTextUtils.toHtml(content,false)
        }else{
            text = HtmlTextUtils.toHtml(TextUtils.concat(titleText,"\n",content).toString(),true)
        }
        //过滤html标签中不自动换行
        var html = TextFormatter.replace(text,"\r","")
        html =  TextFormatter.replace(html,"\n","")
        return html
    }

    override fun getTitle(): SpannableString {
        val stringBuilder = SpannableStringBuilder()
        stringBuilder.append(titleText)
        return SpannableString.valueOf(stringBuilder)
    }

    override fun getBottomText(): SpannableString {
        val stringBuilder = SpannableStringBuilder()
        if(!TextUtils.isEmpty(author)){
            stringBuilder.append(author).append("  ")
        }
        // pushTime is taken as seconds; when it is null, for example, a clock reading of 5000 ms
        // gives 5.
        val time= TimeFormatter.format(pushTime?:System.currentTimeMillis()/1000)
        stringBuilder.append(time)
        return SpannableString.valueOf(stringBuilder)
    }

    override fun getImageUrl(): String? {
        return imageUri
    }

    companion object CREATOR : Parcelable.Creator<SystemMsgsEntity> {
        override fun createFromParcel(parcel: Parcel): SystemMsgsEntity {
            return SystemMsgsEntity(parcel)
        }

        override fun newArray(size: Int): Array<SystemMsgsEntity?> {
            return arrayOfNulls(size)
        }
    }
}
