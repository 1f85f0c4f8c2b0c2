/*
 * Binds ContactListActivity by handing the target, finder and source to a new
 * ContactListActivityUnbinder and returning it.
 */
package com.qualeno.newsmain.Main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ContactListActivity_ViewBinder implements ViewBinder<ContactListActivity> {
  @Override public Unbinder bind(Finder finder, ContactListActivity target, Object source) {
    return new ContactListActivityUnbinder<>(target, finder, source);
  }
}
