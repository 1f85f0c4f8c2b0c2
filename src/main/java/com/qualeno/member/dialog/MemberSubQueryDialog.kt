/*
 * Shows a non-cancelable dialog that polls a subscription state and reports the outcome. It is
 * opened through the router entry, which builds a fresh instance from the route extras. While
 * open, each run() tick may send an EntrustPayApi request whose reply comes back to onResult. It
 * also listens on NetworkObserver and on LiveDataBus for MEMBER_SUBSCRIBED, and any update
 * received closes it. A success unhooks both listeners before the dialog posts MEMBER_SUBSCRIBED
 * on dismissal, so its own post never reaches its own update().
 */
package com.qualeno.member.dialog

import androidx.fragment.app.FragmentActivity
import com.pelviza.router.RouterCallback
import com.pelviza.router.RouterContext
import com.obvilin.dialoglib.base.BaseDialogFragment
import com.obvilin.observer.LiveDataBus
import com.obvilin.observer.UpdateListener
import com.qualeno.helper.utils.Logger
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.event.EventKeys
import com.qualeno.helper.utils.network.NetworkObserver
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.member.R
import com.qualeno.order.api.EntrustPayApi
import com.qualeno.order.model.ReusableContactEntity
import com.qualeno.rpc.RequestCallback
import kotlinx.android.synthetic.main.member_sub_query.*

class MemberSubQueryDialog : BaseDialogFragment(), RouterCallback, UpdateListener, RequestCallback<ReusableContactEntity>, Runnable {


    // Router entry: the route extras become the dialog's arguments, which later go into each
    // EntrustPayApi request; the cast throws ClassCastException when the route's context is not a
    // FragmentActivity.
    override fun run(context: RouterContext) {
        val d = MemberSubQueryDialog()
        d.arguments = context.extras
        d.show((context.context as FragmentActivity).supportFragmentManager, "")
    }


    // Counts run() calls; the poll condition reads it before it is incremented.
    private var tickCount = 0
    // With tickCount 0,1,2… requests go out on calls where tickCount is 6, 9, 12 and so on; calls
    // at 0 to 5 and at values not divisible by 3 send nothing.
    override fun run() {
        // Query the state every third tick once the first few ticks have passed
        if (tickCount - 5 > 0 && tickCount % 3 == 0) {
            // This dialog is the request callback, so results arrive in onResult and failures in
            // onError.
            EntrustPayApi(this, arguments).apply {
                setMode(0)
            }.request()
        }
        tickCount++
    }

    // A null entity, or one neither successful nor failed, changes nothing, so the dialog keeps
    // waiting for the next poll; fromCache is not used.
    override fun onResult(entity: ReusableContactEntity?, fromCache: Boolean) {
        if (entity?.isSuccess == true) {
            queryLater.text = ResourceUtils.getString(R.string.member_sub_success)
            queryQuestion.text = ""
            queryQuestion.setOnClickListener(null)
            // Unhooks both listeners before the dismiss listener posts MEMBER_SUBSCRIBED, so that
            // post cannot call this dialog's own update().
            NetworkObserver.getInstance().remove(this@MemberSubQueryDialog)
            LiveDataBus.getInstance().unregister(this@MemberSubQueryDialog)
            // Because isCancelable is false, this runs when a button calls dismiss(); other
            // listeners of MEMBER_SUBSCRIBED, including other open instances, then dismiss
            // themselves.
            setOnDismissListener {
                LiveDataBus.getInstance().postUpdate(EventKeys.MEMBER_SUBSCRIBED)
                dismiss()
            }
        } else if (entity?.isFailed == true) {
            queryLater.text = "操作已取消"
        }
    }

    override fun onError(code: Int, message: String) {
        Logger.e(message)
    }

    override fun getLayoutRes(): Int {
        return R.layout.member_sub_query
    }

    // isCancelable is false, so back presses and outside taps do not close the dialog; only the
    // two buttons or an update() event do.
    override fun setupContent() {
        NetworkObserver.getInstance().add(this)
        LiveDataBus.getInstance().register(this, EventKeys.MEMBER_SUBSCRIBED)
        queryLater.setOnClickListener { dismiss() }
        queryQuestion.setOnClickListener {
            UrlRouter.open("app://finance.example/member/service", context)
            dismiss()
        }
        isCancelable = false
    }

    // Every update, whatever its id, closes the dialog.
    override fun update(id: Int, vararg args: Any?) {
        dismiss()
    }

    // Removes the listeners again for the cases where no success arrived; after a success they
    // were already removed in onResult.
    override fun onDestroy() {
        super.onDestroy()
        NetworkObserver.getInstance().remove(this)
        LiveDataBus.getInstance().unregister(this)
    }
}
