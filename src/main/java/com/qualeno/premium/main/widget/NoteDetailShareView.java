/*
 * Turns a short note into a share card and hands it to the share helper. share gets a ShareEntity
 * from getShareNoteEntity, which fills this view through getShareView, saves it as an image and
 * wraps the image path in a share entity. Each time, the view fills its inflated children by id,
 * stamps the current date, takes the display name from the account extra JSON and draws a QR code
 * for the article uri. Any exception on that path ends in a toast and a null result, and share
 * then does nothing.
 */
package com.qualeno.premium.main.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.main.entity.AccountInfoEntity;
import com.qualeno.global.widget.QrCodeBuilder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.date.DateFormatter;
import com.qualeno.helper.utils.display.DensityUtils;
import com.qualeno.helper.utils.image.ImageUtils;
import com.qualeno.helper.utils.toast.ToastUtils;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.ResourceIds;
import com.qualeno.premium.main.model.NoteDataEntity;
import com.qualeno.share.ShareEntity;
import com.qualeno.share.ShareEntityBuilder;
import com.qualeno.share.ShareHelper;

/**
 * 短笔记分享
 */
public class NoteDetailShareView extends LinearLayout {
    /**
     * Each constructor inflates the card layout into this view, so the child lookups in
     * getShareView can find their targets.
     */
    public NoteDetailShareView(Context context) {
        super(context);
        init(context);
    }

    public NoteDetailShareView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NoteDetailShareView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(ResourceIds.Layout.paid_view_note_share, this, true);
    }

    /**
     * entity, entity.note and entity.article must be non-null. The method fills the card in place
     * and returns this view.
     */
    private View getShareView(NoteDataEntity entity) {
        TextView shareContent = (TextView) findViewById(ResourceIds.Id.shareContent);
        shareContent.setText(entity.note.content);
        TextView shareArticleTitle = (TextView) findViewById(ResourceIds.Id.shareArticleTitle);
        shareArticleTitle.setText(entity.article.title);
        TextView shareTopicTitle = (TextView) findViewById(ResourceIds.Id.shareTopicTitle);
        shareTopicTitle.setText(entity.topicTitle);
        TextView shareTime = (TextView) findViewById(ResourceIds.Id.shareTime);
        // Milliseconds are divided by 1000, so DateFormatter receives seconds.
        shareTime.setText(DateFormatter.format(System.currentTimeMillis() / 1000, "yyyy.MM.dd"));
        String key = "accountExtra";
        // If the extra is missing or does not parse, info.display_name throws
        // NullPointerException. Since this runs inside the try in getShareNoteEntity, it ends as
        // the error toast.
        AccountInfoEntity info = JSON.parseObject(AccountManager.getInstance().getExtra(key), AccountInfoEntity.class);
        TextView shareTitle = (TextView) findViewById(ResourceIds.Id.shareTitle);
        shareTitle.setText(info.display_name + ResourceUtils.getString(ResourceIds.StringRes.premium_de_note));
        WscnImageView qr = (WscnImageView) findViewById(ResourceIds.Id.shareQr);
        String url = entity.article.uri;
        // The QR code is a 65dp square with no margin; a null bitmap falls back to the download
        // drawable.
        Bitmap bitmap = new QrCodeBuilder(url)
                .setWidth(DensityUtils.dpToPx(65.0F))
                .setHeight(DensityUtils.dpToPx(65.0F))
                .setMargin(0)
                .build();
        if (bitmap != null) {
            qr.setImageBitmap(bitmap);
        } else {
            qr.setImageResource(ResourceIds.Drawable.zxing_download_app);
        }
        return this;
    }

    public ShareEntity getShareNoteEntity(NoteDataEntity entity) {
        String desc = ResourceUtils.getString(ResourceIds.StringRes.premium_wallstreet_note);
        ShareEntity shareNoteEntity;
        try {
            // getShareView is called inside the try, so failures while filling the card are caught
            // as well as failures while saving it.
            String imagePath = ImageUtils.saveViewAsImage(getContext(), getShareView(entity));
            shareNoteEntity = new ShareEntityBuilder()
                    .setImagePath(imagePath)
                    .setUrl("https://www.portal.example")
                    .setShowLink(true)
                    .setTitle(desc)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(ResourceUtils.getString(ResourceIds.StringRes.premium_generate_pic_exception));
            shareNoteEntity = null;
        }
        return shareNoteEntity;
    }

    /**
     * Shares only when an entity could be built; otherwise the toast from getShareNoteEntity is
     * the only result.
     */
    public void share(Activity activity, NoteDataEntity entity) {
        ShareEntity shareNoteEntity = getShareNoteEntity(entity);
        if (shareNoteEntity != null) {
            ShareHelper.shareEntity(activity, shareNoteEntity, false, null);
        }
    }
}
