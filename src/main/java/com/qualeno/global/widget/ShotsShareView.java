/*
 * Builds a shareable image by placing a saved screenshot and a QR code into an inflated layout,
 * rendering that layout to a file and wrapping the path in a ShareEntity. The share method drives
 * the flow. First setView adjusts labels for special-share or paid-channel mode, then getShareView
 * loads the screenshot and draws the QR, and finally ImageSaver saves the view. Failures yield
 * null; thrown exceptions also show a toast, but a missing screenshot file does not.
 */
package com.qualeno.global.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualeno.global.R;
import com.qualeno.global.preferences.QrCodeUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UriUtils;
import com.qualeno.helper.utils.ImageSaver;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.share.ShareEntity;
import com.qualeno.share.ShareEntityBuilder;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 分享自定义的图片样式，二维码在里面，背景的长截图
 */
public class ShotsShareView extends RelativeLayout {


    public ShotsShareView(Context context) {
        super(context);
        init(context);
    }

    public ShotsShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShotsShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.global_view_shots_share_image, this, true);
    }

    public View getShareView(String screenshotsPath, String url) {
        ImageView screenshotsIV = (ImageView) findViewById(R.id.screenshots);
        Bitmap bitmap;
        FileInputStream in = null;
        try {
            // The stream is closed once decoding is done.
            in = new FileInputStream(screenshotsPath);
            // decodeStream returns null for data it cannot decode, which leaves the ImageView
            // empty instead of failing.
            bitmap = BitmapFactory.decodeStream(in);
            screenshotsIV.setImageBitmap(bitmap);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing screenshot file ends the build here. The share method turns this null into
            // its own null result without a toast.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        ImageView shareQr = (ImageView) findViewById(R.id.shareQr);
        // When no URL is given, the QR falls back to the app host string converted by UriUtils.
        String text = TextUtils.isEmpty(url) ? UriUtils.toUrl(ResourceUtils.getString(R.string.base_app_host)) : url;

        // In special-share mode the QR is drawn from empty text instead of the URL. Both branches
        // draw a 60 by 60 QR and keep the layout's image if creation returns null.
        if(QrCodeUtils.isSpecialShare()){
            text = "";//空二维码
            Bitmap qrCodeBitmap = QrCodeUtils.createQrCode(60.0F, 60.0F, text);
            if (qrCodeBitmap != null) {
                shareQr.setImageBitmap(qrCodeBitmap);
            }
        }else {
            Bitmap qrCodeBitmap = QrCodeUtils.createQrCode(60.0F, 60.0F, text);
            if (qrCodeBitmap != null) {
                shareQr.setImageBitmap(qrCodeBitmap);
            }
        }
        return this;
    }

    private void setView(boolean isPayedChannel) {
        TextView desc = (TextView) findViewById(R.id.shareDesc);
        TextView name = (TextView) findViewById(R.id.shareAppName);
        TextView shareTitle = (TextView) findViewById(R.id.shareTitle);
        TextView share_bottom = (TextView) findViewById(R.id.share_bottom);

        // Special-share mode takes priority over the paid channel. It hides the icon, gap line and
        // app name and uses the static title, description and footer from QrCodeUtils. With
        // neither flag set, the layout's own texts stay.
        if(QrCodeUtils.isSpecialShare()){
            findViewById(R.id.appIcon).setVisibility(GONE);
            findViewById(R.id.gap_line).setVisibility(GONE);
            name.setVisibility(GONE);
            shareTitle.setText(QrCodeUtils.title);
            desc.setText(QrCodeUtils.desc);
            share_bottom.setText(QrCodeUtils.bottomText);

        }else if (isPayedChannel) {
            findViewById(R.id.appIcon).setVisibility(GONE);
            name.setVisibility(GONE);
            desc.setText(ResourceUtils.getString(R.string.wall_global_pay_channel));
            shareTitle.setText(ResourceUtils.getString(R.string.wall_global_wall_name));
        }
    }

    public ShareEntity share(String screenshotsPath, boolean isPaidChannel, String shareUrl) {
        // Labels must be set before the view is rendered to a file, otherwise the saved image
        // would show the layout defaults.
        setView(isPaidChannel);

        String shareLabel = ResourceUtils.getString(R.string.wall_global_wall_name);
        String qrCodeUrl;
        try {
            View shareView = getShareView(screenshotsPath, shareUrl);
            if (shareView != null) {
                // The entity carries the URL as passed, not the host fallback. With an empty
                // shareUrl, the QR encodes the host address while the entity's url stays empty.
                qrCodeUrl = shareUrl;
            } else {
                return null;
            }
            String shareImagePath = ImageSaver.saveView(getContext(), shareView);
            return new ShareEntityBuilder().imagePath(shareImagePath).url(qrCodeUrl).withQrCode(true).title(shareLabel)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(ResourceUtils.getString(R.string.wall_global_bitmap_exception));
            return null;
        }
    }
}
