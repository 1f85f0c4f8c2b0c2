package com.zaltenia.marketlibrary.ui.base;

/**
 * 图表添加信息栏监听
 */

public interface ChartInfoListener {
    /**
     * 信息数据
     *
     * @param startPrice 起始价格
     * @param maxPrice   最高价格
     * @param minPrice   最低价格
     * @param upCount    上涨家数
     * @param downCount  下跌家数
     * @param flatCount  平盘家数
     * @param vol        交易量
     * @param amount     交易额
     */
    void onChartInfo(double startPrice, double maxPrice, double minPrice, int upCount,
                     int downCount, int flatCount, int vol, String amount);

    /**
     * 图表按压状态回调
     *
     * @param isTouch 是否在按压状态
     */
    void onChartStateChanged(boolean isTouch);
}
