/*
 * Recycler row for one content-directory entry. bind shows its title, content and an article-count
 * line. Tapping the row routes to the directory list page, passing the topic id given at
 * construction and the bound entity. The click reads the entity saved by the latest bind, so a tap
 * before any bind, or after binding null, does nothing.
 */
package com.qualeno.premium.sub.holder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.text.TextSpanUtils;
import com.qualeno.premium.R;
import com.qualeno.premium.R2;
import com.qualeno.premium.sub.model.ContentDirectoryEntity;

public class DirectoryViewHolder extends BaseRecycleViewHolder<ContentDirectoryEntity> {
    /**
     * Latest bound entry, read when the row is tapped; null until bind runs with a value.
     */
    ContentDirectoryEntity entity;
    String topicId;

    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.article_count)
    IconView articleCount;
    @BindView(R2.id.desc)
    TextView desc;

    public DirectoryViewHolder(Context context, String topicId) {
        super(context);
        this.topicId = topicId;
        ButterKnife.bind(this, itemView);
        // Set once and reused across rebinds, because the click reads the entity field instead of
        // capturing an entity.
        itemView.setOnClickListener(view -> onItemClick(view));
    }

    private void onItemClick(View view) {
        openDirectory();
    }


    @Override
    public int getLayoutId() {
        return R.layout.paid_recycler_item_unpaid_directory;
    }

    @Override
    public void bind(ContentDirectoryEntity entity) {
        this.entity = entity;
        if (entity != null) {
            title.setText(entity.title);
            desc.setText(entity.content);
            String word = ResourceUtils.getString(R.string.directory_total_article_count);
            // Example: article_count 12 gives "12", a space, the total-count word, a space, then
            // the right-arrow icon string.
            String total = TextUtils.concat(entity.article_count + "", " ", word, " ", ResourceUtils.getString(R.string.icon_arrow_right)).toString();
            int textColor = ContextCompat.getColor(context, R.color.day_mode_text_color_999999);
            // The count word is passed as the span target together with the grey text color.
            TextSpanUtils.setSpanColor(total, articleCount, word, textColor);
        }
    }

    private void openDirectory() {
        if (entity == null)
            return;
        Bundle bundle = new Bundle();
        bundle.putString("id", topicId);
        // putParcelable takes the entity directly, which requires ContentDirectoryEntity to be
        // Parcelable.
        bundle.putParcelable("entity", entity);
        UrlRouter.open("wscn://qualeno.com/directory/list", context, bundle);
    }
}
