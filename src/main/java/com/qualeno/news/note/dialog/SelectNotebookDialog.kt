/*
 * Opens as a full-width dialog at the bottom of the screen. It loads the user's notebooks through
 * NoteRequests and ticks those whose id appears in the "list" argument. Each tick lives in the
 * notebook's own including flag, in a list shared with the adapter. A tap flips the flag, subject
 * to the single-tick rule. Done puts a new list of the ticked notebooks on the tapped view's tag,
 * calls the listener and dismisses.
 */
package com.qualeno.news.note.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvilin.dialoglib.base.BaseDialogFragment
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.news.note.R
import com.qualeno.news.note.adapter.NotebookSelectAdapter
import com.qualeno.news.note.api.NoteRequests
import com.qualeno.news.note.model.NoteTopicListEntity
import com.qualeno.news.note.model.NotebookEntity
import com.qualeno.rpc.RequestCallback

/**
 * Picks the notebooks a note goes into: the user's notebooks for the article (arguments as the
 * note box has them), those in "list" ticked. A tap ticks or unticks one; "done" hands the ticked
 * ones to the click listener as the tag of the tapped view (at least one stays ticked).
 */
class SelectNotebookDialog : BaseDialogFragment() {

    /**
     * Should be set before the done tap; if it is null, done only dismisses the dialog.
     */
    private var clickListener: View.OnClickListener? = null
    private val adapter = NotebookSelectAdapter()
    /**
     * The same list is handed to the adapter through setData, so its including flags are what the
     * rows show.
     */
    private val notebooks = arrayListOf<NotebookEntity>()

    fun setClickListener(listener: View.OnClickListener) {
        clickListener = listener
    }

    override fun getLayoutRes(): Int = R.layout.note_dialog_select_notebook

    override fun getStyleRes(): Int = R.style.DefaultDialog

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun setupContent() {
        // The notebooks that already hold the note; when the argument is missing, nothing starts
        // ticked.
        val chosen = arguments?.getParcelableArrayList<NotebookEntity>("list") ?: arrayListOf()
        val list = view!!.findViewById<RecyclerView>(R.id.notebookList)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        // A tick is always allowed; an untick only while more than one is ticked. With two ticked,
        // unticking one passes (2 > 1); tapping the last one then does nothing. If none started
        // ticked, done can still hand over an empty list.
        adapter.setClickListener(HeaderFooterAdapter.OnViewClickListener { v, notebook, _ ->
            if (!notebook.including || notebooks.count { it.including } > 1) {
                notebook.including = !notebook.including
                adapter.notifyDataSetChanged()
            }
        })
        view!!.findViewById<TextView>(R.id.selectDone).setOnClickListener {
            // A new list is built, so later taps do not change it, though it holds the same
            // notebook objects.
            it.tag = ArrayList(notebooks.filter { notebook -> notebook.including })
            clickListener?.onClick(it)
            dismiss()
        }
        // A missing type argument becomes an empty string, while article and topic values pass
        // through, possibly as null.
        NoteRequests.getNotebookList(arguments?.getString("notebook_types") ?: "", arguments?.getString("article_id"),
            arguments?.getString("topic_id"), arguments?.getString("topic_title"),
            object : RequestCallback<NoteTopicListEntity> {
                override fun onSuccess(model: NoteTopicListEntity, cached: Boolean) {
                    // Cleared first so that a repeated response replaces the list instead of
                    // appending to it.
                    notebooks.clear()
                    // Matching is by id because the response brings new objects, not the ones
                    // passed in "list".
                    model.items?.forEach { notebook ->
                        notebook.including = chosen.any { it.id == notebook.id }
                        notebooks.add(notebook)
                    }
                    adapter.setData(notebooks)
                    adapter.notifyDataSetChanged()
                }
            })
    }
}
