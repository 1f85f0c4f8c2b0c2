package com.qualeno.premium.main.listener

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.qualeno.global.dialog.FontDialogFragment

class FontChangeListener(val activity: FragmentActivity): View.OnClickListener {

    override fun onClick(v: View?) {
        val fontDialog = FontDialogFragment()
        if (!fontDialog.isAdded) {
            // Shows a new font dialog on the activity's fragment manager with an empty tag.
            fontDialog.show(activity.supportFragmentManager,"")
        }
    }
}
