/*
 * A single, stateless click listener that opens the gold membership purchase page in the clicked
 * view's context.
 */
package com.qualeno.news.qa.widget

import android.view.View
import com.qualeno.helper.utils.UrlRouter

object GoldBuyClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            UrlRouter.openUrl("https://news.example/member/buy/gold", view.context)
        }
    }
