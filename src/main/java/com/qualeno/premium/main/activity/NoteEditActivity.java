/*
 * Edits the text of one note passed in as the "NoteDataEntity" parcelable. doInitData fills the
 * EditText, records originalContent and brings up the keyboard. The title bar's right button
 * compares the text with that baseline: unchanged text just closes, emptied text asks before
 * deleteNote, and other text calls saveNote. The presenter reports through onNoteOperated, which
 * posts NOTE_UPDATE or NOTE_DELETE so NoteDetailActivity refreshes or closes, then finishes. Back
 * with unsaved edits asks before leaving.
 */
package com.qualeno.premium.main.activity;

import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.notification.EventType;
import com.qualeno.helper.utils.notification.NotificationCenter;
import com.qualeno.helper.utils.toast.ToastUtils;
import com.qualeno.helper.utils.device.KeyboardUtils;
import com.qualeno.premium.R2;
import com.qualeno.premium.ResourceIds;
import com.qualeno.premium.main.presenter.NoteEditPresenter;
import com.qualeno.premium.main.view.NoteEditView;
import com.qualeno.premium.main.model.NoteDataEntity;
import com.qualeno.premium.main.model.NoteEntity;

/**
 * 笔记编辑
 */
public class NoteEditActivity extends BaseActivity implements NoteEditView {

    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    @BindView(R2.id.noteContent)
    EditText noteContent;

    /**
     * The baseline for change checks. A null note content becomes "", so an untouched empty field
     * compares equal and raises no prompt.
     */
    private String originalContent;
    private NoteDataEntity noteData;

    @Override
    protected BasePresenter doGetPresenter() {
        return createPresenter();
    }

    protected NoteEditPresenter createPresenter() {
        return new NoteEditPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return ResourceIds.Layout.paid_activity_note_edit;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        ButterKnife.bind(this);
        // Example: original "abc" cleared to "" differs and is empty, so the delete dialog opens.
        // Typed as "abcd", the note is saved instead.
        titleBar.setRightBtn2OnclickListener(v -> {
            String content = noteContent.getText().toString();
            if (!TextUtils.equals(content, originalContent)) {
                if (TextUtils.isEmpty(content)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, ResourceIds.Style.Base_Theme_AppCompat_Light_Dialog_Alert);
                    // Not cancelable, so only the two buttons close the dialog.
                    builder.setCancelable(false);
                    builder.setTitle(ResourceUtils.getString(ResourceIds.StringRes.premium_diary_delete_not_be_retrieved));
                    // Deletion is by note id; the outcome arrives in onNoteOperated with action 3.
                    builder.setPositiveButton(ResourceUtils.getString(ResourceIds.StringRes.premium_confirm), (dialog, which) -> {
                        dialog.dismiss();
                        ((NoteEditPresenter) mPresenter).deleteNote(noteData.note.id);
                    });
                    builder.setNegativeButton(ResourceUtils.getString(ResourceIds.StringRes.premium_cancel), (dialog, which) -> {
                        dialog.dismiss();
                    });
                    builder.create().show();
                } else {
                    // The new text is written into noteData.note before saving. That same object
                    // is later posted with NOTE_UPDATE.
                    noteData.note.content = content;
                    ((NoteEditPresenter) mPresenter).saveNote(noteData.note);
                }
            } else {
                finish();
            }
        });
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // The key must match the one NoteDetailActivity.editClick uses.
        noteData = getIntent().getParcelableExtra("NoteDataEntity");
        // On missing data the screen closes. noteData may stay null, which onBackPressed
        // tolerates.
        if (noteData == null || noteData.note == null) {
            ToastUtils.showShort(ResourceUtils.getString(ResourceIds.StringRes.premium_unknown_error));
            finish();
        } else {
            originalContent = noteData.note.content == null ? "" : noteData.note.content;
            noteContent.setText(originalContent);
            // Focus, keyboard and caret setup are posted to run 100 ms later on the EditText
            // rather than immediately.
            noteContent.postDelayed(() -> {
                noteContent.setFocusable(true);
                noteContent.setFocusableInTouchMode(true);
                noteContent.requestFocus();
                KeyboardUtils.showKeyboard(noteContent);
                // Puts the caret at the end, e.g. "abc" gives selection 3 and empty content gives
                // 0.
                int length = !TextUtils.isEmpty(originalContent) ? originalContent.length() : 0;
                noteContent.setSelection(length);
            }, 100);
        }
    }

    @Override
    public void onNoteOperated(NoteEntity note, int action) {
        // 2: note updated, 3: note deleted
        if (action == 2) {
            // Posts noteData.note, which holds the saved text, rather than the note argument.
            // NoteDetailActivity.update copies its content.
            NotificationCenter.getInstance().postEvent(EventType.NOTE_UPDATE, new Object[]{noteData.note});
            ToastUtils.showShort(ResourceUtils.getString(ResourceIds.StringRes.premium_diary_update_success));
            finish();
        } else if (action == 3) {
            // The deleted flag is what makes NoteDetailActivity.update finish itself, since it
            // checks the flag and not the event type.
            noteData.note.deleted = true;
            NotificationCenter.getInstance().postEvent(EventType.NOTE_DELETE, new Object[]{noteData.note});
            ToastUtils.showShort(ResourceUtils.getString(ResourceIds.StringRes.premium_diary_has_been_deleted));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The null check lets back exit directly when no note was loaded.
        if (noteData != null && !TextUtils.equals(originalContent, noteContent.getText().toString())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, ResourceIds.Style.Base_Theme_AppCompat_Light_Dialog_Alert);
            builder.setCancelable(false);
            builder.setTitle(ResourceUtils.getString(ResourceIds.StringRes.premium_diary_unsaved_give_up));
            builder.setPositiveButton(ResourceUtils.getString(ResourceIds.StringRes.premium_give_up), (dialog, which) -> {
                dialog.dismiss();
                // Calls the superclass handler, bypassing this override, so the dialog is not
                // shown again.
                super.onBackPressed();
            });
            builder.setNegativeButton(ResourceUtils.getString(ResourceIds.StringRes.premium_cancel), (dialog, which) -> {
                dialog.dismiss();
            });
            builder.create().show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // Hides the keyboard on the save, delete, unchanged and failed-load paths, which all call
        // finish.
        KeyboardUtils.hideKeyboard(noteContent);
        super.finish();
    }
}
