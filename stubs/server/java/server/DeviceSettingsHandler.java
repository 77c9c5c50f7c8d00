// Part of the stand-in backend server: what one door device keeps for its owner (its users, fingerprints,
// cards, records, hint switches, bell volume and addresses) and the phones of the account.
package server;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DeviceSettingsHandler {
    /** The device's own sub-records, each tied to it by the field deviceID. */
    private static final String USER = "deviceUser", FINGER = "finger", KEY = "key", RECORD = "record", HINT = "hint";
    private static final int MAX_VOLUME = 100;

    private DeviceSettingsHandler() {
    }

    /** A path on one device of the session's account: the field deviceID names it by id. */
    private interface DeviceRoute {
        Map<String, Object> handle(Call call, Map<String, Object> device);
    }

    static void register(Map<String, Server.Route> routes) {
        routes.put("mobile/device/getUserList", onDevice((call, device) -> Call.ok("成功", of(call, USER, device))));
        routes.put("mobile/device/addUser", onDevice(DeviceSettingsHandler::addUser));
        routes.put("device/updateUser", onDevice((call, device) -> setActived(call, device, USER, "userID", "id")));
        routes.put("device/deleteUser", onDevice((call, device) -> delete(call, device, USER, "userID", "id", "用户")));
        routes.put("device/getDeviceFingerList", onDevice((call, device) -> page(call, device, FINGER, "rows")));
        routes.put("mobile/device/insertDeviceFinger", onDevice((call, device) -> add(call, device, FINGER, "fingerprintNick", "指纹")));
        routes.put("mobile/device/updateDeviceFingerStates", onDevice((call, device) -> setActived(call, device, FINGER, "fingerID", "id")));
        routes.put("device/deleteDeviceFinger", onDevice((call, device) -> delete(call, device, FINGER, "fingerID", "id", "指纹")));
        routes.put("device/getDeviceKeyList", onDevice((call, device) -> page(call, device, KEY, "data")));
        routes.put("device/insertDeviceKey", onDevice((call, device) -> add(call, device, KEY, "keyNick", "门禁卡")));
        routes.put("mobile/device/getRecordList", onDevice(DeviceSettingsHandler::records));
        routes.put("device/getHintList", onDevice((call, device) -> Call.ok("成功", of(call, HINT, device))));
        routes.put("device/updateHint", onDevice((call, device) -> setActived(call, device, HINT, "permissionID", "permissionID")));
        routes.put("mobile/device/getSoundVolume", onDevice(DeviceSettingsHandler::volume));
        routes.put("mobile/device/setSoundVolume", onDevice(DeviceSettingsHandler::setVolume));
        routes.put("device/setDeviceAddress", DeviceSettingsHandler::setAddress);
        routes.put("mobile/user/getMobiles", DeviceSettingsHandler::mobiles);
        routes.put("mobile/user/deleteMobile", DeviceSettingsHandler::deleteMobile);
    }

    private static Server.Route onDevice(DeviceRoute route) {
        return call -> {
            Map<String, Object> user = call.user();
            if (user == null) {
                return Call.expired();
            }
            Map<String, Object> device = call.state.find("device", "id", call.param("deviceID"));
            if (device == null || !user.get("uid").equals(device.get("uid"))) {
                return Call.fail("设备不存在");
            }
            return route.handle(call, device);
        };
    }

    /** The device's records of the kind, as shown: actived as a JSON boolean. */
    private static List<Map<String, Object>> of(Call call, String kind, Map<String, Object> device) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : call.state.all(kind)) {
            if (device.get("id").equals(r.get("deviceID"))) {
                Map<String, Object> shown = new LinkedHashMap<>(r);
                if (shown.containsKey("actived")) {
                    shown.put("actived", Boolean.valueOf(String.valueOf(shown.get("actived"))));
                }
                list.add(shown);
            }
        }
        return list;
    }

    /** The device's record of the kind whose field has the value of the request's field param. */
    private static Map<String, Object> one(Call call, Map<String, Object> device, String kind, String param, String field) {
        String value = call.param(param);
        for (Map<String, Object> r : call.state.all(kind)) {
            if (device.get("id").equals(r.get("deviceID")) && value != null && value.equals(r.get(field))) {
                return r;
            }
        }
        return null;
    }

    /** One page (fields page from 1, rows per page) of the device's records, as the list under listName. */
    private static Map<String, Object> page(Call call, Map<String, Object> device, String kind, String listName) {
        List<Map<String, Object>> all = of(call, kind, device);
        int page;
        int rows;
        try {
            page = Integer.parseInt(call.param("page"));
            rows = Integer.parseInt(call.param("rows"));
        } catch (NumberFormatException e) {
            return Call.fail("分页参数错误");
        }
        int from = Math.max(0, (page - 1) * rows);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", all.size());
        data.put(listName, all.subList(Math.min(from, all.size()), Math.min(from + Math.max(rows, 0), all.size())));
        return Call.ok("成功", data);
    }

    private static Map<String, Object> addUser(Call call, Map<String, Object> device) {
        String name = call.param("userName");
        String permissions = call.param("permissionIDs");
        if (name == null || call.param("userNick") == null || permissions == null) {
            return Call.fail("用户名、备注和权限不能为空");
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("deviceID", device.get("id"));
        user.put("name", name);
        user.put("nick", call.param("userNick"));
        user.put("permissionIDs", permissions);
        user.put("actived", "true");
        call.state.add(USER, "id", user);
        // The device knows a user by one number; replies show it as the row's id and as its userID.
        user.put("userID", user.get("id"));
        return Call.ok("添加成功", null);
    }

    /** Adds an enabled record named by the field (a fingerprint or a card the device has just read). */
    private static Map<String, Object> add(Call call, Map<String, Object> device, String kind, String nickField, String what) {
        String nick = call.param(nickField);
        if (nick == null) {
            return Call.fail("请输入" + what + "备注");
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("deviceID", device.get("id"));
        r.put(nickField, nick);
        r.put("actived", "true");
        call.state.add(kind, "id", r);
        return Call.ok(what + "录入成功", null);
    }

    /** Sets actived ("1" on, "0" off) of the device's record that the request's field param names. */
    private static Map<String, Object> setActived(Call call, Map<String, Object> device, String kind, String param, String field) {
        String actived = call.param("actived");
        Map<String, Object> r = one(call, device, kind, param, field);
        if (r == null || !("1".equals(actived) || "0".equals(actived))) {
            return Call.fail("参数错误");
        }
        r.put("actived", String.valueOf("1".equals(actived)));
        return Call.ok("1".equals(actived) ? "已开启" : "已关闭", null);
    }

    private static Map<String, Object> delete(Call call, Map<String, Object> device, String kind, String param, String field, String what) {
        Map<String, Object> r = one(call, device, kind, param, field);
        if (r == null) {
            return Call.fail(what + "不存在");
        }
        call.state.all(kind).remove(r);
        return Call.ok("删除成功", null);
    }

    /** The device's records of one logType (1 door opened, 2 bell rung, 3 alarm), newest first. */
    private static Map<String, Object> records(Call call, Map<String, Object> device) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : of(call, RECORD, device)) {
            if (r.get("logType").equals(call.param("logType"))) {
                list.add(r);
            }
        }
        list.sort((a, b) -> String.valueOf(b.get("logDate1")).compareTo(String.valueOf(a.get("logDate1"))));
        return Call.ok("成功", list);
    }

    private static Map<String, Object> volume(Call call, Map<String, Object> device) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("volume", Integer.valueOf(String.valueOf(device.getOrDefault("volume", "50"))));
        data.put("sound", Integer.valueOf(String.valueOf(device.getOrDefault("sound", "0"))));
        return Call.ok("成功", data);
    }

    /** Fields sound (the ringtone's number) and volume (0 to 100). */
    private static Map<String, Object> setVolume(Call call, Map<String, Object> device) {
        String sound = call.param("sound");
        String volume = call.param("volume");
        if (sound == null || !sound.matches("\\d+") || volume == null || !volume.matches("\\d+")
                || Integer.parseInt(volume) > MAX_VOLUME) {
            return Call.fail("铃声或音量错误");
        }
        device.put("sound", sound);
        device.put("volume", volume);
        return Call.ok("设置成功", null);
    }

    /** The addresses of the door unit (bell), the lock and the door magnet of the account's device with that sn. */
    private static Map<String, Object> setAddress(Call call) {
        Map<String, Object> user = call.user();
        if (user == null) {
            return Call.expired();
        }
        for (Map<String, Object> device : call.state.all("device")) {
            if (user.get("uid").equals(device.get("uid")) && device.get("sn").equals(call.param("sn"))) {
                for (String field : new String[]{"bell", "lock", "magnet"}) {
                    device.put(field, call.param(field) == null ? "" : call.param(field));
                }
                return Call.ok("地址设置成功", null);
            }
        }
        return Call.fail("设备不存在");
    }

    /** The phones the account is bound on. */
    private static Map<String, Object> mobiles(Call call) {
        Map<String, Object> user = call.user();
        if (user == null) {
            return Call.expired();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : call.state.all("mobile")) {
            if (user.get("uid").equals(m.get("uid"))) {
                list.add(new LinkedHashMap<>(m));
            }
        }
        return Call.ok("成功", list);
    }

    /** Unbinds the account's phone whose id the field deviceID gives. */
    private static Map<String, Object> deleteMobile(Call call) {
        Map<String, Object> user = call.user();
        if (user == null) {
            return Call.expired();
        }
        for (Iterator<Map<String, Object>> it = call.state.all("mobile").iterator(); it.hasNext(); ) {
            Map<String, Object> m = it.next();
            if (user.get("uid").equals(m.get("uid")) && m.get("id").equals(call.param("deviceID"))) {
                it.remove();
                return Call.ok("删除成功", null);
            }
        }
        return Call.fail("设备不存在");
    }
}
