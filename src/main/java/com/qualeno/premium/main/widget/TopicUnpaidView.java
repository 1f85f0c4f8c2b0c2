/*
 * Builds the unpaid state of a topic detail screen: a vertical layout holding a purchase panel
 * bound to the topic, plus a NotPaidFragment placed into the container with the content id.
 * Construction follows a fixed order. The panel is created and bound first, because the fragment
 * is then given the panel's scroll callback. A SubscribeActionHelper is then wired to a click
 * listener that opens order confirmation through the panel. The activity forwards its back presses
 * and confirm-order requests here, and they go on to the panel.
 */
package com.qualeno.premium.main.widget;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qualeno.helper.utils.FragmentUtils;
import com.qualeno.premium.ResourceIds;
import com.qualeno.premium.main.activity.TopicDetailActivity;
import com.qualeno.premium.main.model.TopicDetailEntity;
import com.qualeno.premium.sub.NotPaidFragment;
import com.qualeno.premium.sub.helper.SubscribeActionHelper;

public class TopicUnpaidView extends LinearLayout {
    private TopicDetailEntity detailEntity;
    private UnSubscribePanelLayout periodLayout;
    private TopicDetailActivity context;

    /**
     * Uses the normal subscribe path (false), not the path taken by the panel's type 4 button.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (periodLayout != null) {
                periodLayout.responseToConfirmOrder(false);
            }
        }
    };

    public TopicUnpaidView(TopicDetailActivity context, TopicDetailEntity detailEntity) {
        super(context);
        this.context = context;
        this.detailEntity = detailEntity;
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        periodLayout = new UnSubscribePanelLayout(context);
        periodLayout.bindModel(detailEntity);
        // The panel fills this layout in both directions.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        periodLayout.setLayoutParams(lp);
        addView(periodLayout);

        addFragment(context);
        new SubscribeActionHelper().bind(detailEntity, listener, context.getSupportFragmentManager());

    }

    private void addFragment(TopicDetailActivity context) {
        NotPaidFragment recommendFragment = new NotPaidFragment();
        recommendFragment.setScrollCallback(periodLayout.getScrollCallback());
        Bundle bundle = new Bundle();
        // The fragment gets the topic id and the whole entity, the entity as a Parcelable under
        // the key address.
        bundle.putString("id", detailEntity.id);
        bundle.putParcelable("address", detailEntity);
        recommendFragment.setArguments(bundle);
        // Uses the activity's fragment manager, so the container id must exist in the activity's
        // current view tree.
        FragmentUtils.replaceFragment(context.getSupportFragmentManager(), ResourceIds.Id.content, recommendFragment);

    }


    /**
     * Returns true when the panel consumed the back press and false when the caller should handle
     * it.
     */
    public boolean onBackPress() {
        return periodLayout.onBackPress();
    }

    public void responseToConfirmOrder() {
        if (periodLayout != null) {
            periodLayout.responseToConfirmOrder(false);
        }
    }


}
