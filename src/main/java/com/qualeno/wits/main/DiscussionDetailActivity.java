/*
 * Shows one discussion as a web page with a bottom bar of actions. View setup wires every icon and
 * text button to onClick and the pull-to-refresh layout to onRefresh. Data setup builds the
 * discussion URL from the intent's discussionId, loads it in the web view and asks the presenter
 * for the discussion status. That status comes back through showStatus, which sets the edit,
 * follow and reply controls. Edit and reply open router intents with REQUEST_CODE, and
 * onActivityResult reloads the page and status only when needsReload is set.
 */
package com.qualeno.wits.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldatix.global.common.GlobalConfig;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.pulltorefresh.PullToRefreshAdapterView;
import com.qualeno.baseui.widget.pulltorefresh.OnRefreshListener;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.share.ShareHelper;
import com.qualeno.share.ShareListener;
import com.qualeno.share.ShareEntityBuilder;
import com.qualeno.webview.Widget.WSCNWebView;
import com.qualeno.wits.R;
import com.qualeno.wits.R2;
import com.qualeno.wits.main.presenter.DiscussionDetailPresenter;
import com.qualeno.wits.main.view.DetailViewCallback;
import com.qualeno.wits.main.model.DiscussionStatusEntity;

import java.util.Locale;

public class DiscussionDetailActivity extends BaseActivity implements OnRefreshListener, DetailViewCallback {

    @BindView(R2.id.pull_refresh)
    PullToRefreshAdapterView mPullToRefreshLayout;
    @BindView(2131493394)
    WSCNWebView mWebView;
    @BindView(R2.id.mProgressBar)
    LinearLayout mProgressBar;
    @BindView(R2.id.icon_back)
    IconView iconBack;
    @BindView(R2.id.icon_edt)
    IconView iconEdt;
    @BindView(R2.id.icon_fav)
    IconView iconFav;
    @BindView(R2.id.icon_share)
    IconView iconShare;
    @BindView(R2.id.layoutBottom)
    RelativeLayout layoutBottom;
    @BindView(R2.id.tv_invitation)
    TextView tvInvitation;
    @BindView(R2.id.tv_reply)
    TextView tvReply;
    /**
     * Request code for the edit and reply screens; onActivityResult checks only the result code,
     * not this value.
     */
    private static final int REQUEST_CODE = 10086;
    private String discussionUrl = String.format(Locale.CHINA, "https://%s/discussions/", GlobalConfig.webHost);
    private String discussionId;

    @Override
    protected BasePresenter doGetPresenter() {
        return createPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.wits_activity_discussion_detail;
    }

    /**
     * Builds the presenter from the launching intent's extras; a subclass can override this to
     * supply a different presenter.
     */
    protected DiscussionDetailPresenter createPresenter() {
        return new DiscussionDetailPresenter(getIntent().getExtras());
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        ButterKnife.bind(this);

        mPullToRefreshLayout.setRefreshListener(this);
        iconBack.setOnClickListener(this);
        iconFav.setOnClickListener(this);
        iconShare.setOnClickListener(this);
        tvInvitation.setOnClickListener(this);
        tvReply.setOnClickListener(this);
        iconEdt.setOnClickListener(this);

        // Runs DetailRefreshRunnable on the progress bar's message queue three seconds after the
        // views are set up.
        mProgressBar.postDelayed(new DetailRefreshRunnable(this), 3000);
    }

    @Override
    public void doInitData() {
        super.doInitData();


        // The intent extras must be non-null here. If discussionId is absent, getString returns
        // null and string concatenation appends the text "null".
        discussionId = getIntent().getExtras().getString("discussionId");
        discussionUrl = discussionUrl + discussionId;

        // Any scheme other than wscn has its text replaced with https; the base URL built above
        // already uses https, so it stays as it is.
        String scheme = Uri.parse(discussionUrl).getScheme();
        if (!TextUtils.equals(scheme, "wscn")) {
            discussionUrl = discussionUrl.replace(scheme, "https");
        }

        // The client is attached before loadUrl so that the first page load already goes through
        // it.
        initWebViewClient();
        // Cleared before every load; only onActivityResult reads it.
        needsReload = false;
        mWebView.loadUrl(discussionUrl);
        ((DiscussionDetailPresenter) mPresenter).loadData();
    }

    @Override
    public void showStatus(DiscussionStatusEntity status) {

        if (status.allowEdit) {
            iconEdt.setVisibility(View.VISIBLE);
        } else {
            iconEdt.setVisibility(View.GONE);
        }
        if (status.isFollowed) {
            iconFav.setText(getResources().getString(R.string.icon_fav));
        } else {
            iconFav.setText(getResources().getString(R.string.icon_unfav));
        }
        if (status.isResponded) {
            tvReply.setBackgroundResource(R.drawable.border_grey_bg);
            tvReply.setFocusable(true);
        } else {
            tvReply.setBackgroundResource(R.drawable.border_blue_bg_1482f0);
            tvReply.setFocusable(false);
        }

    }


    /**
     * Any exception from setting the client is printed and swallowed, so doInitData still goes on
     * to loadUrl.
     */
    private void initWebViewClient() {

        try {
            mWebView.setWebViewClient(new DetailWebViewClient(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the web view's own history and leaves the activity only when there is
        // none.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onRefresh() {

        needsReload = false;
        mWebView.loadUrl(discussionUrl);
        ((DiscussionDetailPresenter) mPresenter).loadData();

    }

    boolean needsReload = false;

    /**
     * Dispatches the bar actions by view id. Follow, invite and reply proceed only when checkLogin
     * returns true, and each action logs an event with EventTracker.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.icon_back) {
            finish();
        } else if (v.getId() == R.id.icon_edt) {
            // Opens the discussion's edit page, for example .../discussions/42/edit, and expects a
            // result under REQUEST_CODE.
            ActivityNavigator.navigate(this, UrlRouter.buildIntent(discussionUrl + "/edit", this), REQUEST_CODE, null);
            EventTracker.trackEvent(v.getContext(), "Discussions_interactions", "components", "编辑话题");
        } else if (v.getId() == R.id.icon_fav) {
            if (AccountManager.getInstance().checkLogin(v.getContext(), true, null)) {
                ((DiscussionDetailPresenter) mPresenter).toggleFollow();
                EventTracker.trackEvent(v.getContext(), "Discussions_interactions", "components", "收藏话题");
            }
        } else if (v.getId() == R.id.icon_share) {
            // The share title, text and image come from the loaded page through the web view,
            // while the link is the discussion URL.
            ShareEntityBuilder params = new ShareEntityBuilder().setTitle(mWebView.getShareTitle())
                    .setContent(mWebView.getShareContent()).setUrl(discussionUrl).setImageUrl(mWebView.getShareImgUrl());
            ShareHelper.share(this, params.build(), new ShareListener());
            // The content id is set after sharing has started and is keyed as discussion_ plus the
            // id, for example discussion_42.
            ShareHelper.setShareContentId("discussion_" + discussionId);
            EventTracker.trackEvent(v.getContext(), "Discussions_interactions", "components", "分享话题");
        } else if (v.getId() == R.id.tv_invitation) {
            if (AccountManager.getInstance().checkLogin(this, true, null)) {
                EventTracker.trackEvent(v.getContext(), "Discussions_interactions", "components", "邀请用户");
                Bundle bundle = new Bundle();
                // Takes the id from the URL: for .../discussions/42 the substring is
                // discussions/42, and removing the prefix leaves 42.
                bundle.putString("discussionId", discussionUrl.substring(discussionUrl.indexOf("discussions/")).replace("discussions/", ""));
                bundle.putString("share_title", mWebView.getShareTitle());
                bundle.putString("share_content", mWebView.getShareContent());
                bundle.putString("share_url", discussionUrl);
                bundle.putString("share_imgUrl", mWebView.getShareImgUrl());
                // The invitation screen's adapter reads discussionId from these extras, and its
                // fragment receives the whole bundle.
                ActivityNavigator.navigate(this, DiscussionInvitationActivity.class, bundle);
            }
        } else if (v.getId() == R.id.tv_reply) {
            if (AccountManager.getInstance().checkLogin(this, true, null)) {
                EventTracker.trackEvent(v.getContext(), "Discussions_interactions", "components", "回复话题");
                // The reply page is the discussion URL plus /responses/start, started for a
                // result.
                ActivityNavigator.navigate(this, UrlRouter.buildIntent(String.format("%s/responses/start", discussionUrl), this), REQUEST_CODE, null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the base class tears down.
        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return does any work, and only when needsReload is set; requestCode is
        // not checked.
        if (resultCode == RESULT_OK) {
            if (needsReload) {
                mWebView.reload();
                needsReload = false;
                ((DiscussionDetailPresenter) mPresenter).loadData();
            }
        }
    }
}
