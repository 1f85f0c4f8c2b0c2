/*
 * Singleton click listener with no state that starts login with the clicked view's context, so
 * many views can share it.
 */
package com.qualeno.theme.adapter.viewholder

import android.view.View
import com.qualeno.account.main.Manager.AccountManager

internal object LoginClickListener:View.OnClickListener{
    override fun onClick(view: View) {
        AccountManager.getInstance().startLogin(view.context,true,null)
    }

}
