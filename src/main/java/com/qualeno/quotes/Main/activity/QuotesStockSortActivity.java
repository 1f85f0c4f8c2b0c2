/*
 * Edits the order and membership of a list of stocks: rows can be dragged, moved to the top,
 * checked one by one or all at once, and checked rows can be deleted after a confirmation. The
 * presenter delivers the list to onDataLoaded. The activity keeps stockList and a parallel
 * checkedStates array indexed by row, and hands them to the adapter and the drag callback. The
 * adapter reports checks back through a selection listener, which sets checkedCount, selectedList
 * and the look of the delete bar. Saving from the title bar sends the current order to the
 * presenter and closes the screen; a loading dialog covers the first load and the save.
 */
package com.qualeno.quotes.Main.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.adapter.RVLinearLayoutManager;
import com.qualeno.baseui.dialog.LoadingDialogFragment;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.notification.EventType;
import com.qualeno.helper.utils.notification.NotificationCenter;
import com.qualeno.helper.utils.toast.ToastUtils;
import com.qualeno.quotes.R;
import com.qualeno.quotes.Main.adapter.QuotesStockSortAdapter;
import com.qualeno.quotes.Main.adapter.QuotesStockSortDragCallback;
import com.qualeno.quotes.Main.presenter.QuotesStockSortPresenter;
import com.qualeno.quotes.Main.view.QuotesStockSortView;
import com.qualeno.quotes.Main.model.QuotesSortEntity;

import java.util.List;

public class QuotesStockSortActivity extends BaseActivity implements QuotesStockSortView {

    @BindView(R.id.cb_check_all)
    IconView mCbCheckAll;

    @BindView(R.id.ic_delete_stock)
    IconView mIcDeleteStock;

    @BindView(R.id.tv_delete_stock)
    TextView mTvDeleteStock;

    @BindView(R.id.tv_delete_stock_num)
    TextView mTvDeleteStockNum;

    @BindView(R.id.rl_delete_stock)
    RelativeLayout mRlDeleteStock;

    @BindView(R.id.titlebar)
    TitleBar titleBar;

    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    @BindView(R.id.tv_check_title)
    TextView mTvCheckTitle;

    /**
     * Whether every row is checked; the check-all button flips it and the adapter's reports
     * overwrite it.
     */
    private boolean checkAll = false;

    private List<QuotesSortEntity> stockList;
    private QuotesStockSortAdapter adapter;
    private int checkedCount;
    /**
     * One flag per row, at the same index as stockList; created only at the first load, with that
     * list's size.
     */
    private boolean[] checkedStates;
    /**
     * Last selection sent by the adapter; deleteClick passes it to the presenter.
     */
    private List<QuotesSortEntity> selectedList;
    private ItemTouchHelper itemTouchHelper;
    private QuotesStockSortDragCallback<QuotesSortEntity> itemTouchCallback;

    private LoadingDialogFragment progressDialog;

    @Override
    protected BasePresenter doGetPresenter() {
        return createPresenter();
    }

    @OnClick(R.id.cb_check_all)
    void checkAllClick() {
        // Ignored until data has loaded, because stockList and checkedStates are null before then.
        if (stockList != null) {
            checkAll = !checkAll;
            updateCheckedStates(stockList);
            updateCheckAllIcon(checkAll);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets each row's flag to checkAll and gives the array back to the adapter; only the first
     * stocks.size() entries are written.
     */
    private void updateCheckedStates(List<QuotesSortEntity> stocks) {
        for (int i = 0; i < stocks.size(); i++) {
            checkedStates[i] = checkAll;
        }
        adapter.setCheckedStates(checkedStates);
    }

    private void updateCheckAllIcon(boolean checked) {
        if (checked) {
            mCbCheckAll.setText(R.string.icon_tag);
            mCbCheckAll.setTextColor(ContextCompat.getColor(this, R.color.quotesSearchChangeColorAdd));
        } else {
            mCbCheckAll.setText(R.string.icon_custom_no_check);
            mCbCheckAll.setTextColor(ContextCompat.getColor(this, R.color.market_hot_guide_no_check));
        }
    }

    @OnClick(R.id.rl_delete_stock)
    void deleteClick() {
        // There is nothing to confirm before data arrives or while no row is checked.
        if (stockList == null || checkedCount == 0) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        // checkedCount is filled into the tip string as its number.
        builder.setTitle(String.format(ResourceUtils.getString(R.string.quotes_stock_sort_del_tips), checkedCount));
        builder.setPositiveButton(ResourceUtils.getString(R.string.quotes_confirm), (dialog, which) -> {
            dialog.dismiss();
            ((QuotesStockSortPresenter) mPresenter).deleteStocks(selectedList);
        });
        builder.setNegativeButton(ResourceUtils.getString(R.string.quotes_cancel), (dialog, which) -> dialog.dismiss());
        builder.create().show();

    }

    protected QuotesStockSortPresenter createPresenter() {
        return new QuotesStockSortPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.quotes_activity_sort;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        ButterKnife.bind(this);

        // The dialog is shown at once to cover the first load; dismissProgress hides it on success
        // or failure.
        progressDialog = new LoadingDialogFragment();
        progressDialog.show(getSupportFragmentManager(), "quotes_stock_sort_activity");

        titleBar.setRightBtn2OnclickListener(clickedView -> {
            // The dialog is shown again only if it is not already added, since adding the same
            // fragment twice throws.
            if (!progressDialog.isAdded())
                progressDialog.show(getSupportFragmentManager(), "");
            ((QuotesStockSortPresenter) mPresenter).saveSort(stockList);
            // finish runs right after the save request, without waiting for its result.
            finish();
        });
        recycleView.setLayoutManager(new RVLinearLayoutManager(this));
        adapter = new QuotesStockSortAdapter();
        recycleView.setAdapter(adapter);
        // The drag callback gets the adapter now and the list later, in onDataLoaded.
        itemTouchCallback = new QuotesStockSortDragCallback<>(adapter);
        itemTouchCallback.init();
        itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        itemTouchHelper.attachToRecyclerView(recycleView);

        adapter.setSelectionListener(new QuotesStockSortAdapter.OnSelectionListener() {
            @Override
            public void onItemChecked(boolean isAllChecked, int checkedSize) {
                updateDeleteState(isAllChecked, checkedSize);
            }

            @Override
            public void onEntitiesChanged(List<QuotesSortEntity> selectedList) {
                QuotesStockSortActivity.this.selectedList = selectedList;
            }
        });

        // moves the chosen stock to the top of the list
        adapter.setStickListener(position -> {
            // Row 0 is already on top, so only positive positions move.
            if (position > 0) {
                QuotesSortEntity entity = stockList.get(position);
                stockList.remove(position);
                adapter.notifyItemRemoved(position);
                stockList.add(0, entity);
                // The moved row's flag is read before the shift below overwrites that slot.
                boolean movedChecked = checkedStates[position];
                // Shifts flags 0 to position-1 up by one so they follow their rows; arraycopy
                // handles the overlap, so position 3 with [a,b,c,d,e] gives [a,a,b,c,e] and then
                // [d,a,b,c,e].
                System.arraycopy(checkedStates, 0, checkedStates, 1, position);
                checkedStates[0] = movedChecked;
                adapter.setCheckedStates(checkedStates);
                adapter.notifyItemInserted(0);
                // Rows 0 to position all changed index, so all of them are redrawn.
                adapter.notifyItemRangeChanged(0, position + 1);
            }
        });

        // A touch down reported by the adapter starts the drag at once.
        adapter.setDragListener((v, event, holder) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                itemTouchHelper.startDrag(holder);
            }
        });
    }

    /**
     * Mirrors the adapter's check state in the check-all icon, its label and the delete bar. With
     * zero checked rows the bar uses the first fixed color and hides the count; any other count
     * uses the second color and shows the count.
     */
    private void updateDeleteState(boolean isAllChecked, int checkedSize) {
        checkAll = isAllChecked;
        updateCheckAllIcon(checkAll);
        mTvCheckTitle.setText(isAllChecked ? ResourceUtils.getString(R.string.quotes_cancel_check_all) : ResourceUtils.getString(R.string.quotes_check_all));
        checkedCount = checkedSize;
        if (checkedCount == 0) {
            // checkAll is forced off when nothing is checked, even if the adapter reported all
            // checked, for example for an empty list.
            checkAll = false;
            mTvDeleteStock.setTextColor(Color.parseColor("#333333"));
            mIcDeleteStock.setTextColor(Color.parseColor("#333333"));
            mTvDeleteStockNum.setVisibility(View.INVISIBLE);
        } else {
            mTvDeleteStock.setTextColor(Color.parseColor("#1478F0"));
            mIcDeleteStock.setTextColor(Color.parseColor("#1478F0"));
            mTvDeleteStockNum.setVisibility(View.VISIBLE);
            mTvDeleteStockNum.setText(String.format(getString(R.string.quotes_sort_stock_num), checkedSize));
            mTvDeleteStockNum.setTextColor(Color.parseColor("#1478F0"));
        }
    }

    @Override
    public void doInitData() {
        super.doInitData();
        ((QuotesStockSortPresenter) mPresenter).loadData();
    }

    @Override
    public void onStocksRemoved(List<QuotesSortEntity> selectedList) {
        // Removes the deleted stocks, then resets every remaining flag to the current checkAll.
        stockList.removeAll(selectedList);
        updateCheckedStates(stockList);
        adapter.notifyDataSetChanged();
        // An empty list resets check-all and the delete bar to the unchecked look.
        if (stockList == null || stockList.isEmpty()) {
            updateDeleteState(false, 0);
        }
    }

    @Override
    public void onDataLoaded(List<QuotesSortEntity> data) {
        dismissProgress();
        stockList = data;
        // The array is kept across reloads, so its size is that of the first loaded list.
        if (checkedStates == null) checkedStates = new boolean[stockList.size()];
        adapter.setData(stockList, checkedStates);
        itemTouchCallback.setData(stockList);
    }

    @Override
    public void onLoadError() {
        dismissProgress();
        ToastUtils.showToast(ResourceUtils.getString(R.string.quotes_custom_stock_action_error));
    }

    @Override
    public void onSaveError() {
        dismissProgress();
        // A save error still posts CUSTOM_STOCK_CHANGED, with a single empty string as payload.
        NotificationCenter.getInstance().post(EventType.CUSTOM_STOCK_CHANGED, new Object[]{""});
    }

    private void dismissProgress() {
        // isAdded prevents dismissing a dialog that is not currently shown.
        if (progressDialog.isAdded())
            progressDialog.dismiss();
    }
}
