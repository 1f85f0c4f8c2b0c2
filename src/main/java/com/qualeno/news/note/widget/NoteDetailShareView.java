/*
 * Renders a shareable card for a note and opens a share dialog for it. The view inflates its
 * layout into itself on construction. share first calls getShareView to fill the child views from
 * the note, the current date and the signed-in account's display name, plus a QR code of the
 * article uri. It then hands the view to getShareNoteEntity, which saves it as an image and wraps
 * the image path in a ShareEntity. The dialog offers a save-to-picture operation that writes the
 * same view to the gallery.
 */
package com.qualeno.news.note.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.main.entity.AccountInfoEntity;
import com.qualeno.global.model.ShareOperationEntity;
import com.qualeno.global.preferences.QrCodeUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.FileIoUtils;
import com.qualeno.helper.utils.ImageSaver;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.news.note.R;
import com.qualeno.news.note.model.NoteEntity;
import com.qualeno.share.ShareEntity;
import com.qualeno.share.ShareEntityBuilder;

import java.util.ArrayList;
import java.util.List;

public class NoteDetailShareView extends LinearLayout {

    public NoteDetailShareView(Context context) {
        super(context);
        init(context);
    }

    public NoteDetailShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NoteDetailShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor runs this, so the child views exist before getShareView looks them up by
     * id.
     */
    private void init(Context context) {
        View.inflate(context, R.layout.paid_view_note_share, this);
    }

    /**
     * Fills the inflated children and returns this view itself, so the caller renders the card as
     * a whole.
     */
    private View getShareView(NoteEntity noteEntity) {
        TextView shareContent = (TextView) findViewById(R.id.shareContent);
        shareContent.setText(noteEntity.content);

        TextView shareArticleTitle = (TextView) findViewById(R.id.shareArticleTitle);
        shareArticleTitle.setText(noteEntity.article.title);

        TextView shareTopicTitle = (TextView) findViewById(R.id.shareTopicTitle);
        shareTopicTitle.setText(noteEntity.article.content_short);

        TextView viaTv = (TextView) findViewById(R.id.viaTv);
        viaTv.setText(ResourceUtils.getString(R.string.premium_send_by_wallstreet));

        TextView textView = (TextView) findViewById(R.id.shareTime);
        // The formatter is given seconds, since currentTimeMillis is divided by 1000, and prints
        // the current day in the year.month.day pattern.
        String time = TimeFormatter.format(System.currentTimeMillis() / 1000, "yyyy.MM.dd");
        textView.setText(time);

        // The account's extra data is stored as JSON under the "accountExtra" key and parsed with
        // fastjson; its display_name is prefixed to the note label string.
        String json = AccountManager.getInstance().getString("accountExtra");
        AccountInfoEntity accountInfoEntity = JSON.parseObject(json, AccountInfoEntity.class);
        TextView shareTitle = (TextView) findViewById(R.id.shareTitle);
        shareTitle.setText(accountInfoEntity.display_name + ResourceUtils.getString(R.string.premium_de_note));

        WscnImageView shareQr = (WscnImageView) findViewById(R.id.shareQr);
        // Encodes the article uri as a QR bitmap with both size arguments 65.0f; if it returns
        // null, the image view keeps whatever it already showed.
        Bitmap qrBit = QrCodeUtils.createQrCode(65.0f, 65.0f, noteEntity.article.uri);
        if (qrBit != null) {
            shareQr.setImageBitmap(qrBit);
        }
        return this;
    }


    /**
     * Saves the given view to a file and builds the share entity from that path, a fixed url, the
     * QR flag and a title. Any exception is logged, shown as a toast and turns into a null return.
     */
    public ShareEntity getShareNoteEntity(View view) {
        String title = ResourceUtils.getString(R.string.premium_wallstreet_note);
        try {
            String imagePath = ImageSaver.saveToFile(getContext(), view);
            return new ShareEntityBuilder()
                    .setImagePath(imagePath)
                    .setUrl("https://news.example")
                    .setShowQrCode(true)
                    .setTitle(title).build();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(ResourceUtils.getString(R.string.premium_generate_pic_exception));
        }
        return null;
    }


    /**
     * getShareView must run before getShareNoteEntity, because the image is taken from the view's
     * current contents; when saving fails nothing is shown.
     */
    public void share(final FragmentActivity activity, NoteEntity entity) {
        final View shareView = getShareView(entity);
        ShareEntity shareEntity = getShareNoteEntity(shareView);
        if (shareEntity != null) {
            // The dialog gets exactly one extra operation, save-to-picture.
            List<ShareOperationEntity> operations = new ArrayList<>();
            operations.add(ShareOperationEntity.getSaveToPic());
            QrCodeUtils.showShareDialog(activity.getSupportFragmentManager(), shareEntity, operations, v -> {
                ShareOperationEntity operationEntity = (ShareOperationEntity) v.getTag();
                // type 3: the save-to-picture operation
                if (operationEntity.type == 3) {
                    // The view is saved again through the one-argument overload, and that path is
                    // what goes to the gallery.
                    String imagePath = ImageSaver.saveToFile(shareView);
                    FileIoUtils.saveToGallery(activity, imagePath);
                }
            }, null);
        }

    }
}
