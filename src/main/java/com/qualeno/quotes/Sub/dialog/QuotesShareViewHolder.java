/*
 * Holds the views of the share card that QuoteShareDialog captures as an image. The constructor
 * binds the views and fills in the QR code. Callers then set the picture, name line, title and
 * caption before the card's root view is saved.
 */
package com.qualeno.quotes.Sub.dialog;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.main.entity.AccountInfoEntity;
import com.qualeno.global.widget.QrCodeBuilder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.density.DensityUtils;
import com.qualeno.share.ShareConstants;
import com.qualeno.quotes.R;
import com.qualeno.quotes.R2;

public class QuotesShareViewHolder {
    @BindView(R2.id.image)
    ImageView image;
    @BindView(R2.id.inputText)
    TextView inputText;
    @BindView(R2.id.tv_showName)
    TextView showName;
    @BindView(R2.id.showTitle)
    TextView showTitle;
    @BindView(R2.id.qrCode)
    ImageView qrCode;

    private View rootView;

    public QuotesShareViewHolder(View root) {
        ButterKnife.bind(this, root);

        this.rootView = root;
        // The QR code encodes ShareConstants.shareUrl at 75 dp square with no margin; if the
        // builder returns null, a bundled drawable is shown instead.
        Bitmap qrCodeBitmap = new QrCodeBuilder(ShareConstants.shareUrl).setWidth(DensityUtils.dp2px(75f)).setHeight(DensityUtils.dp2px(75f)).setMargin(0).build();
        if (qrCodeBitmap != null) {
            qrCode.setImageBitmap(qrCodeBitmap);
        } else {
            qrCode.setImageResource(R.drawable.zxing_download_app);
        }
    }

    public void showShareImage(Bitmap bitmap) {
        // A null bitmap leaves whatever the image view already shows.
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        }
        if (AccountManager.getInstance().isLogin()) {
            // The account's extra data is stored as a JSON string under "accountExtra" and is
            // parsed here only to read the display name for the from-line format.
            AccountInfoEntity accountInfoEntity = JSON.parseObject(AccountManager.getInstance().getString("accountExtra"), AccountInfoEntity.class);
            showName.setText(String.format(ResourceUtils.getString(R.string.quotes_share_from), accountInfoEntity.display_name));
        } else {
            // Logged-out users see a fixed author line instead of a name.
            showName.setText(ResourceUtils.getString(R.string.quotes_share_author));
        }
    }

    public void setInputContent(String content) {
        // isEmpty only matches null or zero length, so text made only of spaces is trimmed to
        // empty rather than replaced by the slogan; the dialog trims its input before calling.
        if (TextUtils.isEmpty(content)) {
            inputText.setText(R.string.quotes_share_slogan);
        } else {
            inputText.setText(content.trim());
        }
    }

    public View getRootView() {
        return rootView;
    }

    public void setTitle(String title) {
        showTitle.setText(title);
    }


}
