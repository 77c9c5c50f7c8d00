// Part of the stand-in backend server: the profile paths (edit the account's fields, upload its avatar).
package server;

import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

final class ProfileHandler {
    /** The account fields mobile/user/updateUser may change. */
    private static final List<String> EDITABLE = Arrays.asList("nickName", "sign", "mobile", "jwlAccount");

    private ProfileHandler() {
    }

    static void register(Map<String, Server.Route> routes) {
        routes.put("mobile/user/updateUser", ProfileHandler::updateUser);
        routes.put("mobile/user/setUserFaceImgApp", ProfileHandler::setHead);
    }

    /** Sets each editable field that is sent and not blank; the others keep their values. */
    private static Map<String, Object> updateUser(Call call) {
        Map<String, Object> user = call.user();
        if (user == null) {
            return Call.expired();
        }
        String mobile = call.param("mobile");
        if (mobile != null && !mobile.equals(user.get("mobile"))) {
            if (!mobile.matches("\\d{11}")) {
                return Call.fail("请输入正确的手机号");
            }
            if (call.state.find("user", "mobile", mobile) != null || call.state.find("user", "name", mobile) != null) {
                return Call.fail("该手机号已注册");
            }
        }
        int changed = 0;
        for (String field : EDITABLE) {
            String value = call.param(field);
            if (value != null) {
                user.put(field, value);
                changed++;
            }
        }
        return changed == 0 ? Call.fail("没有要修改的内容") : Call.ok("修改成功", null);
    }

    /**
     * The avatar comes as Base64 of a JPEG or PNG file; the account's headUrl becomes the path the picture is
     * then served at, made of the account's uid and the picture's checksum; the reply carries its URL.
     */
    private static Map<String, Object> setHead(Call call) {
        Map<String, Object> user = call.user();
        if (user == null) {
            return Call.expired();
        }
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(String.valueOf(call.param("imgBase64Data")));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        String type = image.length > 3 && (image[0] & 0xFF) == 0xFF && (image[1] & 0xFF) == 0xD8 ? "jpg"
                : image.length > 3 && image[0] == (byte) 0x89 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G' ? "png"
                : null;
        if (type == null) {
            return Call.fail("图片格式不正确");
        }
        CRC32 crc = new CRC32();
        crc.update(image);
        String url = "upload/head/" + user.get("uid") + "-" + Long.toHexString(crc.getValue()) + "." + type;
        user.put("headUrl", url);
        call.state.pictures.put(url, image);
        return Call.ok("头像上传成功", call.pictureUrl(url));
    }
}
