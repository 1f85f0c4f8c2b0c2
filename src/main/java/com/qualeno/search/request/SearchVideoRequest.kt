/*
 * KvConfigRequest with a String result; SearchResultPresenter parses that string itself.
 */
package com.qualeno.search.request

import com.qualeno.global.api.KvConfigRequest
import com.qualeno.rpc.RequestCallback

class SearchVideoRequest(listener: RequestCallback<String>) : KvConfigRequest<String>(listener)
