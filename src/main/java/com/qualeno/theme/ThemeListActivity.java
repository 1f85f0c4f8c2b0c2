/*
 * Two-pane theme browser: the left list shows channels, and the right list shows the chosen
 * channel's themes with sticky category headers. showChannels installs the channels and selects
 * the first. Selecting a channel first saves the right list's items under the old channel's key in
 * contentCache. The new channel is then shown from that cache or requested from the presenter.
 * showThemeList decides whether the right list can page: with one category it records that
 * category's ThemeContentListEntity in nextPageEntity, which onLoadMore hands to the presenter,
 * and showContentList merges each returned batch into the adapter's list in place.
 */
package com.qualeno.theme;

import android.os.Parcelable;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.manager.CoordinatorHelper;
import com.qualeno.baseui.widget.DividerItemDecoration;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.baseui.widget.preload.LoadMoreListener;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.theme.adapter.ThemeChannelAdapter;
import com.qualeno.theme.adapter.ThemeContentAdapter;
import com.qualeno.theme.entity.ThemeChannelOuterEntity;
import com.qualeno.theme.entity.ThemeContentEntity;
import com.qualeno.theme.entity.ThemeContentListEntity;
import com.qualeno.theme.presenter.ThemeChannelPresenter;
import com.qualeno.theme.view.ThemeListCallback;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThemeListActivity extends BaseActivity implements LoadMoreListener, ThemeListCallback {

    @BindView(R2.id.titleBar)
    TitleBar titleBar;

    @BindView(R2.id.leftRv)
    CustomRecycleView leftRv;

    @BindView(R2.id.rightRv)
    CustomRecycleView rightRv;

    /**
     * Also given to the left adapter; selectChannel checks the index against the adapter, and
     * loadChannel reads this list with the same index.
     */
    List<ThemeChannelOuterEntity> channels;

    /**
     * Maps a category key to the first ThemeContentListEntity seen for it in showThemeList; later
     * entities with the same key do not replace it.
     */
    Map<String, ThemeContentListEntity> categoryEntityMap = new HashMap<>();

    ThemeChannelAdapter categoryAdapter;

    ThemeContentAdapter contentAdapter;

    /**
     * Snapshots of the right list keyed by a channel's level1.key. Entries are filled when a
     * channel is deselected and read when it is selected again, so revisiting a channel skips the
     * presenter.
     */
    HashMap<String, List<Parcelable>> contentCache = new HashMap<>();

    /**
     * The entity onLoadMore passes to the presenter; showThemeList sets it to null when the shown
     * list has no ThemeContentEntity or spans more than one category.
     */
    ThemeContentListEntity nextPageEntity;

    @Override
    protected com.qualeno.baseui.base.WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.theme_activity_list;
    }

    protected ThemeChannelPresenter createPresenter() {
        return new ThemeChannelPresenter();
    }

    @Override
    public void setContentView(View view) {
        // Every content view is passed through CoordinatorHelper.wrapWithCoordinator before the
        // base class sets it.
        super.setContentView(CoordinatorHelper.wrapWithCoordinator(view));
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        // This form binds against the window decor view rather than the passed-in view.
        ButterKnife.bind(this);

        leftRv.setIsEndless(false);
        rightRv.setIsEndless(false);

        titleBar.setRightBtn2OnclickListener(this::onSearchClick);

        setupRightDecoration();
    }

    private void onSearchClick(View view) {
        UrlRouter.openUrl("wscn://qualeno.com/search/fragment/theme", ThemeListActivity.this);
    }

    private void setupRightDecoration() {

        int dividerColor = ContextCompat.getColor(ThemeListActivity.this, R.color.day_mode_background_color);

        DividerItemDecoration dividerItemHorizontalDecoration = new DividerItemDecoration(
                1, DensityUtils.dpToPx(5.0F), dividerColor,
                0);
        rightRv.addItemDecoration(dividerItemHorizontalDecoration);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // The dialog opened here is closed in showChannels or showError.
        showDialog();
        ((ThemeChannelPresenter) mPresenter).loadChannels();
        EventTracker.onEvent(this, "worthy_themes_all");
    }

    @Override
    public void showChannels(List<ThemeChannelOuterEntity> channels) {
        dismissDialog();
        setChannels(channels);
    }

    /**
     * Builds a new left adapter on each call and always selects position 0; with an empty list,
     * selectChannel returns early and the right pane is left untouched.
     */
    private void setChannels(List<ThemeChannelOuterEntity> channels) {
        this.channels = channels;

        categoryAdapter = new ThemeChannelAdapter();
        categoryAdapter.setData(this.channels);
        leftRv.setAdapter(categoryAdapter);
        setupChannelClick();

        selectChannel(0);
    }

    private void setupChannelClick() {

        categoryAdapter.setClickListener((v, data, pos) -> {
            onChannelClick(v, data, pos);
        });
    }

    private void onChannelClick(View v, ThemeChannelOuterEntity data, int pos) {
        EventTracker.onEvent(ThemeListActivity.this, "themes_channel", data.level1.display_name);
        selectChannel(pos);
    }

    /**
     * A negative index, no channels, or no adapter item at that index makes this a no-op.
     */
    private void selectChannel(int toPos) {
        if (toPos < 0) {
            return;
        }

        if (channels == null || channels.isEmpty()) {
            return;
        }

        ThemeChannelOuterEntity toChannel = (ThemeChannelOuterEntity) categoryAdapter.getItem(toPos);
        if (toChannel == null) {
            return;
        }

        // Every channel is released before the target is marked: the selected one has its
        // right-list items cached, and every isSelected flag is cleared. Only after the stream
        // ends does loadChannel mark and show the target. Running loadChannel first would have its
        // flag cleared again by this pass.
        Observable.fromIterable(categoryAdapter.getData())
                .doOnNext(this::releaseChannel)
                .doAfterTerminate(() -> {
                    this.loadChannel(toPos);
                }).subscribe();

    }

    private void releaseChannel(ThemeChannelOuterEntity data) throws Exception {
        // Only the channel that was selected owns the items now in the right list, so only that
        // channel is cached.
        if (data.isSelected) {
            cacheChannelContent(data);
        }
        data.isSelected = false;
    }

    private void loadChannel(int toPos) throws Exception {
        ThemeChannelOuterEntity toChannel = channels.get(toPos);
        toChannel.isSelected = true;
        categoryAdapter.notifyDataSetChanged();

        // A cached channel is shown directly; otherwise showChannelContent creates the right
        // adapter on first use and asks the presenter.
        if (contentCache.containsKey(toChannel.level1.key)) {
            List<Parcelable> cache = contentCache.get(toChannel.level1.key);
            showThemeList(cache);
        } else {
            showChannelContent((ThemeChannelOuterEntity) categoryAdapter.getItem(toPos));
        }
    }

    private void cacheChannelContent(ThemeChannelOuterEntity data) {
        // Nothing is cached before the right adapter exists or while it holds no items, so an
        // empty entry never hides a later load.
        if (contentAdapter == null || data == null || data.level1 == null) {
            return;
        }
        List<Parcelable> contents = contentAdapter.getData();
        if (contents == null || contents.isEmpty()) {
            return;
        }

        contentCache.put(data.level1.key, contentAdapter.getData());
    }

    private void showChannelContent(ThemeChannelOuterEntity toChannel) {
        // This setup runs only once: the adapter, its click handler, the recycler attachment and
        // the sticky header decoration tied to it are then reused for every channel.
        if (contentAdapter == null) {
            contentAdapter = new ThemeContentAdapter();
            setupContentClick();
            contentAdapter.setData((List<Parcelable>) null);
            rightRv.setAdapter(contentAdapter);
            addStickyHeader();
        }

        if (toChannel == null || toChannel.level1 == null) {
            contentAdapter.setData(new ArrayList<>());
            return;
        }

        if (contentCache.containsKey(toChannel.level1.key)) {
            List<Parcelable> cache = contentCache.get(toChannel.level1.key);
            showThemeList(cache);
        } else {
            // The list is cleared while the channel loads, so the previous channel's items do not
            // stay on screen.
            contentAdapter.setData((List<Parcelable>) null);
            ((ThemeChannelPresenter) mPresenter).loadChannelContent(toChannel);
        }
    }

    private void setupContentClick() {
        if (contentAdapter != null) {
            contentAdapter.setClickListener((v, data, pos) -> {
                onContentClick((View) v, (Parcelable) data, pos);
            });
        }
    }

    private void onContentClick(View v, Parcelable data, int pos) {
        openContentItem(data);
    }

    private void openContentItem(Parcelable data) {
        // Only ThemeContentListEntity rows start a load; showContentList later expands these same
        // rows in place.
        if (data == null || !(data instanceof ThemeContentListEntity)) {
            return;
        }
        // The dialog is closed by showContentList or hideLoading.
        showDialog();
        ThemeContentListEntity more = (ThemeContentListEntity) data;
        ((ThemeChannelPresenter) mPresenter).loadContents(more);
    }

    private void addStickyHeader() {
        // The decoration reads header data from contentAdapter, which is why it is added once,
        // when that adapter is created.
        StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(contentAdapter);
        rightRv.addItemDecoration(headersDecoration);
    }

    @Override
    public void showError() {
        dismissDialog();
        ToastUtils.showToast(ResourceUtils.getString(R.string.theme_load_failure));
    }

    @Override
    public void showThemeList(List<Parcelable> list) {
        if (list == null) {
            return;
        }

        // Counts runs of categories among the ThemeContentEntity items, stopping as soon as a
        // second run appears. A change in the absolute categoryKey hash starts a new run; e.g.
        // keys a, a, b give counts 1, 1, 2, and the loop breaks at b.
        int lastHashcode = 0;
        int sectionCount = 0;
        for (Parcelable item : list) {
            if (!(item instanceof ThemeContentEntity)) {
                continue;
            }

            ThemeContentEntity theme = (ThemeContentEntity) item;
            int hashcode = Math.abs(theme.categoryKey.hashCode());

            if (hashcode != lastHashcode) {
                sectionCount++;
                lastHashcode = hashcode;
            }

            if (sectionCount > 1) {
                //loadmore need in last section
                break;
            }
        }

        // With two or more categories the list is treated as complete: no load-more listener, no
        // next page and no footer.
        if (sectionCount > 1) {
            this.rightRv.setLoadMorePageListener(null);
            this.nextPageEntity = null;
            this.rightRv.removeFooterView();
        } else if (sectionCount > 0) {
            this.rightRv.setLoadMorePageListener(this);
            this.rightRv.hideFooter(false);

            String categoryKey;
            // A trailing ThemeContentListEntity is removed from the caller's list and stored if
            // its key is new. E.g. [t1, t2, E(k)] becomes [t1, t2], and nextPageEntity becomes the
            // entity stored for k.
            Parcelable lastItem = list.get(list.size() - 1);
            if (lastItem instanceof ThemeContentListEntity) {
                ThemeContentListEntity more = (ThemeContentListEntity) lastItem;
                list.remove(list.size() - 1);
                categoryKey = more.categoryKey;
                if (!categoryEntityMap.containsKey(categoryKey)) {
                    categoryEntityMap.put(categoryKey, more);
                }
            } else {
                // Otherwise the last item is taken as a ThemeContentEntity, and its key looks up
                // an entity stored earlier; nextPageEntity is null if none was stored.
                ThemeContentEntity last = (ThemeContentEntity) lastItem;
                categoryKey = last.categoryKey;
            }

            this.nextPageEntity = categoryEntityMap.get(categoryKey);
        } else {
            // With no ThemeContentEntity at all, paging is switched off as in the multi-category
            // case.
            this.rightRv.setLoadMorePageListener(null);
            this.nextPageEntity = null;
            this.rightRv.removeFooterView();
        }

        this.rightRv.onRefreshComplete();
        contentAdapter.setData(list);
    }

    /**
     * The presenter calls this only when a channel's contents fail to load.
     */
    @Override
    public void showLoading() {
        // Before the right adapter exists there is nothing to clear, and no toast is shown either.
        if (contentAdapter != null) {
            contentAdapter.setData(new ArrayList<>());
            ToastUtils.showToast(ResourceUtils.getString(R.string.theme_load_failure));
        }
    }

    /**
     * The presenter calls this only when a further page of contents fails to load.
     */
    @Override
    public void hideLoading() {
        dismissDialog();
        ToastUtils.showToast(ResourceUtils.getString(R.string.theme_load_failure));
    }

    @Override
    public void showContentList(ThemeContentListEntity next) {
        dismissDialog();
        if (contentAdapter == null || next == null) {
            return;
        }

        List<Parcelable> contents = contentAdapter.getData();
        if (contents == null || contents.isEmpty()) {
            return;
        }

        // indexOf finds the returned entity if it is still a row, as after a row tap. The entity
        // held in nextPageEntity was removed from the list by showThemeList, so paging takes the
        // append branch.
        int moreIndex = contents.indexOf(next);

        if (moreIndex < 0 || moreIndex > contents.size() - 1) {
            // In the append branch, new items go to the end and the footer is hidden once
            // isTouchEnd reports the end.
            if (next.items != null) {
                contents.addAll(next.items);
            }
            setFooterHidden(next.isTouchEnd());
        } else if (next.items != null && next.items.size() > 0) {
            // In the inline branch, new items are inserted before the entity's row, which moves
            // down; e.g. [a, b, E] with items [c, d] becomes [a, b, c, d, E].
            contents.addAll(moreIndex, next.items);
        }

        // At the end, the entity row goes, so [a, b, c, d, E] becomes [a, b, c, d]; if the row is
        // absent, remove leaves the list unchanged.
        if (next.isTouchEnd()) {
            contents.remove(next);
        }
        contentAdapter.notifyDataSetChanged();
    }

    private void setFooterHidden(boolean hidden) {
        this.rightRv.hideFooter(hidden);
    }

    @Override
    public void onLoadMore(int nextPage) {

        // Does nothing while nextPageEntity is null. Otherwise the same stored entity is passed on
        // every call; nextPage is not used.
        if (this.nextPageEntity != null) {
            ((ThemeChannelPresenter) this.mPresenter).loadContents(this.nextPageEntity);
        }

    }

}
