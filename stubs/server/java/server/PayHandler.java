// Part of the stand-in backend server: the account's houses, their unpaid property bills and WeChat-pay orders for them.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

final class PayHandler {
    private PayHandler() {
    }

    static void register(Map<String, Server.Route> routes) {
        routes.put("mobile/house/myList", PayHandler::houses);
        routes.put("estate/payCost/unpayList", PayHandler::unpaid);
        routes.put("wxpay/wxPay", PayHandler::order);
    }

    /** The account's house with that id, or null. */
    static Map<String, Object> house(Call call, Map<String, Object> user, String id) {
        Map<String, Object> house = call.state.find("house", "id", id);
        return house != null && user.get("uid").equals(house.get("uid")) ? house : null;
    }

    private static Map<String, Object> houses(Call call) {
        Map<String, Object> user = call.user();
        if (user == null) {
            return Call.expired();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> house : call.state.all("house")) {
            if (user.get("uid").equals(house.get("uid"))) {
                list.add(new LinkedHashMap<>(house));
            }
        }
        return Call.ok("成功", list);
    }

    private static List<Map<String, Object>> unpaidBills(Call call, String houseID) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> bill : call.state.all("bill")) {
            if (houseID.equals(bill.get("houseID")) && !"true".equals(bill.get("paid"))) {
                list.add(bill);
            }
        }
        return list;
    }

    /** The unpaid bills of one of the account's houses. */
    private static Map<String, Object> unpaid(Call call) {
        Map<String, Object> user = call.user();
        if (user == null) {
            return Call.expired();
        }
        if (house(call, user, call.param("houseID")) == null) {
            return Call.fail("无此房屋");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> bill : unpaidBills(call, call.param("houseID"))) {
            Map<String, Object> shown = new LinkedHashMap<>(bill);
            shown.put("money", Double.valueOf(String.valueOf(bill.get("money"))));
            list.add(shown);
        }
        return Call.ok("成功", list);
    }

    /**
     * A WeChat app-pay order for unpaid bills (ids, comma-joined bill_ids) of one house in the org. The bills stay
     * unpaid: only WeChat's notice of payment, which never comes here, would settle them.
     */
    private static Map<String, Object> order(Call call) {
        Map<String, Object> user = call.user();
        if (user == null) {
            return Call.expired();
        }
        Map<String, Object> house = house(call, user, call.param("houseID"));
        if (house == null || !house.get("orgID").equals(call.param("orgID"))) {
            return Call.fail("无此房屋");
        }
        if (call.param("ids") == null) {
            return Call.fail("请选择账单");
        }
        List<Map<String, Object>> unpaid = unpaidBills(call, call.param("houseID"));
        long cents = 0;
        for (String id : call.param("ids").split(",")) {
            Map<String, Object> bill = null;
            for (Map<String, Object> b : unpaid) {
                if (id.trim().equals(b.get("bill_id"))) {
                    bill = b;
                }
            }
            if (bill == null) {
                return Call.fail("账单不存在或已缴");
            }
            cents += Math.round(Double.parseDouble(String.valueOf(bill.get("money"))) * 100);
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("uid", user.get("uid"));
        order.put("houseID", call.param("houseID"));
        order.put("ids", call.param("ids"));
        order.put("subject", call.param("subject"));
        order.put("total", String.valueOf(cents));
        // WeChat Pay issues the prepay id from its unified-order request; this stub makes one
        // locally from a random UUID, so WeChat knows no such order.
        order.put("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
        order.put("paid", "false");
        call.state.add("order", "id", order);

        Map<String, Object> pay = new LinkedHashMap<>();
        pay.put("appid", call.state.settings.getProperty("wxpay.appid", "wx0000000000000000"));
        pay.put("partnerid", call.state.settings.getProperty("wxpay.partnerid", "1900000000"));
        pay.put("prepayid", order.get("prepayid"));
        pay.put("package", "Sign=WXPay");
        pay.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The merchant signature over the sorted fields.
        pay.put("sign", Integer.toHexString(new TreeMap<>(pay).toString().hashCode()).toUpperCase());
        return Call.ok("下单成功", pay);
    }
}
