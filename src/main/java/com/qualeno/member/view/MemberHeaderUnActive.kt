/*
 * Header for the inactive member state: every constructor inflates the same layout into itself,
 * and setUnActiveNum fills the count text and wires its click listener.
 */
package com.qualeno.member.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.member.R
import kotlinx.android.synthetic.main.member_tab_fragment_header_unactive.view.*

class MemberHeaderUnActive : RelativeLayout {
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.member_tab_fragment_header_unactive, this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.member_tab_fragment_header_unactive, this)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.member_tab_fragment_header_unactive, this)
    }

    fun setUnActiveNum(num: Int, listener: View.OnClickListener) {
        // The count is passed already converted to a string, so the resource's placeholder must
        // accept a string argument. The listener is attached to the count text only, not the whole
        // header.
        unActiveNum.text = java.lang.String.format(ResourceUtils.getString(R.string.member_tab_header_free), num.toString())
        unActiveNum.setOnClickListener(listener)
    }
}
