/*
 * Lets the user select downloaded audio and video entries of one topic and delete them. The topic
 * id and a JSON title payload come from the intent extras, and doInitData loads the topic's
 * download records from Realm into an AudioVideoAdapter, which keeps the selected download URLs in
 * an observable list. Row clicks, the select-all control, selection length changes and Realm
 * result changes all lead to updateButtons, which relabels the two bottom controls from the
 * selection count. Deletion copies the selected URLs and removes them one by one through chained
 * async Realm transactions. leftTv and rightTv are bound in doInitSubViews and used by
 * bindListeners and initColors, so the views must be bound before doInitData runs.
 */
package com.qualeno.news.download.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.baseui.customView.CustomRecycleView
import com.qualeno.baseui.widget.DividerItemDecoration
import com.qualeno.baseui.widget.TitleBar
import com.qualeno.data.table.DownloadFileRealmEntity
import com.qualeno.data.table.TopicExtraEntity
import com.qualeno.global.preferences.ObservableList
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.news.download.R
import com.qualeno.news.download.RealmIntance
import com.qualeno.news.download.adapter.AudioVideoAdapter
import com.qualeno.news.download.manager2.DownloadManager
import com.qualeno.news.download.model.DownloadFileQuery
import com.qualeno.news.download.widget.AudioVideoEmptyView
import com.qualeno.podcast.playback.MediaPlayerManager
import io.realm.OrderedRealmCollection
import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmResults

class EditAudioVideoGroupActivity : BaseActivity<Any, WeakHolder<Any>>() {

    /**
     * Created in doInitData and null until then; updateButtons treats a null adapter or null data
     * as an empty selection.
     */
    var adapter: AudioVideoAdapter? = null
    private lateinit var leftTv: TextView
    private lateinit var rightTv: TextView

    private lateinit var bottomLayout: RelativeLayout

    /**
     * Compares the number of selected URLs with the number of rows to choose the labels: the left
     * control toggles between select-all and cancel-all, and the right one shows a counted delete
     * label only while something is selected.
     */
    @SuppressLint("SetTextI18n")
    private fun updateButtons() {
        if (adapter == null || adapter!!.getData() == null) {
            leftTv.text = ResourceUtils.getString(R.string.setting_select_all)
            rightTv.setTextColor(Color.parseColor("#ff433e"))
            rightTv.text = ResourceUtils.getString(R.string.setting_delete_without_quote)
        } else {
            val selectedSize = adapter!!.getSelectedUrls().size
            val size = adapter!!.getData()!!.size
            when {
                // Example: 5 rows with 2 selected lands here, so the delete label becomes the
                // count prefix string, then 2, then a closing parenthesis, drawn in the theme red.
                selectedSize < size -> if (adapter!!.getSelectedUrls().size > 0) {
                    leftTv.text = ResourceUtils.getString(R.string.setting_select_all)
                    rightTv.setTextColor(ContextCompat.getColor(this, R.color.day_mode_color_e62e2e))
                    rightTv.text = ResourceUtils.getString(R.string.setting_delete_count) + adapter!!.getSelectedUrls().size + ")"
                } else {
                    leftTv.text = ResourceUtils.getString(R.string.setting_select_all)
                    rightTv.setTextColor(Color.parseColor("#ff433e"))
                    rightTv.text = ResourceUtils.getString(R.string.setting_delete_without_quote)
                }
                // 5 of 5 selected switches the left label to cancel-all. An empty list gives 0 ==
                // 0 and falls to the plain labels, because nothing is selected.
                selectedSize == size -> if (adapter!!.getSelectedUrls().size > 0) {
                    leftTv.text = ResourceUtils.getString(R.string.setting_cancel_all_select)
                    rightTv.setTextColor(ContextCompat.getColor(this, R.color.day_mode_color_e62e2e))
                    rightTv.text = ResourceUtils.getString(R.string.setting_delete_count) + adapter!!.getSelectedUrls().size + ")"
                } else {
                    leftTv.text = ResourceUtils.getString(R.string.setting_select_all)
                    rightTv.setTextColor(Color.parseColor("#ff433e"))
                    rightTv.text = ResourceUtils.getString(R.string.setting_delete_without_quote)
                }
                else -> {
                    leftTv.text = ResourceUtils.getString(R.string.setting_select_all)
                    rightTv.setTextColor(Color.parseColor("#ff433e"))
                    rightTv.text = ResourceUtils.getString(R.string.setting_delete_without_quote)
                }
            }
        }
    }

    /**
     * Refreshes the buttons whenever the queried results change, for example after a delete
     * transaction removes rows.
     */
    val realmListener = object : RealmChangeListener<RealmResults<DownloadFileRealmEntity>> {
        override fun onChange(results: RealmResults<DownloadFileRealmEntity>?) {
            updateButtons()
        }
    }

    override fun doInitSubViews(view: View) {
        super.doInitSubViews(view)

        leftTv = findViewById<View>(R.id.leftTv) as TextView
        rightTv = findViewById<View>(R.id.rightTv) as TextView
        bottomLayout = findViewById<View>(R.id.bottom_rl) as RelativeLayout

        val recycleView = findViewById<CustomRecycleView>(R.id.recycleView)
        // The list is fixed to the topic's records, so endless loading is turned off.
        recycleView.setIsEndless(false)

        initTitle()

        initItemDecoration()
    }

    private fun initTitle() {
        intent.apply {
            // extras is force-unwrapped, so the intent must carry extras. A missing "extra" key
            // parses from the empty default, and a null entity leaves the title empty.
            val extra = extras!!.getString("extra", "")
            val entity = JSON.parseObject(extra, TopicExtraEntity::class.java)
            findViewById<TitleBar>(R.id.titlebar).setTitle(entity?.topicTitle ?: "")
        }
    }

    override fun doInitData() {
        super.doInitData()
        // A missing topicId falls back to the empty string and is passed to the query unchanged.
        val topicId = intent?.extras?.getString("topicId", "") ?: ""

        adapter = AudioVideoAdapter(
            true,
            DownloadFileQuery.getInstance().queryTopicArticles(
                RealmIntance.getInstance().getRealm(),
                topicId
            ) as OrderedRealmCollection<DownloadFileRealmEntity?>?,
            true
        )


        val emptyView = AudioVideoEmptyView(this)
        emptyView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        adapter?.getAnimators(emptyView)
        findViewById<CustomRecycleView>(R.id.recycleView).setAdapter(adapter)


        // Listeners are bound only after the adapter exists, because they reach into its data and
        // selection list.
        bindListeners()
        initColors()
    }

    private fun bindListeners() {
        adapter?.setClickListener(object : HeaderFooterAdapter.OnViewClickListener<DownloadFileRealmEntity> {
            override fun onViewClick(view: View?, `object`: DownloadFileRealmEntity?, i: Int) {
                toggleItem(i)
            }
        })

        // The change listener is attached only when the data really is a live RealmResults; any
        // other collection gets no automatic refresh.
        adapter?.getData()?.let { (it as? RealmResults<DownloadFileRealmEntity>)?.addChangeListener(realmListener) }

        findViewById<TitleBar>(R.id.titlebar)?.setRightBtn2OnclickListener {
            finish()
        }

        // 给列表的变化设置更改按钮状态的监听事件
        adapter?.getSelectedUrls()?.setOnLengthChangeListener(object : ObservableList.OnLengthChangeListener {
            override fun onLengthChange() {
                updateButtons()
            }
        })

        // 点击全选的事件
        leftTv.setOnClickListener {
            leftTv.isEnabled = false
            val countAll = adapter?.getData()?.size ?: 0
            // Both counts are read once before the loop. If any row is unselected, every row is
            // selected; otherwise every row is cleared. Example: 3 of 5 selects all 5, while 5 of
            // 5 clears all.
            val selectedCount = adapter!!.getSelectedUrls().size

            adapter?.getData()?.run {
                for (element in this) {
                    if (selectedCount < countAll) {
                        val selected = adapter!!.getSelectedUrls()
                        // The contains check keeps each URL in the selection at most once.
                        if (!selected.contains(element.downloadUrl)) {
                            adapter?.getSelectedUrls()?.add(element.downloadUrl)
                        }
                    } else {
                        adapter?.getSelectedUrls()?.remove(element.downloadUrl)
                    }
                }
            }
            leftTv.isEnabled = true

            // Redraws every row's selection state; the labels update through the length-change
            // listener.
            adapter?.notifyDataSetChanged()
        }

        // 点击删除的事件
        rightTv.setOnClickListener {
            rightTv.isEnabled = false
            // Copies the selection because the success callbacks remove URLs from the adapter's
            // list while the chain walks this copy.
            val urls = ArrayList<String?>(adapter!!.getSelectedUrls())
            deleteFiles(urls)
            // The button is enabled again as soon as the first transaction is queued, not when the
            // chain finishes.
            rightTv.isEnabled = true
        }

    }

    // 逐个删除列表中的文件，每一项成功或失败后继续处理剩余项
    private fun deleteFiles(tempList: ArrayList<String?>) {
        // An empty list ends the recursion.
        if (tempList.size > 0) {
            val url = tempList[0]
            // The next URL starts only from a callback of the previous one, so at most one delete
            // transaction from this chain runs at a time.
            RealmIntance.getInstance().getRealm().executeTransactionAsync(
                DeleteByUrlTransaction(url),
                Realm.Transaction.OnSuccess {
                    adapter?.getSelectedUrls()?.remove(url)
                    DownloadManager.cancelDownloadByUrl(url)
                    // The deleted URL is passed to the media player manager's onMessage.
                    MediaPlayerManager.getInstance().onMessage(url)
                    tempList.removeAt(0)
                    deleteFiles(tempList)
                },
                Realm.Transaction.OnError {
                    // A failed delete skips the URL but leaves it in the selection.
                    tempList.removeAt(0)
                    deleteFiles(tempList)
                })
        }
    }

    override fun doGetContentViewId(): Int = R.layout.download_activity_edit_offline_premium_list

    private fun initColors() {

        leftTv.setTextColor(ContextCompat.getColor(this, R.color.day_mode_text_color))
        findViewById<TitleBar>(R.id.titlebar)?.setRightBtn2Color(ContextCompat.getColor(this, R.color.day_mode_text_color_999999))

        updateButtons()

    }

    @SuppressLint("CheckResult")
    private fun initItemDecoration() {
        val divider = ContextCompat.getColor(this, R.color.day_mode_divider_color)
        findViewById<CustomRecycleView>(R.id.recycleView)?.addItemDecoration(
            DividerItemDecoration(
                1,
                1,
                divider,
                0
            )
        )
    }

    private fun toggleItem(position: Int) {
        try {
            // An out-of-range position throws here and is caught below, so the tap changes
            // nothing.
            val entity = adapter?.getData()?.get(position)

            adapter?.let {
                val selected = it.getSelectedUrls()
                // Tapping a selected row removes its URL; tapping an unselected one adds it.
                if (selected.contains(entity?.downloadUrl)) {
                    selected.remove(entity?.downloadUrl)
                } else {
                    selected.add(entity?.downloadUrl)
                }
            }

            // Only the tapped row is redrawn, not the whole list.
            adapter?.notifyItemChanged(position)
            updateButtons()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Runs on Realm's background thread and deletes every stored entity whose downloadUrl equals
     * the given URL, including duplicates.
     */
    private class DeleteByUrlTransaction(val url: String?) : Realm.Transaction {
        override fun execute(realm: Realm) {
            realm.where(DownloadFileRealmEntity::class.java).equalTo("downloadUrl", url).findAll().deleteAllFromRealm()
        }
    }

}
