/*
 * Presenter bound to a NewsDetailMarker through WeakHolder; it declares no members.
 */
package com.qualeno.newsdetail.Main.presenter;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.newsdetail.Main.laterread.NewsDetailMarker;

public class DetailPresenter extends WeakHolder<NewsDetailMarker> {

}
