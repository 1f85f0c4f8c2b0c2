/*
 * Shows the notes of one topic, switching between a scrolling list when there are several notes
 * and a single-note panel when there is exactly one. It also offers a manage mode for selecting
 * and deleting notes. The presenter delivers topic details, pages of notes and deletion results
 * through onTopicLoaded, onDataLoaded and onNotesDeleted. Every list change goes through
 * showNotes, which replaces the adapter data, the notes field and currentNote, and then picks the
 * visible panels by list size. normalMode and allSelected hold the manage state;
 * NotificationCenter note events edit the adapter list in place or trigger a reload, from
 * registration in doInitData until onDestroy.
 */
package com.qualeno.premium.main.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelviza.router.BindRouter;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.baseui.customView.CustomSwipeRecyclerView;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.customView.PullToRefreshSwipeRecyclerView;
import com.qualeno.baseui.widget.callback.ListCallback;
import com.qualeno.baseui.widget.pulltorefresh.RefreshCallback;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ui.KeyboardUtils;
import com.qualeno.helper.utils.ui.DensityUtils;
import com.qualeno.helper.utils.observer.ManagerObserver;
import com.qualeno.helper.utils.observer.EventType;
import com.qualeno.helper.utils.observer.NotificationCenter;
import com.qualeno.helper.utils.router.ActivityNavigator;
import com.qualeno.helper.utils.router.NavigationRouter;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.date.DateFormatter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.premium.R;
import com.qualeno.premium.R2;
import com.qualeno.premium.main.adapter.NoteTopicAdapter;
import com.qualeno.premium.main.presenter.NoteTopicPresenter;
import com.qualeno.premium.main.view.NoteView;
import com.qualeno.premium.main.model.NoteDataEntity;
import com.qualeno.premium.main.model.NoteEntity;
import com.qualeno.premium.main.model.TopicDetailEntity;
import com.qualeno.premium.main.widget.NoteDetailShareView;

import java.util.ArrayList;
import java.util.List;

/**
 * The route carries a nid segment; doInitData reads an intent extra of that name as the id passed
 * to every presenter load.
 */
@BindRouter(urls = "wscn://qualeno.com/premium/note/:nid")
public class NoteTopicActivity extends BaseActivity implements ListCallback, RefreshCallback, ManagerObserver, NoteView {

    @BindView(R2.id.topicImg)
    WscnImageView topicImg;
    @BindView(R2.id.iconShare)
    IconView iconShare;
    @BindView(R2.id.topLayout)
    TextView topLayout;
    @BindView(R2.id.topicTitle)
    TextView topicTitle;
    @BindView(R2.id.noteManager)
    IconView noteManager;
    @BindView(R2.id.bottomManage)
    TextView bottomManage;
    @BindView(R2.id.selectedAllLayout)
    View selectedAllLayout;
    @BindView(R2.id.selectedAll)
    ImageView selectedAll;
    @BindView(R2.id.deleteAll)
    TextView deleteAll;
    @BindView(R2.id.main)
    View main;
    @BindView(R2.id.singleLayout)
    View singleLayout;
    @BindView(R2.id.noteEditBtn)
    TextView noteEditBtn;
    @BindView(R2.id.noteSingleTime)
    TextView noteSingleTime;
    @BindView(R2.id.noteArticleTitle)
    TextView noteArticleTitle;
    @BindView(R2.id.noteArticleImg)
    WscnImageView noteArticleImg;
    @BindView(R2.id.noteContent)
    TextView noteContent;
    @BindView(R2.id.noteBottom)
    View noteBottom;

    protected PullToRefreshSwipeRecyclerView refreshView;
    protected CustomSwipeRecyclerView recyclerView;
    protected BaseRecyclerAdapter adapter;

    /**
     * True while browsing; false in manage mode, where row clicks toggle selection instead of
     * opening the note and rows are flagged manageable.
     */
    private boolean normalMode = true;
    /**
     * Mirrors the select-all icon; manage resets it and each row toggle in manage mode recomputes
     * it.
     */
    private boolean allSelected = false;
    private String noteId;
    /**
     * The last list handed to showNotes; its size decides whether manage and deleteAll work on a
     * batch or on the single note.
     */
    private List<NoteDataEntity> notes = new ArrayList<>();
    /**
     * Set only by showSingleNote, so it is non-null just while exactly one note is shown; share,
     * article opening and the unsaved-edit checks depend on it.
     */
    private NoteDataEntity currentNote;
    /**
     * Last resized topic image URL; onTopicLoaded compares against it to avoid loading the same
     * image twice.
     */
    private String topicImageUri = "";

    @Override
    protected BasePresenter doGetPresenter() {
        return createPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.paid_activity_note_topic;
    }

    protected NoteTopicPresenter createPresenter() {
        return new NoteTopicPresenter();
    }

    @Override
    public void doInitSubViews(View view) {
        setStatusBarTranslucentCompat();
        super.doInitSubViews(view);
        ButterKnife.bind(this);
        // The cancel-manage icon starts hidden and disabled; onTopicLoaded enables it once topic
        // details arrive, and manage swaps its visibility with bottomManage.
        noteManager.setText(getString(R.string.note_manage_cancel));
        noteManager.setVisibility(View.GONE);
        noteManager.setEnabled(false);
        refreshView = (PullToRefreshSwipeRecyclerView) mViewQuery.findView(R.id.recycleView);
        recyclerView = refreshView.getCustomRecycleView();
        recyclerView.setLoadMorePageListener(this);
        refreshView.setRefreshListener(this);
        // An adapter set before this point is kept; otherwise createAdapter supplies one.
        if (adapter == null) {
            adapter = createAdapter();
        }
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyTv(ResourceUtils.getString(R.string.premium_no_note_yet));
        // Pull-to-refresh starts off; manage later sets it to normalMode when more than one note
        // is shown, so leaving manage mode on a multi-note list turns it on.
        refreshView.setCanRefresh(false);
    }

    @Nullable
    public BaseRecyclerAdapter createAdapter() {
        return new NoteTopicAdapter();
    }


    @Override
    public void onLoadError(int errorCode) {
        refreshView.onRefreshComplete();
        recyclerView.onLoadingError();
    }

    @Override
    public void onNoMoreData() {
        adapter.showNoMoreFooter();
    }

    @Override
    public void setFooterHidden(boolean hasMore) {
        recyclerView.hideFooter(hasMore);
    }


    @Override
    public void doInitData() {
        super.doInitData();
        // The adapter gets an empty list right after the first load is requested so getData has a
        // list to work on before any result arrives.
        noteId = getIntent().getStringExtra("nid");
        ((NoteTopicPresenter) mPresenter).loadData(true, noteId);
        adapter.setData(new ArrayList<>());
        NotificationCenter.getInstance().addObserver(this, EventType.NOTE_DELETED, EventType.NOTE_UPDATED, EventType.NOTE_ADDED);
        adapter.setOnItemClickListener((view, item, type) -> {
            NoteDataEntity entity = (NoteDataEntity) item;
            // the delete button of a row carries the adapter's menu tag
            if ((int) view.getTag() == ((NoteTopicAdapter) adapter).menuTag) {
                List<Integer> ids = new ArrayList<>();
                ids.add(Integer.parseInt(entity.note.id));
                confirmDelete(ids);
            } else {
                // In manage mode a tap flips the row's selection, re-renders, then scans all rows:
                // the first unselected row sets the empty icon and returns early; only when none
                // is unselected does allSelected become true. Example: three rows, two selected,
                // tapping the third turns the icon to confirmed.
                if (!normalMode) {
                    entity.note.selected = !entity.note.selected;
                    List<NoteDataEntity> datas = adapter.getData();
                    showNotes(datas);
                    allSelected = false;
                    for (NoteDataEntity entity1 : datas) {
                        if (!entity1.note.selected) {
                            selectedAll.setImageResource(R.drawable.global_drawable_not_confirm);
                            return;
                        }
                    }
                    allSelected = true;
                    selectedAll.setImageResource(R.drawable.global_drawable_confirm);
                } else {
                    NavigationRouter.open(entity.note.uri);
                }
            }
        });
    }

    @Override
    public void onDataLoaded(List<NoteDataEntity> items, boolean cacheFlag) {
        // Cached results leave the refresh indicator running; only a non-cache result completes
        // it.
        if (!cacheFlag) {
            refreshView.onRefreshComplete();
        }
        // Rows arriving while in manage mode are flagged manageable so new pages show selection
        // controls like the existing rows.
        if (!normalMode) {
            for (NoteDataEntity dataEntity : items) {
                dataEntity.note.manageable = true;
            }
        }

        showNotes(items);
    }

    /**
     * Chooses the layout by count: with 0 notes the list shows its empty text, the topic image and
     * title hide and the top bar turns black with the title; with 1 the single panel replaces the
     * list; with 2 or more the list and bottom bar show. currentNote is cleared first so only the
     * single case sets it again.
     */
    private void showNotes(List<NoteDataEntity> datas) {
        currentNote = null;
        adapter.setData(datas);
        notes = datas;
        if (datas.size() < 1) {
            singleLayout.setVisibility(View.GONE);
            noteBottom.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
            topicImg.setVisibility(View.INVISIBLE);
            topicTitle.setVisibility(View.INVISIBLE);
            topLayout.setVisibility(View.VISIBLE);
            topLayout.setBackgroundColor(getResources().getColor(R.color.black));
        } else if (datas.size() > 1) {
            singleLayout.setVisibility(View.GONE);
            noteBottom.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.VISIBLE);
        } else if (datas.size() == 1) {
            singleLayout.setVisibility(View.VISIBLE);
            noteBottom.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.GONE);
            NoteDataEntity item = datas.get(0);
            showSingleNote(item);
        }
    }

    private void showSingleNote(NoteDataEntity item) {
        currentNote = item;
        if (item.article != null) {
            // The article image is resized to screen width with height 0; when article is null the
            // article views keep whatever they showed before.
            ImageLoader.loadImage(ImageUrlUtils.getResizedUrl(item.article.image_uri, DensityUtils.getScreenWidth(), 0), noteArticleImg, 0);
            noteArticleTitle.setText(item.article.title);
        }
        noteContent.setText(item.note.content);
        // The content view is not focusable here; onBackPressed and shareClick treat any
        // difference between its text and note.content as an unsaved edit.
        noteContent.setFocusable(false);
        noteContent.setFocusableInTouchMode(false);
        iconShare.setVisibility(View.VISIBLE);
        noteSingleTime.setText(DateFormatter.format(item.note.update_time));
    }

    @OnClick(R2.id.noteEditBtn)
    public void noteEditBtn() {
        Bundle bundle = new Bundle();
        // Passes the single shown note to the edit screen under the key "NoteDataEntity".
        bundle.putParcelable("NoteDataEntity", currentNote);
        ActivityNavigator.startActivity(this, NoteEditActivity.class, bundle);

    }

    @OnClick(R2.id.noteArticleLayout)
    public void noteArticleLayout() {
        if (currentNote != null && currentNote.article != null) {
            NavigationRouter.open(currentNote.article.uri);
        }
    }

    @Override
    public void onTopicLoaded(TopicDetailEntity item) {
        topLayout.setText(item.title);
        topicTitle.setText(item.title);
        // The horizontal image is preferred and the vertical one is used only when the horizontal
        // URI is empty; either is resized to width 720.
        String url = TextUtils.isEmpty(item.image.horizontal_image_uri) ? item.image.vertical_image_uri : item.image.horizontal_image_uri;
        url = ImageUrlUtils.getResizedUrl(url, 720, 0);
        if (!TextUtils.equals(topicImageUri, url)) {
            ImageLoader.loadImage(url, topicImg, 0);
        }
        topicImageUri = url;
        // Managing is allowed only after topic details have loaded.
        noteManager.setEnabled(true);
    }

    @Override
    public void onRefresh() {
        ((NoteTopicPresenter) mPresenter).loadData(true, noteId);
    }

    @Override
    public void onLoadMore(int page) {
        ((NoteTopicPresenter) mPresenter).loadData(false, noteId);
    }

    @OnClick({R2.id.iconBack})
    public void back() {
        onBackPressed();
    }

    @OnClick({R2.id.noteManager, R2.id.bottomManage})
    public void manage() {
        // Each call flips the mode, so the same method enters and leaves manage mode;
        // onBackPressed and onNotesDeleted also call it to leave.
        normalMode = !normalMode;
        bottomManage.setVisibility(normalMode ? View.VISIBLE : View.GONE);
        noteManager.setVisibility(normalMode ? View.GONE : View.VISIBLE);
        deleteAll.setVisibility(normalMode ? View.GONE : View.VISIBLE);
        // With several notes, every row's selection is cleared and its manageable flag set to the
        // new mode before re-rendering. Example: entering with 3 notes leaves 3 unselected
        // manageable rows and the empty select-all icon.
        if (notes.size() > 1) {
            deleteAll.setText(ResourceUtils.getString(R.string.premium_batch_deleting));
            iconShare.setVisibility(View.GONE);
            selectedAllLayout.setVisibility(normalMode ? View.GONE : View.VISIBLE);
            refreshView.setCanRefresh(normalMode);
            allSelected = false;
            selectedAll.setImageResource(R.drawable.global_drawable_not_confirm);
            List<NoteDataEntity> items = adapter.getData();
            for (NoteDataEntity dataEntity : items) {
                dataEntity.note.manageable = !normalMode;
                dataEntity.note.selected = false;
            }
            showNotes(items);
        } else {
            deleteAll.setText(ResourceUtils.getString(R.string.premium_deleting_note));
            iconShare.setVisibility(View.VISIBLE);
            selectedAllLayout.setVisibility(View.GONE);
            noteEditBtn.setEnabled(normalMode);
            noteEditBtn.setTextColor(getResources().getColor(normalMode ? R.color.day_mode_text_color_1482f0 : R.color.day_mode_text_color_999999));
            noteContent.setFocusable(false);
            noteContent.setFocusableInTouchMode(false);
            noteEditBtn.setText(ResourceUtils.getString(R.string.premium_edit));
            KeyboardUtils.hideSoftInput(noteContent);
        }
    }

    @OnClick(R2.id.selectedAll)
    public void selectAll() {
        // Applies the flipped state to every row, so a partial selection becomes all selected or
        // none.
        allSelected = !allSelected;
        List<NoteDataEntity> items = adapter.getData();
        for (NoteDataEntity dataEntity : items) {
            dataEntity.note.manageable = !normalMode;
            dataEntity.note.selected = allSelected;
        }
        showNotes(items);
        selectedAll.setImageResource(allSelected ? R.drawable.global_drawable_confirm : R.drawable.global_drawable_not_confirm);
    }

    @OnClick(R2.id.deleteAll)
    public void deleteAll() {
        List<NoteDataEntity> items = adapter.getData();
        List<Integer> ids = new ArrayList<>();
        // With an empty adapter the single shown note is the target; otherwise only selected rows
        // count, except that when notes holds exactly one entry every row is taken regardless of
        // selection. No dialog opens when nothing was collected.
        if (items.isEmpty() && currentNote != null) {
            ids.add(Integer.valueOf(currentNote.note.id));
        } else {
            for (NoteDataEntity item : items) {
                if (!item.note.selected && notes.size() != 1) continue;
                ids.add(Integer.valueOf(item.note.id));
            }
        }
        if (!ids.isEmpty()) confirmDelete(ids);
    }

    /**
     * The dialog cannot be dismissed by tapping outside; deletion is requested only on confirm,
     * and the result arrives in onNotesDeleted.
     */
    private void confirmDelete(final List<Integer> ids) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Base_Theme_AppCompat_Light_Dialog_Alert);
        builder.setCancelable(false);
        builder.setTitle(ResourceUtils.getString(R.string.premium_delete_note_not_be_retrieved));
        builder.
                setPositiveButton(ResourceUtils.getString(R.string.premium_confirm), (dialog, which) -> {
                    dialog.dismiss();
                    ((NoteTopicPresenter) mPresenter).deleteNotes(ids);
                });
        builder.setNegativeButton(ResourceUtils.getString(R.string.premium_cancel), (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    @Override
    public void onNotesDeleted(List<Integer> ids) {
        // The event is posted without arguments, so this activity's own update ignores it while
        // the topic list activity reloads.
        NotificationCenter.getInstance().postNotification(EventType.NOTE_DELETED);
        List<NoteDataEntity> items = adapter.getData();
        // the index only moves on when the current item was kept
        for (int i = 0; i < items.size(); ) {
            NoteDataEntity item = items.get(i);
            if (ids.contains(Integer.valueOf(item.note.id))) {
                items.remove(item);
            } else {
                i++;
            }
        }
        // finish runs when nothing is left, and showNotes still renders the empty state before the
        // screen closes.
        if (items.size() < 1) finish();
        showNotes(items);
        // Deleting always returns the screen to normal mode.
        if (!normalMode) manage();

    }

    @Override
    public void onBackPressed() {
        // In manage mode, back leaves manage mode instead of the screen; in normal mode, a changed
        // single-note text asks before discarding.
        if (normalMode) {
            if (currentNote != null && !TextUtils.equals(currentNote.note.content, noteContent.getText().toString())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Base_Theme_AppCompat_Light_Dialog_Alert);
                builder.setCancelable(false);
                builder.setTitle(ResourceUtils.getString(R.string.premium_edit_note_unsave));
                builder.
                        setPositiveButton(ResourceUtils.getString(R.string.premium_give_up), (dialog, which) -> {
                            dialog.dismiss();
                            super.onBackPressed();
                        });
                builder.setNegativeButton(ResourceUtils.getString(R.string.premium_cancel), (dialog, which) -> dialog.dismiss());
                builder.create().show();
            } else {
                super.onBackPressed();
            }
        } else {
            manage();
        }
    }

    @OnClick(R2.id.iconShare)
    public void shareClick() {
        if (currentNote == null) return;
        // When the text was changed, confirming shares the note and then opens the edit screen
        // with it.
        if (!TextUtils.equals(currentNote.note.content, noteContent.getText().toString())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Base_Theme_AppCompat_Light_Dialog_Alert);
            builder.setCancelable(false);
            builder.setTitle(ResourceUtils.getString(R.string.premium_edit_note_share_save));
            builder.
                    setPositiveButton(ResourceUtils.getString(R.string.premium_share), (dialog, which) -> {
                        dialog.dismiss();
                        shareNote();
                        noteEditBtn();

                    });
            builder.setNegativeButton(ResourceUtils.getString(R.string.premium_cancel), (dialog, which) -> dialog.dismiss());
            builder.create().show();
        } else {
            shareNote();
        }
    }

    public void shareNote() {
        NoteDetailShareView view = new NoteDetailShareView(this);
        // The topic title is copied onto the note so the share view can include it.
        currentNote.topicTitle = topicTitle.getText().toString();
        view.share(this, currentNote);
    }


    @Override
    public void update(int eventType, Object... args) {
        // Events without a NoteEntity first argument, such as the one onNotesDeleted posts, are
        // ignored.
        if (args.length > 0 && args[0] instanceof NoteEntity) {
            List<NoteDataEntity> items = adapter.getData();
            NoteEntity item = (NoteEntity) args[0];
            // Rows are matched by note id: a delete removes the row and an update replaces its
            // note, then the list is re-rendered. The break right after removal keeps the for-each
            // iterator from moving on over the changed list.
            for (NoteDataEntity dataEntity : items) {
                if (TextUtils.equals(dataEntity.note.id, item.id)) {
                    if (eventType == EventType.NOTE_DELETED) {
                        items.remove(dataEntity);
                    } else if (eventType == EventType.NOTE_UPDATED) {
                        dataEntity.note = item;
                    }
                    showNotes(items);
                    break;
                } else if (eventType == EventType.NOTE_ADDED) {
                    // an unknown note was added: reload the topic
                    onRefresh();
                    break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so NotificationCenter stops calling update on this activity once it is
        // destroyed.
        NotificationCenter.getInstance().removeObserver(this);
    }
}
