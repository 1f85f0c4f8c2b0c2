package com.qualeno.news.qa.api;

import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

/** The notice shown above the question composer; its data ({"notice"}) reaches the callback as text. */
public class QuestionNoticeRequest extends ParamRequest<String> {

    public QuestionNoticeRequest(RequestCallback<String> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return "apiv1/qa/questions/notice";
    }
}
