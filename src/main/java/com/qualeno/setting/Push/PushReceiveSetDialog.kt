/*
 * Offers three push levels in a dialog and a suspendable gate that shows it at most once.
 * setupContent marks the saved level but resets selectedLevel, so confirming without tapping a row
 * saves nothing. onClick sends row taps to selectLevel, cancel to dismiss, and the sure button to
 * saveAndDismiss. awaitReady records the prompt as shown and saves default settings, then suspends
 * its caller until the dialog is dismissed.
 */
package com.qualeno.setting.Push

import android.content.DialogInterface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.obvilin.dialoglib.annotation.DialogAttributes
import com.obvilin.observer.LiveDataBus
import com.qualeno.baseui.manager.ActivityStack
import com.qualeno.global.dialog2.BaseDialogFragment
import com.qualeno.global.preferences.DialogUtils
import com.qualeno.global.preferences.PushHelper
import com.qualeno.global.preferences.UserSettings
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.event.EventKeys
import com.qualeno.setting.R
import com.qualeno.setting.config.PushSettings
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@DialogAttributes(style = "R.style.DefaultDialog", height = -1, widthPercent = 70, layout = "R.layout.set_dialog_push_receive")
class PushReceiveSetDialog : BaseDialogFragment(), View.OnClickListener {

    /**
     * -1 means no row was tapped since setupContent; only 0 to 2 get saved.
     */
    private var selectedLevel = -1;


    override fun setupContent() {
        selectLevel(PushSettings.getLevel())
        selectedLevel = -1
        requireView().findViewById<LinearLayout>(R.id.level_1).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.level_2).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.level_3).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.cancelTv).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.sureTv).setOnClickListener(this)
        // Back presses and outside taps cannot close it, so dismissal goes through the two
        // buttons.
        setCancelable(false)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.level_1 -> selectLevel(0)
            R.id.level_2 -> selectLevel(1)
            R.id.level_3 -> selectLevel(2)
            R.id.cancelTv -> dismiss()
            R.id.sureTv -> saveAndDismiss()
        }
    }

    private fun saveAndDismiss() {
        if (selectedLevel != -1) {
            PushSettings.setLevel(selectedLevel)
            LiveDataBus.getInstance().postUpdate(EventKeys.PUSH_LEVEL, true)
        }
        // This check runs even when no level was chosen, so the system-settings confirm can follow
        // any sure tap.
        if (!PushHelper.areNotificationsEnabled(activity))
            DialogUtils.showConfirm(activity, ResourceUtils.getString(R.string.setting_push_system_open), SystemSettingClickListener)
        dismiss()
    }

    /**
     * The chosen row is shown by disabling it; e.g. pos 1 disables level_2 and enables the other
     * two.
     */
    private fun selectLevel(pos: Int) {
        selectedLevel = pos
        requireView().findViewById<LinearLayout>(R.id.level_1).isEnabled = pos != 0
        requireView().findViewById<LinearLayout>(R.id.level_2).isEnabled = pos != 1
        requireView().findViewById<LinearLayout>(R.id.level_3).isEnabled = pos != 2
    }


    override suspend fun awaitReady() {
//        如果当前Fragment正在展示，或者已经被关闭了就不要展示了
        if (isAdded || UserSettings.hasShownPushPrompt() || !ResourceUtils.getBoolean(R.bool.is_main_push_show) || isDismissed) return

        // The flag is set before the activity check, so a missing or finishing activity skips the
        // prompt for good.
        UserSettings.setPushPromptShown()
        UserSettings.saveDefaultPushSettings()
        val activity = ActivityStack.getInstance()?.currentActivity
        if (activity == null || activity.isFinishing || activity.isDestroyed) return
        // The caller resumes with true on any dismissal, whether from cancel or from sure.
        suspendCoroutine<Boolean> { continuation ->
            setOnDismissListener(DismissResumeListener(continuation))
            val rtActivity = ActivityStack.getInstance().currentActivity
            show(rtActivity.supportFragmentManager, "PushReceiveSetDialog")
        }
    }

    class DismissResumeListener(private val continuation: Continuation<Boolean>) : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface?) {
            continuation.resume(true)
        }
    }

    /**
     * Only the positive button opens app settings, for the activity currently on top of the stack.
     */
    object SystemSettingClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            if (which == DialogInterface.BUTTON_POSITIVE)
                PushHelper.openAppSettings(ActivityStack.getInstance().currentActivity)
        }
    }
}
