package com.qualeno.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The VIP tab: the rights of a membership type, the user's state in one type, a VIP channel's
 * sections, the members' content stream ("vip_stream": {id, vip_type, resource_type, tags,
 * display_time, pageviews, resource}) by time or by views,
 * with the count of items newer than a given time; the advance reading and the master interviews;
 * the list and the search of the VIP research reports; the auto-renew contracts.
 */
class MemberApi {

    static void register(ApiServer server, Store store) {
        // Rights of the membership type (gold unless vip_type is given), by position.
        server.route("GET", "apiv1/vipv4/rights", ex -> {
            String vipType = ex.param("vip_type", "gold");
            List<JSONObject> rights = store.where("vip_rights", r -> vipType.equals(r.getString("vip_type")));
            rights.sort(Comparator.comparingInt(r -> r.getIntValue("position")));
            JSONObject data = new JSONObject();
            data.put("items", rights);
            return data;
        });

        // A VIP channel's sections ("vip_privilege": {vip_type, channel_type, position, name,
        // commodity_type, commodity_id, group_id, uri, ...}) by position; no channel_type gives all.
        server.route("GET", "apiv1/content/vip/privilege", ex -> {
            String vipType = ex.param("vip_type", "gold");
            String channel = ex.param("channel_type", "");
            List<JSONObject> items = store.where("vip_privilege", c -> vipType.equals(c.getString("vip_type"))
                    && (channel.isEmpty() || "null".equals(channel) || channel.equals(c.getString("channel_type"))));
            items.sort(Comparator.comparingInt(c -> c.getIntValue("position")));
            JSONObject data = new JSONObject();
            data.put("items", items);
            return data;
        });

        // One membership type with the signed-in user's state in it.
        server.route("GET", "apiv1/vipv4/vip_info", ex -> {
            return membership(store, AccountApi.signedIn(store, ex), ex.param("vip_type", "gold"));
        });

        // A membership type's page: the user's state in it ("user-vip", a guest's unpaid) and its
        // rights ("vip-right-group"), as sections {key, title, items}.
        server.route("GET", "apiv1/vipv4/views", ex -> {
            String vipType = ex.param("vip_type", "gold");
            JSONObject member = new JSONObject();
            member.put("key", "user-vip");
            member.put("items", Collections.singletonList(membership(store, AccountApi.user(store, ex), vipType)));
            List<JSONObject> rights = store.where("vip_rights", r -> vipType.equals(r.getString("vip_type")));
            rights.sort(Comparator.comparingInt(r -> r.getIntValue("position")));
            JSONObject group = new JSONObject();
            group.put("rights", rights);
            JSONObject rightsSection = new JSONObject();
            rightsSection.put("key", "vip-right-group");
            rightsSection.put("items", Collections.singletonList(group));
            JSONObject data = new JSONObject();
            data.put("items", Arrays.asList(member, rightsSection));
            return data;
        });

        // The master interviews ("vip_interviews": {resource_type, resource: {id, title, image_uri,
        // display_time, uri}}), newest first.
        server.route("GET", "apiv1/vipv3/master/interviews", ex -> {
            List<JSONObject> items = new ArrayList<>(store.all("vip_interviews"));
            items.sort(Comparator.comparingLong((JSONObject item) -> item.getJSONObject("resource")
                    .getLongValue("display_time")).reversed());
            return Paging.page(items, ex.param("cursor"), ex.intParam("limit", 20));
        });

        // The members' advance reading ("vip_advance": {id, title, image_uri, vip_type, is_doc,
        // display_time, uri}), newest first.
        server.route("GET", "apiv1/vipv2/advance_reading", ex -> {
            List<JSONObject> items = new ArrayList<>(store.all("vip_advance"));
            items.sort(Comparator.comparingLong((JSONObject item) -> item.getLongValue("display_time")).reversed());
            return Paging.page(items, ex.param("cursor"), ex.intParam("limit", 20));
        });

        // The member area's updates: the members' stream of every type (or of vip_type), newest first.
        server.route("GET", "apiv1/content/vip/privilege/stream", ex -> {
            String vipType = ex.param("vip_type", "");
            List<JSONObject> items = store.where("vip_stream", item -> vipType.isEmpty() || vipType.equals(item.getString("vip_type")));
            items.sort(Comparator.comparingLong((JSONObject item) -> item.getLongValue("display_time")).reversed());
            return Paging.page(items, ex.param("cursor"), ex.intParam("limit", 20));
        });

        // Newest first; the hot stream by pageviews.
        server.route("GET", "apiv1/content/vip/stream", ex -> Paging.page(stream(store, ex, false),
                ex.param("cursor"), ex.intParam("limit", 20)));
        server.route("GET", "apiv1/content/vip/stream_hot", ex -> Paging.page(stream(store, ex, true),
                ex.param("cursor"), ex.intParam("limit", 20)));

        // How many items of the same stream came after display_time.
        server.route("GET", "apiv1/content/vip/stream/prefetch", ex -> {
            long since = Long.parseLong(ex.param("display_time", "0"));
            int count = 0;
            for (JSONObject item : stream(store, ex, false)) {
                if (item.getLongValue("display_time") > since) {
                    count++;
                }
            }
            JSONObject data = new JSONObject();
            data.put("new_contents_count", count);
            return data;
        });

        // The VIP research reports ("vip_reports": {id, title, summary, uri, display_time}) whose
        // title or summary holds the query, newest first; each is marked a dehydration item.
        server.route("GET", "apiv1/content/xgbreport/reports/search_reports", ex -> {
            String query = ex.param("query", "");
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject report : store.where("vip_reports", r -> !query.isEmpty()
                    && (r.getString("title").contains(query) || String.valueOf(r.get("summary")).contains(query)))) {
                JSONObject item = (JSONObject) report.clone();
                item.put("vip_type", "dehydration");
                items.add(item);
            }
            items.sort(Comparator.comparingLong((JSONObject item) -> item.getLongValue("display_time")).reversed());
            return Paging.page(items, ex.param("cursor"), ex.intParam("limit", 20));
        });

        // An auto-renew contract ("contracts": {contract_code, user_id, product_id, status}) of the
        // user: SIGNING until the provider reports it signed (SUCCESS) or cancelled (RESCISSION); a
        // test plays the provider. A signed contract pays its product's first period once: an order
        // of it, paid, runs the membership on.
        server.route("GET", "apiv1/store2/pay/entrust", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            JSONObject contract = store.find("contracts", "contract_code", ex.param("contract_code"));
            if (contract == null || !user.getString("uid").equals(contract.getString("user_id"))) {
                throw ApiError.notFound("签约 " + ex.param("contract_code"));
            }
            synchronized (store) {
                if ("SUCCESS".equals(contract.getString("status")) && contract.getString("order_no") == null) {
                    JSONObject line = PremiumApi.product(store, "virtual", contract.getString("product_id"), null);
                    line.put("quantity", 1);
                    JSONObject order = new JSONObject();
                    order.put("order_no", "N" + store.nextId());
                    order.put("user_id", user.getString("uid"));
                    order.put("order_type", "PAYMENT");
                    order.put("items", new JSONArray(Collections.singletonList(line)));
                    store.insert("orders", order);
                    OrderApi.paid(store, order);
                    contract.put("order_no", order.getString("order_no"));
                }
            }
            return contract;
        });

        // POST {spu_id, product_id, channel}: opens the user's contract for an auto-renewed product
        // (pay_type "reusable"), SIGNING, with the page of the pay provider (ALIAPP) that signs it.
        server.route("POST", "apiv1/store2/pay/entrust", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            JSONObject product = store.find("commodity_products", "id", ex.param("product_id", ""));
            if (product == null || !"reusable".equals(product.getString("pay_type"))) {
                throw ApiError.notFound("连续包月商品 " + ex.param("product_id"));
            }
            if (!"ALIAPP".equals(ex.param("channel"))) {
                throw ApiError.badRequest("不支持的签约方式 " + ex.param("channel"));
            }
            JSONObject contract = new JSONObject();
            contract.put("contract_code", "C" + store.nextId());
            contract.put("user_id", user.getString("uid"));
            contract.put("product_id", product.getString("id"));
            contract.put("status", "SIGNING");
            store.insert("contracts", contract);
            JSONObject answer = (JSONObject) contract.clone();
            JSONObject alipay = new JSONObject();
            alipay.put("redirect_url", "https://pay.example/entrust?contract_code=" + contract.getString("contract_code"));
            answer.put("alipayapp", alipay);
            return answer;
        });

        // The VIP research reports ("vip_reports") newest first, as the dehydration channel lists them.
        server.route("GET", "apiv1/content/xgbreport/reports/list", ex -> {
            List<JSONObject> items = store.where("vip_reports", r -> true);
            items.sort(Comparator.comparingLong((JSONObject item) -> item.getLongValue("display_time")).reversed());
            return Paging.page(items, ex.param("cursor"), ex.intParam("limit", 20));
        });
    }

    /** One membership type ("vip_types", or the type whose "channels" hold vipType) with the user's
     * state in it: is_vip while the user's membership of it ("vips": {uid, vip_type, end_time}) has
     * not ended; a guest (null) has none. */
    static JSONObject membership(Store store, JSONObject user, String vipType) {
        JSONObject type = store.where("vip_types", t -> vipType.equals(t.getString("vip_type"))
                || t.getJSONArray("channels") != null && t.getJSONArray("channels").contains(vipType))
                .stream().findFirst().orElse(null);
        if (type == null) {
            throw ApiError.notFound("会员类型 " + vipType);
        }
        JSONObject info = (JSONObject) type.clone();
        long end = 0;
        for (JSONObject vip : store.where("vips", v -> user != null && user.getString("uid").equals(v.getString("uid"))
                && type.getString("vip_type").equals(v.getString("vip_type")))) {
            end = Math.max(end, vip.getLongValue("end_time"));
        }
        info.put("end_time", end);
        info.put("is_vip", end > System.currentTimeMillis() / 1000);
        info.put("avatar", user == null ? "" : user.getString("avatar"));
        return info;
    }

    /** Items of the asked vip_type (gold by default) carrying the asked asset tag, if any; each
     * resource is paid for the request's user while the user is a member of that type. */
    private static List<JSONObject> stream(Store store, Exchange ex, boolean hot) {
        String vipType = ex.param("vip_type", "gold");
        String tag = ex.param("asset_tags", "");
        boolean member = membership(store, AccountApi.user(store, ex), vipType).getBooleanValue("is_vip");
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject item : store.where("vip_stream", i -> vipType.equals(i.getString("vip_type"))
                && (tag.isEmpty() || i.getJSONArray("tags") != null && i.getJSONArray("tags").contains(tag)))) {
            JSONObject shown = (JSONObject) item.clone();
            JSONObject resource = (JSONObject) item.getJSONObject("resource").clone();
            resource.put("is_paid", member);
            shown.put("resource", resource);
            items.add(shown);
        }
        items.sort(Comparator.comparingLong((JSONObject item) -> item.getLongValue(hot ? "pageviews" : "display_time")).reversed());
        return items;
    }
}
