/*
 * Shows an EditText in an AlertDialog, seeded from the title of the LinkTagEntity passed as
 * "data", or left empty for a fresh entity. On OK with text, that same entity object gets the new
 * title and is then passed on in a fixed order: Callback, then ResultListener with just the title
 * string, then SelectListener. The listeners are plain fields set before the dialog is shown, and
 * a re-created fragment has none until they are set again.
 */
package com.qualeno.wits.main.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.qualeno.wits.main.model.LinkTagEntity;

/**
 * Asks for a tag's label. The "data" argument (a LinkTagEntity) gives the label to start from; OK
 * with a label fills the entity and hands it to the callback, the result listener and the select
 * listener that are set.
 */
public class TagDialogFragment extends DialogFragment {

    public interface Callback {
        void onTagCreated(LinkTagEntity entity);
    }

    public interface ResultListener {
        void onResult(String title);
    }

    public interface SelectListener {
        void onSelect(LinkTagEntity entity);
    }

    private Callback callback;
    private ResultListener resultListener;
    private SelectListener selectListener;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no arguments or no "data" entry, a new empty LinkTagEntity is used, and its null
        // title leaves the box empty.
        LinkTagEntity arg = getArguments() == null ? null : getArguments().getParcelable("data");
        final LinkTagEntity entity = arg == null ? new LinkTagEntity() : arg;
        final EditText input = new EditText(getActivity());
        input.setText(entity.title);
        return new AlertDialog.Builder(getActivity())
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Returning early still lets the dialog close, so OK on an empty box acts like
                    // cancel and no listener is called.
                    if (TextUtils.isEmpty(input.getText())) {
                        return;
                    }
                    // The entity is changed in place, and only its title is replaced; a url it
                    // came with is kept as is.
                    entity.title = input.getText().toString();
                    if (callback != null) {
                        // The listeners run one after another on the same object, so a later one
                        // sees any change an earlier one made to the entity.
                        callback.onTagCreated(entity);
                    }
                    if (resultListener != null) {
                        resultListener.onResult(entity.title);
                    }
                    if (selectListener != null) {
                        selectListener.onSelect(entity);
                    }
                })
                .create();
    }
}
