/*
 * A bottom-anchored, screen-wide dialog for picking and ordering news channels, driven by
 * ChannelSelectorPresenter. doInitSubViews binds views, sets up two four-column grids and attaches
 * the unpicked adapter. doInitData creates the presenter, which loads channels and reports back
 * through onPickedChannelsLoaded and onUnPickedChannelsLoaded. Those callbacks use views and
 * adapters from doInitSubViews. Tapping an unpicked channel marks it picked and appends it to the
 * sort adapter, which the presenter watches through its data observer. The done button starts
 * syncChannels behind a loading dialog. Success closes both dialogs and notifies the listener;
 * failure closes only the loading dialog and shows a toast.
 */
package com.qualeno.newsmain.Sub.dialog;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rohit.recycleritemclicksupport.RecyclerItemClickSupport;
import com.qualeno.baseui.dialog.BaseDialog;
import com.qualeno.baseui.loading.LoadingDialog;
import com.qualeno.helper.utils.screen.ScreenUtils;
import com.qualeno.helper.utils.toast.ToastUtils;
import com.qualeno.newsmain.Main.adapter.ChannelSortAdapter;
import com.qualeno.newsmain.Main.adapter.ChannelUnPickAdapter;
import com.qualeno.newsmain.Main.presenter.ChannelSelectorPresenter;
import com.qualeno.newsmain.Main.view.ChannelSelectorView;
import com.qualeno.newsmain.Main.model.ChannelItemEntity;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.R2;

import java.util.List;

public class ChannelSelectorFragment extends BaseDialog implements ChannelSelectorView {


    @BindView(R2.id.drag_sort_rv)
    RecyclerView dragSortRecyclerView;
    @BindView(R2.id.un_select_rv)
    RecyclerView unSelectRecyclerView;

    ChannelSortAdapter sortAdapter;
    ChannelUnPickAdapter unPickAdapter;

    private ChannelSelectorPresenter presenter;

    private OnSelectorDoneListener selectorListener;

    private LoadingDialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.news_fragment_channel_selector;
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        ButterKnife.bind(this, rootView);
        // One loading dialog is created here and reused across sync attempts. The isAdded checks
        // around it decide whether to show or dismiss it.
        loadingDialog = new LoadingDialog();
        dragSortRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        unSelectRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));

        unPickAdapter = new ChannelUnPickAdapter();
        unSelectRecyclerView.setAdapter(unPickAdapter);

        // Item clicks on the unpicked grid are routed to onUnPickItemClick with the tapped adapter
        // position.
        RecyclerItemClickSupport.addTo(unSelectRecyclerView).setOnItemClickListener(this::onUnPickItemClick);
    }

    // Moves a tapped unpicked channel into the sortable list of picked channels.
    final void onUnPickItemClick(RecyclerView rv, int position, View v) {

        // sortAdapter is assigned only in onPickedChannelsLoaded, so this path relies on the
        // picked list having loaded first.
        ChannelItemEntity entity = unPickAdapter.getItem(position);
        entity.picked = true;

        sortAdapter.addItem(entity);
    }

    @Override
    public void doInitData() {
        super.doInitData();

        presenter = new ChannelSelectorPresenter();
        presenter.attachView(this);
        presenter.loadChannels();

    }


    @Override
    public void onPickedChannelsLoaded(List<ChannelItemEntity> pickedChannels) {
        // A new sort adapter is built over each loaded list. The presenter's observer is
        // registered on it, so later changes to the picked list, such as additions from
        // onUnPickItemClick, are reported to the presenter.
        sortAdapter = new ChannelSortAdapter(dragSortRecyclerView, pickedChannels);
        dragSortRecyclerView.setAdapter(sortAdapter);
        dragSortRecyclerView.getAdapter().registerAdapterDataObserver(presenter.getDataObserver());
    }

    @Override
    public void onUnPickedChannelsLoaded(List<ChannelItemEntity> unPickedChannels) {
        unPickAdapter.setData(unPickedChannels);
        // notifyDataSetChanged redraws the whole unpicked grid after its data is replaced.
        unPickAdapter.notifyDataSetChanged();
    }


    @Override
    public void onSyncSuccess() {
        // Dismisses only when the loading dialog is attached. selectorListener must have been set
        // through setSelectorListener before a sync succeeds, because it is called
        // unconditionally.
        if (loadingDialog.isAdded()) {
            loadingDialog.dismiss();
        }
        selectorListener.onDone();
        dismiss();
    }

    @Override
    public void onSyncFailed() {
        if (loadingDialog.isAdded()) {
            loadingDialog.dismiss();
        }

        ToastUtils.show("同步失败");

    }


    @OnClick(R2.id.btn_done)
    public void onClick() {
        // The sync request is issued first, and the loading dialog is then shown unless it is
        // already attached, which avoids a second show on repeated taps.
        presenter.syncChannels();

        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getFragmentManager(), "loadingDialog");
        }
    }


    @Override
    public int getDialogWidth() {
        return ScreenUtils.getScreenWidth();
    }

    @Override
    public int getDialogHeight() {
        // The height comes from the "height" int in the arguments Bundle. If the key is absent,
        // getInt returns 0. The arguments Bundle itself must be present.
        return getArguments().getInt("height");
    }

    @Override
    public int getDialogStyle() {
        return R.style.channelDialogStyle;
    }

    @Override
    public int getDialogGravity() {
        return Gravity.BOTTOM;
    }

    public void setSelectorListener(OnSelectorDoneListener selectorListener) {
        this.selectorListener = selectorListener;
    }

    public interface OnSelectorDoneListener {
        void onDone();
    }

}
