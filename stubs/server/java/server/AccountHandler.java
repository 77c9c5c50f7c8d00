// Part of the stand-in backend server: the account paths (login, register, codes, password, logout, push id).
package server;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class AccountHandler {
    /** Fields of an account that no reply shows. */
    private static final Set<String> HIDDEN = new HashSet<>(Arrays.asList("password", "pushID"));
    private static final SecureRandom RANDOM = new SecureRandom();
    /** codeType of getValidCode that asks for a code to register a new number. */
    private static final String CODE_REGISTER = "1";

    private AccountHandler() {
    }

    static void register(Map<String, Server.Route> routes) {
        routes.put("mobile/user/login", AccountHandler::login);
        routes.put("mobile/user/register", AccountHandler::register);
        routes.put("mobile/validCode/getValidCode", AccountHandler::validCode);
        routes.put("mobile/user/changePassword", AccountHandler::changePassword);
        routes.put("mobile/user/logout", AccountHandler::logout);
        routes.put("mobile/user/updatePushID", AccountHandler::updatePushId);
    }

    /**
     * Three forms: name+password; name+validCode (a texted code instead of the password);
     * name+password+bindCode (both). A failed bindCode login carries its reason as data too,
     * because that caller reads the message only when data is a String.
     */
    private static Map<String, Object> login(Call call) {
        String name = call.param("name");
        String password = call.param("password");
        String validCode = call.param("validCode");
        String bindCode = call.param("bindCode");
        Map<String, Object> user = account(call.state, name);
        if (name == null || (password == null && validCode == null)) {
            return Call.fail("请输入账号和密码");
        }
        if (password != null) {
            if (user == null || !password.equals(user.get("password"))) {
                return bindCode == null ? Call.fail("账号或密码错误") : Call.reply(500, "账号或密码错误", "账号或密码错误");
            }
            if (bindCode != null && !useCode(call.state, String.valueOf(user.get("mobile")), bindCode)) {
                return Call.reply(500, "验证码错误", "验证码错误");
            }
        } else if (user == null) {
            return Call.fail("该账号未注册");
        } else if (!useCode(call.state, String.valueOf(user.get("mobile")), validCode)) {
            return Call.fail("验证码错误");
        }
        String sid = UUID.randomUUID().toString().replace("-", "");
        call.state.sessions.put(sid, String.valueOf(user.get("uid")));
        call.setCookie = Call.COOKIE + "=" + sid + "; Path=/; HttpOnly";
        return Call.ok("登录成功", shown(call, user));
    }

    private static Map<String, Object> register(Call call) {
        String name = call.param("name");
        String password = call.param("password");
        String mobile = call.param("mobile");
        if (name == null || !isMobile(mobile)) {
            return Call.fail("请输入正确的手机号");
        }
        if (account(call.state, name) != null || account(call.state, mobile) != null) {
            return Call.fail("该手机号已注册");
        }
        String problem = passwordProblem(password);
        if (problem != null) {
            return Call.fail(problem);
        }
        if (!useCode(call.state, mobile, call.param("validCode"))) {
            return Call.fail("验证码错误");
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("name", name);
        user.put("password", password);
        user.put("mobile", mobile);
        user.put("nickName", name);
        user.put("sign", "");
        user.put("headUrl", "");
        user.put("jwlAccount", "");
        user.put("fvAccount", "");
        call.state.add("user", "uid", user);
        return Call.ok("注册成功", null);
    }

    /**
     * Texts a code (written to the log) to the number; codeType 1 is for a new number, any other
     * type for a registered one. With validCode, checks that code instead of sending one.
     */
    private static Map<String, Object> validCode(Call call) {
        String mobile = call.param("mobile") == null ? call.param("name") : call.param("mobile");
        if (!isMobile(mobile)) {
            return Call.fail("请输入正确的手机号");
        }
        String check = call.param("validCode");
        if (check != null) {
            return check.equals(call.state.codes.get(mobile)) ? Call.ok("验证码正确", null) : Call.fail("验证码错误");
        }
        String type = call.param("codeType");
        boolean known = account(call.state, mobile) != null;
        if (CODE_REGISTER.equals(type) && known) {
            return Call.fail("该手机号已注册");
        }
        if (!CODE_REGISTER.equals(type) && !known) {
            return Call.fail("该手机号未注册");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        call.state.codes.put(mobile, code);
        System.out.println("[server] SMS to " + mobile + ": verification code " + code + " (codeType " + type + ")");
        return Call.ok("验证码已发送", null);
    }

    /** Both forms (newPassword, with or without codeType) set the session account's password. */
    private static Map<String, Object> changePassword(Call call) {
        Map<String, Object> user = call.user();
        if (user == null) {
            return Call.expired();
        }
        String password = call.param("newPassword");
        String problem = passwordProblem(password);
        if (problem != null) {
            return Call.fail(problem);
        }
        user.put("password", password);
        return Call.ok("密码修改成功", null);
    }

    private static Map<String, Object> logout(Call call) {
        if (call.user() == null) {
            return Call.expired();
        }
        call.state.sessions.remove(call.sessionId());
        call.setCookie = Call.COOKIE + "=; Path=/; Max-Age=0";
        return Call.ok("已退出登录", null);
    }

    private static Map<String, Object> updatePushId(Call call) {
        Map<String, Object> user = call.user();
        if (user == null) {
            return Call.expired();
        }
        String id = call.param("registrationID");
        if (id == null) {
            return Call.fail("推送ID不能为空");
        }
        user.put("pushID", id);
        return Call.ok("推送ID已更新", null);
    }

    /** The account whose login name or mobile number is the given text. */
    private static Map<String, Object> account(State state, String name) {
        Map<String, Object> user = state.find("user", "name", name);
        return user != null ? user : state.find("user", "mobile", name);
    }

    /** True when code is the last one texted to mobile; a code serves once. */
    private static boolean useCode(State state, String mobile, String code) {
        return code != null && state.codes.remove(mobile, code);
    }

    private static boolean isMobile(String text) {
        return text != null && text.matches("\\d{11}");
    }

    private static String passwordProblem(String password) {
        if (password == null) {
            return "请输入密码";
        }
        if (password.length() < 6 || password.length() > 20) {
            return "密码长度须为6到20位";
        }
        return null;
    }

    private static Map<String, Object> shown(Call call, Map<String, Object> user) {
        Map<String, Object> m = new LinkedHashMap<>(user);
        m.keySet().removeAll(HIDDEN);
        m.put("headUrl", call.pictureUrl(user.get("headUrl")));
        return m;
    }
}
