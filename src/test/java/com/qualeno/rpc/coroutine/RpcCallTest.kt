/*
 * Runs RpcCall's coroutine helpers against a seeded stub server. A block started by RpcCall.launch
 * makes one request for a key that exists and one for a key that does not, and the test pumps the
 * main looper until the job completes or ten seconds pass.
 */
package com.qualeno.rpc.coroutine

import android.os.Looper
import com.alibaba.fastjson.JSON
import com.qualeno.global.api.PathRequest
import com.qualeno.rpc.ApiClient
import com.qualeno.rpc.url.ApiConfig
import com.qualeno.stubserver.ApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import com.qualeno.alien.StartedApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RpcCallTest {

    private lateinit var server: ApiServer

    @get:Rule
    val start = StartedApp()

    @Before
    fun startServer() {
        server = ApiServer.startSeeded()
        ApiConfig.setHost(server.baseUrl())
        ApiClient.getInstance().setRpcProvider(null)
    }

    @After
    fun stopServer() = server.shutdown()

    @Test
    fun launchedBlockGetsCode200WithDataOrTheErrorCodeWithout() {
        val results = ArrayList<RpcResult<String>>()
        val job = RpcCall.launch {
            results.add(RpcCall.request(PathRequest("kvconfig/items/maintabconfig")))
            results.add(RpcCall.execute(PathRequest("kvconfig/items/no-such-key")))
        }
        val end = System.currentTimeMillis() + 10_000
        // Unlike the Java await helpers, this loop stops at the deadline without failing, so a
        // timeout surfaces as a failed index into results.
        while (!job.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }

        // request and execute both return an RpcResult: code 200 with the data as a JSON string,
        // or the server's 71404 with null data.
        assertEquals(200, results[0].code())
        assertEquals("news", JSON.parseObject(results[0].data).getJSONArray("items").getJSONObject(0).getString("key"))
        assertEquals(71404, results[1].code)
        assertNull(results[1].data)
    }
}
