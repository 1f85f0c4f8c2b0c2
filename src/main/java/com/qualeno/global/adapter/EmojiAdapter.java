/*
 * Shows emoji as text cells and reports taps on a cell through dispatchViewClick; each item is an
 * EmojiEntity whose text fills the cell's TextView.
 */
package com.qualeno.global.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.global.R;
import com.qualeno.global.model.emoji.EmojiEntity;

public class EmojiAdapter  extends HeaderFooterAdapter {
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindEmoji((EmojiViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createEmojiViewHolder(parent,viewType);
    }

    public void bindEmoji(final EmojiViewHolder holder, int position) {
        // Items must be EmojiEntity or the cast throws; the click listener is replaced on each
        // bind so it refers to the current holder.
        holder.bind((EmojiEntity) getRawItem(position));
        holder.itemView.setOnClickListener(v -> EmojiAdapter.this.onEmojiClick(holder, v));
    }

    private void onEmojiClick(final EmojiViewHolder holder, View view) {
        dispatchViewClick(view, holder);

    }

    public EmojiViewHolder createEmojiViewHolder(ViewGroup parent, int viewType) {
        return new EmojiViewHolder( parent.getContext());
    }

    static class EmojiViewHolder extends BaseRecycleViewHolder<EmojiEntity> {

        /**
         * Field initializers run after the super constructor returns, so skeletonHelper must be
         * ready once super(context) finishes.
         */
        TextView emojiTextView = (TextView) skeletonHelper.findView(R.id.emojiTv);

        EmojiViewHolder( Context context) {
            super( context);
            // Clears the item's background so only the emoji text shows.
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        @Override
        public int getLayoutId() {
            return R.layout.global_reyclcer_item_emoji_child;
        }

        @Override
        public void bind(EmojiEntity emojiEntity) {
            // Every bind writes the emoji text to the info log.
            Log.i("EmojiAdapter",emojiEntity.getText());
            emojiTextView.setText(emojiEntity.getText());
        }
    }
}
