/*
 * Turns a string into its MD5 digest, written as 32 lowercase hex characters.
 */
package anative.yanyu.com.community.widget;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    public static String encrypBy(String val) {
        String result = val;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset. A null val throws NullPointerException
            // here.
            md.update(val.getBytes());
            byte[] b = md.digest();
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                int i = b[offset];
                // Maps the signed byte into 0..255, so -1 becomes 255 and is written as ff. A byte
                // of 10 is padded below and becomes 0a.
                if (i < 0)
                    i += 256;
                if (i < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(i));
            }
            result = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }
}
