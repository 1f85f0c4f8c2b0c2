/*
 * Lists the downloaded premium topics from a live Realm query and lets the user select topics and
 * delete them. doInitData builds the adapter from the query results and routes row taps to
 * toggleSelection. It also watches both the results and the adapter's observable selectedTopicIds,
 * so updateSelectionState relabels the select-all and delete buttons after any change. Deletion
 * copies the selection into a queue and runs one async Realm transaction per topic, starting each
 * only after the previous one finishes. doInitData relies on leftTv, rightTv and bottomLayout
 * already being bound by doInitSubViews.
 */
package com.qualeno.news.download.activity

import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.baseui.customView.CustomRecycleView
import com.qualeno.baseui.widget.DividerItemDecoration
import com.qualeno.baseui.widget.TitleBar
import com.qualeno.data.table.PremiumArticleEntity
import com.qualeno.global.preferences.ObservableList
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.news.download.DownloadRealmManager
import com.qualeno.news.download.R
import com.qualeno.news.download.adapter.EditOfflinePremiumAdapter
import com.qualeno.news.download.presenter.PurchaseStatusPresenter
import com.qualeno.news.download.listener.SelectionListener
import com.qualeno.news.download.model.PremiumArticleQuery
import io.realm.Realm
import io.realm.RealmAsyncTask
import io.realm.RealmChangeListener
import io.realm.RealmResults

class EditOfflinePremiumListActivity : BaseActivity<SelectionListener, PurchaseStatusPresenter>() {
    /**
     * Holds only the most recent async transaction; each chained deletion overwrites it, so
     * onDestroy can cancel only the one still pending.
     */
    var subscription: RealmAsyncTask? = null

    lateinit var adapter: EditOfflinePremiumAdapter
    private lateinit var leftTv: TextView
    private lateinit var rightTv: TextView
    private lateinit var bottomLayout: RelativeLayout


    override fun doGetContentViewId(): Int {
        return R.layout.paid_activity_edit_offline_premium_list
    }

    override fun doInitSubViews(view: View) {
        super.doInitSubViews(view)
        leftTv = findViewById<View>(R.id.leftTv) as TextView
        rightTv = findViewById<View>(R.id.rightTv) as TextView
        bottomLayout = findViewById<View>(R.id.bottom_rl) as RelativeLayout
        findViewById<CustomRecycleView>(R.id.recycleView)?.setIsEndless(false)
        findViewById<TitleBar>(R.id.titlebar)?.setTitle(ResourceUtils.getString(R.string.premium_edit_cache))
        addDivider()
    }

    override fun doInitData() {
        super.doInitData()
        // The results are live, so rows removed by DeleteTopicTransaction vanish from adapter.data
        // and the listener registered below fires.
        val queryResult = PremiumArticleQuery.getInstance().queryPremiumTopics(DownloadRealmManager.getInstance().realm)
        adapter = EditOfflinePremiumAdapter(queryResult, true)
        findViewById<CustomRecycleView>(R.id.recycleView)?.setAdapter(adapter)
        adapter.setClickListener(object : HeaderFooterAdapter.OnViewClickListener<PremiumArticleEntity> {
            override fun onViewClick(view: View?, data: PremiumArticleEntity?, position: Int) {
                toggleSelection(position)
            }
        })
        // After a deletion, adapter.data.size shrinks, so the button state must be recomputed even
        // when the selection itself did not change.
        queryResult.addChangeListener(changeListener)
        initListeners()
        // Runs updateSelectionState once here, so the buttons show their initial labels before any
        // selection exists.
        applyDayNightColors()

    }

    private fun initListeners() {
        findViewById<TitleBar>(R.id.titlebar)?.setRightBtn2OnclickListener { finish() }
        // Every add or remove on selectedTopicIds triggers updateSelectionState, including each
        // step of the select-all loop and each successful deletion callback.
        adapter.selectedTopicIds?.addOnLengthChangeListener(object : ObservableList.OnLengthChangeListener {
            override fun onLengthChange() {
                updateSelectionState()
            }
        })

        // Selects every item, or clears the selection when all items are already selected
        leftTv.setOnClickListener {
            leftTv.isEnabled = false
            val totalList = adapter.data
            val totalSize = totalList.size
            // The count is captured once before the loop, so the whole pass either fills or clears
            // the selection; e.g. 3 of 5 selected adds the missing 2, while 5 of 5 removes all 5.
            val selectSize = adapter.selectedTopicIds.size
            adapter.data.forEach {
                if (selectSize < totalSize) {
                    // The contains check keeps an already selected id from being added a second
                    // time, which would inflate the count compared against totalSize.
                    if (!adapter.selectedTopicIds.contains(it.topicId)) {
                        adapter.selectedTopicIds.add(it.topicId)
                    }
                } else {
                    adapter.selectedTopicIds.remove(it.topicId)
                }
            }
            leftTv.isEnabled = true
            adapter.notifyDataSetChanged()
        }

        rightTv.setOnClickListener {
            rightTv.isEnabled = false
            // Copying means the OnSuccess callbacks can remove ids from selectedTopicIds while
            // tempList is consumed separately as a queue.
            val tempList = ArrayList(adapter.selectedTopicIds)
            deleteTopics(tempList)
            // Re-enabled as soon as the first transaction is started, not when the whole chain
            // completes.
            rightTv.isEnabled = true
        }
    }

    // Deletes the queued topics one at a time, moving on to the next after each attempt
    private fun deleteTopics(tempList: ArrayList<String>?) {
        // A null or empty queue ends the recursion.
        if (tempList != null && tempList.size > 0) {
            val topicId = tempList[0]
            val tran = DeleteTopicTransaction(topicId)
            val realm = DownloadRealmManager.getInstance().realm
            // Realm delivers these callbacks on the calling looper thread. On success the id
            // leaves the selection. On error it stays selected but is still dequeued, so one
            // failure does not stop the remaining deletions.
            subscription = realm.executeTransactionAsync(tran, Realm.Transaction.OnSuccess {
                adapter.selectedTopicIds?.remove(topicId)
                tempList.removeAt(0)
                deleteTopics(tempList)
            }, Realm.Transaction.OnError {
                tempList.removeAt(0)
                deleteTopics(tempList)
            })
        }
    }

    private class DeleteTopicTransaction internal constructor(private val topicId: String) : Realm.Transaction {
        override fun execute(realm: Realm) {
            // Runs on Realm's background thread, and only rows whose state equals 30 and whose
            // topicId matches are removed.
            realm.where(PremiumArticleEntity::class.java).equalTo("state", 30).equalTo("topicId", topicId).findAll().deleteAllFromRealm()
        }
    }

    private fun applyDayNightColors() {
        val context = this
        val primaryColor = ContextCompat.getColor(context, R.color.day_mode_text_color)
        leftTv.setTextColor(primaryColor)
        val secondaryColor = ContextCompat.getColor(context, R.color.day_mode_text_color_999999)
        findViewById<TitleBar>(R.id.titlebar)?.setRightBtn2Color(secondaryColor)
        updateSelectionState()
    }

    private fun updateSelectionState() {
        val selectedCount = adapter.selectedTopicIds.size
        val totalCount = adapter.data.size
        // Three cases: partial selection (e.g. 2 of 5) shows select-all and a count, full
        // selection (5 of 5) shows cancel-all and a count, and nothing selected (including an
        // empty list) shows the plain delete label.
        if (selectedCount < totalCount && adapter.selectedTopicIds.size > 0) {
            leftTv.text = ResourceUtils.getString(R.string.setting_select_all)
            rightTv.setTextColor(ContextCompat.getColor(this, R.color.day_mode_color_e62e2e))
            // The count and a closing parenthesis are appended to the resource text; e.g. 2
            // selected gives that text followed by "2)".
            rightTv.text = ResourceUtils.getString(R.string.setting_delete_count) + adapter.selectedTopicIds.size + ")"
        } else if (selectedCount == totalCount && adapter.selectedTopicIds.size > 0) {
            leftTv.text = ResourceUtils.getString(R.string.setting_cancel_all_select)
            rightTv.setTextColor(ContextCompat.getColor(this, R.color.day_mode_color_e62e2e))
            rightTv.text = ResourceUtils.getString(R.string.setting_delete_count) + adapter.selectedTopicIds.size + ")"
        } else {
            leftTv.text = ResourceUtils.getString(R.string.setting_select_all)
            rightTv.setTextColor(Color.parseColor("#ff433e"))
            rightTv.text = ResourceUtils.getString(R.string.setting_delete_without_quote)
        }
    }

    private fun addDivider() {
        val context = this
        val dividerColor = ContextCompat.getColor(context, R.color.day_mode_divider_color)
        val divider = DividerItemDecoration(1, 1, dividerColor, 0)
        findViewById<CustomRecycleView>(R.id.recycleView)?.addItemDecoration(divider)
    }

    /**
     * Kept as a field so the same instance can be unregistered in onDestroy.
     */
    internal val changeListener = object : RealmChangeListener<RealmResults<PremiumArticleEntity>> {
        override fun onChange(entityRealmResults: RealmResults<PremiumArticleEntity>) {
            updateSelectionState()
        }
    }

    private fun toggleSelection(position: Int) {
        try {
            val item = adapter.getItem(position) as PremiumArticleEntity?
            val topicId = item?.topicId
            if (adapter.selectedTopicIds.contains(topicId)) {
                adapter.selectedTopicIds.remove(topicId)
            } else {
                adapter.selectedTopicIds.add(topicId)
            }
            // Redraws only the tapped row rather than the whole list.
            adapter.notifyItemChanged(position)
            // updateSelectionState is also triggered by the length listener, so it runs twice per
            // tap with the same result.
            updateSelectionState()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancels only the latest pending transaction, so no further OnSuccess or OnError
        // callbacks continue the chain after the activity is gone.
        if (subscription != null && !subscription!!.isCancelled) {
            subscription!!.cancel()
        }
        PremiumArticleQuery.getInstance().removeListener(changeListener)
    }
}
