/*
 * Lists notes in a RecyclerView, with one swipeable card per NoteDataEntity. Each bind fills the
 * row from the item and attaches click listeners to the content area and to the right-hand menu
 * view. Before passing the clicked view to performItemClick, it tags that view with contentTag or
 * menuTag. Card padding and the note's line count are then set from the list size and the row's
 * position.
 */
package com.qualeno.premium.main.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tubb.smrv.SwipeHorizontalMenuLayout;
import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.helper.utils.date.DateFormatter;
import com.qualeno.premium.ResourceIds;
import com.qualeno.premium.main.model.NoteDataEntity;

public class NoteTopicAdapter extends BaseRecyclerAdapter {
    // Tag values that tell a content click from a menu click
    public int contentTag = 0;
    public int menuTag = 1;

    @SuppressWarnings("unchecked")
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder must be a BaseViewHolder made by createNoteViewHolder; bindNoteViewHolder
        // casts it again to NoteTopicViewHolder.
        bindNoteViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createNoteViewHolder(parent, viewType);
    }

    public void bindNoteViewHolder(BaseViewHolder baseViewHolder, int position) {
        // bindData is called through the raw BaseViewHolder type, so an item that is not a
        // NoteDataEntity fails with ClassCastException inside bindData.
        baseViewHolder.bindData(getItem(position));
        NoteTopicViewHolder viewHolder = ((NoteTopicViewHolder) baseViewHolder);
        // Listeners are set on every bind, replacing those left from the previous item in a
        // recycled holder.
        viewHolder.smMenuViewRight.setOnClickListener((v) -> {
            // The tag is written at click time, so a handler that reads the view's tag after
            // performItemClick sees 1 for the menu and 0 for the content.
            viewHolder.smMenuViewRight.setTag(menuTag);
            performItemClick(viewHolder.smMenuViewRight, viewHolder);
        });
        viewHolder.smContentView.setOnClickListener((v) -> {
            viewHolder.smContentView.setTag(contentTag);
            performItemClick(viewHolder.smContentView, viewHolder);
        });
        viewHolder.adjustLayoutForPosition(getDataSize(), position);
    }

    public BaseViewHolder createNoteViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses the same holder type.
        return new NoteTopicViewHolder(parent.getContext());
    }


    public static class NoteTopicViewHolder extends BaseViewHolder<NoteDataEntity> {

        @BindView(ResourceIds.Id.noteCard)
        CardView noteCard;
        @BindView(ResourceIds.Id.noteTime)
        TextView noteTime;
        @BindView(ResourceIds.Id.noteArticleTitle)
        TextView noteArticleTitle;
        @BindView(ResourceIds.Id.noteContent)
        TextView noteContent;
        @BindView(ResourceIds.Id.noteSelected)
        ImageView noteSelected;
        @BindView(ResourceIds.Id.smContentView)
        View smContentView;
        @BindView(ResourceIds.Id.smMenuViewRight)
        View smMenuViewRight;
        @BindView(ResourceIds.Id.horizontalMenuLayout)
        SwipeHorizontalMenuLayout horizontalMenuLayout;

        NoteTopicViewHolder(Context context) {
            super(context);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public int getLayoutId() {
            return ResourceIds.Layout.paid_recycle_item_note_topic;
        }

        @Override
        public void bindData(NoteDataEntity item) {
            // A null article or note clears the old text in a recycled row.
            if (item.article != null) {
                noteArticleTitle.setText(item.article.title);
            } else {
                noteArticleTitle.setText("");
            }
            if (item.note != null) {
                noteContent.setText(item.note.content);
                noteTime.setText(DateFormatter.format(item.note.update_time));
                noteSelected.setVisibility(item.note.manageable ? View.VISIBLE : View.GONE);
                noteSelected.setImageResource(item.note.selected ? ResourceIds.Drawable.global_drawable_confirm : ResourceIds.Drawable.global_drawable_not_confirm);
            } else {
                noteContent.setText("");
                noteTime.setText("");
                noteSelected.setVisibility(View.GONE);
            }
        }

        /**
         * With size 2, both cards get compat padding, no row padding and four lines of content.
         * With more than two items, each row gets 10 pixels of bottom padding except the last; for
         * size 5, positions 0 to 3 get 10 and position 4 gets 0. Content shows 2 lines, and
         * position 0 may grow to 4. For size 0 or 1 neither branch runs, and the row keeps its
         * current settings.
         */
        public void adjustLayoutForPosition(int size, int position) {
            if (size == 2) {
                horizontalMenuLayout.setPadding(0, 0, 0, 0);
                noteContent.setLines(4);
                noteCard.setUseCompatPadding(true);
            } else if (size > 2) {

                horizontalMenuLayout.setPadding(0, 0, 0, 10);
                if (position == size - 1)
                    horizontalMenuLayout.setPadding(0, 0, 0, 0);
                noteContent.setLines(2);
                // setLines(2) set both the minimum and maximum to 2; raising only the maximum lets
                // the first note use 2 to 4 lines.
                if (position == 0) noteContent.setMaxLines(4);
                noteCard.setUseCompatPadding(false);
            }
        }

    }
}
