/*
 * Describes an entry mapped from JSON and passed through a Parcel, with its identity reduced to
 * its id. The Parcel constructor reads eight values in the same order writeToParcel writes them,
 * and CREATOR lets Android rebuild instances and arrays from that stream.
 */
package com.qualeno.liveroom.livetext.model

import android.os.Parcel
import android.os.Parcelable

import com.alibaba.fastjson.annotation.JSONField
import com.qualeno.global.model.RuntimeAnnotation

@RuntimeAnnotation
data class StreamerHoverEntity(
    @JSONField(name = "image")
    val image: String = "",
    @JSONField(name = "resource_uri")
    val resourceUri: String = "",
    @JSONField(name = "name")
    val name: String = "",
    @JSONField(name = "streamer_id")
    val streamerId: Int = 0,
    @JSONField(name = "weight")
    val weight: Int = 0,
    @JSONField(name = "id")
    val id: Int = 0,
    @JSONField(name = "describe")
    val describe: String = "",
    @JSONField(name = "status")
    val status: String = ""
) : Parcelable {
    /**
     * Values are read back in writeToParcel order: image, resourceUri, name, streamerId, weight,
     * id, describe, status; changing one side alone shifts every later field.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readString(),
        source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(image)
        writeString(resourceUri)
        writeString(name)
        writeInt(streamerId)
        writeInt(weight)
        writeInt(id)
        writeString(describe)
        writeString(status)
    }

    /**
     * Two entities count as equal when their ids match, whatever their other fields; hashCode is
     * derived from the id alone, so equal entities hash alike in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        if (other is StreamerHoverEntity){
            return this.id == other.id
        }
        // Any object that is not a StreamerHoverEntity falls through to reference equality, so it
        // never equals this one.
        return super.equals(other)
    }

    /**
     * Two entities with different names but id 7 are equal, and both hash to 7.
     */
    override fun hashCode(): Int = id


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StreamerHoverEntity> = object : Parcelable.Creator<StreamerHoverEntity> {
            override fun createFromParcel(source: Parcel): StreamerHoverEntity = StreamerHoverEntity(source)
            override fun newArray(size: Int): Array<StreamerHoverEntity?> = arrayOfNulls(size)
        }
    }
}
