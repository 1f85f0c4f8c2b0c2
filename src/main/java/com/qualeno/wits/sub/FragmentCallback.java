package com.qualeno.wits.sub;

import com.qualeno.baseui.base.BaseMvpFragment;

import java.util.List;

/**
 * The badges picked in the badge list (a list of their image URLs) show beside the user's name,
 * ready to be submitted.
 */
class FragmentCallback implements BaseMvpFragment.Callback {

    private final ShowMyAchieveActivity activity;

    FragmentCallback(ShowMyAchieveActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCallback(Object data) {
        if (data instanceof List) {
            activity.imageUrls = (List<String>) data;
            activity.updateAvatarViews(activity.imageUrls);
        }
    }
}
