/*
 * Shows the morning paper as a recycler list, and offers the list for sharing as an image held in
 * a separate share view. The presenter is built from the launching intent's extras. Its data comes
 * back through setData. setData puts the presenter's report item first when there is one, fills
 * the adapter, shows the share button and rebuilds the share view. The first load, retry and
 * refresh all request the first page with loadMorningPost(true), and load-more passes false.
 * Sharing works only after setData has produced a share entity. The save option captures the same
 * share layout into the album.
 */
package com.qualeno.newsmain.Main.ui;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.manager.CoordinatorHelper;
import com.qualeno.baseui.widget.DividerItemDecoration;
import com.qualeno.global.model.ShareOperationEntity;
import com.qualeno.global.model.news.child.AudioEntity;
import com.qualeno.global.preferences.QrCodeUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.FileIoUtils;
import com.qualeno.helper.utils.ImageSaver;
import com.qualeno.newsmain.Main.adapter.MorningPostAdapter;
import com.qualeno.newsmain.Main.model.MorningPostEntity;
import com.qualeno.newsmain.Main.model.ReportEntity;
import com.qualeno.newsmain.Main.presenter.MorningPostPresenter;
import com.qualeno.newsmain.Main.view.MorningPostView;
import com.qualeno.newsmain.R;
import com.qualeno.share.ShareEntity;

import java.util.ArrayList;
import java.util.List;

public class MorningPostActivity extends BaseRecycleActivity<MorningPostEntity, MorningPostView, WeakHolder<MorningPostView>> implements MorningPostView {
    private IconView shareButton;
    /**
     * Created in code rather than found in the layout. It is rebuilt on every setData, and both
     * share actions read it.
     */
    private MorningPostShareView shareView;

    /**
     * Hands the base class the same lazily created adapter that setData and playAudio use, so all
     * three work on one instance.
     */
    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return getPostAdapter();
    }

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public void doInitSubViews(View view) {
        setStatusBarTranslucentCompat();
        super.doInitSubViews(view);
        // The bottom player is added to this layout's coordinator. Endless loading is then
        // switched off on the recycler.
        CoordinatorHelper.addBottomPlayer((CoordinatorLayout) findViewById(R.id.coordinator));
        titleBar.setTitle(ResourceUtils.getString(R.string.newsmain_today_morning_paper));
        titleBar.setTitleColor(getResources().getColor(R.color.white));
        titleBar.setIconBackColor(getResources().getColor(R.color.white));
        recycleView.setIsEndless(false);
        shareButton = (IconView) findViewById(R.id.shareMorning);
        shareView = new MorningPostShareView(this);
        // The divider colour is transparent, so the 10dp decoration only adds space between items,
        // with no visible line.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(1, DensityUtils.dp2px(10.0f), ContextCompat.getColor(this, R.color.transparent), 0);
        recycleView.addItemDecoration(itemDecoration);
        shareButton.setOnClickListener(this::onShareClick);
    }

    /**
     * Returns at once while setData has built no share entity. That is the case for an empty list,
     * or when the snapshot image could not be saved.
     */
    private void onShareClick(View view){
        ShareEntity shareEntity = shareView.getShareEntity();
        if(shareEntity == null){
            return;
        }
        // The dialog gets one extra operation, saving locally, and its clicks go to
        // onSaveLocalClick. The last dialog argument is passed as null.
        ArrayList<ShareOperationEntity> operations = new ArrayList<>();
        operations.add(new ShareOperationEntity.OperationBuilder()
                .setIconLabel(ResourceUtils.getString(com.qualeno.global.R.string.global_save_local))
                .setIconResId(com.qualeno.global.R.drawable.save_native)
                .build());

        View.OnClickListener listener = this::onSaveLocalClick;
        QrCodeUtils.showShareDialog(getSupportFragmentManager(),shareEntity,operations,listener,null);
    }

    /**
     * Captures the share layout afresh as an image and stores it in the album. This is separate
     * from the image file that setData wrote.
     */
    private void onSaveLocalClick(final View view){
        FileIoUtils.saveToAlbum(this, ImageSaver.captureView(shareView.getShareView()));
    }

    @Override
    public void doInitData() {
        super.doInitData();
        ((MorningPostPresenter) mPresenter).loadMorningPost(true);
        // The empty or error view's retry runs the same first-page load as the initial request.
        viewManager.setOnRetryListener(this::onRefreshClick);
    }

    private void onRefreshClick(View view) {
        ((MorningPostPresenter) mPresenter).loadMorningPost(true);
    }

    /**
     * Forwards the presenter's audio entity to the adapter. What changes in the rows is decided
     * there.
     */
    @Override
    public void playAudio(AudioEntity audioEntity) {
        getPostAdapter().setAudioEntity(audioEntity);
    }

    /**
     * Receives each page from the presenter. Example: with a report present and a list of 3 posts,
     * the adapter gets 4 items with the report first. With no report it gets the 3 posts as they
     * are.
     */
    @Override
    public void setData(List list, boolean clear) {
        viewManager.showContent();
        // The refresh view is told the refresh is complete only when clear is false.
        if (!clear) {
            refreshView.onRefreshComplete();
        }
        // Makes sure an adapter exists even if none has been assigned yet; getPostAdapter creates
        // one lazily.
        if (adapter == null) {
            adapter = getPostAdapter();
        }
        ReportEntity entity = ((MorningPostPresenter) mPresenter).getReport();
        if(entity == null){
            adapter.setData(list);
        }else {
            List listWithReport = new ArrayList();
            listWithReport.add(entity);
            listWithReport.addAll(list);
            adapter.setData(listWithReport);
        }
        // The share button becomes visible only for a non-empty list, and nothing in this method
        // hides it again.
        if(list != null && list.size() > 0){
            shareButton.setVisibility(View.VISIBLE);
        }
        // The share view gets the raw list without the report item, plus the presenter's newsId,
        // which it uses to build the QR code's link.
        shareView.setData(list,((MorningPostPresenter) mPresenter).newsId);
    }

    protected MorningPostPresenter createPresenter() {
        return new MorningPostPresenter(getIntent().getExtras());
    }

    /**
     * Creates the adapter on first use. The cast assumes the adapter was only ever set here or
     * through doInitAdapter.
     */
    public MorningPostAdapter getPostAdapter() {
        if (adapter == null) {
            adapter = new MorningPostAdapter();
        }
        return (MorningPostAdapter) adapter;
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.news_activity_morning_post;
    }

    @Override
    public void onRefresh() {
        ((MorningPostPresenter) mPresenter).loadMorningPost(true);
    }

    @Override
    public void onLoadMore(int pageTotal) {
        ((MorningPostPresenter) mPresenter).loadMorningPost(false);
    }
}
