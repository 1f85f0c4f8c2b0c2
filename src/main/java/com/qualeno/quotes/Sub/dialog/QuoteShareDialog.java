/*
 * Shows a dialog where the user types a caption, then renders a supplied share card view to an
 * image file and hands that file to ShareHelper as a local image. The caller must pass a
 * QuotesShareViewHolder through setViewHolder before the share button is tapped, because
 * responseToShare writes the caption into it and captures its root view. Views are bound in
 * doInitSubViews and released in onDestroyView through the stored Unbinder.
 */
package com.qualeno.quotes.Sub.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.qualeno.baseui.base.BaseDialog;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.image.ImageSaver;
import com.qualeno.helper.utils.toast.ToastUtils;
import com.qualeno.quotes.R;
import com.qualeno.quotes.R2;
import com.qualeno.share.ShareEntity;
import com.qualeno.share.ShareEntityBuilder;
import com.qualeno.share.ShareHelper;

public class QuoteShareDialog extends BaseDialog{
    @BindView(R2.id.et) EditText et;

    /**
     * Kept from the bind call so onDestroyView can clear the view references and click listeners.
     */
    Unbinder unbinder;

    QuotesShareViewHolder viewHolder;

    @OnClick(R2.id.cancel) void cancel(){dismiss();}

    /**
     * The caption is set on the card before the capture, so the saved image contains the typed
     * text; an empty caption makes the card show its slogan instead.
     */
    @OnClick(R2.id.share) void responseToShare(){
        String inputContent = et.getText().toString().trim();
        viewHolder.setInputContent(inputContent);
        try {
            String path = ImageSaver.saveViewAsImage(getContext(),viewHolder.getRootView());
            // An empty path means no image was written, so the failure toast is shown and nothing
            // is shared.
            if(TextUtils.isEmpty(path)) {
                ToastUtils.show(ResourceUtils.getString(R.string.quotes_share_picture_exceptions_tip));
            } else {
                ShareEntity entity = new ShareEntityBuilder()
                        .setImageUrl(path)
                        .setLocalImage(true)
                        .build();
                ShareHelper.share(getActivity(), entity, false, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(ResourceUtils.getString(R.string.quotes_share_picture_exceptions_tip));
        }
        // Reached after success, an empty path and an exception alike, so the dialog closes after
        // every share attempt.
        dismiss();
    }

    @Override
    public int getStyleId() {
        return R.style.DefaultDialog;
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.quotes_dialog_share_pic;
    }

    @Override
    public void doInitSubViews(View parentView) {
        super.doInitSubViews(parentView);
        unbinder = ButterKnife.bind(this,parentView);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // Taps outside the dialog do not dismiss it, so only the cancel and share buttons close
        // it.
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void setViewHolder(QuotesShareViewHolder viewHolder){
        this.viewHolder = viewHolder;
    }
}
