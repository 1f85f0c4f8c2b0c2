/*
 * A presenter for picking authors to follow by category. loadCategories fetches the categories,
 * puts a local all-category entry first, and then loads authors for that entry. Author lists are
 * cached per category id in authorCache; the all category is filled from the user's followed
 * authors instead. followAuthor toggles one cached author. On success it flips the flag, syncs it
 * across every cached list on the io thread, and then redraws the current category on the main
 * thread.
 */
package com.qualeno.follow.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.follow.R;
import com.qualeno.follow.api.CategoryListRequest;
import com.qualeno.follow.api.FollowedAuthorListRequest;
import com.qualeno.follow.model.CategoryEntity;
import com.qualeno.follow.model.CategoryListEntity;
import com.qualeno.follow.view.AddSubscriptionView;
import com.qualeno.follow.widget.FollowToast;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.global.request.social.AuthorListRequest;
import com.qualeno.global.request.social.FollowRequest;
import com.qualeno.global.model.follow.AuthorListEntity;
import com.qualeno.global.model.follow.child.AuthorEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.rpc.RequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class AddSubscriptionPresenter extends WeakHolder<AddSubscriptionView> {
    ArrayList<CategoryEntity> categories = new ArrayList<>();
    private CategoryListEntity categoryList;
    private final String allCategoryId = "";
    RequestCallback<CategoryListEntity> categoryCallback = new RequestCallback<CategoryListEntity>() {

        @Override
        public void onSuccess(CategoryListEntity data, boolean isCache) {
            categories.clear();
            // The all entry is inserted at index 0, so view positions into categoryList.items
            // count it first. allCategory is set in the constructor, which has already run by the
            // time any response arrives.
            data.items.add(0, allCategory);
            categories.addAll(data.items);
            categoryList = data;
            notifyCategories();
        }

        @Override
        public void onError(int code, String errorMessage) {
            getReference().onError(code, errorMessage);
        }
    };

    public void loadCategories() {
        new CategoryListRequest(categoryCallback).execute();
    }

    private HashMap<String, AuthorListEntity> authorCache = new HashMap<>();

    public AddSubscriptionPresenter() {
        allCategory = new CategoryEntity();
        allCategory.category_name = ResourceUtils.getString(R.string.follow_my_text);
        allCategory.id = "";
    }

    /**
     * This looks a category up by position. It does nothing before categories arrive, and an
     * out-of-range index is caught and only printed.
     */
    public void loadAuthors(int i, boolean refresh) {
        try {
            if (categoryList != null) {
                CategoryEntity categoryEntity = categoryList.items.get(i);
                loadAuthors(categoryEntity.id, refresh);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isAllCategory(String categoryId) {
        return TextUtils.equals(allCategoryId, categoryId);
    }

    private CategoryEntity allCategory;

    private void loadAuthors(String categoryId, boolean refresh) {
        // Only a non-empty id can hit the cache, so the all category, whose id is allCategoryId,
        // always goes through handleAuthorList. On a hit, refresh requests again with the cached
        // entity, and a non-refresh call just shows the cached list. On a miss, a new entity is
        // created and fetched.
        if (authorCache.containsKey(categoryId) && !TextUtils.isEmpty(categoryId)) {
            AuthorListEntity entity = authorCache.get(categoryId);
            if (refresh) {
                handleAuthorList(entity, categoryId);
            } else {
                getReference().showAuthors(entity, categoryId);
            }
        } else {
            AuthorListEntity entity = new AuthorListEntity();
            handleAuthorList(entity, categoryId);
        }
    }

    /**
     * 全部分类：加载我关注的作者列表，未登录时只展示本地数据
     */
    private void loadAllAuthors() {
        // allAuthors is created once and reused across calls. It is cached under allCategoryId so
        // that follow updates can find it.
        if (allAuthors == null) {
            allAuthors = new AuthorListEntity();
            allAuthors.items = new ArrayList<>();
        }
        authorCache.put(allCategoryId, allAuthors);
        if (!AccountManager.getInstance().isLoggedIn()) {
            // Logged-out users get only the locally held items, and no request is sent.
            getReference().setData(allAuthors.items, false);
        } else {
            Bundle parameter = new Bundle();
            parameter.putString("cursor", allAuthors.getNextCursor());
            parameter.putString("limit", allAuthors.getLimit() + "");
            FollowedAuthorListRequest authorlistRequest = new FollowedAuthorListRequest(new ListResponseCallback<AuthorListEntity>(allAuthors, getReference()), parameter);
            authorlistRequest.setCache(false);
            authorlistRequest.execute();
        }
    }

    private AuthorListEntity allAuthors;

    /**
     * For the all category the entity argument is ignored, and the shared allAuthors is used
     * instead.
     */
    public void handleAuthorList(AuthorListEntity entity, String categoryId) {
        if (isAllCategory(categoryId)) {
            loadAllAuthors();
        } else {
            fetchAuthors(entity, categoryId);
        }
    }

    private void fetchAuthors(AuthorListEntity allAuthors, String categoryId) {
        // The entity is cached before the request is sent, and the same object is passed to
        // ListResponseCallback. Later lookups of this id therefore return it even before a
        // response arrives.
        authorCache.put(categoryId, allAuthors);

        Bundle parameter = new Bundle();
        parameter.putString("categoryId", categoryId);
        parameter.putString("cursor", allAuthors.getNextCursor());
        parameter.putInt("limit", allAuthors.getLimit());
        new AuthorListRequest(new ListResponseCallback<AuthorListEntity>(allAuthors, getReference()) {
            @Override
            public void onSuccess(AuthorListEntity result, boolean isCache) {
                super.onSuccess(result, isCache);
            }

            @Override
            public void onError(int code, String errorMessage) {
                super.onError(code, errorMessage);
            }
        }, parameter).execute();
    }

    private void notifyCategories() {
        getReference().showCategories(categoryList);
        // The first entry is the inserted all category, so the first author list shown is the
        // followed authors, or the local list when logged out.
        if (!categories.isEmpty()) {
            CategoryEntity categoryEntity = categories.get(0);
            loadAuthors(categoryEntity.id, false);
        }
    }

    public void followAuthor(int categoryIndex, int authorIndex) {
        // categoryIndex counts the all entry as 0. Precondition: that category's authors must
        // already be cached, because authorCache.get returns null otherwise.
        CategoryEntity category = categoryList.items.get(categoryIndex);
        String categoryId = category.id;

        AuthorListEntity authorListEntity = authorCache.get(categoryId);
        List<AuthorEntity> items = authorListEntity.getResults();
        if (items == null || items.isEmpty() || items.size() <= authorIndex) {
            return;
        }
        AuthorEntity authorEntity = items.get(authorIndex);

        Bundle bundle = new Bundle();
        bundle.putString("userId", authorEntity.user.user_id);
        // The current follow state is sent, and the callback flips it only after success.
        bundle.putBoolean("isFollow", authorEntity.user.is_followed);
        FollowRequest request = new FollowRequest(new FollowCallback(categoryId, authorEntity), bundle);
        request.execute();
    }

    /**
     * This keeps the category the tap came from and the author object from its cached list, so the
     * response updates that exact object.
     */
    private class FollowCallback implements RequestCallback<String> {
        private AuthorEntity author;
        private String categoryId;

        public FollowCallback(String categoryId, AuthorEntity authorEntity) {
            this.author = authorEntity;
            this.categoryId = categoryId;
        }

        @Override
        public void onSuccess(String data, boolean isCache) {
            //更新一下
            author.user.is_followed = !author.user.is_followed;
            getReference().updateUser(author.user);
            //然后toast
            if (!author.user.is_followed) {
                showFollowToast(author.user.is_followed);
            }
            //然后更新目前的
            SchedulerProvider.createObservable()
                    .doOnNext(s -> updateCachedAuthors(s))
                    .subscribeOn(SchedulerProvider.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> refreshCategoryAuthors(s), Throwable::printStackTrace);
        }

        /**
         * This runs on the io thread. The list cached under the empty key loses this author object
         * if it holds it. Then every cached list sets is_followed for entries with the same
         * user_id, so unfollowing user u in category A marks u unfollowed in every list that holds
         * u.
         */
        private void updateCachedAuthors(String s) throws Exception {
            for (Map.Entry<String, AuthorListEntity> me : authorCache.entrySet()) {
                if (TextUtils.equals(me.getKey(), "")) {
                    me.getValue().getResults().remove(author);
                }
                for (AuthorEntity entity : me.getValue().getResults()) {
                    if (TextUtils.equals(author.user.user_id, entity.user.user_id)) {
                        entity.user.is_followed = author.user.is_followed;
                    }
                }
            }
        }

        private void refreshCategoryAuthors(String s) throws Exception {
            // This runs on the main thread after the sync, and redraws only the category the
            // follow started from.
            if (authorCache.containsKey(categoryId)) {
                getReference().showAuthors(authorCache.get(categoryId), categoryId);//刷新
            }
        }

        @Override
        public void onError(int code, String errorMessage) {
        }

        private void showFollowToast(boolean is_followed) {
            if (is_followed) {
                FollowToast followToast = new FollowToast(UtilsContextManager.getInstance().getContext());
                followToast.setStatus(ResourceUtils.getString(R.string.follow_pay_attention_to_success)).setDescVisibility(View.VISIBLE).show();
            } else {
                FollowToast followToast = new FollowToast(UtilsContextManager.getInstance().getContext());
                followToast.setStatus(ResourceUtils.getString(R.string.follow_concern_has_been_cancelled)).setDescVisibility(View.GONE).show();
            }
        }
    }
}
