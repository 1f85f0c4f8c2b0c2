/*
 * Shows a privacy consent dialog and suspends the caller until the user dismisses it. awaitReady
 * shows the fragment only while the "userPrivacy" preference is still true and the current
 * activity is alive, then resumes the coroutine from a dismiss listener. setupContent builds the
 * body text with one tappable link that opens privacyUrl, and a background thread reassigns that
 * field from the asset reader. Agreeing writes false to the preference and dismisses. Declining
 * only shows a toast and back presses are consumed, so the agree button is the only exit.
 */
package com.qualeno.alien.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.obvilin.dialoglib.annotation.DialogAttributes
import com.qualeno.alien.R
import com.qualeno.baseui.manager.ActivityStack
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.baseui.widget.expand.ExpandMovementMethod
import com.qualeno.global.dialog2.BaseDialogFragment
import com.qualeno.helper.utils.FileIoUtils as AssetReader
import com.qualeno.helper.utils.PreferenceUtils
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.UtilsContextManager
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.ToastUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@DialogAttributes(style = "R.style.DefaultDialog", cancelable = false, width = -1, priority = 70, layout = "R.layout.medusa_dialog_user_privacy")
class UserPrivacyDialog : BaseDialogFragment() {
    /**
     * The link opens whatever this field holds at tap time; setupContent reassigns it from a
     * background thread.
     */
    private var privacyUrl: String = "file:///android_asset/medusa_user_privacy.html"
    private var cancelable: Boolean = true

    /**
     * Only stores the flag that isPriority reports back; nothing else in this class reads it.
     */
    override fun setPriority(value: Boolean) {
        cancelable = value

    }

    override fun isPriority(): Boolean {
        return cancelable
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The key listener sits on the Dialog itself, so back presses are intercepted before the
        // dialog can cancel.
        dialog.setOnKeyListener(BackKeyListener)
        return dialog
    }

    override fun setupContent() {
        Thread(Runnable {
            privacyUrl = AssetReader.readAsset("medusa_user_privacy.html")
        }).start()
        bindAgreeButtons()
        view?.findViewById<CustomTextView>(R.id.content)?.movementMethod = ExpandMovementMethod()
        val builder = SpannableStringBuilder()
        builder.append(ResourceUtils.getString(R.string.alien_user_privacy_content))
            .append(ResourceUtils.getString(R.string.alien_user_privacy_hint))
        // start and end bracket only the click_desc text, so the trailing full stop stays plain;
        // if content plus hint is 120 chars and click_desc is 6, the span covers 120 until 126.
        val start = builder.length
        builder.append(ResourceUtils.getString(R.string.alien_user_privacy_click_desc))
        val end = builder.length
        builder.append("。")
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                UrlRouter.open(privacyUrl, this@UserPrivacyDialog.view!!.context)
            }

            override fun updateDrawState(ds: TextPaint) {
                // super is not called, so only the color is applied and the framework's default
                // underline is not.
                ds.color = ContextCompat.getColor(UtilsContextManager.getInstance().context, com.qualeno.helper.R.color.text_link)
            }
        }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        requireView().findViewById<CustomTextView>(R.id.content).text = builder
    }

    private fun bindAgreeButtons() {
        view?.findViewById<CustomTextView>(R.id.user_agree)?.setOnClickListener {
            // Writing false makes the preference check in awaitReady fail, so later calls return
            // without showing the dialog.
            PreferenceUtils.put("userPrivacy", false)
            this.dismiss()
        }
        view?.findViewById<CustomTextView>(R.id.not_agree)?.setOnClickListener(NotAgreeClickListener)
    }

    override suspend fun awaitReady() {
        // Comparing isFinishing and isDestroyed against false also skips the dialog when the stack
        // or current activity is null; in every skip case the function returns without suspending.
        if (!isDismissed && PreferenceUtils.get("userPrivacy", true) && !isAdded && ActivityStack.getInstance()?.currentActivity?.isFinishing == false && ActivityStack.getInstance()?.currentActivity?.isDestroyed == false) {
            suspendCoroutine<Boolean> { continuation ->
                show(ActivityStack.getInstance().currentActivity.supportFragmentManager, "userPrivacy")
                // The Boolean passed to resume is discarded; the caller just continues once the
                // dialog is dismissed.
                setOnDismissListener(PrivacyDismissListener(continuation))
            }
        }
    }

    private class PrivacyDismissListener(private val continuation: Continuation<Boolean>) : DialogInterface.OnDismissListener {

        override fun onDismiss(dialog: DialogInterface?) {
            continuation.resume(true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Consumes the back key so the dialog cannot be closed without a choice.
    private object BackKeyListener : DialogInterface.OnKeyListener {

        override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
            return KeyEvent.KEYCODE_BACK == keyCode
        }
    }

    /**
     * Leaves the dialog open and the preference unchanged, so it keeps showing until the user
     * agrees.
     */
    private object NotAgreeClickListener : View.OnClickListener {

        override fun onClick(v: View) {
            ToastUtils.show(ResourceUtils.getString(R.string.alien_user_privacy_not_agree_hint))
        }
    }
}
