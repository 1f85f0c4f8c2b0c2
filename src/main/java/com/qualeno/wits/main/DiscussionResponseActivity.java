/*
 * Shows a single response page in a web view, with bars for back, font size, star, share, comments
 * and editing. The url extra is loaded after each wscn in it is changed to https. The presenter's
 * loadData reports back through showStatus, which sets the edit icon, the star glyph and the
 * comment badge. Font sizes chosen in FontSizePopup reach the page as JavaScript calls through
 * applyFontSize. The edit icon opens an EditActionDialog whose listener is given this activity,
 * and editReply opens the response's edit page.
 */
package com.qualeno.wits.main;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldatix.global.widget.FontSizePopup;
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
import com.qualeno.wits.main.presenter.DiscussionResponsePresenter;
import com.qualeno.wits.main.view.ResponseViewCallback;
import com.qualeno.wits.main.dialog.EditActionDialog;
import com.qualeno.wits.main.model.DiscussionStatusEntity;

public class DiscussionResponseActivity extends BaseActivity implements OnRefreshListener, ResponseViewCallback {

    @BindView(R2.id.top_layout)
    RelativeLayout topLayout;
    @BindView(R2.id.pull_refresh)
    PullToRefreshAdapterView mPullToRefreshLayout;
    @BindView(2131493394)
    WSCNWebView mWebView;
    @BindView(R2.id.icon_back)
    IconView iconBack;
    @BindView(R2.id.icon_fav)
    IconView iconFav;
    @BindView(R2.id.icon_share)
    IconView iconShare;
    @BindView(R2.id.layoutBottom)
    RelativeLayout layoutBottom;
    @BindView(R2.id.icon_reply)
    IconView iconReply;
    @BindView(R2.id.tvCommentCount)
    TextView tvCommentCount;
    @BindView(R2.id.icon_edit)
    IconView iconEdit;
    @BindView(R2.id.progressBar)
    ProgressBar progressBar;
    @BindView(R2.id.icon_font)
    IconView iconFont;

    private EditActionDialog actionDialog;
    private String url = "";
    /**
     * Request code passed when editReply starts the edit page.
     */
    private static final int REQUEST_CODE = 10086;
    /**
     * Font sizes from largest to smallest; applyFontSize maps 21, 19, 17 and 15 to XL, big, middle
     * and small.
     */
    public static int[] FONT_SIZES = new int[]{21, 19, 17, 15};

    @Override
    protected BasePresenter doGetPresenter() {
        return createPresenter();
    }

    protected DiscussionResponsePresenter createPresenter() {
        return new DiscussionResponsePresenter(getIntent().getExtras());
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.wits_activity_discussion_response;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        ButterKnife.bind(this);
        mPullToRefreshLayout.setRefreshListener(this);
        // The client and key listener are attached during view setup, before doInitData calls
        // loadUrl.
        initWebView();

        iconBack.setOnClickListener(this);
        iconFav.setOnClickListener(this);
        iconShare.setOnClickListener(this);
        iconReply.setOnClickListener(this);
        iconFont.setOnClickListener(this);
        iconEdit.setOnClickListener(this);
    }


    private void initWebView() {
        mWebView.setWebViewClient(new ResponseWebViewClient(this));
        mWebView.setOnKeyListener(new ResponseKeyListener(this));
    }

    @Override
    public void doInitData() {
        super.doInitData();


        Bundle bundle;
        // Without extras an empty bundle is used, so url stays empty.
        if (getIntent().getExtras() == null) {
            bundle = new Bundle();
        } else {
            bundle = getIntent().getExtras();
        }
        // If the key is present but mapped to null, the default of getString gives an empty
        // string.
        url = bundle.containsKey("url") ? bundle.getString("url", "") : url;
        url = url.replace("wscn", "https");
        mWebView.loadUrl(url);
        ((DiscussionResponsePresenter) mPresenter).loadData();
    }

    /**
     * Created on the first tap of the font icon and reused afterwards.
     */
    FontSizePopup fontSizePopup;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.icon_back) {
            finish();
        } else if (v.getId() == R.id.icon_font) {
            if (fontSizePopup == null) {
                fontSizePopup = new FontSizePopup(v.getContext(), new FontSizeCallback(this));
            }
            // Shown at the bottom of the window of the tapped view.
            fontSizePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        } else if (v.getId() == R.id.icon_fav) {
            // Starring needs a logged-in user; toggleStar runs only when checkLogin returns true.
            if (AccountManager.getInstance().checkLogin(this, true, null)) {
                ((DiscussionResponsePresenter) mPresenter).toggleStar();
            }
        } else if (v.getId() == R.id.icon_share) {
            shareArticle();
        } else if (v.getId() == R.id.icon_reply) {
            // The comments page is url plus /comments, opened through the router rather than
            // started for a result.
            UrlRouter.openUrl(url + "/comments", this);
        } else if (v.getId() == R.id.icon_edit) {
            showEditDialog();
        }
    }


    private void shareArticle() {
        // The shared link is the web view's current URL rather than the url field, so it follows
        // any in-page navigation.
        ShareEntityBuilder params = new ShareEntityBuilder().setTitle(mWebView.getShareTitle())
                .setContent(mWebView.getShareContent()).setUrl(mWebView.getUrl()).setImageUrl(mWebView.getShareImgUrl());
        ShareHelper.share(this, params.build(), new ShareListener());
    }


    private void showEditDialog() {
        // The dialog and its listener are made once and reused on later taps; the dialog is shown
        // with its class name as the tag.
        if (actionDialog == null) {
            EditActionListener actionListener = new EditActionListener(this);
            actionDialog = new EditActionDialog();
            actionDialog.setActionListener(actionListener);
        }
        actionDialog.show(getSupportFragmentManager(), EditActionDialog.class.getName());
    }

    /**
     * Logs the edit event and opens url plus /edit for a result under REQUEST_CODE.
     */
    final void editReply() {
        EventTracker.trackEvent(this, "Responses_interactions", "components", "编辑回复");
        ActivityNavigator.navigate(this, UrlRouter.buildIntent(url + "/edit", this), REQUEST_CODE, null);
    }

    @Override
    public void showStatus(DiscussionStatusEntity status) {
        if (status.allowEdit) {
            iconEdit.setVisibility(View.VISIBLE);
        } else {
            iconEdit.setVisibility(View.GONE);
        }
        if (status.isStarred) {
            iconFav.setText(getResources().getString(R.string.icon_fav));
        } else {
            iconFav.setText(getResources().getString(R.string.icon_unfav));
        }

        // The badge is hidden at 0, shows the exact number from 1 to 99, and shows 99+ above that;
        // for example, 150 shows 99+.
        if (status.commentCount == 0) {
            tvCommentCount.setVisibility(View.GONE);
        } else {
            if (status.commentCount <= 99) {
                tvCommentCount.setText(String.valueOf(status.commentCount));
            } else {
                tvCommentCount.setText(String.valueOf("99+"));
            }
            tvCommentCount.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Values other than 15, 17, 19 and 21 match no case and change nothing; for example, 17 runs
     * adjustFontSize("middle") in the page.
     */
    public void applyFontSize(int fontSize) {
        switch (fontSize) {
            case 15:
                mWebView.loadUrl("javascript:adjustFontSize(\"small\")");
                break;
            case 17:
                mWebView.loadUrl("javascript:adjustFontSize(\"middle\")");
                break;
            case 19:
                mWebView.loadUrl("javascript:adjustFontSize(\"big\")");
                break;
            case 21:
                mWebView.loadUrl("javascript:adjustFontSize(\"XL\")");
                break;

        }
    }

    boolean needsReload = false;

    @Override
    public void onRefresh() {
        needsReload = false;
        mWebView.loadUrl(url);
        ((DiscussionResponsePresenter) mPresenter).loadData();
    }
}
