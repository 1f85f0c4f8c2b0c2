/*
 * Holds two LiveData channels for a live text screen, one for the entity and one for spanned text.
 * Each channel is created lazily on first read. A caller may replace either channel with its own
 * instance, after which values posted through this view model go only to the new one.
 */
package com.qualeno.liveroom.livetext.viewmodel

import android.text.SpannableStringBuilder

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.qualeno.liveroom.livetext.model.LiveTextEntity

class LiveTextViewModel: ViewModel(){
    var liveTextData: MutableLiveData<LiveTextEntity>? = null
        /**
         * Reading never yields null: a missing instance is created and stored on first access, so
         * later reads return the same object.
         */
        @JvmName("liveTextData") get() = field ?: MutableLiveData<LiveTextEntity>().also { field = it }
        private set

    fun setLiveTextData(data: MutableLiveData<LiveTextEntity>){
        this.liveTextData = data
    }

    fun getLiveTextData(): MutableLiveData<LiveTextEntity> {
        if (liveTextData == null) {
            liveTextData = MutableLiveData()
        }
        return liveTextData!!
    }

    var spannedTextData: MutableLiveData<SpannableStringBuilder>? = null
        @JvmName("spannedTextData") get() = field ?: MutableLiveData<SpannableStringBuilder>().also { field = it }
        private set

    fun setSpannedTextData(data: MutableLiveData<SpannableStringBuilder>){
        this.spannedTextData = data
    }

    fun getSpannedTextData(): MutableLiveData<SpannableStringBuilder> {
        if (spannedTextData == null) {
            spannedTextData = MutableLiveData()
        }
        return spannedTextData!!
    }
}
