/*
 * Confirmation dialog for unlocking one live text entity, passed as the "entity" argument. Cancel
 * only dismisses. Unlock sends a PrivilegeReceiveRequest; on success the dialog closes and the
 * entity id is posted on LiveDataBus under EventKeys.LIVE_TEXT_UNLOCKED.
 */
package com.qualeno.liveroom.livetext.dialog

import android.os.Bundle
import com.obvilin.dialoglib.base.BaseDialogFragment
import com.obvilin.observer.LiveDataBus
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.global.api.PrivilegeReceiveRequest
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.event.EventKeys
import com.qualeno.helper.utils.ToastUtils
import com.qualeno.liveroom.R
import com.qualeno.liveroom.livetext.model.LiveTextEntity
import com.qualeno.rpc.RequestCallback

class UnlockLiveTextDialog : BaseDialogFragment() {
    val entity: LiveTextEntity?
        get() = entityLazy

    private val entityLazy by lazy { arguments?.getParcelable<LiveTextEntity>("entity") }
    override fun setupContent() {
        view?.findViewById<CustomTextView>(R.id.tv_content)?.text = ResourceUtils.getString(R.string.live_text_unlock_desc)
        bindListeners()
    }

    private fun bindListeners() {
        view?.findViewById<CustomTextView>(R.id.cancel)?.setOnClickListener {
            dismiss()
        }
        view?.findViewById<CustomTextView>(R.id.unlock)?.setOnClickListener {
            requestUnlock()
        }
    }

    private fun requestUnlock() {
        // resource_id is added only when an entity exists, so without one only the privilege type
        // is sent.
        val bundle = Bundle().apply {
            putString("privilege_type", "gold-streamer")
            if (entity != null) {
                putInt("resource_id", entity!!.id.toInt())
            }
        }

        val request = PrivilegeReceiveRequest(object : RequestCallback<String> {
            override fun onSuccess(result: String?, flag: Boolean) {
                // The response can arrive after the fragment has been removed, so dismiss is
                // skipped unless it is still added. The event is posted either way, with a null id
                // if there is no entity.
                if (this@UnlockLiveTextDialog.isAdded) {
                    dismiss()
                }
                LiveDataBus.getInstance().postUpdate(EventKeys.LIVE_TEXT_UNLOCKED, entity?.id)
            }

            override fun onError(code: Int, error: String?) {
                // On failure only a toast is shown, and the dialog stays open for another try.
                ToastUtils.show(ResourceUtils.getString(R.string.live_text_unlock_failed))
            }
        }, bundle)

        request.execute()
    }

    override fun getLayoutRes(): Int {
        return R.layout.live_room_dialog_unlock_live_text
    }

    override fun getStyleRes(): Int {
        return R.style.DefaultDialog
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
