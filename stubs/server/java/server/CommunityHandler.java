// Part of the stand-in backend server: the community page (notices, life and public services, staff check, alarm,
// complaints and their areas, parking shares).
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CommunityHandler {
    private CommunityHandler() {
    }

    static void register(Map<String, Server.Route> routes) {
        routes.put("announcement/getListByUser", CommunityHandler::notices);
        routes.put("announcement/getMsgType", call -> ofOrg(call, "noticeType"));
        routes.put("third/lifeService/getLife", call -> ofOrg(call, "life"));
        routes.put("publicServer/getPublicService", CommunityHandler::publicServices);
        routes.put("org/checkEvent", CommunityHandler::checkEvent);
        routes.put("third/police/addPolice", CommunityHandler::police);
        routes.put("thirde/dam/getAreaOrg", call -> ofOrg(call, "area"));
        routes.put("thirde/Icp/addIcp", CommunityHandler::complaint);
        routes.put("thirde/Icp/getIcp", CommunityHandler::complaints);
        routes.put("mobile/carShar/getParkCar", CommunityHandler::parkCars);
        routes.put("mobile/carShar/addCarShare", CommunityHandler::shareCar);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The records of a kind that belong to the org (field orgID), for a known session. */
    private static Map<String, Object> ofOrg(Call call, String kind) {
        if (call.user() == null) {
            return Call.expired();
        }
        return Call.ok("成功", select(call.state, kind, "orgID", call.param("orgID")));
    }

    private static List<Map<String, Object>> select(State state, String kind, String field, String value) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : state.all(kind)) {
            if (String.valueOf(r.get(field)).equals(value)) {
                list.add(new LinkedHashMap<>(r));
            }
        }
        return list;
    }

    /** One page of the org's notices, newest first: range is the page (from 1), limit its size; type filters when sent. */
    private static Map<String, Object> notices(Call call) {
        if (call.user() == null) {
            return Call.expired();
        }
        int page;
        int size;
        try {
            page = Integer.parseInt(call.param("range"));
            size = Integer.parseInt(call.param("limit"));
        } catch (RuntimeException e) {
            return Call.fail("分页参数错误");
        }
        List<Map<String, Object>> all = select(call.state, "notice", "orgID", call.param("orgID"));
        String type = call.param("type");
        all.removeIf(n -> type != null && !type.equals(n.get("type")));
        all.sort((a, b) -> String.valueOf(b.get("send_time")).compareTo(String.valueOf(a.get("send_time"))));
        int from = Math.max(0, (page - 1) * size);
        return Call.ok("成功", new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + Math.max(size, 0), all.size()))));
    }

    /** The org's public services in the asked status. */
    private static Map<String, Object> publicServices(Call call) {
        if (call.user() == null) {
            return Call.expired();
        }
        List<Map<String, Object>> list = select(call.state, "publicService", "orgID", call.param("orgID"));
        list.removeIf(s -> call.param("status") != null && !call.param("status").equals(s.get("status")));
        return Call.ok("成功", list);
    }

    /** How many event-handling posts the account holds in the org (0 for a resident). */
    private static Map<String, Object> checkEvent(Call call) {
        Map<String, Object> user = call.user();
        if (user == null) {
            return Call.expired();
        }
        int count = 0;
        for (Map<String, Object> s : select(call.state, "staff", "orgID", call.param("orgID"))) {
            if (user.get("uid").equals(s.get("uid"))) {
                count++;
            }
        }
        return Call.ok("成功", count);
    }

    /** An alarm for the community given as type. */
    private static Map<String, Object> police(Call call) {
        Map<String, Object> user = call.user();
        if (user == null) {
            return Call.expired();
        }
        if (call.state.find("community", "orgID", call.param("type")) == null) {
            return Call.fail("无此小区");
        }
        if (call.param("content") == null) {
            return Call.fail("内容不能为空");
        }
        Map<String, Object> alarm = new LinkedHashMap<>();
        alarm.put("uid", user.get("uid"));
        alarm.put("orgID", call.param("type"));
        alarm.put("content", call.param("content"));
        alarm.put("createTime", now());
        call.state.add("police", "id", alarm);
        return Call.ok("报警成功，请保持电话畅通", null);
    }

    /** A complaint (cp_type 1) or suggestion (2) about an area of the org. */
    private static Map<String, Object> complaint(Call call) {
        Map<String, Object> user = call.user();
        if (user == null) {
            return Call.expired();
        }
        Map<String, Object> area = call.state.find("area", "id", call.param("areaID"));
        if (area == null || !area.get("orgID").equals(call.param("orgID"))) {
            return Call.fail("请选择区域");
        }
        if (call.param("content") == null) {
            return Call.fail("内容不能为空");
        }
        Map<String, Object> icp = new LinkedHashMap<>();
        icp.put("uid", user.get("uid"));
        icp.put("cp_type", call.param("cp_type"));
        icp.put("orgID", call.param("orgID"));
        icp.put("areaID", call.param("areaID"));
        icp.put("content", call.param("content"));
        icp.put("createTime", now());
        call.state.add("icp", "id", icp);
        return Call.ok("提交成功", null);
    }

    /** The complaints (cp_type 1) or suggestions (2) of the account userID, which must be the session's; id picks one when sent. */
    private static Map<String, Object> complaints(Call call) {
        Map<String, Object> user = call.user();
        if (user == null) {
            return Call.expired();
        }
        if (!user.get("uid").equals(call.param("userID"))) {
            return Call.fail("无权查看该用户的投诉建议");
        }
        List<Map<String, Object>> list = select(call.state, "icp", "uid", String.valueOf(user.get("uid")));
        list.removeIf(c -> call.param("cp_type") != null && !call.param("cp_type").equals(c.get("cp_type")));
        list.removeIf(c -> call.param("id") != null && !call.param("id").equals(String.valueOf(c.get("id"))));
        return Call.ok("成功", list);
    }

    /** The account's parking spaces in the org, with their shares. */
    private static Map<String, Object> parkCars(Call call) {
        Map<String, Object> user = call.user();
        if (user == null) {
            return Call.expired();
        }
        List<Map<String, Object>> list = select(call.state, "carlot", "orgID", call.param("orgID"));
        list.removeIf(c -> !user.get("uid").equals(c.get("uid")));
        return Call.ok("成功", list);
    }

    /** Shares one of the account's parking spaces from startDate to endDate at money per unit. */
    private static Map<String, Object> shareCar(Call call) {
        Map<String, Object> user = call.user();
        if (user == null) {
            return Call.expired();
        }
        Map<String, Object> car = call.state.find("carlot", "id", call.param("carlotID"));
        if (car == null || !user.get("uid").equals(car.get("uid")) || !car.get("orgID").equals(call.param("orgID"))) {
            return Call.fail("无此车位");
        }
        String start = call.param("startDate");
        String end = call.param("endDate");
        if (start == null || end == null || call.param("money") == null || call.param("unit") == null) {
            return Call.fail("请填写完整");
        }
        if (start.compareTo(end) > 0) {
            return Call.fail("结束时间不能早于开始时间");
        }
        car.put("startDate", start);
        car.put("endDate", end);
        car.put("money", call.param("money"));
        car.put("unit", call.param("unit"));
        return Call.ok("分享成功", null);
    }
}
