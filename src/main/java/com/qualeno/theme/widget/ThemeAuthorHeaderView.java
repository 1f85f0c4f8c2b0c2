/*
 * Theme header for an author page. It does not extend View: it inflates its own layout, binds the
 * child views to itself and exposes the root through getView. showDescription fills the
 * description, image, counts and follow button from one entity and wires the follow click. A click
 * first checks the login state through the account manager, then toggles the follow on the io
 * scheduler and, on the main thread, asks the presenter to reload the description. The two
 * order-product methods are part of ThemeHeaderView and do nothing here.
 */
package com.qualeno.theme.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.global.preferences.FollowApi;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.order.model.OrderProductEntity;
import com.qualeno.theme.R;
import com.qualeno.theme.R2;
import com.qualeno.theme.entity.ThemeDetailDescEntity;
import com.qualeno.theme.presenter.ThemeDetailDescPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class ThemeAuthorHeaderView implements ThemeHeaderView {
    @BindView(R2.id.imageIv)
    WscnImageView imageIv;
    @BindView(R2.id.articleCountTv)
    TextView articleCountTv;
    @BindView(R2.id.followCountTv)
    TextView followCountTv;
    @BindView(R2.id.followTv)
    TextView followTv;
    @BindView(R2.id.contentTv)
    TextView contentTv;
    @BindView(R2.id.headerLayout)
    RelativeLayout headerLayout;
    private View rootView;
    private ThemeDetailDescPresenter presenter;
    private Context context;

    /**
     * Inflates with attachToRoot false, so the caller must add getView() to a parent itself.
     * Binding has to finish before headerLayout is used below.
     */
    public ThemeAuthorHeaderView(ViewGroup parent, ThemeDetailDescPresenter presenter) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_view_header_detail_author, parent, false);
        context = parent.getContext();
        this.presenter = presenter;
        ButterKnife.bind(this, rootView);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        // Pushes the header below the status bar by 45dp minus 5dp, so 40dp net. For example, a
        // 72px status bar at density 3 gives 72 + 135 - 15 = 192px.
        params.topMargin = StatusBarUtils.getStatusBarHeight(parent.getContext()) + DensityUtils.dp2px(45.0F) - DensityUtils.dp2px(5.0F);
        headerLayout.setLayoutParams(params);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void showDescription(ThemeDetailDescEntity entity) {
        // Maps a null description to an empty string for the text view.
        String content = TextUtils.isEmpty(entity.description) ? "" : entity.description;
        contentTv.setText(content);
        String imgUrl = ImageUrlUtils.getResizedUrl(entity.image_uri, DensityUtils.getScreenWidth(), 0);
        ImageLoader.displayImage(imgUrl, imageIv, 0);
        updateFollowButton(entity.is_followed);
        setFollowCount(entity.follower_count);
        articleCountTv.setText(String.valueOf(entity.content_count));
        // The lambda captures this entity, so each call replaces the listener and a click always
        // uses the is_followed and id from the most recent showDescription.
        followTv.setOnClickListener(v -> onFollowClick(entity, v));
    }

    /**
     * If the account check returns false, no request is made. The toggle runs on the io scheduler
     * and its result is handled on the main thread. Failures only print a stack trace, so the
     * button stays as it was.
     */
    private void onFollowClick(ThemeDetailDescEntity entity, View v) {
        if (!AccountManager.getInstance().checkTokenAndNavigate(context, true, null)) {
            return;
        }
        FollowApi.toggleFollow(entity.id, entity.is_followed)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFollowResult, Throwable::printStackTrace);
    }

    /**
     * The response string is ignored. Nothing local changes the button: it is only restyled when
     * updateFollowButton runs inside showDescription.
     */
    private void onFollowResult(String s) throws Exception {
        presenter.loadDesc();
    }

    private void updateFollowButton(boolean isFollowed) {
        if (isFollowed) {
            followTv.setText(ResourceUtils.getString(R.string.theme_subscribe_already_followed));
            followTv.setBackgroundResource(R.drawable.shape_theme_detail_follow);
            followTv.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color));
        } else {
            followTv.setText(ResourceUtils.getString(R.string.theme_subscribe_unfollowed));
            followTv.setTextColor(ContextCompat.getColor(context, R.color.white));
            followTv.setBackgroundResource(R.drawable.shape_theme_detail_unfollow);
        }
    }

    private void setFollowCount(int count) {
        String strCount = String.valueOf(count);
        followCountTv.setText(strCount);
    }

    @Override
    public void showOrderProducts(List<OrderProductEntity> products) {
    }

    @Override
    public void refreshDescription(ThemeDetailDescEntity descEntity) {
    }
}
