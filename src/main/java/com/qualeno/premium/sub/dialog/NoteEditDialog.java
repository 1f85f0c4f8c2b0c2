/*
 * Bottom-anchored dialog for typing and saving a note on an article. save checks the text and
 * builds a NoteEntity from it plus the article_id and topic_id arguments. It hands the entity to a
 * new NotePresenter, passing this dialog as the NoteEditView callback, which receives the result
 * through onSaveResult.
 */
package com.qualeno.premium.sub.dialog;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.baseui.base.BaseDialog;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.notification.NotificationCenter;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.premium.ResourceIds;
import com.qualeno.premium.main.model.NoteEntity;
import com.qualeno.premium.main.presenter.NotePresenter;
import com.qualeno.premium.main.view.NoteEditView;

public class NoteEditDialog extends BaseDialog implements NoteEditView {

	@BindView(2131493492)
	EditText noteText;

	@Override
	public int doGetContentViewId() {
		return ResourceIds.Layout.paid_dialog_note_edit;
	}


	@Override
	public int getGravity() {
		return Gravity.BOTTOM;
	}



	@Override
	public int getThemeResId() {
		return ResourceIds.Style.DefaultDialog;
	}

	@Override
	public int getWindowFlags() {
		// Returns the base flags unchanged.
		return super.getWindowFlags();
	}

	@Override
	public void doInitSubViews(View view) {
		super.doInitSubViews(view);
		ButterKnife.bind(this, view);
		// The shared layout starts the field disabled; this dialog is for writing.
		noteText.setEnabled(true);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Set in onStart, once the dialog window exists, so the keyboard opens together with the
		// dialog.
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	@OnClick(2131493146)
	public void cancel() {
		dismiss();
	}

	@OnClick(2131493148)
	public void save() {
		NoteEntity noteEntity = new NoteEntity();
		String text = noteText.getText().toString();
		// Empty input only shows a toast and keeps the dialog open.
		if (TextUtils.isEmpty(text)) {
			ToastUtils.show(ResourceUtils.getString(ResourceIds.StringRes.premium_input_note_content));
		} else {
			noteEntity.content = text;
			// A key missing from the arguments gives a null id here.
			noteEntity.article_id = getArguments().getString("article_id");
			noteEntity.topic_id = getArguments().getString("topic_id");
			NotePresenter service=new NotePresenter();
			service.saveNote(noteEntity, this);
		}
	}

	@Override
	public void onSaveResult(NoteEntity entity, int code) {
		// The NOTE_SAVED notification is posted for every result code, before the code is checked.
		NotificationCenter.getInstance().postNotification(EventKeys.NOTE_SAVED, new Object[]{entity});
		// Only code 1 clears the field, shows the confirmation and closes the dialog. Any other
		// code leaves the text in place so the user can try again.
		if (code == 1) {
			noteText.setText("");
			ToastUtils.show(ResourceUtils.getString(ResourceIds.StringRes.premium_save_success));
			dismiss();
		}
	}
}
