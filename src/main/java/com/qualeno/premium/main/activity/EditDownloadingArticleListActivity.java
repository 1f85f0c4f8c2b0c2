/*
 * Lets the user select in-progress article downloads and delete them in bulk. initAdapter copies
 * the download manager's current downloading list into entities, which the adapter shows. Item
 * taps and the select-all button both change selectedEntities together with each entity's
 * isSelected flag, and updateButtons redraws both buttons from the two list sizes. Deleting
 * cancels each selected download, removes it from entities and deletes the stored articles on an
 * io thread; on the main thread it then notifies the download and data observers. A default Realm
 * instance is opened in doInitSubViews and closed in onDestroy.
 */
package com.qualeno.premium.main.activity;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelviza.router.BindRouter;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.dialog.LoadingDialogFragment;
import com.qualeno.baseui.widget.DividerItemDecoration;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.data.observer.DataChangeObservable;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.rx.DelayedRunner;
import com.qualeno.premium.R;
import com.qualeno.premium.main.adapter.DownloadingArticleAdapter;
import com.qualeno.premium.sub.storage.ArticleDeleter;
import com.qualeno.premium.sub.download.manager.DownloadManager;
import com.qualeno.premium.sub.download.observable.DownloadObservable;
import com.qualeno.premium.sub.download.observable.PremiumDownloadEntity;
import com.qualeno.premium.sub.download.observable.ArticleJsonObservable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

@BindRouter(urls = "wscn://qualeno.com/edit/downloading/article-list")
public class EditDownloadingArticleListActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.recycleView)
    CustomRecycleView recycleView;
    @BindView(R.id.leftTv)
    TextView leftTv;
    @BindView(R.id.rightTv)
    TextView rightTv;
    DownloadingArticleAdapter adapter;

    /**
     * Opened in doInitSubViews, then closed and set back to null in onDestroy.
     */
    Realm realm;
    /**
     * Created only when a deletion starts and no dialog is showing, and set to null after
     * dismissal so the next deletion shows a new one.
     */
    LoadingDialogFragment loadingDialog;
    /**
     * Entities the user has checked, kept in step with each entity's isSelected flag; its size
     * compared with entities picks the button state in updateButtons.
     */
    List<PremiumDownloadEntity> selectedEntities = new ArrayList<>();

    /**
     * List handed to adapter.setData in initAdapter; deletions remove items from it and then call
     * adapter.refresh().
     */
    List<PremiumDownloadEntity> entities = new ArrayList<>();

    /**
     * Set to false while a select-all pass or a deletion is running, and back to true when it
     * completes or fails.
     */
    boolean busy = true;

    /**
     * Switches between select-all and clear-all. With 5 items and 2 selected, the first branch
     * marks the other 3; with 5 of 5 selected, or an empty list, the second branch clears
     * everything.
     */
    @OnClick(R.id.leftTv)
    void responseToLeftTv() {
        // The button stays disabled until the pass completes or fails, so a second tap cannot
        // start a pass that overlaps this one.
        leftTv.setEnabled(false);
        busy = false;
        if (entities.size() > 0 && selectedEntities.size() < entities.size()) {
            DelayedRunner.fromIterable(entities)
                    .filter(premiumDownloadEntity -> !premiumDownloadEntity.isSelected)
                    .map(new Function<PremiumDownloadEntity, PremiumDownloadEntity>() {
                        @Override
                        public PremiumDownloadEntity apply(@NonNull PremiumDownloadEntity entity) throws Exception {
                            entity.isSelected = true;
                            // The contains check stops an entity from being added twice when its
                            // flag and its list membership disagree.
                            if (!selectedEntities.contains(entity)) {
                                selectedEntities.add(entity);
                            }
                            return entity;
                        }
                    })
                    .doOnComplete(() -> {
                        updateButtons();
                        adapter.refresh();

                        leftTv.setEnabled(true);

                        busy = true;
                    })
                    .doOnError(throwable -> {
                        leftTv.setEnabled(true);
                        busy = true;
                    })
                    .subscribe();
        } else {
            // The list is emptied first, so the stream below only has to reset the flags of
            // entities still marked.
            selectedEntities.clear();
            DelayedRunner.fromIterable(entities)
                    .filter(premiumDownloadEntity -> premiumDownloadEntity.isSelected)
                    .map(new Function<PremiumDownloadEntity, PremiumDownloadEntity>() {
                        @Override
                        public PremiumDownloadEntity apply(@NonNull PremiumDownloadEntity entity) throws Exception {
                            entity.isSelected = false;
                            return entity;
                        }
                    })
                    .doOnComplete(() -> {
                        updateButtons();
                        adapter.refresh();

                        leftTv.setEnabled(true);

                        busy = true;
                    })
                    .doOnError(throwable -> {
                        leftTv.setEnabled(true);

                        busy = true;
                    })
                    .subscribe();
        }
    }

    /**
     * Picks one of three states from the counts. Some but not all selected shows select-all plus
     * the delete count; all selected shows cancel-all plus the count; none selected, or an empty
     * list, shows select-all and the plain delete label. For example, 3 of 5 selected appends 3
     * and a closing parenthesis to the delete-count string.
     */
    private void updateButtons() {
        if (selectedEntities.size() < entities.size() && selectedEntities.size() > 0) {
            leftTv.setText(ResourceUtils.getString(R.string.premium_all_select));
            int color = ContextCompat.getColor(this, R.color.day_mode_color_e62e2e);
            rightTv.setTextColor(color);
            rightTv.setText(ResourceUtils.getString(R.string.premium_delete_count) + selectedEntities.size() + ")");
        } else if (selectedEntities.size() == entities.size() && selectedEntities.size() > 0) {
            leftTv.setText(ResourceUtils.getString(R.string.premium_cancel_all_select));
            int color = ContextCompat.getColor(this, R.color.day_mode_color_e62e2e);
            rightTv.setTextColor(color);
            rightTv.setText(ResourceUtils.getString(R.string.premium_delete_count) + selectedEntities.size() + ")");
        } else {
            leftTv.setText(ResourceUtils.getString(R.string.premium_all_select));

            int color = Color.parseColor("#ff433e");
            rightTv.setTextColor(color);
            rightTv.setText(ResourceUtils.getString(R.string.premium_delete));
        }
    }

    /**
     * Does nothing when nothing is selected. Otherwise, still on the main thread, each selected
     * entity gets unSaveState 60, its download is cancelled and it leaves entities. The ids are
     * then deleted on an io thread and the result is handled on the main thread.
     */
    @OnClick(R.id.rightTv)
    void responseToRightTV() {
        if (!selectedEntities.isEmpty()) {
            busy = false;
            // Index i holds the id of selectedEntities.get(i), so the array has exactly one slot
            // per selected entity.
            final String[] articleIds = new String[selectedEntities.size()];
            for (int i = 0; i < selectedEntities.size(); i++) {
                PremiumDownloadEntity entity = selectedEntities.get(i);
                entity.unSaveState = 60;
                DownloadManager.getInstance().cancel(entity.articleId);
                entities.remove(entity);
                articleIds[i] = entity.articleId;
            }

            if (loadingDialog == null) {
                loadingDialog = new LoadingDialogFragment();
                loadingDialog.show(getSupportFragmentManager(), "LoadingDialogFragment");
            }

            // The whole id array goes through as a single item, so deleteArticles receives every
            // id at once before the subscriber runs.
            DelayedRunner.just((Object) articleIds)
                    .doOnNext(ArticleDeleter::deleteArticles)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                        // On success: the list is refreshed and the dialog closed. The selection
                        // is emptied so updateButtons shows the plain delete label, and then both
                        // observables are told that stored data changed.
                        adapter.refresh();

                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }

                        selectedEntities.clear();

                        updateButtons();

                        DownloadObservable.getInstance().notifyChanged();
                        DataChangeObservable.getInstance().notifyChanged();

                        busy = true;
                    }, throwable -> {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        adapter.refresh();

                        DownloadObservable.getInstance().notifyChanged();
                        DataChangeObservable.getInstance().notifyChanged();
                        busy = true;
                    });
        }
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.paid_activity_edit_offline_article_list;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        // Binding must come first, because every later step touches the bound views.
        ButterKnife.bind(this, view);
        realm = Realm.getDefaultInstance();
        recycleView.setIsEndless(false);
        initItemDecoration();
        initListeners();
        // initAdapter fills entities before updateTitleColors calls updateButtons, so the first
        // button labels reflect the loaded count.
        initAdapter();
        updateTitleColors();
        titlebar.setTitle(ResourceUtils.getString(R.string.premium_caching));
    }

    private void updateTitleColors() {
        int color = ContextCompat.getColor(this, R.color.day_mode_text_color_999999);
        titlebar.setRightBtn2Color(color);
        color = ContextCompat.getColor(this, R.color.day_mode_text_color);
        leftTv.setTextColor(color);
        updateButtons();
    }

    private void initItemDecoration() {
        int color = ContextCompat.getColor(this, R.color.day_mode_divider_color);
        DividerItemDecoration divider = new DividerItemDecoration(1, 1, color, 0);
        recycleView.addItemDecoration(divider);
    }


    private void initAdapter() {
        adapter = new DownloadingArticleAdapter();

        entities.addAll(DownloadManager.getInstance().getDownloadingList());

        recycleView.setAdapter(adapter);
        adapter.setData(entities);

        // Taps are resolved by adapter position, so positions must index the same items as
        // entities.
        adapter.setOnItemClickListener((view, entity, position) -> {
            toggleSelection(position);
        });
    }

    private void initListeners() {
        titlebar.setRightBtn2OnclickListener(view -> finish());
        // Each time scrolling comes to rest, ArticleJsonObservable's observers are notified.
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ArticleJsonObservable.getInstance().notifyChanged();
                }
            }
        });
    }

    /**
     * Toggles list membership and the isSelected flag together, so the two stay in step, then
     * redraws the rows and buttons.
     */
    private void toggleSelection(int position) {
        PremiumDownloadEntity entity = (PremiumDownloadEntity) adapter.getItem(position);
        if (selectedEntities.contains(entity)) {
            selectedEntities.remove(entity);
        } else {
            selectedEntities.add(entity);
        }
        entity.isSelected = !entity.isSelected;
        adapter.refresh();

        updateButtons();
    }

    /**
     * Resets isSelected on the entities still selected, so those objects are not left marked after
     * the screen closes; null entries are skipped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (PremiumDownloadEntity entity : selectedEntities) {
            if (entity != null) {
                entity.isSelected = false;
            }
        }
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }
}
