/*
 * Shows topic tabs as list rows inside a header and footer adapter. Each row holder loads the
 * tab's image sized to screen width, an HTML title and a line made of the tag, the update time and
 * a fixed suffix. A tap resolves the tab's uri to an intent and starts it with a shared element
 * transition on the image.
 */
package com.qualeno.topic.sub.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.widget.OverlayImageView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.text.HtmlTextUtils;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.helper.utils.text.TextFormatter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.topic.R;
import com.qualeno.topic.R2;
import com.qualeno.topic.sub.model.child.TopicTabEntity;

public class TopicTabAdapter extends HeaderFooterAdapter {
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder always builds a TopicTabViewHolder.
        bindHolder((TopicTabViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void bindHolder(TopicTabViewHolder holder, int position) {
        // The raw item at this position must be a TopicTabEntity or the cast throws.
        TopicTabEntity entity = (TopicTabEntity) getRawItem(position);
        holder.bind(entity);
    }

    public TopicTabViewHolder createHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: every row uses the same holder and layout.
        return new TopicTabViewHolder(parent.getContext());
    }

    class TopicTabViewHolder extends BaseRecycleViewHolder<TopicTabEntity> {
        @BindView(R2.id.topicIv)
        OverlayImageView topicIv;
        @BindView(R2.id.titleTv)
        TextView titleTv;
        @BindView(R2.id.contentTv)
        TextView contentTv;

        public TopicTabViewHolder(Context parent) {
            super(parent);
            // The annotated fields are filled from itemView, so they are usable only after this
            // call.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public int getLayoutId() {
            return R.layout.topic_recycler_item_tab;
        }

        @Override
        public void bind(TopicTabEntity entity) {
            // The requested width is the full screen width, and the placeholder shows until the
            // image loads or if it fails.
            ImageLoader.load(ImageUrlUtils.getSizedUrl(entity.image_uri, DensityUtils.getScreenWidth(), 0), topicIv, R.mipmap.wscn_default_placeholder);
            CharSequence titleString = TextFormatter.format((CharSequence) HtmlTextUtils.fromHtml(entity.title));
            titleTv.setText(titleString);
            // With tag "macro" the line starts "#macro."; an empty or null tag starts it with
            // nothing, and the formatted time and the update text follow.
            String contentString = TextUtils.isEmpty(entity.tag) ? "" : StringFormatUtils.format("#%s.", new Object[]{entity.tag});
            contentString += TimeFormatter.formatTime(entity.most_recent_content_time);
            contentString += ResourceUtils.getString(R.string.topic_update_text);
            contentTv.setText(contentString);
            // The listener is replaced on every bind, so a recycled holder always opens the entity
            // it shows now.
            itemView.setOnClickListener(view -> onItemClick(entity, view));
        }

        /**
         * The holder's context must be an Activity, since it is cast to one both for the window
         * transitions and for the shared element animation.
         */
        private void onItemClick(TopicTabEntity itemData, View view) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                ((Activity) context).getWindow().setReenterTransition(null);
                ((Activity) context).getWindow().setExitTransition(null);
            }
            Intent intent = UrlRouter.resolveIntent(itemData.uri, context);
            // A uri the router cannot resolve makes the tap do nothing.
            if (intent == null) {
                return;
            }
            // The image view is the shared element, with its transition name taken from resources,
            // so the started screen can animate from it.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, topicIv, ResourceUtils.getString(R.string.topic_share_element));
            ActivityCompat.startActivity(context, intent, options.toBundle());
        }
    }
}
