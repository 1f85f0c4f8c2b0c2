/*
 * Lists the articles of one premium topic, lets the user queue them for offline caching one at a
 * time or all at once, and opens finished ones for offline reading. createPresenter reads topicId
 * from the intent, then doInitData asks the SubscriptionPresenter for the topic's full id list and
 * its first page, and onIdsLoaded stores the ids. Each queued article is a PremiumArticleEntity
 * row keyed by articleId and tagged with topicId. Comparing the topic's row count with the id
 * count decides whether "cache all" has work left. New rows go to PremiumDownloadManager on the
 * main thread, whose count drives the right button, while bus events recolor the left button.
 */
package com.qualeno.news.download.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvilin.observer.LiveDataBus;
import com.obvilin.observer.UpdateListener;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.widget.DividerItemDecoration;
import com.qualeno.data.table.PremiumArticleEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.news.download.DownloadRealmManager;
import com.qualeno.news.download.R;
import com.qualeno.news.download.R2;
import com.qualeno.news.download.adapter.DownloadArticleAdapter;
import com.qualeno.news.download.dialog.CacheConfirmDialog;
import com.qualeno.news.download.listener.PaidSubscriptionView;
import com.qualeno.news.download.manager.PremiumDownloadManager;
import com.qualeno.news.download.model.PaidSubscriptionEntity;
import com.qualeno.news.download.observable.PremiumDownloadEntity;
import com.qualeno.news.download.presenter.SubscriptionPresenter;

import io.realm.Realm;
import io.realm.RealmAsyncTask;
import io.realm.RealmResults;

import java.util.List;

public class DownloadArticleListActivity extends BaseRecycleActivity<PaidSubscriptionEntity, PaidSubscriptionView, WeakHolder<PaidSubscriptionView>> implements UpdateListener, PaidSubscriptionView {


    @BindView(R2.id.leftTv)
    TextView leftTv;
    @BindView(R2.id.rightTv)
    TextView rightTv;
    /**
     * Every article id of the topic, null until onIdsLoaded runs; only its size and contents are
     * compared with the cached rows.
     */
    List<String> ids;
    /**
     * Kept so repeated clicks reuse and update one dialog instance.
     */
    CacheConfirmDialog dialogFragment;
    /**
     * Empty until createPresenter reads the extra; also written into every row cacheArticle
     * creates.
     */
    String topicId = "";

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return createArticleAdapter();

    }

    @OnClick(R2.id.leftTv)
    void responseToLeftTv() {
        // Only counts are compared: with 10 ids and 7 rows for this topic the dialog reports 3
        // uncached articles; with ids still null, or with equal counts, the click does nothing.
        RealmResults<PremiumArticleEntity> premiumArticleEntities = DownloadRealmManager.getInstance().getRealm().where(PremiumArticleEntity.class).equalTo("topicId", topicId).findAll();
        //还有未缓存的文章
        if (ids != null && ids.size() > premiumArticleEntities.size()) {
            showCacheConfirmDialog(ids.size() - premiumArticleEntities.size());
        }

    }

    /**
     * The existing arguments bundle is updated in place and the dialog is shown only if it is not
     * already added, so a repeat click refreshes the count instead of stacking dialogs. The
     * confirm callback is set again on each call.
     */
    private void showCacheConfirmDialog(int size) {
        if (dialogFragment == null) {
            dialogFragment = new CacheConfirmDialog();
        }
        Bundle bundle = dialogFragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt("uncache", size);
        dialogFragment.setArguments(bundle);
        if (!dialogFragment.isAdded()) {
            dialogFragment.show(getSupportFragmentManager(), "confirmDialog");
        }
        dialogFragment.setCacheQueue(this::cacheAllArticles);
    }

    @OnClick(R2.id.rightTv)
    void responseToRightTv() {
        // The cache-list screen opens only while the manager holds at least one download.
        if (PremiumDownloadManager.getInstance().getCount() > 0) {
            UrlRouter.open("wscn://qualeno.com/downloading/article-list", this);
        }
    }


    @Override
    public int doGetContentViewId() {
        return R.layout.paid_activity_download_article_list;
    }

    public DownloadArticleAdapter createArticleAdapter() {
        return new DownloadArticleAdapter();

    }

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    /**
     * Called through doGetPresenter and fills topicId as a side effect, so later queries and the
     * presenter rely on it running first; without extras topicId stays empty.
     */
    protected SubscriptionPresenter createPresenter() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            topicId = bundle.getString("topicId", "");
        }

        return new SubscriptionPresenter(topicId);

    }


    @Override
    public void doInitSubViews(View mRootView) {
        // Subscribes to download-update events; onDestroy unregisters this activity.
        LiveDataBus.getInstance().register(this, new int[]{EventKeys.PREMIUM_DOWNLOAD_UPDATE});
        super.doInitSubViews(mRootView);
        ButterKnife.bind(this, mRootView);
        leftTv.setText(ResourceUtils.getString(R.string.premium_cache_all));
        int color = ContextCompat.getColor(this, R.color.day_mode_divider_color);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(1, 1, color, 0);
        recycleView.addItemDecoration(itemDecoration);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String title = bundle.getString("topicTitle", "");
            titleBar.setTitle(title);
        }
        // The manager notifies on every change to its downloads, and each notice redraws the right
        // button from the manager's current count.
        PremiumDownloadManager.getInstance().addListener(this::onDownloadChanged);
        updateRightTvText();
        updateLeftTvColor();
    }

    private void onDownloadChanged() {
        updateRightTvText();
    }

    /**
     * With 4 queued downloads the button reads the cache-list label followed by "(4)" in the
     * normal text color; at 0 it shows the bare label in the grey color.
     */
    private void updateRightTvText() {
        int count = PremiumDownloadManager.getInstance().getCount();
        if (count > 0) {
            int color = ContextCompat.getColor(this, R.color.day_mode_text_color);
            rightTv.setTextColor(color);
            rightTv.setText(ResourceUtils.getString(R.string.premium_view_cache_list) + "(" + count + ")");
        } else {
            int color = ContextCompat.getColor(this, R.color.day_mode_text_color_666666);
            rightTv.setTextColor(color);
            rightTv.setText(ResourceUtils.getString(R.string.premium_view_cache_list));
        }
    }

    /**
     * Grey while ids are unknown or empty, or when every id has a row (for example 12 ids and 12
     * rows); otherwise the normal color, because some articles are still uncached.
     */
    private void updateLeftTvColor() {
        RealmResults<PremiumArticleEntity> premiumArticleEntities = DownloadRealmManager.getInstance().getRealm().where(PremiumArticleEntity.class).equalTo("topicId", topicId).findAll();
        if (ids != null && !ids.isEmpty()) {
            if (ids.size() == premiumArticleEntities.size()) {
                int color = ContextCompat.getColor(this, R.color.day_mode_text_color_666666);
                leftTv.setTextColor(color);
            } else {
                int color = ContextCompat.getColor(this, R.color.day_mode_text_color);
                leftTv.setTextColor(color);
            }
        } else {
            int color = ContextCompat.getColor(this, R.color.day_mode_text_color_666666);
            leftTv.setTextColor(color);
        }
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // Retry, refresh and the initial load all request the first page. The id list is a
        // separate request, and the left button stays grey until it arrives.
        viewManager.setOnRetryClickListener(this::reloadArticles);
        adapter.setClickListener(this::onItemClick);
        titleBar.setRightBtn2OnclickListener(this::onBackClick);
        //加载全部文章id列表
        ((SubscriptionPresenter) mPresenter).loadIds(topicId);
        //刷新加载列表
        ((SubscriptionPresenter) mPresenter).loadList(true);

    }

    private void reloadArticles(View view) {
        ((SubscriptionPresenter) mPresenter).loadList(true);
    }

    private void onItemClick(View view, Object object, int position) {
        handleItemClick(position);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * 处理item点击事件
     *
     * @param position item位置
     */
    private void handleItemClick(int position) {
        PaidSubscriptionEntity entity = (PaidSubscriptionEntity) ((DownloadArticleAdapter) adapter).getItem(position);
        // No entity at this position means there is nothing to cache or open.
        if (entity == null) {
            return;
        }

        //1、本地没有缓存的加入缓存队列
        PremiumArticleEntity articleEntity = (PremiumArticleEntity) DownloadRealmManager.getInstance().getRealm().where(PremiumArticleEntity.class).equalTo("articleId", entity.id).findFirst();
        // The article has no row yet, so one is created in a synchronous transaction and queued,
        // and only that item is redrawn.
        if (articleEntity == null) {
            DownloadRealmManager.getInstance().getRealm().executeTransaction(realm -> cacheArticleFromEntity(entity, realm));
            adapter.notifyItemChanged(position);
            Toast toast = Toast.makeText(this, ResourceUtils.getString(R.string.premium_have_alread_add_to_list), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            //2、 缓存完成的跳转到离线阅读页
            if (articleEntity.getProgress() >= 100 || articleEntity.getState() == 30) {
                // Only an existing row with progress of at least 100, or state 30, opens the
                // offline reader; any other existing row ignores the click.
                Bundle bundle = new Bundle();
                bundle.putBoolean("offline", true);
                UrlRouter.openWithBundle("wscn://qualeno.com/premium/articles/" + entity.id, this, bundle);
            }
        }

    }

    private void cacheArticleFromEntity(PaidSubscriptionEntity entity, Realm realm) {
        cacheArticle(entity.id, realm);

    }

    /**
     * Handle to the pending cache-all transaction, kept so onDestroy can cancel it.
     */
    private RealmAsyncTask downloadResults;

    /**
     * 响应缓存全部点击操作
     */
    private void cacheAllArticles() {
        //更新整个列表
        downloadResults = DownloadRealmManager.getInstance().getRealm().executeTransactionAsync((realm) -> cacheArticlesInTransaction(realm), adapter::notifyDataSetChanged, (error) -> onCacheError(error));
        // The toast appears as soon as the transaction is scheduled. The list is redrawn when the
        // transaction succeeds and also when it fails.
        Toast toast = Toast.makeText(DownloadArticleListActivity.this, ResourceUtils.getString(R.string.premium_alread_cache_all), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private void cacheArticlesInTransaction(Realm realm) {
        // Runs as the body of the async transaction and writes through a realm from createRealm,
        // which is closed after every id has been handled. Ids that already have rows are skipped
        // inside cacheArticle.
        Realm inbackGroundRealm = DownloadRealmManager.getInstance().createRealm();
        for (int i = 0; i < ids.size(); i++) {
            cacheArticle(ids.get(i), inbackGroundRealm);
        }
        inbackGroundRealm.close();
    }


    private void onCacheError(Throwable throwable) {
        adapter.notifyDataSetChanged();
    }


    /**
     * 缓存文章,并加入队列
     * 缓存前需要查询该文章是不是已经缓存过了。
     *
     * @param id    文章id
     * @param realm 传入的realm。该realm控制事务
     */
    private void cacheArticle(String id, Realm realm) {
        // This lookup makes the method idempotent: an id that already has a row is left alone, so
        // cache-all after some single caches queues only the rest.
        PremiumArticleEntity model = (PremiumArticleEntity) realm.where(PremiumArticleEntity.class).equalTo("articleId", id).findFirst();
        if (model == null) {
            //创建一条带事务属性的缓存实体
            PremiumArticleEntity articleEntity = realm.createObject(PremiumArticleEntity.class, (Object) id);
            articleEntity.setTopicId(topicId);
            articleEntity.setState(0);
            //主线程中加入缓存队列
            PremiumDownloadEntity downloadEntity = new PremiumDownloadEntity(id);
            // This method can run on a background thread during cache-all, so the manager is only
            // touched by posting to the UI thread.
            runOnUiThread(() -> addDownload(downloadEntity));
        }
    }

    private static void addDownload(PremiumDownloadEntity entity) {
        PremiumDownloadManager.getInstance().resume(entity);
    }


    @Override
    public void onLoadMore(int currentPage) {
        ((SubscriptionPresenter) mPresenter).loadList(false);


    }

    @Override
    public void onRefresh() {
        ((SubscriptionPresenter) mPresenter).loadList(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LiveDataBus.getInstance().unregister(this);
        // Cancels a cache-all that is still pending when the screen closes.
        if (downloadResults != null && !downloadResults.isCancelled()) {
            downloadResults.cancel();
        }
    }

    @Override
    public void onIdsLoaded(List<String> list) {
        ids = list;
        //刷新按钮状态
        updateLeftTvColor();

    }

    @Override
    public void update(int key, Object... objects) {
        if (key == EventKeys.PREMIUM_DOWNLOAD_UPDATE) {
            handleDownloadEvent(key, objects);
        }
    }

    private void handleDownloadEvent(int key, Object[] objects) {
        // The left button is recomputed only when the event carries a PremiumDownloadEntity whose
        // row exists, is valid and managed, and belongs to this topic; every other event stops at
        // a filter.
        SchedulerProvider.observe(key).filter((type) -> {
            return key == EventKeys.PREMIUM_DOWNLOAD_UPDATE;
        }).filter((type) -> {
            return objects != null && objects.length > 0;
        }).filter((type) -> {
            return objects[0] instanceof PremiumDownloadEntity;
        }).map((type) -> {
            PremiumDownloadEntity e = (PremiumDownloadEntity) objects[0];
            return (PremiumArticleEntity) DownloadRealmManager.getInstance().getRealm().where(PremiumArticleEntity.class).equalTo("articleId", e.articleId).findFirst();
        }).filter((entity) -> {
            return entity != null && entity.isValid() && entity.isManaged();
        }).map((type) -> {
            return type.getTopicId();
        }).filter((id) -> {
            return !TextUtils.isEmpty(id) && TextUtils.equals(id, this.topicId);
        }).doOnNext((id) -> {
            updateLeftTvColor();
        }).subscribe();
    }


}
