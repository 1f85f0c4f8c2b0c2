/*
 * Lists interactive items, choosing one of three row holders per item from its category and vote
 * type. getItemType maps each entity through getEntityViewType to 11 for category key "liuyan", 10
 * for a single vote, or 0 otherwise. createViewHolderForType turns that number into an
 * InteractiveLiuYanViewHolder, a VoteViewHolder or an InteractiveViewHolder. bindItem then casts
 * the holder and passes it the entity. The creation and type methods are static, so they can be
 * used without an adapter instance.
 */
package com.qualeno.interactive.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.interactive.R;
import com.qualeno.interactive.R2;
import com.qualeno.interactive.adapter.holder.InteractiveLiuYanViewHolder;
import com.qualeno.interactive.model.InteractiveEntity;
import com.qualeno.interactive.widget.ImageListView;

public class InteractiveAdapter extends HeaderFooterAdapter {
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The unchecked cast holds because createViewHolderForType only returns
        // BaseRecycleViewHolder<InteractiveEntity> types.
        BaseRecycleViewHolder<InteractiveEntity> viewHolder = (BaseRecycleViewHolder<InteractiveEntity>) holder;
        bindHolder(viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void bindHolder(BaseRecycleViewHolder<InteractiveEntity> holder, int position) {
        InteractiveEntity entity = (InteractiveEntity) getRawItem(position);
        holder.bind(entity);
    }

    public static BaseRecycleViewHolder<InteractiveEntity> createHolder(ViewGroup parent, int viewType) {
        return createViewHolderForType(parent, viewType);
    }

    public static BaseRecycleViewHolder<InteractiveEntity> createViewHolderForType(ViewGroup parent, int viewType) {
        // These numbers must match getEntityViewType; any other value, including 0, gets the plain
        // card holder.
        if (viewType == 10) {
            return new VoteViewHolder(parent.getContext());
        } else if (viewType == 11) {
            return new InteractiveLiuYanViewHolder(parent.getContext());
        } else {
            return new InteractiveViewHolder(parent.getContext());
        }
    }

    @Override
    public int getItemType(int position) {
        InteractiveEntity entity = (InteractiveEntity) getRawItem(position);
        return getEntityViewType(entity);
    }

    // 11: message board, 10: single vote, 0: common interactive
    public static int getViewType(InteractiveEntity entity) {
        return getEntityViewType(entity);
    }

    public static int getEntityViewType(InteractiveEntity entity) {
        // The message-board check comes first, so an entity with category key "liuyan" gets 11
        // even if it is also a single vote; a null category skips straight to the vote check.
        if ((null != entity.category) && (TextUtils.equals(entity.category.key, "liuyan"))) {
            return 11;
        } else if (entity.isSingleVote()) {
            return 10;
        } else {
            return 0;
        }
    }

    public static final class InteractiveViewHolder extends BaseRecycleViewHolder<InteractiveEntity> {
        @BindView(R2.id.titleTv)
        TextView titleTv;

        @BindView(R2.id.imageIv)
        WscnImageView imageIv;

        @BindView(R2.id.updateTv)
        TextView updateTv;

        @BindView(R2.id.partNumTv)
        TextView partNumTv;
        @BindView(R2.id.imageList)
        ImageListView imageList;
        @BindView(R2.id.tagTv)
        TextView tagTv;
        @BindView(R2.id.tagIv)
        WscnImageView tagIv;
        @BindView(R2.id.partTv)
        TextView partTv;

        public InteractiveViewHolder(Context context) {
            super(context);
            // The annotated fields are filled from views found inside contentLayout.
            ButterKnife.bind(this, contentLayout);
            // Adds 15 dp of padding on the left and right, converted to pixels for the screen
            // density, with none at the top or bottom.
            int padding = DensityUtils.dp2px(15.0F);
            contentLayout.setPadding(padding, 0, padding, 0);
        }


        @Override
        public int getLayoutId() {
            return R.layout.interactive_recycler_item_interactive;
        }

        @Override
        public void bind(InteractiveEntity entity) {

            ImageLoader.display(ImageUrlUtils.getUrl(entity.image_uri, imageIv), imageIv, 0);
            titleTv.setText(entity.title);

            // For a participatent_count of 120, the label reads "120 人正在围观".
            String partNum = entity.participatent_count + " 人";
            TextUtils.equals("vote", entity.interactive_type);
            partNum += "正在围观";
            partNumTv.setText(partNum);
            updateTv.setText(TimeFormatter.format(entity.created_at));
            // The listener is set on each bind, so a recycled row opens the entity it now shows.
            itemView.setOnClickListener(v -> onCardClick(entity, v));

            imageList.bindImageList(entity.getImageList());

            // An ended item shows the ended badge even if the user took part, and the tags appear
            // only for items that are neither ended nor joined. Every branch sets all three views'
            // visibility, so a recycled row keeps no stale badge.
            if (entity.is_ended) {
                tagTv.setVisibility(View.GONE);
                tagIv.setVisibility(View.GONE);
                partTv.setVisibility(View.VISIBLE);
                partTv.setText(ResourceUtils.getString(R.string.interactive_is_ended));
                partTv.setBackgroundResource(R.drawable.shape_drawable_is_ended);
                partTv.setTextColor(Color.WHITE);
            } else {
                if (entity.is_participated) {
                    tagTv.setVisibility(View.GONE);
                    tagIv.setVisibility(View.GONE);
                    partTv.setVisibility(View.VISIBLE);
                    partTv.setText(ResourceUtils.getString(R.string.interactive_is_participate));
                    partTv.setBackgroundResource(R.drawable.shape_drawable_is_participate);
                    partTv.setTextColor(Color.parseColor("#999999"));
                } else {
                    tagTv.setVisibility(View.VISIBLE);
                    tagIv.setVisibility(View.VISIBLE);
                    partTv.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Navigation goes through UrlRouter with the entity's uri and the holder's context.
         */
        private void onCardClick(InteractiveEntity entity, View v) {
            UrlRouter.open(entity.uri, context);
        }

    }
}
