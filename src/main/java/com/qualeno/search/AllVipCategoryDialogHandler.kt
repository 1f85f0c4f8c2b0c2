/*
 * Shows the full-screen VIP category view on a route call. The view is kept as a tag on the
 * activity's content frame, so the first call creates it and later calls only replay its
 * animation. A context that is not an AppCompatActivity is ignored.
 */
package com.qualeno.search

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.pelviza.router.RouterCallback
import com.pelviza.router.RouterContext
import com.qualeno.search.widget.AllVipCategoryView

class AllVipCategoryDialogHandler : RouterCallback {
    override fun run(routerContext: RouterContext) {
        val activity = routerContext.context as? AppCompatActivity ?: return
        val content = activity.findViewById<FrameLayout>(android.R.id.content)
        // The tag is the per-activity cache; it is set only after the view has been added.
        val tag = content.getTag(R.id.tag_vip_category)
        if (tag == null) {
            addVipCategoryView(content)
        } else {
            (tag as? AllVipCategoryView)?.startAnim()
        }
    }

    private fun addVipCategoryView(content: FrameLayout) {
        val allVipCategoryView = AllVipCategoryView(content.context)
        // It starts hidden, and startAnim is relied on to reveal it.
        allVipCategoryView.visibility = View.GONE
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        content.addView(allVipCategoryView, layoutParams)
        content.setTag(R.id.tag_vip_category, allVipCategoryView)
        allVipCategoryView.startAnim()
    }
}
