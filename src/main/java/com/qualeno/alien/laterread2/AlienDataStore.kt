/*
 * Keeps the app's single later-read bar: a model built from a LaterReadParser and the view that
 * shows it over the top activity's content. refreshModel stores a new model and has
 * showInTopActivity display it on the UI thread. removeLaterReadView, reached through
 * laterRead.dismiss or onActionHandled, detaches the view. The laterRead object exposes the same
 * two fields under other names, so a write through either side is seen by both.
 */
package com.qualeno.alien.laterread2

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.pawegio.kandroid.runOnUiThread
import com.qualeno.alien.R
import com.qualeno.alien.laterread3.LaterReadParser
import com.qualeno.alien.model.LaterReadModel
import com.qualeno.alien.widget.LaterReadView
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.baseui.manager.ActivityStack
import com.qualeno.helper.utils.AppForegroundUtils
import com.qualeno.helper.utils.StatusBarUtils
import com.qualeno.helper.utils.anim.ViewAnimUtils
import com.qualeno.helper.utils.screen.DensityUtils
/**
 * 稍后阅读浮窗的数据与视图
 */

object AlienDataStore {

    var laterReadModel: LaterReadModel? = null

    var laterReadView: LaterReadView? = null

    /**
     * Nothing changes while the app is in the background. A null parser, or a parser that yields
     * no model, leaves the stored model as it was.
     */
    fun refreshModel(parser: LaterReadParser?) {
        if (!AppForegroundUtils.isAppInForeground()) return
        parser?.let {
            val model = it.createModel()
            model?.let {
                laterReadModel = model
                showInTopActivity()
            }
        }
    }

    /**
     * A push that arrived (the Mi push receiver): its bar, as refreshModel shows it.
     */
    fun save(parser: LaterReadParser?) = refreshModel(parser)

    /**
     * Runs on the UI thread because it adds a view, and it checks the foreground again there. A
     * view is created only while laterReadView is null. If one already exists, nothing is added or
     * rebound, even when the model has just changed.
     */
    private fun showInTopActivity() {
        runOnUiThread {
            if (AppForegroundUtils.isAppInForeground()) {
                val activity = ActivityStack.getInstance().topActivity ?: return@runOnUiThread
                laterReadModel ?: return@runOnUiThread
                laterReadView ?: let {
                    val contentView = activity.findViewById<FrameLayout>(android.R.id.content)
                    //排解父控件宽
                    val param = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                    param.leftMargin = DensityUtils.dp2px(10F)
                    param.rightMargin = DensityUtils.dp2px(10F)
                    // For a BaseActivity whose isImmersion is true, the bar starts one status bar
                    // height down. Otherwise it starts at the top of the content.
                    param.topMargin = if ((activity as? BaseActivity<*, *>)?.isImmersion == true) StatusBarUtils.getStatusBarHeight(activity) else 0
                    laterReadView = LayoutInflater.from(activity).inflate(R.layout.medusa_view_later_read_parent, null) as? LaterReadView
                    // The view stays hidden until it is bound and attached, then becomes visible
                    // just before the entry animation.
                    laterReadView?.visibility = View.GONE
                    laterReadView?.bindData(laterReadModel ?: throw KotlinNullPointerException())
                    contentView.addView(laterReadView, param)
                    Log.i("later", "add")
                    laterReadView?.visibility = View.VISIBLE
                    ViewAnimUtils.animateIn(laterReadView)
                }
            }
        }
    }

    /**
     * The bar as its views and actions reach it: the shown view and model, and dismiss, which
     * takes the bar off the screen.
     */
    object laterRead {
        /**
         * Reads and writes the outer laterReadView and laterReadModel directly, so no separate
         * copy is kept here.
         */
        var view: LaterReadView?
            get() = laterReadView
            set(value) {
                laterReadView = value
            }
        var model: LaterReadModel?
            get() = laterReadModel
            set(value) {
                laterReadModel = value
            }

        fun dismiss() {
            removeLaterReadView()
        }
    }

    /**
     * An action of the bar has run: the bar goes away.
     */
    fun onActionHandled() {
        laterRead.dismiss()
    }

    /**
     * Detaches the view from its parent but keeps the reference in laterReadView. As a result,
     * showInTopActivity adds no bar again until that field is set to null, for example through
     * laterRead.view.
     */
    fun removeLaterReadView() {
        if (laterReadView?.parent != null) {
            val contentView =laterReadView?.parent as? ViewGroup
            contentView?.removeView(laterReadView)
            Log.i("later", "remove")
        }
    }

}
