/*
 * Bottom-anchored dialog that lets the user move channels between a selected grid and an
 * unselected grid, then reports both lists when finished. Lists arrive as parcelable arguments and
 * are copied into two fields, and those same list objects back both adapters, so select and
 * deselect change the lists in place and then post a refresh. The adapters are built during view
 * binding and their item-click callbacks are wired right after. The finish button dismisses the
 * dialog and hands the final lists to the registered listener.
 */
package com.qualeno.global.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvilin.dialoglib.base.BaseDialogFragment;
import com.qualeno.global.R;
import com.qualeno.global.adapter.ChannelSelectAdapter;
import com.qualeno.global.adapter.UnSelectChannelAdapter;
import com.qualeno.global.model.channel.BaseChannelEntity;
import com.qualeno.helper.utils.screen.DensityUtils;

import java.util.ArrayList;

public class ChannelDialogFragment extends BaseDialogFragment {
    /**
     * Argument keys read by loadChannels and getHeight.
     */
    public static final String SELECTED_KEY = "selected";
    public static final String UNSELECTED_KEY = "unselected";
    public static final String HEIGHT_KEY = "height";
    /**
     * Owned by this dialog and shared by reference with the adapters; replacing either list object
     * instead of mutating it would leave an adapter showing the old one.
     */
    ArrayList<BaseChannelEntity> selectedList = new ArrayList<>();
    ArrayList<BaseChannelEntity> unselectedList = new ArrayList<>();
    ChannelChangeListener listener;

    @BindView(R.id.selected)
    RecyclerView selected;

    @BindView(R.id.unselected)
    RecyclerView unselected;

    ChannelSelectAdapter selectedAdapter;
    UnSelectChannelAdapter unselectedAdapter;

    @OnClick(R.id.finish)
    void responseToFinish() {
        // The listener receives the live lists rather than copies.
        dismiss();
        if (listener != null) {
            listener.onChannelChange(selectedList, unselectedList);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.global_fragment_channel_selector;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
        }
        return dialog;
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        ButterKnife.bind(this, view);

        // Both grids lay channels out four per row.
        selected.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        unselected.setLayoutManager(new GridLayoutManager(getActivity(), 4));

        selected.setItemAnimator(new DefaultItemAnimator());
        unselected.setItemAnimator(new DefaultItemAnimator());

        // setupAdapters must run first, because bindAdapterCallbacks calls setListener on both
        // adapter fields.
        setupAdapters();
        bindAdapterCallbacks();
    }

    @Override
    public int getStyleRes() {
        return R.style.DefaultDialog;
    }

    @Override
    public void setupContent() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.windowAnimations = R.style.anim_menu_bottombar;
        window.setAttributes(wlp);
        loadChannels();
    }

    private void loadChannels() {
        Bundle bundle = getArguments();
        ArrayList<BaseChannelEntity> s = bundle.getParcelableArrayList(SELECTED_KEY);
        ArrayList<BaseChannelEntity> u = bundle.getParcelableArrayList(UNSELECTED_KEY);
        // Clearing first makes a repeated call replace the contents instead of appending to them;
        // a missing argument list leaves that side empty.
        selectedList.clear();
        unselectedList.clear();
        if (s != null) {
            selectedList.addAll(s);
        }
        if (u != null) {
            unselectedList.addAll(u);
        }
        postRefresh();
    }

    private void postRefresh() {
        // Handler() binds to the calling thread's Looper, so the notify runs on a later pass of
        // that thread's message loop instead of inside the current click or setup call.
        new Handler().post(() -> refreshAdapters());
    }

    private void refreshAdapters() {
        // The null checks cover a refresh posted before setupAdapters has created the adapters.
        if (selectedAdapter != null) {
            selectedAdapter.notifyDataSetChanged();
        }
        if (unselectedAdapter != null) {
            unselectedAdapter.notifyDataSetChanged();
        }
    }

    private void bindAdapterCallbacks() {
        // Clicking an item in the selected grid moves it out, and clicking one in the unselected
        // grid moves it in.
        selectedAdapter.setListener(entity -> deselect(entity));
        unselectedAdapter.setListener(entity -> select(entity));
    }

    private void deselect(BaseChannelEntity entity) {
        if (entity != null) {
            entity.is_selected = false;
            // Example: deselecting B with selectedList [A, B] leaves [A], appends B to the
            // unselected list and sets its flag to false; remove drops only the first equal
            // element, and add appends without checking.
            selectedList.remove(entity);
            unselectedList.add(entity);
            postRefresh();
        }
    }

    private void select(BaseChannelEntity entity) {
        if (entity != null) {
            entity.is_selected = true;
            selectedList.add(entity);
            unselectedList.remove(entity);
            postRefresh();
        }
    }

    private void setupAdapters() {
        // ChannelSelectAdapter also receives its RecyclerView, while the unselected adapter gets
        // its list through setItems.
        selectedAdapter = new ChannelSelectAdapter<>(selected, selectedList);
        unselectedAdapter = new UnSelectChannelAdapter();
        unselectedAdapter.setItems(unselectedList);
        unselected.setAdapter(unselectedAdapter);
        selected.setAdapter(selectedAdapter);
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getWidth() {
        return DensityUtils.getScreenWidth();
    }

    @Override
    public int getHeight() {
        // Bundle.getInt returns 0 when HEIGHT_KEY was never put in the arguments.
        return getArguments().getInt(HEIGHT_KEY);
    }

    public void setOnChannelChangeListener(ChannelChangeListener listener) {
        this.listener = listener;
    }

    public interface ChannelEntityListener {
        void addOrDel(BaseChannelEntity entity);
    }

    /**
     * Generic so callers can receive a subtype of BaseChannelEntity; the listener field is stored
     * raw, so the call on finish is unchecked.
     */
    public interface ChannelChangeListener<T extends BaseChannelEntity> {
        void onChannelChange(ArrayList<T> selectedNode, ArrayList<T> unSelectedNode);
    }
}
