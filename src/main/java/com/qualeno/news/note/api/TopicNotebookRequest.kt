/*
 * Fetches the notebook for a topic, with the topic id in the path and an optional title in the
 * query, and parses the reply as a NotebookEntity.
 */
package com.qualeno.news.note.api

import android.net.Uri
import android.text.TextUtils
import com.pelviza.network.parser.BulletinParserResult
import com.qualeno.news.note.model.NotebookEntity
import com.qualeno.rpc.JsonModelParser
import com.qualeno.rpc.ParamRequest
import com.qualeno.rpc.RequestCallback

class TopicNotebookRequest : ParamRequest<NotebookEntity> {

    /**
     * The constructor always replaces the "" defaults, and the values it stores may be null.
     */
    var topicId: String? = ""

    var topicTitle: String? = ""

    constructor(topicId: String?, title: String?, responseListener: RequestCallback<NotebookEntity>) : super(responseListener) {
        this.topicId = topicId
        this.topicTitle = title
    }

    /**
     * For topicId "7" and title "a b" the url is apiv1/notebook/topic_notebook/7?title=a%20b; an
     * empty or null title leaves only the path.
     */
    override fun getUrl(): String {
        // The title is appended URL-encoded, and a null topicId becomes the text "null" in the path.
        return "apiv1/notebook/topic_notebook/${topicId}${if (TextUtils.isEmpty(topicTitle)) "" else "?title=${Uri.encode(topicTitle)}"}"
    }

    override fun getParser(): BulletinParserResult {
        return JsonModelParser(NotebookEntity::class.java)
    }

}
