package com.qualeno.liveroom.livetext.model

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableStringBuilder
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.annotation.JSONField
import com.qualeno.global.model.RuntimeAnnotation
import com.qualeno.helper.utils.text.HtmlTextUtils
import com.qualeno.helper.utils.text.TextFormatter

/**
 * One message of a text live room's stream ("live" by the hosts or "interactive" by the
 * audience). headerId and newMsgFlag are the list's own grouping marks; liveRoomId and
 * contentType are set by the presenter that loads the message.
 */
@RuntimeAnnotation
class StreamerStreamEntity() : Parcelable {
    @JSONField(name = "id")
    var id: Long = 0
    @JSONField(name = "created_at")
    var createdAt: Long = 0
    @JSONField(name = "user")
    var user: User? = null
    @JSONField(name = "content")
    var content: String? = ""
    @JSONField(name = "content_args")
    var contentArgs: List<ContentArgsItem?>? = null
    @JSONField(name = "images")
    var images: List<String>? = null
    /** What the sender tagged the message with: {"tags": ["question"]} marks a question. */
    @JSONField(name = "extension")
    var extension: JSONObject? = null
    @JSONField(name = "is_priced")
    var isPriced: Boolean = false
    @JSONField(name = "is_paid")
    var isPaid: Boolean = false
    @JSONField(name = "jump_uri")
    var jump_uri: String? = ""
    @JSONField(name = "reply_content")
    var replyContent: ReplyContent? = null
    @JSONField(name = "operation")
    var operation: String? = ""
    @JSONField(name = "content_type")
    var contentType: String? = ""
    @JSONField(name = "resource_id")
    var liveRoomId: String? = ""
    var headerId: Long = 0
    var newMsgFlag: Long = 0

    private var isInit = false

    /** Puts each placeholder's content into the text once, as ReplyContent does for a quote. */
    fun initData() {
        if (!isInit) {
            isInit = true
            contentArgs?.forEach {
                content = content?.replace(it!!.placeholder!!, it.content ?: "", false)
            }
            replyContent?.initData()
        }
    }

    val realContent: CharSequence
        get() {
            initData()
            return TextFormatter.format(HtmlTextUtils.fromHtml(content, true, false))
        }

    fun checkIsQuestion(): Boolean = extension?.getJSONArray("tags")?.contains("question") == true

    /** A message that is only pictures, with no words. */
    fun checkContentIsImage(): Boolean = !images.isNullOrEmpty() && content.isNullOrBlank()

    /**
     * The parts the message view stacks, in order: the quoted reply, the text, each picture (as a
     * PageState: pageCount width, pageIndex height, cursor url; 0 for a size not given), and the
     * VIP prompt of a priced message the reader has not paid for.
     */
    fun getTotalList(): List<Any> {
        val parts = ArrayList<Any>()
        replyContent?.let { parts.add(it) }
        if (!content.isNullOrBlank()) parts.add(SpannableStringBuilder(realContent))
        images?.forEach { parts.add(PageState().apply { cursor = it }) }
        if (isPriced && !isPaid) parts.add(Unit)
        return parts
    }

    // Read back in writeToParcel's order; a function, not a constructor, so that fastjson builds
    // the entity through the no-argument one.
    private fun readFrom(parcel: Parcel) {
        id = parcel.readLong()
        createdAt = parcel.readLong()
        user = parcel.readParcelable(User::class.java.classLoader)
        content = parcel.readString()
        contentArgs = parcel.createTypedArrayList(ContentArgsItem.CREATOR)
        images = parcel.createStringArrayList()
        extension = parcel.readString()?.let { JSON.parseObject(it) }
        isPriced = parcel.readByte() != 0.toByte()
        isPaid = parcel.readByte() != 0.toByte()
        jump_uri = parcel.readString()
        replyContent = parcel.readParcelable(ReplyContent::class.java.classLoader)
        operation = parcel.readString()
        contentType = parcel.readString()
        liveRoomId = parcel.readString()
        headerId = parcel.readLong()
        newMsgFlag = parcel.readLong()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(createdAt)
        parcel.writeParcelable(user, flags)
        parcel.writeString(content)
        parcel.writeTypedList(contentArgs)
        parcel.writeStringList(images)
        parcel.writeString(extension?.toJSONString())
        parcel.writeByte(if (isPriced) 1 else 0)
        parcel.writeByte(if (isPaid) 1 else 0)
        parcel.writeString(jump_uri)
        parcel.writeParcelable(replyContent, flags)
        parcel.writeString(operation)
        parcel.writeString(contentType)
        parcel.writeString(liveRoomId)
        parcel.writeLong(headerId)
        parcel.writeLong(newMsgFlag)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StreamerStreamEntity> {
            override fun createFromParcel(parcel: Parcel) = StreamerStreamEntity().apply { readFrom(parcel) }
            override fun newArray(size: Int): Array<StreamerStreamEntity?> = arrayOfNulls(size)
        }
    }
}
