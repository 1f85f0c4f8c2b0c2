/*
 * Adapts BaseListEntity to a response that lists CategoryEntity items under the categories field.
 * getResults and setResults read and replace that single reference without copying, so a null
 * value passes straight through.
 */
package com.caldatix.global.model.follow;

import com.caldatix.global.model.follow.child.CategoryEntity;
import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class AuthorCategoryListEntity extends BaseListEntity<CategoryEntity>{
    public List<CategoryEntity> categories;

    @Override
    public List<CategoryEntity> getResults() {
        return categories;
    }

    @Override
    public void setResults(List<CategoryEntity> results) {
        this.categories = results;
    }
}
