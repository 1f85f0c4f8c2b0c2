/*
 * Binds a theme-detail entry whose resource is an article into a list row: title, image, tag,
 * bottom text, read-state colour and a share button. bind stores the entry in data, fills the
 * views through bindArticle and updateReadState, and sends clicks on the share button to
 * shareArticle. shareArticle reads data again at click time and shares through ShareHelper. Its
 * listener then records the article's VIP privilege flag for the signed-in user.
 */
package com.qualeno.theme.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.global.model.RichCardItem;
import com.qualeno.global.preferences.ThemeColors;
import com.qualeno.global.preferences.VipPrivilegeHelper;
import com.qualeno.global.preferences.NewsItemBinder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.text.HtmlTextUtils;
import com.qualeno.helper.utils.text.TextFormatter;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.share.CustomShareListener;
import com.qualeno.share.ShareEntity;
import com.qualeno.share.ShareEntityBuilder;
import com.qualeno.share.ShareHelper;
import com.qualeno.theme.R;
import com.qualeno.theme.entity.detail.ResourceArticleEntity;
import com.qualeno.theme.entity.detail.ThemeDetailEntity;

/**
 * Views are looked up by id in onContentViewCreated, so each field is null until that method has
 * run.
 */
public class NewArticleViewHolder extends BaseRecycleViewHolder<ThemeDetailEntity> implements NewsItemBinder<ThemeDetailEntity> {

    public WscnImageView imageView;
    private TextView titleView;
    private TextView timeView;
    private TextView tagView;
    public TextView shareView;

    public NewArticleViewHolder(Context context) {
        super(context);
    }

    @Override
    protected void onContentViewCreated(View view) {
        super.onContentViewCreated(view);
        imageView = view.findViewById(R.id.news_img);
        titleView = view.findViewById(R.id.title);
        timeView = view.findViewById(R.id.news_time);
        tagView = view.findViewById(R.id.adTagView);
        shareView = view.findViewById(R.id.share);
    }

    @Override
    public void updateReadState(ThemeDetailEntity entity) {
        // bind here does not call initIsRead, so the colour follows whatever isRead already holds
        // on the entity.
        if (entity.isRead) {
            titleView.setTextColor(ContextCompat.getColor(context, ThemeColors.getReadColor()));
        } else {
            titleView.setTextColor(ContextCompat.getColor(context, ThemeColors.getUnreadColor()));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.theme_recycler_item_news;
    }

    @Override
    public void bind(ThemeDetailEntity themeDetailEntity) {
        // Stored first because shareArticle reads data, not its argument, when the share button is
        // clicked later.
        this.data = themeDetailEntity;
        // The resource must be a ResourceArticleEntity; any other type throws ClassCastException
        // here, before any view is touched.
        final ResourceArticleEntity resourceArticleEntity = (ResourceArticleEntity) themeDetailEntity.getResource();
        bindArticle(resourceArticleEntity);
        updateReadState(themeDetailEntity);

        shareView.setVisibility(View.VISIBLE);
        shareView.setOnClickListener((v) -> {
            onShareClicked(resourceArticleEntity, v);
        });

        String url = resourceArticleEntity.getImageUrl();
        // This runs after bindArticle has already asked the loader for the image, so the view is
        // hidden even though a load was issued. An empty URL or a set use_default_image gives
        // GONE.
        imageView.setVisibility(TextUtils.isEmpty(url) || resourceArticleEntity.use_default_image ? View.GONE : View.VISIBLE);
    }

    private void onShareClicked(ResourceArticleEntity resourceArticleEntity, View v) {
        shareArticle(resourceArticleEntity);
    }

    public void bindArticle(RichCardItem article) {
        SpannableStringBuilder content = new SpannableStringBuilder(article.getTitle());
        titleView.setText(HtmlTextUtils.applyColor(content, ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0)));
        // With no image URL an empty string goes to the loader along with the placeholder
        // resource; otherwise buildUrl derives the request URL from the raw URL and imageView.
        String url = (article.getImageUrl() != null && !TextUtils.isEmpty(article.getImageUrl())
                ? ImageUrlUtils.buildUrl(article.getImageUrl(), imageView) : "");
        ImageLoader.display(url, imageView, R.mipmap.wscn_default_placeholder);

        // A null or empty tag hides the tag view, so text left over from a previously bound item
        // is not shown.
        if (TextUtils.isEmpty(article.getTag())) {
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(article.getTag());
        }

        if (!TextUtils.isEmpty(article.getBottomText())) {
            timeView.setVisibility(View.VISIBLE);
            SpannableString bottomSpannableString = (SpannableString) TextFormatter.formatText(article.getBottomText());
            if (!TextUtils.isEmpty(bottomSpannableString)) {
                timeView.setText(bottomSpannableString);
            }
        } else {
            // INVISIBLE rather than GONE keeps the bottom row's space reserved when there is no
            // bottom text.
            timeView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The entity argument only feeds the VIP flag in the result callback; image, text and link
     * come from data.
     */
    private void shareArticle(ResourceArticleEntity entity) {
        if (data == null) return;

        int newsType = data.getNewsType();
        // Only news types 1 and 15 can be shared; any other type returns with no feedback.
        if (newsType != 1 && newsType != 15) return;

        try {
            ResourceArticleEntity content = (ResourceArticleEntity) data.getResource();
            ShareEntity shareEntity = new ShareEntityBuilder().setImageUrl(content.image_uri)
                    .setSinaDesc(StringFormatUtils.format(ResourceUtils.getString(R.string.theme_share_article), data.getThemeTitle()))
                    .setShareTitle(content.title)
                    .setTargetUrl(content.uri)
                    .build();
            // The holder's context must be an Activity; otherwise the cast throws and the catch
            // below shows the failure toast.
            ShareHelper.share((Activity) context, shareEntity, new CustomShareListener(context) {
                @Override
                public void onResult(SHARE_MEDIA platform) {
                    super.onResult(platform);
                    // record the article's vip privilege state for the current user after sharing
                    boolean is_in_vip_privilege = false;
                    if (entity != null)
                        is_in_vip_privilege = entity.is_in_vip_privilege;
                    // With a null entity the recorded flag is false.
                    VipPrivilegeHelper.setVipPrivilege(AccountManager.getInstance().getUid(), is_in_vip_privilege);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Reached for the casts in this block and for any exception ShareHelper.share throws
            // directly.
            ToastUtils.showError(ResourceUtils.getString(R.string.theme_share_failure));
        }
    }
}
