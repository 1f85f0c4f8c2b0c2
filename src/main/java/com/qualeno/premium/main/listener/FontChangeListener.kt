package com.qualeno.premium.main.listener

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.qualeno.global.dialog.FontDialogFragment

class FontChangeListener(val activity: FragmentActivity): View.OnClickListener {

    override fun onClick(v: View?) {
        val fontDialog = FontDialogFragment()
        val fontDialogTag = FontDialogFragment::class.java.name
        if (activity.supportFragmentManager.findFragmentByTag(fontDialogTag) == null) {
            // Shows a new font dialog on the activity's fragment manager with its own tag.
            fontDialog.showNow(activity.supportFragmentManager, fontDialogTag)
        }
    }
}
