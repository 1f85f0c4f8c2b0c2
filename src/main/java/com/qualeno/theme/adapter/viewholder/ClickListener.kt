/*
 * Opens a MiddleEntity's url through UrlRouter when the view is clicked, using the clicked view's
 * context.
 */
package com.qualeno.theme.adapter.viewholder

import android.view.View
import com.qualeno.global.model.MiddleEntity
import com.qualeno.helper.utils.UrlRouter
internal class ClickListener(private  val entity:MiddleEntity): View.OnClickListener {
    override fun onClick(view: View) {
        val url=entity.url
        UrlRouter.open(url,view.context)

    }

}
