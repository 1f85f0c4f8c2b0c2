/*
 * Describes chart geometry as two nested rectangles: an inner frame given by left, top, width and
 * height, and a content rectangle inside it after padding. Implementers supply the padding,
 * content and inner values. The defaults work out the inner right and bottom by adding width to
 * left and height to top. They also map the plain frame accessors to the inner frame and the data
 * accessors to the content area.
 */
package com.zaltenia.marketlibrary.ui.calendar.spec;

/**
 * 图表绘图区域：外框（left、top、width、height，默认取内部区域）与其内边距围出的内容区域
 */
public interface ChartPaddingSpec {

    void setPaddingLeft(float px);

    void setPaddingTop(float px);

    void setPaddingRight(float px);

    void setPaddingBottom(float px);

    float getPaddingLeft();

    float getPaddingTop();

    float getPaddingRight();

    float getPaddingBottom();

    float getContentLeft();

    float getContentTop();

    float getContentRight();

    float getContentBottom();

    float getContentWidth();

    float getContentHeight();

    float getInnerWidth();

    float getInnerHeight();

    float getInnerLeft();

    float getInnerTop();

    /**
     * For example, an inner top of 10 and an inner height of 200 give an inner bottom of 210.
     */
    default float getInnerBottom() {
        return getInnerTop() + getInnerHeight();
    }

    default float getInnerRight() {
        return getInnerLeft() + getInnerWidth();
    }

    default float getLeft() {
        return getInnerLeft();
    }

    default float getTop() {
        return getInnerTop();
    }

    default float getWidth() {
        return getInnerWidth();
    }

    default float getHeight() {
        return getInnerHeight();
    }

    /**
     * Right and bottom are left to the implementer rather than derived, unlike getInnerRight and
     * getInnerBottom.
     */
    float getRight();

    float getBottom();

    /**
     * 数据区（内容区）的宽高与上下边
     */
    default float getDataWidth() {
        return getContentWidth();
    }

    default float getDataHeight() {
        return getContentHeight();
    }

    default float getDataTop() {
        return getContentTop();
    }

    default float getDataBottom() {
        return getContentBottom();
    }
}
