/*
 * Shows the downloaded articles for one purchased column, plus a count of downloads still in
 * progress. createPresenter reads the "address" parcelable from the intent extras and keeps its id
 * in articleListId. That id keys the ArticleListPresenter and also filters change events. A full
 * load result arrives in onListLoaded, which refills downloadedArticles and switches between the
 * empty and content panels. onEntityChanged appends single finished downloads to the same list.
 * The observers registered in doInitSubViews are released in onDestroy, and doInitData relies on
 * the adapter that doInitSubViews creates.
 */
package com.qualeno.premium.main.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pelviza.router.BindRouter;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.widget.DividerItemDecoration;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.data.observer.DataChangeObservable;
import com.qualeno.data.observer.DataObserver;
import com.qualeno.global.model.news.NewsDetailEntity;
import com.qualeno.global.model.purchased.PurchasedEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.router.NavigationRouter;
import com.qualeno.premium.R;
import com.qualeno.premium.R2;
import com.qualeno.premium.main.adapter.OfflineArticleAdapter2;
import com.qualeno.premium.main.presenter.ArticleListPresenter;
import com.qualeno.premium.main.view.ArticleListView;
import com.qualeno.premium.sub.download.callback.DownloadObserver;
import com.qualeno.premium.sub.download.manager.DownloadManager;
import com.qualeno.premium.sub.download.observable.DownloadObservable2;
import com.qualeno.premium.sub.download.observable.PremiumDownloadEntity;

import java.util.ArrayList;
import java.util.List;

@BindRouter(urls = {"wscn://qualeno.com/offline/article-list"})
public class OfflineArticleListActivity extends BaseActivity implements DataObserver, ArticleListView, DownloadObserver {
    @BindView(R2.id.titlebar)
    TitleBar titlebar;
    @BindView(R2.id.recycleView)
    CustomRecycleView recycleView;
    @BindView(R2.id.loading_parent)
    LinearLayout loadingParent;
    @BindView(R2.id.load_count)
    TextView loadCount;
    @BindView(R2.id.empty_parent)
    LinearLayout emptyParent;
    @BindView(R2.id.content_parent)
    LinearLayout contentParent;
    // Stays null when the extras have no "address" entry; the title is then empty and
    // articleListId keeps its default.
    PurchasedEntity purchasedEntity;
    // Defaults to "" so the presenter and the TextUtils.equals check in onEntityChanged never
    // receive null.
    String articleListId = "";

    @Override
    protected BasePresenter doGetPresenter() {
        return createPresenter();
    }

    // Passes this screen's own extras on, so the download screen receives the same "address"
    // entity.
    @OnClick(R2.id.cacheBtn)
    void responseToCacheBtn() {
        NavigationRouter.navigate("wscn://qualeno.com/download/article-list", this, getIntent().getExtras());
    }

    @OnClick(R2.id.cacheMore)
    void responseToCacheMore() {
        NavigationRouter.navigate("wscn://qualeno.com/download/article-list", this, getIntent().getExtras());
    }

    // Opens the screen of downloads in progress; unlike the cache buttons, it passes no extras.
    @OnClick(R2.id.loading_parent)
    void responseToLoadingParent() {
        NavigationRouter.navigate("wscn://qualeno.com/downloading/article-list", this);
    }


    @Override
    public int doGetContentViewId() {
        return R.layout.paid_activity_offline_article_list;
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // adapter is only assigned in doInitSubViews, so that method must already have run or this
        // line fails.
        adapter.setOnItemClickListener((viewHolder, downloadEntity, pos) -> {
            openArticle(downloadEntity);
        });
        ((ArticleListPresenter) mPresenter).loadData();
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        ButterKnife.bind(this, view);
        recycleView.setIsEndless(false);
        // purchasedEntity is only set by createPresenter; if that has not run or found no entity,
        // the title is blank.
        titlebar.setTitle(purchasedEntity == null ? "" : purchasedEntity.title);
        addDivider();
        bindRightBtnClick();
        applyRightBtnColor();
        updateCacheCount();
        // Both registrations are undone in onDestroy; without that, the singletons would keep
        // calling this activity after it is gone.
        DownloadObservable2.getInstance().registerObserver(this);
        DataChangeObservable.getInstance().registerObserver(this);
        // A fresh adapter is built on every bind, which replaces any earlier one together with its
        // click listener.
        adapter = new OfflineArticleAdapter2();
        recycleView.setAdapter(adapter);
    }

    protected ArticleListPresenter createPresenter() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            purchasedEntity = bundle.getParcelable("address");
            if (purchasedEntity != null) {
                articleListId = purchasedEntity.id;
            }
        }

        return new ArticleListPresenter(articleListId);
    }

    private void applyRightBtnColor() {
        int light = ContextCompat.getColor(this, R.color.day_mode_text_color_999999);
        titlebar.setRightBtn2Color(light);
    }

    private void addDivider() {
        int color = ContextCompat.getColor(this, R.color.day_mode_divider_color);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(1
                , 1, color, 0);
        recycleView.addItemDecoration(itemDecoration);
    }


    // A null list and an empty list both hide the edit button with INVISIBLE, so it still keeps
    // its space in the title bar.
    private void updateRightBtnVisibility(List<PremiumDownloadEntity> downloadedArticles) {
        if (downloadedArticles == null || downloadedArticles.isEmpty()) {
            titlebar.setRightBtn2Visible(View.INVISIBLE);
        } else {
            titlebar.setRightBtn2Visible(View.VISIBLE);
        }
    }

    OfflineArticleAdapter2 adapter;

    // This one instance is kept for the activity's life: onListLoaded clears and refills it, and
    // onEntityChanged appends to it, so the list passed to setData is never swapped for another.
    List<PremiumDownloadEntity> downloadedArticles = new ArrayList<>();

    private void bindRightBtnClick() {
        titlebar.setRightBtn2OnclickListener(v -> {
            NavigationRouter.navigate("wscn://qualeno.com/edit/offline/article-list", this, getIntent().getExtras());
        });
    }

    private void openArticle(PremiumDownloadEntity downloadEntity) {
        if (downloadEntity == null) {
            return;
        }
        try {
            Bundle bundle = new Bundle();
            // Only the offline flag goes in the bundle; the article itself is picked by articleId
            // in the path, e.g. articleId 42 routes to .../premium/articles/42.
            bundle.putBoolean("offline", true);
            NavigationRouter.navigate("wscn://qualeno.com/premium/articles/" + downloadEntity.articleId, this, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void updateCacheCount() {

        // Reads the size of DownloadManager's downloadingList at the moment of the call, so the
        // number is only as fresh as the last call.
        int count = DownloadManager.getInstance().downloadingList.size();
        if (count > 0) {
            loadingParent.setVisibility(View.VISIBLE);
            // The count and a closing parenthesis follow the resource text, e.g. three running
            // downloads append "3)".
            loadCount.setText(ResourceUtils.getString(R.string.premium_caching_count) + count + ")");
        } else {
            loadingParent.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DownloadObservable2.getInstance().unregisterObserver(this);
        DataChangeObservable.getInstance().unregisterObserver(this);
    }

    @Override
    public void onEntityChanged(Object data, String obj, String column) {

        // Only events whose column matches this screen's articleListId are handled; a null payload
        // or any other type is ignored.
        if (TextUtils.equals(articleListId, column)) {
            if (data != null) {
                if (data instanceof PremiumDownloadEntity) {

                    titlebar.setRightBtn2Visible(View.VISIBLE);
                    emptyParent.setVisibility(View.GONE);
                    contentParent.setVisibility(View.VISIBLE);

                    PremiumDownloadEntity premiumDownloadEntity = ((PremiumDownloadEntity) data);
                    // articleJson is parsed into newsDetailEntity before the entry is added, so
                    // the item already carries its parsed detail when the list is redrawn.
                    premiumDownloadEntity.newsDetailEntity = JSON.parseObject(premiumDownloadEntity.articleJson, NewsDetailEntity.class);
                    // Appends without looking for an entry for the same article, so a repeated
                    // event adds another row.
                    downloadedArticles.add(premiumDownloadEntity);
                    // Only notifies; the adapter sees the new entry through the list instance it
                    // received in onListLoaded.
                    adapter.notifyDataChanged();
                }
            }
        }
    }

    @Override
    public void reload() {
        ((ArticleListPresenter) mPresenter).loadData();
    }

    @Override
    public void onListLoaded(List<PremiumDownloadEntity> data) {
        updateRightBtnVisibility(data);

        // data must be non-null here because isEmpty is called on it directly, unlike the null
        // check in updateRightBtnVisibility.
        if (data.isEmpty()) {
            emptyParent.setVisibility(View.VISIBLE);
            contentParent.setVisibility(View.GONE);
        } else {
            emptyParent.setVisibility(View.GONE);
            contentParent.setVisibility(View.VISIBLE);
        }

        // Clearing and refilling keeps the same list object, so entries appended later by
        // onEntityChanged land in the list the adapter was given.
        downloadedArticles.clear();
        downloadedArticles.addAll(data);
        adapter.setData(downloadedArticles);

    }
}
