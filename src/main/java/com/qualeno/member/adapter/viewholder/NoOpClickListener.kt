/*
 * A shared listener that does nothing, used to replace an earlier listener.
 */
package com.qualeno.member.adapter.viewholder

import android.view.View

internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?){}
}
