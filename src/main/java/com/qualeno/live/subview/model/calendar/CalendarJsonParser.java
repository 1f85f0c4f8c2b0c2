package com.qualeno.live.subview.model.calendar;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.pelviza.network.ParseException;
import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.news.finance.model.CalendarFDEntity;
import com.qualeno.news.finance.model.CalendarIpoEntity;
import com.qualeno.news.finance.model.CalendarMeetingEntity;
import com.qualeno.news.finance.model.CalendarReportEntity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Parses a calendar payload into the entity class chosen by the type code.
 */
public class CalendarJsonParser implements BulletinParserResult {
    private String type;

    public CalendarJsonParser(String type) {
        this.type = type;
    }

    @Override
    public Object parse(String s) throws ParseException {
        // the payload is wrapped in an object; take the value of its first key
        try {
            JSONObject jsonObject = new JSONObject(s);
            Iterator it = jsonObject.keys();
            // If the JSON is bad, s keeps its raw text and is parsed below as is. An object with
            // no keys also leaves s as it is.
            if (it.hasNext()) {
                s = jsonObject.optString((String) it.next());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // "FD" and "FE" share one entity class. Any type code not listed here returns null.
        if (TextUtils.equals(type, "FD") || TextUtils.equals(type, "FE")) {
            return JSON.parseObject(s, CalendarFDEntity.class);
        } else if (TextUtils.equals(type, "FR")) {
            return JSON.parseObject(s, CalendarReportEntity.class);
        } else if (TextUtils.equals(type, "FI")) {
            return JSON.parseObject(s, CalendarIpoEntity.class);
        } else if (TextUtils.equals(type, "FM")) {
            return JSON.parseObject(s, CalendarMeetingEntity.class);
        }
        return null;
    }
}
