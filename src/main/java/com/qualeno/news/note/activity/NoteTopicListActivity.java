/*
 * Lists the user's notebooks in a three-column grid, paged through NotebookListPresenter, and lets
 * one selected notebook be renamed or deleted from a bottom bar. Tapping an item stores it in
 * selectedNotebook and shows the bar when the item's select flag is set. The title bar's second
 * right button reads either "finish" or "add notebook" depending on whether the bar is showing.
 * Creating, renaming and deleting all end in hideBottomBar and a reload from the first page.
 * NOTE_DELETE and NOTEBOOK_CHANGE events also trigger a reload.
 */
package com.qualeno.news.note.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvilin.observer.LiveDataBus;
import com.obvilin.observer.UpdateListener;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.news.note.R;
import com.qualeno.news.note.adapter.NoteTopicListAdapter;
import com.qualeno.news.note.dialog.DeleteNotebookDialog;
import com.qualeno.news.note.dialog.NewNotebookDialog;
import com.qualeno.news.note.model.NotebookEntity;
import com.qualeno.news.note.presenter.NotebookListPresenter;
import com.qualeno.news.note.view.NotebookListView;

public class NoteTopicListActivity extends BaseRecycleActivity<NotebookEntity, NotebookListView, WeakHolder<NotebookListView>> implements UpdateListener, NotebookListView {
    /**
     * ----------------------------------------
     * MVP
     * ----------------------------------------
     */

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new NoteTopicListAdapter();
    }

    protected NotebookListPresenter createPresenter() {
        return new NotebookListPresenter();
    }

    /**
     * ----------------------------------------
     * View
     * ----------------------------------------
     */
    @BindView(R.id.noteBottom) View noteBottom;
    @BindView(R.id.renameNote) IconView renameNote;
    @BindView(R.id.deleteNote) IconView deleteNote;

    /**
     * ----------------------------------------
     * Lifecycle
     * ----------------------------------------
     */

    @Override
    public int doGetContentViewId() {
        return R.layout.paid_activity_note_list;
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        ButterKnife.bind(this);

        // Text and image shown when the list has no notebooks.
        recycleView.setEmptyTv(ResourceUtils.getString(R.string.premium_no_notes));
        recycleView.setEmptyImageRes(R.drawable.premium_note_empty);

        titleBar.setTitle(ResourceUtils.getString(R.string.premium_my_notes));
        titleBar.setRightBtn2Text(ResourceUtils.getString(R.string.icon_add_notebook));
        titleBar.setRightBtn2OnclickListener(this::onRightButtonClick);

        recycleView.setLayoutManager(new GridLayoutManager(this, 3));
    }

    private void onRightButtonClick(View view) {
        // The same button ends editing while the bar is showing, and otherwise opens the
        // create-notebook dialog.
        if (noteBottom.isShown()) {
            hideBottomBar();  //再取消编辑
        } else {
            showNotebookDialog(NewNotebookDialog.Companion.getCreateMode()); //创建笔记本
        }
    }

    private void hideBottomBar() {
        noteBottom.setVisibility(View.GONE);
        // Clears the item's select flag and redraws so the grid stops marking it; selectedNotebook
        // itself stays set, and showNotebookDialog will still pass its id.
        if (selectedNotebook != null) {
            selectedNotebook.select = false;
            notifyDataRangeChange();
        }
        // Runs after the bar is set to GONE, so isShown is false and the button switches back to
        // "add notebook".
        updateRightButton();
    }

    private void updateRightButton() {
        // isShown is true only when the bar and all its ancestors are visible and attached to a
        // window.
        titleBar.setRightBtn2Text(ResourceUtils.getString(noteBottom.isShown() ? R.string.premium_finish : R.string.icon_add_notebook));
        titleBar.setRightBtn2Color(getResources().getColor(noteBottom.isShown() ? R.color.day_mode_text_color_1482f0 : R.color.day_mode_text_color_666666));
    }

    @Override
    public void doInitData() {
        super.doInitData();

        ((NotebookListPresenter) mPresenter).loadTopics(true);
        // Loading starts with a refresh (true); these event keys are unregistered in onDestroy.
        LiveDataBus.getInstance().register(this, new int[]{EventKeys.NOTE_DELETE, EventKeys.NOTEBOOK_CHANGE});
        adapter.setOnItemClickListener(this::onItemSelected);
    }

    private NotebookEntity selectedNotebook;

    private void onItemSelected(View view, Object item, int position) {
        selectedNotebook = (NotebookEntity) item;
        // The bar follows the item's select flag, not the tap itself, so tapping an item whose
        // flag is false hides the bar.
        noteBottom.setVisibility(selectedNotebook != null && selectedNotebook.select ? View.VISIBLE : View.GONE);
        updateRightButton();

        if (selectedNotebook != null) {
            // book_type decides the actions: "topic" and "vip" can only be deleted, "wscn" can
            // only be renamed, and any other type allows both.
            if (TextUtils.equals(selectedNotebook.book_type, "topic")
                    || TextUtils.equals(selectedNotebook.book_type, "vip")) {
                // allow delete topics
                renameNote.setTextColor(ContextCompat.getColor(this, R.color.day_mode_text_color_999999));
                renameNote.setEnabled(false);
                renameNote.setVisibility(View.GONE);
                deleteNote.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(selectedNotebook.book_type, "wscn")) {
                renameNote.setTextColor(ContextCompat.getColor(this, R.color.day_mode_text_color_1482f0));
                renameNote.setEnabled(true);
                deleteNote.setVisibility(View.GONE);
                renameNote.setVisibility(View.VISIBLE);
            } else {
                renameNote.setTextColor(ContextCompat.getColor(this, R.color.day_mode_text_color_1482f0));
                renameNote.setEnabled(true);
                renameNote.setVisibility(View.VISIBLE);
                deleteNote.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onNotebookDeleted(NotebookEntity notebookEntity) {
        // Removes the deleted notebook from the adapter's list, matched by equals, before the
        // reload.
        if (adapter.getData() != null && !adapter.getData().isEmpty()) {
            adapter.getData().remove(notebookEntity);
        }

        hideBottomBar();

        ((NotebookListPresenter) mPresenter).loadTopics(true);
    }

    /**
     * ---------------------------
     * 处理点击事件
     * ---------------------------
     */

    private void showNotebookDialog(int mode) {
        NewNotebookDialog dialog = new NewNotebookDialog();
        // When a notebook is selected, its id goes to the dialog as "notebook_id" in both create
        // and rename modes.
        if (selectedNotebook != null) {
            Bundle bundle = new Bundle();
            bundle.putString("notebook_id", selectedNotebook.id);
            dialog.setArguments(bundle);
        }
        dialog.setMode(mode);
        dialog.show(getSupportFragmentManager(), "");
        // Confirming in the dialog ends editing and reloads the whole list.
        dialog.setConfirmListener(this::onNotebookAction);
    }

    private void onNotebookAction(View view) {
        hideBottomBar();

        // refresh all
        ((NotebookListPresenter) mPresenter).loadTopics(true);
    }

    @OnClick(R.id.deleteNote)
    void deleteNote() {
        //删除笔记本，显示确认弹窗
        if (selectedNotebook != null && selectedNotebook.select) {
            // Acts only while the selected notebook still has its select flag set; the dialog is
            // given its note count.
            DeleteNotebookDialog dialog = new DeleteNotebookDialog();
            dialog.setNoteCount(selectedNotebook.note_count);
            dialog.setDeleteListener(this::onDeleteConfirmed);
            dialog.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Deletes whichever notebook is selected when the user confirms; the result comes back through
     * onNotebookDeleted.
     */
    private void onDeleteConfirmed(View view) {
        ((NotebookListPresenter) mPresenter).deleteNotebook(selectedNotebook);
    }

    @OnClick(R.id.renameNote)
    void renameNote() {
        if (selectedNotebook != null && selectedNotebook.select) {
            // "topic" and "vip" notebooks are refused with a toast; onItemSelected already hides
            // the rename icon for these types.
            if (!TextUtils.equals(selectedNotebook.book_type, "topic")
                    && !TextUtils.equals(selectedNotebook.book_type, "vip")) {
                showNotebookDialog(NewNotebookDialog.Companion.getRenameMode());
            } else {
                ToastUtils.showToast("当前笔记本不可更名");
            }
        }
    }

    @Override
    public void onRefresh() {
        ((NotebookListPresenter) mPresenter).loadTopics(true);
    }

    @Override
    public void onLoadMore(int i) {
        ((NotebookListPresenter) mPresenter).loadTopics(false);
        //加载下一页
    }


    /**
     * Any registered event reloads from the first page, with the limit set for that call to the
     * number of rows shown: after paging to 60 items the refresh asks for 60, then the limit goes
     * back to 20 for later pages. flag and values are not read.
     */
    @Override
    public void update(int flag, Object... values) {
        //删除笔记的回调
        ((NotebookListPresenter) mPresenter).setLimit(adapter.getDataCount());
        ((NotebookListPresenter) mPresenter).loadTopics(true);
        ((NotebookListPresenter) mPresenter).setLimit(20);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus no longer calls update on a destroyed activity.
        LiveDataBus.getInstance().unregister(this);
    }

}
