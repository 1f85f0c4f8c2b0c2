/*
 * Loads one finance-calendar item by key and type. The constructor copies "key" and "type" from
 * the Bundle, and getParams sends them as calendar_key and calendar_type. getParser first tries a
 * parser class looked up by name, passing it the type, and falls back to a plain JSON model
 * parser.
 */
package com.qualeno.newsmain.Sub.request;

import android.os.Bundle;
import android.os.Parcelable;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.global.factory.ClassFactory;
import com.qualeno.newsmain.Sub.model.calendar.CalendarListEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * 根据key加载财经日历item内容
 */
public class CalendarKeyRequest extends ParamRequest<Parcelable> {
    /**
     * 资源item的key
     */
    private String calendarKey = "";

    /**
     * 资源item的类型
     */
    private String calendarType = "";

    public CalendarKeyRequest(Bundle bundle) {
        super(bundle);
        try {
            // Bundle.getString returns null for an absent key, so a missing "key" or "type"
            // replaces the "" default with null, and getParams then puts that null in the map.
            calendarKey = bundle.getString("key");
            calendarType = bundle.getString("type");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("calendar_key", calendarKey);
        map.put("calendar_type", calendarType);
        return map;
    }

    @Override
    public BulletinParserResult getParser() {
        Constructor<?> constructor = ClassFactory.findConstructor("CalendarParser", new Class[]{String.class});
        // If newInstance throws, or the lookup gave a null constructor and the call throws
        // NullPointerException, the catch drops through to the CalendarListEntity parser below.
        try {
            return (BulletinParserResult) constructor.newInstance(calendarType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new JsonModelParser(CalendarListEntity.class);
    }

    @Override
    public String getUrl() {
        return "apiv1/finance/item/key";
    }
}
