/*
 * Fires twenty GET requests in a row at one fixed URL through the shared client of MAHttpHelper.
 * Each callback only logs under the tag test: start on onStart, 200 on onSuccess; retries and
 * failures do nothing.
 */
package com.qualeno.magina.utils;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class BlockingQueueTest {
    /**
     * 功能描述：测试阻塞队列在循环中发送网络请求时的情况<br/>
     */
    public void test() {
        // get returns without waiting, so all twenty requests reach the client before any reply;
        // the log order shows how it schedules them.
        for (int i = 0; i < 20; i++) {
            MAHttpHelper
                    .getInstance()
                    .client
                    .get("http://api.newsapp.example/apiv1/app_banner_image_ads.json", new AsyncHttpResponseHandler() {

                        @Override
                        public void onRetry(int retryNo) {

                        }

                        @Override
                        public void onStart() {
                            Log.d("test", "start");
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                            // Logs the text 200 whatever statusCode actually is.
                            Log.d("test", "200");
                        }

                    });
        }
    }
}
