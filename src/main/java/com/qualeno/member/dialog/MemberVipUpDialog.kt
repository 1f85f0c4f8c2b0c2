/*
 * Bottom-anchored, full-width dialog that renders a MemberVipUpEntity read from its arguments. The
 * title opens the entity's description link. The button forwards its click to a listener the
 * caller must set before the user taps.
 */
package com.qualeno.member.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.obvilin.dialoglib.base.BaseDialogFragment
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.member.R
import com.qualeno.member.model.MemberVipUpEntity
import kotlinx.android.synthetic.main.member_dialog_vip_up.*

class MemberVipUpDialog : BaseDialogFragment() {

    // Held only in memory; when it is unset, button taps do nothing.
    private var upClickListener: View.OnClickListener? = null

    fun setUpClickListener(listener: View.OnClickListener) {
        upClickListener = listener
    }

    override fun getLayoutRes(): Int {
        return R.layout.member_dialog_vip_up
    }


    override fun setupContent() {
        // The entity must be stored under the key "MemberLevelEntity"; if it is missing, the texts
        // become null and the title tap passes a null link to UrlRouter.open.
        val data = arguments?.getParcelable<MemberVipUpEntity>("MemberLevelEntity")
        upDesc.text = data?.discount_text
        upTitle.setOnClickListener {
            UrlRouter.open(data?.description_uri, context)
        }
        upBtn.text = data?.button_text
        upBtn.setOnClickListener { upClickListener?.onClick(it) }
    }


    override fun getStyleRes(): Int {
        return R.style.DefaultDialog
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }


    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
