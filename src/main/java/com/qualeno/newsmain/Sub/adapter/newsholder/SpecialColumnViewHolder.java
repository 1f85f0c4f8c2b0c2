/*
 * Fills one list row with a special-column article and its author. bindData unwraps the
 * SpecialEntity into its SpecialColumnEntity, writes the trimmed title and summary, loads the
 * author avatar and display name, and wires click listeners. Taps on the title and content carry
 * the article URL, and taps on the author block carry the user's URL. The description line is
 * hidden when it is blank after trimming.
 */
package com.qualeno.newsmain.Sub.adapter.newsholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.helper.utils.text.DisplayNameUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.R2;
import com.qualeno.newsmain.Sub.model.column.SpecialColumnEntity;
import com.qualeno.newsmain.Sub.model.column.SpecialEntity;
import com.qualeno.newsmain.Sub.widget.AutoFitTextView;

public class SpecialColumnViewHolder extends BaseViewHolder<SpecialEntity> {

    @BindView(R2.id.article_title)
    TextView articleTitle;
    @BindView(R2.id.article_content)
    AutoFitTextView articleContent;
    @BindView(R2.id.avatar)
    ImageView avatar;
    @BindView(R2.id.show_name)
    TextView showName;
    @BindView(R2.id.show_desc)
    TextView showDesc;
    @BindView(R2.id.user_info)
    RelativeLayout userInfo;

    public SpecialColumnViewHolder(View itemView) {
        super(itemView);
        // The @BindView fields stay null until this bind runs, so it must happen before any
        // bindData call.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData(SpecialEntity specialEntity) {
        SpecialColumnEntity entity = specialEntity.getResource();
        articleTitle.setText(trimText(entity.getTitle()));
        articleContent.setText(trimText(entity.getSummary()));

        SpecialColumnEntity.User user = entity.getUser();

        ImageLoader.displayImage(user.getImgurl(), avatar, R.drawable.custom_login, 5);
        showName.setText(DisplayNameUtils.getDisplayName(user.getScreenName(), user.getName(), 14));
        bindClickListeners(entity.getUrl(), user.getUrl());

        // Whitespace-only descriptions hide the view as well, because the check runs on the
        // trimmed text: "  " is not empty, trims to "", and so leads to GONE, which takes no
        // layout space.
        if (TextUtils.isEmpty(trimText(user.getDesc()))) {
            showDesc.setVisibility(View.GONE);
        } else {
            showDesc.setVisibility(View.VISIBLE);
            showDesc.setText(trimText(user.getDesc()));
        }

    }

    /**
     * Maps null or empty input to "" and otherwise strips leading and trailing whitespace, so the
     * result is never null.
     */
    private String trimText(String content) {
        return TextUtils.isEmpty(content) ? "" : content.trim();
    }

    /**
     * New listeners are built on every bind and replace the ones from the row this holder showed
     * before, so a recycled holder opens the current URLs.
     */
    private void bindClickListeners(String contentUrl, String userUrl) {
        userInfo.setOnClickListener(new UserInfoClickListener(this, userUrl));
        articleContent.setOnClickListener(new ArticleContentClickListener(this, contentUrl));
        articleTitle.setOnClickListener(new ArticleTitleClickListener(this, contentUrl));
    }
}
