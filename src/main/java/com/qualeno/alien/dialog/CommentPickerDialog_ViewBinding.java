/*
 * Binds CommentPickerDialog's three buttons with Butter Knife. The constructor finds each required
 * view in the given root and routes its clicks to cancle, takePhoto or selectFromAlbum on the
 * target. It keeps each view so that unbind can detach the listeners and drop the references.
 * unbind may run once; a second call throws IllegalStateException.
 */
package com.qualeno.alien.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualeno.alien.R;

public class CommentPickerDialog_ViewBinding implements Unbinder {
    private CommentPickerDialog target;

    private View cancelView;
    private View takePhotoView;
    private View selectFromAlbumView;

    public CommentPickerDialog_ViewBinding(final CommentPickerDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the inflated layout. The description
        // string names the target method in that error.
        view = Utils.findRequiredView(source, R.id.cancle, "method 'cancle'");
        cancelView = view;
        // The debouncing listener ignores further clicks until the current one is cleared, so a
        // quick double tap cannot run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancle(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.takephotos, "method 'takePhoto'");
        takePhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.takePhoto(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.selectfrompics, "method 'selectFromAlbum'");
        selectFromAlbumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectFromAlbum(v);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is nulled before the views are released, so any repeated unbind fails at the
        // check above.
        target = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        takePhotoView.setOnClickListener(null);
        takePhotoView = null;
        selectFromAlbumView.setOnClickListener(null);
        selectFromAlbumView = null;
    }
}
