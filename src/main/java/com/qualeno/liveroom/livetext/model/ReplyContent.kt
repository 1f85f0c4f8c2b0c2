/*
 * Models a reply that is parsed from JSON and sent through a Parcel, and whose text may hold
 * placeholders filled from contentArgs. getRealContent first calls initData, which substitutes the
 * placeholders once per instance, then turns the result from HTML into formatted text. The
 * substitution rewrites content in place, so content read before that call still holds the raw
 * placeholders.
 */
package com.qualeno.liveroom.livetext.model

import android.os.Parcel
import android.os.Parcelable

import com.alibaba.fastjson.annotation.JSONField
import com.qualeno.global.model.RuntimeAnnotation
import com.qualeno.helper.utils.text.HtmlTextUtils
import com.qualeno.helper.utils.text.TextFormatter

@RuntimeAnnotation
data class ReplyContent(
    @JSONField(name = "extension")
    val extension: String? = "",
    @JSONField(name = "created_at")
    val createdAt: Long = 0L,
    @JSONField(name = "id")
    val id: Long = 0L,
    @JSONField(name = "is_paid")
    val isPaid: Boolean = false,
    @JSONField(name = "user")
    val user: User? = null,
    @JSONField(name = "content")
    var content: String? = "",
    @JSONField(name = "is_priced")
    val isPriced: Boolean = false,
    @JSONField(name = "status")
    val status: String? = "",
    @JSONField(name = "content_args")
    val contentArgs: List<ContentArgsItem?>?,
    @JSONField(name = "jump_uri")
    val jump_uri: String? = ""
) : Parcelable {
    /**
     * Field order must match writeToParcel exactly; booleans travel as one byte each, with nonzero
     * meaning true.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readLong(),
        source.readLong(),
        source.readByte() != 0.toByte(),
        source.readParcelable<User>(User::class.java.classLoader),
        source.readString(),
        source.readByte() != 0.toByte(),
        source.readString(),
        source.createTypedArrayList(ContentArgsItem.CREATOR),
        source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(extension)
        writeLong(createdAt)
        writeLong(id)
        writeByte((if (isPaid) 1 else 0).toByte())
        writeParcelable(user, flags)
        writeString(content)
        writeByte((if (isPriced) 1 else 0).toByte())
        writeString(status)
        writeTypedList(contentArgs)
        writeString(jump_uri)
    }

    override fun describeContents() = 0

    /**
     * Kept outside the constructor, so it is neither parcelled nor part of the data-class equals,
     * hashCode or copy; a copied or unparcelled instance starts at false.
     */
    private var isInit = false

    fun initData(){
        if (!isInit){
            isInit = true
            updateContent()
        }
    }

    /**
     * Each item's placeholder is replaced case-sensitively by its content, or removed when content
     * is null; for example "Hi {u}" with placeholder "{u}" and content "Ann" becomes "Hi Ann".
     * Items and their placeholders must be non-null.
     */
    private fun updateContent() {
        contentArgs?.forEach {
            content = content?.replace(it!!.placeholder!!, it.content ?: "", false)
        }
    }

    fun getRealContent(): CharSequence {
        initData()
        return TextFormatter.format(HtmlTextUtils.fromHtml(content ,true, false))
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReplyContent> {
            override fun createFromParcel(source: Parcel): ReplyContent = ReplyContent(source)
            override fun newArray(size: Int): Array<ReplyContent?> = arrayOfNulls(size)
        }
    }
}
