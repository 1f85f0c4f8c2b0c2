/*
 * Edit-mode row for a downloaded premium topic: everything CachePremiumViewHolder shows, plus a
 * public selection checkbox, in its own layout.
 */
package com.qualeno.news.download.holder;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.data.table.PremiumArticleEntity;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.news.download.R;
import com.qualeno.news.download.R2;

public class EditOfflinePremiumViewHolder extends CachePremiumViewHolder {
    @BindView(R2.id.cb)
    public CheckBox cb;
    @BindView(R2.id.right_image)
    ImageView rightImage;

    public EditOfflinePremiumViewHolder(Context context) {
        super(context);
        // Binds this class's view fields again after the superclass constructor has already bound
        // the view.
        ButterKnife.bind(this, itemView);

    }

    @Override
    public int getLayoutId() {
        return R.layout.paid_recycler_item_edit_cache_premium;
    }

    @Override
    public void bind(PremiumArticleEntity entity) {
        super.bind(entity);
        // Sets the night-mode edge image again on rightImage, which uses the same view id as the
        // superclass's right_image.
        int defaultResId =  StatusBarUtils.isNightMode() ? R.drawable.download_edge_night : R.drawable.download_edge;
        rightImage.setImageResource(defaultResId);
        // Clears the background of the rl_parent view on every bind. The layout must contain that
        // id, or findViewById returns null.
        itemView.findViewById(R.id.rl_parent).setBackground(null);

    }
}
