/*
 * Lets the user reorder a stock list and save that order. initData asks the presenter to
 * loadSortList, and the presenter answers through showSortList, which builds the adapter. The
 * title bar's second right button shows a loading dialog and asks the presenter to saveSortOrder.
 * onSortSaved then dismisses the dialog, broadcasts SORT_UPDATED and closes the screen, while
 * dismissLoading only hides the dialog.
 */
package com.qualeno.quotes.Main;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tubb.smrv.SwipeMenuRecyclerView;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.dialog.LoadingDialogFragment;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.helper.utils.event.EventCodes;
import com.qualeno.helper.utils.event.EventDispatcher;
import com.qualeno.quotes.Main.adapter.StockSortAdapter;
import com.qualeno.quotes.Main.presenter.StockSortPresenter;
import com.qualeno.quotes.Main.views.StockSortView;
import com.qualeno.quotes.Main.model.SortEntity;
import com.qualeno.quotes.R;
import com.qualeno.quotes.R2;

import java.util.List;

public class StockSortActivity extends BaseActivity implements StockSortView {
    @BindView(R2.id.recycleView)
    SwipeMenuRecyclerView recycleView;
    @BindView(R2.id.titlebar)
    TitleBar titleBar;
    StockSortAdapter adapter;
    /**
     * A single dialog instance is created in doInitSubViews and reused, so every show and dismiss
     * is guarded by isAdded().
     */
    private LoadingDialogFragment loadingDialog;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }


    @Override
    public int getLayoutId() {
        return R.layout.quotes_activity_sort;
    }

    protected StockSortPresenter newPresenter() {
        return new StockSortPresenter();
    }


    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialogFragment();
        // The method reference routes the second right button's tap to showSortDialog.
        titleBar.setRightBtn2OnclickListener(this::showSortDialog);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
    }

    // Shows the loading dialog while the sort order is saved
    private void showSortDialog(View view) {
        // Skips showing the dialog when it is already added, since a DialogFragment cannot be
        // shown twice at once. The save request is still made on every tap.
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getSupportFragmentManager(), "");
        }
        ((StockSortPresenter) presenter).saveSortOrder();
    }

    @Override
    public void initData() {
        super.initData();
        ((StockSortPresenter) presenter).loadSortList();
    }

    @Override
    public void showSortList(List<SortEntity> list) {
        // A new adapter is built around recycleView and the delivered list each time one arrives,
        // replacing any earlier one.
        adapter = new StockSortAdapter(recycleView, list);
        recycleView.setAdapter(adapter);
    }

    @Override
    public void dismissLoading() {
        // Guarded so a dismiss arriving when the dialog is not showing does nothing.
        if (loadingDialog.isAdded()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onSortSaved() {
        if (loadingDialog.isAdded()) {
            loadingDialog.dismiss();
        }
        // The event is posted with an empty payload before finish(), so listeners learn that the
        // order changed.
        EventDispatcher.getInstance().post(EventCodes.SORT_UPDATED, "");
        finish();
    }
}
