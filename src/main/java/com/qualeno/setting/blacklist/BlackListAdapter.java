/*
 * Recycler adapter for blacklist rows. Each holder shows the user's avatar and screen name, and
 * tapping the row opens the user's url through the shared router. Tapping the remove label goes to
 * a BlackItemClickListener built from this adapter and the row position. The listener passed to
 * the constructor is kept in the listener field.
 */
package com.qualeno.setting.blacklist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.setting.R;
import com.qualeno.setting.R2;
import com.qualeno.setting.blacklist.entity.BlackListEntity;

public class BlackListAdapter extends BaseRecyclerAdapter<BlackListEntity.ResultsBean, BlackListAdapter.BlackViewHolder> {
    OnItemChildClickListener<BlackListEntity.ResultsBean> listener;

    public BlackListAdapter(OnItemChildClickListener<BlackListEntity.ResultsBean> listener) {
        this.listener = listener;
    }

    /**
     * A new click listener is set on every bind, so the position it holds is always the one from
     * this holder's latest bind.
     */
    @Override
    public void onBindItemViewHolder(BlackViewHolder holder, int position) {
        holder.bindData(data.get(position));
        holder.tvBlack.setOnClickListener(new BlackItemClickListener(this, position));
    }

    @Override
    public BlackViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout params on the row layout's root are not applied
        // from the recycler.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.set_blacklist_item, null);
        return new BlackViewHolder(view);
    }

    public static class BlackViewHolder extends BaseViewHolder<BlackListEntity.ResultsBean> {
        @Override
        public void bindData(BlackListEntity.ResultsBean data) {
            // Stored as content so that onClick can read the url through getContent.
            content = data;
            // custom_login is the placeholder image passed to the loader.
            ImageLoader.loadImage(data.avatar, imgAvatar, R.drawable.custom_login, 0);
            tvUsername.setText(data.screenName);
        }

        @BindView(R2.id.img_avatar)
        ImageView imgAvatar;
        @BindView(R2.id.tv_username)
        TextView tvUsername;
        @BindView(R2.id.tv_black)
        TextView tvBlack;
        @BindView(R2.id.root_view)
        RelativeLayout rootView;

        public BlackViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Binds the annotated views against itemView. bindData uses them, so it depends on this
         * having run first.
         */
        @Override
        protected void initView(View itemView) {
            super.initView(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Only the root view's id is acted on; it opens the current row's url with the item view's
         * context.
         */
        @OnClick(R2.id.root_view)
        public void onClick(View view) {
            if (view.getId() == R.id.root_view) {
                com.pelviza.router.Router.sharedRouter().open(getContent().url, itemView.getContext());
            }
        }

    }
}
