/*
 * Bubble chart screen that adds a trend thumbnail, zoom control, selection and playback on top of
 * BubblesView. loadData starts live polling, while setPlayBackData feeds recorded batches and sets
 * playingBack, which keeps setLiveMode and clearTouch from resuming live updates until
 * playBackFinish clears it. Zoom requests are clamped between 1 and the chart's maximum zoom.
 */
package com.zaltenia.marketlibrary.ui.bubble;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.view.ViewCompat;

import com.zaltenia.marketlibrary.chart.bubble.BubbleChartOnValueSelectListener;
import com.zaltenia.marketlibrary.chart.bubble.ViewportChangeListener;
import com.zaltenia.marketlibrary.chart.model.bubble.BubbleValue;
import com.zaltenia.marketlibrary.model.hs.BubbleDataEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 气泡图详情视图
 */

public class BubbleDetailView extends BubblesView {
    private boolean playingBack = false;

    public BubbleDetailView(Context context) {
        super(context, null);
    }

    public BubbleDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadData() {
        // Loads the thumbnail for a fixed code, hides the chart behind the progress bar until the
        // first batch arrives through setBubbleData, then starts the presenter's polling.
        thumbnailView.loadTrendThumbnailData("000001.SS");
        chartView.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        presenter.startPolling();
    }

    /**
     * 清除滑动框
     */
    public void clearCutOut() {
        thumbnailView.clearCutOut();
    }

    public void cutOutTrend(long time) {
        thumbnailView.cutOutTrend(time);
    }

    public List<BubbleValue> getShowBubbles() {
        return chartData.getValues();
    }

    /**
     * 图表最大缩放级别
     */
    public float getChartMaxZoomLevel() {
        return chartView.getMaxZoom();
    }

    /**
     * 取图表的最小缩放级别
     */
    public float getChartMinZoomLevel() {
        return 1;
    }

    /**
     * 取图表的当前缩放级别
     */
    public float getChartZoomLevel() {
        return chartView.getZoomLevel();
    }

    /**
     * 设置图表的缩放级别
     */
    public void setChartZoomLevel(float zoomLevel) {
        // Clamps to the range from 1 to the maximum zoom and zooms about the current viewport
        // centre: with a maximum of 3, a request of 5 becomes 3 and 0.5 becomes 1.
        if (zoomLevel < 1.0f) {
            zoomLevel = 1.0f;
        }
        if (zoomLevel > chartView.getMaxZoom()) {
            zoomLevel = chartView.getMaxZoom();
        }
        chartView.setZoomLevel(chartView.getCurrentViewport()
                .centerX(), chartView.getCurrentViewport().centerY(), zoomLevel);
    }

    /**
     * 仅回放使用
     *
     * @param bubbleDataEntity 气泡数据
     * @param offset 最多显示的气泡数量
     */
    public void setPlayBackData(List<BubbleDataEntity> bubbleDataEntity, int offset) {
        progressBar.setVisibility(GONE);
        chartView.setVisibility(VISIBLE);
        // With live mode off, live pushes return early in updateLiveBubbles, while playback
        // batches go through updatePlayBackBubbles, which ignores live mode.
        liveMode = false;
        playingBack = true;
        sortByPcr(bubbleDataEntity);
        // Entries are sorted ascending by absolute pcr, so the sublist keeps the offset entries
        // with the smallest absolute change; the caller's list is sorted in place and the sublist
        // is a view of it.
        if (bubbleDataEntity.size() > offset) {
            bubbleDataEntity = bubbleDataEntity.subList(0, offset);
        }
        if (!chartInitialized) {
            buildChart(bubbleDataEntity);
        } else {
            updatePlayBackBubbles(bubbleDataEntity);
        }
    }

    /**
     * 仅回放使用
     */
    public void setPlayBackData(List<BubbleDataEntity> bubbleDataEntity) {
        progressBar.setVisibility(GONE);
        chartView.setVisibility(VISIBLE);
        liveMode = false;
        playingBack = true;
        sortByPcr(bubbleDataEntity);
        if (!chartInitialized) {
            buildChart(bubbleDataEntity);
        } else {
            updatePlayBackBubbles(bubbleDataEntity);
        }
    }

    // Clearing a selection on the chart resumes live mode only when no playback data is shown.
    @Override
    protected void setLiveMode(boolean isLiveMode) {
        super.setLiveMode(isLiveMode && !playingBack);
    }

    public BubbleDetailView playBackFinish() {
        playingBack = false;
        // Returns this for chaining; the next live push updates the chart again unless the chart
        // is being scrolled.
        liveMode = true;
        return this;
    }

    /**
     * 滑动点的监听
     */
    public void setOnValueTouchListener(BubbleChartOnValueSelectListener bubbleChartOnValueSelectListener) {
        chartView.setOnValueTouchListener(bubbleChartOnValueSelectListener);
    }

    /**
     * 设置是否显示比例线的数值，true表示显示，false表示不显示;
     */
    public BubbleDetailView ratioLineWithNum(boolean show) {
        setRatioLineWithNum(show);
        return this;
    }

    public void setSelectedBubbleValues(List<String> selectedCodes) {
        // A null or empty list returns early and leaves any previous selection in place.
        if (selectedCodes == null || selectedCodes.isEmpty()) {
            return;
        }
        List<BubbleValue> values = chartData.getValues();
        if (selectedValues == null) {
            selectedValues = new ArrayList<>();
        }
        selectedValues.clear();
        // Selection order follows selectedCodes; each code takes the first bubble with that code,
        // and codes not on the chart are skipped.
        for (String code : selectedCodes) {
            for (BubbleValue value : values) {
                if (value.getCode()
                        .equals(code)) {
                    selectedValues.add(value);
                    break;
                }
            }
        }
        chartView.getBubbleChartData().setSelectedValues(selectedValues);
    }

    public void clearTouch() {
        if (chartView != null) {
            // Dropping the touch resumes live mode unless playback data is shown, so live pushes
            // update the chart again.
            if (!playingBack) {
                liveMode = true;
            }
            chartView.getChartRenderer().clearSelection();
            // Redraws on the next animation frame so the cleared selection disappears.
            ViewCompat.postInvalidateOnAnimation(chartView);
        }
    }

    public void setViewportChangeListener(ViewportChangeListener viewportChangeListener) {
        chartView.setViewportChangeListener(viewportChangeListener);
    }

}
