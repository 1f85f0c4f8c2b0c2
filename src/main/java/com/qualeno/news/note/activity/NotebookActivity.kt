/*
 * Shows the notes of one notebook in a recycler list under a title header that collapses as the
 * list scrolls. A NoteListPresenter built from the intent extras feeds the screen. doInitData
 * hands the presenter to the adapter, starts the first load, and hooks up scrolling, retry and the
 * NOTE_CHANGED bus event. The presenter answers through the NoteListView callbacks:
 * onNotebookAdded fills the header, and onNotesRemoved edits the adapter's list in place. Bus
 * updates only change the content of notes that are already loaded.
 */
package com.qualeno.news.note.activity

import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.obvilin.observer.LiveDataBus
import com.obvilin.observer.UpdateListener
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.base.BaseRecycleActivity
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.baseui.widget.OverlayImageView
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.event.EventKeys
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.news.note.R
import com.qualeno.news.note.adapter.NoteTopicAdapter
import com.qualeno.news.note.model.NoteEntity
import com.qualeno.news.note.model.NotebookEntity
import com.qualeno.news.note.presenter.NoteListPresenter
import com.qualeno.news.note.view.NoteListView

class NotebookActivity : BaseRecycleActivity<NoteEntity, NoteListView, WeakHolder<NoteListView>>(), UpdateListener, NoteListView {
    /**
     * Each call builds a new presenter from the intent extras instead of returning an existing
     * one.
     */
    override fun doGetPresenter(): WeakHolder<*> {
        return createPresenter()
    }

    override fun doInitData() {
        setStatusBarTranslucentCompat()
        super.doInitData()
        (adapter as NoteTopicAdapter).setPresenter(mPresenter as NoteListPresenter)
        (mPresenter as NoteListPresenter).loadNotes(true, "")

        val topicTitle = findViewById<CustomTextView>(R.id.topicTitle)
        val topicTitleParams = topicTitle.layoutParams as RelativeLayout.LayoutParams
        recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // threshold is in pixels, and scrollOffset adds up every dy, so the header reaches its
            // collapsed state after 125dp of downward scrolling.
            val threshold = DensityUtils.dp2px(125f)
            var scrollOffset = 0f
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollOffset += dy.toFloat()
                // The rate is clamped to 0..1, so a fast fling still ends fully collapsed or
                // expanded.
                val rate = (scrollOffset / threshold).coerceIn(0f, 1f)
                val topicTitle = findViewById<CustomTextView>(R.id.topicTitle)
                // Worked values: at rate 0 the text is 25 with 80dp top and 15dp left margins; at
                // 0.5 it is 20, 51dp and 30dp; at 1 it is 15, 22dp and 45dp.
                topicTitle.setTextSize(25 - 10 * rate)
                // The margins are written into the params object taken from the title before the
                // listener was created.
                topicTitleParams.topMargin = DensityUtils.dp2px(80 - 58 * rate)
                topicTitleParams.leftMargin = DensityUtils.dp2px(15 + 30 * rate)
            }
        })
        viewManager.setRetryListener(View.OnClickListener { (mPresenter as NoteListPresenter).loadNotes(true, "") })
        LiveDataBus.getInstance()
                .register(this as UpdateListener, EventKeys.NOTE_CHANGED)//注册笔记修改事件
    }

    override fun update(eventId: Int, vararg args: Any?) {
        // Only a non-null NoteEntity in the first argument is handled; other payloads are ignored.
        if (!args.isEmpty() && args[0] != null && args[0] is NoteEntity) {
            val newNote = args[0] as NoteEntity
            // Only the first note with the same id gets the new content, and the list is refreshed
            // even when no id matched.
            for (note in adapter.data as ArrayList<NoteEntity>) {
                if (TextUtils.equals(note.id, newNote.id)) {
                    note.content = newNote.content
                    break
                }
            }
            notifyDataRangeChange()
        }
    }

    override fun onNotebookAdded(topicEntity: NotebookEntity) {
        if (topicEntity.notebookHImage == 0) {//没找到的话 就用远程的
            // The remote url is built from topic_image_uri together with the header image view.
            val url = ImageUrlUtils.getImageUrl(topicEntity.topic_image_uri, findViewById<OverlayImageView>(R.id.topicImg))
            ImageLoader.loadImage(url, findViewById<OverlayImageView>(R.id.topicImg), 0)
        } else {
            // A non-zero notebookHImage is loaded directly, and the remote topic image is skipped.
            ImageLoader.loadImage(topicEntity.notebookHImage, findViewById<OverlayImageView>(R.id.topicImg), 0)
        }
        findViewById<CustomTextView>(R.id.topicTitle).text = topicEntity.title
        // For a note_count of 12 the counter reads 共12篇.
        findViewById<CustomTextView>(R.id.topicNoteNum).text = String.format("共%d篇", topicEntity.note_count)
    }

    override fun doInitAdapter(): HeaderFooterAdapter<*, *> {
        return NoteTopicAdapter()
    }

    override fun doGetContentViewId(): Int {
        return R.layout.paid_activity_notebook
    }

    override fun onNotesRemoved(ids: MutableList<String>?) {
        // The removal event is posted to the bus before the local list changes.
        LiveDataBus.getInstance().postUpdate(EventKeys.NOTES_REMOVED)
        val list = adapter.data as MutableList<NoteEntity>

        // Removed entries shift the rest down, so the index only advances when nothing was removed
        var index = 0
        while (index < list.size) {
            val note = list[index]
            // For the list [a, b, c] and ids [b], b is removed at index 1, then c moves into index
            // 1 and is checked on the next pass.
            if (ids!!.contains(note.id)) {
                list.remove(note)
                continue
            }
            index++
        }
        // Removing the last note closes the screen instead of leaving an empty list.
        if (list.size < 1) {
            finish()
        } else {
            notifyDataRangeChange()
        }

    }

    override fun onRefresh() {
        (mPresenter as NoteListPresenter).loadNotes(true, "")
    }

    override fun onLoadMore(page: Int) {
        (mPresenter as NoteListPresenter).loadNotes(false, "")
    }

    protected fun createPresenter(): NoteListPresenter {
        // The presenter takes its arguments from the extras of the launching intent.
        return NoteListPresenter(intent.extras)
    }

}
