/*
 * Wraps one drawer header counter view. bind sets its label and click action, and setCounts shows
 * a total and a "+N" increment. A click asks AccountManager for a login first, then logs the
 * entity's event id if there is one, opens the entity's URL and hides the increment.
 */
package com.qualeno.news.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.account.Manager.AccountManager;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.router.ImageLoader;
import com.qualeno.news.R;
import com.qualeno.news.model.DrawerHeaderItemEntity;

public class DrawerHeaderViewHolder {
    @BindView(R.id.itemNameTv)
    TextView itemNameTv;
    @BindView(R.id.itemNumTv)
    TextView itemNumTv;
    @BindView(R.id.itemNumAddTv)
    TextView itemNumAddTv;

    View itemView;

    public DrawerHeaderViewHolder(View itemView) {
        ButterKnife.bind(this, itemView);
        this.itemView = itemView;
    }

    public void bind(final DrawerHeaderItemEntity entity) {
        itemNameTv.setText(entity.name);
        itemView.setOnClickListener(view -> onItemClick(entity, view));
    }

    private void onItemClick(DrawerHeaderItemEntity entity,View view) {
        // checkLogin is called with true and null; a false result stops the click before any
        // tracking or navigation.
        if (!AccountManager.getInstance().checkLogin(view.getContext(),true,null)){
            return;
        }
        if (!TextUtils.isEmpty(entity.eventId)) {
            EventTracker.trackEvent(view.getContext(),entity.eventId);
        }
        ImageLoader.openUrl(entity.url, view.getContext());
        // Hides the increment once the page is opened; the next setCounts call with a positive
        // addNum shows it again.
        itemNumAddTv.setVisibility(View.GONE);
    }

    public void setCounts(int num, int addNum) {
        // Negative totals show "-", for example the -1 DrawerFragment sets after logout, while 0
        // shows "0". An increment of 5 shows "+5", and 0 or less hides it.
        if (num >= 0) {
            itemNumTv.setText(String.valueOf(num));
        } else {
            itemNumTv.setText("-");
        }
        if (addNum > 0) {
            itemNumAddTv.setText("+" + String.valueOf(addNum));
            itemNumAddTv.setVisibility(View.VISIBLE);
        } else {
            itemNumAddTv.setVisibility(View.GONE);
        }
    }
}
