/*
 * A page of theme feed rows plus the followed count, into which two recommendation rows can be
 * spliced once. setThemeListEntity inserts a recommended-authors row and a recommended-themes row
 * at capped positions; clear() drops the stored recommendations so the next call can insert them
 * again.
 */
package com.qualeno.theme.entity.detail;

import com.qualeno.baseui.model.BaseListEntity;
import com.qualeno.theme.entity.RecommendThemeListEntity;
import com.qualeno.theme.entity.ThemeEntity;

import java.util.ArrayList;
import java.util.List;

public class ThemeDetailListEntity extends BaseListEntity<ThemeDetailEntity> {

    public int followed_count;

    public List<ThemeDetailEntity> items;

    private RecommendThemeListEntity themeListEntity;

    public void setThemeListEntity(RecommendThemeListEntity themeListEntity) {
        // Only the first call takes effect; later calls return early until clear() runs.
        if (this.themeListEntity != null) {
            return;
        }
        this.themeListEntity = themeListEntity;
        if (items != null && !items.isEmpty()) {
            //推荐的作者
            ThemeDetailEntity detailEntity = new ThemeDetailEntity();
            detailEntity.resource_type = "recommend_columns";
            ResourceThemeListEntity entity = new ResourceThemeListEntity();
            entity.setItems(themeListEntity.recommend_columns);
            entity.setId("recommend_columns");
            entity.setTitle("这些人也在见闻");
            detailEntity.setResource(entity);
            // Positions are capped: with 10 rows the authors row goes in at 4, leaving 11 rows,
            // and the themes row then goes in at 11; with 20 rows the two land at 4 and 14.
            int columnsIndex = items.size() <= 4 ? items.size() : 4;
            items.add(columnsIndex, detailEntity);

            //推荐的话题
            ThemeDetailEntity ext = new ThemeDetailEntity();
            ext.resource_type = "recommend_themes";
            ResourceThemeListEntity recommendThemeEntity = new ResourceThemeListEntity();
            // Copies the recommended themes so that the full-theme entry prepended at 0 doesn't
            // alter the source list.
            List<ThemeEntity> themeEntityList = new ArrayList<>(themeListEntity.recommend_themes);
            themeEntityList.add(0, ThemeEntity.fullThemeEntity());
            recommendThemeEntity.setItems(themeEntityList);
            recommendThemeEntity.setId("recommend_themes");
            ext.setResource(recommendThemeEntity);
            recommendThemeEntity.setTitle("你可能感兴趣");
            int index = items.size() <= 14 ? items.size() : 14;
            items.add(index, ext);
        }
    }

    @Override
    public List<ThemeDetailEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<ThemeDetailEntity> items) {
        this.items = items;
    }

    @Override
    public void clear() {
        super.clear();
        themeListEntity = null;
    }
}
