/*
 * Article holder for the company theme list. It reuses NewArticleViewHolder's binding and its own
 * layout, then shows the article's sized image when there is one and hides the share view in every
 * case.
 */
package com.qualeno.theme.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.theme.R;
import com.qualeno.theme.entity.detail.ResourceArticleEntity;
import com.qualeno.theme.entity.detail.ThemeDetailEntity;

/**
 * 公司主题列表holder
 * */

public class CompanyArticleHolder extends NewArticleViewHolder {

    public CompanyArticleHolder(Context context) {
        super(context);
    }

    @Override
    public void bind(ThemeDetailEntity data) {
        super.bind(data);

        // Requires an article resource. An empty sized URL hides the image view instead of loading
        // it.
        String picUrl=ImageUrlUtils.getSizedUrl(((ResourceArticleEntity)data.getResource()).image_uri, imageView);

        if(TextUtils.isEmpty(picUrl)){
            imageView.setVisibility(View.GONE);
        }else{
            ImageLoader.load(picUrl, imageView,0);
            imageView.setVisibility(View.VISIBLE);
        }

        shareView.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.theme_recycler_item_company;
    }
}
