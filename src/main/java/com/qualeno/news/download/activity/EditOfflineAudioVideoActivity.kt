/*
 * Shows a list of downloaded files in which the user picks entries, selects or clears all of them,
 * and deletes the chosen ones. A row is identified by the key "downloadUrl,topicId", and the
 * adapter's selectedKeys holds the keys that are selected. Changes in length of either entities or
 * selectedKeys call updateButtons, which relabels the two bottom buttons. Deleting copies the
 * selected keys and handles them one at a time. Each key gets its own asynchronous Realm
 * transaction, and the next key starts from that transaction's success or error callback.
 */
package com.qualeno.news.download.activity

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.baseui.customView.CustomRecycleView
import com.qualeno.baseui.widget.DividerItemDecoration
import com.qualeno.baseui.widget.TitleBar
import com.qualeno.data.table.DownloadFileRealmEntity
import com.qualeno.global.preferences.ObservableList
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.news.download.DownloadRealmManager
import com.qualeno.news.download.R
import com.qualeno.news.download.adapter.DownloadFileAdapter
import com.qualeno.news.download.manager2.DownloadManager
import com.qualeno.podcast.playback.MediaPlayerManager
import io.realm.Realm

class EditOfflineAudioVideoActivity : BaseActivity<Any, WeakHolder<Any>>(){
    private lateinit var leftTv: TextView
    private lateinit var rightTv: TextView
    private lateinit var bottomLayout: RelativeLayout

    /**
     * Built in doInitData and null before then; its selectedKeys list is the single record of
     * which rows are selected.
     */
    var adapter: DownloadFileAdapter? = null

    /**
     * Backs the adapter's rows; every method here reads rows by index or iterates this list.
     */
    val entities = ObservableList<DownloadFileRealmEntity>()

    override fun doGetContentViewId(): Int {
        return R.layout.download_activity_edit_offline_premium_list
    }

    override fun doInitSubViews(view: View) {
        super.doInitSubViews(view)
        leftTv = findViewById(R.id.leftTv) as TextView
        rightTv = findViewById(R.id.rightTv) as TextView
        bottomLayout = findViewById(R.id.bottom_rl) as RelativeLayout

        findViewById<CustomRecycleView>(R.id.recycleView)?.setIsEndless(false)

        findViewById<TitleBar>(R.id.titlebar)?.setTitle(ResourceUtils.getString(R.string.setting_edit_cache))

        addDivider()
    }

    override fun doInitData() {
        super.doInitData()

        // Must run before bindListeners and applyTheme, since both go through adapter?. and would
        // silently skip the click and length listeners if it were still null.
        adapter = DownloadFileAdapter(entities, true)
        findViewById<CustomRecycleView>(R.id.recycleView)?.setAdapter(adapter)

        bindListeners()
        applyTheme()
    }

    private fun bindListeners() {
        adapter?.setClickListener(object : HeaderFooterAdapter.OnViewClickListener<Any> {
            override fun onViewClick(view: View?, t: Any?, position: Int) {
                toggleItem(position)
            }
        })

        val onLengthChangeListener = object : ObservableList.OnLengthChangeListener {
            override fun onLengthChange() {
                updateButtons()
            }
        }
        // The same listener is also registered on selectedKeys below, so the button labels track
        // both the row count and the selection count.
        entities.addOnLengthChangeListener(onLengthChangeListener)

        findViewById<TitleBar>(R.id.titlebar)?.setRightBtn2OnclickListener(object : View.OnClickListener {
            override fun onClick(view: View?) = finish()

        })

        adapter?.selectedKeys?.addOnLengthChangeListener(onLengthChangeListener)

        leftTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                leftTv.isEnabled = false
                val tmpItems = entities
                val tmpItemsCount = tmpItems.size

                // The selection count is read once before the loop, so keys added inside it do not
                // switch the loop from selecting to clearing partway through.
                val tmpSelectedItemsCount = adapter!!.selectedKeys.size
                tmpItems.forEach{

                    // selection key is "downloadUrl,topicId"
                    val tmpKey = it.downloadUrl+","+(it.topicId ?: "")

                    // If fewer rows are selected than exist, every missing key is added; otherwise
                    // every key is removed. For example, 3 rows with 2 selected adds the third,
                    // while 3 of 3 clears all.
                    if(tmpSelectedItemsCount < tmpItemsCount){
                        if(!adapter!!.selectedKeys.contains(tmpKey)){
                            adapter!!.selectedKeys.add(tmpKey)
                        }
                    }else{
                        adapter!!.selectedKeys.remove(tmpKey)
                    }
                }

                leftTv.isEnabled = true

                adapter?.notifyDataSetChanged()
            }

        })
        rightTv.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View?) {
                rightTv.isEnabled = false

                // A copy is passed because deleteItems removes its head element at each step;
                // selectedKeys itself only loses a key once that key's transaction succeeds.
                val tmpSelectedItems = ArrayList<String>(adapter!!.selectedKeys)

                deleteItems(tmpSelectedItems)

                // The deletions run asynchronously, so the button is enabled again before they
                // finish.
                rightTv.isEnabled = true
            }
        })
    }

    // Deletes the first selected entry, then continues with the rest once the transaction has finished.
    private fun deleteItems(selectedItems: ArrayList<String>?){
        // Ends the chain when the list is empty. Each callback removes the head before recursing,
        // so the list shrinks by one per transaction; a key whose transaction fails stays in
        // selectedKeys.
        if(selectedItems != null && selectedItems.size > 0){
            val tmpFirstKey = selectedItems[0]
            // A key built as "url," splits into ["url", ""], so tmpAudioId is empty and the URL
            // branch is taken; "url,42" takes the topic branch with "42".
            val split = tmpFirstKey.split(",")
            var tmpUrl :String?= null
            var tmpAudioId:String?= null

            if(split.size== 1){
                tmpUrl = split[0]
            } else if(split.size == 2){
                tmpUrl = split[0]
                tmpAudioId = split[1]
            }

            // With no topic, every entity with this downloadUrl is deleted, whatever its state or
            // content type.
            if(TextUtils.isEmpty(tmpAudioId)){
                DownloadRealmManager.getInstance().getRealm().executeTransactionAsync(object : Realm.Transaction{
                    override fun execute(realm: Realm) {
                        realm.where(DownloadFileRealmEntity::class.java)
                                .equalTo("downloadUrl", tmpUrl)
                                .findAll()
                                .deleteAllFromRealm()
                    }
                }, object : Realm.Transaction.OnSuccess {
                    override fun onSuccess() {
                        // Removing the key shrinks selectedKeys, which triggers the length
                        // listener and so refreshes the button labels.
                        adapter?.selectedKeys?.remove(tmpFirstKey)

                        DownloadManager.cancelDownloadByUrl(tmpUrl)

                        MediaPlayerManager.getInstance().onMessage(tmpUrl)

                        selectedItems.removeAt(0)
                        deleteItems(selectedItems)
                    }
                }, object : Realm.Transaction.OnError{
                    override fun onError(error: Throwable) {
                        selectedItems.removeAt(0)
                        deleteItems(selectedItems)
                    }
                })
            }else{
                // delete every downloaded audio/video entry of the topic
                val tmpDeletedUrls = ArrayList<String>()
                DownloadRealmManager.getInstance().getRealm().executeTransactionAsync(object : Realm.Transaction{
                    override fun execute(realm: Realm) {
                        // Matches only entries of this topic whose state is 30 and whose
                        // content_type is audio or video.
                        val result = realm.where(DownloadFileRealmEntity::class.java)
                                .equalTo("state", 30)
                                .equalTo("topicId",tmpAudioId)
                                .beginGroup()
                                .equalTo("content_type", "audio").or().equalTo("content_type", "video")
                                .endGroup()
                                .findAll()

                        for(entity in result){
                            // The URL is read before deleteFromRealm, because Realm does not allow
                            // a deleted object to be accessed.
                            tmpDeletedUrls.add(entity.downloadUrl)
                            entity.deleteFromRealm()
                        }
                    }
                },object : Realm.Transaction.OnSuccess{
                    override fun onSuccess() {
                        adapter?.selectedKeys?.remove(tmpFirstKey)
                        // Each deleted URL has its download cancelled and is passed to the media
                        // player, as the URL branch does for its single URL.
                        for(index in tmpDeletedUrls.indices){
                            val tmpUrl = tmpDeletedUrls[index]
                            DownloadManager.cancelDownloadByUrl(tmpUrl)

                            MediaPlayerManager.getInstance().onMessage(tmpUrl)
                        }
                        selectedItems.removeAt(0)
                        deleteItems(selectedItems)
                    }
                }, object : Realm.Transaction.OnError{
                    override fun onError(error: Throwable) {
                        selectedItems.removeAt(0)
                        deleteItems(selectedItems)
                    }
                })
            }

        }
    }

    /**
     * updateButtons runs here so the labels are correct before any selection or length change.
     */
    private fun applyTheme() {
        val textColor = ContextCompat.getColor(this, R.color.day_mode_text_color)
        leftTv.setTextColor(textColor)

        val color = ContextCompat.getColor(this, R.color.day_mode_text_color_999999)
        findViewById<TitleBar>(R.id.titlebar)?.setRightBtn2Color(color)

        updateButtons()
    }

    private fun addDivider() {
        val divider = DividerItemDecoration(1, 1, ContextCompat.getColor(this, R.color.day_mode_divider_color), 0);
        findViewById<CustomRecycleView>(R.id.recycleView)?.addItemDecoration(divider)
    }

    private fun toggleItem(position: Int) {
        try {
            // An out-of-range position throws here, and the catch below only prints it, so the
            // selection stays as it was.
            val entity = entities[position]
            val tmpKey = entity.downloadUrl+","+(entity.topicId ?: "")

            val oldAdapter = adapter
            if (oldAdapter != null) {
                if (oldAdapter.selectedKeys.contains(tmpKey)) {
                    oldAdapter.selectedKeys.remove(tmpKey)
                } else {
                    oldAdapter.selectedKeys.add(tmpKey)
                }
            }
            // Redraws only the tapped row; the button labels are refreshed by the next call.
            adapter?.notifyItemChanged(position)
            updateButtons()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateButtons() {
        // Elvis binds tighter than <, so a null adapter counts as 0 selected. This branch covers a
        // partial selection; for example, 5 rows with 2 selected shows "select all" and a red
        // delete label with the count 2.
        if(adapter?.selectedKeys?.size?: 0 < entities.size){
            if ((adapter?.selectedKeys?.size ?: 0) > 0) {
                leftTv.text = ResourceUtils.getString(R.string.setting_select_all)
                rightTv.setTextColor(ContextCompat.getColor(this,R.color.day_mode_color_e62e2e))
                // The count is appended to the resource string, followed by a closing parenthesis.
                rightTv.text = ResourceUtils.getString(R.string.setting_delete_count) + (adapter?.selectedKeys?.size ?: 0) + ")"
                return
            }
        }
        // Covers a full selection of a non-empty list, where the left button offers to clear all.
        if(adapter?.selectedKeys?.size?: 0 == entities.size){
            if ((adapter?.selectedKeys?.size ?: 0) > 0) {
                leftTv.text = ResourceUtils.getString(R.string.setting_cancel_all_select)
                rightTv.setTextColor(ContextCompat.getColor(this,R.color.day_mode_color_e62e2e))
                rightTv.text = ResourceUtils.getString(R.string.setting_delete_count) + (adapter?.selectedKeys?.size ?: 0) + ")"
                return
            }
        }
        // Reached when nothing is selected, including an empty list (0 == 0 with no selection), or
        // when more keys are selected than rows exist.
        leftTv.text = ResourceUtils.getString(R.string.setting_select_all)
        rightTv.setTextColor(Color.parseColor("#ff433e"))
        rightTv.text = ResourceUtils.getString(R.string.setting_delete_without_quote)
    }
}
