/*
 * Builds an off-screen share card for a gallery image and sends it straight to the WEIXIN share
 * target. Callers chain setContent to fill title, time and QR code, then loadImage; once the
 * bitmap arrives, showBitmap sizes the image view to screen width and immediately calls share,
 * which saves the whole root view to a file and hands that path to ShareHelper. Anything set after
 * the bitmap arrives is absent from the saved image.
 */
package com.qualeno.global.holder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.qualeno.global.R;
import com.qualeno.global.preferences.QrCodeUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.ImageSaver;
import com.qualeno.helper.utils.text.TextFormatter;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.share.ShareEntity;
import com.qualeno.share.ShareEntityBuilder;
import com.qualeno.share.ShareHelper;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class GalleryShareViewHolder {
    private Activity activity;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.qrCode)
    ImageView qrCode;
    @BindView(R.id.showTime)
    TextView showTime;
    @BindView(R.id.imageIv)
    ImageView imageIv;
    private View rootView;

    public GalleryShareViewHolder(Activity activity) {
        this.activity = activity;
        // Inflated with no parent, so the card exists only to be rendered to a file, not shown in
        // the activity.
        View view = LayoutInflater.from(activity).inflate(R.layout.global_view_share_gallery, null);
        ButterKnife.bind(this, view);
        rootView = view;
    }

    public GalleryShareViewHolder loadImage(String imagePath) {
        // Sharing is triggered from this callback rather than by the caller, so one loadImage call
        // gives one share attempt.
        ImageLoader.loadBitmap(imagePath, bitmap -> showBitmap(bitmap));
        return this;
    }

    private void showBitmap(Bitmap bitmap) {
        imageIv.setImageBitmap(bitmap);
        // Height follows the bitmap's aspect ratio at full screen width: a 1200x800 bitmap gives
        // ratio 1.5, so on a 1080-pixel-wide screen the view becomes 720 pixels tall.
        float ratio = bitmap.getWidth() * 1f / bitmap.getHeight();
        int viewHeight = (int) (DensityUtils.getScreenWidth() / ratio);
        ViewGroup.LayoutParams lp = imageIv.getLayoutParams();
        lp.height = viewHeight;
        imageIv.setLayoutParams(lp);
        share();
    }

    /**
     * Must run before the image loads, because share captures the view as it stands at that
     * moment.
     */
    public GalleryShareViewHolder setContent(CharSequence titleTxt, long galleryTime) {
        CharSequence descStr = TextFormatter.format(titleTxt);
        titleTv.setText(descStr);

        // The date pattern comes from a string resource; Locale.CHINA fixes how the formatter
        // renders names and digits.
        SimpleDateFormat format = new SimpleDateFormat(ResourceUtils.getString(R.string.wall_global_m_d_h_m), Locale.CHINA);
        String timeStr = TimeFormatter.format(galleryTime, format);
        showTime.setText(timeStr);
        Bitmap qrCodeBitmap = QrCodeUtils.createQrCode(90, 90, "");
        qrCode.setImageBitmap(qrCodeBitmap);
        return this;
    }

    /**
     * A save failure is logged and leaves path empty, which falls through to the error toast
     * instead of sharing a missing file.
     */
    public void share() {
        String path = "";
        try {
            path = ImageSaver.saveViewToFile(rootView.getContext(), rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(path)) {
            ToastUtils.show(ResourceUtils.getString(R.string.wall_global_bitmap_exception));
        } else {
            ShareEntity shareEntity = new ShareEntityBuilder().setImagePath(path).setImageShare(true).build();
            ShareHelper.share(activity, shareEntity, SHARE_MEDIA.WEIXIN, null);
        }
    }
}
