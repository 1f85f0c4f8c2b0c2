/*
 * Builds a settings-style user page from a mixed list of ItemInfoEntity rows, AdEntity rows and
 * other objects. getItemType maps each row's class to a type, and createHolder maps that type to a
 * holder. Anything that is neither an item nor an ad becomes a zero-sized DividerViewHolder. A
 * tapped item opens its uri through UrlRouter and is then traced. Items marked require_login do
 * this only after the login check passes.
 */
package com.qualeno.find.Main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.advertisement.model.ad.AdEntity;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.model.SkeletonEntity;
import com.qualeno.baseui.manager.ThemeManager;
import com.qualeno.find.Main.holder.UserPageAdViewHolder;
import com.qualeno.find.Main.model.ItemInfoEntity;
import com.qualeno.find.R;
import com.qualeno.global.customView.SettingItemView;
import com.qualeno.global.holder.DividerViewHolder;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.screen.DensityUtils;

public class UserAdapter extends HeaderFooterAdapter {

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseRecycleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Load-more is marked finished at construction, before any data is added.
     */
    public UserAdapter() {
        setLoadMoreFinished(true);
    }

    /**
     * Only ItemInfoEntity and AdEntity rows get bindData. Null rows, which are type 0 and use a
     * UserViewHolder, and divider rows are left unbound.
     */
    public void bindItem(BaseRecycleViewHolder holder, int position) {
        if (getRawItem(position) instanceof ItemInfoEntity) {
            holder.bindData(getRawItem(position));
        } else if (getRawItem(position) instanceof AdEntity) {
            holder.bindData(getRawItem(position));
        }
    }

    /**
     * Types 0 and 1 both use UserViewHolder, so a null row still gets an item-shaped holder. Type
     * 3 gets the ad holder, and anything else gets a divider with both arguments 0.
     */
    public BaseRecycleViewHolder createHolder(ViewGroup parent, int viewType) {
        if (viewType == 1 || viewType == 0) {
            return new UserViewHolder(parent.getContext());
        } else if (viewType == 3) {
            return new UserPageAdViewHolder(parent.getContext());
        } else {
            return new DividerViewHolder(parent.getContext(), 0, 0);
        }
    }

    @Override
    public int getItemType(int position) {
        Object object = getRawItem(position);
        if (object == null) {
            return 0;
        } else if (object instanceof ItemInfoEntity) {
            return 1;
        } else if (object instanceof AdEntity) {
            return 3;
        } else {
            return 2;
        }
    }

    /**
     * Its views are bound against contentLayout, not itemView.
     */
    static class UserViewHolder extends BaseRecycleViewHolder<ItemInfoEntity> {

        @BindView(R.id.settingItem)
        SettingItemView settingItemView;

        @BindView(R.id.userRedDot)
        ImageView userRedDot;

        UserViewHolder(Context context) {
            super(context);
            ButterKnife.bind(this, contentLayout);
        }

        @Override
        public int getLayoutId() {
            return R.layout.find_recycler_item_user;
        }

        @Override
        protected void onSkeletonBind(SkeletonEntity skeletonEntity) {
            super.onSkeletonBind(skeletonEntity);
            if (skeletonEntity != null)
                settingItemView.setLeftText(skeletonEntity.getSpannableString(0, 0.1f));
            settingItemView.setSettingType(1);
        }

        @Override
        public void bindData(ItemInfoEntity entity) {
            // The red dot is hidden first because holders are recycled, so a dot from an earlier
            // message-center row would otherwise remain.
            userRedDot.setVisibility(View.GONE);
            // With title "Orders" and sub_title "3 new", the text becomes "Orders   3 new". The
            // grey 12dp spans then run from 9 to 14. For a message-center item the sub_title is
            // not appended, so both spans cover the empty range at the end and only the red dot
            // signals it.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(entity.title);
            if (!TextUtils.isEmpty(entity.sub_title)) {
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#999999"));
                spannableStringBuilder.append("   ");
                int subTitleStart = spannableStringBuilder.length();
                if (entity.isMessageCenter()) {
                    if (!TextUtils.isEmpty(entity.sub_title)) {
                        userRedDot.setVisibility(View.VISIBLE);
                    }
                } else {
                    spannableStringBuilder.append(entity.sub_title);
                }
                spannableStringBuilder.setSpan(span, subTitleStart, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new AbsoluteSizeSpan(12, true), subTitleStart, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }

            settingItemView.setLeftText(spannableStringBuilder);
            // The 22dp icon size is converted to pixels for the current screen density.
            settingItemView.setIconLeftSize(DensityUtils.dpToPx(22.0F));

            String icon = entity.icon;
            // 32 is the night UI mode
            if (!TextUtils.isEmpty(entity.night_icon) && ThemeManager.getUiMode() == 32) {
                icon = entity.night_icon;
            }

            settingItemView.setIconLeftText(icon);

            settingItemView.setOnClickListener(view -> onItemClick(entity, view));
            settingItemView.setSettingType(1);
        }

        private void onItemClick(ItemInfoEntity entity, View view) {
            navigateToItem(entity);
        }

        private void navigateToItem(ItemInfoEntity entity) {
            // For login-required items, nothing is opened or traced unless checkLogin returns
            // true.
            if (entity.require_login) {
                if (AccountManager.getInstance().checkLogin(context, true, null)) {
                    UrlRouter.open(entity.uri, context);
                    entity.trace(context);
                }
            } else {
                UrlRouter.open(entity.uri, context);
                entity.trace(context);
            }
        }
    }
}
