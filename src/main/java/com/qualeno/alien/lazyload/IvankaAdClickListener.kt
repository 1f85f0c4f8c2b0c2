/*
 * Forwards any view click to the ad entity's own click handling and ignores the clicked view.
 */
package com.qualeno.alien.lazyload

import android.view.View
import com.qualeno.advertisement.model.ad.IvankaAdEntity

internal class IvankaAdClickListener(private val entity: IvankaAdEntity) : View.OnClickListener {
    override fun onClick(v: View?) {
        entity.onClick()
    }
}
