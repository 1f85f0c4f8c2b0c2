/*
 * Packs a tagged image, its points and the heat-map options into one form request and reports the
 * outcome to the tagging screen. The parameter map is built once before the request starts, and
 * the request's getParams returns that same map. The view is told to show loading before the call
 * and to hide it on success or error.
 */
package com.qualeno.wits.sub.presenter;

import android.graphics.Bitmap;
import android.util.Base64;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;
import com.qualeno.wits.main.model.heatmap.HeatmapEntity;
import com.qualeno.wits.main.model.heatmap.Point;
import com.qualeno.wits.sub.view.WitsTagView;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends a tagged image (JPEG, base64) with its points and the heat-map options to
 * apiv1/wits/heatmaps (POST); the answer is the HTML of the tagged image, handed to the screen.
 */
public class TagImagePresenter extends BasePresenter<WitsTagView> {

    private final HeatmapEntity heatmap;

    public TagImagePresenter(HeatmapEntity heatmap) {
        this.heatmap = heatmap;
    }

    public void submit(Bitmap bitmap, Point[] points) {
        // Without a bitmap nothing is sent and no loading is shown.
        if (bitmap == null) {
            ToastUtils.showToast("图片未加载");
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Compresses to JPEG at quality 90, then encodes in base64 with NO_WRAP so the field value
        // has no line breaks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        final Map<String, String> params = new HashMap<>();
        params.put("image", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        JSONArray array = new JSONArray();
        // Each point becomes an object with x, y, title and isFactual; null points send an empty
        // array "[]".
        if (points != null) {
            for (Point p : points) {
                JSONObject o = new JSONObject();
                o.put("x", p.getX());
                o.put("y", p.getY());
                o.put("title", p.getTitle());
                o.put("isFactual", p.isFactual());
                array.add(o);
            }
        }
        params.put("points", array.toJSONString());
        // Without a heatmap the title, end date, end time and vote flag are left out entirely; a
        // null end time is sent as an empty string.
        if (heatmap != null) {
            params.put("title", heatmap.title);
            params.put("endDate", heatmap.endDate);
            params.put("endTime", heatmap.endTime == null ? "" : heatmap.endTime);
            params.put("isVote", String.valueOf(heatmap.isVote));
        }
        if (getView() != null) {
            getView().showLoading();
        }
        new ParamRequest<String>(new RequestCallback<String>() {
            @Override
            public void onSuccess(String html, boolean isCache) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().onTagImageCreated(html);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (getView() != null) {
                    getView().hideLoading();
                }
                // The message is toasted even when no view is attached, while loading is hidden
                // only if a view is there.
                ToastUtils.showToast(message);
            }
        }) {
            @Override
            public String getPath() {
                return "apiv1/wits/heatmaps";
            }

            @Override
            public int getMethod() {
                return 1;
            }

            @Override
            public Map<String, String> getParams() {
                return params;
            }
        }.setCacheEnabled(false).start();
    }
}
