/*
 * Holds the views of a share card that gets rendered to an image: a picture, a caption, an author
 * line, a title and a QR code. The owner fills it through showImage, setShowTitle and
 * setInputText, and QuoteShareDialog saves the view returned by getRootView as the image file.
 */
package com.qualeno.quotes.dialog;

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
import com.qualeno.global.preferences.QrCodeUtils;
import com.qualeno.helper.utils.ResourceUtils;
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

    /**
     * Binding must come before the QR call, since qrCode is null until ButterKnife fills it.
     */
    public QuotesShareViewHolder(View view) {
        ButterKnife.bind(this, view);
        this.rootView = view;
        // Builds the QR image once at construction, 75 by 75 dp, for the app download page.
        qrCode.setImageBitmap(QrCodeUtils.createQrCode(75.0F, 75.0F, ""));
    }

    public void showImage(Bitmap bitmap) {
        // A null bitmap leaves the current picture in place, but the author line is still
        // refreshed.
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        }
        if (AccountManager.getInstance().isLoggedIn()) {
            String accountString = AccountManager.getInstance().getString("accountExtra");
            // When parsing gives null, the name falls back to an empty string inside the formatted
            // line.
            AccountInfoEntity entity = JSON.parseObject(accountString, AccountInfoEntity.class);
            String name = entity == null ? "" : entity.display_name;
            showName.setText(String.format(ResourceUtils.getString(R.string.quotes_share_from), name));
        } else {
            showName.setText(ResourceUtils.getString(R.string.quotes_share_author));
        }
    }

    public void setInputText(String text) {
        // Null or empty text shows the default slogan; any other text is shown trimmed.
        if (TextUtils.isEmpty(text)) {
            inputText.setText(R.string.quotes_share_slogan);
        } else {
            inputText.setText(text.trim());
        }
    }

    public View getRootView() {
        return rootView;
    }

    public void setShowTitle(String text) {
        showTitle.setText(text);
    }
}
