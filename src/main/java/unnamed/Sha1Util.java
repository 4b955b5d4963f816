/*
 * Standalone SHA-1 helper that behaves like CommonUtils.sha1Hex: blank or whitespace-only text and
 * any digest or encoding failure give null.
 */
package unnamed;

import java.security.MessageDigest;

public final class Sha1Util {

    /**
     * SHA-1算法的16进制表达形式
     *
     * @return 如果失败或text为空，返回null. 否则返回text对应的值
     */
    public static String sha1Hex(String text) {
        try {
            if (CommonUtils.isBlank(text)) {
                return null;
            }
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(text.getBytes("UTF-8"));
            byte[] sha1hash = md.digest();
            /*
             * byte 转16进制
             */
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < sha1hash.length; i++) {
                // Each byte becomes two lowercase hex digits, byte -1 as "ff", so results are
                // always 40 characters.
                hex.append(String.format("%02x", sha1hash[i]));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
