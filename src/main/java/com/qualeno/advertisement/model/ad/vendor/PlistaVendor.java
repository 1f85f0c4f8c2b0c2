/*
 * Builds a query from JSON-encoded parameters supplied by the caller, adds a hashed device id and
 * a flag asking for impression trackers, and sends it with JSON and forwarding headers. The
 * blocking reply is parsed as a list, and the first item whose type is "pet" fills the shared
 * IvankaAdEntity. The entity is marked ready whether or not such an item was found, unless an
 * exception occurs first.
 */
package com.qualeno.advertisement.model.ad.vendor;

import android.net.Uri;
import android.text.TextUtils;

import com.pelviza.network.core.UrlRequest;
import com.pelviza.network.core.Md5Utils;
import com.pelviza.network.core.Response;
import com.pelviza.network.core.RequestFuture;
import com.qualeno.advertisement.request.IvankaAdCallback;
import com.qualeno.advertisement.model.ad.IvankaAdEntity;
import com.qualeno.advertisement.model.ad.PlistaEntity;
import com.qualeno.helper.utils.AppInfo;
import com.qualeno.rpc.ApiClient;
import com.qualeno.rpc.ClientIp;
import com.qualeno.rpc.ListResponseParser;
import com.qualeno.rpc.net.DnsLookup;
import com.qualeno.rpc.url.ApiConfig;
import com.qualeno.rpc.url.UrlBuilder;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PlistaVendor implements VendorAdApi {

    @Override
    public void requestAd(Map<String, String> params, IvankaAdCallback callback, IvankaAdEntity entity) {
        try {
            // params must hold apiParams as a JSON object string; each key is copied with
            // optString, so non-string values are sent in their string form.
            JSONObject object = new JSONObject(params.get("apiParams"));
            Map<String, String> apiParams = new HashMap<>();
            for (Iterator iterator = object.keys(); iterator.hasNext(); ) {
                String key = (String) iterator.next();
                apiParams.put(key, object.optString(key));
            }
            // These two keys are set after the copy loop, so they override same-named entries from
            // apiParams.
            apiParams.put("didmd5", Md5Utils.md5(AppInfo.getImei()));
            //we need imptrackers
            apiParams.put("imptrackers", "1");
            String apiUrl = params.get("apiUrl");
            String queryUrl = UrlBuilder.appendQuery(apiUrl, apiParams);
            UrlRequest urlRequest = new UrlRequest(queryUrl);

            Map<String, String> headers = new HashMap<>();
            headers.put("Accept", "application/json");
            headers.put("Content-Type", "application/json");

            DnsLookup lookup = new DnsLookup();
            Uri uri = Uri.parse(apiUrl);
            // The lookup resolves ApiConfig's host, not the ad endpoint, and the addresses it
            // returns become the by= list of the Forwarded header.
            List<InetAddress> addresses = lookup.lookup(ApiConfig.getHost());

            // The header is built as for=<client ip>;proto=<scheme of apiUrl>;by=<addr>,<addr>,
            // and the last character is then cut; with no addresses, the cut removes the '=' and
            // the value ends in ;by.
            StringBuilder builder = new StringBuilder();
            String clientIp = ClientIp.getIp();
            builder.append("for=").append(clientIp).append(";");
            headers.put("X-Forwarded-For", clientIp);
            builder.append("proto=").append(uri.getScheme()).append(";");
            builder.append("by=");
            for (InetAddress address : addresses) {
                builder.append(address.getHostAddress()).append(",");
            }
            // drops the trailing separator
            headers.put("Forwarded", builder.substring(0, builder.length() - 1));

            // ListResponseParser yields a List of PlistaEntity, which is cast unchecked when
            // iterated below.
            urlRequest.setMethod(0).setHeaders(headers).setParser(new ListResponseParser(PlistaEntity.class));
            RequestFuture future = RequestFuture.newFuture();
            future.setRequest(urlRequest);
            urlRequest.setResponseListener(future).setErrorListener(future);
            ApiClient.getInstance().enqueue(urlRequest);
            Response response = (Response) future.get();
            // Only the first item of type pet is used; any later ones are ignored.
            for (PlistaEntity item : (List<PlistaEntity>) response.getResult()) {
                if (TextUtils.equals(item.type, "pet")) {
                    fillEntity(entity, item);
                    break;
                }
            }
            entity.setVendorReady();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fillEntity(IvankaAdEntity entity, PlistaEntity item) {
        if (item == null)
            return;

        entity.landing_uri = item.url;
        entity.getFirstImageResource().uri = item.img;
        for (String imptracker : item.imptrackers) {
            entity.addImpression(imptracker);
        }
        // When present, tracking_url is recorded as one more impression, not as a click.
        if (!TextUtils.isEmpty(item.tracking_url)) {
            entity.addImpression(item.tracking_url);
        }
        entity.title = item.title;
    }
}
