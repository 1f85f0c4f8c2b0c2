package com.qualeno.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Checkout and orders. A user ("users": {uid, token, balance, ...}, amounts in fen) has cart items
 * ("cart_items": {id, user_id, product_id, product_type, commodity_type, commodity_id, title, sub_title, price,
 * quantity}); confirming prices them (less the cart's money-off and the coupons taken off its lines and the
 * order), placing an order turns them into an order ("orders":
 * {order_no, user_id, order_type, status, channel, payment_price, balance_part, items}). Balance
 * pays at once when it covers the price and is refused otherwise; the other channels leave the
 * order PENDING until their provider reports it paid (a test plays the provider by marking it
 * SUCCESS). A paid order takes its lines out of the cart and delivers its items: topics become
 * paid for the user ("premium_paid"), a membership runs on ("vips").
 */
public class OrderApi {

    static void register(ApiServer server, Store store) {
        // Prices the chosen cart items: what they cost and what is to pay.
        server.route("POST", "apiv1/store2/shopping_cart/confirm/order", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            JSONArray chosen = ex.body().getJSONArray("cart_items");
            return couponed(store, user, discounted(store, user, priced(cartItems(store, user, chosen)), chosen), ex.body());
        });

        // Places the order of the chosen cart items and pays it through the asked channel.
        server.route("POST", "apiv1/store2/pay/v2/shopping_cart/order", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            JSONArray chosen = ex.body().getJSONArray("cart_items");
            JSONObject price = discounted(store, user, priced(cartItems(store, user, chosen)), chosen);
            return payAnswer(store, user, place(store, user, couponed(store, user, price, ex.body()), ex.body()));
        });

        // Places the order of one product (a topic's or a membership's, as the price route finds it), buy_num of it;
        // a gift (activity_type PRESENT) is the receivers' to take.
        server.route("POST", "apiv1/store2/pay/unifiedorder", ex -> {
            JSONObject user = AccountApi.signedIn(store, ex);
            JSONObject item = PremiumApi.product(store, "virtual", ex.body().getString("product_id"), null);
            item.put("quantity", Math.max(1, ex.body().getIntValue("buy_num")));
            item.put("activity_type", ex.body().getString("activity_type"));
            List<JSONObject> items = new ArrayList<>();
            items.add(item);
            return payAnswer(store, user, place(store, user, priced(items), ex.body()));
        });

        // Where an order stands: PENDING until paid, then SUCCESS.
        server.route("GET", "apiv1/store/pay/order", ex -> {
            JSONObject order = order(store, AccountApi.signedIn(store, ex), ex.param("order_no"));
            JSONObject data = new JSONObject();
            data.put("order_no", order.getString("order_no"));
            data.put("order_status", order.getString("status"));
            return data;
        });

        server.route("GET", "apiv1/store2/pay/order/success_info", ex -> {
            JSONObject order = order(store, AccountApi.signedIn(store, ex), ex.param("order_no"));
            JSONObject data = new JSONObject();
            data.put("order_type", order.getString("order_type"));
            return data;
        });
    }

    /** The user of the request's token; 40100 when signed out. */
    /** The user's cart items of the given ids ({id} objects), in that order. */
    private static List<JSONObject> cartItems(Store store, JSONObject user, JSONArray chosen) {
        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; chosen != null && i < chosen.size(); i++) {
            String id = chosen.getJSONObject(i).getString("id");
            JSONObject item = store.find("cart_items", "id", id);
            if (item == null || !user.getString("uid").equals(item.getString("user_id"))) {
                throw ApiError.notFound("购物车商品 " + id);
            }
            items.add(item);
        }
        if (items.isEmpty()) {
            throw ApiError.badRequest("没有要结算的商品");
        }
        return items;
    }

    /** The price answer of some items: a physical item asks for a shipping address, an event's ticket for a contact. */
    private static JSONObject priced(List<JSONObject> items) {
        int total = 0;
        boolean physical = false;
        boolean ticket = false;
        JSONArray lines = new JSONArray();
        for (JSONObject item : items) {
            int quantity = Math.max(1, item.getIntValue("quantity"));
            total += item.getIntValue("price") * quantity;
            physical |= "physical".equals(item.getString("product_type")) && !"ticket".equals(item.getString("physical_type"));
            ticket |= "ticket".equals(item.getString("physical_type"));
            JSONObject line = (JSONObject) item.clone();
            line.put("quantity", quantity);
            lines.add(line);
        }
        JSONObject price = new JSONObject();
        price.put("items", lines);
        price.put("origin_price", total);
        price.put("discount_price", 0);
        price.put("payment_price", total);
        price.put("discount_items", new JSONArray());
        price.put("shipping_type", physical ? "address" : ticket ? "contacts" : "");
        return price;
    }

    /**
     * The cart's discounts on a price: the money-off its lines reach (as the cart's price gives it), then on each line
     * the user's single coupon for its product taken off (coupon status 3): the one the request chose for the line
     * (its user_coupon_id), else (0) the usable one that takes the most off; without one, one on offer to take (1).
     */
    private static JSONObject discounted(Store store, JSONObject user, JSONObject price, JSONArray chosen) {
        List<JSONObject> lines = new ArrayList<>();
        for (Object line : price.getJSONArray("items")) {
            lines.add((JSONObject) line);
        }
        JSONObject off = PremiumApi.moneyOff(store, lines);
        int discount = off.getIntValue("amount");
        for (int i = 0; i < lines.size(); i++) {
            JSONObject line = lines.get(i);
            String mine = String.valueOf(chosen.getJSONObject(i).getIntValue("user_coupon_id"));
            List<JSONObject> usable = store.where("user_coupons", c -> user.getString("uid").equals(c.getString("user_id"))
                    && "12".contains(c.getJSONObject("coupon").getString("status"))
                    && "single".equals(c.getJSONObject("coupon").getString("coupon_type"))
                    && line.getString("product_id").equals(c.getJSONObject("coupon").getString("product_id")));
            JSONObject used = usable.stream().filter(c -> "0".equals(mine) || mine.equals(c.getString("id")))
                    .max(Comparator.comparingInt(c -> c.getJSONObject("coupon").getIntValue("amount"))).orElse(null);
            if (used == null && !"0".equals(mine)) {
                throw ApiError.badRequest("优惠券不可用");
            }
            List<JSONObject> offers = WalletApi.toTake(store, user, line.getString("product_id"));
            JSONObject coupon = used != null ? used.getJSONObject("coupon") : offers.isEmpty() ? null : offers.get(0).getJSONObject("coupon");
            if (coupon != null) {
                coupon = (JSONObject) coupon.clone();
                if (used != null) {
                    coupon.put("user_coupon_id", used.getString("id"));
                    coupon.put("status", "3");
                    coupon.put("amount", Math.min(coupon.getIntValue("amount"), line.getIntValue("price") * line.getIntValue("quantity")));
                    discount += coupon.getIntValue("amount");
                }
                line.put("coupon", coupon);
            }
        }
        price.put("discount_items", off.getJSONArray("discount_items"));
        price.put("discount_price", discount);
        price.put("payment_price", price.getIntValue("origin_price") - discount);
        return price;
    }

    /**
     * The order-wide coupon of a price: how many of the user's global coupons are usable (status 1 or
     * 2), and the one the request chose (user_global_coupon_id, a user coupon's id; 0 for none) taken
     * off what is to pay.
     */
    private static JSONObject couponed(Store store, JSONObject user, JSONObject price, JSONObject request) {
        String chosen = String.valueOf(request.getIntValue("user_global_coupon_id"));
        List<JSONObject> usable = store.where("user_coupons", c -> user.getString("uid").equals(c.getString("user_id"))
                && "12".contains(c.getJSONObject("coupon").getString("status"))
                && "global".equals(c.getJSONObject("coupon").getString("coupon_type")));
        JSONObject global = new JSONObject();
        global.put("available_count", usable.size());
        JSONObject mine = usable.stream().filter(c -> chosen.equals(c.getString("id"))).findFirst().orElse(null);
        if (mine == null && !"0".equals(chosen)) {
            throw ApiError.badRequest("优惠券不可用");
        }
        if (mine != null) {
            int amount = Math.min(mine.getJSONObject("coupon").getIntValue("amount"), price.getIntValue("payment_price"));
            global.put("id", mine.getIntValue("id"));
            global.put("coupon_no", mine.getJSONObject("coupon").getString("coupon_no"));
            global.put("amount", amount);
            price.put("discount_price", price.getIntValue("discount_price") + amount);
            price.put("payment_price", price.getIntValue("payment_price") - amount);
        }
        price.put("global_coupon", global);
        return price;
    }

    private static JSONObject place(Store store, JSONObject user, JSONObject price, JSONObject request) {
        JSONObject order = new JSONObject();
        order.put("order_no", "N" + store.nextId());
        order.put("user_id", user.getString("uid"));
        order.put("order_type", request.getString("order_type") == null ? "PAYMENT" : request.getString("order_type"));
        order.put("channel", request.getString("channel"));
        order.put("payment_price", price.getIntValue("payment_price"));
        order.put("items", price.getJSONArray("items"));
        order.put("shipping_id", request.getIntValue("shipping_id"));
        order.put("global_coupon", price.getJSONObject("global_coupon"));
        order.put("created_at", System.currentTimeMillis() / 1000);
        order.put("status", "PENDING");
        int price_ = price.getIntValue("payment_price");
        int balance = user.getIntValue("balance");
        String channel = request.getString("channel");
        if ("BALANCE".equals(channel) || price_ == 0) {
            if (balance < price_) {
                throw new ApiError(400, 40010, "余额不足");
            }
            order.put("balance_part", price_);
        } else if (request.getBooleanValue("is_use_balance")) {
            // The balance pays what it can; the channel pays the rest once its provider confirms.
            order.put("balance_part", Math.min(balance, price_));
        }
        store.insert("orders", order);
        if (order.getIntValue("balance_part") == price_) {
            paid(store, order);
        }
        return order;
    }

    /** The channel's parameters for the app's pay bridge; none when the order is already paid. */
    private static JSONObject payAnswer(Store store, JSONObject user, JSONObject order) {
        JSONObject answer = new JSONObject();
        answer.put("order_no", order.getString("order_no"));
        answer.put("order_type", order.getString("order_type"));
        if ("SUCCESS".equals(order.getString("status"))) {
            return answer;
        }
        int due = order.getIntValue("payment_price") - order.getIntValue("balance_part");
        String channel = order.getString("channel");
        if ("ALIAPP".equals(channel)) {
            JSONObject aliapp = new JSONObject();
            aliapp.put("order_string", "out_trade_no=" + order.getString("order_no") + "&total_fee=" + due);
            answer.put("aliapp", aliapp);
        } else if ("APP".equals(channel)) {
            JSONObject wxapp = new JSONObject();
            wxapp.put("appid", "wx-stand-in");
            wxapp.put("partnerid", "stand-in");
            wxapp.put("prepayid", "prepay-" + order.getString("order_no"));
            wxapp.put("package", "Sign=WXPay");
            wxapp.put("noncestr", order.getString("order_no"));
            wxapp.put("timestamp", order.getLongValue("created_at"));
            wxapp.put("sign", Integer.toHexString((order.getString("order_no") + due).hashCode()));
            answer.put("wxapp", wxapp);
        } else if ("HUAWEIAPP".equals(channel)) {
            JSONObject huaweiapp = new JSONObject();
            huaweiapp.put("request_id", order.getString("order_no"));
            huaweiapp.put("amount", String.format("%d.%02d", due / 100, due % 100));
            huaweiapp.put("product_name", order.getJSONArray("items").getJSONObject(0).getString("title"));
            answer.put("huaweiapp", huaweiapp);
        } else {
            throw ApiError.badRequest("不支持的支付方式 " + channel);
        }
        return answer;
    }

    /**
     * Marks the order paid, as the pay provider's confirmation does: takes its balance part and
     * delivers its items.
     */
    public static void paid(Store store, JSONObject order) {
        synchronized (store) {
            if ("SUCCESS".equals(order.getString("status"))) {
                return;
            }
            JSONObject user = store.find("users", "uid", order.getString("user_id"));
            user.put("balance", user.getIntValue("balance") - order.getIntValue("balance_part"));
            order.put("status", "SUCCESS");
            // the order's coupon is spent (status 3)
            JSONObject global = order.getJSONObject("global_coupon");
            JSONObject coupon = global == null ? null : store.find("user_coupons", "id", global.get("id"));
            if (coupon != null) {
                coupon.getJSONObject("coupon").put("status", "3");
            }
            // and so are its lines' coupons
            for (Object line : order.getJSONArray("items")) {
                JSONObject used = ((JSONObject) line).getJSONObject("coupon");
                if (used != null && "3".equals(used.getString("status"))) {
                    store.find("user_coupons", "id", used.get("user_coupon_id")).getJSONObject("coupon").put("status", "3");
                }
            }
            // the cart's lines (priced copies keep the cart item's id and user) leave the cart once paid
            store.all("cart_items").removeIf(i -> order.getJSONArray("items").stream().anyMatch(line -> i.get("id")
                    .equals(((JSONObject) line).get("id")) && i.get("user_id").equals(((JSONObject) line).get("user_id"))));
            if (order.getIntValue("balance_part") > 0) {
                JSONObject bill = new JSONObject();
                bill.put("user_id", order.getString("user_id"));
                bill.put("balance_changed", -order.getIntValue("balance_part"));
                bill.put("description", "购买" + order.getJSONArray("items").getJSONObject(0).getString("title"));
                bill.put("created_at", System.currentTimeMillis() / 1000);
                store.insert("bills", bill);
            }
            for (Object line : order.getJSONArray("items")) {
                JSONObject item = (JSONObject) line;
                // A topic's line names the topic in commodity_id; product_id is the topic's product. A gift's is not the buyer's.
                if ("topic".equals(item.getString("commodity_type")) && !"PRESENT".equals(item.getString("activity_type"))) {
                    JSONObject paid = new JSONObject();
                    paid.put("user_id", order.getString("user_id"));
                    paid.put("topic_id", item.getString("commodity_id"));
                    store.insert("premium_paid", paid);
                }
                // A membership's line runs the user's membership of its type on by its period (days).
                if ("vip".equals(item.getString("commodity_type"))) {
                    JSONObject type = store.find("vip_types", "vip_id", item.getString("commodity_id"));
                    JSONObject vip = store.where("vips", v -> order.getString("user_id").equals(v.getString("uid"))
                            && type.getString("vip_type").equals(v.getString("vip_type"))).stream().findFirst().orElse(null);
                    if (vip == null) {
                        vip = new JSONObject();
                        vip.put("uid", order.getString("user_id"));
                        vip.put("vip_type", type.getString("vip_type"));
                        store.insert("vips", vip);
                    }
                    long from = Math.max(vip.getLongValue("end_time"), System.currentTimeMillis() / 1000);
                    vip.put("end_time", from + item.getIntValue("period") * item.getIntValue("quantity") * 86400L);
                }
            }
        }
    }

    /** The user's order of this number. */
    static JSONObject order(Store store, JSONObject user, String orderNo) {
        JSONObject order = store.find("orders", "order_no", orderNo);
        if (order == null || !user.getString("uid").equals(order.getString("user_id"))) {
            throw ApiError.notFound("订单 " + orderNo);
        }
        return order;
    }
}
