/*
 * Computes MD5 digests of strings and renders bytes as lowercase hex, two characters per byte.
 */
package unnamed;

import java.security.MessageDigest;

public class Md5Utils {
    private static final String HEX_DIGITS[] = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    public static String toHexString(byte[] bytes) {
        StringBuilder resultSb = new StringBuilder();
        for (byte value : bytes) {
            resultSb.append(byteToHex(value));
        }
        return resultSb.toString();
    }

    private static String byteToHex(byte b) {
        // Maps the signed byte into 0..255, e.g. -1 becomes 255, which splits into digits 15 and
        // 15 and gives "ff".
        int n = b;
        if (n < 0)
            n += 256;
        int d1 = n / 16;
        int d2 = n % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }

    /**
     * If hashing or encoding fails, including for a null input, the input itself is returned
     * instead of a 32-character digest.
     */
    public static String md5(String origin) {
        String resultString = origin;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            resultString = toHexString(md.digest(origin.getBytes("UTF-8")));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return resultString;
    }
}
