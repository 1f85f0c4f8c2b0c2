/*
 * Butter Knife ViewBinder for CommentPickerDialog: bind casts the target and hands it, with the
 * finder and source, to createUnbinder, which returns a CommentPickerDialogBinder.
 */
package com.qualeno.news.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommentPickerDialog_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
         CommentPickerDialog dialog = (CommentPickerDialog) target;
        return this.createUnbinder(finder, dialog, source);
    }

    public Unbinder createUnbinder(Finder finder, CommentPickerDialog target, Object source) {
        return new CommentPickerDialogBinder<>(target, finder, source);
    }
}
