/*
 * Renders one content tile with a dimmed overlay image, a title and a followed or unfollowed icon
 * glyph, and routes the entity's uri through UrlRouter when the row is tapped. bind stores the
 * entity in content, which the click listener set in the constructor reads later, so a tap before
 * any bind does nothing.
 */
package com.qualeno.theme.adapter.viewholder;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.OverlayImageView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.theme.R;
import com.qualeno.theme.R2;
import com.qualeno.theme.entity.ThemeContentEntity;

public class ThemeContentViewHolder extends BaseRecycleViewHolder<Parcelable> {

    @BindView(R2.id.image)
    OverlayImageView image;
    @BindView(R2.id.subscribe)
    public IconView subscribe;
    @BindView(R2.id.title)
    TextView title;

    ThemeContentEntity content;

    public ThemeContentViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
        image.setPaintAlpha(66);
        // The listener is attached once per holder and always reads the latest bound content, not
        // the entity present at construction.
        itemView.setOnClickListener(view -> openContent(view));
    }

    private void openContent(View view) {
        if (content != null) {
            UrlRouter.open(content.uri,context);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.theme_recycler_item_content;
    }


    @Override
    public void bind(Parcelable item) {
        // Items of any other type change nothing, so the views and content from the previous bind
        // stay, and a tap still opens that earlier entity.
        if (item instanceof ThemeContentEntity) {
            this.content = (ThemeContentEntity) item;
            // The image URL is adapted to the image view with fitToView before it is loaded.
            ImageLoader.loadImage(ImageUrlUtils.fitToView(content.image_uri, image), image, 0);
            title.setText(content.title);
            if (content.is_followed) {
                subscribe.setText(ResourceUtils.getString(R.string.icon_followed));
            } else {
                subscribe.setText(ResourceUtils.getString(R.string.icon_unfollowed));
            }
        }
    }
}
