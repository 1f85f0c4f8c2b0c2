/*
 * Extends the live-news row to show priced items. Priced text is restyled. For priced items that
 * are not paid, the ad area is hidden, a lock icon is shown, and the row click goes to the news
 * theme's url. bind resets the lock and click state first, because holders are reused across rows.
 */
package com.qualeno.newsmain.Sub.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.preferences.VipTextStyler;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.adapter.newsholder.LiveViewHolder;
import com.qualeno.newsmain.Sub.model.news.NewsEntity;
import com.qualeno.newsmain.Sub.model.news.ResourceLiveEntity;

public class VipLiveViewHolder extends LiveViewHolder {
    private IconView vipLockView;
    private TextView tagTv;

    public VipLiveViewHolder(Context context) {
        super(context);
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);
        vipLockView = contentView.findViewById(R.id.vipLockTv);
        tagTv = contentView.findViewById(R.id.tagView);
    }

    @Override
    public void bind(final NewsEntity newsEntity) {
        super.bind(newsEntity);
        // The resource must be a ResourceLiveEntity; any other type makes this cast throw.
        ResourceLiveEntity liveEntity = (ResourceLiveEntity) newsEntity.getResource();
        // Both are reset before anything is decided, so a row that was locked earlier does not
        // keep its lock or its click handler.
        vipLockView.setVisibility(View.GONE);
        itemView.setOnClickListener(null);
        tagTv.setText(liveEntity.is_priced?"VIP快讯":"快讯");
        // The tag is visible only for unpriced items; for priced items its text is set but the
        // view is hidden.
        tagTv.setVisibility(liveEntity.is_priced?View.GONE:View.VISIBLE);
        if (liveEntity.is_priced) {
            contentTv.setText(VipTextStyler.style(context, buildContent(liveEntity)));
            if (!liveEntity.is_paid) {
                adLayout.setVisibility(View.GONE);
                vipLockView.setVisibility(View.VISIBLE);
                // With no theme, or an empty theme url, the locked row stays unclickable.
                if (newsEntity.theme != null && !TextUtils.isEmpty(newsEntity.theme.getUrl()))
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openTheme(newsEntity, v);
                        }
                    });
            }
        }
    }

    private void openTheme(NewsEntity newsEntity, View view) {
        UrlRouter.open(newsEntity.theme.getUrl(), context);
    }
}
