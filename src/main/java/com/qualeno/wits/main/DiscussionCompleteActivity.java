/*
 * Shows a screen with two buttons once a discussion has been finished. One button opens the app's
 * index host through the URL router, and the other opens the user's own discussion list on the web
 * host. Both buttons send their clicks to this activity's onClick.
 */
package com.qualeno.wits.main;

import android.view.View;

import com.caldatix.global.common.GlobalConfig;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.wits.R;

public class DiscussionCompleteActivity extends BaseActivity {

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        findViewById(R.id.btn_myDiscussion).setOnClickListener(this);
        findViewById(R.id.btn_backToIndex).setOnClickListener(this);
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.wits_activity_discussion_complete;
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first; only the two button ids below start navigation.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_backToIndex) {
            UrlRouter.openUrl(String.format("wscn://%s", GlobalConfig.indexHost), this);
        } else if (id == R.id.btn_myDiscussion) {
            UrlRouter.openUrl(String.format("wscn://%s/mine/discussions", GlobalConfig.webHost), this);
        }
    }
}
