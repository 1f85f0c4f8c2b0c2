/*
 * Fills the presenter's shared resultList with a post's related items and drives the rotate view
 * from the first one. The list is refreshed even when the view is gone. When there is no item, or
 * the first item has no info, the rotate view is hidden. Otherwise a PostRotateBean is shown and
 * flipped; it carries the first item's type and the post id, plus images when its first info is a
 * TopicEntity.
 */
package com.qualeno.weex.ui.news;

import android.view.View;

import com.qualeno.weex.entity.TopicEntity;
import com.qualeno.weex.entity.post.PostResultEntity;
import com.qualeno.weex.widget.rotateview.PostRotateBean;

import rx.functions.Action1;

/**
 * Keeps the post's related funds and topics; the rotate image shows (flipping to the first of them)
 * only when there are some.
 */
class PostSuccessAction implements Action1<PostResultEntity> {
    private final WeexNewsDetailPresenter presenter;
    private final int postId;

    PostSuccessAction(WeexNewsDetailPresenter presenter, int postId) {
        this.presenter = presenter;
        this.postId = postId;
    }

    @Override
    public void call(PostResultEntity entity) {
        WeexNewsDetailView view = presenter.getView();
        // Clearing first means a null result leaves the list empty rather than holding the
        // previous post's items.
        presenter.resultList.clear();
        if (entity.getResults() != null) {
            presenter.resultList.addAll(entity.getResults());
        }
        if (view == null) return;
        // Checked in this order so get(0) is reached only on a non-empty list; the first item's
        // getInfo must not be null.
        if (presenter.resultList.isEmpty() || presenter.resultList.get(0).getInfo().isEmpty()) {
            view.setRotateViewVisibility(View.GONE);
            return;
        }
        PostResultEntity.ResultsEntity first = presenter.resultList.get(0);
        PostRotateBean bean = new PostRotateBean();
        bean.type = first.getType();
        bean.id = String.valueOf(postId);
        Object info = first.getInfo().get(0);
        // Other kinds of info leave the bean's image fields unset.
        if (info instanceof TopicEntity) {
            bean.backImageUrl = ((TopicEntity) info).getBanner();
            bean.backUrl = ((TopicEntity) info).getIcon();
        }
        view.setRotateViewVisibility(View.VISIBLE);
        view.rotateWeexImage(bean);
    }
}
