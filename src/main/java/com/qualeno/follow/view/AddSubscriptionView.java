/*
 * The view contract driven by AddSubscriptionPresenter. Author items themselves arrive through the
 * inherited ListDataView methods, with AuthorEntity elements.
 */
package com.qualeno.follow.view;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.follow.model.CategoryListEntity;
import com.qualeno.global.model.follow.AuthorListEntity;
import com.qualeno.global.model.follow.child.AuthorEntity;

public interface AddSubscriptionView extends ListDataView<AuthorEntity> {
    public void showCategories(CategoryListEntity categoryList);

    /**
     * id is the category id this list belongs to, which is the same key the presenter caches it
     * under.
     */
    public void showAuthors(AuthorListEntity authorList, String id);

    public void onError(int code, String message);

    public void updateUser(AuthorEntity.UserEntity user);
}
