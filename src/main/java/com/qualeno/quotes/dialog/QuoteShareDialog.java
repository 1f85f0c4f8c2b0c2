/*
 * Dialog that lets the user add a caption to a prepared share card, renders that card to an image
 * file and opens a share sheet for it. Before the share button is tapped, a caller must hand in
 * the card holder through setShareViewHolder, and may pass the quote code and channel through
 * setShareInfo. On tap, the typed text is written into the card and the card's root view is saved
 * as an image. The resulting path goes to a new ShareDialog, whose listener sends a report tagged
 * with the channel's market type when a result comes in. The dialog dismisses itself after every
 * share attempt, whether it worked or not.
 */
package com.qualeno.quotes.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvilin.dialoglib.base.BaseDialogFragment;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.qualeno.global.preferences.ReadTimeReporter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ImageSaver;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.quotes.R;
import com.qualeno.quotes.R2;
import com.qualeno.quotes.model.QuotesChannelEntity;
import com.qualeno.share.CustomShareListener;
import com.qualeno.share.ShareEntity;
import com.qualeno.share.ShareEntityBuilder;

public class QuoteShareDialog extends BaseDialogFragment {


    /**
     * Card whose root view becomes the shared image; it must be set through setShareViewHolder
     * before the share button is tapped.
     */
    QuotesShareViewHolder shareViewHolder;
    @BindView(R2.id.et)
    EditText et;
    Unbinder binding;
    /**
     * Both are set by setShareInfo; when channel stays null, share results are not reported.
     */
    private QuotesChannelEntity channel;
    private String quoteCode;

    @OnClick(R2.id.cancel)
    void cancel() {
        dismiss();
    }

    @OnClick(R2.id.share)
    void responseToShare() {
        // Blank or whitespace-only input becomes empty, which the holder replaces with its default
        // slogan.
        String text = et.getText().toString().trim();
        shareViewHolder.setInputText(text);
        try {
            // An empty path and a thrown exception both end in the same failure toast.
            String filePath = ImageSaver.saveView(getContext(), shareViewHolder.getRootView());
            if (TextUtils.isEmpty(filePath)) {
                ToastUtils.show(ResourceUtils.getString(R.string.quotes_share_picture_exceptions_tip));
            } else {
                ShareEntity build = new ShareEntityBuilder().setImagePath(filePath).setSharePic(true).build();
                Bundle bundle = new Bundle();
                bundle.putParcelable("shareEntity", build);
                ShareDialog dialog = new ShareDialog();
                dialog.setShareListener(new CustomShareListener(getContext()) {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        super.onResult(share_media);
                        // Reporting is skipped when there is no channel, no type, or an unknown
                        // type; super.onResult has already run by then.
                        if (channel == null) {
                            return;
                        }
                        String type = channel.type;
                        if (type == null) {
                            return;
                        }
                        String name = marketName(type);
                        if (name.isEmpty()){
                            return;
                        }
                        // For example, a channel of type etf reports under market/etf together
                        // with the stored quote code and the chosen platform.
                        ReadTimeReporter.report("market/" + name, quoteCode, share_media);
                    }
                });
                dialog.setArguments(bundle);
                dialog.show(getActivity().getSupportFragmentManager(), "shareDialog");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(ResourceUtils.getString(R.string.quotes_share_picture_exceptions_tip));
        }
        // Runs after both branches and after a caught exception, so this caption dialog closes in
        // every case; the share dialog is a separate fragment.
        dismiss();
    }

    /**
     * Acts as a whitelist: each of the seven known types maps to itself, and anything else,
     * including a differently cased name, maps to the empty string.
     */
    private String marketName(String key) {
        switch (key) {
            case "stock":
                return "stock";
            case "index":
                return "index";
            case "forex":
                return "forex";
            case "bond":
                return "bond";
            case "etf":
                return "etf";
            case "commodity":
                return "commodity";
            case "cryptocurrency":
                return "cryptocurrency";
        }
        return "";
    }


    @Override
    public int getStyleRes() {
        return R.style.DefaultDialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.quotes_dialog_share_pic;
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        // Keeps the unbinder so onDestroyView can release the bound view references.
        binding = ButterKnife.bind(this, view);
    }

    @Override
    public void setupContent() {
        // Touches outside the window do not cancel the dialog; only its buttons close it.
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.unbind();
    }

    public void setShareViewHolder(QuotesShareViewHolder shareViewHolder) {
        this.shareViewHolder = shareViewHolder;
    }

    public void setShareInfo(String quoteCode, QuotesChannelEntity channel) {
        this.quoteCode = quoteCode;
        this.channel = channel;
    }
}
