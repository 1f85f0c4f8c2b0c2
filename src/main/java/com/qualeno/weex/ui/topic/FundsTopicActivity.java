/*
 * Shows one fund topic page. initData reads the topic id from the launching intent and asks the
 * presenter, which initViews creates, to load it, so initViews must have run first. The presenter
 * answers through showTopicDetail, which fills the text, counters, images, reason rows and fund
 * grid. Scroll callbacks fade in a header image and title. The share icon sends the presenter's
 * share text with a link built from the same topic id, and the presenter is detached in onDestroy.
 */
package com.qualeno.weex.ui.topic;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.qualeno.share.ShareCallback;
import com.qualeno.share.ShareEntityBuilder;
import com.qualeno.share.ShareHelper;
import com.qualeno.weex.R;
import com.qualeno.weex.entity.FundEntity;
import com.qualeno.weex.entity.TopicDetailEntity;
import com.qualeno.weex.entity.TopicEntity;
import com.qualeno.weex.entity.TopicReasonEntity;
import com.qualeno.weex.ui.base.BaseActivity;
import com.qualeno.weex.utils.ImageLoader;
import com.qualeno.weex.widget.WeexFundsGridLayout;
import com.qualeno.weex.widget.WeexTextButton;

import java.util.List;

public class FundsTopicActivity extends BaseActivity implements FundsTopicPresenter.FundsTopicView {
    public static final String EXTRA_TOPIC_ID = "topic_id";
    private ObservableScrollView scrollView;
    TextView titleView;
    ImageView bannerImage;
    ImageView logoImage;
    private WeexTextButton fundsCountButton;
    private WeexTextButton viewCountButton;
    private LinearLayout reasonsLayout;
    private WeexFundsGridLayout fundsGridLayout;
    private TextView contentView;
    private FundsTopicPresenter presenter;
    private RelativeLayout upLayout;
    ImageView headerImage;
    private TextView headerTitleView;
    /**
     * Kept after initData so that the share link in clickHeader embeds the same id that was passed
     * to the presenter.
     */
    private String topicId;

    @Override
    public void initViews() {
        super.initViews();
        contentView = (TextView) findViewById(R.id.tv_content);
        titleView = (TextView) findViewById(R.id.tv_title);
        bannerImage = (ImageView) findViewById(R.id.iv_bg);
        logoImage = (ImageView) findViewById(R.id.iv_logo);
        fundsCountButton = (WeexTextButton) findViewById(R.id.wtb_funds_count);
        viewCountButton = (WeexTextButton) findViewById(R.id.wtb_view_count);
        reasonsLayout = (LinearLayout) findViewById(R.id.lly_topic_reason);
        fundsGridLayout = (WeexFundsGridLayout) findViewById(R.id.wfgl_topic_fund);
        headerImage = (ImageView) findViewById(R.id.iv_header);
        upLayout = (RelativeLayout) findViewById(R.id.rll_up);
        scrollView = (ObservableScrollView) findViewById(R.id.observable_scroll_view);
        headerTitleView = (TextView) findViewById(R.id.tv_header_title);
        presenter = new FundsTopicPresenter(this);
    }

    @Override
    protected View getScrollTargetView() {
        return upLayout;
    }

    @Override
    protected ObservableScrollView getScrollView() {
        return scrollView;
    }

    @Override
    public void initData() {
        super.initData();
        topicId = getIntent().getExtras().getString(EXTRA_TOPIC_ID);
        presenter.loadTopicDetail(topicId);
    }

    @Override
    protected void onPageLoadStart() {

    }

    @Override
    protected boolean isToolbarOverlay() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_funds_topic;
    }

    /**
     * Handles both header icons by view id. Back closes the page. Share does nothing while the
     * presenter's share content is null or empty; otherwise it sends a fixed image and title, with
     * the topic id formatted into the share URL template.
     */
    public void clickHeader(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.iv_share) {
            if (!TextUtils.isEmpty(presenter.getShareContent())) {
                ShareHelper.share(this, new ShareEntityBuilder()
                        .setImageUrl(getString(R.string.weex_share_img_url))
                        .setTitle(getString(R.string.weex_share_fund_topic_title))
                        .setContent(presenter.getShareContent())
                        .setUrl(String.format(getString(R.string.weex_share_fund_topic_url), topicId))
                        .build(), new ShareCallback());
            }
        }

    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Fade the header in while scrolling up to the threshold, then show its title
        if (scrollY < 0) {
            // Overscroll past the top gives a negative scrollY, which keeps the header fully
            // transparent.
            headerImage.setAlpha(0);
            headerTitleView.setVisibility(View.INVISIBLE);
        } else if (scrollY <= scrollThreshold) {
            // Maps scrollY linearly onto 0 to 255. With a threshold of 200, a scrollY of 50 gives
            // 50/200*255 = 63.75, truncated to 63. The title stays hidden until scrollY passes the
            // threshold.
            headerImage.setAlpha((int) ((float) scrollY / (float) scrollThreshold * 255));
            headerTitleView.setVisibility(View.INVISIBLE);

        } else {
            headerImage.setAlpha(255);
            headerTitleView.setVisibility(View.VISIBLE);


        }
    }

    @Override
    public void showTopicDetail(TopicDetailEntity topicDetailEntity, String source) {
        TopicEntity entity = topicDetailEntity.getTopic();
        titleView.setText(entity.getName());
        headerTitleView.setText(entity.getName());
        contentView.setText(entity.getExplanation());
        fundsCountButton.setText(entity.getRelatedFundCount() + "只");
        viewCountButton.setText(entity.getViewCount() + "");
        // Banner and icon URLs are handed to callback objects bound to this activity rather than
        // being set on the image views here.
        ImageLoader.loadImage(entity.getBanner(), new BannerImageCallback(this));
        ImageLoader.loadImage(entity.getIcon(), new IconImageCallback(this));
        // Reason rows and grid entries are appended to whatever the layouts already hold; nothing
        // is cleared first.
        List<String> reasons = entity.getRecommendedReasons();


        // Reasons come as consecutive pairs of entries
        for (int i = 0; i + 1 < reasons.size(); i += 2) {
            TopicReasonView topicReasonView = new TopicReasonView(this);
            reasonsLayout.addView(
                    topicReasonView.setData(new TopicReasonEntity(reasons.get(i),
                            reasons.get(i + 1))).getView());
        }
        // Each fund is added with the screen width taken from the inherited displayMetrics and
        // with the source value passed in by the caller.
        for (FundEntity fundEntity: topicDetailEntity.getFunds()) {
            fundsGridLayout.addEntity(fundEntity, displayMetrics.widthPixels, source);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the base class runs its own teardown, so it no longer
        // holds this view afterwards.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "fund_group_page";
    }

}
