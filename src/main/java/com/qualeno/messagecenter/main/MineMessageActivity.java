/*
 * Sets up the three message tabs in a ViewPager. The tabs' fragments and titles are kept in two
 * lists with the same order. Each fragment gets its own copy of the intent's extras, and the
 * route's "index" picks the tab shown first.
 */
package com.qualeno.messagecenter.main;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obvilin.library.TabLayout;
import com.qualeno.baseui.adapter.BaseFragmentAdapter;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.find.Main.fragment.SystemMsgsFragment;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.messagecenter.R;
import com.qualeno.messagecenter.sub.LikeListFragment;
import com.qualeno.messagecenter.sub.UserReplyFragment;

import java.util.Arrays;
import java.util.List;

/**
 * The message center: replies to the user's comments, likes of them and system messages, one tab
 * each. The route opens it on the tab of "index" and hands the unread counts ("count_entity") to
 * the tabs.
 */
public class MineMessageActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    public int doGetContentViewId() {
        return R.layout.msg_center_activity_comment_reply;
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        tabLayout = (TabLayout) mViewQuery.findView(R.id.tabLayout);
        viewPager = (ViewPager) mViewQuery.findView(R.id.viewPager);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        Bundle extras = getIntent().getExtras();
        // The order must match the titles below and the values of "index": 0 replies, 1 likes, 2
        // system messages.
        List<Fragment> fragments = Arrays.asList(new UserReplyFragment(), new LikeListFragment(), new SystemMsgsFragment());
        for (Fragment fragment : fragments) {
            // Each fragment gets a copy of the extras, so changes made by one tab cannot reach the
            // others. An empty Bundle is used when the intent carries no extras.
            fragment.setArguments(extras == null ? new Bundle() : new Bundle(extras));
        }
        List<String> titles = Arrays.asList(ResourceUtils.getString(R.string.msg_center_reply),
                ResourceUtils.getString(R.string.msg_center_like), ResourceUtils.getString(R.string.msg_center_notice));
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        adapter.configData(titles, fragments);
        tabLayout.setupWithViewPager(viewPager);
        // Without extras or "index", the replies tab shows; an "index" of 2, for example, opens
        // system messages.
        viewPager.setCurrentItem(extras == null ? 0 : extras.getInt("index", 0));
    }
}
