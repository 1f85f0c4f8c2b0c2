/*
 * A single shared listener that opens the membership page using the tapped view's context.
 */
package com.qualeno.member.adapter.viewholder

import android.view.View
import com.qualeno.helper.utils.UrlRouter

internal object MembershipClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        UrlRouter.open("wscn://qualeno.com/membership", v.context)
    }
}
