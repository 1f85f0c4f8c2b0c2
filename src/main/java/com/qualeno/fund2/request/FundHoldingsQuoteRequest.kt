/*
 * Fetches real-time quotes for a set of held stocks and writes a formatted price and change rate
 * into each held entity. The holdings map is keyed by stock code. The request sends those codes
 * and asks for two fields. The same map is handed to QuoteParser, which updates the matching
 * entities in place. The parser then returns the raw response text unchanged, so callers read the
 * results from the entities rather than from the parsed value.
 */
package com.qualeno.fund2.request

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import com.alibaba.fastjson.JSON
import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.fund2.R
import com.qualeno.fund2.model.FundHoldStockItemEntity
import com.qualeno.global.api.ApiHosts
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.format.PriceFormatter
import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.ParamRequest
import org.json.JSONObject

class FundHoldingsQuoteRequest(val holdings: Map<String, FundHoldStockItemEntity>?) : ParamRequest<String>() {

    init {
        // Caching is turned off so each call fetches fresh quotes instead of replaying an earlier
        // response.
        setCacheEnabled(false)
    }

    override fun buildParams(): Map<String, String> {
        val params = HashMap<String, String>()
        val builder = StringBuilder()
        // For keys "A" and "B" this builds "A,B,", and the trailing comma is trimmed below; a null
        // or empty map leaves prod_code as an empty string.
        holdings?.keys?.forEach {
            builder.append(it).append(",")
        }
        var codes = builder.toString()
        if (codes.endsWith(",")) {
            codes = codes.substring(0, codes.length - 1)
        }
        params["prod_code"] = codes
        // The response's own "fields" array decides how the values are matched, so the order given
        // here does not have to match the parser.
        params["fields"] = "px_change_rate,last_px"

        return params
    }

    override fun getUrl(): String {
        return ApiHosts.getBaseUrl() + "market/real"
    }

    override fun createParser(): BulletinParserResult {
        // Passes the request's holdings map so the parsed quotes land in the very entities the
        // caller holds.
        return QuoteParser(holdings, String::class.java)
    }


    /**
     * Casts the class to the nullable generic type that JsonModelParser expects.
     */
    class QuoteParser(val holdings: Map<String, FundHoldStockItemEntity>?, cls: Class<*>) : JsonModelParser<String?>(cls as Class<String?>) {
        override fun parse(res: String?): Any? {
            return parseQuotes(res)
        }

        // Writes the latest price and change rate of each quoted stock into the held entities.
        fun parseQuotes(res: String?): String? {
            // A null or non-JSON response makes this constructor throw, and the exception leaves
            // parse uncaught.
            val dresJ = JSONObject(res)
            val fieldsR = dresJ.optString("fields", "")
            val fieldJAR = JSON.parseArray(fieldsR, String::class.java)
            val snapshot = dresJ.optString("snapshot", "")
            // Each snapshot key is a stock code, and its value is an array of values aligned with
            // the field names.
            val snapshotJ = JSONObject(snapshot)
            val it = snapshotJ.keys()

            it?: return res

            while (it.hasNext()) {
                val key = it.next()
                val quoteDataArray = snapshotJ.optString(key, "")
                val quoteDataJAR = JSON.parseArray(quoteDataArray, String::class.java)
                // Codes missing from the holdings give a null entity, so the texts built below are
                // simply dropped by the safe calls.
                val stockEntity = holdings?.get(key)

                var pxChangeRate = ""
                var lastPx = ""

                // Values are listed in the same order as the field names.
                fieldJAR.forEachIndexed { index, s ->
                    try{
                        if (TextUtils.equals(s, "px_change_rate")) {
                            // An index past the end of the value array is caught and printed, and
                            // the value stays "".
                            pxChangeRate = quoteDataJAR[index]
                        } else if (TextUtils.equals(s, "last_px")) {
                            lastPx = quoteDataJAR[index]
                        }
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }


                var secondSB = SpannableStringBuilder()
                try {
                    secondSB.append(lastPx)
                    secondSB.setSpan(StyleSpan(Typeface.BOLD), 0, secondSB.length,
                                     Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    if (pxChangeRate.toDouble()>0) {
                        secondSB.setSpan(
                                ForegroundColorSpan(ResourceUtils.getColor(
                                        R.color.day_mode_color_e62e2e)), 0,
                                secondSB.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    } else if (pxChangeRate.toDouble()<0) {
                        secondSB.setSpan(
                                ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_fund_rise_rate_color)), 0,
                                secondSB.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    }else{
                        secondSB.setSpan(
                                ForegroundColorSpan(ResourceUtils.getColor(R.color.day_mode_text_color)), 0,
                                secondSB.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The entity gets the text even after a failure, possibly as an empty or
                // uncoloured builder.
                stockEntity?.setSecond(secondSB)

                var thirdSB=SpannableStringBuilder()
                try {
                    // A rate of 1.5 yields "+", then the formatted number, then "%". Only positive
                    // rates get the explicit plus.
                    if(pxChangeRate.toDouble()>0){
                        thirdSB.append("+")
                    }
                    // If the rate is unparsable, this throws before anything is appended, so the
                    // third text stays empty.
                    thirdSB.append(PriceFormatter.format(pxChangeRate.toDouble())).append("%")
                    thirdSB.setSpan(StyleSpan(Typeface.BOLD),0,thirdSB.length,Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    if (pxChangeRate.toDouble()>0) {
                        thirdSB.setSpan(ForegroundColorSpan(
                                        ResourceUtils.getColor(R.color.day_mode_color_e62e2e)), 0,
                                thirdSB.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    } else if (pxChangeRate.toDouble()<0) {
                        thirdSB.setSpan(ForegroundColorSpan(
                                        ResourceUtils.getColor(R.color.day_mode_fund_rise_rate_color)), 0,
                                thirdSB.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    }else{
                        thirdSB.setSpan(ForegroundColorSpan(
                                ResourceUtils.getColor(R.color.day_mode_text_color)), 0,
                                thirdSB.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                stockEntity?.setThird(thirdSB)
            }
            // The parsed value is the untouched input; the useful output is the entities updated
            // above.
            return res
        }
    }
}
