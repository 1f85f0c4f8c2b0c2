/*
 * Fetches and parses a return-trend comparison between one fund and the index keyed 000300.SS. The
 * constructor reads code, interval and need_cut from the Bundle, and getUrl puts all three in the
 * query. createParser hands code to FundPerformanceTrendParser, which picks the fund's entry and
 * the index's entry out of the candles in the reply. Each series found becomes a
 * ResultTrendChildEntity with a colour, a title, a signed change label and chart points, while the
 * date bounds and value extremes are gathered across both series. For monetary funds, the raw
 * rates and prices and their raw extremes are kept; otherwise rates are compounded into cumulative
 * returns and the extremes are widened onto an even grid by computerMaxMix.
 */
package com.qualeno.fund2.request2

import android.os.Bundle
import android.text.TextUtils
import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.fund2.R
import com.qualeno.fund2.math.DecimalMath
import com.qualeno.fund2.model.FundResultTrendEntity
import com.qualeno.fund2.model.ResultTrendChildEntity
import com.qualeno.fund2.model.ResultTrendPointEntity
import com.qualeno.global.api.ApiHosts
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.format.PriceFormatter
import com.qualeno.rpc.ParamRequest
import org.json.JSONArray
import org.json.JSONObject

/**
 * 收益趋势对比
 */
class ResultTrendApi(bundle: Bundle) : ParamRequest<FundResultTrendEntity>(bundle) {
    //基金代码
    var code = ""

    // 区间
    var interval: Int? = 0

    //是否需要拆分
    var needCut = false

    /**
     * Each field is read with a default, so a Bundle without a key gives an empty code, interval 0
     * and need_cut false; the Bundle itself is non-nullable here.
     */
    init {
        bundle.apply {
            code = getString("code", "")
            interval = getInt("interval", 0)
            needCut = getBoolean("need_cut", false)
        }
    }


    /**
     * Holds only the fund code used to find the fund's own series among the candles keys; each
     * parse call builds a fresh entity.
     */
    class FundPerformanceTrendParser(val code: String) : BulletinParserResult {

        /**
         * 解析当前基金与沪深300的收益趋势
         */

        override fun parse(json: String?): FundResultTrendEntity? {
            // Returns null when the body is null or empty or when candles is missing or empty;
            // malformed JSON makes the org.json constructors throw JSONException, which this
            // method does not catch.
            if (json != null && !TextUtils.isEmpty(json)) {
                val root = JSONObject(json)
                // candles is read as a string and parsed again below, and optString returns the
                // JSON text of a nested object, so this works whether candles is a nested object
                // or a string holding one.
                val candles = root.optString("candles", "")
                if (!TextUtils.isEmpty(candles)) {
                    val entity = FundResultTrendEntity()
                    // Read before the series are parsed because, in both loops, it decides whether
                    // raw rates and prices are kept or rates are compounded.
                    entity.is_monetary_fund = root.optBoolean("is_monetary_fund", false)
                    val candlesJson = JSONObject(candles)
                    val keys = candlesJson.keys()
                    var currentJson = ""
                    var index300Json = ""
                    // Only the entry whose key equals the fund code and the 000300.SS entry are
                    // kept, and other keys are ignored; if the code itself is 000300.SS, the first
                    // branch takes it and the index series stays empty.
                    keys?.apply {
                        while (hasNext()) {
                            val key = next()
                            if (TextUtils.equals(code, key)) {
                                currentJson = candlesJson.optString(key, "")
                            } else if (TextUtils.equals("000300.SS", key)) {
                                index300Json = candlesJson.optString(key, "")
                            }
                        }
                    }
                    // startDate begins at Long.MAX_VALUE and endDate at 0, so the first date seen
                    // replaces both; if there are no points at all, they keep these starting
                    // values.
                    val list = ArrayList<ResultTrendChildEntity>()
                    var startDate = Long.MAX_VALUE
                    var endDate = 0L
                    //所有收益取最大最小值
                    var sevenMinValue = 0.0
                    // These extremes start at 0.0. The fund loop overwrites them on its first
                    // point, but the index loop only widens them, so when the fund series is
                    // missing, the range still includes 0.
                    var sevenMaxValue = 0.0
                    var thousandMinValue = 0.0
                    var thousandMaxValue = 0.0
                    // The fund series is added first, so it comes before the index series in list
                    // when both exist.
                    if (!TextUtils.isEmpty(currentJson)) {
                        val child = ResultTrendChildEntity()
                        child.paintColor = ResourceUtils.getColor(R.color.day_mode_fund_asset_rate_stock)
                        child.title = ResourceUtils.getString(R.string.fund_trend_current)
                        val singleJson = JSONObject(currentJson)
                        val trend = singleJson.optDouble("accu_px_change_rate", 0.0)
                        // Adds + only for strictly positive values: 3.2 gives "+", then the
                        // formatter's text for 3.2, then "%", while 0 gets no sign.
                        child.trendValue = "${if (trend > 0) "+" else ""}${PriceFormatter.format(trend)}%"
                        val lines = singleJson.optString("lines", "")
                        // An absent or empty lines field yields an empty string, for which the
                        // JSONArray constructor throws JSONException.
                        val array = JSONArray(lines)
                        // Stays null for non-monetary funds, and the child then carries that null.
                        var thousandPoints: ArrayList<ResultTrendPointEntity>? = null
                        val sevenPoints = ArrayList<ResultTrendPointEntity>()
                        if (entity.is_monetary_fund) {
                            thousandPoints = ArrayList<ResultTrendPointEntity>()
                        }
                        if (array.length() > 0) {
                            val count = array.length()
                            // Running growth factor for compounding; the i == 0 branch resets it
                            // to 1.0, so the first point's rate is never applied.
                            var computeNum = 1.0
                            for (i in 0 until count) {
                                val json = array.optJSONObject(i)
                                val price = json.optDouble("price", 0.0)
                                val rate = json.optDouble("rate", 0.0)
                                val date = json.optLong("date", 0)

                                if (startDate > date) {
                                    startDate = date
                                }
                                if (endDate < date) {
                                    endDate = date
                                }
                                var rateTemp = 0.0

                                if (entity.is_monetary_fund) {
                                    // 7天收益线
                                    rateTemp = rate
                                } else {
                                    // 按正收益算法进行转换
                                    if (i == 0) {
                                        rateTemp = 0.0
                                        computeNum = 1.0
                                    } else {
                                        // Compounds each period's percentage onto the running
                                        // factor: with rates of (ignored), 10 and -5, the factor
                                        // goes 1.0, 1.1, 1.045 and the plotted values are 0, 10
                                        // and 4.5 percent.
                                        val addRate = computeNum + rate * computeNum / 100
                                        computeNum = addRate
                                        rateTemp = (addRate - 1) * 100
                                    }
                                }
                                // 7天收益的最大最小值
                                if (i == 0) {
                                    sevenMinValue = rateTemp
                                } else if (sevenMinValue > rateTemp) {
                                    sevenMinValue = rateTemp
                                }
                                if (i == 0) {
                                    sevenMaxValue = rateTemp
                                } else if (sevenMaxValue < rateTemp) {
                                    sevenMaxValue = rateTemp
                                }

                                // Each point stores the value as a Float and the date multiplied
                                // by 1000.
                                sevenPoints.add(ResultTrendPointEntity(rateTemp.toFloat(), date * 1000))
                                // Only monetary funds collect price points and price extremes, so
                                // for other funds the thousand extremes stay at 0.0.
                                if (entity.is_monetary_fund) {
                                    //千份收益的最大最小值
                                    if (i == 0) {
                                        thousandMinValue = price
                                    } else if (thousandMinValue > price) {
                                        thousandMinValue = price
                                    }
                                    if (i == 0) {
                                        thousandMaxValue = price
                                    } else if (thousandMaxValue < price) {
                                        thousandMaxValue = price
                                    }

                                    thousandPoints?.add(ResultTrendPointEntity(price.toFloat(), date * 1000))
                                }
                            }

                        }
                        child.thousandPoints = thousandPoints
                        child.sevenPoints = sevenPoints
                        list.add(child)
                    }
                    // The index series repeats the fund steps with its own colour and title; its
                    // compounding restarts from 1.0, so both curves begin at 0.
                    if (!TextUtils.isEmpty(index300Json)) {
                        val child = ResultTrendChildEntity()
                        child.paintColor = ResourceUtils.getColor(R.color.day_mode_fund_asset_rate_deposite)
                        child.title = ResourceUtils.getString(R.string.fund_trend_hs_300)
                        val singleJson = JSONObject(index300Json)
                        val trend = singleJson.optDouble("accu_px_change_rate", 0.0)
                        child.trendValue = "${if (trend > 0) "+" else ""}${PriceFormatter.format(trend)}%"
                        val lines = singleJson.optString("lines", "")
                        val array = JSONArray(lines)
                        var thousandPoints: ArrayList<ResultTrendPointEntity>? = null
                        val sevenPoints = ArrayList<ResultTrendPointEntity>()
                        if (entity.is_monetary_fund) {
                            thousandPoints = ArrayList<ResultTrendPointEntity>()
                        }
                        if (array.length() > 0) {
                            val count = array.length()
                            var computeNum = 1.0
                            for (i in 0 until count) {
                                val json = array.optJSONObject(i)
                                val rate = json.optDouble("rate", 0.0)
                                val price = json.optDouble("price", 0.0)
                                val date = json.optLong("date", 0)
                                if (startDate > date) {
                                    startDate = date
                                }
                                if (endDate < date) {
                                    endDate = date
                                }

                                var rateTemp = 0.0
                                if (entity.is_monetary_fund) {
                                    // 7天收益线
                                    rateTemp = rate
                                } else {
                                    // 按正收益算法进行转换
                                    if (i == 0) {
                                        rateTemp = 0.0
                                        computeNum = 1.0
                                    } else {
                                        val addRate = computeNum + rate * computeNum / 100
                                        computeNum = addRate
                                        rateTemp = (addRate - 1) * 100
                                    }
                                }
                                // 7天收益的最大最小值
                                if (sevenMinValue > rateTemp) {
                                    sevenMinValue = rateTemp
                                }
                                if (sevenMaxValue < rateTemp) {
                                    sevenMaxValue = rateTemp
                                }

                                sevenPoints.add(ResultTrendPointEntity(rateTemp.toFloat(), date * 1000))

                                if (entity.is_monetary_fund) {
                                    //千份收益的最大最小值
                                    if (thousandMinValue > price) {
                                        thousandMinValue = price
                                    }
                                    if (thousandMaxValue < price) {
                                        thousandMaxValue = price
                                    }
                                    thousandPoints?.add(ResultTrendPointEntity(price.toFloat(), date * 1000))
                                }
                            }

                        }
                        child.thousandPoints = thousandPoints
                        child.sevenPoints = sevenPoints
                        list.add(child)
                    }
                    entity.list = list
                    entity.startDate = startDate
                    entity.endDate = endDate
                    // Monetary funds keep the raw extremes; other funds send both pairs through
                    // computerMaxMix, and the thousand pair, still 0.0 and 0.0 there, comes back
                    // as 0.0 and 0.0 because every loop test compares 0.0 with 0.0 and exits at
                    // once.
                    if (entity.is_monetary_fund) {
                        entity.sevenMinValue = sevenMinValue
                        entity.sevenMaxValue = sevenMaxValue
                        entity.thousandMinValue = thousandMinValue
                        entity.thousandMaxValue = thousandMaxValue
                    } else {
                        val sevenTempValue = computerMaxMix(entity, sevenMaxValue, sevenMinValue)
                        entity.sevenMinValue = sevenTempValue.second
                        entity.sevenMaxValue = sevenTempValue.first
                        val thousandTempValue = computerMaxMix(entity, thousandMaxValue, thousandMinValue)
                        entity.thousandMinValue = thousandTempValue.second
                        entity.thousandMaxValue = thousandTempValue.first
                    }
                    return entity
                }
            }
            return null
        }

        /**
         * 获取Y坐标最大值最小值
         */
        private fun computerMaxMix(entity: FundResultTrendEntity, maxValue: Double, minValue: Double): Pair<Double, Double> {
            // Each walk starts at 0.0 and steps outward until it passes its bound, so the method
            // expects minValue <= 0 <= maxValue and returns Pair(newMax, newMin).
            var tempMax = 0.0
            var tempMin = 0.0
            //计算最大最小值之差
            val subValue = DecimalMath.subtract2(maxValue.toString(), minValue.toString())
            //按maxLines等分
            val everyValue = DecimalMath.divide2(subValue.toString(), entity.maxLines.toString())
            //通过等分线从0开始等分法计算新的max和min，保证这个和≥原来的max和min
            var tempValue = 0.0
            //新的最大最小值之差
            var i = 0.0
            //计算最大值
            while (tempValue < maxValue) {
                // The first pass counts how many raw steps it takes to reach past each bound from
                // 0 and sums their width in i.
                tempValue += everyValue
                i += everyValue
            }

            //计算最小值
            tempValue = 0.0
            while (tempValue > minValue) {
                tempValue -= everyValue
                i += everyValue
            }

            //重新等分检查误差
            val lastEveryValue = DecimalMath.divide2(i.toString(), entity.maxLines.toString())
            //计算最大值
            while (tempMax < maxValue) {
                tempMax += lastEveryValue
            }

            //计算最小值
            while (tempMin > minValue) {
                tempMin -= lastEveryValue
            }


            return Pair(tempMax, tempMin)
        }
    }

    override fun createParser(): BulletinParserResult {
        // Builds a new parser around the current value of code on each call.
        return FundPerformanceTrendParser(code)
    }

    override fun getUrl(): String {
        // needCut is written as true or false and interval as its number.
        return "${ApiHosts.baseUrl}fund_portfolio/home/performance_trend?interval=$interval&code=$code&need_cut=$needCut"
    }
}
