/*
 * Hands Butter Knife binding of a DownloadOfflineActivity to a new
 * DownloadOfflineActivity_ViewBinding built from the target, finder and source.
 */
package com.qualeno.setting.download;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DownloadOfflineActivity_ViewBinder implements ViewBinder<DownloadOfflineActivity> {
  @Override
  public Unbinder bind(Finder finder, DownloadOfflineActivity target, Object source) {
    return new DownloadOfflineActivity_ViewBinding<>(target, finder, source);
  }
}
