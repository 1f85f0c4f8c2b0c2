/*
 * Base for chart trend points, holding only the showedDate long that the NAV trend entities
 * inherit.
 */
package com.qualeno.weex.entity.chart;

import com.qualeno.weex.entity.BaseEntity;

public class TrendEntity extends BaseEntity{
    private long showedDate;

    public long getShowedDate() {
        return showedDate;
    }

    public void setShowedDate(long showedDate) {
        this.showedDate = showedDate;
    }
}
