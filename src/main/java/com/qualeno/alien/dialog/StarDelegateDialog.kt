/*
 * Shows a rating prompt as a suspending step. awaitReady decides whether the prompt is due, shows
 * it on the current activity and does not return until the dialog is dismissed. setupContent wires
 * the two answers, and each one navigates away, sets the visit counter and dismisses, which lets
 * awaitReady resume. Views are cached by id and the cache is cleared in onDestroyView.
 */
package com.qualeno.alien.dialog

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import com.obvilin.dialoglib.annotation.DialogAttributes
import com.qualeno.alien.R
import com.qualeno.baseui.manager.ActivityStack
import com.qualeno.global.dialog2.SuspendDialogFragment
import com.qualeno.global.preferences.DetailVisitCounter
import com.qualeno.helper.utils.ActivityNavigator
import com.qualeno.helper.utils.UrlRouter
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 *
 * 评分引导弹窗
 */
@DialogAttributes(style = "R.style.DefaultDialog", cancelable = true, width = -1, margin = 70, layout = "R.layout.medusa_dialog_star_delegate")
class StarDelegateDialog : SuspendDialogFragment() {

    /**
     * Returns at once, without showing anything, in three cases: DetailVisitCounter says no rating
     * is due, this dialog was already dismissed or is already added, or there is no top activity
     * that is still alive. Otherwise the coroutine stays suspended from show until
     * EasyDismissListener receives onDismiss.
     */
    suspend override fun awaitReady() {
        DetailVisitCounter.shouldShowRating().let { shouldShow ->
            if (!shouldShow) return
        }

        if (isDismissed || this.isAdded) return

        ActivityStack.getInstance()?.run {
            topActivity?.takeIf { !it.isFinishing && !it.isDestroyed }
                    ?: return

            //挂起方法在 dismiss 时调用回调
            suspendCoroutine<Boolean> { c ->
                dismissListener = EasyDismissListener(c)
                show(ActivityStack.getInstance().currentActivity.supportFragmentManager, "starDelegate")
            }
        }
    }

    override fun setupContent() {

        (findViewCached(R.id.good) as? TextView)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ActivityNavigator.navigate(activity)
                // Both answers set the counter to the same value before dismissing.
                DetailVisitCounter.setStartCount(-500)
                dismiss()
            }
        })

        (findViewCached(R.id.bad) as? TextView)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                //跳转到反馈页
                UrlRouter.open("app://news.example/fadeback", activity)
                DetailVisitCounter.setStartCount(-500)
                dismiss()
            }
        })
    }

    private var viewCache: HashMap<Int, View?>? = null

    override fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        return viewCache?.get(id) ?: let {
            val v = view?.findViewById<View>(id)
            v ?: return@let null
            viewCache?.put(id, v)
            v
        }
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Resumes the suspended awaitReady with true. A Continuation may be resumed only once, so a
     * second onDismiss on the same listener would throw IllegalStateException.
     */
    internal class EasyDismissListener(private val c: Continuation<Boolean>) : DialogInterface.OnDismissListener {

        override fun onDismiss(dialog: DialogInterface) {
            c.resume(true)
        }
    }
}
