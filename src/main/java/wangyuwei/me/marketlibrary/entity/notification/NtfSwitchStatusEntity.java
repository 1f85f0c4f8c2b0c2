/*
 * Carries a notification reply holding an integer code and a StatusData block of alert settings:
 * six int switches and flags, plus string fields for limits, recent prices and their days, and a
 * unit. The object is a plain holder and nothing is validated. toString renders both levels for
 * logging.
 */
package wangyuwei.me.marketlibrary.entity.notification;

import wangyuwei.me.marketlibrary.entity.BaseEntity;

public class NtfSwitchStatusEntity extends BaseEntity {
    private int code;
    /**
     * Pre-filled with an empty StatusData, so getData() returns non-null until setData receives
     * null.
     */
    private StatusData data = new StatusData();

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public StatusData getData() {
        return data;
    }

    public void setData(StatusData data) {
        this.data = data;
    }


    /**
     * For a fresh object the output looks like NtfSwitchStatusEntity{code=0,
     * data=NtfStatusData{...}}.
     */
    @Override
    public String toString() {
        // Embeds data through StatusData.toString, so the inner block is nested in the output; a
        // null data prints as the word null.
        return "NtfSwitchStatusEntity{" +
                "code=" + code +
                ", data=" + data +
                '}';
    }

    /**
     * Inner holder whose values are printed under snake_case keys by its toString; no value is
     * parsed or range-checked here.
     */
    public static class StatusData {
        /**
         * The six int fields read 0 until set, so an unset switch or flag cannot be told apart
         * from an explicit 0.
         */
        private int announceFlag;
        private int declineLimitSwitch;
        /**
         * frequency is a plain int with no unit or range enforced in this class.
         */
        private int frequency;
        private int pcpLimitSwitch;
        private int raiseLimitSwitch;
        private int reportFlag;
        /**
         * Limits and recent prices are kept as strings exactly as given, not as numbers; callers
         * must parse them, and unset ones stay null.
         */
        private String declineLimit;
        private String pcpLimit;
        private String raiseLimit;
        private String recentDayHighPrice;
        private String recentDayLowPrice;
        private String recentHighPriceDay;
        private String recentLowPriceDay;
        private String unit;

        /**
         * These accessors only read and write the fields; none converts or copies values.
         */
        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public int getAnnounceFlag() {
            return announceFlag;
        }

        public void setAnnounceFlag(int announceFlag) {
            this.announceFlag = announceFlag;
        }

        public int getDeclineLimitSwitch() {
            return declineLimitSwitch;
        }

        public void setDeclineLimitSwitch(int declineLimitSwitch) {
            this.declineLimitSwitch = declineLimitSwitch;
        }

        public int getFrequency() {
            return frequency;
        }

        public void setFrequency(int frequency) {
            this.frequency = frequency;
        }

        public int getPcpLimitSwitch() {
            return pcpLimitSwitch;
        }

        public void setPcpLimitSwitch(int pcpLimitSwitch) {
            this.pcpLimitSwitch = pcpLimitSwitch;
        }

        public int getRaiseLimitSwitch() {
            return raiseLimitSwitch;
        }

        public void setRaiseLimitSwitch(int raiseLimitSwitch) {
            this.raiseLimitSwitch = raiseLimitSwitch;
        }

        public int getReportFlag() {
            return reportFlag;
        }

        public void setReportFlag(int reportFlag) {
            this.reportFlag = reportFlag;
        }

        public String getDeclineLimit() {
            return declineLimit;
        }

        public void setDeclineLimit(String declineLimit) {
            this.declineLimit = declineLimit;
        }

        public String getPcpLimit() {
            return pcpLimit;
        }

        public void setPcpLimit(String pcpLimit) {
            this.pcpLimit = pcpLimit;
        }

        public String getRaiseLimit() {
            return raiseLimit;
        }

        public void setRaiseLimit(String raiseLimit) {
            this.raiseLimit = raiseLimit;
        }

        public String getRecentDayHighPrice() {
            return recentDayHighPrice;
        }

        public void setRecentDayHighPrice(String recentDayHighPrice) {
            this.recentDayHighPrice = recentDayHighPrice;
        }

        public String getRecentDayLowPrice() {
            return recentDayLowPrice;
        }

        public void setRecentDayLowPrice(String recentDayLowPrice) {
            this.recentDayLowPrice = recentDayLowPrice;
        }

        public String getRecentHighPriceDay() {
            return recentHighPriceDay;
        }

        public void setRecentHighPriceDay(String recentHighPriceDay) {
            this.recentHighPriceDay = recentHighPriceDay;
        }

        public String getRecentLowPriceDay() {
            return recentLowPriceDay;
        }

        public void setRecentLowPriceDay(String recentLowPriceDay) {
            this.recentLowPriceDay = recentLowPriceDay;
        }

        /**
         * Labels the block NtfStatusData and uses snake_case keys; string values are wrapped in
         * single quotes, so an unset field prints as 'null'.
         */
        @Override
        public String toString() {
            return "NtfStatusData{" +
                    "announce_flag=" + announceFlag +
                    ", decline_limit_switch=" + declineLimitSwitch +
                    ", frequency=" + frequency +
                    ", pcp_limit_switch=" + pcpLimitSwitch +
                    ", raise_limit_switch=" + raiseLimitSwitch +
                    ", report_flag=" + reportFlag +
                    ", decline_limit='" + declineLimit + '\'' +
                    ", pcp_limit='" + pcpLimit + '\'' +
                    ", raise_limit='" + raiseLimit + '\'' +
                    ", recent_day_high_price='" + recentDayHighPrice + '\'' +
                    ", recent_day_low_price='" + recentDayLowPrice + '\'' +
                    ", recent_high_price_day='" + recentHighPriceDay + '\'' +
                    ", recent_low_price_day='" + recentLowPriceDay + '\'' +
                    ", unit='" + unit + '\'' +
                    '}';
        }
    }
}
