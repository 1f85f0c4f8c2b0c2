/*
 * A Parcelable record holding a detail, a digest and a list of items, and turning those items into
 * chart series. Parceling writes detail, digest and items, and the Parcel constructor must read
 * them back in that same order. getChartViewList sorts items in place by timestamp, then builds an
 * "actual" and a "forecast" series with one point per item.
 */
package com.qualeno.live.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.live.R;
import com.zaltenia.marketlibrary.ui.calendar.entity.CalendarChartDataEntity;
import com.zaltenia.marketlibrary.ui.calendar.entity.CalendarChartListEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CalendarDetailEntity implements Parcelable {

    public DetailEntity detail;
    public DigestEntity digest;
    public List<CalendarItemEntity> items;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.detail, flags);
        dest.writeParcelable(this.digest, flags);
        dest.writeTypedList(this.items);
    }

    public CalendarDetailEntity() {
    }

    /**
     * The read order here must stay in step with writeToParcel, or the fields receive the wrong
     * data.
     */
    protected CalendarDetailEntity(Parcel in) {
        this.detail = in.readParcelable(DetailEntity.class.getClassLoader());
        this.digest = in.readParcelable(DigestEntity.class.getClassLoader());
        this.items = in.createTypedArrayList(CalendarItemEntity.CREATOR);
    }

    public static final Parcelable.Creator<CalendarDetailEntity> CREATOR = new Parcelable.Creator<CalendarDetailEntity>() {
        @Override
        public CalendarDetailEntity createFromParcel(Parcel source) {
            return new CalendarDetailEntity(source);
        }

        @Override
        public CalendarDetailEntity[] newArray(int size) {
            return new CalendarDetailEntity[size];
        }
    };

    //获取图表数据
    public List<CalendarChartListEntity> getChartViewList() {
        // 按照时间升序
        Collections.sort(this.items, new Comparator<CalendarItemEntity>() {
            @Override
            public int compare(CalendarItemEntity o1, CalendarItemEntity o2) {
                // Ascending by timestamp, so earlier items come first and ties keep their relative
                // order.
                return Long.valueOf(o1.timestamp).compareTo(o2.timestamp);
            }
        });
        // The sort above reorders the items field itself, not a copy. A null items list makes
        // Collections.sort throw NullPointerException.
        List<CalendarChartDataEntity> actualChartEntityList = new ArrayList<>();
        List<CalendarChartDataEntity> forecastChartEntityList = new ArrayList<>();
        // Each item adds one point to both series at the same timestamp, so the two lists always
        // have equal length. An empty item list gives two empty series.
        for (CalendarItemEntity itemEntity : this.items) {
            CalendarChartDataEntity actualEntity = new CalendarChartDataEntity();
            actualEntity.setDate(itemEntity.timestamp);
            actualEntity.setValue(itemEntity.getFloatActual());
            actualChartEntityList.add(actualEntity);

            CalendarChartDataEntity forecastEntity = new CalendarChartDataEntity();
            forecastEntity.setDate(itemEntity.timestamp);
            // When an item has no forecast, its forecast point repeats the actual value.
            forecastEntity.setValue(itemEntity.getFlaotForecast());
            forecastChartEntityList.add(forecastEntity);
        }
        CalendarChartListEntity forecastChartListEntity = new CalendarChartListEntity();
        forecastChartListEntity.setDataList(forecastChartEntityList);
        forecastChartListEntity.setTitle(ResourceUtils.getString(R.string.live_forecast_text));
        CalendarChartListEntity actualChartListEntity = new CalendarChartListEntity();
        actualChartListEntity.setDataList(actualChartEntityList);
        actualChartListEntity.setTitle(ResourceUtils.getString(R.string.live_actual_text));
        List<CalendarChartListEntity> chartView = new ArrayList<>();
        // The result always holds two entries, actual at index 0 and forecast at index 1.
        chartView.add(actualChartListEntity);
        chartView.add(forecastChartListEntity);
        return chartView;
    }


}
