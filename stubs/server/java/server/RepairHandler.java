// Part of the stand-in backend server: repair reports (the owner's contact, report, my reports, rating) and their
// handling by the org's staff.
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RepairHandler {
    /** Report status: 1 登记, 2 派工 (accepted), 5 sent back, 6 完工 (handled). */
    private static final String REGISTERED = "1";
    private static final String ACCEPTED = "2";
    private static final String SENT_BACK = "5";
    private static final String DONE = "6";
    private static final List<String> TYPES = Arrays.asList("电梯类型", "管道维修", "水管维修", "家具维修");

    private RepairHandler() {
    }

    static void register(Map<String, Server.Route> routes) {
        routes.put("mobile/house/getOwnerSms", RepairHandler::owner);
        routes.put("mobile/report/save", RepairHandler::save);
        routes.put("mobile/report/getListByUser", RepairHandler::mine);
        routes.put("mobile/ep/repair/doEvaluate", RepairHandler::evaluate);
        routes.put("mobile/ep/repair/getRepairList", RepairHandler::staffList);
        routes.put("mobile/ep/repair/doHandleByType", RepairHandler::handle);
    }

    /** The owner's contact details: the account's own. */
    private static Map<String, Object> owner(Call call) {
        Map<String, Object> user = call.user();
        if (user == null) {
            return Call.expired();
        }
        Map<String, Object> owner = new LinkedHashMap<>();
        owner.put("mobile", user.get("mobile"));
        owner.put("nickName", user.get("nickName"));
        return Call.ok("成功", owner);
    }

    private static Map<String, Object> save(Call call) {
        Map<String, Object> user = call.user();
        if (user == null) {
            return Call.expired();
        }
        String type = call.param("type");
        if (type == null || !type.matches("\\d") || Integer.parseInt(type) >= TYPES.size()) {
            return Call.fail("类型不能为空");
        }
        for (String field : new String[]{"title", "content", "linkman", "linkphone"}) {
            if (call.param(field) == null) {
                return Call.fail("请填写完整");
            }
        }
        Map<String, Object> house = PayHandler.house(call, user, call.param("houseID"));
        if (house == null) {
            return Call.fail("无此房屋");
        }
        Map<String, Object> community = call.state.find("community", "orgID", String.valueOf(house.get("orgID")));
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("userID", user.get("uid"));
        report.put("orgID", house.get("orgID"));
        report.put("type", type);
        report.put("title", call.param("title"));
        report.put("content", call.param("content"));
        report.put("urgent", "1".equals(call.param("urgent")) ? "1" : "0");
        report.put("linkman", call.param("linkman"));
        report.put("linkphone", call.param("linkphone"));
        report.put("areaName", community == null ? "" : community.get("name"));
        report.put("houseID", house.get("id"));
        report.put("houseName", house.get("name"));
        report.put("image_list", call.param("image_list") == null ? "[]" : call.param("image_list"));
        report.put("status", REGISTERED);
        report.put("satisfactionExt", "0");
        report.put("createTime", CommunityHandler.now());
        call.state.add("report", "id", report);
        return Call.ok("提交成功", null);
    }

    /** The account's reports, oldest first. */
    private static Map<String, Object> mine(Call call) {
        Map<String, Object> user = call.user();
        if (user == null) {
            return Call.expired();
        }
        if (!user.get("uid").equals(call.param("userID"))) {
            return Call.fail("无权查看");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : call.state.all("report")) {
            if (user.get("uid").equals(r.get("userID"))) {
                list.add(shown(r));
            }
        }
        return Call.ok("成功", list);
    }

    private static Map<String, Object> shown(Map<String, Object> r) {
        Map<String, Object> m = new LinkedHashMap<>(r);
        m.put("status", Integer.valueOf(String.valueOf(r.get("status"))));
        m.put("satisfactionExt", Integer.valueOf(String.valueOf(r.get("satisfactionExt"))));
        m.put("typeStr", TYPES.get(Integer.parseInt(String.valueOf(r.get("type")))));
        m.put("urgentStr", "1".equals(r.get("urgent")) ? "紧急" : "一般");
        return m;
    }

    /** The reporter rates a handled report once, 1 to 5 stars. */
    private static Map<String, Object> evaluate(Call call) {
        Map<String, Object> user = call.user();
        if (user == null) {
            return Call.expired();
        }
        Map<String, Object> report = call.state.find("report", "id", call.param("reportID"));
        if (report == null || !user.get("uid").equals(report.get("userID"))) {
            return Call.fail("无此报修");
        }
        if (Integer.parseInt(String.valueOf(report.get("status"))) < Integer.parseInt(DONE)) {
            return Call.fail("报修尚未完工");
        }
        if (!"0".equals(report.get("satisfactionExt"))) {
            return Call.fail("已评价");
        }
        String star = call.param("star");
        if (star == null || !star.matches("[1-5]")) {
            return Call.fail("请设置评分等级!");
        }
        report.put("satisfactionExt", star);
        return Call.ok("评价成功", null);
    }

    /** Whether the account holds an event-handling post in the org. */
    private static boolean staff(Call call, Map<String, Object> user, Object orgID) {
        for (Map<String, Object> s : call.state.all("staff")) {
            if (user.get("uid").equals(s.get("uid")) && String.valueOf(orgID).equals(s.get("orgID"))) {
                return true;
            }
        }
        return false;
    }

    /** Reports of the orgs the account handles, by tab: type 1 registered, 2 accepted, 3 handled. */
    private static Map<String, Object> staffList(Call call) {
        Map<String, Object> user = call.user();
        if (user == null) {
            return Call.expired();
        }
        String status = "1".equals(call.param("type")) ? REGISTERED : "2".equals(call.param("type")) ? ACCEPTED
                : "3".equals(call.param("type")) ? DONE : null;
        if (status == null) {
            return Call.fail("类型错误");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : call.state.all("report")) {
            if (status.equals(r.get("status")) && staff(call, user, r.get("orgID"))) {
                list.add(shown(r));
            }
        }
        return Call.ok("成功", list);
    }

    /** Staff handling: type 1 sends a registered report back, 2 accepts it, 3 marks an accepted one handled with a remark. */
    private static Map<String, Object> handle(Call call) {
        Map<String, Object> user = call.user();
        if (user == null) {
            return Call.expired();
        }
        Map<String, Object> report = call.state.find("report", "id", call.param("reportID"));
        if (report == null || !staff(call, user, report.get("orgID"))) {
            return Call.fail("无此事件");
        }
        String type = call.param("type");
        String from = "3".equals(type) ? ACCEPTED : REGISTERED;
        if (!from.equals(report.get("status")) || !Arrays.asList("1", "2", "3").contains(type)) {
            return Call.fail("事件状态已变更");
        }
        if ("3".equals(type) && call.param("remark") == null) {
            return Call.fail("请输入说明!");
        }
        report.put("status", "1".equals(type) ? SENT_BACK : "2".equals(type) ? ACCEPTED : DONE);
        report.put("handlerID", user.get("uid"));
        if (call.param("remark") != null) {
            report.put("remark", call.param("remark"));
        }
        return Call.ok("操作成功", null);
    }
}
