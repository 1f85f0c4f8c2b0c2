/*
 * Shows a bubble chart fed by BubblePresenter: each batch is sorted by absolute pcr, the first one
 * builds the chart in buildChart, and later ones become animation targets in updateTargets. Shared
 * flags gate updates: liveMode goes false while the chart reports a selected bubble, scrolling is
 * true while the chart is scrolled or scaled, and live batches arriving in either state are
 * dropped rather than queued. Entries whose product name starts with "N" are never plotted, and
 * the LABEL_COUNT values at the end of the sorted order show their names. Detaching from the
 * window stops polling.
 */
package com.zaltenia.marketlibrary.ui.bubble;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.chart.bubble.BubbleChartView;
import com.zaltenia.marketlibrary.chart.bubble.BubbleZoomType;
import com.zaltenia.marketlibrary.chart.model.bubble.BubbleAxisConfig;
import com.zaltenia.marketlibrary.chart.model.bubble.BubbleChartData;
import com.zaltenia.marketlibrary.chart.model.bubble.BubbleShape;
import com.zaltenia.marketlibrary.chart.model.bubble.BubbleValue;
import com.zaltenia.marketlibrary.model.hs.BubbleDataEntity;
import com.zaltenia.marketlibrary.ui.national.TrendThumbnailDetailView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 气泡图视图
 */

public class BubblesView extends FrameLayout implements BubblePresenter.BubbleDataView {

    protected BubbleChartView chartView;
    protected BubbleChartData chartData;
    protected ProgressBar progressBar;
    protected BubblePresenter presenter;
    protected BubbleShape bubbleShape = BubbleShape.CIRCLE;
    /**
     * This list is handed to chartData; updateTargets edits it in place and sets it back with
     * setValues.
     */
    protected List<BubbleValue> bubbleValues; //推送的该批气泡
    /**
     * Scratch list reused by updateTargets for bubbles whose code is missing from the new batch.
     */
    protected List<BubbleValue> removedValues;
    protected List<BubbleValue> selectedValues;

    /**
     * Set at the end of buildChart; until then setBubbleData builds the chart instead of updating
     * it.
     */
    protected boolean chartInitialized = false;

    protected TrendThumbnailDetailView thumbnailView;

    /**
     * Number of bubbles, taken from the end of the ascending order, that show name labels.
     */
    public final static int LABEL_COUNT = 10;

    protected boolean liveMode = true;
    protected boolean scrolling;

    private boolean showRatioLineNum;

    public BubblesView(Context context) {
        this(context, null);
    }

    public BubblesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubblesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating comes first because initViews looks up the chart, progress bar and thumbnail
        // in this layout.
        inflate(context, R.layout.view_bubble, this);
        initViews();
    }

    protected void initViews() {
        chartView = (BubbleChartView) findViewById(R.id.view_bubble);
        progressBar = (ProgressBar) findViewById(R.id.pb_progress);
        // The presenter holds this view weakly and calls setBubbleData and showNetworkError on the
        // main thread.
        presenter = new BubblePresenter(this);
        thumbnailView = (TrendThumbnailDetailView) findViewById(R.id.trend_thumbnail);
        thumbnailView.hasBorderLine(true);
        // liveMode is the inverse of the selection flag the chart reports. False pauses live updates.
        chartView.setBubbleSelectedStatesListener(isChartSelected -> {
            setLiveMode(!isChartSelected);
        });
        // While the chart is scrolled or scaled, the live, playback and rebuild paths skip
        // incoming batches.
        chartView.setScrollScaleStatesListener(isScrolled -> {
            setScrolling(isScrolled);
        });
    }

    protected void setLiveMode(boolean isLiveMode) {
        liveMode = isLiveMode;
    }

    private void setScrolling(boolean isScrolling) {
        scrolling = isScrolling;
    }

    @Override
    public void showNetworkError() {
        // Reveals the chart, which may still be empty, so a failed load does not leave the spinner
        // showing.
        progressBar.setVisibility(GONE);
        chartView.setVisibility(VISIBLE);
        Toast.makeText(getContext(), getResources().getString(R.string.market_bubble_net_error), Toast.LENGTH_SHORT)
                .show();
    }

    protected void buildChart(List<BubbleDataEntity> bubbleDataEntity) {
        bubbleValues = new ArrayList<>();
        // Indices come from the full entity list, so skipped "N" entries still count: with 25
        // entries, indices 15 to 24 get labels, and fewer do if some of those are skipped.
        for (int i = 0; i < bubbleDataEntity.size(); i++) {
            if (bubbleDataEntity.get(i)
                    .getProdName()
                    .startsWith("N")) {
                continue;
            }
            float x = (float) bubbleDataEntity.get(i)
                    .getTraddVolumeRatio();
            //量比
            float y = x;
            //涨跌幅
            float z = (float) bubbleDataEntity.get(i)
                    .getPcp();
            //涨跌额
            float z1 = (float) bubbleDataEntity.get(i)
                    .getPcr();
            // filter the data
            if (x > 1) {
                // Ratios above 1 are squeezed into the range between 1 and 2, while 1 and below
                // stay as they are: 2 becomes 1.5 and 4 becomes 1.75, so large ratios stay close
                // to 2.
                x = 2 - 1 / x;
            }
            // The raw ratio goes first and the compressed one second, the same order
            // rebuildBubbles passes to the constructor and updateTargets passes to setTarget.
            BubbleValue value = new BubbleValue(y, x, z, z1);
            fillBubbleValue(bubbleDataEntity.get(i), z1, value);
            value.setShape(bubbleShape);
            value.setShowLableName(i >= bubbleDataEntity.size() - LABEL_COUNT);
            bubbleValues.add(value);
        }

        chartData = new BubbleChartData(bubbleValues);
        chartData.setRatioLineWithNum(showRatioLineNum);

        BubbleAxisConfig xAxis = new BubbleAxisConfig();
        // X-axis labels are off, yet the colour formatter picks the positive, negative or halt
        // colour from the sign of the value.
        xAxis.setInside(false)
                .setHasAxisLine(false) //axis
                .setHasLinesAlongGuide(true)   //line along the guide line
                .setHasGuideLines(true) //guide line
                .setHasLabels(false) //label
                .setLineCount(10)
                .setMaxLabelCount(5) //max num
                .setLineColor(ContextCompat.getColor(getContext(), R.color.bubble_line_color))
                .setLabelColorFormatter(invoke -> {
                    return getChangeColor(invoke);
                });
        chartData.setHasRatioLine(true);
        chartData.setHasBorder(false);
        BubbleAxisConfig yAxis = new BubbleAxisConfig();
        yAxis.setInside(true)
                .setHasLabels(false) //label
                .setHasAxisLine(false)
                .setLineCount(9) //number
                .setName("量比")
                .setLineColor(ContextCompat.getColor(getContext(), R.color.bubble_line_color))
                .setTextColor(ContextCompat.getColor(getContext(), R.color.bubble_line_text_color));

        chartData.setLabelCount(10); //number of bubbles showing name labels
        chartData.setAxisY(yAxis);
        chartData.setAxisX(xAxis);
        // A maximum zoom of 3 is the upper bound BubbleDetailView clamps zoom requests to.
        chartView.setMaxZoom(3f);//最大放大倍数
        chartView.setZoomType((BubbleZoomType.HORIZONTAL_AND_VERTICAL));//缩放
        chartView.setValueSelectionEnabled(true);
        chartView.setBubbleChartData(chartData);
        // From here on setBubbleData takes the update path.
        chartInitialized = true;
    }

    private int getChangeColor(double invoke) {
        if (invoke > 0) {
            return ContextCompat.getColor(getContext(), R.color.bubble_title_positive_color);
        } else if (invoke < 0) {
            return ContextCompat.getColor(getContext(), R.color.bubble_title_negative_color);
        } else {
            return ContextCompat.getColor(getContext(), R.color.bubble_halt_color);
        }
    }

    @Override
    public void setBubbleData(List<BubbleDataEntity> bubbleDataEntity) {
        progressBar.setVisibility(GONE);
        chartView.setVisibility(VISIBLE);
        // Sorts the caller's list in place, ascending by absolute pcr, before it is built or
        // diffed.
        sortByPcr(bubbleDataEntity);
        if (!chartInitialized) {
            buildChart(bubbleDataEntity);
        } else {
            updateLiveBubbles(bubbleDataEntity);
        }
    }

    protected void updatePlayBackBubbles(List<BubbleDataEntity> bubbleDataEntity) {
        if (bubbleValues == null || chartData == null) {
            buildChart(bubbleDataEntity);
            return;
        }
        // Playback ignores liveMode but still drops batches while the chart is scrolled.
        if (scrolling) {
            return;
        }
        updateTargets(bubbleDataEntity);
    }

    protected void updateLiveBubbles(List<BubbleDataEntity> bubbleDataEntity) {
        // If the chart state was never built, the batch builds it instead of being diffed.
        if (bubbleValues == null || chartData == null) {
            buildChart(bubbleDataEntity);
            return;
        }
        if (!liveMode || scrolling) {
            return;
        }
        updateTargets(bubbleDataEntity);
    }

    // update the bubble targets
    protected void updateTargets(List<BubbleDataEntity> bubbleDataEntities) {
        // Any selection is cleared before the bubbles get new targets.
        chartView.getChartRenderer().clearSelection();
        for (int i=0; i<bubbleDataEntities.size(); i++) {
            BubbleDataEntity data = bubbleDataEntities.get(i);
            if (data.getProdName()
                    .startsWith("N")) {
                continue;
            }
            BubbleValue value;
            String code = data.getCode();
            float z = (float) data.getTraddVolumeRatio();
            //量比
            float x = z;
            //涨跌幅
            float y = (float) data.getPcp();
            //涨跌额
            float z1 = (float) data.getPcr();
            // filter the data
            if (z > 1) {
                // Same squeeze as buildChart; the target then gets the raw ratio, compressed
                // ratio, pcp and pcr, in that order.
                z = 2 - 1 / z;
            }
            int j =0;
            List<BubbleValue> values = chartData.getValues();
            // With no bubbles on the chart, every entry becomes a new bubble appended to
            // bubbleValues.
            if (values.isEmpty()) {
                value = new BubbleValue();
                fillBubbleValue(data, z1, value);
                value.setTarget(x, z, y, z1);
                bubbleValues.add(value);
                continue;
            }
            // Matching is by code: a match gets new data and a new target; j equals id, so a new
            // bubble is appended only when the last existing bubble is reached without a match.
            for (int id = 0; id < values.size(); id++) {
                value = values.get(id);
                if (value.getCode()
                        .equals(code)) {
                    fillBubbleValue(data, z1, value);
                    value.setTarget(x, z, y, z1);
                    break;
                } else {
                    if (j == chartData.getValues()
                            .size() - 1) {
                        value = new BubbleValue();
                        fillBubbleValue(data, z1, value);
                        value.setTarget(x, z, y, z1);
                        bubbleValues.add(value);
                    }
                }
                j++;
            }
        }

        // collect the missing values
        if (removedValues == null) {
            removedValues = new ArrayList<>();
        }
        removedValues.clear();

        // A batch with no entries gives each bubble a target with last argument 0 but removes
        // none.
        for (BubbleValue oldValue : chartData.getValues()) {
            if (bubbleDataEntities.size() == 0) {
                oldValue.setTarget(oldValue.getVolumeRatio(), oldValue.getX(), oldValue.getY(), 0);
            }
            int index = 0;
            // index counts only non-matching entries, so it reaches size - 1 only when no entry
            // has this code: with entries A, B, C, an old D is removed at C, while an old B stops
            // at 1 and stays.
            for (BubbleDataEntity data : bubbleDataEntities) {
                if (data.getCode()
                        .equals(oldValue.getCode())) {
                    continue;
                }
                if (index == bubbleDataEntities.size() - 1) {
                    oldValue.setTarget(oldValue.getVolumeRatio(), oldValue.getX(), oldValue.getY(), 0);
                    removedValues.add(oldValue);          //删除
                }
                index++;
            }
        }

        // remove the missing values
        bubbleValues.removeAll(removedValues);

        // Sorted ascending by absolute z, so the largest magnitudes come last and receive the
        // labels below.
        sortBubbleValues(bubbleValues); //sort the labels

        // Labels are reassigned after every update so they follow the new order, not the indices
        // of the incoming list.
        for (int i = 0; i < bubbleValues.size(); i++) {
            bubbleValues.get(i)
                    .setShowLableName(i >= bubbleValues.size() - LABEL_COUNT);
        }
        chartData.setValues(bubbleValues);
        // The chart animates from its current values towards these targets.
        chartView.setTargetBubbleChartData(chartData);
        chartView.startDataAnimation();
    }

    protected void fillBubbleValue(BubbleDataEntity data, float z1, BubbleValue value) {
        value.setProdName(data.getProdName());
        value.setCode(data.getCode());
        value.setRelatedPlateName(data.getRelatedPlateName());
        value.setLastPx(data.getLastPx());
        value.setRelatedPlateId(data.getRelatedPlateId());
        value.setLabel(data.getProdName());
        // A negative pcr takes the negative colour; zero and positive values take the positive
        // one.
        value.setColor(z1 < 0 ? ContextCompat.getColor(getContext(), R.color.bubble_negative_color) : ContextCompat
                .getColor(getContext(), R.color.bubble_positive_color));
        value.setUnLightColor(ContextCompat.getColor(getContext(), R.color.bubble_unSelected_color));
    }

    protected void sortByPcr(List<BubbleDataEntity> bubbleDataEntities) {
        Collections.sort(bubbleDataEntities, (bubbleDataEntity, t1) -> compareByPcr(bubbleDataEntity, t1));
    }

    private static int compareByPcr(BubbleDataEntity bubbleDataEntity, BubbleDataEntity t1) {
        // Ascending by absolute pcr; equal magnitudes return 0, and because Collections.sort is
        // stable they keep their input order, while -3.2 sorts after 1.5.
        if (Math.abs(bubbleDataEntity.getPcr()) > Math.abs(t1.getPcr())) {
            return 1;
        }
        if (Math.abs(bubbleDataEntity.getPcr()) == Math.abs(t1.getPcr())) {
            return 0;
        }
        return -1;
    }

    protected void sortBubbleValues(List<BubbleValue> bubbleValues) {
        Collections.sort(bubbleValues, (o1, o2) -> compareByZ(o1, o2));
    }

    private static int compareByZ(BubbleValue bubbleValue, BubbleValue t1) {
        if (Math.abs(bubbleValue.getZ()) > Math.abs(t1.getZ())) {
            return 1;
        }
        if (Math.abs(bubbleValue.getZ()) == Math.abs(t1.getZ())) {
            return 0;
        }
        return -1;
    }

    public void setRatioLineWithNum(boolean showRatioLineNum) {
        // Read only by buildChart, so it must be set before the chart is first built to take
        // effect.
        this.showRatioLineNum = showRatioLineNum;
    }

    /**
     * Replaces every bubble at once through updateBubbleChartData instead of animating to targets,
     * with the same build fallback and liveMode and scrolling gate as updateLiveBubbles; labels
     * use the indices of the incoming list, as in buildChart.
     */
    protected void rebuildBubbles(List<BubbleDataEntity> bubbleDataEntities) {
        if (bubbleValues == null || chartData == null) {
            buildChart(bubbleDataEntities);
            return;
        }
        if (!liveMode || scrolling) {
            return;
        }
        chartView.getChartRenderer().clearSelection();
        bubbleValues.clear();
        for (int i = 0; i < bubbleDataEntities.size(); i++) {
            if (bubbleDataEntities.get(i)
                    .getProdName()
                    .startsWith("N")) {
                continue;
            }
            float z = (float) bubbleDataEntities.get(i)
                    .getTraddVolumeRatio();
            float x = z;
            float y = (float) bubbleDataEntities.get(i)
                    .getPcp();
            float z1 = (float) bubbleDataEntities.get(i)
                    .getPcr();
            // filter the data
            if (z > 1) {
                z = 2 - 1 / z;
            }
            BubbleValue value = new BubbleValue(x, z, y, z1);
            fillBubbleValue(bubbleDataEntities.get(i), z1, value);
            value.setShape(bubbleShape);
            value.setShowLableName(i >= bubbleDataEntities.size() - LABEL_COUNT);
            bubbleValues.add(value);
        }
        chartData.setValues(bubbleValues);
        chartView.updateBubbleChartData(chartData);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Disposes every polling subscription and drops the presenter's view reference before the
        // view leaves the window.
        presenter.clear();
        super.onDetachedFromWindow();
    }
}
