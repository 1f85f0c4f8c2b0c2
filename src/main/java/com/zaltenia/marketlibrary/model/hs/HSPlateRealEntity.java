/*
 * Live figures for one plate as public fields: name, subtype, core average gain, fund flow and the
 * rise, fall and unchanged counts.
 */
package com.zaltenia.marketlibrary.model.hs;

import com.zaltenia.marketlibrary.entity.BaseEntity;

/**
 * 板块实时数据：核心股平均涨幅（百分数）、资金流入与涨跌平家数
 */
public class HSPlateRealEntity extends BaseEntity {

    public String plate_name;
    public String sub_type;
    public double core_avg_pcp;
    public double fund_flow;
    public double rise_count;
    public double fall_count;
    public double stay_count;
}
