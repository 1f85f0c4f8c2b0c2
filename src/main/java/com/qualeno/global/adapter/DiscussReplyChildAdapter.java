/*
 * Lists child replies under a comment, each as one TextView reading "name : content" in which the
 * name part is colored and opens the author's page when tapped. The adapter casts its items to
 * CommentReplyInfo for each holder and forwards taps on the text through dispatchViewClick.
 */
package com.qualeno.global.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.widget.expand.ExpandMovementMethod;
import com.qualeno.global.R;
import com.qualeno.global.R2;
import com.qualeno.global.model.comment.CommentReplyInfo;
import com.qualeno.helper.utils.UrlRouter;

public class DiscussReplyChildAdapter extends HeaderFooterAdapter {
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindReplyChild((ReplyChildViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createReplyChildViewHolder(parent, viewType);
    }


    public void bindReplyChild(final ReplyChildViewHolder holder, int position) {
        // Items at these positions must be CommentReplyInfo, or the cast throws.
        holder.bind((CommentReplyInfo) getRawItem(position));
        // Set on every bind so the lambda refers to the holder now showing this row.
        holder.replyTextView.setOnClickListener(v -> onReplyClick(holder, v));
    }

    private void onReplyClick(final  ReplyChildViewHolder holder,View view){
        dispatchViewClick(view, holder);
    }

    public ReplyChildViewHolder createReplyChildViewHolder(ViewGroup parent, int viewType) {
        return new ReplyChildViewHolder(parent.getContext());
    }

    static final class ReplyChildViewHolder extends BaseRecycleViewHolder<CommentReplyInfo> {


        @BindView(R2.id.replyTextView)
        public TextView replyTextView;

        ReplyChildViewHolder(Context context) {
            super(context);
            ButterKnife.bind(this, contentLayout);
            // Clickable spans respond to taps only through the TextView's movement method, which
            // is set here once per holder.
            replyTextView.setMovementMethod(new ExpandMovementMethod());
        }

        @Override
        public int getLayoutId() {
            return R.layout.interactive_recycler_item_child_reply;
        }

        @Override
        public void bind(CommentReplyInfo replyInfo) {
            replyTextView.setText(buildReplyText(replyInfo));
        }

        private SpannableString buildReplyText(CommentReplyInfo replyInfo) {
            SpannableStringBuilder spannableStringBuilder;
            spannableStringBuilder = new SpannableStringBuilder();
            if (replyInfo.getUserInfoEntity() != null) {
                // For a user named "Ann" the prefix is "Ann : ", six characters long.
                spannableStringBuilder.append(replyInfo.getUserInfoEntity().display_name).append(" : ");
            }
            // Both spans cover 0 to the prefix length because the reply content is appended only
            // afterwards; with SPAN_EXCLUSIVE_EXCLUSIVE, text added after the end stays outside
            // them, so only the name is clickable and colored.
            spannableStringBuilder.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    // The author link is built from the poster's uid.
                    UrlRouter.open("https://news.example/authors/" + replyInfo.getUserInfoEntity().uid, context);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Keeps the default link styling except the underline.
                    ds.setUnderlineText(false);
                }
            }, 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0)), 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(replyInfo.getReplyContent());
            // Converted to a SpannableString, which keeps the spans, to match the declared return
            // type.
            return SpannableString.valueOf(spannableStringBuilder);
        }

    }

}
