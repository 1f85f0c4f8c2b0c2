/*
 * Share sheet for a distribution poster, with a highlighted title, a link to the rule page, a row
 * of share targets and an optional row of save and link actions. doInitData shows a QR code for
 * shareEntity.targetUrl in the DistributionShareViewHolder singleton. That singleton's posterView
 * is later captured as an image for saving or poster sharing. Every item click in either row goes
 * through onShareItemClick and then dismisses the dialog. Items with their own listener run it;
 * the rest are dispatched by media, where WEIXIN and WEIXIN_CIRCLE send the captured poster and
 * MORE sends text.
 */
package com.qualeno.premium.sub.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.qualeno.global.adapter.ShareItemAdapter;
import com.qualeno.global.dialog.BaseShareDialog;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.bitmap.ImageSaver;
import com.qualeno.helper.utils.bitmap.ViewCaptureUtils;
import com.qualeno.helper.utils.router.NavigationRouter;
import com.qualeno.helper.utils.text.TextHighlighter;
import com.qualeno.helper.utils.toast.ToastUtils;
import com.qualeno.premium.ResourceIds;
import com.qualeno.premium.sub.holder.DistributionShareViewHolder;
import com.qualeno.share.ShareEntityBuilder;
import com.qualeno.share.ShareHelper;
import com.qualeno.share.ShareItem;
import com.qualeno.share.helper.ShareItems;

public class DistributionShareDialog extends BaseShareDialog {

	@BindView(2131493844)
	TextView title;

	@OnClick(2131493120)
	void responseToDistributionRule() {
		//跳转规则说明
		Bundle args = new Bundle();
		// The rule page opens with sharing turned off and with a localized title passed in the
		// args bundle.
		args.putBoolean("isShowShare", false);
		args.putString("title", ResourceUtils.getString(ResourceIds.StringRes.premium_activity_rule));
		NavigationRouter.openWithArgs("http://activity.example/app/hint/activity.html", getContext(), args);
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		if (dialog != null) {
			// A ColorDrawable built with no arguments has color 0, which is fully transparent, so
			// only the layout's own background shows.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
		}
		return dialog;
	}

	@Override
	public int doGetContentViewId() {
		return ResourceIds.Layout.paid_dialog_distribution_shareboard;
	}

	@Override
	public void doInitSubViews(View view) {
		super.doInitSubViews(view);
		ButterKnife.bind(this, view);
		// Passes the full sentence, the title view, the phrase to highlight and the color #fe7960.
		TextHighlighter.highlight(ResourceUtils.getString(ResourceIds.StringRes.premium_share_get_reward), title, ResourceUtils.getString(ResourceIds.StringRes.premium_get_reward), Color.parseColor("#fe7960"));

	}

	@Override
	public void doInitData() {
		super.doInitData();
		Bundle args = getArguments();
		// The QR code is drawn before any item can be clicked, and the save and poster items later
		// capture this same posterView.
		DistributionShareViewHolder.getInstance().showQrCode(shareEntity.targetUrl);
		initShareItems();
		shareAdapter = new ShareItemAdapter();
		shareAdapter.setItems(shareItems);
		shareAdapter.setOnItemClickListener((holder, data, position) -> {
			onShareItemClick(holder, data);
			dismiss();
		});
		shareRecyclerView.setAdapter(shareAdapter);
		// isAddOperation defaults to true when it is absent. Passing false hides both the save
		// section and its list.
		if (args.getBoolean("isAddOperation", true)) {
			initSaveItems();
			saveAdapter = new ShareItemAdapter();
			saveAdapter.setItems(saveItems);
			saveRecyclerView.setAdapter(saveAdapter);
			saveAdapter.setOnItemClickListener((holder, data, position) -> {
				onShareItemClick(holder, data);
				dismiss();
			});
		} else {
			saveSection.setVisibility(View.GONE);
			saveRecyclerView.setVisibility(View.GONE);
		}
	}

	private void initShareItems() {
		shareItems.clear();
		// The FACEBOOK, EMAIL and SMS entries are built from the arguments and shareListener. MORE
		// is then appended and the two poster entries are inserted at index 0, so the final order
		// is circle poster, chat poster, the built entries, then more.
		shareItems = ShareItems.createShareItems(getActivity(), getArguments(), shareListener, SHARE_MEDIA.FACEBOOK, SHARE_MEDIA.EMAIL, SHARE_MEDIA.SMS);
		shareItems.add(new ShareItem(ResourceUtils.getString(ResourceIds.StringRes.premium_more), ResourceIds.Drawable.share_more, SHARE_MEDIA.MORE));
		shareItems.add(0, new ShareItem(ResourceUtils.getString(ResourceIds.StringRes.premium_wechat_poster), ResourceIds.Drawable.wexin_poster, SHARE_MEDIA.WEIXIN));
		shareItems.add(0, new ShareItem(ResourceUtils.getString(ResourceIds.StringRes.premium_wechat_circle_poster), ResourceIds.Drawable.wexin_circle_poster, SHARE_MEDIA.WEIXIN_CIRCLE));
	}

	private void initSaveItems() {
		saveItems.clear();
		// This item carries its own listener, so onShareItemClick runs it directly: it captures
		// posterView as a bitmap, saves it to the album and closes the dialog.
		saveItems.add(new ShareItem(ResourceUtils.getString(ResourceIds.StringRes.premium_distribution_save_local), ResourceIds.Drawable.save_native, view -> {
			ImageSaver.saveToAlbum(getContext(), ViewCaptureUtils.captureBitmap(DistributionShareViewHolder.getInstance().posterView));
			dismiss();
		}));

		// The copy-link item and the URL action item both use targetUrl.
		saveItems.add(ShareItems.createLinkItem(getActivity(), shareEntity.targetUrl));
		saveItems.add(ShareItems.createUrlActionItem(getActivity(), shareEntity.targetUrl));
	}

	@Override
	protected void onShareItemClick(View view, ShareItem item) {
		View.OnClickListener listener = item.getListener();
		// Items without a listener are dispatched by media here. Any other media without a
		// listener does nothing.
		if (listener == null) {
			if (item.media == SHARE_MEDIA.MORE) {
				// When the content is empty, the title becomes the base. The URL and a fixed
				// suffix string are then appended, which changes shareEntity in place.
				if (TextUtils.isEmpty(shareEntity.shareContent)) {
					shareEntity.shareContent = shareEntity.shareTitle;
				}
				shareEntity.shareContent += shareEntity.targetUrl + ResourceUtils.getString(ResourceIds.StringRes.premium_share_to_wallstreet);
				ShareHelper.share(getActivity(), shareEntity, item.media, shareListener);
			} else if (item.media == SHARE_MEDIA.WEIXIN_CIRCLE) {
				sharePoster(SHARE_MEDIA.WEIXIN_CIRCLE);
			}else if (item.media == SHARE_MEDIA.WEIXIN) {
				sharePoster(SHARE_MEDIA.WEIXIN);
			}
		} else {
			listener.onClick(view);
		}
	}

	private void sharePoster(SHARE_MEDIA share_media){
		try {
			Bundle args=getArguments();
			View view = DistributionShareViewHolder.getInstance().posterView;
			// A poster needs both a posterView and a target URL. If either is missing, or if the
			// file cannot be written (empty path), a toast reports the failure.
			if (view != null && !TextUtils.isEmpty(shareEntity.targetUrl)) {
				String path= ViewCaptureUtils.saveViewToFile(getContext(), view);
				if (TextUtils.isEmpty(path)) {
					ToastUtils.show(ResourceUtils.getString(ResourceIds.StringRes.premium_generate_pic_exception));
				} else {
					// The image share sends the saved file path together with targetUrl, and
					// passes no result listener.
					new ShareEntityBuilder().setImagePath(path).setTargetUrl(shareEntity.targetUrl).setImageShare(true).build().share(getActivity(), share_media, null);
				}
			}else {
				ToastUtils.show(ResourceUtils.getString(ResourceIds.StringRes.premium_generate_pic_exception));
			}
		} catch (Exception e) {
			// Any exception during capture or sharing is logged and shown to the user as the same
			// toast.
			e.printStackTrace();
			ToastUtils.show(ResourceUtils.getString(ResourceIds.StringRes.premium_generate_pic_exception));
		}
		// The dialog closes whether the share started or failed.
		dismiss();
	}

}
