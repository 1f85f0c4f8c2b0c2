/*
 * Shows a full-screen grid of four share targets and sends the ShareEntity from the arguments to
 * the one the user picks. bindViews finds the grid and wires both close controls to dismiss.
 * setupContent then builds the items, wraps them in an OperationAdapter and sets it on the grid,
 * so bindViews must run first or shareGrid is still null. Each item has its own click listener
 * that calls shareTo, while the adapter's item click listener dismisses the dialog.
 */
package com.qualeno.liveroom.sub.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.obvilin.dialoglib.base.BaseDialogFragment;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.liveroom.R;
import com.qualeno.liveroom.sub.adapter.OperationAdapter;
import com.qualeno.share.CustomShareListener;
import com.qualeno.share.ShareEntity;
import com.qualeno.share.ShareHelper;
import com.qualeno.share.ShareItem;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends BaseDialogFragment {
    /**
     * Holds the items the adapter displays; setupContent appends to this list rather than
     * replacing it.
     */
    private List<ShareItem> shares = new ArrayList<>();
    private OperationAdapter adapter;


    @Override
    public void setupContent() {
        shares.addAll(buildShareItems());
        adapter = new OperationAdapter(shares);
        adapter.setOnItemClickListener(this::onAdapterItemClick);

        shareGrid.setAdapter(adapter);
    }

    private void onAdapterItemClick(View view) {
        dismiss();
    }

    private GridView shareGrid;
    private IconView closeIcon;

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        shareGrid = (GridView) view.findViewById(R.id.gv_share);
        closeIcon = (IconView) view.findViewById(R.id.iconClose);
        closeIcon.setOnClickListener(this::onCloseIconClick);
        view.findViewById(R.id.closeBtn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
    }

    private void onCloseIconClick(View view) {
        dismiss();
    }

    private List<ShareItem> buildShareItems() {
        final List<ShareItem> shareItems = new ArrayList<>();
        // List order is the order passed to the adapter; each item pairs a label string and an
        // icon with the SHARE_MEDIA value that shareTo hands to ShareHelper.
        shareItems.add(new ShareItem(ResourceUtils.getString(R.string.live_room_wechat_friend), R.drawable.share_video_weixin, SHARE_MEDIA.WEIXIN));
        shareItems.add(new ShareItem(ResourceUtils.getString(R.string.live_room_sina_weibo), R.drawable.share_video_sina, SHARE_MEDIA.SINA));
        shareItems.add(new ShareItem(ResourceUtils.getString(R.string.live_room_wechat_circle), R.drawable.share_video_circle, SHARE_MEDIA.WEIXIN_CIRCLE));
        shareItems.add(new ShareItem(ResourceUtils.getString(R.string.live_room_qq_friend), R.drawable.share_video_qq, SHARE_MEDIA.QQ));
        for (final ShareItem shareItem : shareItems) {
            // The loop variable is final, so each lambda captures its own item.
            shareItem.setOnClickListener(view -> shareTo(shareItem, view));
        }
        return shareItems;
    }

    private void shareTo(final ShareItem shareItem, View item) {
        // The entity is read from the arguments at click time; if nothing is stored under this
        // key, the share is skipped silently.
        ShareEntity shareEntity = getArguments().getParcelable("shareEntity");
        if (shareEntity != null) {
            ShareHelper.share(getActivity(), shareEntity, shareItem.shareMedia, new CustomShareListener(getActivity()));
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.live_room_dialog_fullscreen_share;
    }


    @Override
    public int getStyleRes() {
        return R.style.Theme_FullScreenShareDialog;
    }

    /**
     * Width and height are both MATCH_PARENT, so the dialog covers the whole window.
     */
    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public void setDismissListener(android.content.DialogInterface.OnDismissListener onDismissListener) {
        setOnDismissListener(onDismissListener);
    }
}
