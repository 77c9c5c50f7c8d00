// Part of the stand-in backend server: the communities (estate areas) of the session's account.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class EstateHandler {
    private EstateHandler() {
    }

    static void register(Map<String, Server.Route> routes) {
        routes.put("estate/area/getList", EstateHandler::areas);
    }

    /** The communities in which the account has a house, each once, in the seed's order. */
    private static Map<String, Object> areas(Call call) {
        Map<String, Object> user = call.user();
        if (user == null) {
            return Call.expired();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> community : call.state.all("community")) {
            for (Map<String, Object> house : call.state.all("house")) {
                if (user.get("uid").equals(house.get("uid")) && community.get("orgID").equals(house.get("orgID"))) {
                    list.add(new LinkedHashMap<>(community));
                    break;
                }
            }
        }
        return Call.ok("成功", list);
    }
}
