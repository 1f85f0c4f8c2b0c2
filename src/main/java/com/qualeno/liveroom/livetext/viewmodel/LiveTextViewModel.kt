package com.qualeno.liveroom.livetext.viewmodel

import android.text.SpannableStringBuilder

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.qualeno.liveroom.livetext.model.LiveTextEntity

/**
 * Holds a live text entry and its rendered spannable text; each holder is created lazily on first
 * get, or replaced through its setter.
 */
class LiveTextViewModel: ViewModel(){
    /**
     * Never null when read: the first read without a prior set creates the holder, and later
     * reads reuse it.
     */
    var liveTextData: MutableLiveData<LiveTextEntity>? = null
        get() {
            if (field == null) {
                field = MutableLiveData()
            }
            return field
        }

    var spannedTextData: MutableLiveData<SpannableStringBuilder>? = null
        get() {
            if (field == null) {
                field = MutableLiveData()
            }
            return field
        }
}
