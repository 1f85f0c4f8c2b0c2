/*
 * Parcelable holder for a tab's label and its normal, pressed and night icon values, with an
 * optional nested entity of the same type.
 */
package com.qualeno.alien.model

import android.os.Parcel
import android.os.Parcelable

class MainTabEntity : Parcelable {

    var label: String? = null
    var night_Normal: String? = null
    var night_Pressed: String? = null
    var normal: String? = null
    var pressed: String? = null
    var activity: MainTabEntity? = null

    companion object {
        /**
         * JvmField exposes CREATOR as a public static field, which Android's Parcelable lookup
         * requires.
         */
        @JvmField
        val CREATOR = MainTabEntityCreator()
    }

    constructor()

    /**
     * Reads fields in the same order writeToParcel writes them, and a null parcel leaves every
     * field null.
     */
    constructor(parcel: Parcel?) {
        label = parcel?.readString()
        night_Normal = parcel?.readString()
        night_Pressed = parcel?.readString()
        normal = parcel?.readString()
        pressed = parcel?.readString()
        // The nested entity is read with this class's loader and may itself contain a further
        // nested entity.
        activity = parcel?.readParcelable(MainTabEntity::class.java.classLoader)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(night_Normal)
        parcel.writeString(night_Pressed)
        parcel.writeString(normal)
        parcel.writeString(pressed)
        parcel.writeParcelable(activity, flags)
    }

    class MainTabEntityCreator : android.os.Parcelable.Creator<MainTabEntity> {
        /**
         * The parcel is asserted non-null, so a null parcel throws here instead of producing empty
         * fields.
         */
        override fun createFromParcel(parcel: Parcel?): MainTabEntity = parseParcel(parcel!!)

        override fun newArray(size: Int): Array<MainTabEntity?> = createArray(size)

        open fun createArray(size: Int): Array<MainTabEntity?> {
            return arrayOfNulls(size)
        }

        open fun parseParcel(parcel: Parcel): MainTabEntity {
            return MainTabEntity(parcel)
        }
    }
}
