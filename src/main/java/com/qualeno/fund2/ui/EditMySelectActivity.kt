/*
 * Lets the user edit a saved fund list. It loads the list over RPC, shows it in listAdapter, and
 * lets rows be dragged, pinned to the top, selected, deleted or saved in their new order.
 * doInitSubViews builds the drag helper over listAdapter. doInitData attaches the adapter, binds
 * the click handlers and starts the load, which passes the same list to both the drag callback and
 * the adapter. The selection lives in the selectedItems LiveData: while the activity is active,
 * each reassignment fires the observer set up in init, which resets the adapter and redraws the
 * select-all bar. Saving or deleting posts UPDATE_MY_SELECT_DATA on LiveDataBus after a 200 reply.
 */
package com.qualeno.fund2.ui

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.obvilin.observer.LiveDataBus
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.base.BaseRecycleActivity
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.baseui.customView.EmptyStateView
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.baseui.widget.DividerItemDecoration
import com.qualeno.baseui.widget.TitleBar
import com.qualeno.fund2.R
import com.qualeno.fund2.adapter.FundMySelectAdapter
import com.qualeno.fund2.decorator.ItemTouchCallback
import com.qualeno.fund2.model.FundRankItemEntity
import com.qualeno.fund2.model.FundRankListEntity
import com.qualeno.fund2.request.FavoriteUpdateRequest
import com.qualeno.fund2.request.MySelectApi
import com.qualeno.fund2.request.SortStockRequest
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.event.EventKeys as ObserverKeys
import com.qualeno.rpc.coroutine.RpcCall

class EditMySelectActivity : BaseRecycleActivity<FundRankItemEntity, Any, WeakHolder<Any>>() {
    /**
     * Created in doInitSubViews. handleDragTouch dereferences it with !!, so it must exist before
     * any drag handle is pressed.
     */
    private var itemTouchHelper: ItemTouchHelper? = null
    private var dragAdapter: ItemTouchCallback<FundRankItemEntity>? = null
    /**
     * The rows the user has ticked. It may be null after "deselect all" clears it, so every reader
     * here checks for null first.
     */
    private val selectedItems = MutableLiveData<ArrayList<FundRankItemEntity>>()
    private var listAdapter = FundMySelectAdapter()
    /**
     * Built lazily by updateEmptyState the first time the list is empty, then only shown or hidden
     * after that.
     */
    private var emptyView: View? = null

    /**
     * The activity is its own lifecycle owner, so the observer runs only while the activity is
     * active and is dropped when it is destroyed.
     */
    init {
        selectedItems.observe(this, object : Observer<ArrayList<FundRankItemEntity>> {
            override fun onChanged(list: ArrayList<FundRankItemEntity>?) {
                listAdapter.reset()
                updateSelectAllState()
            }
        })
    }

    /**
     * Returns no adapter here; listAdapter is attached to recycleView directly in doInitData.
     */
    override fun doInitAdapter(): HeaderFooterAdapter<*, *>? {
        return null
    }

    override fun doGetContentViewId(): Int = R.layout.fund_activity_my_select_sort

    override fun doInitData() {
        recycleView?.adapter = listAdapter
        // Clears the adapter and the drag data before the request, so the screen starts empty
        // until the reply arrives.
        listAdapter.setItems(null)
        dragAdapter?.setData(null)
        val decoration = DividerItemDecoration(1, DensityUtils.dp2px(0.5f), ResourceUtils.getColor(R.color.day_mode_divider_color), DensityUtils.dp2px(10f))
        recycleView?.addItemDecoration(decoration)
        bindListeners()
        RpcCall.launch({
            val call = RpcCall.execute(MySelectApi(null))
            // A null reply leaves both holders null, and updateEmptyState then shows the empty
            // view.
            val entity = call.data as FundRankListEntity?
            dragAdapter?.setData(entity?.list)
            // The safe cast gives null unless the list is an ArrayList, and a null list also leads
            // to the empty view.
            listAdapter.setItems(entity?.list as? ArrayList<FundRankItemEntity>)
            updateEmptyState()
        })
    }

    private fun bindListeners() {
        listAdapter.setClickListener(object : HeaderFooterAdapter.OnViewClickListener<Any> {
            override fun onViewClick(view: View, item: Any?, position: Int) {
                handleItemClick(view, item as FundRankItemEntity?, position)
            }

            // The icon ids route pin and drag actions; a click anywhere else on the row toggles
            // its selection.
            private fun handleItemClick(view: View, item: FundRankItemEntity?, position: Int) {
                when (view.id) {
                    R.id.icon_stick -> stickItem(item, position)
                    R.id.icon_drag -> handleDragTouch(view, item, position)
                    else -> toggleItemSelection(item)
                }
            }
        })
        findViewById<TitleBar>(R.id.titlebar)?.setRightBtn2OnclickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                saveSortOrder()
            }
        })
        findViewById<RelativeLayout>(R.id.rl_delete_stock)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                deleteSelectedStocks()
            }
        })
        findViewById<RelativeLayout>(R.id.select_all_parent)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                toggleSelectAll()
            }
        })
    }

    // Starts dragging the row when its drag handle is pressed down
    private fun handleDragTouch(view: View?, item: Any?, position: Int) {
        // The adapter stores the touch event and the view holder as tags on the handle. A drag
        // starts only on ACTION_DOWN, so moves and lifts on the handle are ignored.
        val event = view?.getTag(R.id.drag_event) as? MotionEvent
        val holder = view?.getTag(R.id.drag_holder) as? RecyclerView.ViewHolder
        if (event != null && event.actionMasked == MotionEvent.ACTION_DOWN && holder != null) {
            itemTouchHelper!!.startDrag(holder)
        }
    }

    // Moves the item to the top of the list
    private fun stickItem(item: Any?, position: Int) {
        val fundItem = item as? FundRankItemEntity ?: return
        // Each pin stamps the current time, so a row pinned later gets a larger index_value than
        // rows pinned before it.
        fundItem.index_value = System.currentTimeMillis()
        listAdapter.markChanged(fundItem)
        val list = listAdapter.items
        val size = list?.size ?: -1
        // Moves the row only when position is inside the list. A null list gives size -1, which
        // never passes. Example: with 5 rows, position 3 is removed and inserted at 0.
        if (size > position) {
            list!!.removeAt(position)
            list.add(0, fundItem)
            listAdapter.reset()
        }
    }

    private fun saveSortOrder() {
        // When nothing has changed, the screen closes without a request. Otherwise it closes only
        // after a 200 reply, and any other code keeps the user on the screen.
        if (listAdapter.recalculateIndexes().isNotEmpty()) {
            RpcCall.launch({
                val bundle = Bundle().apply {
                    putParcelableArrayList("items", listAdapter.recalculateIndexes())
                }
                val call = RpcCall.execute(FavoriteUpdateRequest(bundle))
                if (call.code == 200) {
                    LiveDataBus.getInstance().postUpdate(ObserverKeys.UPDATE_MY_SELECT_DATA)
                    finish()
                }
            })
        } else {
            finish()
        }
    }

    private fun toggleSelectAll() {
        // All rows count as selected only when the list is non-empty and the selection size equals
        // the row count. Example: 3 of 3 clears everything, while 2 of 3 selects all 3.
        if (selectedItems.value != null && listAdapter.items != null && listAdapter.items!!.size > 0 && selectedItems.value!!.size == listAdapter.items!!.size) {
            selectedItems.value?.forEach {
                it.isSelect = false
            }
            // Clearing to null, rather than to an empty list, still fires the observer.
            // updateSelectAllState then shows a count of "(0)".
            selectedItems.value = null
        } else {
            val selected = ArrayList<FundRankItemEntity>()
            listAdapter.items?.forEach {
                (it as? FundRankItemEntity)?.let { entity ->
                    entity.isSelect = true
                    selected.add(entity)
                }
            }
            selectedItems.value = selected
        }
    }

    private fun deleteSelectedStocks() {
        if (selectedItems.value != null && selectedItems.value!!.size > 0) {
            RpcCall.launch({
                val bundle = Bundle()
                val codes = ArrayList<String>()
                // Snapshots the selection before the request, so rows ticked while it runs are
                // neither sent nor removed.
                val sent = ArrayList(selectedItems.value ?: arrayListOf())
                sent.forEach {
                    codes.add(it.code)
                }
                bundle.putStringArrayList("items", codes)
                bundle.putString("op", SortStockRequest.deleteOp())
                val call = RpcCall.execute(SortStockRequest(bundle))
                val list = listAdapter.items ?: arrayListOf()
                // Any code other than 200 leaves the list and the selection unchanged.
                if (call.code == 200) {
                    sent.forEach {
                        list.remove(it)
                    }
                    // Reassigning the selection without the sent items fires the observer, which
                    // resets the adapter and updates the counter.
                    val remaining = selectedItems.value ?: ArrayList()
                    remaining.removeAll(sent)
                    selectedItems.value = remaining
                    LiveDataBus.getInstance().postUpdate(ObserverKeys.UPDATE_MY_SELECT_DATA)
                    // Deleting the last rows switches the screen to the empty view.
                    updateEmptyState()
                }
            })
        }
    }

    private fun toggleItemSelection(item: Any?) {
        if (item is FundRankItemEntity) {
            // Reassigns even the same list instance, because setValue alone triggers the observer
            // that redraws the rows and the counter.
            val s = selectedItems.value ?: ArrayList<FundRankItemEntity>()
            item.isSelect = !item.isSelect
            if (item.isSelect) s.add(item) else s.remove(item)
            selectedItems.value = s
        }
    }

    override fun doInitSubViews(view: View?) {
        super.doInitSubViews(view)
        findViewById<TitleBar>(R.id.titlebar)?.setBtn2TextSize(16)
        recycleView?.setIsEndless(false)
        refreshView?.setCanRefresh(false)
        // Starts with an empty selection, so the counter reads "(0)" before the first tap.
        selectedItems.value = ArrayList()
        // The drag callback wraps listAdapter itself, so drags reorder the same items the save
        // later reads.
        dragAdapter = ItemTouchCallback<FundRankItemEntity>(listAdapter)
        dragAdapter?.enableDrag()
        itemTouchHelper = ItemTouchHelper(dragAdapter!!)
        itemTouchHelper!!.attachToRecyclerView(recycleView)
    }

    /**
     * Left empty because refreshing and endless loading are both switched off in doInitSubViews.
     */
    override fun onRefresh() {
    }

    override fun onLoadMore(page: Int) {
    }

    private fun updateSelectAllState() {
        if (selectedItems.value != null && !listAdapter.items.isNullOrEmpty()) {
            // Three states: all selected shows the tagged icon in the 1482f0 colour with the
            // cancel-all text; a partial selection shows the unchecked icon with the select-all
            // text; a null selection or empty list shows the unchecked icon and "(0)".
            if (selectedItems.value!!.size == listAdapter.items!!.size) {
                findViewById<IconView>(R.id.cb_check_all)?.setText(R.string.icon_tag)
                findViewById<IconView>(R.id.cb_check_all)?.setTextColor(ContextCompat.getColor(this@EditMySelectActivity, R.color.day_mode_text_color_1482f0))
                findViewById<CustomTextView>(R.id.tv_check_title)?.setTextColor(ContextCompat.getColor(this@EditMySelectActivity, R.color.day_mode_text_color_1482f0))
                findViewById<CustomTextView>(R.id.tv_check_title)?.setText(ResourceUtils.getString(R.string.fund_cancel_all_select))
                findViewById<CustomTextView>(R.id.tv_delete_stock_num)?.setText("(${selectedItems.value!!.size})")
            } else {
                findViewById<IconView>(R.id.cb_check_all)?.setText(R.string.icon_custom_no_check)
                findViewById<IconView>(R.id.cb_check_all)?.setTextColor(ContextCompat.getColor(this@EditMySelectActivity, R.color.day_mode_text_color_999999))
                findViewById<CustomTextView>(R.id.tv_check_title)?.setTextColor(ContextCompat.getColor(this@EditMySelectActivity, R.color.day_mode_text_color_999999))
                findViewById<CustomTextView>(R.id.tv_check_title)?.setText(ResourceUtils.getString(R.string.fund_select_all))
                findViewById<CustomTextView>(R.id.tv_delete_stock_num)?.setText("(${selectedItems.value!!.size})")
            }
        } else {
            findViewById<IconView>(R.id.cb_check_all)?.setText(R.string.icon_custom_no_check)
            findViewById<IconView>(R.id.cb_check_all)?.setTextColor(ContextCompat.getColor(this@EditMySelectActivity, R.color.day_mode_text_color_999999))
            findViewById<CustomTextView>(R.id.tv_check_title)?.setTextColor(ContextCompat.getColor(this@EditMySelectActivity, R.color.day_mode_text_color_999999))
            findViewById<CustomTextView>(R.id.tv_check_title)?.setText(ResourceUtils.getString(R.string.fund_select_all))
            findViewById<CustomTextView>(R.id.tv_delete_stock_num)?.setText("(0)")
        }
    }

    private fun updateEmptyState() {
        if (listAdapter.items != null && listAdapter.items!!.isNotEmpty()) {
            emptyView?.visibility = View.GONE
            refreshView?.visibility = View.VISIBLE
        } else {
            // The empty view is added to parent_rl once, filling it, and is reused on later calls.
            if (emptyView == null) {
                val emptyViewLayout = EmptyStateView(findViewById<RelativeLayout>(R.id.parent_rl))
                emptyView = emptyViewLayout.view
                val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                findViewById<RelativeLayout>(R.id.parent_rl)?.addView(emptyViewLayout.view, params)
            }
            emptyView?.visibility = View.VISIBLE
            // Hides the list container while the empty view is shown, and the branch above
            // reverses both.
            refreshView?.visibility = View.GONE
        }
    }
}
