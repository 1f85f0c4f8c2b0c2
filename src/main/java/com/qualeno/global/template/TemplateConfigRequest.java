/*
 * Asks the server for the template configuration at a fixed path, with response caching turned
 * off, and parses the JSON reply into a TemplateApiEntity that is handed to the supplied callback.
 */
package com.qualeno.global.template;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

public class TemplateConfigRequest extends ParamRequest<TemplateApiEntity> {


    public TemplateConfigRequest(RequestCallback<TemplateApiEntity> requestCallback) {
        super(requestCallback);
        setCacheEnabled(false);
    }

    @Override
    public BulletinParserResult createParser() {
        return new JsonModelParser(TemplateApiEntity.class);
    }

    @Override
    public String getPath() {
        return  "apiv1/kvconfig/items/wscnandroidtemplate";
    }
}
