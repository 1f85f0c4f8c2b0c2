/*
 * Shows the download records returned by queryFinishedDownloads in a list, with an edit mode in
 * which rows are selected by download URL and deleted. Realm change notifications on those live
 * results set whether the bulk start/pause control and the title bar edit button are enabled or
 * shown, while a DownloadManager listener relabels the bulk control whenever its queue empties or
 * fills. Selection lives in the adapter's observable selectedUrls list, whose length-change
 * callback refreshes the select-all and delete labels. initLabels reads the lateinit text views,
 * so doInitSubViews must have run before doInitData; onDestroy detaches both listeners that
 * doInitData registers.
 */
package com.qualeno.news.download.activity

import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.qualeno.baseui.base.BaseActivity
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.customView.CustomRecycleView
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.widget.DividerItemDecoration
import com.qualeno.baseui.widget.TitleBar
import com.qualeno.data.table.DownloadFileRealmEntity
import com.qualeno.global.preferences.ObservableList
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.anim.ViewAnimUtils
import com.qualeno.news.download.R
import com.qualeno.news.download.RealmIntance
import com.qualeno.news.download.adapter.DownloadingAudioVideoAdapter
import com.qualeno.news.download.manager.DownloadManager
import com.qualeno.news.download.model.DownloadFileQuery as AudioVideoModel
import com.qualeno.news.download.manager2.DownloadManager as DownloadTaskManager
import com.qualeno.podcast.playback.MediaPlayerManager

import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmResults

import java.util.ArrayList

class DownloadingAudioVideoListActivity : BaseActivity<Any, WeakHolder<Any>>() {

    /**
     * Flipped by the title bar's second right button; passed to the adapter at construction and
     * later through setEditMode, and decides whether a row tap toggles selection or toggles that
     * file's download.
     */
    private var isEditMode = false
    private var adapter: DownloadingAudioVideoAdapter? = null
    /**
     * Kept as a field so onDestroy can detach the change listener; the results are live, so
     * isEmpty checks always see current data.
     */
    private var results: RealmResults<DownloadFileRealmEntity>? = null
    private lateinit var bottomRl:RelativeLayout
    private lateinit var leftTv:TextView
    private lateinit var rightTv:TextView

    override fun doGetContentViewId(): Int {
        return R.layout.paid_activity_downloading_article_list
    }


    /**
     * 下载状态变化时更新全部开始/暂停按钮的文字
     */
    private val downloadStateListener: () -> Unit = {
        if (DownloadManager.getInstance().isDownloadQueueEmpty()) {
            // 全部下载按钮
            findViewById<IconView>(R.id.pause_start)?.setText(ResourceUtils.getString(R.string.icon_start_all) + " " + ResourceUtils.getString(R.string.premium_all_download))
        } else {
            // 全部暂停按钮
            findViewById<IconView>(R.id.pause_start)?.setText(ResourceUtils.getString(R.string.icon_pause_all) + " " + ResourceUtils.getString(R.string.premium_all_pause))
        }

    }

    override fun doInitSubViews(view: View) {
        super.doInitSubViews(view)
        leftTv = findViewById<View>(R.id.leftTv) as TextView
        rightTv = findViewById<View>(R.id.rightTv) as TextView
        bottomRl = findViewById<View>(R.id.bottom_rl) as RelativeLayout
        val recyleView = findViewById<CustomRecycleView>(R.id.recycleView)
        recyleView?.setIsEndless(false)
        val dividerItemDecoration = DividerItemDecoration(1, 1, ContextCompat.getColor(this,R.color.day_mode_divider_color), 0)
        recyleView?.addItemDecoration(dividerItemDecoration)
    }

    override fun doInitData() {
        super.doInitData()
        results = AudioVideoModel.getInstance().queryFinishedDownloads()
        adapter = DownloadingAudioVideoAdapter(results,true,isEditMode)
        findViewById<CustomRecycleView>(R.id.recycleView)?.adapter = adapter
        // These steps read adapter and results, so they must follow adapter creation;
        // bindListeners attaches nothing if adapter is null.
        initLabels()
        initPauseButton()
        bindListeners()
    }

    private fun initLabels(){
        leftTv.setTextColor(ContextCompat.getColor(this,R.color.day_mode_text_color))
        updateSelectLabels()
    }


    private fun initPauseButton() {
        updateBottomButtons()
        // updateBottomButtons is called directly above because this listener only reacts to later
        // changes in the results.
        results?.addChangeListener(resultsChangeListener)
        DownloadManager.getInstance().addDownloadListener(downloadStateListener)
        if (DownloadManager.getInstance().isDownloadQueueEmpty()) {
            // 全部下载按钮
            findViewById<IconView>(R.id.pause_start)?.setText(ResourceUtils.getString(R.string.icon_start_all) + " " + ResourceUtils.getString(R.string.premium_all_download))
        } else {
            // 全部暂停按钮
            findViewById<IconView>(R.id.pause_start)?.setText(ResourceUtils.getString(R.string.icon_pause_all) + " " + ResourceUtils.getString(R.string.premium_all_pause))
        }

    }

    /**
     * With no results the bulk control is disabled and the edit button hidden with INVISIBLE,
     * which keeps its space; null results take the else branch and leave both active.
     */
    private fun updateBottomButtons() {
        if(results?.isEmpty() == true){
            findViewById<RelativeLayout>(R.id.pause_start_parent)?.isEnabled = false
            findViewById<TitleBar>(R.id.titlebar)?.setRightBtn2Visible(View.INVISIBLE)
        }else{
            findViewById<RelativeLayout>(R.id.pause_start_parent)?.isEnabled = true
            findViewById<TitleBar>(R.id.titlebar)?.setRightBtn2Visible(View.VISIBLE)
        }

    }

    /**
     * Compares selected count s with item count n: 0 < s < n shows select-all with the delete
     * count, s == n > 0 shows cancel-all with the count, and any other case, including s == 0 and
     * a null adapter, shows the plain delete label. Example: n = 5, s = 2 gives select-all and a
     * count of 2.
     */
    private fun updateSelectLabels(){
        adapter?.let {
            if(it.selectedUrls.size < it.collection.size && it.selectedUrls.size > 0){
                leftTv.text = ResourceUtils.getString(R.string.setting_select_all)
                rightTv.setTextColor(ContextCompat.getColor(this,R.color.day_mode_color_e62e2e))
                rightTv.text = "${ResourceUtils.getString(R.string.setting_delete_count)}${it.selectedUrls.size})"
            }else if (it.selectedUrls.size == it.collection.size && it.selectedUrls.size > 0){
                leftTv.text = ResourceUtils.getString(R.string.setting_cancel_all_select)
                rightTv.setTextColor(ContextCompat.getColor(this,R.color.day_mode_color_e62e2e))
                rightTv.text = "${ResourceUtils.getString(R.string.setting_delete_count)}${it.selectedUrls.size})"
            }else{
                leftTv.text = ResourceUtils.getString(R.string.setting_select_all)
                rightTv.setTextColor(Color.parseColor("#ff433e"))
                rightTv.text = ResourceUtils.getString(R.string.premium_delete)
            }
        }?:run {
            leftTv.text = ResourceUtils.getString(R.string.setting_select_all)
            rightTv.setTextColor(Color.parseColor("#ff433e"))
            rightTv.text = ResourceUtils.getString(R.string.premium_delete)
        }
    }

    private fun bindListeners(){

        // Fires on every add or remove, so the bulk select loop below refreshes the labels once
        // per changed URL.
        adapter?.selectedUrls?.addOnLengthChangeListener(object :ObservableList.OnLengthChangeListener{
            override fun onLengthChange() {
                updateSelectLabels()
            }
        })

        adapter?.setClickListener(object : HeaderFooterAdapter.OnViewClickListener<DownloadFileRealmEntity>{
            override fun onViewClick(view: View?, data: DownloadFileRealmEntity?, position: Int) {
                onItemClick(position)
            }
        })

        findViewById<TitleBar>(R.id.titlebar)?.setRightBtn2OnclickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                // Order: flip the flag, show or hide the bottom bar, pause or resume all
                // downloads, then redraw every row in the new mode.
                isEditMode = !isEditMode
                updateBottomLayout()
                toggleAllDownloads()
                adapter?.let {
                    it.setEditMode(isEditMode)
                    it.notifyDataSetChanged()
                }

                if (isEditMode) {
                    findViewById<TitleBar>(R.id.titlebar)?.setRightBtn2Text(ResourceUtils.getString(R.string.premium_finish))
                } else {
                    findViewById<TitleBar>(R.id.titlebar)?.setRightBtn2Text(ResourceUtils.getString(R.string.premium_edit))
                }
            }
        })

        leftTv.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v:View) {
                leftTv.isEnabled = false
                var totalSize = 0
                adapter?.getItems()?.let{
                    totalSize = it.size
                }
                // Read once before the loop so the whole pass either selects all or clears all; a
                // live count would switch branches midway. Example: 5 items with 2 selected adds
                // the missing 3; 5 of 5 selected removes all 5.
                val selectedSize = adapter!!.selectedUrls.size
                adapter?.let {
                    it.getItems()?.forEach { item ->
                        if (selectedSize < totalSize) {
                            if(!it.selectedUrls.contains(item.downloadUrl)){
                                it.selectedUrls.add(item.downloadUrl)
                            }
                        } else {
                            it.selectedUrls.remove(item.downloadUrl)
                        }
                    }
                }
                leftTv.isEnabled = true
                adapter?.notifyDataSetChanged()
            }
        })

        rightTv.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v:View) {
                rightTv.isEnabled = false
                // A copy, because deleteSelected drains its own list while success callbacks
                // remove URLs from the adapter's list.
                val selectedList = ArrayList<String>(adapter?.selectedUrls)
                deleteSelected(selectedList)
                // Re-enabled at once, since deleteSelected has only queued the first asynchronous
                // transaction at this point.
                rightTv.isEnabled = true
            }
        })

        findViewById<RelativeLayout>(R.id.pause_start_parent).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                // An empty download queue leads to pauseAllDownloads, which starts every paused
                // item; otherwise deleteAllDownloads pauses every queued item.
                if (DownloadManager.getInstance().isDownloadQueueEmpty()) {
                    pauseAllDownloads()
                } else {
                    deleteAllDownloads()
                }
            }
        })
    }

    /**
     * Deletes one URL at a time: each transaction's callback removes the head and recurses, so at
     * most one transaction is in flight and a null or empty list ends the chain. On success the
     * URL is also dropped from the selection, its task cancelled, the player notified and its
     * manager entity removed; on error the URL is skipped but stays selected. Example: [a, b, c]
     * deletes a, then recurses with [b, c].
     */
    private fun deleteSelected(tempList:ArrayList<String>?){

        if(tempList != null && tempList.size>0) {
            val url = tempList[0]
            RealmIntance.getInstance().getRealm().executeTransactionAsync(DeleteByUrlTransaction(url), object :Realm.Transaction.OnSuccess{
                override fun onSuccess() {
                    adapter?.selectedUrls?.remove(url)
                    DownloadTaskManager.cancelDownloadByUrl(url)
                    MediaPlayerManager.getInstance().onMessage(url)
                    val entity = DownloadManager.getInstance().getEntityByUrl(url)
                    DownloadManager.getInstance().removeEntity(entity)
                    tempList.removeAt(0)
                    deleteSelected(tempList)
                }
            },object :Realm.Transaction.OnError{
                override fun onError(error: Throwable?) {
                    tempList.removeAt(0)
                    deleteSelected(tempList)
                }
            })


        }
    }

    /**
     * Nested rather than inner, so it holds no reference to the activity while it runs; it deletes
     * every record whose downloadUrl matches, duplicates included.
     */
    private class DeleteByUrlTransaction(private val url:String):Realm.Transaction{
        override fun execute(realm: Realm) {
            realm.where(DownloadFileRealmEntity::class.java).equalTo("downloadUrl", url).findAll().deleteAllFromRealm()
        }
    }

    private fun deleteAllDownloads(){
        findViewById<RelativeLayout>(R.id.pause_start_parent)!!.isEnabled = false
        try {
            // Iterates a snapshot of the queue rather than the manager's own collection; any
            // exception is printed and the remaining items are skipped.
            val queue = ArrayList(DownloadManager.getInstance().takeDownloadQueue())
            for (item in queue) {
                DownloadManager.getInstance().pauseDownload(item)
            }
            queue.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Left disabled in edit mode, because entering edit mode calls this through
        // toggleAllDownloads.
        findViewById<RelativeLayout>(R.id.pause_start_parent)!!.isEnabled = !isEditMode
    }

    private fun pauseAllDownloads(){
        findViewById<RelativeLayout>(R.id.pause_start_parent)!!.isEnabled = false
        try {
            // Starts each item from a snapshot of the paused queue; the control is re-enabled
            // unconditionally, which restores it after leaving edit mode.
            val queue = ArrayList(DownloadManager.getInstance().takePausedQueue())
            queue.forEach({ item ->
                DownloadManager.getInstance().startDownload(item)
            })
            queue.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        findViewById<RelativeLayout>(R.id.pause_start_parent)!!.isEnabled = true
    }

    /**
     * Runs after isEditMode has flipped: entering edit mode pauses active downloads, leaving it
     * restarts paused ones.
     */
    private fun toggleAllDownloads() {
        if (isEditMode) {
            deleteAllDownloads()
        } else {
            pauseAllDownloads()
        }
    }

    private fun updateBottomLayout() {
        // && binds tighter than ||, so this hides the bar when editing an empty list or when not
        // editing and it is not already gone. The else branch shows it only when editing a
        // non-empty list and it is not visible; any other state changes nothing. Example: editing
        // 3 items with the bar gone shows it and refreshes the labels.
        if(isEditMode && adapter!!.collection.isEmpty() || !isEditMode && bottomRl.visibility !=View.GONE){
            bottomRl.visibility = View.GONE
            ViewAnimUtils.hideWithAnimation(bottomRl)
        }else if(isEditMode && !adapter!!.collection.isEmpty() && bottomRl.visibility != View.VISIBLE){
            bottomRl.visibility = View.VISIBLE
            ViewAnimUtils.showWithAnimation(bottomRl)
            updateSelectLabels()
        }
    }

    private fun onItemClick(position: Int){
        // A null adapter or a position with no item ends the tap here.
        val item = adapter?.getItem(position)?: return
        if(isEditMode){
            toggleSelection(position)
        }else{
            // Outside edit mode a tap passes the entity to the task manager's toggleDownloadFile.
            DownloadTaskManager.toggleDownloadFile(item)
        }
    }

    private fun toggleSelection(position: Int) {
        val item = adapter?.getItem(position)?: return
        if(adapter!!.selectedUrls.contains(item.downloadUrl)){
            adapter!!.selectedUrls.remove(item.downloadUrl)
        }else{
            adapter?.selectedUrls?.add(item.downloadUrl)
        }
        // Only the tapped row is redrawn; the selection list's listener has already refreshed the
        // labels, so the call below repeats that.
        adapter?.notifyItemChanged(position)
        updateSelectLabels()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without these removals the manager and the Realm results would keep calling into a
        // destroyed activity.
        DownloadManager.getInstance().removeDownloadListener(downloadStateListener)
        results?.removeChangeListener(resultsChangeListener)

    }


    /**
     * Property initializers run when the object is constructed, so this is set before
     * initPauseButton registers it even though it is declared last. Besides refreshing the buttons
     * and bottom bar, it removes the bulk control from layout entirely while the results are
     * empty.
     */
    private val resultsChangeListener = object :RealmChangeListener<RealmResults<DownloadFileRealmEntity>>{
        override fun onChange(updatedResults: RealmResults<DownloadFileRealmEntity>) {
            updateBottomButtons()
            updateBottomLayout()

            if(results?.isEmpty() == true){
                findViewById<RelativeLayout>(R.id.pause_start_parent)?.visibility = View.GONE
            }else{
                findViewById<RelativeLayout>(R.id.pause_start_parent)?.visibility = View.VISIBLE
            }
        }
    }

}
