/*
 * Small copy/reply popup for one stream entity, placed near a touch point passed in the arguments.
 * Setup shows or hides the reply button, moves the window, then attaches listeners; whether reply
 * is allowed also sets the width. Copy passes the entity's realContent to TextSpanUtils.copy.
 * Reply hands the entity to the host LiveTextActivity's reply model and reply view, then opens the
 * keyboard.
 */
package com.qualeno.liveroom.livetext.dialog

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil
import com.obvilin.dialoglib.base.BaseDialogFragment
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.baseui.widget.CustomEditText
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.text.TextSpanUtils
import com.qualeno.liveroom.R
import com.qualeno.liveroom.livetext.LiveTextConstants
import com.qualeno.liveroom.livetext.activity.LiveTextActivity
import com.qualeno.liveroom.livetext.model.StreamerStreamEntity
import com.qualeno.liveroom.livetext.widget.LiveTextPanelLayout
import com.qualeno.liveroom.livetext.widget.LiveTextReplyView

class CopyReplyDialog : BaseDialogFragment() {
    /**
     * Read once, on first access, from the "entity" argument; null if there are no arguments or no
     * such value.
     */
    private val entityLazy by lazy { arguments?.getParcelable<StreamerStreamEntity>("entity") }

    val entity: StreamerStreamEntity?
        get() = entityLazy

    override fun getGravity(): Int {
        return Gravity.LEFT or Gravity.TOP
    }

    override fun getLayoutRes(): Int {
        return R.layout.live_room_dialog_copy_reply
    }

    override fun getHeight(): Int {
        return DensityUtils.dp(40F)
    }

    override fun getWidth(): Int {
        // Whether reply is allowed sets the width: 100 dp with reply, 50 dp without.
        return if (canReply()) DensityUtils.dp(100F) else DensityUtils.dp(50F)
    }

    override fun getStyleRes(): Int {
        return R.style.TransparentDialog
    }


    override fun setupContent() {
        updateReplyVisibility()
        adjustPosition()
        bindListeners()
    }

    private fun bindListeners() {
        val copyView = view?.findViewById<TextView>(R.id.copy)
        copyView?.setOnClickListener {
            val entity = this.entity
            entity?.apply {
                TextSpanUtils.copy(realContent)
            }
            dismiss()
        }

        val replyView = view?.findViewById<TextView>(R.id.reply)
        replyView?.setOnClickListener(ReplyClickListener(this))
    }


    /**
     * With LEFT|TOP gravity, params x and y are offsets from the top-left corner. The popup
     * therefore sits its own height plus 30 dp above the touch point and is centred on it
     * horizontally. At 2 px per dp, positionY 500 gives 500 - 80 - 60 = 360, and positionX 300
     * with a 200 px width gives 200.
     */
    private fun adjustPosition(){
        //定位窗口
        val positionY = arguments?.getInt("positionY")
        val positionX = arguments?.getInt("positionX")
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window!!
            val params = window.attributes

            params.y = positionY!! - getHeight() - DensityUtils.dp(30F)
            params.x = positionX!! - getWidth() / 2
            window.attributes = params
        }
    }

    private fun updateReplyVisibility() {
        if (canReply()) {
            view?.findViewById<TextView>(R.id.reply)?.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.line)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<TextView>(R.id.reply)?.visibility = View.GONE
            view?.findViewById<View>(R.id.line)?.visibility = View.GONE
        }
    }

    /**
     * False with no entity or when contentType equals the live key; otherwise it depends only on
     * login state.
     */
    private fun canReply(): Boolean {
        entity?.apply {
            if (TextUtils.equals(this.contentType, LiveTextConstants.liveKey)) {
                return false
            } else {
                return AccountManager.sharedInstance().isLogin()
            }

        }
        return false
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    class ReplyClickListener(private val dialog:CopyReplyDialog):View.OnClickListener {
        override fun onClick(v: View) {
            val activity = dialog.activity
            // The reply model is reached only through LiveTextActivity; under any other host it
            // stays null and the reply view gets a null holder.
            val liveActivity = activity as? LiveTextActivity
            val replyViewModel = liveActivity?.replyViewModel
            replyViewModel?.fillStreamerHolder(dialog.entity)

            val replyView = activity?.findViewById<LiveTextReplyView>(R.id.reply_view)
            replyView?.saveModel()
            val panelRoot = activity?.findViewById<LiveTextPanelLayout>(R.id.panel_root)
            replyView?.apply {
                initByReplyViewModel(replyViewModel?.streamerHolder)
                val editText = findViewById<CustomEditText>(R.id.tv_content)
                // Posted on the panel root with a 100 ms delay, so it runs after this handler has
                // already dismissed the dialog.
                panelRoot?.postDelayed({
                    // show the keyboard for the edit text inside the panel layout
                    KPSwitchConflictUtil.showKeyboard(panelRoot, editText)
                    editText?.requestFocus()
                }, 100L)
                // The dialog is dismissed only when the reply view is found in the activity.
                dialog.dismiss()
            }
        }
    }

}
