/*
 * Row for a paid subscription article that shows its image, date and title, plus a load icon
 * showing whether the article is stored locally. bindData looks up the PremiumArticleEntity with
 * the same id in the default Realm and renders the text and image from the subscription item. It
 * then sets the icon from the stored entity and, if that entity is valid and managed, subscribes
 * to its changes so the icon follows progress. recycle removes that change listener.
 */
package com.qualeno.premium.main.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.data.table.PremiumArticleEntity;
import com.qualeno.helper.utils.date.DateFormatter;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.R2;
import com.qualeno.premium.ResourceIds;
import com.qualeno.premium.sub.model.PaidSubscriptionEntity;

import io.realm.Realm;
import io.realm.RealmChangeListener;

public class DownloadArticleViewHolder extends BaseViewHolder<PaidSubscriptionEntity> {
    @BindView(R2.id.image)
    WscnImageView image;
    @BindView(R2.id.time)
    TextView time;
    @BindView(R2.id.content)
    TextView content;
    @BindView(R2.id.load)
    IconView load;
    PremiumArticleEntity articleEntity;
    /**
     * Realm passes the changed entity, so the icon is recomputed from its current progress and
     * state.
     */
    RealmChangeListener<PremiumArticleEntity> changeListener = entity -> updateLoadButton(entity);

    public DownloadArticleViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public int getLayoutId() {
        return ResourceIds.layout.paid_recycler_item_download_article;
    }

    @Override
    public void bindData(PaidSubscriptionEntity item) {
        // findFirst returns null when no row has this articleId, and updateLoadButton then shows
        // the blue unload icon.
        articleEntity = Realm.getDefaultInstance().where(PremiumArticleEntity.class).equalTo("articleId", item.id).findFirst();
        loadImage(item);
        bindText(item);
        updateLoadButton(articleEntity);
        // A change listener is attached only when the entity is a valid managed object.
        if (articleEntity != null && articleEntity.isValid() && articleEntity.isManaged()) {
            articleEntity.addChangeListener(changeListener);
        }
    }

    private void updateLoadButton(PremiumArticleEntity entity) {
        // Order matters: progress below 100 wins even if state is 30. For example, progress 60
        // with state 30 still shows the grey unload icon.
        if (entity != null && entity.isValid() && entity.isManaged() && entity.getProgress() < 100) {//正在缓存
            load.setText(context.getString(ResourceIds.string.icon_premium_unload));
            int color = ContextCompat.getColor(context, ResourceIds.color.day_mode_text_color_999999);
            load.setTextColor(color);
        } else if (entity != null && entity.isValid() && entity.isManaged() && (entity.getProgress() >= 100 || entity.getState() == 30)) {//已完成缓存
            load.setText(context.getString(ResourceIds.string.icon_premium_load_finish));
            int color = ContextCompat.getColor(context, ResourceIds.color.day_mode_text_color_999999);
            load.setTextColor(color);
        } else {//准备缓存
            load.setText(context.getString(ResourceIds.string.icon_premium_unload));
            int color = ContextCompat.getColor(context, ResourceIds.color.day_mode_text_color_1482f0);
            load.setTextColor(color);
        }
    }

    private void bindText(PaidSubscriptionEntity item) {
        if (item == null) {
            return;
        }
        String dataTime = DateFormatter.format(item.display_time, "yyyy.MM.dd");
        time.setText(dataTime);
        content.setText(item.title);

    }

    private void loadImage(PaidSubscriptionEntity item) {
        if (item == null) {
            return;
        }
        // Requests the image at 92dp converted to pixels, the same size the base article row uses.
        int imageSize = DensityUtils.dp2px(92f);
        String imageUrl = ImageUrlUtils.getResizeUrl(item.image_uri, imageSize, 0);
        ImageLoader.displayImage(imageUrl, image, 0);
    }

    @Override
    public void recycle() {
        super.recycle();
        // Removes the listener only from the entity found in the last bind.
        if (articleEntity != null && changeListener != null) {
            articleEntity.removeChangeListener(changeListener);
        }
    }
}
