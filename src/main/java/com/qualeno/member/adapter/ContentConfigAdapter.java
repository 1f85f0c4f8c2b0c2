/*
 * Shows content configuration entries in one of two looks: an image-and-title row, or a card whose
 * width, background and picture depend on its position and the item count. The style given to the
 * constructor sets the item type, the type picks the holder in createHolder, and bindHolder fills
 * the holder from the raw item, sizes custom cards and routes clicks to dispatchViewClick.
 */
package com.qualeno.member.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.member.R;
import com.qualeno.member.R2;
import com.qualeno.member.model.ContentConfigEntity;

public class ContentConfigAdapter extends HeaderFooterAdapter {

    /**
     * Fixed at construction; only the value 2 changes anything, switching every item to the row
     * layout.
     */
    private int contentStyle;

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseRecycleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ContentConfigAdapter(int style) {
        this.contentStyle = style;
    }

    public void bindHolder(final BaseRecycleViewHolder<ContentConfigEntity> holder, int position) {
        // Bind must run first: applyLayout reads the data field that the custom holder's bind
        // sets, so reversing the order would load images from a stale or null entry.
        holder.bind((ContentConfigEntity) getRawItem(position));
        if (holder instanceof ContentCustomViewHolder) {
            ContentCustomViewHolder customViewHolder = (ContentCustomViewHolder) holder;
            // The item count is passed as the style, so a one-item list gets a full-width card;
            // with three items, position 0 is wide and positions 1 and 2 are narrow.
            customViewHolder.applyLayout(position, getDataCount());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchViewClick(v, holder);
            }
        });
    }

    public BaseRecycleViewHolder<ContentConfigEntity> createHolder(ViewGroup parent, int viewType) {
        // 10 is what getItemType returns for style 2; every other type, including whatever the
        // base class returns, gets the card holder.
        if (viewType == 10) {
            return new ContentNormalViewHolder(parent.getContext());
        } else {
            return new ContentCustomViewHolder(parent.getContext());
        }
    }

    @Override
    public int getItemType(int position) {
        if (contentStyle == 2) {
            return 10;
        }
        return super.getItemType(position);
    }

    static final class ContentNormalViewHolder extends BaseRecycleViewHolder<ContentConfigEntity> {
        @BindView(R2.id.imageIv)
        WscnImageView imageIv;
        @BindView(R2.id.titleTv)
        TextView titleTv;
        private int imageWidth;

        ContentNormalViewHolder(Context context) {
            super(context);
            // Must come before the sizing below, which reads imageIv as set by this binding.
            ButterKnife.bind(this, itemContentView);
            // Screen width less 45dp, divided by 2.5 and rounded up; a 1080px screen at 3x density
            // gives (1080 - 135) / 2.5 = 378px.
            imageWidth = (int) Math.ceil((DensityUtils.getScreenWidth() - DensityUtils.dp2px(45.0f)) / 2.5f);
            ViewGroup.LayoutParams layoutParams = imageIv.getLayoutParams();
            layoutParams.width = imageWidth;
            imageIv.setLayoutParams(layoutParams);
        }

        @Override
        public int getLayoutId() {
            return R.layout.member_recycler_item_content_config_normal;
        }

        @Override
        public void bind(ContentConfigEntity data) {
            ImageLoader.loadRoundedImage(ImageUrlUtils.buildImageUrl(data.img_uri, imageIv), imageIv, 0, DensityUtils.dp2px(5.0f));
            titleTv.setText(data.name);
        }
    }

    static public final class ContentCustomViewHolder extends BaseRecycleViewHolder<ContentConfigEntity> {

        @BindView(R2.id.imageIv)
        WscnImageView imageIv;
        @BindView(R2.id.titleTv)
        TextView titleTv;
        @BindView(R2.id.articleCountTv)
        TextView articleCountTv;
        @BindView(R2.id.tagTv)
        TextView tagTv;
        @BindView(R2.id.cardView)
        CardView cardView;
        @BindView(R2.id.contentLayout)
        LinearLayout contentLayout;

        private int fixedWidth;

        ContentCustomViewHolder(Context context) {
            super(context);
            // 120dp in pixels: the narrow card width, also subtracted when sizing the wide first
            // card.
            fixedWidth = DensityUtils.dp2px(120.0f);
            ButterKnife.bind(this, itemContentView);
        }

        @Override
        public int getLayoutId() {
            return R.layout.member_recycler_item_content_config;
        }

        @Override
        public void bind(ContentConfigEntity data) {
            // Kept so applyLayout can choose img_uri or detail_img_uri afterwards.
            this.data = data;
            titleTv.setText(data.name);
            String countStr = StringFormatUtils.format("共%d篇", data.group_article_count);
            articleCountTv.setText(countStr);
            tagTv.setText(data.description);
        }

        /**
         * Checked in order: style 1 gives a full-width card; otherwise position 0 gets the wide
         * card and later positions the 120dp card. Both wide cases use bg_1, show the tag and load
         * img_uri; narrow cards use bg_2, hide the tag and load detail_img_uri.
         */
        public void applyLayout(int position, int style) {
            ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
            if (style == 1) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                contentLayout.setBackgroundResource(R.drawable.member_group_bg_1);
                tagTv.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(ImageUrlUtils.buildImageUrl(data.img_uri, imageIv), imageIv, 0);
            } else if(position == 0) {
                // Leaves room for one narrow card plus 45dp; on a 1080px screen at 3x density,
                // 1080 - 360 - 135 = 585px.
                layoutParams.width = DensityUtils.getScreenWidth() - fixedWidth - DensityUtils.dp2px(45.0f);
                contentLayout.setBackgroundResource(R.drawable.member_group_bg_1);
                tagTv.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(ImageUrlUtils.buildImageUrl(data.img_uri, imageIv), imageIv, 0);
            } else {
                layoutParams.width = fixedWidth;
                contentLayout.setBackgroundResource(R.drawable.member_group_bg_2);
                tagTv.setVisibility(View.GONE);
                ImageLoader.loadImage(ImageUrlUtils.buildImageUrl(data.detail_img_uri, imageIv), imageIv, 0);
            }
            // Reassigning the params applies the width chosen by whichever branch ran.
            cardView.setLayoutParams(layoutParams);
        }
    }
}
