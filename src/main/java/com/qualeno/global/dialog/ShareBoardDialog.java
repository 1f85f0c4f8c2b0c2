/*
 * Bottom share board with share targets in one horizontal row and extra operations in another.
 * bindViews finds the rows, divider and cancel button; setupContent then builds the items from the
 * arguments, which must carry a "shareEntity" parcelable. Share targets come from
 * ShareItemProvider plus a trailing "more" item; unless "isAddOperation" is false, the operations
 * row lists caller-supplied "extraType" entries followed by copy-link and browser items. Item taps
 * run performShare and then dismiss the board.
 */
package com.qualeno.global.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvilin.dialoglib.base.BaseDialogFragment;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.qualeno.global.R;
import com.qualeno.global.adapter.ShareOperationAdapter;
import com.qualeno.global.model.ShareOperationEntity;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.share.CustomShareListener;
import com.qualeno.share.ShareEntity;
import com.qualeno.share.ShareHelper;
import com.qualeno.share.ShareItem;
import com.qualeno.share.helper.ShareItemProvider;

import java.util.ArrayList;
import java.util.List;

public class ShareBoardDialog extends BaseDialogFragment {
    protected RecyclerView shareRecyclerView;//分享信息列表
    protected RecyclerView operationRecyclerView;//操作信息列表
    protected View dividerView;//分割线
    protected Button cancelBtn;//取消按钮
    protected ShareOperationAdapter shareAdapter;
    protected ShareOperationAdapter operationAdapter;
    /**
     * Shared by setItemClickListener and setOperationClickListener; receives clicks on
     * caller-supplied operations, with their ShareOperationEntity set as the view's tag.
     */
    protected View.OnClickListener itemClickListener;
    /**
     * Read in setupContent when share items are built and again in performShare at tap time, so a
     * listener set after setupContent reaches only the "more" share, not the items already built.
     */
    protected CustomShareListener shareListener;
    protected ShareEntity shareEntity;
    protected List<ShareItem> shareItems = new ArrayList<>();
    protected List<ShareItem> operationItems = new ArrayList<>();
    private Unbinder unbinder;

    public void setShareListener(CustomShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOperationClickListener(View.OnClickListener listener) {
        setItemClickListener(listener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.global_view_shareboard_bottom;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touching outside cancels the board, and the window uses the anim_menu_bottombar
        // animation style.
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().getAttributes().windowAnimations = R.style.anim_menu_bottombar;
        return dialog;

    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        unbinder = ButterKnife.bind(this, view);
        // Views are looked up directly with findViewById; setupContent depends on these fields
        // being assigned here.
        shareRecyclerView = (RecyclerView) view.findViewById(R.id.gv_share);
        operationRecyclerView = (RecyclerView) view.findViewById(R.id.gv_operations);
        dividerView = view.findViewById(R.id.line);
        cancelBtn = (Button) view.findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(this::onCancelClick);
        shareRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        operationRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    @Override
    public void setupContent() {
        Bundle bundle = getArguments();
        shareEntity = bundle.getParcelable("shareEntity");
        //分享信息
        shareItems.addAll(ShareItemProvider.attachShareItems(getActivity(), bundle, shareListener));
        // A "more" entry with SHARE_MEDIA.MORE is always appended after the provider's share
        // items.
        shareItems.add(new ShareItem(ResourceUtils.getString(R.string.wall_global_more_text),
                R.drawable.share_more, SHARE_MEDIA.MORE));
        shareAdapter = new ShareOperationAdapter();
        shareAdapter.setData(shareItems);
        shareAdapter.setClickListener(this::onShareItemSelected);
        shareRecyclerView.setAdapter(shareAdapter);
        // A missing flag counts as true, so the operations row shows unless the caller passes
        // false, in which case the row and its divider are hidden.
        if (bundle.getBoolean("isAddOperation", true)) {
            //操作信息
            ArrayList<ShareOperationEntity> extraListType = bundle.getParcelableArrayList("extraType");
            if (extraListType != null && !extraListType.isEmpty()) {
                for (ShareOperationEntity item : extraListType) {
                    // Each extra entry captures its own ShareOperationEntity so the click can hand
                    // it to itemClickListener.
                    operationItems.add(new ShareItem(item.iconName, item.icon, v -> onOperationClick(item, v)));
                }
            }
            // Copy-link and browser items come after any extra entries, both built from the
            // entity's target URL.
            operationItems.add(ShareItemProvider.copyLinkItem(getActivity(), shareEntity.targetUrl));
            operationItems.add(ShareItemProvider.browserItem(getActivity(), shareEntity.targetUrl));
            operationAdapter = new ShareOperationAdapter();
            operationAdapter.setData(operationItems);
            operationRecyclerView.setAdapter(operationAdapter);
            operationAdapter.setClickListener(this::onOperationItemSelected);
        } else {
            dividerView.setVisibility(View.GONE);
            operationRecyclerView.setVisibility(View.GONE);
        }
    }

    private void onShareItemSelected(View view, ShareItem shareItem, int i) {
        performShare(view, shareItem);
        dismiss();
    }

    private void onOperationClick(ShareOperationEntity item, View v) {
        // The entity is attached as the view tag before the listener runs so the caller can tell
        // which operation was chosen.
        v.setTag(item);
        if (itemClickListener != null)
            itemClickListener.onClick(v);
        dismiss();
    }

    private void onOperationItemSelected(View view, ShareItem shareItem, int i) {
        performShare(view, shareItem);
        dismiss();
    }

    /**
     * An item's own click listener takes precedence. Without one, only the MORE media is handled:
     * empty content falls back to the title, then the target URL and a suffix string are appended
     * before sharing. For example, empty content, title T and URL u give Tu followed by the
     * suffix. Other media without a listener do nothing here.
     */
    protected void performShare(View v, ShareItem shareItem) {
        View.OnClickListener listener = shareItem.getClickListener();
        if (listener == null) {
            if (shareItem.media == SHARE_MEDIA.MORE) {
                if (TextUtils.isEmpty(shareEntity.shareContent)) {
                    shareEntity.shareContent = shareEntity.shareTitle;
                }
                // The append changes shareEntity in place, so each MORE tap on the same entity
                // adds the URL and suffix again.
                shareEntity.shareContent += shareEntity.targetUrl + ResourceUtils.getString(R.string.wall_global_share_frome);
                ShareHelper.shareEntity(getActivity(), shareEntity, shareItem.media, shareListener);
            }
        } else {
            listener.onClick(v);
        }
    }

    @Override
    public int getWidth() {
        return DensityUtils.getScreenWidth();
    }

    @Override
    public int getStyleRes() {
        return R.style.Theme_ShareDialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }
}
