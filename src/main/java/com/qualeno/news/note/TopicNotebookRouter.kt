/*
 * Asks for a topic's notebook from the route's nid and topic_title parameters, then opens the
 * returned notebook's uri through UrlRouter when the response arrives.
 */
package com.qualeno.news.note

import com.pelviza.router.RouterCallback
import com.pelviza.router.RouterContext
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.news.note.api.TopicNotebookRequest
import com.qualeno.news.note.model.NotebookEntity
import com.qualeno.rpc.RequestCallback

class TopicNotebookRouter : RouterCallback {
    override fun run(context: RouterContext) {
        // Either value is null when params or its key is missing, and it is passed to the request
        // as is.
        TopicNotebookRequest(context.params?.get("nid"), context.params?.get("topic_title"), NotebookOpenListener()).start()
    }

    class NotebookOpenListener : RequestCallback<NotebookEntity> {
        override fun onSuccess(model: NotebookEntity, fromCache: Boolean) {
            UrlRouter.open(model.uri)
        }

        override fun onFailure(code: Int, message: String?) {

        }
    }


}
