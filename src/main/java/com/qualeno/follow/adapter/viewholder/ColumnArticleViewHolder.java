/*
 * Renders one followed-column article row in a list. bind casts the ColumnEntity's resource to a
 * ColumnArticleEntity and fills four parts of the row: the title and cover image, the bottom time
 * text, the column header with its subscribe button, and the star, comment and share actions. The
 * subscribe and star taps first require login and then send a request. Only a successful request
 * flips the flag on the model and redraws that part of the row. Tapping the row opens the article,
 * marks it read both in memory and in a saved read list, and recolors the title. Because state is
 * written back into the model objects, a later bind of the same item shows it.
 */
package com.qualeno.follow.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.model.SkeletonEntity;
import com.qualeno.follow.R;
import com.qualeno.follow.R2;
import com.qualeno.follow.model.ColumnArticleEntity;
import com.qualeno.follow.model.ColumnEntity;
import com.qualeno.follow.model.ThemeEntity;
import com.qualeno.global.request.social.ArticleStarRequest;
import com.qualeno.global.preferences.FollowApi;
import com.qualeno.global.preferences.NewsItemBinder;
import com.qualeno.global.preferences.PageTracker;
import com.qualeno.global.preferences.ThemeColors;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.text.HtmlTextUtils;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.helper.utils.text.TextFormatter;
import com.qualeno.helper.utils.text.TextSpanUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.rpc.RequestCallback;
import com.qualeno.share.ShareEntity;
import com.qualeno.share.ShareEntityBuilder;
import com.qualeno.share.ShareHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The annotated view fields stay null until ButterKnife.bind runs in the constructor, so no method
 * here may touch them earlier.
 */
public class ColumnArticleViewHolder extends BaseRecycleViewHolder<ColumnEntity> implements NewsItemBinder {
    @BindView(R2.id.sbImageIv)
    WscnImageView sbImageIv;
    @BindView(R2.id.sbTitleTv)
    TextView sbTitleTv;
    @BindView(R2.id.sbTv)
    IconView sbTv;
    @BindView(R2.id.sbLayout)
    RelativeLayout sbLayout;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.imageView)
    WscnImageView imageView;
    @BindView(R2.id.tagView)
    TextView tagView;
    @BindView(R2.id.timeTv)
    TextView timeTv;
    @BindView(R2.id.commentLayout)
    RelativeLayout commentLayout;
    @BindView(R2.id.star)
    IconView star;
    @BindView(R2.id.shareIv)
    IconView shareIv;
    @BindView(R2.id.commentCountTv)
    TextView commentCountTv;

    @Override
    public void updateReadState(Object item) {
        updateTitleColor((ColumnArticleEntity) item);
    }

    public ColumnArticleViewHolder(Context context) {
        super(context);
        // contentLayout comes from the base class, so this must follow super(context); every view
        // field is filled from it here.
        ButterKnife.bind(this, contentLayout);
    }

    @Override
    protected void onSkeletonBind(SkeletonEntity model) {
        super.onSkeletonBind(model);
        // While real data is absent, the subscribe button, column title and article title show
        // placeholder text taken from the skeleton model.
        sbTv.setText(model.getSpannableString(0, 0.10f));
        sbTitleTv.setText(model.getSpannableString(0, 0.3f));
        title.setText(model.getSpannableString(1, 0.3f));
    }

    @Override
    public int getLayoutId() {
        return R.layout.follow_recycler_item_column_article;
    }

    @Override
    public void bind(final ColumnEntity model) {
        // Hidden on every bind, so a recycled row never shows a tag.
        tagView.setVisibility(View.GONE);
        // The resource must be a ColumnArticleEntity; any other type throws ClassCastException
        // here.
        final ColumnArticleEntity article = (ColumnArticleEntity) model.getResource();

        bindArticleInfo(article);
        bindTheme(model.getTheme());
        updateStarAndComments(article);
        bindActions(article);
        // Each bind replaces every listener, and each lambda captures this bind's objects, so a
        // tap on a recycled row acts on its current item.
        sbTv.setOnClickListener(v->onSubscribeClick(model,v));
        updateTitleColor(article);
        itemView.setOnClickListener(v->onArticleClick(article,v));
    }

    private void onSubscribeClick(ColumnEntity model, View v) {
        // Without a login the tap ends here and neither the flag nor the button changes.
        if (!AccountManager.getInstance().checkLogin(context, true, null)) {
            return;
        }

        // The current followed flag is sent along with the theme id. The request runs on the io
        // scheduler and its result arrives on the main thread, where views may be touched. An
        // error only prints a stack trace and leaves the button as it was.
        FollowApi.toggleFollow(String.valueOf(model.getTheme().id), model.getTheme().is_followed)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( string ->  onFollowResult(model,string), e -> e.printStackTrace());
    }

    private void onFollowResult(ColumnEntity model,String string) throws Exception {
        // The flag is inverted locally and the response string is not read. For example, false
        // becomes true, and bindTheme then shows the followed label in grey.
        model.getTheme().is_followed = !model.getTheme().is_followed;
        bindTheme(model.getTheme());
    }

    private void onArticleClick(ColumnArticleEntity article, View v) {
        UrlRouter.open(article.getUrl(), context);
        // Marking read both on the model and in the saved list keeps the row grey on rebind and
        // lets other lists that read the saved ids agree.
        article.isRead = true;
        PageTracker.saveReadId("readed_news_list.pref", article.id);
        updateTitleColor(article);
    }

    private void bindArticleInfo(ColumnArticleEntity article) {
        // The title is wrapped in a builder so highlight can add its colored spans.
        SpannableStringBuilder Ssb = new SpannableStringBuilder(article.getTitle());
        title.setText(HtmlTextUtils.highlight(Ssb, ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0)));

        // An empty url is passed when the article has no image, so the loader shows the
        // placeholder instead of the recycled row's old picture.
        String imageUrl = "";
        if (article.getImageUrl() != null && !TextUtils.isEmpty(article.getImageUrl())) {
            imageUrl = ImageUrlUtils.resize(article.getImageUrl(), imageView);
        }
        ImageLoader.load(imageUrl, imageView, R.mipmap.wscn_default_placeholder);


        // timeTv is cleared first, so an empty bottom text leaves no stale time on a recycled
        // row.
        timeTv.setText("");
        // Either early return leaves timeTv blank: one when there is no bottom text, the other
        // when formatting it yields empty text.
        if (TextUtils.isEmpty(article.getBottomText())) {
            return;
        }
        CharSequence charSequence = TextFormatter.format(article.getBottomText());
        if (TextUtils.isEmpty((SpannableString) charSequence)) {
            return;
        }
        timeTv.setText(charSequence);

    }

    private void bindTheme(final ThemeEntity theme) {
        // The listener set at the end of this method replaces this one; both open theme.uri.
        sbLayout.setOnClickListener(v -> openThemeUri(theme, v));
        ImageLoader.display(ImageUrlUtils.resize(theme.image_uri, sbImageIv), sbImageIv, R.mipmap.wscn_default_placeholder, 0);
        sbTitleTv.setText(theme.title);
        // Followed columns get a plain grey label. Others get the subscribe icon, a space and a
        // label joined together, with the icon part styled by setIconText at size 16.
        if (theme.is_followed) {
            sbTv.setText(ResourceUtils.getString(R.string.follow_my_followed_column_subscribe));
            sbTv.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color_999999));
        } else {
            TextSpanUtils.setIconText(TextSpanUtils.concat(new String[]{ResourceUtils.getString(R.string.icon_column_subscribe), " ",
                            ResourceUtils.getString(R.string.follow_my_followed_column_not_subscribe)}), sbTv,
                            ResourceUtils.getString(R.string.icon_column_subscribe), 16);
            sbTv.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color));
        }
        sbLayout.setOnClickListener(v -> openTheme(theme, v));
    }

    private void openThemeUri(ThemeEntity theme, View v) {
        UrlRouter.open(theme.uri, context);
    }

    private void openTheme(ThemeEntity theme, View v) {
        UrlRouter.open(theme.uri, context);
    }

    private void bindActions(ColumnArticleEntity article) {
        commentLayout.setOnClickListener(v->openComments(article,v));
        star.setOnClickListener(v-> toggleStar(article,v));
        shareIv.setOnClickListener(v-> shareArticle(article,v));
    }

    private void openComments(ColumnArticleEntity article, View v) {
        // The comments route is built by putting article.id into the template.
        UrlRouter.open(StringFormatUtils.format("wscn://news.example/article/%s/comments", article.id), context);
    }

    private void toggleStar(ColumnArticleEntity article, View v) {
        toggleFavourite(article);
    }

    private void shareArticle(ColumnArticleEntity article, View v) {
        ShareEntity shareEntity = new ShareEntityBuilder()
                .setImageUrl(article.image_uri)
                .setSinaDesc(article.content_short)
                .setShareTitle(article.title)
                .setTargetUrl(article.uri).build();
        // context must be an Activity for the share call; any other Context throws
        // ClassCastException.
        ShareHelper.share((Activity) context, shareEntity, null);
    }

    /**
     * A favourite shows a filled blue star, anything else an outline star. When comments are
     * disabled the whole comment area is hidden. Otherwise the count shows only above zero, so 12
     * comments show "12" and 0 shows the icon alone.
     */
    private void updateStarAndComments(ColumnArticleEntity article) {
        if (article.is_favourite) {
            star.setText(R.string.icon_star);
            star.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0));
        } else {
            star.setText(R.string.icon_not_star);
            star.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color));
        }
        if (article.comment_disabled) {
            commentLayout.setVisibility(View.GONE);
            return;
        }
        commentLayout.setVisibility(View.VISIBLE);
        if (article.comment_count > 0) {
            commentCountTv.setText(String.valueOf(article.comment_count));
            commentCountTv.setVisibility(View.VISIBLE);
        } else {
            commentCountTv.setVisibility(View.GONE);
        }
    }

    private void toggleFavourite(final ColumnArticleEntity article) {
        if (!AccountManager.getInstance().checkLogin(context, true, null)) {
            return;
        }
        // An article without an id sends no request.
        if (TextUtils.isEmpty(article.id)) {
            return;
        }
        Bundle bundle = new Bundle();
        // isStar carries the current state, before the toggle, and nid carries the article id.
        bundle.putBoolean("isStar", article.is_favourite);
        bundle.putString("nid", article.id);
        new ArticleStarRequest(new RequestCallback<String>() {
            @Override
            public void onSuccess(String s, boolean b) {
                // Only success flips the flag and redraws; onFailure is empty, so a failed request
                // leaves the star as it was.
                article.is_favourite = !article.is_favourite;
                updateStarAndComments(article);
            }

            @Override
            public void onFailure(int i, String s) {

            }
        }, bundle).start();
    }

    public void updateTitleColor(ColumnArticleEntity article) {
        // Used on bind, after the row is opened and from updateReadState, so every path applies
        // the same read and unread colors.
        if (article.isRead) {
            title.setTextColor(ContextCompat.getColor(context, ThemeColors.readColor()));
        } else {
            title.setTextColor(ContextCompat.getColor(context, ThemeColors.unreadColor()));
        }
    }
}
