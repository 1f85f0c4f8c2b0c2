/*
 * Implements a bottom-anchored dialog that can't be dismissed by tapping outside, for writing the
 * note of one article and choosing the notebooks it is filed in. On setup it fetches the stored
 * note and the notebook list in parallel; if either request fails, the dialog closes. The shared
 * `notebooks` list drives the notebook title, the avatar or count badge, and whether saving is
 * enabled; the picker replaces it wholesale. Saving copies the text and notebook ids into `note`
 * and hands it to NoteSavePresenter, whose onNoteSaved callback broadcasts NOTE_CHANGED and closes
 * the dialog on state 1. The factories fill the arguments that setupContent and saveNote read with
 * `!!`.
 */
package com.qualeno.news.note.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.obvilin.dialoglib.base.BaseDialogFragment
import com.obvilin.observer.LiveDataBus
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.global.preferences.DialogUtils
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.event.EventKeys
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.ToastUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.news.note.R
import com.qualeno.news.note.api.NoteRequests
import com.qualeno.news.note.model.NoteEntity
import com.qualeno.news.note.model.NoteTopicListEntity
import com.qualeno.news.note.model.NotebookEntity
import com.qualeno.news.note.presenter.NoteSavePresenter
import com.qualeno.news.note.view.NoteSaveView
import com.qualeno.rpc.RequestCallback
import kotlinx.android.synthetic.main.paid_dialog_note_edit.*

class NoteEditDialog : BaseDialogFragment(), NoteSaveView {

    // Holds the fetched note, replaced on each successful fetchNote; saveNote creates a fresh
    // NoteEntity if none arrived.
    var note: NoteEntity? = null
    // Currently selected notebooks; element 0 supplies the displayed title, and every id is sent
    // on save.
    var notebooks = ArrayList<NotebookEntity>()

    override fun getLayoutRes(): Int {
        return R.layout.paid_dialog_note_edit
    }

    override fun getStyleRes(): Int {
        return R.style.DefaultDialog
    }

    override fun getHeight(): Int {
        return super.getHeight()
    }

    // Passes all dialog arguments plus the current selection under "list" to the picker. The click
    // listener expects the view's tag to hold the new selection list and replaces `notebooks` with
    // it.
    fun showNotebookPicker() {
        val picker = SelectNotebookDialog()
        val bundle = Bundle()
        bundle.putAll(arguments)
        bundle.putParcelableArrayList("list", notebooks)
        picker.arguments = bundle
        picker.setClickListener(View.OnClickListener {
            notebooks = it.tag as ArrayList<NotebookEntity>
            bindNotebooks()
        })
        picker.show(childFragmentManager, "")
    }

    // Saving needs at least one notebook and non-empty text
    private fun bindSaveButton() {
        // Starts enabled and lets each failing condition switch it off; the colour is then picked
        // from the final state.
        editSave.isEnabled = true
        if (notebooks.size == 0) {
            editSave.isEnabled = false
        }
        if (TextUtils.isEmpty(noteText.text.toString())) {
            editSave.isEnabled = false
        }
        editSave.setTextColor(
            ContextCompat.getColor(context!!,
                if (editSave.isEnabled) R.color.day_mode_text_color_1482f0 else R.color.day_mode_text_color_999999
            )
        )
    }

    private fun bindNotebooks() {
        // An empty list returns before bindSaveButton, so neither the labels nor the save button
        // change here.
        if (notebooks.size < 1)
            return
        notebookTitle.text = notebooks[0].title
        if (notebooks.size == 1) {
            val avatarRes = notebooks[0].notebookAvatar
            // An avatar value of 0 means the image comes from topic_image_uri, resized for the
            // avatar view; any other value is loaded as a resource.
            if (avatarRes == 0) {
                val url = ImageUrlUtils.getResizedUrl(notebooks[0].topic_image_uri, notebookAvatar!!)
                ImageLoader.loadImage(url, notebookAvatar, 0, 0)
            } else
                ImageLoader.loadResource(avatarRes, notebookAvatar, 0)
            notebookAvatar.visibility = View.VISIBLE
            notebookNum.visibility = View.GONE
        } else {
            notebookAvatar.visibility = View.GONE
            notebookNum.visibility = View.VISIBLE
            notebookNum.text = notebooks.size.toString()
        }
        bindSaveButton()
    }


    override fun setupContent() {
        // Shows any locally known selection right away, before the topic request replaces it.
        loadNoteContent()
        bindNotebooks()
        // The cast requires "notebook_types" to be present as a String; both factories set it.
        val notebookTypes = arguments!!["notebook_types"] as String
        NoteRequests.fetchTopicNotes(
            notebookTypes,
            arguments!!.getString("article_id"),
            arguments!!.getString("topic_id"),
            arguments!!.getString("topic_title"),
            object : RequestCallback<NoteTopicListEntity> {
                override fun onSuccess(model: NoteTopicListEntity, cached: Boolean) {
                    // Callbacks can arrive after the fragment is detached; touching views then
                    // would fail, so late results are dropped.
                    if (!isAdded || view == null) return
                    // The selection is rebuilt only from items flagged `including`; an empty or
                    // null item list leaves it empty.
                    notebooks.clear()
                    if (model.items != null && model.items.isNotEmpty()) {
                        model.items.forEach {
                            if (it.including)
                                notebooks.add(it)
                        }
                        // Fall back to the first notebook when none is selected
                        if (notebooks.isEmpty()) {
                            // Setting the flag on the item itself keeps the entity consistent with
                            // it being selected.
                            model.items[0].including = true
                            notebooks.add(model.items[0])
                        }
                    }
                    bindNotebooks()
                }

                override fun onFailure(code: Int, message: String?) {
                    if (!isAdded || view == null) return
                    // Without a notebook list the dialog can't save meaningfully, so it closes.
                    dismiss()
                }
            })
        noteText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Re-evaluates the save button on every edit, so clearing the text disables it.
                bindSaveButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    override fun bindViews(view: View) {
        super.bindViews(view)
        // Outside taps and back presses won't close the dialog; only the cancel confirmation, a
        // failed load, or a successful save does.
        isCancelable = false
        view.findViewById<CustomTextView>(R.id.editSave).setOnClickListener {
            saveNote()
        }
        view.findViewById<CustomTextView>(R.id.editCancel).setOnClickListener {
            // Asks before discarding and dismisses only on the positive button.
            DialogUtils.showConfirmDialog(
                context,
                getString(R.string.premium_diary_unsaved_give_up),
                DialogInterface.OnClickListener { _, which ->
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        dismiss()
                    }
                })
        }
        view.findViewById<LinearLayout>(R.id.notebookLayout).setOnClickListener {
            showNotebookPicker()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window!!.setSoftInputMode(5)
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    fun close() {
        dismiss()
    }

    fun saveNote() {
        // Checked again here even though the button is disabled for empty text, because this
        // method is public.
        val content = noteText!!.text.toString()
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(ResourceUtils.getString(R.string.premium_input_note_content))
            return
        }
        if (note == null) {
            note = NoteEntity()
        }
        note?.content = content
        // The article id is taken from the arguments each time, overwriting whatever the fetched
        // note held.
        note?.article_id = arguments!!.getString("article_id")
        // Notebook ids joined with a trailing comma
        var ids = ""
        notebooks.forEach {
            // For notebooks with ids 3 and 7 this yields "3,7,"; an empty selection yields an
            // empty string.
            ids += it.id.toString() + ","
        }
        note?.notebook_Ids = ids
        NoteSavePresenter().saveNote(note!!, this)
    }

    override fun onNoteSaved(entity: NoteEntity?, state: Int) {
        // Posted for every result state, so listeners are notified even when the dialog stays
        // open.
        LiveDataBus.getInstance().postUpdate(EventKeys.NOTE_CHANGED, entity)
        if (state == 1) {
            // Only state 1 clears the editor, shows the success toast, and closes.
            noteText!!.setText("")
            ToastUtils.show(ResourceUtils.getString(R.string.premium_save_success))
            dismiss()
        }
    }

    private fun loadNoteContent() {
        // Text passed in through newInstance is appended after the stored note rather than
        // replacing it.
        val appendContent = if (arguments != null) arguments!!.getString("note_content", "") else ""
        NoteRequests.fetchNote(arguments!!.getString("article_id"), object : RequestCallback<NoteEntity> {
            override fun onSuccess(model: NoteEntity, cached: Boolean) {
                if (!isAdded || view == null) return
                note = model
                var text = ""
                if (!TextUtils.isEmpty(model.content)) {
                    text += model.content
                }
                if (!TextUtils.isEmpty(appendContent)) {
                    // The newline is only added between two non-empty parts; for example, stored
                    // "abc" and passed "def" give "abc\ndef", while an empty stored note gives
                    // just "def".
                    if (!TextUtils.isEmpty(text)) {
                        text += "\n"
                    }
                    text += appendContent
                }
                noteText.isEnabled = true
                noteText.setText(text)
                // Keeps the entity's content equal to what the editor shows, including the
                // appended text.
                note?.content = text
                if (!TextUtils.isEmpty(text)) {
                    // Places the cursor at the end so typing continues after the existing text.
                    noteText.setSelection(text.length)
                }
            }

            override fun onFailure(code: Int, message: String?) {
                if (!isAdded || view == null) return
                dismiss()
            }
        })
    }

    companion object factory {
        fun newInstance(articleId: String?, content: String, vip: Boolean): NoteEditDialog {
            val fragment = NoteEditDialog()
            val bundle = Bundle()
            bundle.putString("article_id", articleId)
            if (!TextUtils.isEmpty(content)) bundle.putString("note_content", content)
            // A VIP caller gets "vip,wscn,normal"; otherwise the types are "wscn,normal".
            val wscn = if (vip) "vip,wscn" else "wscn"
            bundle.putString("notebook_types", wscn + ",normal")
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Topic notes always use "wscn,normal" and pass no note_content, so nothing is appended to
         * the stored text.
         */
        fun newTopicInstance(articleId: String, topicId: String, topicTitle: String): NoteEditDialog {
            val fragment = NoteEditDialog()
            val bundle = Bundle()
            bundle.putString("article_id", articleId)
            bundle.putString("topic_id", topicId)
            bundle.putString("topic_title", topicTitle)
            bundle.putString("notebook_types", String.format("%s,%s", "wscn", "normal"))
            fragment.arguments = bundle
            return fragment
        }
    }
}
