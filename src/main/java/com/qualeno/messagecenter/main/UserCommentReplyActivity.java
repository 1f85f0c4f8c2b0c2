/*
 * Shows the user's comments in a ViewPager with a tab strip that has a single tab. doInitSubViews
 * binds the pager and tab layout. doInitData relies on those bindings: it fills a
 * BaseFragmentAdapter with one UserCommentFragment and its title, and logs the me_comment
 * analytics event.
 */
package com.qualeno.messagecenter.main;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvilin.library.TabLayout;
import com.qualeno.baseui.adapter.BaseFragmentAdapter;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.messagecenter.R;
import com.qualeno.messagecenter.R2;
import com.qualeno.messagecenter.sub.UserCommentFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserCommentReplyActivity extends BaseActivity {
    @BindView(R2.id.viewPager)
    ViewPager viewPager;

    @BindView(R2.id.tabLayout)
    TabLayout tabLayout;



    @Override
    protected View getRealContentView() {
        return viewManager.getContentView();
    }
    @Override
    public int doGetContentViewId() {
        return R.layout.msg_center_activity_comment_reply;
    }

    @Override
    public void doInitSubViews(View realContentView) {
        super.doInitSubViews(realContentView);
        ButterKnife.bind(this);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new UserCommentFragment());
        String[] titles = new String[]{ResourceUtils.getString(R.string.msgcenter_my_comments)};
        BaseFragmentAdapter baseFragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(baseFragmentAdapter);
        // The adapter is attached and linked while still empty; configData fills it with the title
        // and fragment afterwards.
        tabLayout.setupWithViewPager(viewPager);
        baseFragmentAdapter.configData(Arrays.asList(titles), fragments);
        // Logged after the pager and its adapter are set up.
        EventTracker.onEvent(this,"me_comment");
    }
}
