/*
 * Opens a CommentShareCopyDialog that carries the entity under the "model" argument. A click does
 * nothing when the entity is null or the context is not a BaseActivity.
 */
package com.qualeno.interactive.listener

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.interactive.dialog.CommentShareCopyDialog

class CommentShareClickListener(val entity: Parcelable?, val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        entity?.let {
            val bundle = Bundle()
            bundle.putParcelable("model", entity)
            (context as? BaseActivity<*, *>)?.let {
                val fragment = CommentShareCopyDialog()
                fragment.arguments = bundle
                fragment.show(it.supportFragmentManager, "commentShareCopy")
            }
        }
    }
}
