/*
 * Time-share data for one product: identifying strings, the previous close, and an ordered list of
 * HSCandle points. The identifying fields are public, while the previous close and the list are
 * private behind accessors.
 */
package com.zaltenia.marketlibrary.model.hs;

import com.zaltenia.marketlibrary.entity.BaseEntity;

/**
 * 分时数据：昨收价与各分时点（HSCandle 的 minTime/lastPx/avgPx 等）
 */
public class HSTrendEntity extends BaseEntity {

    public String prod_code;
    public String market_type;
    public String securities_type;
    public String sub_type;
    private double pre_close_px;
    /**
     * Null until setListEntity runs, so check for null before iterating.
     */
    private java.util.List<HSCandle> listEntity;

    public double getPre_close_px() {
        return pre_close_px;
    }

    public void setPre_close_px(double pre_close_px) {
        this.pre_close_px = pre_close_px;
    }

    public java.util.List<HSCandle> getListEntity() {
        return listEntity;
    }

    public void setListEntity(java.util.List<HSCandle> listEntity) {
        this.listEntity = listEntity;
    }
}
