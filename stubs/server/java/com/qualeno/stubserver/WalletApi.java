package com.qualeno.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The user's side of orders: paid orders, their detail and invoices, shipping addresses and event
 * contacts ("addresses": {id, user_id, type, receiver, phone_number, city, address, is_default}), the
 * balance's bills ("bills": {user_id, balance_changed, description, created_at}), commission
 * moved to the balance or withdrawn and its records, recharge cards ("recharge_cards": {card_no, amount,
 * used_by}), the coupons on offer and the user's coupons, those that unlock content spent on it.
 * Amounts are in fen.
 */
class WalletApi {

    static void register(ApiServer server, Store store) {
        // The user's paid orders, newest first.
        server.route("GET", "apiv1/store2/pay/historyorders", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject order : paidOrders(store, user)) {
                JSONObject line = order.getJSONArray("items").getJSONObject(0);
                JSONObject data = new JSONObject();
                data.put("id", order.getString("order_no"));
                data.put("order_no", order.getString("order_no"));
                data.put("order_type", order.getString("order_type"));
                data.put("title", line.getString("title"));
                data.put("image_uri", line.getString("image_uri"));
                data.put("commodity_type", line.getString("commodity_type"));
                data.put("product_id", line.getString("product_id"));
                data.put("price", order.getIntValue("payment_price"));
                // what it bought runs for its period (days) from the order, or for good (-1) without one
                int period = line.containsKey("period") ? line.getIntValue("period") * Math.max(1, line.getIntValue("quantity")) : -1;
                data.put("period", period);
                data.put("end_time_time_stamp", order.getLongValue("created_at") + period * 86400L);
                data.put("is_invoiced", order.getBooleanValue("is_invoiced"));
                // a gift's row says so, with its copies received, and opens the gift's order page
                String kind = kind(order);
                if ("present".equals(kind)) {
                    data.put("activity_type", "PRESENT");
                    data.put("present_info", PremiumApi.present(store, order));
                }
                data.put("order_uri", "https://qualeno.com/order/" + kind + "/" + order.getString("order_no"));
                JSONObject row = new JSONObject();
                row.put("resource_type", "order");
                row.put("resource_data", data);
                rows.add(row);
            }
            return Paging.page(rows, ex.param("cursor"), ex.intParam("limit", 20));
        });

        // One order: its prices, how it was paid and what it holds.
        server.route("GET", "apiv1/store2/pay/order", ex -> {
            JSONObject order = OrderApi.order(store, AccountApi.signedIn(store, ex), ex.param("order_no"));
            JSONObject detail = new JSONObject();
            detail.put("order_no", order.getString("order_no"));
            detail.put("order_status", order.getString("status"));
            detail.put("order_type", order.getString("order_type"));
            detail.put("price", order.getIntValue("payment_price"));
            detail.put("origin_price", order.getIntValue("payment_price"));
            detail.put("discount_price", 0);
            detail.put("channel", order.getString("channel"));
            detail.put("is_use_balance", order.getIntValue("balance_part") > 0);
            detail.put("created_at", order.getLongValue("created_at"));
            JSONArray virtual = new JSONArray();
            JSONArray physical = new JSONArray();
            for (Object item : order.getJSONArray("items")) {
                JSONObject line = (JSONObject) item;
                JSONObject product = new JSONObject();
                product.put("id", line.getString("product_id"));
                product.put("title", line.getString("title"));
                product.put("price", line.getIntValue("price"));
                product.put("buy_num", line.getIntValue("quantity"));
                product.put("image_uri", line.getString("image_uri"));
                product.put("commodity_type", line.getString("commodity_type"));
                ("physical".equals(line.getString("product_type")) ? physical : virtual).add(product);
            }
            detail.put("virtual_products", virtual);
            detail.put("physical_products", physical);
            detail.put("shipping_info", store.find("addresses", "id", order.get("shipping_id")));
            return detail;
        });

        // Asks for the invoice of some paid orders (order_nos "N1,N2"), none of them invoiced yet:
        // an invoice ("invoices": {user_id, order_nos, invoice_title, invoice_type, email, tax_code,
        // shipping_info, remarks, amount}) and the orders marked invoiced.
        server.route("GET", "apiv1/store2/send/invoice", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            if (ex.param("invoice_title", "").trim().isEmpty()) {
                throw ApiError.badRequest("发票抬头不能为空");
            }
            List<JSONObject> orders = new ArrayList<>();
            int amount = 0;
            for (String orderNo : ex.param("order_nos", "").split(",")) {
                JSONObject order = OrderApi.order(store, user, orderNo);
                if (!"SUCCESS".equals(order.getString("status")) || order.getBooleanValue("is_invoiced")) {
                    throw ApiError.badRequest("订单 " + orderNo + " 不能开票");
                }
                orders.add(order);
                amount += order.getIntValue("payment_price");
            }
            JSONObject invoice = new JSONObject();
            invoice.put("user_id", user.getString("uid"));
            for (String field : new String[]{"order_nos", "invoice_title", "invoice_type", "email", "tax_code",
                    "shipping_info", "remarks"}) {
                invoice.put(field, ex.param(field));
            }
            invoice.put("amount", amount);
            for (JSONObject order : orders) {
                order.put("is_invoiced", true);
            }
            return store.insert("invoices", invoice);
        });

        // The user's coupons ("user_coupons": {id, user_id, recv_time, coupon: {coupon_no, name,
        // amount, status, end_time, ...}}), the last received first; status "can_use" keeps those
        // still usable (coupon status 1 or 2).
        server.route("GET", "apiv1/store/coupon/user/coupons/search", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            boolean usable = "can_use".equals(ex.param("status", ""));
            List<JSONObject> mine = store.where("user_coupons", c -> user.getString("uid").equals(c.getString("user_id"))
                    && (!usable || "12".contains(c.getJSONObject("coupon").getString("status"))));
            mine.sort(Comparator.comparingLong((JSONObject c) -> c.getLongValue("recv_time")).reversed());
            // then the coupons on offer that the user has not claimed, to claim (status 1)
            for (JSONObject offered : store.where("coupons", c -> !received(store, user, c))) {
                JSONObject toClaim = new JSONObject();
                toClaim.put("coupon", offered);
                mine.add(toClaim);
            }
            JSONObject page = Paging.page(mine, ex.param("cursor"), ex.intParam("limit", 20));
            page.put("coupon_list", page.remove("items"));
            return page;
        });

        // Claims a coupon on offer ("coupons": {coupon_no, name, amount, coupon_type, end_time, ...}) once:
        // the user's coupon, usable (status 2).
        server.route("GET", "apiv1/store/coupon/receive", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            JSONObject offered = store.find("coupons", "coupon_no", ex.param("coupon_no", ""));
            synchronized (store) {
                if (offered == null || received(store, user, offered)) {
                    throw ApiError.badRequest("优惠券不可领取");
                }
                JSONObject coupon = (JSONObject) offered.clone();
                coupon.put("status", "2");
                JSONObject mine = new JSONObject();
                mine.put("user_id", user.getString("uid"));
                mine.put("recv_time", System.currentTimeMillis() / 1000);
                mine.put("coupon", coupon);
                return store.insert("user_coupons", mine);
            }
        });

        // The coupons a paid order gave the user (those of "user_coupons" whose gift_of_order is
        // the order), as its success page shows them.
        server.route("GET", "apiv1/store/coupon/purchase/vip/coupons", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            String orderNo = ex.param("order_no", "");
            JSONObject data = new JSONObject();
            data.put("coupon_list", store.where("user_coupons", c -> user.getString("uid").equals(c.getString("user_id"))
                    && orderNo.equals(c.getString("gift_of_order"))));
            return data;
        });

        // The same search by body fields, as the coupon dialogs ask: also by coupon_type, by product_id
        // (its own single coupons and the global ones), by vip_type (coupon.limit_member_type) and
        // unlock_type ("all" for any); sort_type end_time puts the soonest to expire first.
        server.route("POST", "apiv1/store/coupon/coupons/search", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            JSONObject q = ex.body();
            boolean usable = "can_use".equals(q.getString("status"));
            String type = q.getString("coupon_type");
            String product = q.getString("product_id");
            String vipType = q.getString("vip_type");
            String unlock = q.getString("unlock_type");
            List<JSONObject> mine = store.where("user_coupons", c -> {
                JSONObject coupon = c.getJSONObject("coupon");
                return user.getString("uid").equals(c.getString("user_id"))
                        && (!usable || "12".contains(coupon.getString("status")))
                        && (type == null || type.equals(coupon.getString("coupon_type")))
                        && (product == null || "0".equals(product) || "global".equals(coupon.getString("coupon_type"))
                            || product.equals(coupon.getString("product_id")))
                        && (vipType == null || coupon.getJSONArray("limit_member_type") != null
                            && coupon.getJSONArray("limit_member_type").contains(vipType))
                        && (unlock == null || "all".equals(unlock) || unlock.equals(coupon.getString("unlock_type")));
            });
            mine.sort("end_time".equals(q.getString("sort_type"))
                    ? Comparator.comparingLong((JSONObject c) -> c.getJSONObject("coupon").getLongValue("end_time"))
                    : Comparator.comparingLong((JSONObject c) -> c.getLongValue("recv_time")).reversed());
            // a product's single coupons: then those on offer the user can take
            if (!usable && "single".equals(type) && product != null) {
                mine.addAll(toTake(store, user, product));
            }
            JSONObject page = Paging.page(mine, q.getString("cursor"), q.getIntValue("limit") > 0 ? q.getIntValue("limit") : 20);
            page.put("coupon_list", page.remove("items"));
            return page;
        });

        // The ids of the user's usable coupons that unlock this kind of content (coupon.unlock_type).
        server.route("GET", "apiv1/store/coupon/available/unlock/coupon", ex -> {
            JSONArray ids = new JSONArray();
            for (JSONObject mine : unlockCoupons(store, AccountApi.signedIn(store, ex), ex.param("unlock_type", ""))) {
                ids.add(mine.get("id"));
            }
            JSONObject data = new JSONObject();
            data.put("coupon_ids", ids);
            return data;
        });

        // Those of the user's coupons named in user_coupon_ids ("3,7,") that can still unlock it.
        server.route("GET", "apiv1/store/coupon/coupons", ex -> {
            List<String> named = Arrays.asList(ex.param("user_coupon_ids", "").split(","));
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject mine : unlockCoupons(store, AccountApi.signedIn(store, ex), ex.param("unlock_type", ""))) {
                if (named.contains(mine.getString("id"))) {
                    found.add(mine);
                }
            }
            // The first page's query says cursor=null (the list has no next cursor yet).
            String cursor = ex.param("cursor");
            JSONObject page = Paging.page(found, "null".equals(cursor) ? null : cursor, ex.intParam("limit", 20));
            page.put("coupon_list", page.remove("items"));
            return page;
        });

        // Spends one such coupon on the content: the coupon is used (status 3) and the content is
        // unlocked for the user ("unlocks": {user_id, resource_type, resource_id, coupon_id}).
        server.route("GET", "apiv1/store/coupon/product/unlock", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            JSONObject spent = null;
            for (JSONObject mine : unlockCoupons(store, user, ex.param("unlock_type", ""))) {
                if (mine.getString("id").equals(ex.param("coupon_id"))) {
                    spent = mine;
                }
            }
            if (spent == null) {
                throw ApiError.badRequest("优惠券不可用");
            }
            spent.getJSONObject("coupon").put("status", "3");
            spent.put("use_time", System.currentTimeMillis() / 1000);
            JSONObject unlock = new JSONObject();
            unlock.put("user_id", user.getString("uid"));
            unlock.put("resource_type", ex.param("resource_type"));
            unlock.put("resource_id", ex.param("resource_id"));
            unlock.put("coupon_id", spent.getString("id"));
            return store.insert("unlocks", unlock);
        });

        // Addresses ("address") or event contacts ("contacts") of the user, the default first.
        server.route("GET", "apiv1/store/shippinginfo/all", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            String type = ex.param("type", "address");
            List<JSONObject> found = store.where("addresses",
                    a -> user.getString("uid").equals(a.getString("user_id")) && type.equals(a.getString("type")));
            found.sort(Comparator.comparing((JSONObject a) -> !a.getBooleanValue("is_default")));
            JSONObject data = new JSONObject();
            data.put("Result", found);
            return data;
        });

        server.route("POST", "apiv1/store/shippinginfo/create", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            JSONObject address = new JSONObject();
            address.put("user_id", user.getString("uid"));
            address.put("type", ex.body().getString("type") == null ? "address" : ex.body().getString("type"));
            fill(store, address, ex.body());
            return store.insert("addresses", address);
        });

        server.route("POST", "apiv1/store/shippinginfo/update", ex -> {
            JSONObject address = owned(store, AccountApi.signedIn(store, ex), ex.body().getString("id"));
            fill(store, address, ex.body());
            return address;
        });

        server.route("POST", "apiv1/store/shippinginfo/delete", ex -> {
            JSONObject address = owned(store, AccountApi.signedIn(store, ex), ex.body().getString("id"));
            store.all("addresses").remove(address);
            return address;
        });

        // The balance's bills, newest first.
        server.route("GET", "apiv1/store/pay/historybills", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            List<JSONObject> bills = store.where("bills", b -> user.getString("uid").equals(b.getString("user_id")));
            bills.sort(Comparator.comparingLong((JSONObject b) -> b.getLongValue("created_at")).reversed());
            return Paging.page(bills, ex.param("cursor"), ex.intParam("limit", 20));
        });

        // The commission's records ("commission_records": {user_id, order_type, order_type_text,
        // amount, status, status_text, created_at}), newest first.
        server.route("GET", "apiv1/store2/commission/record", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            List<JSONObject> records = store.where("commission_records", r -> user.getString("uid").equals(r.getString("user_id")));
            records.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("created_at")).reversed());
            return Paging.page(records, ex.param("cursor"), ex.intParam("limit", 20));
        });

        // Moves commission to the balance; no more than the commission there is.
        server.route("POST", "apiv1/store2/transfer/to_balance", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            int amount = ex.body().getIntValue("amount");
            synchronized (store) {
                if (amount <= 0 || amount > user.getIntValue("commission")) {
                    throw new ApiError(400, 40030, "佣金不足");
                }
                user.put("commission", user.getIntValue("commission") - amount);
                user.put("balance", user.getIntValue("balance") + amount);
            }
            bill(store, user, amount, "佣金转入余额");
            record(store, user, amount, "TRANSFER", "转入余额");
            JSONObject data = new JSONObject();
            data.put("status", "SUCCESS");
            return data;
        });

        // Withdraws commission to the user's bound Alipay account; no more than the commission there is.
        server.route("POST", "apiv1/store2/transfer/transfer", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            int amount = ex.body().getIntValue("amount");
            synchronized (store) {
                if (!user.getBooleanValue("is_bind_alipay")) {
                    throw ApiError.badRequest("请先授权支付宝账户");
                }
                if (amount <= 0 || amount > user.getIntValue("commission")) {
                    throw new ApiError(400, 40030, "佣金不足");
                }
                user.put("commission", user.getIntValue("commission") - amount);
            }
            record(store, user, amount, "WITHDRAW", "提现");
            JSONObject data = new JSONObject();
            data.put("result_status", "SUCCESS");
            return data;
        });

        // The info the app hands to Alipay to authorise the user's account for withdrawals; the
        // authorisation it starts ("alipay_auths": {user_id, app_type, target_id}) awaits its bind.
        server.route("GET", "apiv1/store2/transfer/alipay_auth_params/get", ex -> {
            JSONObject auth = new JSONObject();
            auth.put("user_id", AccountApi.signedIn(store, ex).getString("uid"));
            auth.put("app_type", ex.param("app_type", "wscn"));
            auth.put("target_id", "auth-" + store.nextId());
            store.insert("alipay_auths", auth);
            JSONObject data = new JSONObject();
            data.put("info_str", "apiname=com.alipay.account.auth&app_name=" + auth.getString("app_type")
                    + "&auth_type=AUTHACCOUNT&biz_type=openservice&target_id=" + auth.getString("target_id"));
            return data;
        });

        // Binds the Alipay account of the auth code to the user, once an authorisation was started.
        server.route("POST", "apiv1/store2/transfer/alipay_auth_info/bind", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            String code = ex.body().getString("code");
            if (code == null || code.isEmpty()
                    || store.where("alipay_auths", a -> user.getString("uid").equals(a.getString("user_id"))).isEmpty()) {
                throw ApiError.badRequest("支付宝授权无效");
            }
            user.put("is_bind_alipay", true);
            user.put("alipay_auth_code", code);
            JSONObject data = new JSONObject();
            data.put("is_bind_alipay", true);
            return data;
        });

        // Redeems a recharge card that exists and is unused: its amount goes to the balance.
        server.route("POST", "apiv1/store2/recharge_card/use", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            JSONObject card = store.find("recharge_cards", "card_no", ex.body().getString("card_no"));
            synchronized (store) {
                if (card == null || card.getString("used_by") != null) {
                    throw new ApiError(400, 40020, "卡号无效或已被使用");
                }
                card.put("used_by", user.getString("uid"));
                user.put("balance", user.getIntValue("balance") + card.getIntValue("amount"));
            }
            bill(store, user, card.getIntValue("amount"), "卡券兑换");
            JSONObject data = new JSONObject();
            data.put("amount", card.getIntValue("amount"));
            data.put("balance", user.getIntValue("balance"));
            return data;
        });
    }

    /** Whether the user has claimed this coupon on offer. */
    private static boolean received(Store store, JSONObject user, JSONObject offered) {
        return !store.where("user_coupons", c -> user.getString("uid").equals(c.getString("user_id"))
                && offered.getString("coupon_no").equals(c.getJSONObject("coupon").getString("coupon_no"))).isEmpty();
    }

    /** The single coupons on offer for this product that the user has not taken, to take (status 1). */
    static List<JSONObject> toTake(Store store, JSONObject user, String product) {
        List<JSONObject> offers = new ArrayList<>();
        for (JSONObject offered : store.where("coupons", c -> "single".equals(c.getString("coupon_type"))
                && product.equals(c.getString("product_id")) && !received(store, user, c))) {
            offers.add(new JSONObject().fluentPut("coupon", offered));
        }
        return offers;
    }

    /** The user's coupons still usable (status 1 or 2) that unlock content of this type. */
    private static List<JSONObject> unlockCoupons(Store store, JSONObject user, String unlockType) {
        return store.where("user_coupons", c -> user.getString("uid").equals(c.getString("user_id"))
                && "12".contains(c.getJSONObject("coupon").getString("status"))
                && !unlockType.isEmpty() && unlockType.equals(c.getJSONObject("coupon").getString("unlock_type")));
    }

    private static List<JSONObject> paidOrders(Store store, JSONObject user) {
        List<JSONObject> orders = store.where("orders",
                o -> user.getString("uid").equals(o.getString("user_id")) && "SUCCESS".equals(o.getString("status")));
        orders.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("created_at")).reversed());
        return orders;
    }

    private static String kind(JSONObject order) {
        if ("PRESENT".equals(order.getJSONArray("items").getJSONObject(0).getString("activity_type"))) {
            return "present";
        }
        for (Object item : order.getJSONArray("items")) {
            if ("physical".equals(((JSONObject) item).getString("product_type"))) {
                return "physical";
            }
        }
        return "virtual";
    }

    private static JSONObject owned(Store store, JSONObject user, String id) {
        JSONObject address = store.find("addresses", "id", id);
        if (address == null || !user.getString("uid").equals(address.getString("user_id"))) {
            throw ApiError.notFound("地址 " + id);
        }
        return address;
    }

    /** The fields of a saved address; a default one makes the user's others of its type not. */
    private static void fill(Store store, JSONObject address, JSONObject request) {
        for (String field : new String[]{"receiver", "phone_number", "city", "address"}) {
            if (request.containsKey(field)) {
                address.put(field, request.getString(field));
            }
        }
        if (address.getString("receiver") == null || address.getString("receiver").isEmpty()
                || address.getString("phone_number") == null || address.getString("phone_number").isEmpty()) {
            throw ApiError.badRequest("收货人和手机号不能为空");
        }
        boolean isDefault = request.getBooleanValue("is_default");
        address.put("is_default", isDefault);
        if (isDefault) {
            for (JSONObject other : store.where("addresses", a -> a != address
                    && String.valueOf(a.get("user_id")).equals(address.getString("user_id"))
                    && String.valueOf(a.get("type")).equals(address.getString("type")))) {
                other.put("is_default", false);
            }
        }
    }

    /** A completed record of commission paid out (to the balance or withdrawn): the amount as it is, the app signs a type other than INCOME "-". */
    private static void record(Store store, JSONObject user, int amount, String type, String typeText) {
        JSONObject record = new JSONObject();
        record.put("user_id", user.getString("uid"));
        record.put("order_type", type);
        record.put("order_type_text", typeText);
        record.put("amount", String.valueOf(amount));
        record.put("status", "SUCCESS");
        record.put("status_text", "已完成");
        record.put("created_at", System.currentTimeMillis() / 1000);
        store.insert("commission_records", record);
    }

    private static void bill(Store store, JSONObject user, int change, String description) {
        JSONObject bill = new JSONObject();
        bill.put("user_id", user.getString("uid"));
        bill.put("balance_changed", change);
        bill.put("description", description);
        bill.put("created_at", System.currentTimeMillis() / 1000);
        store.insert("bills", bill);
    }
}
