/*
 * Lists hot themes in a RecyclerView, one row per ThemeEntity with image, title and a follow
 * toggle. bind picks a row mode from the theme's url: two fixed app links hide the follow button
 * and get their own click handling, while any other theme shows it. Following goes through
 * FollowApi off the main thread; on success the entity's follow flag and follower count are
 * changed in place and the icon is redrawn. Every position uses the same view type.
 */
package com.qualeno.newsmain.Sub.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.widget.OverlayImageView;
import com.qualeno.global.preferences.FollowApi;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.R2;
import com.qualeno.newsmain.Sub.model.news.child.ThemeEntity;

public class HotThemeAdapter extends HeaderFooterAdapter<ThemeEntity, HotThemeAdapter.HotThemeViewHolder> {

    static class HotThemeViewHolder extends BaseRecycleViewHolder<ThemeEntity> {

        @BindView(R2.id.imageIv)
        OverlayImageView imageIv;
        @BindView(R2.id.titleTv)
        TextView titleTv;
        @BindView(R2.id.followBtn)
        ImageView followBtn;


        HotThemeViewHolder(Context context) {
            super(context);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public int getLayoutId() {
            return R.layout.news_recycler_item_child_hot_theme;
        }

        @Override
        public void bind(ThemeEntity entity) {
            ImageLoader.loadImage(ImageUrlUtils.formatUrl(entity.getImageUri(), imageIv), imageIv, 0);

            titleTv.setText(entity.title);

            // Set on every row, even though the first two url modes hide the button.
            followBtn.setOnClickListener((view -> onFollowClicked(entity, view)));

            // Matches on the exact url string; a null url falls through to the default branch.
            if (TextUtils.equals(entity.url, "wscn://qualeno.com/user/themes")) {//用户自己的theme
                followBtn.setVisibility(View.GONE);
                itemView.setOnClickListener((view) -> onUserThemesClicked(entity, view));
            } else if (TextUtils.equals(entity.url, "wscn://qualeno.com/themes/list")) {
                followBtn.setVisibility(View.GONE);
                itemView.setOnClickListener((view) -> onThemeListClicked(entity, view));
            } else {
                followBtn.setVisibility(View.VISIBLE);
                itemView.setOnClickListener((view) -> onDefaultThemeClicked(entity, view));
            }


            // Runs after the branches so the icon always reflects is_followed, including on
            // recycled rows.
            updateFollowIcon(entity.is_followed);

        }

        private void onFollowClicked(ThemeEntity entity, View view) {
            toggleFollow(entity);
        }

        private void onUserThemesClicked(ThemeEntity entity, View view) {
            // The event is tracked before the login check, so it is recorded even when the user is
            // not logged in; verifyLogin must return true before the URI opens.
            EventTracker.trackEvent(context,"theme_homepage","components",entity.title);

            if (AccountManager.getInstance().verifyLogin(context, true, null)) {
                UrlRouter.openUrl(entity.getUri(), context);
            }

        }

        private void onThemeListClicked(ThemeEntity entity, View view) {
            UrlRouter.openUrl(entity.getUri(), context);

        }

        private void onDefaultThemeClicked(ThemeEntity entity, View view) {
            UrlRouter.openUrl(entity.getUri(), context);
            // Unlike onUserThemesClicked, the tracked label here is a fixed string rather than the
            // theme title.
            EventTracker.trackEvent(context,"theme_homepage","components","我的关注");

        }


        private void updateFollowIcon(boolean following) {
            if (following) {
                followBtn.setImageResource(R.drawable.theme_icon_follow);
            } else {
                followBtn.setImageResource(R.drawable.theme_icon_unfollow);
            }
        }


        /**
         * Does nothing unless checkLogin passes. Sends the current is_followed value, runs the
         * request on the IO scheduler and handles the reply on the main thread, where touching
         * views is allowed. Example: is_followed false with follower_count 10 becomes true and 11
         * after success, and the icon switches to the followed drawable; on error the stack trace
         * is printed and nothing changes.
         */
        private void toggleFollow(final ThemeEntity theme) {
            if (!AccountManager.getInstance().checkLogin(context, true, null))
                return;

            FollowApi.updateFollow(theme.id, theme.is_followed).subscribeOn(SchedulerProvider.ioScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    theme.is_followed = !theme.is_followed;
                    if (theme.is_followed) {
                        theme.follower_count++;
                    } else {
                        theme.follower_count--;
                    }
                    updateFollowIcon(theme.is_followed);

                }
            }, Throwable::printStackTrace);

        }

    }


    @Override
    public int getItemType(int position) {
        // The same fixed type for every position, so createItemViewHolder ignores viewType.
        return 800;
    }

    @Override
    public HotThemeViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new HotThemeViewHolder(parent.getContext());
    }

    @Override
    public void bindItem(HotThemeViewHolder holder, int position) {
        holder.bind(getRawItem(position));
    }
}
