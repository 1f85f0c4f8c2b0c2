/*
 * Edits the text of a note passed in as the "NoteDataEntity" Parcelable extra and saves it through
 * NoteEditPresenter. doInitData keeps the starting text in originalContent, and save, back and the
 * unsaved-changes dialog all compare the field's current text against it. When the presenter
 * reports type 2 or type 3, onNoteSaved posts NOTE_UPDATE or NOTE_DELETE on the LiveDataBus with
 * the note, which is how other screens learn of the change, and then closes. finish is overridden
 * to hide the keyboard first.
 */
package com.qualeno.news.note.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvilin.observer.LiveDataBus;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.helper.utils.device.KeyboardUtils;
import com.qualeno.news.note.R;
import com.qualeno.news.note.model.NoteEntity;
import com.qualeno.news.note.presenter.NoteEditPresenter;
import com.qualeno.news.note.view.NoteSaveView;

public class NoteEditActivity extends BaseActivity implements NoteSaveView {
    /**
     * ---------------------------
     * View
     * ---------------------------
     */
    @BindView(R.id.titleBar) TitleBar titleBar;
    @BindView(R.id.noteContent) EditText noteContent;

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    /**
     * ---------------------------
     * MVP
     * ---------------------------
     */

    protected NoteEditPresenter createPresenter() {
        return new NoteEditPresenter();
    }

    /**
     * ---------------------------
     * Lifecycle
     * ---------------------------
     */

    @Override
    public int doGetContentViewId() {
        return R.layout.paid_activity_note_edit;
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        ButterKnife.bind(this);

        // The back icon goes through onBackPressed so the unsaved-changes check also applies to
        // it.
        titleBar.setRightBtn2OnclickListener(this::onSaveClick);

        titleBar.setIconBackOnclickListener(this::onBackClick);
    }

    /**
     * ---------------------------
     * 处理Click事件
     * ---------------------------
     */

    private void onSaveClick(View view) {
        String editContent=noteContent.getText().toString();
        // Unchanged text closes without a request. TextUtils.equals treats null and "" as
        // different, so a note whose content was null with an empty field still counts as changed
        // and is sent.
        if (!TextUtils.equals(editContent,originalContent)){
            // The note is changed in place before the request, so the later NOTE_UPDATE post
            // carries the new text.
            note.content = "";
            note.content = editContent;
            ((NoteEditPresenter) mPresenter).updateNote(note);
        }else {
            finish();
        }
    }


    private void onDeleteNote(DialogInterface dialog, int which) {
        dialog.dismiss();
        ((NoteEditPresenter) mPresenter).collectArticle(note.id,"");
    }

    private static void onDismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * ---------------------------
     * 处理笔记内容
     * ---------------------------
     */
    private NoteEntity note;
    private String originalContent;

    @Override
    public void doInitData() {
        super.doInitData();

        // A missing extra shows a generic error toast and closes; the return skips the rest of
        // setup, which needs a note.
        note = getIntent().getParcelableExtra("NoteDataEntity");
        if (note == null) {
            ToastUtils.showToast(ResourceUtils.getString(R.string.premium_unknown_error));
            finish();
            return;
        }
        originalContent = note.content;
        noteContent.setText(originalContent);
        // Focusing and opening the keyboard are posted to run 100 ms later instead of during
        // setup.
        noteContent.postDelayed(this::focusEditor, 100);
    }


    /**
     * Edittext getFocus and show keyboard
     */
    private void focusEditor() {
        noteContent.setFocusable(true);
        noteContent.setFocusableInTouchMode(true);
        noteContent.requestFocus();

        KeyboardUtils.showKeyboard(noteContent);

        // Puts the cursor after the original text, which the field was just filled with: "abc"
        // gives 3, while empty or null gives 0.
        int selection = 0;
        if (!TextUtils.isEmpty(originalContent)) {
            selection = originalContent.length();
        }
        noteContent.setSelection(selection);
    }

    @Override
    public void onNoteSaved(NoteEntity noteEntity, int type) {
        // Only type 2 (update) and type 3 (delete) are handled; any other value leaves the screen
        // open.
        if (type == 2) {
            // Posts this activity's note, not the noteEntity argument, so listeners get the
            // locally edited copy.
            LiveDataBus.getInstance().postUpdate(EventKeys.NOTE_UPDATE, note);
            ToastUtils.showToast(ResourceUtils.getString(R.string.premium_diary_update_success));
            finish();
        } else if (type == 3) {
            // Setting deleted is what makes NoteDetailActivity.update close itself when the event
            // arrives.
            note.deleted = true;
            LiveDataBus.getInstance().postUpdate(EventKeys.NOTE_DELETE, note);
            ToastUtils.showToast(ResourceUtils.getString(R.string.premium_diary_has_been_deleted));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // With changed text, a dialog that cannot be dismissed by touching outside asks whether to
        // give up; only the positive button leaves the screen.
        if (note != null) {
            String editContent=noteContent.getText().toString();
            if (!TextUtils.equals(originalContent,editContent)){
                AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.Base_Theme_AppCompat_Light_Dialog_Alert);
                builder.setCancelable(false);
                builder.setTitle(ResourceUtils.getString(R.string.premium_diary_unsaved_give_up));
                builder.setPositiveButton(ResourceUtils.getString(R.string.premium_give_up), this::onGiveUpConfirm);
                builder.setNegativeButton(ResourceUtils.getString(R.string.premium_cancel), NoteEditActivity::onCancelDialog);
                builder.create().show();
            }else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    private void onGiveUpConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Calls the base onBackPressed directly, bypassing this class's override so the dialog
        // does not appear again.
        super.onBackPressed();
    }

    private static void onCancelDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void finish() {
        // Hides the keyboard before the base class closes the activity, on every close path
        // including saves and deletes.
        KeyboardUtils.hideKeyboard(noteContent);
        super.finish();
    }
}
