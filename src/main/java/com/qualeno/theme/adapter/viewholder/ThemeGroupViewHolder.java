/*
 * Renders one theme group card with a title and an image sized from 160dp. On tap it opens the
 * group detail route and passes the group id under the key "nid" in a Bundle. bind stores the
 * entity in group, and the click listener from the constructor reads it.
 */
package com.qualeno.theme.adapter.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.theme.R;
import com.qualeno.theme.R2;
import com.qualeno.theme.entity.ThemeGroupEntity;

public class ThemeGroupViewHolder extends BaseRecycleViewHolder<ThemeGroupEntity> {
    @BindView(R2.id.imageIv)
    WscnImageView imageIv;
    @BindView(R2.id.titleTv)
    TextView titleTv;
    ThemeGroupEntity group;

    public ThemeGroupViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(view -> openGroupDetail(view));
    }

    private void openGroupDetail(View view) {
        // group is null before the first bind and after a bind with null, and then the tap does
        // nothing.
        if (group != null) {

            Bundle bundle = new Bundle();
            bundle.putString("nid", group.id);
            UrlRouter.openWithExtras("wscn://qualeno.com/theme/group/detail",context,bundle);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.theme_recycler_item_child_theme_group;
    }

    @Override
    public void bind(ThemeGroupEntity item) {

        // The assignment comes before the null check, so binding null stops taps from opening
        // anything, while the title and image keep their old values.
        this.group = item;

        if (item != null) {

            titleTv.setText(item.title);

            // The image URL is resized using 160dp converted to pixels.
            ImageLoader.loadImage(ImageUrlUtils.resize(item.image_uri, DensityUtils.dp2px(160.0F), 0), imageIv, 0);

        }
    }
}
