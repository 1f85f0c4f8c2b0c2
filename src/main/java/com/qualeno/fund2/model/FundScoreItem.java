/*
 * Wraps an order index, a numeric score and a text label as a FundDataItem, and returns each value
 * unchanged through getOrder, getRatio and getName.
 */
package com.qualeno.fund2.model;

import com.qualeno.fund2.display.FundDataItem;

public class FundScoreItem implements FundDataItem{
    private int index;
    private double score;
    private String label;

    public FundScoreItem(int index, double score, String label){
        this.index = index;
        this.score = score;
        this.label = label;
    }

    @Override
    public int getOrder() {
        return index;
    }

    @Override
    public double getRatio() {
        return score;
    }

    @Override
    public String getName() {
        return label;
    }
}
