/*
 * Shows the saved receiving addresses in a list fragment and lets the user pick, edit or delete
 * one. doInitData reads the "url" argument and switches to pick mode when it contains "select". In
 * pick mode, choosing an item returns it to the caller as the "entity" parcelable with RESULT_OK
 * and finishes the host activity; otherwise choosing an item opens the edit screen. Deletes go
 * through the presenter, which calls back setAddress; that address is then removed from the
 * adapter. Any activity result reloads the list.
 */
package com.qualeno.order.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.widget.DividerItemDecoration;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.order.R;
import com.qualeno.order.adapter.AddressAdapter;
import com.qualeno.order.model.address.AddressEntity;
import com.qualeno.order.presenter.AddressPresenter;
import com.qualeno.order.view.AddressView;

public class AddressListActivity extends BaseRecycleFragment<AddressEntity, AddressView, AddressPresenter> implements AddressView {

    /**
     * 地址是否可编辑，
     */
    private boolean editable = true;

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    protected AddressPresenter createPresenter() {
        return new AddressPresenter();
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new AddressAdapter();
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        // Draws a 0.5dp divider in the day-mode divider colour between rows, and turns off endless
        // paging so onLoadMore is never needed.
        int color = ContextCompat.getColor(getContext(), R.color.day_mode_divider_color);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(1,
                DensityUtils.dp2px(0.5F), color, 0);
        recycleView.addItemDecoration(itemDecoration);
        recycleView.setIsEndless(false);
        recycleView.setEmptyImageRes(R.drawable.msg_empty);
        recycleView.setEmptyTv(ResourceUtils.getString(R.string.order_no_receiving_address));
        // The third argument is compared with 1 and 3 in onAddressItemClick, so it is used as an
        // action code, not as a row index.
        adapter.setClickListener((view, item, position) -> {
            onAddressItemClick(view, item, position);
        });
        ((AddressAdapter) adapter).actionListener = (view, item, position) -> {
            onDeleteClick(view, item, position);
        };
    }

    private void onAddressItemClick(View view, Object item, int position) {
        AddressAdapter addressAdapter = (AddressAdapter) adapter;
        // 1：选中条目，3：编辑条目
        if (position == 1) {
            // In pick mode, code 1 hands the address back to the caller; in edit mode it opens the
            // editor, the same as code 3. Any other code is ignored.
            if (!editable) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("entity", (AddressEntity) item);
                intent.putExtras(bundle);
                // The result is set on the host activity before finish, so the caller's
                // onActivityResult receives the "entity" extra.
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            } else {
                AddressEditActivity.start(getActivity(), (AddressEntity) item);
            }
        } else if (position == 3) {
            AddressEditActivity.start(getActivity(), (AddressEntity) item);
        }
    }

    /**
     * The delete is asynchronous; the list only changes when the presenter calls setAddress back.
     */
    private void onDeleteClick(View view, Object item, int position) {
        ((AddressPresenter) mPresenter).deleteAddress((AddressEntity) item);
    }

    /**
     * This view callback confirms a delete: it shows the success toast and then removes the given
     * address from the adapter.
     */
    @Override
    public void setAddress(AddressEntity address) {
        ToastUtils.show(ResourceUtils.getString(R.string.order_delete_success));
        ((AddressAdapter) adapter).removeAddress(address);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // Requires an arguments bundle, otherwise getArguments() is null and this throws. For
        // example, a url containing "select" sets editable to false; a null or empty url keeps
        // edit mode.
        String url = getArguments().getString("url");
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("select")) {
                editable = false;
            }
        }
        ((AddressAdapter) adapter).setEditable(editable);
        ((AddressPresenter) mPresenter).loadAddresses(false);
    }

    /**
     * Paging is off (setIsEndless(false)), so there is nothing more to load.
     */
    @Override
    public void onLoadMore(int loadMoreCount) {
    }

    @Override
    public void onRefresh() {
        ((AddressPresenter) mPresenter).loadAddresses(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fires after returning from the edit screen and reloads with true, whereas the first load and
     * pull-to-refresh pass false.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ((AddressPresenter) mPresenter).loadAddresses(true);
    }
}
