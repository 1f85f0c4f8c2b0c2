/*
 * Butter Knife ViewBinder for UpdateDialog: bind casts the target to UpdateDialog and passes it,
 * with the finder and the source, to createUnbinder, which builds an UpdateDialogBinder.
 */
package com.qualeno.news.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpdateDialog_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
         UpdateDialog dialog = (UpdateDialog) target;
        return this.createUnbinder(finder, dialog, source);
    }

    public Unbinder createUnbinder(Finder finder, UpdateDialog target, Object source) {
        return new UpdateDialogBinder<>(target, finder, source);
    }
}
