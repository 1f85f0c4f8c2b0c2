/*
 * Shows the premium articles still being downloaded, lets the user pause or resume all of them at
 * once, and in edit mode lets the user select entries and delete them. downloadList is filled from
 * PremiumDownloadManager in doInitData and backs the adapter. selectedList holds the entities
 * chosen in edit mode. Length-change listeners on both lists drive the title bar, the bottom bar
 * and the select/delete labels. Deletion runs as an asynchronous Realm transaction, and its handle
 * is kept so onDestroy can cancel it. Removal events posted on LiveDataBus under
 * DOWNLOADING_ENTITY_REMOVED arrive through update and are applied on the main thread.
 */
package com.qualeno.news.download.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvilin.observer.LiveDataBus;
import com.obvilin.observer.UpdateListener;
import com.rohit.recycleritemclicksupport.ItemClickSupport;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.widget.DividerItemDecoration;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.data.table.PremiumArticleEntity;
import com.qualeno.global.preferences.ObservableList;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.anim.ViewAnimUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.news.download.DownloadRealmManager;
import com.qualeno.news.download.R;
import com.qualeno.news.download.R2;
import com.qualeno.news.download.adapter.DownloadingArticleAdapter;
import com.qualeno.news.download.manager.PremiumDownloadManager;
import com.qualeno.news.download.manager2.DownloadManager;
import com.qualeno.news.download.observable.DownloadObservableManager;
import com.qualeno.news.download.observable.PremiumDownloadEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.realm.Realm;
import io.realm.RealmAsyncTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadingArticleListActivity extends BaseActivity implements UpdateListener {

    @BindView(R2.id.titlebar)
    TitleBar titlebar;
    @BindView(R2.id.recycleView)
    CustomRecycleView recycleView;
    @BindView(R2.id.pause_start)
    TextView pause_start;
    @BindView(R2.id.pause_start_parent)
    View pauseParent;
    @BindView(R2.id.leftTv)
    TextView leftTv;
    @BindView(R2.id.rightTv)
    TextView rightTv;
    @BindView(R2.id.bottom_rl)
    RelativeLayout bottomRl;

    /**
     * Entities shown by the adapter; its length listener, set in setupDownloadState, shows or
     * hides the pause bar and the edit controls as the list changes size.
     */
    ObservableList<PremiumDownloadEntity> downloadList;
    /**
     * Entities chosen in edit mode; toggleSelection decides by membership here rather than by the
     * isSelected flag, and the list's length listener refreshes the select/delete labels.
     */
    ObservableList<PremiumDownloadEntity> selectedList;

    DownloadingArticleAdapter adapter;

    /**
     * While true, item clicks toggle selection instead of starting downloads; entering this mode
     * pauses every active download.
     */
    boolean editMode = false;

    /**
     * Pending asynchronous delete transaction, kept so onDestroy can cancel it.
     */
    RealmAsyncTask disposable;

    /**
     * Held in a field so the same instance registered with PremiumDownloadManager can be removed
     * in onDestroy.
     */
    private ObservableList.OnLengthChangeListener downloadStateListener;

    public DownloadingArticleListActivity() {
        downloadStateListener = () -> updatePauseStartText();
        downloadList = new ObservableList<>();
        selectedList = new ObservableList<>();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.paid_activity_downloading_article_list;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        ButterKnife.bind(this, view);

        // Subscribes update to removal events only; the registration is undone in onDestroy.
        LiveDataBus.getInstance().register(this, new int[]{EventKeys.DOWNLOADING_ENTITY_REMOVED});
        recycleView.setIsEndless(false);

        initDivider();
        initButtonColors();
        setupDownloadState();

        setupListeners();
    }

    /**
     * Labels the single toggle by whether PremiumDownloadManager has any active download: with
     * none, the next tap starts everything; otherwise it pauses everything.
     */
    private void updatePauseStartText() {
        if (PremiumDownloadManager.getInstance().isDownloadingEmpty()) {
            pause_start.setText(ResourceUtils.getString(R.string.icon_start_all) + " " + ResourceUtils.getString(R.string.premium_all_download));
        } else {
            pause_start.setText(ResourceUtils.getString(R.string.icon_pause_all) + " " + ResourceUtils.getString(R.string.premium_all_pause));
        }
    }


    @OnClick(R2.id.pause_start_parent)
    void responseToPauseStartParent() {
        // Uses the same test as updatePauseStartText, so the action taken matches the label that
        // test produces.
        if (PremiumDownloadManager.getInstance().isDownloadingEmpty()) {
            startAllDownloads();
        } else {
            pauseAllDownloads();
        }
    }

    /**
     * No scheduler is applied, so the loop runs synchronously on the calling thread; the button is
     * disabled for its duration and re-enabled in doFinally, which also runs if a pause throws.
     */
    private void pauseAllDownloads() {
        List<PremiumDownloadEntity> downloading = PremiumDownloadManager.getInstance().takeDownloading();
        pauseParent.setEnabled(false);
        Observable.fromIterable(downloading)
                .doOnNext(DownloadingArticleListActivity::pauseEntity)
                .doFinally(this::onPauseAllFinished)
                .subscribe();
    }

    private static void pauseEntity(PremiumDownloadEntity entity) throws Exception {
        PremiumDownloadManager.getInstance().pause(entity);
        entity.observable.notifyChange(2);
    }

    /**
     * The button stays disabled while edit mode is on and is re-enabled only outside it.
     */
    private void onPauseAllFinished() throws Exception {
        if (editMode) {
            pauseParent.setEnabled(false);
        } else {
            pauseParent.setEnabled(true);
        }
        adapter.clearData();
    }

    private void startAllDownloads() {
        // Resumes whatever takePaused returns, using the same disable-then-finish pattern; unlike
        // pausing, the finish step re-enables the button whatever the mode.
        List<PremiumDownloadEntity> downloading = PremiumDownloadManager.getInstance().takePaused();
        pauseParent.setEnabled(false);
        Observable.fromIterable(downloading)
                .doOnNext(DownloadingArticleListActivity::startEntity)
                .doFinally(this::onStartAllFinished)
                .subscribe();
    }

    private static void startEntity(PremiumDownloadEntity entity) throws Exception {
        PremiumDownloadManager.getInstance().resume(entity);
        entity.observable.notifyChange(2);
    }

    private void onStartAllFinished() throws Exception {
        pauseParent.setEnabled(true);
    }

    @OnClick(R2.id.leftTv)
    void responseToLeftTv() {
        leftTv.setEnabled(false);
        Iterator<PremiumDownloadEntity> iterator = downloadList.iterator();
        // Fewer selected than listed selects everything; otherwise, including an empty list with
        // nothing selected, everything is deselected. Example: with 2 of 5 selected, all 5 end up
        // selected, and the contains check keeps the 2 already present from being added twice.
        if (selectedList.size() < downloadList.size()) {
            //表示全选
            while (iterator.hasNext()) {
                PremiumDownloadEntity next = iterator.next();
                if (next.isSelected == false) {
                    next.isSelected = true;
                    if (selectedList.contains(next) == false)
                        selectedList.add(next);
                } else {
                    if (selectedList.contains(next) == false) {
                        selectedList.add(next);
                    }
                }
            }
        } else {
            //全取消
            while (iterator.hasNext()) {
                PremiumDownloadEntity next = iterator.next();
                if (next.isSelected) {
                    next.isSelected = false;
                }
                selectedList.remove(next);
            }
        }
        leftTv.setEnabled(true);
        adapter.clearData();
    }

    @OnClick(R2.id.rightTv)
    void responseToRightTv() {
        rightTv.setEnabled(false);

        // The transaction runs off the main thread, and both the success and the error callback
        // refresh the adapter and re-enable the delete button, so the button is not left disabled
        // after a failure.
        disposable = DownloadRealmManager.getInstance().newTransaction().executeTransactionAsync(this::deleteSelected,
 this::onDeleteComplete, this::onDeleteError);
    }

    private void deleteSelected(Realm realm) {
        // Iterates a copy because removing from selectedList while iterating it directly would
        // throw ConcurrentModificationException.
        List<PremiumDownloadEntity> listTemp = new ArrayList<>();
        listTemp.addAll(selectedList);
        for (PremiumDownloadEntity entity : listTemp) {
            if (entity.isSelected) {
                // Deletes the stored rows with this articleId through DownloadRealmManager's
                // getRealm(), not the realm passed in, then drops the entity from both lists and
                // from the download manager.
                DownloadRealmManager.getInstance().getRealm().where(PremiumArticleEntity.class).equalTo("articleId", entity.articleId).findAll().deleteAllFromRealm();
                downloadList.remove(entity);
                selectedList.remove(entity);
                PremiumDownloadManager.getInstance().remove(entity);
            }
        }
    }

    private void onDeleteComplete() {
        adapter.notifyDataSetChanged();
        rightTv.setEnabled(true);
    }

    private void onDeleteError(Throwable e) {
        adapter.notifyDataSetChanged();
        rightTv.setEnabled(true);
    }

    private void initDivider() {
        int color = ContextCompat.getColor(this, R.color.day_mode_divider_color);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(1,
                1, color, 0);
        recycleView.addItemDecoration(dividerItemDecoration);
    }

    private void initButtonColors() {
        int color = ContextCompat.getColor(this, R.color.day_mode_text_color);
        updateSelectionButtons();
        leftTv.setTextColor(color);
    }

    private void setupDownloadState() {
        updateTitleBarButtons();
        downloadList.setOnLengthChangeListener(this::onDownloadListChanged);

        if (PremiumDownloadManager.getInstance().isDownloadingEmpty()) {
            pause_start.setText(ResourceUtils.getString(R.string.icon_start_all) + " " + ResourceUtils.getString(R.string.premium_all_download));
        } else {
            pause_start.setText(ResourceUtils.getString(R.string.icon_pause_all) + " " + ResourceUtils.getString(R.string.premium_all_pause));
        }

        PremiumDownloadManager.getInstance().addDownloadingListener(downloadStateListener);
    }

    /**
     * Runs on every size change of downloadList; an empty list hides the pause/start bar entirely.
     */
    private void onDownloadListChanged() {
        updateTitleBarButtons();
        updateBottomBar();
        if (downloadList.isEmpty()) {
            pauseParent.setVisibility(View.GONE);
        } else {
            pauseParent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty list disables the pause/start bar and hides the edit button with INVISIBLE, which
     * keeps its layout space.
     */
    private void updateTitleBarButtons() {
        if (downloadList.isEmpty()) {
            pauseParent.setEnabled(false);
            titlebar.setRightBtn2Visible(View.INVISIBLE);
        } else {
            pauseParent.setEnabled(true);
            titlebar.setRightBtn2Visible(View.VISIBLE);
        }
    }

    /**
     * Three states, comparing the selected count s with the list size n. When 0 < s < n, the left
     * label reads select all and the delete label turns red with the count; for example, 2 of 5
     * appends 2 and a closing parenthesis. When s == n > 0, the left label switches to cancel-all.
     * Any other case, including s == 0 or an empty list, shows select all and the plain delete
     * text.
     */
    private void updateSelectionButtons() {

        if ((selectedList.size() < downloadList.size()) && selectedList.size() > 0) {
            leftTv.setText(ResourceUtils.getString(R.string.setting_select_all));

            int color = ContextCompat.getColor(this, R.color.day_mode_color_e62e2e);
            rightTv.setTextColor(color);
            rightTv.setText(ResourceUtils.getString(R.string.setting_delete_count) + selectedList.size() + ")");
            return;
        }
        if (selectedList.size() == downloadList.size() && selectedList.size() > 0) {
            leftTv.setText(ResourceUtils.getString(R.string.setting_cancel_all_select));

            int color = ContextCompat.getColor(this, R.color.day_mode_color_e62e2e);
            rightTv.setTextColor(color);
            rightTv.setText(ResourceUtils.getString(R.string.setting_delete_count) + selectedList.size() + ")");

            return;
        }

        leftTv.setText(ResourceUtils.getString(R.string.setting_select_all));

        int color = Color.parseColor("#ff433e");
        rightTv.setTextColor(color);
        rightTv.setText(ResourceUtils.getString(R.string.premium_delete));
    }

    private void setupListeners() {
        selectedList.setOnLengthChangeListener(this::onSelectionChanged);
        ItemClickSupport.addTo(recycleView).setOnItemClickListener(this::onRecyclerItemClick);
        titlebar.setRightBtn2OnclickListener(this::toggleEditMode);
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Refreshes DownloadObservableManager only once scrolling settles, not on every
                // scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    DownloadObservableManager.getInstance().refresh();
                }
            }
        });
    }

    private void onSelectionChanged() {
        updateSelectionButtons();
    }

    private void onRecyclerItemClick(RecyclerView recyclerView, int position, View v) {
        handleItemClick(position);
    }

    /**
     * editMode is flipped first so that updateBottomBar and applyBatchAction both see the new
     * mode.
     */
    private void toggleEditMode(View v) {
        editMode = !editMode;
        updateBottomBar();

        applyBatchAction();
        adapter.setEditMode(editMode);
        adapter.notifyDataSetChanged();

        if (editMode)
            titlebar.setRightBtn2Text(ResourceUtils.getString(R.string.premium_finish));
        else
            titlebar.setRightBtn2Text(ResourceUtils.getString(R.string.premium_edit));
    }

    /**
     * Entering edit mode pauses all active downloads; leaving it resumes every paused one, not
     * only those paused on entry.
     */
    private void applyBatchAction() {
        if (editMode) {
            pauseAllDownloads();
        } else {
            startAllDownloads();
        }
    }

    private void updateBottomBar() {
        // Hides the bar when edit mode has nothing to edit, or when edit mode is off and the bar
        // is still showing. It shows the bar only on entering edit mode with items while the bar
        // is not already visible, and refreshes the labels at that moment. The visibility checks
        // stop the in-animation from replaying.
        if ((editMode && downloadList.isEmpty()) || (!editMode && bottomRl.getVisibility() != View.GONE)) {
            bottomRl.setVisibility(View.GONE);
            ViewAnimUtils.animateOut(bottomRl);
        } else if (editMode && !downloadList.isEmpty() && bottomRl.getVisibility() != View.VISIBLE) {
            bottomRl.setVisibility(View.VISIBLE);
            ViewAnimUtils.animateIn(bottomRl);
            updateSelectionButtons();
        }
    }

    @Override
    public void doInitData() {
        super.doInitData();

        adapter = new DownloadingArticleAdapter(editMode);

        downloadList.addAll(PremiumDownloadManager.getInstance().getAllEntities());
        adapter.setData(downloadList);
        recycleView.setAdapter(adapter);

        loadSelectedEntities();
    }

    private void loadSelectedEntities() {
        // Clears and then rebuilds selectedList from the isSelected flags on the io scheduler, so
        // the selection is filled in after doInitData returns rather than during it.
        selectedList.clear();
        Observable.fromIterable(downloadList)
                .doOnNext(this::collectSelected)
                .subscribeOn(SchedulerProvider.io())
                .subscribe();
    }

    private void collectSelected(PremiumDownloadEntity entity) throws Exception {
        if (entity.isSelected) {
            selectedList.add(entity);
        }
    }

    private void handleItemClick(int position) {
        // A null item from the adapter is ignored; otherwise edit mode toggles selection, and
        // normal mode starts that item's download.
        PremiumDownloadEntity item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        if (editMode) {
            toggleSelection(item);
        } else {
            DownloadManager.startPremiumDownload(item);
        }
    }

    /**
     * Decides by selectedList membership and sets the flag to match, keeping the list and the flag
     * in step.
     */
    private void toggleSelection(PremiumDownloadEntity entity) {
        if (selectedList.contains(entity)) {
            entity.isSelected = false;
            selectedList.remove(entity);
        } else {
            entity.isSelected = true;
            selectedList.add(entity);
        }
        adapter.clearData();
        updateSelectionButtons();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LiveDataBus.getInstance().unregister(this);
        PremiumDownloadManager.getInstance().removeDownloadingListener(downloadStateListener);

        DownloadObservableManager.getInstance().unregisterAll();

        // Cancels a delete transaction that is still pending when the activity is destroyed.
        if (disposable != null)
            if (!disposable.isCancelled())
                disposable.cancel();
    }

    @Override
    public void update(int key, Object... values) {
        // The filters run in order. The key must be the removal event, values must be non-empty
        // before values[0] is read, and values[0] must be a PremiumDownloadEntity. Only then is
        // the entity removed on the main thread.
        SchedulerProvider.just(key)
                .filter((event) -> isDownloadEvent(key, event))
                .filter((event) -> hasPayload(values, event))
                .filter((event) -> isEntityPayload(values, event))
                .map((event) -> extractEntity(values, event))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::onEntityRemoved)
                .doFinally(this::refreshIfIdle)
                .subscribe();
    }

    private static boolean isDownloadEvent(int key, Integer event) throws Exception {
        return key == EventKeys.DOWNLOADING_ENTITY_REMOVED;
    }

    private static boolean hasPayload(Object[] values, Integer event) throws Exception {
        return values != null && values.length > 0;
    }

    private static boolean isEntityPayload(Object[] values, Integer event) throws Exception {
        return values[0] instanceof PremiumDownloadEntity;
    }

    private static PremiumDownloadEntity extractEntity(Object[] values, Integer event) throws Exception {
        return (PremiumDownloadEntity) values[0];
    }

    private void onEntityRemoved(PremiumDownloadEntity entity) throws Exception {
        // The index is read before removal because notifyItemRemoved needs the old position. For
        // example, an entity at index 3 gives notifyItemRemoved(3), while an entity not in the
        // list (index -1) changes nothing.
        int index = downloadList.indexOf(entity);
        if (index >= 0 && downloadList.remove(entity)) {
            adapter.notifyItemRemoved(index);
        }
    }

    /**
     * Called from doFinally, so it runs after every update call, even when the filters dropped the
     * event.
     */
    private void refreshIfIdle() throws Exception {
        if (recycleView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            DownloadObservableManager.getInstance().refresh();
        }
    }

}
