/*
 * Wraps one drawer menu row. bind sets the icon text, the name and the click action, and
 * setMessageCount drives the row's badge. A click checks login only for entities marked needLogin,
 * tracks the event id if one is set, and opens the entity's URL.
 */
package com.qualeno.news.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.account.Manager.AccountManager;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.router.ImageLoader;
import com.qualeno.news.R;
import com.qualeno.news.model.DrawerItemEntity;

public class DrawerItemViewHolder {
    @BindView(R.id.itemIcon)
    IconView itemIcon;
    @BindView(R.id.itemName)
    TextView itemName;
    @BindView(R.id.itemMsg)
    TextView itemMsg;

    View itemView;

    public DrawerItemViewHolder(View itemView) {
        ButterKnife.bind(this, itemView);
        this.itemView = itemView;
    }

    public void bind(DrawerItemEntity entity) {
        itemIcon.setText(entity.icon);
        itemName.setText(entity.name);
        itemView.setOnClickListener(view -> onItemClick(entity, view));
    }

    /**
     * Static because it uses only its arguments. The && skips the login check when needLogin is
     * false.
     */
    static void onItemClick(DrawerItemEntity entity,View view) {
        if (entity.needLogin&&!AccountManager.getInstance().checkLogin(view.getContext(), true, null)) {
            return;
        }
        if (!TextUtils.isEmpty(entity.eventId)) {
            EventTracker.trackEvent(view.getContext(),entity.eventId);
        }
        ImageLoader.openUrl(entity.url,view.getContext());
    }

    public void setMessageCount(int msgNum){
        // INVISIBLE rather than GONE keeps the badge's space in the row. Counts above 99 are
        // capped in the text: 150 shows "99+", and 7 shows "7".
        if (msgNum <= 0) {
            itemMsg.setVisibility(View.INVISIBLE);
        } else {
            itemMsg.setVisibility(View.VISIBLE);
            String numText = msgNum > 99 ? "99+" : String.valueOf(msgNum);
            itemMsg.setText(numText);
        }
    }
}
