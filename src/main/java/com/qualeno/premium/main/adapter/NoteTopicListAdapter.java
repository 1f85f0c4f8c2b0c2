/*
 * Shows one row per NoteTopicEntity with the topic's image, its title and its note count, and
 * opens the entry's uri when the row is tapped. Holders are created without regard to viewType and
 * are filled through bindTopicViewHolder.
 */
package com.qualeno.premium.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.router.NavigationRouter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.ResourceIds;
import com.qualeno.premium.main.model.NoteTopicEntity;

public class NoteTopicListAdapter extends BaseRecyclerAdapter {

    @SuppressWarnings("unchecked")
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder is cast straight to NoteTopicListViewHolder, so it must come from
        // createTopicViewHolder.
        bindTopicViewHolder((NoteTopicListViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createTopicViewHolder(parent, viewType);
    }

    public void bindTopicViewHolder(NoteTopicListViewHolder baseViewHolder, int position) {
        baseViewHolder.bindData((NoteTopicEntity) getItem(position));
        // The listener looks the item up again by the position captured at bind time, then opens
        // its uri with NavigationRouter.
        baseViewHolder.itemView.setOnClickListener(v -> {
            NavigationRouter.openUri(((NoteTopicEntity) getItem(position)).uri);
        });
    }

    public NoteTopicListViewHolder createTopicViewHolder(ViewGroup parent, int viewType) {
        return new NoteTopicListViewHolder(parent.getContext());
    }

    public static class NoteTopicListViewHolder extends BaseViewHolder<NoteTopicEntity> {
        @BindView(ResourceIds.Id.premiumImg)
        WscnImageView premiumImg;
        @BindView(ResourceIds.Id.premiumName)
        TextView premiumName;
        @BindView(ResourceIds.Id.noteNum)
        TextView noteNum;

        public NoteTopicListViewHolder(Context context) {
            super(context);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public int getLayoutId() {
            return ResourceIds.Layout.paid_recycle_item_note_list;
        }

        @Override
        public void bindData(NoteTopicEntity item) {
            // The count is set even when topic is null; for example, a count of 3 gives "3"
            // followed by the premium_tiao_note string.
            noteNum.setText(item.count + ResourceUtils.getString(ResourceIds.StringRes.premium_tiao_note));
            // With a null topic, or a topic without an image, the name and image are left as the
            // holder last showed them.
            if (item.topic != null) {
                premiumName.setText(item.topic.title);
                if (item.topic.image != null) {
                    // The vertical image URI is preferred, and the horizontal one is used when it
                    // is null or empty. The URL is sized for premiumImg, and the default
                    // placeholder mipmap is passed to ImageLoader.
                    ImageLoader.loadImage(
                            ImageUrlUtils.getSizedUrl(TextUtils.isEmpty(item.topic.image.vertical_image_uri) ?
                                    item.topic.image.horizontal_image_uri : item.topic.image.vertical_image_uri, premiumImg), premiumImg
                            , ResourceIds.Mipmap.wscn_default_placeholder);
                }

            }
        }
    }

}
