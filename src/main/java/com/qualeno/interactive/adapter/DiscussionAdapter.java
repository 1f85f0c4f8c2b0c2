/*
 * Binds discussion rows in a header/footer list. It chooses a holder from the type each
 * DiscussionEntity reports, and wires the copy button and the sort toggle so that both clicks go
 * through dispatchViewClick. Before a click is forwarded, the view's tag is set to one of the mode
 * strings, so the receiver can tell the clicks apart. The entity given to setInteractiveEntity is
 * attached to every DiscussionEntity at bind time, so it must be set before rows bind or they get
 * null.
 */
package com.qualeno.interactive.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.holder.comment.CommentViewHolder;
import com.qualeno.global.model.comment.ICommentModel;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.interactive.R;
import com.qualeno.interactive.adapter.holder.IntDiscusstionGapLineViewHolder;
import com.qualeno.interactive.model.DiscussionEntity;
import com.qualeno.interactive.model.InteractiveEntity;

public class DiscussionAdapter extends HeaderFooterAdapter {
    /**
     * Mode strings stored as view tags before a click is dispatched; listeners compare against
     * these values.
     */
    public static final String SORT_BY_LIKE = "like";
    public static final String SORT_BY_TIME = "time";
    public static final String SORT_BY_SHARE_COPY = "shareCopy";

    @Override
    public void bindItem(RecyclerView.ViewHolder y, int position) {
        // The cast assumes every item holder comes from createCommentHolder, which only returns
        // BaseRecycleViewHolder subclasses.
        bindComment((BaseRecycleViewHolder) y, position);
    }

    /**
     * Shared by all rows; stays null until setInteractiveEntity is called.
     */
    private InteractiveEntity interactiveEntity;


    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createCommentHolder(parent, viewType);
    }

    public void setInteractiveEntity(InteractiveEntity interactiveEntity) {
        this.interactiveEntity = interactiveEntity;
    }

    public void bindComment(BaseRecycleViewHolder<ICommentModel> holder, int position) {
        // Listeners are reset on every bind, so a recycled holder always reports its current
        // adapter holder.
        if (holder instanceof CommentViewHolder) {
            ((CommentViewHolder) holder).getShareCopyView().setOnClickListener(v -> onCopyClick(holder, v));
        }

        if(holder instanceof MiddleDiscussionViewHolder){
            ((MiddleDiscussionViewHolder) holder).sort.setOnClickListener(v -> onSortClick(holder, v));
        }

        ICommentModel model = (ICommentModel) getRawItem(position);
        // Attaching the entity here means each bound row sees the latest value, even if it changed
        // after the items were added.
        if (model != null && model instanceof DiscussionEntity) {
            ((DiscussionEntity) model).entity = interactiveEntity;
        }
        holder.bind(model);
    }

    private void onCopyClick(BaseRecycleViewHolder holder, View v) {
        if (holder != null) {
            // Tagging the view lets the shared click dispatcher tell a copy click from a sort
            // click.
            v.setTag(SORT_BY_SHARE_COPY);
            dispatchViewClick(v, holder);
        }
    }


    private void onSortClick(BaseRecycleViewHolder holder, View v) {
        // Alternates the sort mode. With no tag yet, the first click sets "like" and the hot
        // label; the next click sets "time" and the time label; then it repeats. The cast assumes
        // the sort view is an IconView.
        if (v.getTag() == null || TextUtils.equals(v.getTag().toString(), SORT_BY_TIME)) {
            v.setTag(SORT_BY_LIKE);
            ((IconView) v).setText(ResourceUtils.getString(R.string.interactive_comment_sort_by_hot));
        } else {
            v.setTag(SORT_BY_TIME);
            ((IconView) v).setText(ResourceUtils.getString(R.string.interactive_comment_sort_by_time));
        }
        dispatchViewClick(v, holder);
    }

    public BaseRecycleViewHolder<ICommentModel> createCommentHolder(ViewGroup parent, int viewType) {
        // Types 2 and 5 share the middle holder, type 4 gets the gap line, and any other value,
        // including 0 for non-discussion items, gets a plain comment holder.
        if (viewType == 2 || viewType == 5) {
            return new MiddleDiscussionViewHolder(parent.getContext());
        } else if (viewType == 4) {
            return new IntDiscusstionGapLineViewHolder(parent.getContext());
        } else
            return new CommentViewHolder(parent.getContext(), false);
    }

    @Override
    public int getItemType(int position) {
        ICommentModel model = (ICommentModel) getRawItem(position);
        if (model != null && model instanceof DiscussionEntity) {
            return ((DiscussionEntity) model).getType();
        }
        // Null or non-DiscussionEntity items fall back to type 0, which createCommentHolder turns
        // into a CommentViewHolder.
        return 0;
    }
}
