/*
 * Wraps a list of StarItem text entries; results stays null until it is set.
 */
package com.qualeno.weex.entity.funds;

import com.qualeno.weex.entity.BaseEntity;

import java.util.List;

public class FundStarEntity extends BaseEntity{

    private List<StarItem> results;

    public List<StarItem> getResults() {
        return results;
    }

    public void setResults(List<StarItem> results) {
        this.results = results;
    }
    /**
     * StarItem is a plain static nested class, not a BaseEntity, so it inherits no base fields;
     * each of its values is a string that stays null until set.
     */
    public static class StarItem {

        private String title;    //小标题
        private String summary;    //摘要
        private String detail;     //详情
        private String note;       //注释
        private String remark;     //备注

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
