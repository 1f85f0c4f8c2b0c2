package com.qualeno.quotes.fund;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.quotes.activity.QuotesHKCalendarActivity;
import com.qualeno.quotes.model.QuotesHKCalendarsEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

/**
 * The Hong Kong calendar of one kind (QuotesHKCalendarActivity's TYPE_XIN_GU new listings,
 * TYPE_CAI_BAO earnings reports, TYPE_HUO_DONG shareholder meetings). The kind can change between
 * runs; cancel drops the answers of runs still under way.
 */
public class HkCalendarRequest extends ParamRequest<QuotesHKCalendarsEntity> {

    private int type;
    private final RequestCallback<QuotesHKCalendarsEntity> originalCallback;

    public HkCalendarRequest(int type, RequestCallback<QuotesHKCalendarsEntity> callback) {
        super(callback);
        this.type = type;
        this.originalCallback = callback;
    }

    public void setType(int type) {
        this.type = type;
        callback = originalCallback;
    }

    public void cancel() {
        callback = null;
    }

    @Override
    public String getPath() {
        switch (type) {
            case QuotesHKCalendarActivity.TYPE_CAI_BAO:
                return "apiv1/finance/calendar/hk/reports";
            case QuotesHKCalendarActivity.TYPE_HUO_DONG:
                return "apiv1/finance/calendar/hk/meetings";
            default:
                return "apiv1/finance/calendar/hk/ipos";
        }
    }

    @Override
    public BulletinParserResult getResponseParser() {
        return new JsonModelParser<>(QuotesHKCalendarsEntity.class);
    }
}
