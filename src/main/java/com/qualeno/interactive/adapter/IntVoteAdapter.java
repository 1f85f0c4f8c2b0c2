/*
 * Binds vote options into checkable rows and keeps a shared list of chosen option ids in step with
 * each option's checked flag. bindItem and createItemViewHolder hand off to bindVoteViewHolder and
 * createVoteViewHolder, which show each VoteEntity in a DiscussionVoteViewHolder with title,
 * checkbox, percentage bar and text. A tap flips that option, clears the others when singleChoice
 * is set, syncs selectedIds for all options and redraws the list. Taps are ignored while results
 * are shown or clicks are disabled.
 */
package com.qualeno.interactive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.global.preferences.ObservableList;
import com.qualeno.helper.utils.format.PriceFormatter;
import com.qualeno.interactive.R;
import com.qualeno.interactive.model.VoteEntity;

public class IntVoteAdapter extends HeaderFooterAdapter {
    /**
     * When true, a tap unchecks every other option, so at most one option is left checked after a
     * tap.
     */
    private boolean singleChoice = false;
    /**
     * While true, every row shows its result bar and taps are ignored, so the choice cannot change
     * once results are visible.
     */
    private boolean voteVisable = false;
    private boolean clickDisabled = false;
    /**
     * Ids of the checked options. getSelectedIds returns this same instance, so callers see later
     * changes to it.
     */
    private ObservableList<String> selectedIds = new ObservableList<>();

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindVoteViewHolder((DiscussionVoteViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createVoteViewHolder(parent, viewType);
    }

    public ObservableList<String> getSelectedIds() {
        return selectedIds;
    }

    public void setClickDisabled(boolean clickDisabled) {
        this.clickDisabled = clickDisabled;
    }

    public void setSingleChoice(boolean singleChoice) {
        this.singleChoice = singleChoice;
    }

    public void setVoteVisable(boolean voteVisable) {
        this.voteVisable = voteVisable;
    }

    public void setVoteVisible(boolean voteVisible) {
        setVoteVisable(voteVisible);
    }

    public void bindVoteViewHolder(DiscussionVoteViewHolder holder, final int position) {
        final VoteEntity voteEntity = (VoteEntity) getRawItem(position);
        // selectedIds is synchronised at bind time and for every option on each tap, so rows
        // changed by a tap are reflected in it even if they are not bound.
        updateSelection(voteEntity);
        holder.bind(voteEntity);
        holder.setVoteLayoutVisible(voteVisable);
        // The listener is replaced on every bind and captures the position this row had when it
        // was bound.
        holder.itemView.setOnClickListener(v -> {
            if (voteVisable || clickDisabled) {
                return;
            }

            // Walks every option so that unchecking others in single-choice mode also drops their
            // ids; with option 0 checked and a tap on option 2, option 0 is unchecked, option 2 is
            // checked, and selectedIds ends holding only option 2's id.
            for (int i = 0; i < getDataCount(); i++) {
                VoteEntity entity = (VoteEntity) getRawItem(i);

                if (i == position) {
                    entity.setChecked(!entity.isChecked());
                } else if (singleChoice) {
                    entity.setChecked(false);
                }
                updateSelection(entity);
            }
            // Rebinds every row so that untouched rows also redraw their checkbox, background and
            // bar style.
            notifyDataSetChanged();
        });
    }

    /**
     * Adds an id only when it is absent, so repeated binds of one checked row never duplicate it.
     */
    private void updateSelection(VoteEntity voteEntity) {
        if (voteEntity.isChecked()) {
            if (!selectedIds.contains(voteEntity.id)) {
                selectedIds.add(voteEntity.id);
            }
        } else {
            selectedIds.remove(voteEntity.id);
        }
    }

    public DiscussionVoteViewHolder createVoteViewHolder(ViewGroup parent, int viewType) {
        return new DiscussionVoteViewHolder(parent.getContext());
    }

    static class DiscussionVoteViewHolder extends BaseRecycleViewHolder<VoteEntity> {

        CheckBox checkBox;
        ProgressBar progressBar;
        TextView ratioText;
        TextView titleText;
        ViewGroup voteLayout;
        RelativeLayout bgLayout;

        DiscussionVoteViewHolder(Context context) {
            super(context);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
            ratioText = (TextView) itemView.findViewById(R.id.ratioTv);
            titleText = (TextView) itemView.findViewById(R.id.vote_title);
            voteLayout = (ViewGroup) itemView.findViewById(R.id.voteLayout);
            bgLayout = (RelativeLayout) itemView.findViewById(R.id.bgLayout);

            // With a max of 100, the ratio can be used directly as a percent.
            progressBar.setMax(100);
            // Taps reach the row's listener instead of toggling the box directly, so the box only
            // changes through entity state on rebind.
            checkBox.setClickable(false);
        }

        @Override
        public int getLayoutId() {
            return R.layout.interactive_recycler_item_vote;
        }

        @Override
        public void bind(VoteEntity entity) {
            checkBox.setChecked(entity.isChecked());
            titleText.setText(entity.option);

            // The cast drops the fraction, so a ratio of 42.7 fills 42 of 100 while the text shows
            // the formatted value.
            progressBar.setProgress((int) entity.ratio);

            String ratio = PriceFormatter.format(entity.ratio);
            ratioText.setText(ratio + "%");
            updateBackground(entity);
            updateProgressStyle(entity);
        }

        private void updateProgressStyle(VoteEntity entity) {
            // Both branches set a drawable, so a recycled row never keeps the other state's look.
            if (entity.isChecked()) {
                progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.shape_vote_progress_select));
            } else {
                progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.shape_vote_progress_unselect));
            }
        }

        private void updateBackground(VoteEntity entity) {
            if (entity.isChecked()) {
                bgLayout.setBackgroundResource(R.drawable.shape_theme_int_vote_bg);
            } else {
                bgLayout.setBackgroundResource(R.drawable.shape_theme_int_vote_unselect_bg);
            }
        }

        /**
         * GONE rather than INVISIBLE, so the hidden result area takes no space.
         */
        public void setVoteLayoutVisible(boolean visible) {
            if (visible) {
                voteLayout.setVisibility(View.VISIBLE);
            } else {
                voteLayout.setVisibility(View.GONE);
            }
        }
    }
}
