/*
 * Renders a header row of the discussion list from a DiscussionEntity: its content becomes the
 * title, and for type 5 a sort switch is shown whose label depends on the tag held by the sort
 * view.
 */
package com.qualeno.interactive.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.model.comment.ICommentModel;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.interactive.R;
import com.qualeno.interactive.R2;
import com.qualeno.interactive.model.DiscussionEntity;

public class MiddleDiscussionViewHolder extends BaseRecycleViewHolder<ICommentModel> {
    @BindView(R2.id.titleTv)
    TextView titleTv;

    /**
     * Public so code outside the holder can reach it; its tag, which is never set here, decides
     * which label is shown.
     */
    @BindView(R2.id.sort)
    public IconView sort;
    public MiddleDiscussionViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, contentLayout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.interactive_recycler_item_int_dis_middle;
    }

    @Override
    public void bind(ICommentModel model) {
        // Any other model is ignored, so a recycled row keeps whatever it showed before.
        if (model instanceof DiscussionEntity) {
            DiscussionEntity headerEntity = (DiscussionEntity) model;
            titleTv.setText(headerEntity.content);
            // type 5 is the header that carries the sort switch
            if(headerEntity.getType() == 5){
                sort.setVisibility(View.VISIBLE);
                // A null tag or "time" shows the sort-by-time label; any other tag, such as "hot",
                // shows the sort-by-hot label.
                if(sort.getTag() != null && !TextUtils.equals(sort.getTag().toString(),"time")){
                    sort.setText(ResourceUtils.getString(R.string.interactive_comment_sort_by_hot));
                }else{
                    sort.setText(ResourceUtils.getString(R.string.interactive_comment_sort_by_time));
                }
            }else {
                sort.setVisibility(View.GONE);
            }
        }
    }

}
