/*
 * Shows a centered dialog that creates a notebook or renames one, depending on mode, and keeps the
 * soft keyboard open while it is shown. Confirm reads the typed name, ignores empty input and
 * sends a create or rename request. The dialog notifies confirmListener and closes only when the
 * request succeeds. A rename needs the notebook id in the arguments under "notebook_id".
 */
package com.qualeno.news.note.dialog

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.obvilin.dialoglib.base.BaseDialogFragment
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.news.note.R
import com.qualeno.news.note.api.NoteRequests
import com.qualeno.news.note.model.NotebookEntity
import com.qualeno.rpc.RequestCallback
import kotlinx.android.synthetic.main.note_dialog_new_notebook.*

class NewNotebookDialog : BaseDialogFragment() {

    // Compared only with modeCreate, so any value other than 0 is treated as a rename.
    var mode: Int = 0
    var confirmListener: View.OnClickListener? = null

    companion object {
        private const val MODE_CREATE = 0;

        val modeCreate: Int
            get() = MODE_CREATE

        /**
         * The rename mode value is 1, and create is 0.
         */
        val modeRename: Int = 1
            get() = field

        // The notebook list asks for the modes under these names.
        val createMode: Int
            get() = modeCreate
        val renameMode: Int
            get() = modeRename
    }

    override fun setupContent() {
        val title = newTitle
        // The title follows the same test: the create string when mode is 0, otherwise the rename
        // string.
        title.text = if (mode == modeCreate) ResourceUtils.getResString(R.string.note_notebook_create) else ResourceUtils.getResString(R.string.note_notebook_rename)

        val cancel = newCancel
        cancel.setOnClickListener { dismiss() }

        val confirm = newConfirm
        confirm.setOnClickListener { saveNotebook() }
    }

    private fun saveNotebook() {
        val editText = newNotebookName
        val content = editText.text.toString()
        // An empty name sends no request and leaves the dialog open.
        if (TextUtils.isEmpty(content)) {
            return
        }
        val subscriber = object : RequestCallback<NotebookEntity> {
            override fun onSuccess(model: NotebookEntity, isNetCache: Boolean) {
                // The listener receives the confirm button as its view, and the dialog is
                // dismissed after the listener runs.
                confirmListener?.onClick(newConfirm)
                dismiss()
            }

            // A failed request does nothing, so the dialog stays open with the typed name.
            override fun onFailure(code: Int, msg: String?) {
            }
        }
        if (mode == modeCreate) {
            NoteRequests.createNotebook(content, subscriber)
        } else {
            val id = arguments?.getString("notebook_id")
            // A missing or empty id stops the rename without sending a request, which also makes
            // the id!! below non-null.
            if (TextUtils.isEmpty(id)) {
                return
            }
            NoteRequests.renameNotebook(id!!, content, subscriber)
        }
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    override fun getLayoutRes(): Int = R.layout.note_dialog_new_notebook

    override fun getStyleRes(): Int = R.style.DefaultDialog

    override fun getWidth(): Int = DensityUtils.screenWidth() - DensityUtils.dpToPx(100f)

    override fun getHeight(): Int = DensityUtils.dpToPx(210f)

    override fun getGravity(): Int = Gravity.CENTER
}
