/*
 * Lets the user select and delete the downloaded articles of one purchase. createPresenter reads
 * the purchase from the intent extras and builds an ArticleListPresenter with its id, and
 * doInitData asks that presenter to load. showArticles, the ArticleListView callback, fills
 * entities and builds the adapter. Selection uses selectedEntities plus each entity's isSelected
 * flag, and updateButtons derives both button labels from the counts. Between doInitSubViews and
 * onDestroy the screen also observes DataChangeObservable, appending new entities that belong to
 * the same purchase.
 */
package com.qualeno.premium.main.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pelviza.router.BindRouter;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.dialog.LoadingDialogFragment;
import com.qualeno.baseui.widget.DividerItemDecoration;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.data.observer.DataChangeObservable;
import com.qualeno.data.observer.DataObserver;
import com.qualeno.global.model.news.NewsDetailEntity;
import com.qualeno.global.model.purchased.PurchasedEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.rx.DelayedRunner;
import com.qualeno.premium.R;
import com.qualeno.premium.main.adapter.OfflineArticleAdapter;
import com.qualeno.premium.main.presenter.ArticleListPresenter;
import com.qualeno.premium.main.view.ArticleListView;
import com.qualeno.premium.sub.storage.ArticleDeleter;
import com.qualeno.premium.sub.download.observable.PremiumDownloadEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@BindRouter(urls = "wscn://qualeno.com/edit/offline/article-list")
public class EditOfflineArticleListActivity extends BaseActivity implements DataObserver, ArticleListView {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.recycleView)
    CustomRecycleView recycleView;
    @BindView(R.id.leftTv)
    TextView leftTv;
    @BindView(R.id.rightTv)
    TextView rightTv;

    OfflineArticleAdapter adapter;
    LoadingDialogFragment loadingDialog;

    /**
     * Read from the extras under the key "address" in createPresenter; when it is absent the title
     * is left empty.
     */
    PurchasedEntity purchase;

    /**
     * Stays empty unless a purchase arrives; it is passed to the presenter and used to filter
     * onDataChanged events.
     */
    String purchaseId = "";

    List<PremiumDownloadEntity> entities = new ArrayList<>();
    List<PremiumDownloadEntity> selectedEntities = new ArrayList<>();


    /**
     * createPresenter also fills purchase and purchaseId, which the title and onDataChanged later
     * read.
     */
    @Override
    protected BasePresenter doGetPresenter() {
        return createPresenter();
    }

    @OnClick(R.id.leftTv)
    void responseToLeftTv() {
        leftTv.setEnabled(false);
        // The test uses the adapter's size, but the streams below index entities; both refer to
        // the list set up in showArticles. With 4 items and 1 selected, the other 3 get selected;
        // with 4 of 4 selected, the selection is cleared.
        if (adapter.getDataSize() > 0 && selectedEntities.size() < adapter.getDataSize()) {
            // Observable.range emits each index once, synchronously since no scheduler is set, so
            // doOnComplete has already run when subscribe returns.
            Observable.range(0, entities.size())
                    .filter(index -> !entities.get(index).isSelected)
                    .map(integer -> {
                        PremiumDownloadEntity entity = entities.get(integer);
                        entity.isSelected = true;
                        if (!selectedEntities.contains(entity)) {
                            selectedEntities.add(entity);
                        }
                        return entity;
                    })
                    .doOnComplete(() -> {
                        adapter.refresh();
                        updateButtons();

                        leftTv.setEnabled(true);
                    })
                    .doOnError(throwable -> {
                        leftTv.setEnabled(true);
                    })
                    .subscribe();
        } else {
            // Emptying the list first leaves only the flags to reset in the stream.
            selectedEntities.clear();
            Observable.range(0, entities.size())
                    .filter(integer -> entities.get(integer).isSelected)
                    .map(integer -> {
                        PremiumDownloadEntity entity = entities.get(integer);
                        entity.isSelected = false;
                        return entity;
                    }).doOnComplete(() -> {
                adapter.refresh();
                updateButtons();
                leftTv.setEnabled(true);
            }).doOnError(throwable -> {
                leftTv.setEnabled(true);
            }).subscribe();
        }
    }

    /**
     * Does nothing without a selection. Otherwise it disables the button, shows the dialog,
     * removes each selected entity from entities while collecting its id, and deletes the articles
     * on an io thread before handling the result on the main thread.
     */
    @OnClick(R.id.rightTv)
    void responseToRightTv() {
        if (selectedEntities.size() > 0) {
            rightTv.setEnabled(false);
            // Slot i receives the id of selectedEntities.get(i).
            final String[] articleIds = new String[selectedEntities.size()];

            if (loadingDialog == null) {
                loadingDialog = new LoadingDialogFragment();
                loadingDialog.show(getSupportFragmentManager(), "LoadingDialogFragment");
            }

            for (int i = 0; i < selectedEntities.size(); i++) {
                PremiumDownloadEntity entity = selectedEntities.get(i);
                entities.remove(entity);
                articleIds[i] = entity.articleId;
            }

            DelayedRunner.just((Object) articleIds)
                    .doOnNext(ArticleDeleter::deleteArticles)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                        adapter.refresh();
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        DataChangeObservable.getInstance().notifyChanged();

                        selectedEntities.clear();
                        updateButtons();
                        rightTv.setEnabled(true);

                        // Once the last article is gone there is nothing left to edit, so the
                        // screen closes. For example, with 2 entities both deleted the list ends
                        // empty and finish() runs.
                        if (entities == null || entities.isEmpty()) {
                            finish();
                        }
                    }, throwable -> {
                        if (this.loadingDialog != null) {
                            this.loadingDialog.dismiss();
                            this.loadingDialog = null;
                        }
                        adapter.refresh();
                        DataChangeObservable.getInstance().notifyChanged();
                        rightTv.setEnabled(true);
                    });
        }
    }

    /**
     * Three states from the counts: a partial selection shows select-all and the count, a full
     * non-empty selection shows cancel-all and the count, and none selected shows select-all with
     * the plain delete label. For example, 2 of 6 selected appends 2 and a closing parenthesis to
     * the delete-count string.
     */
    private void updateButtons() {
        if (selectedEntities.size() < entities.size() && selectedEntities.size() > 0) {
            leftTv.setText(ResourceUtils.getString(R.string.premium_select_all));

            int color = ContextCompat.getColor(this, R.color.day_mode_color_e62e2e);
            rightTv.setTextColor(color);

            rightTv.setText(ResourceUtils.getString(R.string.premium_delete_count) + selectedEntities.size() + ")");
        } else if (selectedEntities.size() == entities.size() && selectedEntities.size() > 0) {
            leftTv.setText(ResourceUtils.getString(R.string.premium_cancel_all_select));

            int color = ContextCompat.getColor(this, R.color.day_mode_color_e62e2e);
            rightTv.setTextColor(color);

            rightTv.setText(ResourceUtils.getString(R.string.premium_delete_count) + selectedEntities.size() + ")");
        } else {
            leftTv.setText(ResourceUtils.getString(R.string.premium_select_all));

            int color = Color.parseColor("#ff433e");
            rightTv.setTextColor(color);

            rightTv.setText(ResourceUtils.getString(R.string.premium_delete));
        }
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.paid_activity_edit_offline_article_list;
    }

    /**
     * With no extras or no purchase, purchaseId stays empty and the presenter is built with that
     * empty id.
     */
    protected ArticleListPresenter createPresenter() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            purchase = bundle.getParcelable("address");
            if (purchase != null) {
                purchaseId = purchase.id;
            }
        }
        return new ArticleListPresenter(purchaseId);
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        ButterKnife.bind(this, view);
        recycleView.setIsEndless(false);
        titlebar.setTitle(purchase == null ? "" : purchase.title);
        initItemDecoration();

        initListeners();
        // Registered here and removed in onDestroy; onDataChanged refreshes the adapter that
        // showArticles creates.
        DataChangeObservable.getInstance().registerObserver(this);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        ((ArticleListPresenter) mPresenter).loadData();
    }

    /**
     * Called from showArticles, so the button labels are first set once the list has arrived.
     */
    private void updateTitleColors() {
        int color = ContextCompat.getColor(this, R.color.day_mode_text_color);
        leftTv.setTextColor(color);
        color = ContextCompat.getColor(this, R.color.day_mode_text_color_999999);
        titlebar.setRightBtn2Color(color);
        updateButtons();
    }

    private void initItemDecoration() {
        int color = ContextCompat.getColor(this, R.color.day_mode_divider_color);
        DividerItemDecoration divider = new DividerItemDecoration(1, 1, color, 0);
        recycleView.addItemDecoration(divider);
    }


    private void initListeners() {
        titlebar.setRightBtn2OnclickListener(view -> finish());
    }

    /**
     * An exception, for example from a bad position or a non-entity item, is caught and printed;
     * the selection and buttons are then not redrawn.
     */
    private void toggleSelection(int position) {
        try {
            PremiumDownloadEntity entity = (PremiumDownloadEntity) adapter.getItem(position);

            if (selectedEntities.contains(entity)) {
                selectedEntities.remove(entity);
            } else {
                selectedEntities.add(entity);
            }

            entity.isSelected = !entity.isSelected;
            adapter.refresh();
            updateButtons();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        DataChangeObservable.getInstance().unregisterObserver(this);
    }

    /**
     * Accepts only events whose requestItemId equals purchaseId and whose payload is a
     * PremiumDownloadEntity. The entity's articleJson is parsed into newsDetailEntity, the entity
     * is appended without a duplicate check, and the list and buttons are redrawn.
     */
    @Override
    public void onDataChanged(Object data, String changeType, String requestItemId) {
        if (TextUtils.equals(purchaseId, requestItemId)) {
            if (data != null && data instanceof PremiumDownloadEntity) {
                PremiumDownloadEntity entity = (PremiumDownloadEntity) data;
                entity.newsDetailEntity = JSON.parseObject(entity.articleJson, NewsDetailEntity.class);
                entities.add(entity);
                adapter.refresh();
                updateButtons();
            }
        }
    }

    @Override
    public void onDataReset() {

    }

    @Override
    public void showArticles(List<PremiumDownloadEntity> entities) {
        // The parameter shadows the field, so this.entities is the screen's own list; it is
        // refilled in place rather than replaced.
        this.entities.clear();
        this.entities.addAll(entities);

        // Each call builds a new adapter over the same list and reattaches the tap listener.
        adapter = new OfflineArticleAdapter();
        adapter.setData(this.entities);
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener((view, entity, position) -> {
            toggleSelection(position);
        });
        updateTitleColors();
    }
}
