/*
 * Appends the id to the questions path and parses the response into one AnsweredEntity.
 */
package com.qualeno.news.qa.api;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.news.qa.model.AnsweredEntity;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;

/** One question with its answer, by id. */
public class QuestionDetailRequest extends ParamRequest<AnsweredEntity> {
    private final String nid;

    public QuestionDetailRequest(String nid) {
        this.nid = nid;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(AnsweredEntity.class);
    }

    @Override
    public String getUrl() {
        // The id is not encoded, and a null nid ends the path with "null".
        return "apiv1/qa/questions/" + nid;
    }
}
