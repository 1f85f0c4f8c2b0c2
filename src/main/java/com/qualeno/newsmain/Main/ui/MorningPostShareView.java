/*
 * Builds an off-screen shareable snapshot of the morning paper: a layout with one title row per
 * post and a QR code for the paper's link. setData first clears the old rows and the previous
 * share entity. It then adds rows, renders the code and saves the layout as an image file. Only
 * after all that does it store a share entity that points at the image and the link. Callers read
 * the result through getShareEntity and the layout itself through getShareView.
 */
package com.qualeno.newsmain.Main.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

import com.qualeno.global.preferences.QrCodeUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ImageSaver;
import com.qualeno.newsmain.Main.model.MorningPostEntity;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.widget.MorningPostItemView;
import com.qualeno.share.ShareEntity;
import com.qualeno.share.ShareEntityBuilder;

import java.util.List;

public class MorningPostShareView extends ScrollView {

    private LinearLayout itemTitleView;
    private ImageView zxingCode;
    /**
     * Inflated without a parent, so it is not a child of this ScrollView. Both the snapshot here
     * and the activity's save action draw from it.
     */
    private View shareView;
    /**
     * Null whenever the last setData call had an empty list or failed to save an image.
     */
    private ShareEntity mShareEntity;

    public MorningPostShareView(Context context) {
        super(context);
        doInitSubViews();
    }

    public MorningPostShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        doInitSubViews();
    }

    public MorningPostShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        doInitSubViews();
    }

    /**
     * Returns the new entity or null. Example: a list of two posts gives two title rows. If saving
     * the image then throws or yields an empty path, both the return value and getShareEntity are
     * null.
     */
    public ShareEntity setData(List<MorningPostEntity> list,String newsId){
        // Clearing first means an empty or failed call leaves no stale rows or entity from the
        // call before.
        itemTitleView.removeAllViews();
        mShareEntity = null;
        if(list == null || list.isEmpty()){
            return  null;
        }
        for (int i = 0; i < list.size(); i++) {
            MorningPostItemView itemView = new MorningPostItemView(getContext());
            // Rows are inserted by index, so they follow the list's order.
            itemTitleView.addView(itemView, i);
            itemView.setData(list.get(i).title);
            itemView.setTextColor(ContextCompat.getColor(getContext(),R.color.color_666666));
        }
        String url = "https://news.example/morning-report/"+newsId;
        Bitmap codeImage = QrCodeUtils.createQrCode(65.0F,65.0F,url);
        // If the code could not be created, the image view keeps whatever bitmap it had before.
        if(codeImage != null){
            zxingCode.setImageBitmap(codeImage);
        }
        String imagePath = null;
        // An exception here is logged and then treated like an empty path in the check below.
        try {
            imagePath = ImageSaver.saveViewImage(getContext(), shareView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(TextUtils.isEmpty(imagePath)){
            return null;
        }
        // An image-only share: the title and the content use the same string, and the QR code's
        // link is kept as the url.
        mShareEntity = new ShareEntityBuilder()
                .setImageOnly(true)
                .setImageUrl(imagePath)
                .setTitle(ResourceUtils.getString(R.string.newsmain_morning_paper))
                .setContent(ResourceUtils.getString(R.string.newsmain_morning_paper))
                .setUrl(url)
                .build();
        return mShareEntity;
    }

    private void doInitSubViews(){
        // With a null parent the layout is detached from any container; the ids below are looked
        // up inside it.
        shareView = LayoutInflater.from(getContext()).inflate(R.layout.news_activity_morning_post_share,null);
        itemTitleView =  shareView.findViewById(R.id.itemTitleView);
        zxingCode = shareView.findViewById(R.id.zxingCode);
    }

    public ShareEntity getShareEntity() {
        return mShareEntity;
    }

    public View getShareView() {
        return shareView;
    }
}
