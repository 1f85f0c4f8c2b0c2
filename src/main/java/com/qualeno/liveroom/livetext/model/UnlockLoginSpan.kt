/*
 * A click span that opens the account login flow from the tapped view's context, without changing
 * how the text is drawn.
 */
package com.qualeno.liveroom.livetext.model

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.qualeno.account.main.Manager.AccountManager

class UnlockLoginSpan:ClickableSpan(){
    override fun onClick(widget: View) {
        AccountManager.sharedInstance().showLogin(widget.context,true,null)
    }
    override fun updateDrawState(ds: TextPaint) {

    }
}
