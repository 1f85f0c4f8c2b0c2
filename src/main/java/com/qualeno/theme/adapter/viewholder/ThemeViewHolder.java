/*
 * Renders one theme row, showing its image, title and follower count, and lets the user open the
 * theme or follow and unfollow it. bind() casts the row's entity to a ThemeEntity and fills the
 * views through the two update helpers. Taps on the row go to NavigationRouter. A tap on the
 * follow button checks login, sends the toggle on the io scheduler, and applies the result on the
 * main thread. On success the entity's follow fields change in place, so a later bind of the same
 * entity shows the new state.
 */
package com.qualeno.theme.adapter.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.global.api.ThemeFollowRepository;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.router.NavigationRouter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.theme.R2;
import com.qualeno.theme.ThemeResources;
import com.qualeno.theme.entity.ThemeEntity;
import com.qualeno.theme.entity.ThemeTabEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ThemeViewHolder extends BaseViewHolder<ThemeTabEntity> {

    /**
     * Views are filled in by ButterKnife.bind in the constructor, through the generated
     * ThemeViewHolder_ViewBinding, so they are null before that call.
     */
    @BindView(R2.id.imageIv)
    WscnImageView imageIv;
    @BindView(R2.id.titleTv)
    TextView titleTv;
    @BindView(R2.id.followCountTv)
    TextView followCountTv;
    @BindView(R2.id.followTv)
    TextView followTv;

    public ThemeViewHolder(Context context) {
        super(context);
        // Binding must follow super(context), which supplies the itemView the views are looked up
        // in.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public int getLayoutId() {
        return ThemeResources.layout.theme_recycler_item_theme;
    }

    @Override
    public void bind(ThemeTabEntity data) {
        // The row data must hold a ThemeEntity; the lambdas below capture this final reference and
        // change it.
        final ThemeEntity entity = (ThemeEntity) data.getEntity();
        ImageLoader.load(ImageUrlUtils.buildUrl(entity.image_url, imageIv), imageIv, 0);
        titleTv.setText(entity.title);
        updateFollowerCount(entity.follower_count);
        itemView.setOnClickListener(v -> NavigationRouter.navigate(entity.url,context));
        updateFollowState(entity.is_followed);
        followTv.setOnClickListener(v -> {
            // When checkLogin returns false, nothing is sent and the button keeps its current
            // look.
            if (!AccountManager.getInstance().checkLogin(context, true, null)) {
                return;
            }
            // Disabling the button while the request is pending blocks a second tap from sending a
            // duplicate toggle that would start from the same is_followed value.
            followTv.setEnabled(false);
            // The current is_followed is passed so the repository knows which way to toggle; the
            // local flag is flipped only after the call succeeds.
            ThemeFollowRepository.toggleFollow(entity.id,entity.is_followed)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        followTv.setEnabled(true);
                        // Worked example: not followed with follower_count 10 becomes followed
                        // with 11; a second successful tap brings it back to 10.
                        entity.is_followed = !entity.is_followed;
                        if (entity.is_followed) {
                            entity.follower_count = entity.follower_count + 1;
                        } else {
                            entity.follower_count = entity.follower_count - 1;
                        }
                        updateFollowerCount(entity.follower_count);
                        updateFollowState(entity.is_followed);
                    }, throwable -> {
                        // On failure the button is re-enabled and the entity and views are left
                        // unchanged, so the row still matches the last confirmed state.
                        followTv.setEnabled(true);
                        ThrowableExtension.printStackTrace(throwable);
                    });
        });
    }

    private void updateFollowerCount(int count) {
        // The number is put before the localized suffix string, so 11 shows as "11" followed by
        // that text.
        String text = count + ResourceUtils.getString(ThemeResources.string.theme_humans_follows);
        followCountTv.setText(text);
    }

    /**
     * Each branch sets text, color and background together so a recycled view never keeps styling
     * from the other state.
     */
    private void updateFollowState(boolean is_followed) {
        if (is_followed) {
            followTv.setText(ResourceUtils.getString(ThemeResources.string.theme_subscribe_already_text));
            followTv.setTextColor(ContextCompat.getColor(context,ThemeResources.color.day_mode_text_color_666666));
            followTv.setBackgroundResource(ThemeResources.drawable.shape_theme_follow);
        } else {
            followTv.setText(ResourceUtils.getString(ThemeResources.string.theme_subscribe_text));
            followTv.setTextColor(ContextCompat.getColor(context, ThemeResources.color.day_mode_text_color_1482f0));
            followTv.setBackgroundResource(ThemeResources.drawable.shape_theme_unfollow);
        }
    }
}
