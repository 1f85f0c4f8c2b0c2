/*
 * Renders one configurable row from the MiddleEntity carried as a ColumnEntity's resource. The row
 * has a title, a subtitle, an optional left icon (a drawable or a text glyph), an optional arrow
 * glyph, a per-entity height and text size, and a click action. bind sets the click action, left
 * icon and height first, then the texts. Each branch sets both the shown and the hidden state
 * explicitly, because the holder is reused for different entities. A click either runs the
 * entity's own listener or opens its url through UrlRouter, asking for login first when the entity
 * requires it.
 */
package com.qualeno.follow.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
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
import com.qualeno.follow.model.ColumnEntity;
import com.qualeno.global.model.MiddleEntity;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.UrlRouter;

public class MiddleViewHolder extends BaseRecycleViewHolder<ColumnEntity> {
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.subTitleTV)
    TextView subTitleTV;
    @BindView(R.id.arrowIv)
    IconView arrowIv;
    @BindView(R.id.middle_parent)
    LinearLayout middleParent;
    @BindView(R.id.newsIcon)
    IconView leftIcon;
    @BindView(R.id.line)
    View line;

    public MiddleViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
        setFullSpan();
    }

    @Override
    protected void onSkeletonBind(SkeletonEntity skeletonEntity) {
        super.onSkeletonBind(skeletonEntity);
        titleTv.setText(skeletonEntity.getSpannableString(0,0.4f));
    }

    @Override
    public int getLayoutId() {
        return R.layout.follow_recycler_item_middle_view;
    }

    @Override
    public void bind(ColumnEntity data) {
        // The cast assumes the resource is a MiddleEntity. A null resource returns early, leaving
        // the previous bind's content and listener in place.
        MiddleEntity entity = (MiddleEntity) data.getResource();
        if (entity == null) {
            return;
        }
        bindClick(entity);
        bindLeftIcon(entity);
        bindHeight(entity);

        // A value of zero or below means no arrow. INVISIBLE still takes up its space in the
        // layout, unlike GONE.
        if(entity.iconResource<=0){
            arrowIv.setVisibility(View.INVISIBLE);
        }else {
            arrowIv.setVisibility(View.VISIBLE);
            arrowIv.setText(entity.iconResource);
        }

        // An empty subtitle is cleared explicitly so a recycled row does not keep the previous
        // text.
        if (!TextUtils.isEmpty(entity.subTitle)) {
            subTitleTV.setText(entity.subTitle);
        } else {
            subTitleTV.setText("");
        }
        titleTv.setText(entity.title);
        // The size is read in sp, so a textSize of 16 becomes 16sp and scales with the user's font
        // setting.
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, entity.textSize);
    }

    /**
     * A drawable resource takes priority over iconText. If neither is set, the icon is removed
     * from the layout.
     */
    private void bindLeftIcon(MiddleEntity entity) {
        if (entity.leftDrawableResid != 0) {
            // The drawable becomes the icon's background, with its text cleared and a fixed 30dp
            // by 30dp size.
            Drawable drawable = ContextCompat.getDrawable(context, entity.leftDrawableResid);
            leftIcon.setText("");
            leftIcon.setBackground(drawable);
            leftIcon.setVisibility(View.VISIBLE);
            // The cast assumes leftIcon sits in a LinearLayout. If there are no layout params,
            // resizing is skipped.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) leftIcon.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = DensityUtils.dp2px(30.0F);
                layoutParams.height = DensityUtils.dp2px(30.0F);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                leftIcon.setLayoutParams(layoutParams);
            }
        } else if (!TextUtils.isEmpty(entity.iconText)) {
            leftIcon.setText(entity.iconText);
            leftIcon.setBackground(null);
            leftIcon.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) leftIcon.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                leftIcon.setLayoutParams(layoutParams);
            }
        } else {
            leftIcon.setVisibility(View.GONE);
        }
    }

    private void bindClick(MiddleEntity entity) {
        if (entity.onClickListener != null) {
            // An entity listener replaces the default routing entirely, including the login check.
            itemView.setOnClickListener(entity.onClickListener);
        } else {
            // A listener is set on every bind, so a recycled row never keeps the previous entity's
            // action.
            itemView.setOnClickListener(v -> onItemClick(entity, v));
        }
    }

    private void onItemClick(MiddleEntity entity, View view) {
        if (entity.isNeedLogin) {
            // The url opens only when checkLogin returns true; otherwise this handler does nothing
            // more.
            if (AccountManager.getInstance().checkLogin(context, true, null)) {
                UrlRouter.open(entity.url, context);
            }
        } else {
            UrlRouter.open(entity.url, context);
        }
    }


    private void bindHeight(MiddleEntity entity) {
        // The cast assumes middleParent sits in a RelativeLayout. llHeight is used as a raw pixel
        // height, so it may also be a LayoutParams constant such as WRAP_CONTENT.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) middleParent.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = entity.llHeight;
            middleParent.setLayoutParams(layoutParams);
        }
    }

}
