package com.qualeno.wits.main.widget;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.qualeno.wits.main.model.LinkTagEntity;

/**
 * A tap on a custom point's label opens its tag dialog on the label it shows, to change it.
 */
class LabelClickListener implements View.OnClickListener {

    private final CustomPointView view;

    LabelClickListener(CustomPointView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.tagDialog.isAdded()) {
            return;
        }
        LinkTagEntity entity = new LinkTagEntity();
        entity.title = view.labelTv.getText().toString();
        entity.url = view.getLinkUrl();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", entity);
        view.tagDialog.setArguments(bundle);
        view.tagDialog.show(((FragmentActivity) view.getContext()).getSupportFragmentManager(), "");
    }
}
