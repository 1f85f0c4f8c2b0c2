/*
 * Returns a new AlphaDrawable on each call, so it can serve as a lazy initializer.
 */
package com.qualeno.premium.sub

import com.qualeno.global.widget.AlphaDrawable

object SharedWidgetProvider:()->AlphaDrawable {
    override fun invoke(): AlphaDrawable {
        return AlphaDrawable.newInstance()
    }

}
