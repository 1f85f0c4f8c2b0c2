/*
 * Hands Butter Knife binding of a DownloadArticleFragment to a new
 * DownloadArticleFragment_ViewBinding built from the target, finder and source.
 */
package com.qualeno.setting.download;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DownloadArticleFragment_ViewBinder implements ViewBinder<DownloadArticleFragment> {
  @Override
  public Unbinder bind(Finder finder, DownloadArticleFragment target, Object source) {
    return new DownloadArticleFragment_ViewBinding<>(target, finder, source);
  }
}
