/*
 * Renders the MiddleEntity inside a ThemeTabEntity as a row with optional left icon, arrow,
 * subtitle, divider, title size and container height. bind returns early when the entity is null;
 * otherwise it sets the click, the left icon and the height, then the text parts. A tap uses the
 * entity's own listener when it has one. Otherwise it opens the entity url, checking login first
 * when isNeedLogin is set, and logs an event when the themes-management URL opens.
 */
package com.qualeno.theme.adapter.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.qualeno.global.model.MiddleEntity;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.theme.R;
import com.qualeno.theme.R2;
import com.qualeno.theme.entity.ThemeTabEntity;

public class MiddleViewHolder extends BaseRecycleViewHolder<ThemeTabEntity> {


    /**
     * Filled by ButterKnife.bind in the constructor, so they must stay non-private.
     */
    @BindView(R2.id.titleTv)
    TextView titleTv;
    @BindView(R2.id.arrowIv)
    IconView arrowIv;
    @BindView(R2.id.leftIcon)
    IconView leftIcon;
    @BindView(R2.id.middleParent)
    LinearLayout middleParent;
    @BindView(R2.id.line)
    View line;
    @BindView(R2.id.subTitleTV)
    TextView subTitleTV;

    public MiddleViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
        setFullSpan();
    }


    @Override
    protected void onSkeletonBind(SkeletonEntity entity) {
        super.onSkeletonBind(entity);
        titleTv.setText(entity.getSpannableString(0,0.4f));
    }

    @Override
    public int getLayoutId() {
        return R.layout.theme_recycler_item_middle_view;
    }

    @Override
    public void bind(final ThemeTabEntity data) {

        // The cast requires a MiddleEntity. On null the row keeps whatever a previous bind set,
        // including its click listener.
        MiddleEntity middleEntity= (MiddleEntity) data.getEntity();
        if(middleEntity==null){
            return;
        }
        bindClick(middleEntity);
        setupLeftIcon(middleEntity);
        updateParentHeight(middleEntity);

        // Zero or negative hides the arrow with INVISIBLE, so it still takes up space. A positive
        // value is handed to setText.
        if(middleEntity.iconResource<= 0){
            arrowIv.setVisibility(View.INVISIBLE);
        }else{
            arrowIv.setVisibility(View.VISIBLE);
            arrowIv.setText(middleEntity.iconResource);
        }
        if(!TextUtils.isEmpty(middleEntity.subTitle)){
            subTitleTV.setText(middleEntity.subTitle);
        }else{
            // Cleared rather than hidden, so the subtitle view keeps its place in the layout.
            subTitleTV.setText("");
        }

        if(middleEntity.isShowLine){
            line.setVisibility(View.VISIBLE);
        }else{
            line.setVisibility(View.GONE);
        }


        titleTv.setText(middleEntity.title);
        // textSize is read as sp.
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,middleEntity.textSize);
    }

    private void setupLeftIcon(MiddleEntity entity) {
        // A drawable resource wins over icon text, and with neither the icon is hidden. The
        // drawable case clears the text and fixes the size at 30dp square; the text case clears
        // the background and wraps the content. Both cast the params to LinearLayout.LayoutParams,
        // so leftIcon must sit in a LinearLayout.
        if (entity.leftDrawableResid != 0) {
            Drawable drawable = ContextCompat.getDrawable(context, entity.leftDrawableResid);
            leftIcon.setText("");
            leftIcon.setBackground(drawable);
            leftIcon.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) leftIcon.getLayoutParams();
            if (params != null) {
                params.width = DensityUtils.dp2px(30.0F);
                params.height = DensityUtils.dp2px(30.0F);
                params.gravity = Gravity.CENTER_VERTICAL;
                leftIcon.setLayoutParams(params);
            }
        } else if (!TextUtils.isEmpty(entity.iconText)) {
            leftIcon.setText(entity.iconText);
            leftIcon.setBackground(null);
            leftIcon.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) leftIcon.getLayoutParams();
            if (params != null) {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER_VERTICAL;
                leftIcon.setLayoutParams(params);
            }
        } else {
            leftIcon.setVisibility(View.GONE);
        }
    }

    private void bindClick(final MiddleEntity entity) {

        // An entity-supplied listener fully replaces the built-in routing below.
        if(entity.onClickListener!=null){
            itemView.setOnClickListener(entity.onClickListener);
        }else {
            itemView.setOnClickListener(v->onMiddleClick(entity,v));
        }
    }

    private void onMiddleClick(final MiddleEntity entity, final View v) {


        if (entity.isNeedLogin) {
            // The url opens only when checkLogin returns true.
            if(AccountManager.getInstance().checkLogin(context,true,null)){
                UrlRouter.open(entity.url,context);

                // The analytics event fires only for URLs containing the themes-management path,
                // after a successful open.
                if(entity.url.contains("example://app.example/user/themes")){
                    EventTracker.onEvent(context,"themes_manage","components","全部主题");
                }
            }
        } else {
            UrlRouter.open( entity.url,context);
        }
    }


    private void updateParentHeight(final MiddleEntity entity){
        // The cast requires middleParent to sit in a RelativeLayout. llHeight is assigned as-is,
        // so it can be pixels or a LayoutParams constant; null params skip the change.
        RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) middleParent.getLayoutParams();
        if(params!=null) {
            params.height = entity.llHeight;
            middleParent.setLayoutParams(params);
        }
    }

}
