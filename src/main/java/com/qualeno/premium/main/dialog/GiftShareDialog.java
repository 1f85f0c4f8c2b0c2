/*
 * Shows a bottom-anchored, screen-wide share sheet whose grid lists the WEIXIN, SINA and
 * WEIXIN_CIRCLE targets, each with a click listener that shares the ShareEntity held in the
 * fragment arguments. bindViews must run before setupContent, because setupContent hands its
 * adapter to the grid view that bindViews looks up. Before sharing, a non-empty image URL is
 * swapped for a resized one from ImageUrlUtils. The Unbinder obtained in bindViews is released in
 * onDestroyView.
 */
package com.qualeno.premium.main.dialog;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvilin.dialoglib.base.BaseDialogFragment;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.premium.R;
import com.qualeno.share.CustomShareListener;
import com.qualeno.share.ShareEntity;
import com.qualeno.share.ShareHelper;
import com.qualeno.share.ShareItem;
import com.qualeno.share.dialog.OperationGridAdapter;

import java.util.ArrayList;
import java.util.List;

public class GiftShareDialog extends BaseDialogFragment {

    private Unbinder unbinder;
    Button cancelBtn;
    GridView shareGrid;
    /**
     * Filled by setupContent from buildShareItems; addAll appends, so the list is not cleared
     * first.
     */
    private List<ShareItem> shareItems = new ArrayList<>();
    private List<ShareItem> moreShareItems = new ArrayList<>();
    private OperationGridAdapter shareAdapter, moreAdapter;
    View divider;

    @Override
    public void bindViews(View rootView) {
        super.bindViews(rootView);

        // ButterKnife.bind returns the Unbinder kept for onDestroyView. The three views below are
        // then looked up directly by id from rootView.
        unbinder = ButterKnife.bind(this, rootView);

        shareGrid = rootView.findViewById(com.qualeno.global.R.id.gv_share);
        divider = rootView.findViewById(com.qualeno.global.R.id.line);
        cancelBtn = rootView.findViewById(com.qualeno.global.R.id.btn_cancel);

        cancelBtn.setOnClickListener(this::onCancelClick);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    @Override
    public void setupContent() {
        shareItems.addAll(buildShareItems());
        shareAdapter = new OperationGridAdapter(shareItems);
        // This adapter listener only dismisses the sheet. The share call lives in the per-item
        // listener set in buildShareItems.
        shareAdapter.setClickListener(this::onShareItemClick);
        shareGrid.setAdapter(shareAdapter);

        moreAdapter = new OperationGridAdapter(moreShareItems);
        moreAdapter.setClickListener(this::onMoreItemClick);
    }

    private void onShareItemClick(View v) {
        dismiss();
    }

    private void onMoreItemClick(View v) {
        dismiss();
    }

    @Override
    public int getWidth() {
        return DensityUtils.getScreenWidth();
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getStyleRes() {
        return R.style.Theme_ShareDialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.paid_dialog_gift_share;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned only in bindViews, so this assumes bindViews ran for this view.
        unbinder.unbind();
    }

    private List<ShareItem> buildShareItems() {
        List<ShareItem> items = new ArrayList<>();
        ShareItem wechat = new ShareItem(ResourceUtils.getString(R.string.premium_wechat_friend)
                , com.qualeno.premium.R.drawable.share_weixin, SHARE_MEDIA.WEIXIN);
        ShareItem wxCycle = new ShareItem(ResourceUtils.getString(R.string.premium_wechat_circle)
                , com.qualeno.premium.R.drawable.share_weixin_cycle, SHARE_MEDIA.WEIXIN_CIRCLE);
        ShareItem sina = new ShareItem(ResourceUtils.getString(R.string.premium_sina_blog)
                , com.qualeno.share.R.drawable.share_sina, SHARE_MEDIA.SINA);
        // Insertion order fixes the grid order: friend, Sina, then circle, even though circle is
        // built second.
        items.add(wechat);
        items.add(sina);
        items.add(wxCycle);
        // Each lambda captures its own item, so a click shares to that item's shareMedia.
        for (ShareItem item : items) {
            item.setClickListener(v -> shareTo(item, v));
        }
        return items;
    }

    private void shareTo(ShareItem item, View v) {
        // Precondition: the arguments carry a ShareEntity under "shareEntity", as
        // GiftShareLauncher.show puts it. Without it, the field reads below fail.
        ShareEntity shareEntity = getArguments().getParcelable("shareEntity");

        String url = shareEntity.imageUrl;
        // A null or empty URL passes through unchanged. Otherwise the entity's imageUrl is
        // replaced by the ImageUrlUtils resized form, requested with 200 and 0.
        if (!TextUtils.isEmpty(url)) {
            url = ImageUrlUtils.getResizedUrl(url, 200, 0);
            shareEntity.imageUrl = url;
        }
        // A new CustomShareListener built on the host activity is handed to ShareHelper together
        // with the chosen target.
        ShareHelper.shareEntity(getActivity(),shareEntity,item.shareMedia, new CustomShareListener(getActivity()));
    }
}
