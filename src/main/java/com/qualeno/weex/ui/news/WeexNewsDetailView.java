/*
 * Callbacks the news detail presenter uses to show or hide the rotate view and to rotate an image
 * from a PostRotateBean.
 */
package com.qualeno.weex.ui.news;

import com.qualeno.weex.ui.mvp.BaseView;
import com.qualeno.weex.widget.rotateview.PostRotateBean;

public interface WeexNewsDetailView extends BaseView {

    void setRotateViewVisibility(int visibility);

    void rotateWeexImage(PostRotateBean postRotateBean);
}
