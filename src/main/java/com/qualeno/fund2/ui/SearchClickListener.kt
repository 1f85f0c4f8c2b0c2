/*
 * Single shared click listener that opens the search route through UrlRouter using the clicked
 * view's context.
 */
package com.qualeno.fund2.ui

import android.view.View
import com.qualeno.helper.utils.UrlRouter

object SearchClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        UrlRouter.open("app://router.example/quote/search/action", view.context)
    }
}
