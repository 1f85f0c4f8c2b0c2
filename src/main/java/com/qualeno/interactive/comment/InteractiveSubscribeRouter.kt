/*
 * Builds a subscribe request from the route's extras, turns its toast off, and fires it by
 * subscribing without handling the result.
 */
package com.qualeno.interactive.comment

import com.pelviza.router.RouterCallback
import com.pelviza.router.RouterContext
import com.qualeno.interactive.api.InteractiveSubscribeRequest

class InteractiveSubscribeRouter : RouterCallback{
    override fun run(routerContext: RouterContext) {
        val request = InteractiveSubscribeRequest(routerContext.extras)
        request.setShowToast(false)
        request.toObservable().subscribe()
    }

}
