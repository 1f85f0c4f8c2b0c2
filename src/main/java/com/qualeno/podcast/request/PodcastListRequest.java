/*
 * Requests the list of audition entries between a start and an end date covering the last seven
 * days including today, and parses the JSON reply into a PodcastByDateEntity.
 */
package com.qualeno.podcast.request;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.podcast.model.PodcastByDateEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 七天内的播报
 */
public class PodcastListRequest extends ParamRequest<PodcastByDateEntity> {


    public PodcastListRequest(RequestCallback<PodcastByDateEntity> callback) {
        super(callback);
    }

    @Override
    public Map<String, String> getRequestParams() {
        // A new map and dates are built on each call, so the range always ends on the day the
        // parameters are read.
        Map<String, String> map = new HashMap<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // The end date is formatted before the calendar is moved back, because the same Calendar
        // instance is changed by add.
        String endDate = format.format(calendar.getTime());
        // Going back six days rather than seven makes an inclusive range of seven days, and add
        // carries the change across month and year boundaries.
        calendar.add(Calendar.DAY_OF_MONTH,-6);
        String startDate = format.format(calendar.getTime());
        map.put("start_date",startDate);
        map.put("end_date",endDate);
        return map;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(PodcastByDateEntity.class);
    }

    @Override
    public String getRequestUrl() {
        return "apiv1/content/auditionlist";
    }


}
