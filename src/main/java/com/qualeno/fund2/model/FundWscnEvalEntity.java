/*
 * Holds one fund's evaluation data in public fields and turns it into list rows and radar-chart
 * inputs. The entity and its nested beans are sent through Android Parcels, and each one writes
 * and reads its fields in a single fixed order. State strings decide what is shown: isShowRadar
 * gates the radar, and isAddIndicatorEntity gates the indicator row. getRadarItems and
 * getRadarEntites build matching series and axes from the CapacityScoreAvgBean scores and cache
 * them on first use. MarketIndicatorEntity is a separate row type that exposes its three
 * MsIndex3yBean slots as parallel lists of titles and beans.
 */
package com.qualeno.fund2.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.custom.CustomModelHolder;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.fund2.R;
import com.qualeno.fund2.custom.BaseCustomModel;
import com.qualeno.fund2.display.FundStickyItem;
import com.qualeno.fund2.holder.FundMarketIndicatorHolder;
import com.qualeno.fund2.holder.FundRadarStickyHolder;
import com.qualeno.fund2.holder.FundWscnEvalHolder;
import com.qualeno.global.widget.FundRadarView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.format.PriceFormatter;
import com.qualeno.helper.utils.screen.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class FundWscnEvalEntity implements Parcelable, UniqueItem, CustomModelHolder,
        FundStickyItem {

    /**
     * Each of these slots may be null. writeParcelable stores a null marker for a null slot, and
     * the Parcel constructor reads it back as null, so a missing section survives the round trip.
     */
    public MsIndex3yBean ms_index3y;
    public MsIndex3yBean ms_index5y;
    public MsIndex3yBean ms_index_tenure;
    /**
     * Both beans feed the radar chart as separate series, but only capacity_score decides whether
     * the axis labels show numbers or "--".
     */
    public CapacityScoreAvgBean capacity_score;
    public CapacityScoreAvgBean capacity_score_avg;
    /**
     * The state strings are compared only against STATE_NORMAL. A null state never equals it, so
     * null behaves like any non-normal state.
     */
    public String ms_index3y_state;
    public String ms_index5y_state;
    public String ms_index_tenure_state;
    public String capacity_score_state;
    /**
     * getFundScore prints a number only when overall_score is above zero; zero or a negative value
     * shows a placeholder instead.
     */
    public double overall_score;
    public int rank;

    public String ms_index3y_msg;
    public String ms_index5y_msg;
    public String ms_index_tenure_msg;
    public String capacity_score_msg;

    public static final String STATE_NORMAL = "normal";
    public static final String STATE_SHOW_MSG = "show_msg";

    /**
     * Five double values plus a state and a message. The same type fills the three period slots of
     * both the outer entity and MarketIndicatorEntity.
     */
    public static class MsIndex3yBean implements Parcelable {
        public double financial;
        public double circle;
        public double consumer;
        public double medical;
        public double technology;
        public String state;
        public String msg;

        /**
         * Returns true whenever state is not exactly "normal". For example, both null and
         * "show_msg" give true, because TextUtils.equals treats null as unequal to any non-null
         * string.
         */
        public boolean isShowEmpty() {
            return !TextUtils.equals(state, STATE_NORMAL);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(this.financial);
            dest.writeDouble(this.circle);
            dest.writeDouble(this.consumer);
            dest.writeDouble(this.medical);
            dest.writeDouble(this.technology);
            dest.writeString(this.state);
            dest.writeString(this.msg);
        }

        public MsIndex3yBean() {
        }

        protected MsIndex3yBean(Parcel in) {
            this.financial = in.readDouble();
            this.circle = in.readDouble();
            this.consumer = in.readDouble();
            this.medical = in.readDouble();
            this.technology = in.readDouble();
            this.state = in.readString();
            this.msg = in.readString();
        }

        /**
         * Android's Parcel code uses this static CREATOR to rebuild beans; newArray only allocates
         * an empty array of the requested size.
         */
        public static final Creator<MsIndex3yBean> CREATOR = new Creator<MsIndex3yBean>() {
            @Override
            public MsIndex3yBean createFromParcel(Parcel source) {
                return new MsIndex3yBean(source);
            }

            @Override
            public MsIndex3yBean[] newArray(int size) {
                return new MsIndex3yBean[size];
            }
        };
    }

    /**
     * Six sub-scores that form one radar series. getRadarItems reads them in a different order
     * from this declaration, so the chart order is set there and not by the field order here.
     */
    public static class CapacityScoreAvgBean implements Parcelable {
        public double performance_score;
        public double max_drawdown5y_score;
        public double tenure_score;
        public double platform_bg_score;
        public double sharpe_score;
        public double outperform_300sh_score;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(this.performance_score);
            dest.writeDouble(this.max_drawdown5y_score);
            dest.writeDouble(this.tenure_score);
            dest.writeDouble(this.platform_bg_score);
            dest.writeDouble(this.sharpe_score);
            dest.writeDouble(this.outperform_300sh_score);
        }

        public CapacityScoreAvgBean() {
        }

        /**
         * Reads the six doubles in the same order writeToParcel wrote them, which is the
         * declaration order and not the chart order.
         */
        protected CapacityScoreAvgBean(Parcel in) {
            this.performance_score = in.readDouble();
            this.max_drawdown5y_score = in.readDouble();
            this.tenure_score = in.readDouble();
            this.platform_bg_score = in.readDouble();
            this.sharpe_score = in.readDouble();
            this.outperform_300sh_score = in.readDouble();
        }

        public static final Creator<CapacityScoreAvgBean> CREATOR = new Creator<CapacityScoreAvgBean>() {
            @Override
            public CapacityScoreAvgBean createFromParcel(Parcel source) {
                return new CapacityScoreAvgBean(source);
            }

            @Override
            public CapacityScoreAvgBean[] newArray(int size) {
                return new CapacityScoreAvgBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.overall_score);
        dest.writeInt(this.rank);
        dest.writeParcelable(this.ms_index3y, flags);
        dest.writeParcelable(this.ms_index5y, flags);
        dest.writeParcelable(this.ms_index_tenure, flags);
        dest.writeParcelable(this.capacity_score, flags);
        dest.writeParcelable(this.capacity_score_avg, flags);
        dest.writeString(this.ms_index3y_state);
        dest.writeString(this.ms_index5y_state);
        dest.writeString(this.ms_index_tenure_state);
        dest.writeString(this.capacity_score_state);
        dest.writeString(this.ms_index3y_msg);
        dest.writeString(this.ms_index5y_msg);
        dest.writeString(this.ms_index_tenure_msg);
        dest.writeString(this.capacity_score_msg);
    }

    public FundWscnEvalEntity() {
    }

    protected FundWscnEvalEntity(Parcel in) {
        this.overall_score = in.readDouble();
        this.rank = in.readInt();
        // Each readParcelable receives the bean's class loader so that the nested class can be
        // resolved when the parcel is unpacked.
        this.ms_index3y = in.readParcelable(MsIndex3yBean.class.getClassLoader());
        this.ms_index5y = in.readParcelable(MsIndex3yBean.class.getClassLoader());
        this.ms_index_tenure = in.readParcelable(MsIndex3yBean.class.getClassLoader());
        this.capacity_score = in.readParcelable(CapacityScoreAvgBean.class.getClassLoader());
        this.capacity_score_avg = in.readParcelable(CapacityScoreAvgBean.class.getClassLoader());
        this.ms_index3y_state = in.readString();
        this.ms_index5y_state = in.readString();
        this.ms_index_tenure_state = in.readString();
        this.capacity_score_state = in.readString();
        this.ms_index3y_msg = in.readString();
        this.ms_index5y_msg = in.readString();
        this.ms_index_tenure_msg = in.readString();
        this.capacity_score_msg = in.readString();
    }

    public static final Creator<FundWscnEvalEntity> CREATOR = new Creator<FundWscnEvalEntity>() {
        @Override
        public FundWscnEvalEntity createFromParcel(Parcel source) {
            return new FundWscnEvalEntity(source);
        }

        @Override
        public FundWscnEvalEntity[] newArray(int size) {
            return new FundWscnEvalEntity[size];
        }
    };

    @Override
    public void bindCustomModel(BaseCustomModel model) {

    }

    @Override
    public Class<? extends BaseRecycleViewHolder<? extends Object>> getHolderClass() {
        return FundWscnEvalHolder.class;
    }

    @Override
    public String getUniqueId() {
        // Every instance reports the same constant id; the id does not depend on any field.
        return "FundWscnEvalEntity";
    }

    @Override
    public long getHeaderId() {
        // Hashes the fully qualified class name, so every instance of this class shares one header
        // id. Math.abs drops the sign of the hash.
        return Math.abs(getClass().getName().hashCode());
    }

    /**
     * A positive overall_score is formatted through PriceFormatter with no styling. A score of
     * zero or below becomes "--" drawn at 25 dip. For example, 0.0 yields "--" with the span
     * covering characters 0 to 2.
     */
    public CharSequence getFundScore() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int start = builder.length();
        if (overall_score > 0) {
            builder.append(PriceFormatter.format(overall_score));
        } else {
            builder.append("--");
            int end = builder.length();
            // With dip set to true, the 25 is scaled by screen density. SPAN_EXCLUSIVE_INCLUSIVE
            // means text appended directly after "--" would take the same size.
            builder.setSpan(new AbsoluteSizeSpan(25, true), start, end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return builder;
    }

    /**
     * Lazily filled caches for the radar chart. They are built on the first call and never
     * cleared, so field changes made after that call do not appear in them.
     */
    private List<FundRadarView.RadarData> radarItems;
    private List<FundRadarView.RadarAxis> items;

    /**
     * Adds up to two series: the capacity_score_avg series first, then the capacity_score series,
     * skipping any bean that is null. If both are null, the cached list stays empty. If only
     * capacity_score is set, its series is at index 0.
     */
    public List<FundRadarView.RadarData> getRadarItems() {
        if (radarItems == null) {
            radarItems = new ArrayList<>();
            if (capacity_score_avg != null) {
                FundRadarView.RadarData item = new FundRadarView.RadarData();
                List<Double> datas = new ArrayList<>();
                // The values go in this order: performance, max_drawdown5y, sharpe, platform_bg,
                // outperform_300sh, tenure. This order must stay aligned with the axis order in
                // getRadarEntites, and it differs from the bean's declaration order.
                datas.add(capacity_score_avg.performance_score);
                datas.add(capacity_score_avg.max_drawdown5y_score);
                datas.add(capacity_score_avg.sharpe_score);
                datas.add(capacity_score_avg.platform_bg_score);
                datas.add(capacity_score_avg.outperform_300sh_score);
                datas.add(capacity_score_avg.tenure_score);
                item.setValues(datas);
                // Colours and the label come from resources, and the 2 dp line width is converted
                // to pixels, so this code needs the app resources to be available.
                item.setLineColor(ResourceUtils.getColor(R.color.day_mode_color_ff964f));
                item.setLineWidth(DensityUtils.dp2px(2.0F));
                item.setFillColor(ResourceUtils.getColor(R.color.day_mode_radar_bg_avg));
                item.setLabel(ResourceUtils.getString(R.string.fund_radar_avg_data));
                radarItems.add(item);
            }
            if (capacity_score != null) {
                FundRadarView.RadarData item = new FundRadarView.RadarData();
                List<Double> datas = new ArrayList<>();
                // Uses the same six-value order as the first series, so both polygons sit on the
                // same axes.
                datas.add(capacity_score.performance_score);
                datas.add(capacity_score.max_drawdown5y_score);
                datas.add(capacity_score.sharpe_score);
                datas.add(capacity_score.platform_bg_score);
                datas.add(capacity_score.outperform_300sh_score);
                datas.add(capacity_score.tenure_score);
                item.setValues(datas);
                item.setLineColor(ResourceUtils.getColor(R.color.day_mode_text_color_1482f0));
                item.setLineWidth(DensityUtils.dp2px(2.0F));
                item.setFillColor(ResourceUtils.getColor(R.color.day_mode_radar_bg_not_avg));
                item.setLabel(ResourceUtils.getString(R.string.fund_ability_indicator));
                radarItems.add(item);
            }
        }
        return radarItems;
    }

    /**
     * Built once and cached. Each axis label view is inflated from the current activity with no
     * parent. Every axis has a maximum of 100, and its label shows the fund's own score, or "--"
     * when the fund's scores are missing.
     */
    public List<FundRadarView.RadarAxis> getRadarEntites() {
        if (items == null) {
            items = new ArrayList<>();
            // Only capacity_score controls the numbers on the labels. A present capacity_score_avg
            // with a null capacity_score still gives six "--" labels.
            boolean hasScore = capacity_score != null;
            // Inflating needs the current activity from ActivityStack. Each of the six axes
            // inflates the same layout again; in that layout, radar_value holds the axis title and
            // value_tv holds the score.
            View view1 = LayoutInflater.from(ActivityStack.getInstance().getCurrentActivity()).inflate(R.layout.fund_view_radar_desc, null);
            TextView tvRadarValue1 = (TextView) view1.findViewById(R.id.radar_value);
            tvRadarValue1.setText(ResourceUtils.getString(R.string.fund_radar_jingong));
            TextView tvValue1 = (TextView) view1.findViewById(R.id.value_tv);
            tvValue1.setText(hasScore ? PriceFormatter.format(capacity_score.performance_score) : "--");
            // Axis 1 pairs with the first value of each series, performance_score. Axes 2 to 6
            // follow the same order as getRadarItems, ending with tenure_score.
            items.add(new FundRadarView.RadarAxis(100f, view1));
            View view2 = LayoutInflater.from(ActivityStack.getInstance().getCurrentActivity()).inflate(R.layout.fund_view_radar_desc, null);
            TextView tvRadarValue2 = (TextView) view2.findViewById(R.id.radar_value);
            tvRadarValue2.setText(ResourceUtils.getString(R.string.fund_radar_fangshou));
            TextView tvValue2 = (TextView) view2.findViewById(R.id.value_tv);
            tvValue2.setText(hasScore ? PriceFormatter.format(capacity_score.max_drawdown5y_score) : "--");
            items.add(new FundRadarView.RadarAxis(100f, view2));
            View view3 = LayoutInflater.from(ActivityStack.getInstance().getCurrentActivity()).inflate(R.layout.fund_view_radar_desc, null);
            TextView tvRadarValue3 = (TextView) view3.findViewById(R.id.radar_value);
            tvRadarValue3.setText(ResourceUtils.getString(R.string.fund_radar_fengxian));
            TextView tvValue3 = (TextView) view3.findViewById(R.id.value_tv);
            tvValue3.setText(hasScore ? PriceFormatter.format(capacity_score.sharpe_score) : "--");
            items.add(new FundRadarView.RadarAxis(100f, view3));
            View view4 = LayoutInflater.from(ActivityStack.getInstance().getCurrentActivity()).inflate(R.layout.fund_view_radar_desc, null);
            TextView tvRadarValue4 = (TextView) view4.findViewById(R.id.radar_value);
            tvRadarValue4.setText(ResourceUtils.getString(R.string.fund_radar_company_ability));
            TextView tvValue4 = (TextView) view4.findViewById(R.id.value_tv);
            // The fourth axis shows platform_bg_score, which matches the fourth value in each
            // radar series.
            tvValue4.setText(hasScore ? PriceFormatter.format(capacity_score.platform_bg_score) : "--");
            items.add(new FundRadarView.RadarAxis(100f, view4));
            View view5 = LayoutInflater.from(ActivityStack.getInstance().getCurrentActivity()).inflate(R.layout.fund_view_radar_desc, null);
            TextView tvRadarValue5 = (TextView) view5.findViewById(R.id.radar_value);
            tvRadarValue5.setText(ResourceUtils.getString(R.string.fund_radar_wending));
            TextView tvValue5 = (TextView) view5.findViewById(R.id.value_tv);
            tvValue5.setText(hasScore ? PriceFormatter.format(capacity_score.outperform_300sh_score) : "--");
            items.add(new FundRadarView.RadarAxis(100f, view5));
            View view6 = LayoutInflater.from(ActivityStack.getInstance().getCurrentActivity()).inflate(R.layout.fund_view_radar_desc, null);
            TextView tvRadarValue6 = (TextView) view6.findViewById(R.id.radar_value);
            tvRadarValue6.setText(ResourceUtils.getString(R.string.fund_radar_jinyanzhi));
            TextView tvValue6 = (TextView) view6.findViewById(R.id.value_tv);
            tvValue6.setText(hasScore ? PriceFormatter.format(capacity_score.tenure_score) : "--");
            items.add(new FundRadarView.RadarAxis(100f, view6));
        }
        return items;
    }

    @Override
    public Class<? extends BaseRecycleViewHolder<? extends Object>> getStickyHolderClass() {
        return FundRadarStickyHolder.class;
    }

    @Override
    public CharSequence getStickyTitle() {
        return ResourceUtils.getString(R.string.fund_ability_indicator);
    }

    @Override
    public CharSequence getStickyRight() {
        return "";
    }

    public boolean isShowRadar() {
        // Returns true only when capacity_score_state is exactly "normal"; a null or any other
        // value hides the radar.
        if (TextUtils.equals(capacity_score_state, STATE_NORMAL)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isAddIndicatorEntity() {
        // Returns true when at least one of the three period states is "normal". The result is
        // false only when all three are null or some other value.
        return TextUtils.equals(ms_index3y_state, STATE_NORMAL)
                || TextUtils.equals(ms_index5y_state, STATE_NORMAL)
                || TextUtils.equals(ms_index_tenure_state, STATE_NORMAL);
    }

    /**
     * A separate list row that keeps the three MsIndex3yBean slots in its own fields. It uses
     * FundMarketIndicatorHolder for its row and shares FundRadarStickyHolder with the outer class
     * for its sticky header.
     */
    public static class MarketIndicatorEntity implements Parcelable, UniqueItem, CustomModelHolder,
            FundStickyItem {
        public MsIndex3yBean ms_index3y;
        public MsIndex3yBean ms_index5y;
        public MsIndex3yBean ms_index_tenure;

        /**
         * Lazily built parallel caches that are not written to the parcel. They are filled on the
         * first call and are not refreshed if the bean fields change afterwards.
         */
        private List<String> titles;
        private List<MsIndex3yBean> msIndex3yBeanList;

        @Override
        public Class<? extends BaseRecycleViewHolder<? extends Object>> getHolderClass() {
            return FundMarketIndicatorHolder.class;
        }

        @Override
        public String getUniqueId() {
            return "MarketIndicatorEntity";
        }

        @Override
        public long getHeaderId() {
            // Hashes the simple class name rather than the qualified name the outer class uses, so
            // the header id comes from a different string.
            return Math.abs(getClass().getSimpleName().hashCode());
        }

        @Override
        public void bindCustomModel(BaseCustomModel model) {

        }

        @Override
        public CharSequence getStickyTitle() {
            return ResourceUtils.getString(R.string.fund_market_indicator);
        }

        @Override
        public CharSequence getStickyRight() {
            return null;
        }

        @Override
        public Class<? extends BaseRecycleViewHolder<? extends Object>> getStickyHolderClass() {
            return FundRadarStickyHolder.class;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the three beans are written, in the order 3y, 5y, tenure; a null bean goes in
            // as a null marker.
            dest.writeParcelable(this.ms_index3y, flags);
            dest.writeParcelable(this.ms_index5y, flags);
            dest.writeParcelable(this.ms_index_tenure, flags);
        }

        /**
         * Adds one title for each non-null bean, in the order 3y, 5y, tenure, so titles.get(i)
         * labels getMsIndexItems().get(i). For example, if ms_index5y is null, both lists have two
         * entries: the fund_trend_tab_three_year title with ms_index3y, then the
         * fund_trend_tab_since_start title with ms_index_tenure.
         */
        public List<String> getTitles() {
            if (titles == null) {
                titles = new ArrayList<>();
                if (ms_index3y != null) {
                    titles.add(ResourceUtils.getString(R.string.fund_trend_tab_three_year));
                }
                if (ms_index5y != null) {
                    titles.add(ResourceUtils.getString(R.string.fund_trend_tab_five_year));
                }
                if (ms_index_tenure != null) {
                    titles.add(ResourceUtils.getString(R.string.fund_trend_tab_since_start));
                }
            }
            return titles;
        }

        /**
         * Uses the same null checks in the same order as getTitles. Changing one method without
         * the other would pair tabs with the wrong beans.
         */
        public List<MsIndex3yBean> getMsIndexItems() {
            if (msIndex3yBeanList == null) {
                msIndex3yBeanList = new ArrayList<>();
                if (ms_index3y != null) {
                    msIndex3yBeanList.add(ms_index3y);
                }
                if (ms_index5y != null) {
                    msIndex3yBeanList.add(ms_index5y);
                }
                if (ms_index_tenure != null) {
                    msIndex3yBeanList.add(ms_index_tenure);
                }
            }
            return msIndex3yBeanList;
        }


        public MarketIndicatorEntity() {
        }

        protected MarketIndicatorEntity(Parcel in) {
            // Reads back in the order writeToParcel wrote: 3y, then 5y, then tenure.
            this.ms_index3y = in.readParcelable(MsIndex3yBean.class
                    .getClassLoader());
            this.ms_index5y = in.readParcelable(MsIndex3yBean.class
                    .getClassLoader());
            this.ms_index_tenure = in.readParcelable(MsIndex3yBean.class.getClassLoader());
        }

        public static final Creator<MarketIndicatorEntity> CREATOR = new Creator<MarketIndicatorEntity>() {
            @Override
            public MarketIndicatorEntity createFromParcel(Parcel source) {
                return new MarketIndicatorEntity(source);
            }

            @Override
            public MarketIndicatorEntity[] newArray(int size) {
                return new MarketIndicatorEntity[size];
            }
        };
    }
}
