// Part of the stand-in backend server: the home page's door devices (list, open, settings, activation, unbinding, door QR keys) and its banners.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Devices are the "device" records; one is the account's while its uid is the account's, and free
 * (to be activated by its serial number) while its uid is empty. Openings become "record" records
 * (logType 1, the opening log), door QR keys "vkey" records.
 */
final class DeviceHandler {
    /** The ways of opening the app offers (指纹, 刷卡, 刷卡+指纹, 指纹或刷卡, 全部禁用), by index. */
    private static final int OPEN_WAYS = 5;

    private DeviceHandler() {
    }

    static void register(Map<String, Server.Route> routes) {
        routes.put("banner/getList", DeviceHandler::banners);
        routes.put("thirde/Icp/getArea", DeviceHandler::areas);
        routes.put("mobile/device/getDeviceList", DeviceHandler::devices);
        routes.put("mobile/device/openDoor", DeviceHandler::openDoor);
        routes.put("mobile/device/activateDevice", DeviceHandler::activate);
        routes.put("mobile/device/updateDeviceTime", DeviceHandler::updateTime);
        routes.put("mobile/device/updateDeviceOpenWay", DeviceHandler::updateOpenWay);
        routes.put("mobile/device/updateDeviceFortify", DeviceHandler::updateFortify);
        routes.put("mobile/device/updateDeviceName", DeviceHandler::updateName);
        routes.put("mobile/device/initializeDevice", DeviceHandler::initialize);
        routes.put("mobile/device/getVirtualKey", DeviceHandler::virtualKey);
        routes.put("common/getFunctions", DeviceHandler::functions);
    }

    /** The banners of the community orgID, or of every community the account has a house in when none is given. */
    private static Map<String, Object> banners(Call call) {
        Map<String, Object> user = call.user();
        if (user == null) {
            return Call.expired();
        }
        String orgId = call.param("orgID");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> banner : call.state.all("banner")) {
            if (orgId == null ? hasHouse(call, user, banner.get("orgID")) : orgId.equals(banner.get("orgID"))) {
                Map<String, Object> shown = new LinkedHashMap<>(banner);
                shown.put("image", call.pictureUrl(banner.get("image")));
                list.add(shown);
            }
        }
        return Call.ok("成功", list);
    }

    /** The communities of the account userID, which must be the session's. */
    private static Map<String, Object> areas(Call call) {
        Map<String, Object> user = call.user();
        if (user == null) {
            return Call.expired();
        }
        if (!user.get("uid").equals(call.param("userID"))) {
            return Call.fail("无权查看该用户的小区");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> community : call.state.all("community")) {
            if (hasHouse(call, user, community.get("orgID"))) {
                list.add(new LinkedHashMap<>(community));
            }
        }
        return Call.ok("成功", list);
    }

    private static boolean hasHouse(Call call, Map<String, Object> user, Object orgId) {
        for (Map<String, Object> house : call.state.all("house")) {
            if (user.get("uid").equals(house.get("uid")) && house.get("orgID").equals(orgId)) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> devices(Call call) {
        Map<String, Object> user = call.user();
        if (user == null) {
            return Call.expired();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> device : call.state.all("device")) {
            if (user.get("uid").equals(device.get("uid"))) {
                Map<String, Object> shown = new LinkedHashMap<>(device);
                shown.remove("uid");
                list.add(shown);
            }
        }
        return Call.ok("成功", list);
    }

    /** The account's device named by the field deviceID (its id or its deviceID), or null. */
    private static Map<String, Object> owned(Call call, Map<String, Object> user) {
        String id = call.param("deviceID");
        for (Map<String, Object> device : call.state.all("device")) {
            if (id != null && (id.equals(device.get("id")) || id.equals(device.get("deviceID")))
                    && user.get("uid").equals(device.get("uid"))) {
                return device;
            }
        }
        return null;
    }

    private interface Change {
        Map<String, Object> apply(Map<String, Object> device);
    }

    /** Runs the change on the session's own device; 301 without a session, refused for another's device. */
    private static Map<String, Object> onDevice(Call call, Change change) {
        Map<String, Object> user = call.user();
        if (user == null) {
            return Call.expired();
        }
        Map<String, Object> device = owned(call, user);
        return device == null ? Call.fail("设备不存在或无权操作") : change.apply(device);
    }

    private static Map<String, Object> openDoor(Call call) {
        return onDevice(call, device -> {
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("deviceID", device.get("id"));
            record.put("uid", device.get("uid"));
            record.put("logType", "1");
            record.put("way", "远程开门");
            record.put("images", "");
            record.put("logDate1", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            call.state.add("record", "id", record);
            return Call.ok("开门成功", null);
        });
    }

    /** Binds the free device with serial number sn to the account, under the name given. */
    private static Map<String, Object> activate(Call call) {
        Map<String, Object> user = call.user();
        if (user == null) {
            return Call.expired();
        }
        String name = call.param("name");
        Map<String, Object> device = call.state.find("device", "sn", call.param("sn"));
        if (device == null) {
            return Call.fail("设备不存在");
        }
        if (!"".equals(device.get("uid"))) {
            return Call.fail("设备已被绑定");
        }
        if (name == null) {
            return Call.fail("请输入设备名称");
        }
        device.put("uid", user.get("uid"));
        device.put("name", name);
        return Call.ok("激活成功", null);
    }

    private static Map<String, Object> updateTime(Call call) {
        String seconds = call.param("autoCloseTime");
        return onDevice(call, device -> {
            if (seconds == null || !seconds.matches("\\d{1,3}")) {
                return Call.fail("请选择回锁时间");
            }
            device.put("autoCloseTime", seconds);
            return Call.ok("设置成功", null);
        });
    }

    private static Map<String, Object> updateOpenWay(Call call) {
        String way = call.param("openDoorWayID");
        return onDevice(call, device -> {
            if (way == null || !way.matches("\\d") || Integer.parseInt(way) >= OPEN_WAYS) {
                return Call.fail("开门方式不存在");
            }
            device.put("openWay", way);
            return Call.ok("设置成功", null);
        });
    }

    /** isfortify 1 arms the device, 0 disarms it. */
    private static Map<String, Object> updateFortify(Call call) {
        String fortify = call.param("isfortify");
        return onDevice(call, device -> {
            if (!"0".equals(fortify) && !"1".equals(fortify)) {
                return Call.fail("设防状态有误");
            }
            device.put("isfortify", fortify);
            return Call.ok("1".equals(fortify) ? "设防成功" : "撤防成功", null);
        });
    }

    private static Map<String, Object> updateName(Call call) {
        String name = call.param("name");
        return onDevice(call, device -> {
            if (name == null) {
                return Call.fail("设备名不能为空");
            }
            device.put("name", name);
            return Call.ok("修改成功", null);
        });
    }

    /** Unbinds the device from the account: it is free again and its door keys end. */
    private static Map<String, Object> initialize(Call call) {
        return onDevice(call, device -> {
            device.put("uid", "");
            call.state.all("vkey").removeIf(k -> device.get("id").equals(k.get("deviceID")));
            return Call.ok("解绑成功", null);
        });
    }

    /**
     * A new door key of the device: its token comes in the header QRToken of an HTTP 200 reply; a
     * refusal comes with another status (401 without a session, 403 for another's device).
     */
    private static Map<String, Object> virtualKey(Call call) {
        Map<String, Object> reply = onDevice(call, device -> {
            Map<String, Object> key = new LinkedHashMap<>();
            key.put("token", UUID.randomUUID().toString().replace("-", ""));
            key.put("deviceID", device.get("id"));
            key.put("uid", device.get("uid"));
            call.state.add("vkey", "id", key);
            call.headers.put("QRToken", String.valueOf(key.get("token")));
            return Call.ok("成功", null);
        });
        int code = (Integer) reply.get("code");
        call.status = code == 200 ? 200 : code == 301 ? 401 : 403;
        return reply;
    }

    /** The device functions' catalogue, as a bare list; the envelope of 301 without a session. */
    private static Object functions(Call call) {
        if (call.user() == null) {
            return Call.expired();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> function : call.state.all("function")) {
            list.add(new LinkedHashMap<>(function));
        }
        return list;
    }
}
