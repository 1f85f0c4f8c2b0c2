/*
 * Shows a filter panel of selectable tags in a chip grid that slides in and out over the content.
 * bindView makes a trigger view toggle the panel, bindFilterListEntity feeds the tags and wires
 * reset and confirm, and the confirm button calls the refresh listener before sliding the panel
 * up. Visibility changes of the panel are forwarded to a VisibilityListener, reporting it as
 * visible whenever a filter is still active.
 */
package com.qualeno.it.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.pawegio.kandroid.__AnimationListener
import com.pawegio.kandroid.visible
import com.qualeno.helper.utils.anim.ViewAnimUtils
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.it.R
import com.qualeno.it.adapter.SearchTagAdapter
import com.qualeno.it.model.SearchFilterListEntity
import kotlinx.android.synthetic.main.it_view_search_filter.view.*

class SearchFilterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    // Kept so onVisibilityChanged can check whether any filter is selected.
    private var listEntity: SearchFilterListEntity? = null
    private var onRefreshListener: View.OnClickListener? = null
    // inflate with this as root attaches the layout and returns this view, so the check in
    // onVisibilityChanged matches changes to the panel itself.
    private var view: View? = null
    private var visibleChangeListener: VisibilityListener? = null
    private var adapter: SearchTagAdapter = SearchTagAdapter()

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        view = LayoutInflater.from(context).inflate(R.layout.it_view_search_filter, this)
        tagLayout.adapter = adapter

        // Tags flow left to right, at most four per row, and the list does not scroll on its own.
        val manager =ChipsLayoutManager.newBuilder(context)

                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .setMaxViewsInRow(4)
                .setRowStrategy(ChipsLayoutManager.STRATEGY_DEFAULT)
                .withLastRow(false)
                .setScrollingEnabled(false)
                .build()

        tagLayout.layoutManager=manager
        setBackgroundResource(R.color.transparent)

    }

    fun setOnRefreshListener(listener: View.OnClickListener?) {
        onRefreshListener = listener
    }

    fun setVisibleChangeListener(listener: VisibilityListener?) {
        visibleChangeListener = listener
    }

    fun bindFilterListEntity(listEntity: SearchFilterListEntity) {
        this.listEntity = listEntity
        adapter.setData(listEntity.items)
        resetTv.setOnClickListener {
            // Clears the selection in the entity, then redraws the adapter so the chips lose their
            // selected look.
            listEntity.clearSelect()
            adapter.notifyDataSetChanged()
        }
        okTv.setOnClickListener {
            onRefreshListener?.onClick(it)
            dismissAnimBottomToUp()
        }
    }

    fun bindView(view: View) {
        view.setOnClickListener {
            EventTracker.trackClick(it)
            // visible maps to View.VISIBLE; a click shows the panel with the show animation if
            // hidden, otherwise slides it up.
            if (!visible) {
                visible = true
                ViewAnimUtils.showAnim(parentLayout)
            } else {
                dismissAnimBottomToUp()
            }

        }
    }



    fun dismissAnimBottomToUp() {
        if (visible) {
            // Moves the panel from its place to one full own height upward (-1 relative to self),
            // taking 300 ms.
            val trnAnimSet = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, -1f)
            trnAnimSet.duration = 300
            // hide the view once the panel has slid out
            trnAnimSet.setAnimationListener(__AnimationListener().apply { onAnimationEnd { visible = false } })
            parentLayout.startAnimation(trnAnimSet)
        }
    }



    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (changedView == view) {
            var status = visibility
            // A hidden panel is still reported as VISIBLE when the filter string is non-empty,
            // e.g. after choosing a tag and pressing OK the listener still receives VISIBLE.
            if (status!= View.VISIBLE&&!TextUtils.isEmpty(listEntity?.getFilterString()))
                status=View.VISIBLE
            visibleChangeListener?.onVisibilityChanged(status)
        }
    }
}
