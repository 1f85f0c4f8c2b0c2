/*
 * On click, opens a video download dialog for a news entity, passing the entity as a parcelable
 * argument under "entity" and showing it on the current activity's fragment manager.
 */
package com.qualeno.global.util

import android.os.Bundle
import android.view.View
import com.qualeno.baseui.manager.ActivityStack
import com.qualeno.global.dialog.VideoDownloadDialog
import com.qualeno.global.model.news.NewsDetailEntity

class EntityDialogClickListener(val entity: NewsDetailEntity?) : View.OnClickListener {

    override fun onClick(v: View?) {
        // A null entity makes the click do nothing.
        if (entity == null) {
            return
        }
        try {
            val dialog = VideoDownloadDialog()
            val bundle = Bundle()
            bundle.putParcelable("entity", entity)
            dialog.arguments = bundle
            dialog.show(ActivityStack.getInstance().currentActivity.supportFragmentManager, "")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
