/*
 * Sticky header row whose only content is a reply-count TextView, looked up from its layout in the
 * constructor. bind ignores its model, so the text changes only through setReplyCount, which
 * writes the number as plain digits, e.g. 12 becomes "12".
 */
package com.qualeno.newsdetail.Main.adapter.viewholder;

import android.content.Context;
import android.widget.TextView;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.newsdetail.R;

public class CommentStickViewHolder extends BaseRecycleViewHolder {

    public TextView replyCountView;
    public CommentStickViewHolder(Context context) {
        super(context);
        replyCountView=(TextView)skeletonHelper.findViewById(R.id.replyCountTv);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_detail_recycler_sticky_comment;
    }

    @Override
    public void bind(Object model) {

    }

    public void setReplyCount(int replyCount){
       String repliesParam= String.valueOf(replyCount);
        replyCountView.setText(repliesParam);

    }
}
