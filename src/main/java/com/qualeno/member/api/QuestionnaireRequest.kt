/*
 * Requests the questionnaire; only the URL is set here, and parsing is left to ParamRequest.
 */
package com.qualeno.member.api

import com.qualeno.rpc.ParamRequest

class QuestionnaireRequest : ParamRequest<String>() {
    override fun getUrl(): String {
        return "apiv1/vipv3/questionnaire"
    }
}
