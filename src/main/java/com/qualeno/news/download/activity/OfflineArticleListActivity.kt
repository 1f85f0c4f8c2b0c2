/*
 * Lists the offline-cached premium articles of one topic, read from Realm by topicId, and lets the
 * user open them or switch into an edit mode to select and delete them. The live Realm results
 * feed the adapter. A Realm change listener and the download manager's length listener keep the
 * title bar button, the bottom action bar and the in-progress count in step with the data.
 * Selection lives in the adapter's selectedArticleIds, whose length listener refreshes the
 * select-all and delete labels. Deletes run as a chain of async Realm transactions, one article at
 * a time, and the listeners added in doInitData are removed in onDestroy.
 */
package com.qualeno.news.download.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.baseui.customView.CustomRecycleView
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.baseui.widget.DividerItemDecoration
import com.qualeno.baseui.widget.TitleBar
import com.qualeno.data.table.PremiumArticleEntity
import com.qualeno.global.preferences.ObservableList
import com.qualeno.global.preferences.TitleBarColorHelper
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.text.TextSpanUtils
import com.qualeno.news.download.RealmIntance
import com.qualeno.news.download.R
import com.qualeno.news.download.adapter.OfflineArticleAdapter
import com.qualeno.news.download.manager.PremiumDownloadManager
import com.qualeno.news.download.model.PremiumArticleQuery
import com.qualeno.news.download.widget.OfflineArticleEmptyView
import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmResults
import java.util.ArrayList

class OfflineArticleListActivity : BaseActivity<Any, WeakHolder<Any>>() {

    override fun doGetContentViewId() = R.layout.paid_activity_offline_article_list

    private var adapter: OfflineArticleAdapter? = null

    /**
     * Edit mode is off at start. While it is on, item clicks toggle selection instead of opening
     * the article.
     */
    private var editMode: Boolean = false

    /**
     * Kept so the change listener added in setupAdapter can be removed from the same results in
     * onDestroy.
     */
    private var articles: RealmResults<PremiumArticleEntity>? = null

    private lateinit var rightTv: TextView

    private lateinit var leftTv: TextView

    private lateinit var bottom_rl: RelativeLayout

    private var topicId = ""

    /**
     * Created lazily and reused, so the instance removed in onDestroy is the same one that was
     * added in registerDownloadListener.
     */
    private val lengthListener: ObservableList.OnLengthChangeListener by lazy {
        object : ObservableList.OnLengthChangeListener {
            override fun onLengthChange() {
                updateLoadingCount()
            }
        }
    }

    /**
     * Realm calls this when the topic's results change, for example after each delete. It
     * re-derives the edit button and bottom bar from the current data, so emptying the list hides
     * both.
     */
    private val realmChangeListener = object : RealmChangeListener<RealmResults<PremiumArticleEntity>> {
        override fun onChange(t: RealmResults<PremiumArticleEntity>?) {
            updateTitleBarButton()
            updateBottomBarVisibility()
        }
    }

    override fun doInitSubViews(view: View) {
        super.doInitSubViews(view)
        leftTv = findViewById(R.id.leftTv) as TextView
        rightTv = findViewById(R.id.rightTv) as TextView
        bottom_rl = findViewById(R.id.bottom_view) as RelativeLayout
        (findViewById(R.id.recycleView) as CustomRecycleView).setIsEndless(false)
        (findViewById(R.id.titlebar) as TitleBar).setRightBtn2Visible(View.INVISIBLE)

        // Falls back to an empty id when the intent has no extras or no topicId. setupAdapter
        // queries with this value, so this step must run before doInitData.
        topicId = intent.extras?.getString("topicId", "") ?: ""

        val topicTitle = intent.extras?.getString("topicTitle")
        (findViewById(R.id.titlebar) as TitleBar).setTitle(topicTitle ?: ResourceUtils.getString(R.string.premium_offline_caching))

        // 修改分割线的颜色
        val bgRes = R.color.day_mode_divider_color
        val bgColor = ContextCompat.getColor(this, bgRes)
        val dividerItemDecoration = DividerItemDecoration(1, 1, bgColor, 0)
        (findViewById(R.id.recycleView) as CustomRecycleView).addItemDecoration(dividerItemDecoration)

        //标题栏右侧按钮的颜色
        val moreTextId = R.color.day_mode_text_color_999999
        val iconTextNormalColor = ContextCompat.getColor(this, moreTextId)
        (findViewById(R.id.titlebar) as TitleBar).setRightBtn2Color(iconTextNormalColor)
    }

    /**
     * setupAdapter must run first, because updateLeftTextColor and bindListeners reach the adapter
     * and its selectedArticleIds.
     */
    override fun doInitData() {
        super.doInitData()
        setupAdapter()
        registerDownloadListener()
        setupCacheMoreHint()
        updateLeftTextColor()
        bindListeners()
    }

    private fun setupCacheMoreHint() {
        //更多缓存
        val cacheMoreDesc = ResourceUtils.getString(R.string.premium_cache_more_premium)
        val iconText = ResourceUtils.getString(R.string.icon_offline_download)
        TextSpanUtils.setIconText("$iconText $cacheMoreDesc", (findViewById(R.id.cache_more) as IconView), cacheMoreDesc, TitleBarColorHelper.getColorById(this, R.color.day_mode_text_color_666666))
        bottom_rl.visibility = View.GONE
    }

    private fun registerDownloadListener() {
        PremiumDownloadManager.getInstance().addListener(lengthListener)
        // Sets the count right after registering, so it is correct before the first download
        // change arrives.
        updateLoadingCount()
    }

    private fun updateLoadingCount() {
        //缓存的数量
        val count = PremiumDownloadManager.getInstance().count
        // Zero or a negative count hides the downloading row. Otherwise the string resource is
        // joined with the count and a closing ")", for example a count of 3 gives the resource
        // text + "3)".
        if (count <= 0) {
            (findViewById(R.id.loading_parent) as LinearLayout).visibility = View.GONE
        } else {
            (findViewById(R.id.loading_parent) as LinearLayout).visibility = View.VISIBLE
            (findViewById(R.id.load_count) as CustomTextView).text = ResourceUtils.getString(R.string.premium_caching_count) + count + ")"
        }
    }

    private fun updateLeftTextColor() {
        //全选的颜色
        val textColor = R.color.day_mode_text_color
        val colorList = ContextCompat.getColor(this, textColor)
        leftTv.setTextColor(colorList)

        updateSelectionButtons()
    }

    private fun setupAdapter() {
        // The adapter is built with the edit flag as it is at this point, which is false. The edit
        // toggle later passes changes through setEditMode.
        articles = PremiumArticleQuery.getInstance().queryArticlesByTopic(topicId)
        adapter = OfflineArticleAdapter(articles, true, editMode)
        articles?.addChangeListener(realmChangeListener)

        adapter?.setClickListener(object : HeaderFooterAdapter.OnViewClickListener<PremiumArticleEntity> {
            override fun onViewClick(view: View, data: PremiumArticleEntity?, position: Int) {
                handleItemClick(position)
            }
        })

        val emptyView = OfflineArticleEmptyView(this)
        emptyView.setBackgroundColor(ContextCompat.getColor(this, R.color.day_mode_background_color))
        emptyView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        emptyView.bindData(intent.extras)
        adapter?.getAnimators(emptyView)
        (findViewById(R.id.recycleView) as CustomRecycleView?)?.adapter = adapter

        // Run once here because the Realm listener only fires on later changes.
        updateBottomBarVisibility()
        updateTitleBarButton()
    }

    private fun handleItemClick(position: Int) {
        // A position with no item, or an item that is not a PremiumArticleEntity, is ignored.
        val item = adapter?.getItem(position) as PremiumArticleEntity? ?: return

        if (editMode) {
            try {
                adapter?.let {
                    // Toggles membership of the article id. Only the clicked row is rebound, and
                    // the labels are refreshed at once, in addition to the list's own length
                    // listener.
                    if (it.selectedArticleIds.contains(item.articleId)) {
                        it.selectedArticleIds.remove(item.articleId)
                    } else {
                        it.selectedArticleIds.add(item.articleId)
                    }
                    it.notifyItemChanged(position)
                    updateSelectionButtons()
                }
            } catch(e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Opens the article route with an offline flag, keyed by the article id.
            val params = Bundle()
            params.putBoolean("offline", true)
            UrlRouter.open("wscn://qualeno.com/premium/articles/${item.articleId}", this, params)
        }
    }

    private fun bindListeners() {
        adapter?.selectedArticleIds?.addOnLengthChangeListener(object : ObservableList.OnLengthChangeListener {
            override fun onLengthChange() {
                updateSelectionButtons()
            }
        })

        //点击编辑
        (findViewById(R.id.titlebar) as TitleBar?)?.setRightBtn2OnclickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Flips the mode, then updates the bottom bar before the adapter, rebinds every
                // row so each shows or hides its edit state, and swaps the button label between
                // finish and edit.
                editMode = !editMode
                updateBottomBarVisibility()
                adapter?.setEditMode(editMode)
                adapter?.notifyDataSetChanged()
                if (editMode) {
                    (findViewById(R.id.titlebar) as TitleBar?)?.setRightBtn2Text(ResourceUtils.getString(R.string.premium_finish))
                } else {
                    (findViewById(R.id.titlebar) as TitleBar?)?.setRightBtn2Text(ResourceUtils.getString(R.string.premium_edit))
                }
            }
        })

        //更多缓存
        (findViewById(R.id.cache_more_parent) as RelativeLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Forwards this screen's extras to the download list route.
                UrlRouter.open("wscn://qualeno.com/download/article-list", this@OfflineArticleListActivity, intent.extras)
            }
        })

        //正在缓存
        (findViewById(R.id.loading_parent) as LinearLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                UrlRouter.open("wscn://qualeno.com/downloading/article-list", this@OfflineArticleListActivity)
            }
        })

        //全选
        leftTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                leftTv.isEnabled = false
                // The selected count is read once, before the loop, so one pass either selects
                // everything or clears everything. With 3 items and 1 selected, 1 < 3 and every
                // missing id is added. With 3 of 3 selected, every id is removed.
                val total = adapter?.getCollection()?.size ?: 0
                val count = adapter?.selectedArticleIds?.size ?: 0
                adapter?.getCollection()?.forEach {
                    if (count < total) {
                        if (!adapter!!.selectedArticleIds.contains(it.articleId)) {
                            adapter!!.selectedArticleIds.add(it.articleId)
                        }
                    } else {
                        adapter?.selectedArticleIds?.remove(it.articleId)
                    }
                }
                leftTv.isEnabled = true
                adapter?.notifyDataSetChanged()
            }
        })

        //删除
        rightTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                rightTv.isEnabled = false
                // Copies the selection, so removals from selectedArticleIds during the async chain
                // do not change the list being walked.
                val list = ArrayList(adapter?.selectedArticleIds)
                deleteArticles(list)
                rightTv.isEnabled = true
            }
        })
    }

    /**
     * Deletes the first id in its own async transaction, then calls itself with the rest from the
     * callback, so only one delete is in flight at a time. On success the id also leaves the
     * selection. On error it is dropped from the work list but stays selected. An empty or null
     * list ends the chain.
     */
    private fun deleteArticles(tempList: ArrayList<String>?) {
        if (tempList != null && tempList.size > 0) {
            val get = tempList[0]
            RealmIntance.getInstance().realm.executeTransactionAsync(
                    DeleteArticleTransaction(get),
                    Realm.Transaction.OnSuccess {
                        adapter?.selectedArticleIds?.remove(get)
                        tempList.removeAt(0)
                        deleteArticles(tempList)
                    },
                    Realm.Transaction.OnError {
                        tempList.removeAt(0)
                        deleteArticles(tempList)
                    }
            )
        }
    }


    private fun updateBottomBarVisibility() {
        //如果显示编辑状态，并且数据为空了 则隐藏底部操作框
        //不处于编辑状态，将隐藏底部操作框
        val needHide = (editMode && adapter!!.getCollection().isEmpty()) || (!editMode && bottom_rl.visibility != View.GONE)
        if (needHide) {
            bottom_rl.visibility = View.GONE
            //如果处于编辑状态，并且数据有的时候，显示底部栏
        } else if (editMode && adapter!!.getCollection().isNotEmpty() && bottom_rl.visibility != View.VISIBLE) {
            bottom_rl.visibility = View.VISIBLE
            updateSelectionButtons()
        }

        //不处于编辑状态且有数据时显示更多缓存，否则隐藏
        if (!editMode && adapter!!.getCollection().isNotEmpty()) {
            (findViewById(R.id.cache_more_parent) as RelativeLayout?)?.visibility = View.VISIBLE
        } else {
            (findViewById(R.id.cache_more_parent) as RelativeLayout?)?.visibility = View.GONE
        }
    }

    private fun updateTitleBarButton() {
        //有数据时显示编辑按钮
        if (adapter!!.getCollection() != null && adapter!!.getCollection()!!.isNotEmpty()) {
            (findViewById(R.id.titlebar) as TitleBar).setRightBtn2Visible(View.VISIBLE)
        } else {
            (findViewById(R.id.titlebar) as TitleBar).setRightBtn2Visible(View.INVISIBLE)
        }
    }

    private fun updateSelectionButtons() {
        // With 5 items and 2 selected, the first branch shows "select all" and a delete count of
        // 2. With 5 of 5, the second branch offers cancel-all. With none selected, or more ids
        // selected than items, the last branch shows the plain delete label.
        if ((adapter?.selectedArticleIds?.size ?: 0) < (adapter?.getCollection()?.size ?: 0) && (adapter?.selectedArticleIds?.size ?: 0) > 0) {
            leftTv.text = ResourceUtils.getString(R.string.setting_select_all)
            //删除的颜色
            val textColor = R.color.day_mode_color_e62e2e
            val colorList = ContextCompat.getColor(this, textColor)
            rightTv.setTextColor(colorList)
            rightTv.text = ResourceUtils.getString(R.string.setting_delete_count) + "${adapter?.selectedArticleIds?.size})"
        } else if ((adapter?.selectedArticleIds?.size ?: 0) == (adapter?.getCollection()?.size ?: 0) && (adapter?.selectedArticleIds?.size ?: 0) > 0) {
            leftTv.text = ResourceUtils.getString(R.string.setting_cancel_all_select)
            //删除的颜色
            val textColor = R.color.day_mode_color_e62e2e
            val colorList = ContextCompat.getColor(this, textColor)
            rightTv.setTextColor(colorList)
            rightTv.text = ResourceUtils.getString(R.string.setting_delete_count) + "${adapter?.selectedArticleIds?.size})"
        } else {
            leftTv.text = ResourceUtils.getString(R.string.setting_select_all)
            // With nothing selected, the delete text takes this fixed color and has no count.
            rightTv.setTextColor(Color.parseColor("#ff433e"))
            rightTv.text = ResourceUtils.getString(R.string.premium_delete)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        PremiumDownloadManager.getInstance().removeListener(lengthListener)
        // The change listener is removed only while the results are still valid, so no call is
        // made on results whose Realm is closed or whose data is gone.
        if (articles?.isValid == true) {
            articles?.removeChangeListener(realmChangeListener)
        }
    }

    /**
     * Passed to executeTransactionAsync. It deletes every entity whose articleId matches, so
     * duplicate rows for one id go together.
     */
    private class DeleteArticleTransaction(val articleId: String) : Realm.Transaction {
        override fun execute(realm: Realm) {
            realm.where(PremiumArticleEntity::class.java)
                    .equalTo("articleId", articleId).findAll().deleteAllFromRealm()
        }
    }
}
