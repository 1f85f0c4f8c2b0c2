/*
 * Lets the user reorder, pin to the top, select and delete the stocks in a list, then save the
 * order when leaving through the title bar button. doInitData asks the presenter to reload, and
 * the list arrives in onMoreLoaded, which stores it, sizes the shared checked-flag array and hands
 * both to the adapter and the drag callback. The adapter reports selection changes through its
 * listener, which drives the bottom delete bar and records the rows to delete. deleteClick
 * confirms and asks the presenter to remove them, and the removed entries come back through
 * onDataLoaded. moveToTop and saveAndFinish both work on stockList, the list held here since the
 * last onMoreLoaded.
 */
package com.qualeno.quotes.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvilin.observer.LiveDataBus;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.adapter.RVLinearLayoutManager;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.quotes.R;
import com.qualeno.quotes.R2;
import com.qualeno.quotes.adapter.DragSortCallback;
import com.qualeno.quotes.adapter.QuotesStockSortAdapter;
import com.qualeno.quotes.listener.SortView;
import com.qualeno.quotes.model.QuotesSortEntity;
import com.qualeno.quotes.presenter.CustomStockPresenter;

import java.util.List;

public class QuotesStockSortActivity extends BaseActivity implements SortView {

    @BindView(R2.id.recycleView)
    PullToRefreshCustomRecyclerView mPtrRecycleView;
    @BindView(R2.id.titlebar)
    TitleBar titleBar;
    @BindView(R2.id.cb_check_all)
    IconView mCbCheckAll;
    @BindView(R2.id.ic_delete_stock)
    IconView mIcDeleteStock;
    @BindView(R2.id.tv_delete_stock)
    TextView mTvDeleteStock;
    @BindView(R2.id.tv_delete_stock_num)
    TextView mTvDeleteStockNum;
    @BindView(R2.id.rl_delete_stock)
    RelativeLayout mRlDeleteStock;
    @BindView(R2.id.tv_check_title)
    TextView mTvCheckTitle;
    private CustomRecycleView recyclerView;
    /**
     * Null until the first onMoreLoaded, which is why the click handlers return early while it is
     * null.
     */
    private List<QuotesSortEntity> stockList;
    /**
     * Filled only by the adapter's onSortListChanged callback and passed as is to removeStocks.
     */
    private List<QuotesSortEntity> selectedList;//已选中stock列表
    private QuotesStockSortAdapter stockAdapter;

    private ItemTouchHelper touchHelper;
    private DragSortCallback<QuotesSortEntity> wrapperAdapter;
    /**
     * Written both by the check-all button and by the adapter callback, so it mirrors whichever
     * changed the selection last.
     */
    private boolean allChecked;

    /**
     * One flag per row, shared with the adapter. It is sized on onMoreLoaded and reallocated
     * whenever the delivered list length differs from it.
     */
    private boolean[] checkedFlags;
    /**
     * Last count reported by the adapter. deleteClick shows no dialog while it is 0.
     */
    private int selectedCount;

    @OnClick(R2.id.cb_check_all)
    void checkAllClick() {
        if (stockList == null) {
            return;
        }
        // Flips the state and writes it into every row's flag, e.g. three rows with one checked
        // become three checked after a tap from the unchecked state.
        allChecked = !allChecked;
        syncChecked(stockList);
        updateCheckAllIcon(allChecked);
        stockAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the first stockList.size() flags to allChecked and passes the array back to the
     * adapter, so the array must be at least as long as the list.
     */
    private void syncChecked(List<QuotesSortEntity> stockList) {
        for (int i = 0; i < stockList.size(); i++) {
            checkedFlags[i] = allChecked;
        }
        stockAdapter.setCheckedStates(checkedFlags);
    }

    private void updateCheckAllIcon(boolean b) {
        if (b) {
            mCbCheckAll.setText(R.string.icon_tag);
            mCbCheckAll.setTextColor(ContextCompat.getColor(this, R.color.quotesSearchChangeColorAdd));
        } else {
            mCbCheckAll.setText(R.string.icon_custom_no_check);
            mCbCheckAll.setTextColor(ContextCompat.getColor(this, R.color.market_hot_guide_no_check));
        }
    }

    @OnClick(R2.id.rl_delete_stock)
    void deleteClick() {
        if (stockList == null || selectedCount == 0) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        // The title is formatted with the current selected count.
        builder.setTitle(String.format(ResourceUtils.getString(R.string.quotes_stock_sort_del_tips), selectedCount));
        // The presenter is asked to remove stocks only on confirm. Cancel just closes the
        // non-cancelable dialog.
        builder.setPositiveButton(ResourceUtils.getString(R.string.quotes_confirm), (dialog, which) -> {
            dialog.dismiss();
            ((CustomStockPresenter) mPresenter).removeStocks(selectedList);
        });
        builder.setNegativeButton(ResourceUtils.getString(R.string.quotes_cancel), (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.quotes_activity_sort;
    }

    @Override
    public void doInitSubViews(View mRoot) {
        super.doInitSubViews(mRoot);
        ButterKnife.bind(this);
        // Pull-to-refresh is off. Data only comes from the presenter calls.
        mPtrRecycleView.setCanRefresh(false);
        recyclerView = mPtrRecycleView.getCustomRecycleView();

        titleBar.setRightBtn2OnclickListener(this::saveAndFinish);
        recyclerView.setLayoutManager(new RVLinearLayoutManager(this));
        stockAdapter = new QuotesStockSortAdapter();
        recyclerView.setAdapter(stockAdapter);
        // The drag callback wraps the adapter and is attached through ItemTouchHelper. Drags are
        // then started by hand in onItemTouch.
        wrapperAdapter = new DragSortCallback<>(stockAdapter);
        wrapperAdapter.enableDrag();
        touchHelper = new ItemTouchHelper(wrapperAdapter);
        touchHelper.attachToRecyclerView(recyclerView);

        stockAdapter.setSortChangeListener(new QuotesStockSortAdapter.OnSortChangeListener() {
            @Override
            public void onCheckCountChanged(boolean isCheckAll, int selectedCount) {
                updateDeleteState(isCheckAll, selectedCount);
            }

            @Override
            public void onSortListChanged(List<QuotesSortEntity> sortList) {
                selectedList = sortList;
            }
        });

        stockAdapter.setTopListener(this::moveToTop);
        // The adapter forwards touches on a row's drag control here.
        stockAdapter.setDragListener(this::onItemTouch);
    }

    /**
     * Saves stockList in its current order before closing, so moves and drags made on screen are
     * what gets stored.
     */
    private void saveAndFinish(View view) {
        ((CustomStockPresenter) mPresenter).saveStocks(stockList);
        finish();
    }

    /**
     * Position 0 is already on top and negative values are ignored.
     */
    private void moveToTop(int position) {
        if (position <= 0) {
            return;
        }
        QuotesSortEntity stock = stockList.get(position);
        stockList.remove(position);
        stockAdapter.notifyItemRemoved(position);
        stockList.add(0, stock);
        stockAdapter.notifyItemInserted(0);
        // For position 3 the item is removed at 3 and inserted at 0, so rows 0 to 3 shift by one.
        // Refreshing position + 1 = 4 rows rebinds their numbering, and rows after 3 keep their
        // places.
        stockAdapter.notifyItemRangeChanged(0, position + 1);//更新编号
    }

    private void onItemTouch(View v, MotionEvent event, RecyclerView.ViewHolder hold) {
        // The drag starts as soon as the finger goes down, not on later move or up events.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchHelper.startDrag(hold);
        }
    }

    /**
     * Updates the check-all icon and label from the adapter's state, then the delete bar. A count
     * of 0 greys the bar, hides the number and resets allChecked after the icon was already drawn
     * from isCheckAll.
     */
    private void updateDeleteState(boolean isCheckAll, int selectedCount) {
        allChecked = isCheckAll;
        updateCheckAllIcon(allChecked);
        mTvCheckTitle.setText(isCheckAll ?
                ResourceUtils.getString(R.string.quotes_cancel_check_all) :
                ResourceUtils.getString(R.string.quotes_check_all));
        this.selectedCount = selectedCount;
        if (this.selectedCount == 0) {
            allChecked = false;
            mTvDeleteStock.setTextColor(Color.parseColor("#333333"));
            mIcDeleteStock.setTextColor(Color.parseColor("#333333"));
            mTvDeleteStockNum.setVisibility(View.INVISIBLE);
        } else {
            mTvDeleteStock.setTextColor(Color.parseColor("#1478F0"));
            mIcDeleteStock.setTextColor(Color.parseColor("#1478F0"));
            mTvDeleteStockNum.setVisibility(View.VISIBLE);
            mTvDeleteStockNum.setText(String.format(getString(R.string.quotes_sort_stock_num), selectedCount));
            mTvDeleteStockNum.setTextColor(Color.parseColor("#1478F0"));
        }
    }

    @Override
    public void doInitData() {
        super.doInitData();
        ((CustomStockPresenter) mPresenter).reloadStocks();
    }

    protected CustomStockPresenter createPresenter() {
        return new CustomStockPresenter();
    }

    /**
     * The argument is the list of removed entries (it shadows the field). They are dropped from
     * stockList and the flags are rewritten with allChecked before the refresh.
     */
    @Override
    public void onDataLoaded(List<QuotesSortEntity> selectedList) {
        stockList.removeAll(selectedList);
        syncChecked(stockList);
        stockAdapter.notifyDataSetChanged();
        // When nothing is left, the delete bar is reset as if no row were selected.
        if (stockList == null || stockList.isEmpty()) {
            updateDeleteState(false, 0);
        }
    }

    /**
     * Receives the full list. The flags array is allocated on the first call and again whenever
     * the list length changed.
     */
    @Override
    public void onMoreLoaded(List<QuotesSortEntity> list) {
        stockList = list;
        // The previous flags are kept when the length matches, e.g. a reload from 10 rows to 10
        // rows keeps the old checks, while 10 to 9 gets a fresh all-false array.
        if (checkedFlags == null || checkedFlags.length != stockList.size()) {
            checkedFlags = new boolean[stockList.size()];
        }
        stockAdapter.setDataWithChecked(stockList, checkedFlags);
        wrapperAdapter.setItems(stockList);
    }

    @Override
    public void showEmpty() {
        // Reports a failed action with a toast instead of showing an empty view.
        ToastUtils.show(ResourceUtils.getString(R.string.quotes_custom_stock_action_error));
    }

    @Override
    public void onRetry() {
        // Posts the custom-stock-changed event with an empty payload so its subscribers can
        // reload.
        LiveDataBus.getInstance().postUpdate(EventKeys.CUSTOM_STOCK_CHANGED, "");
    }
}
