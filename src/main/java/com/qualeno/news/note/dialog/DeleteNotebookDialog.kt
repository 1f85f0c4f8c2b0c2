/*
 * Shows a full-width, bottom-anchored confirmation for deleting a notebook, with noteCount placed
 * into the message text. Set noteCount and deleteListener before the content is built. Confirm
 * dismisses the dialog and then passes the clicked view to deleteListener; cancel only dismisses.
 */
package com.qualeno.news.note.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.obvilin.dialoglib.base.BaseDialogFragment
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.news.note.R
import kotlinx.android.synthetic.main.note_dialog_delete_notebook.*

class DeleteNotebookDialog : BaseDialogFragment() {

    var deleteListener: View.OnClickListener? = null
    // Read only in setupContent, so changes made after the content is built are not shown.
    var noteCount: Int = 0

    override fun setupContent() {
        val content = deleteContent
        val deleteTip = ResourceUtils.getResString(R.string.note_notebook_delete_all)
        // The count is passed as a string, so the resource's placeholder takes text; for example,
        // 3 is inserted as "3".
        content.text = String.format(deleteTip, noteCount.toString())

        val cancel = deleteCancel
        cancel.setOnClickListener { dismiss() }

        val confirm = deleteConfirm
        confirm.setOnClickListener {
            dismiss()
            deleteListener?.onClick(it)
        }
    }

    override fun getLayoutRes(): Int = R.layout.note_dialog_delete_notebook

    override fun getStyleRes(): Int = R.style.DefaultDialog

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

}
