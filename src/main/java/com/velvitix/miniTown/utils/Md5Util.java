/*
 * Produces the MD5 of a string as 32 lowercase hex digits: md5Hex digests the bytes and toHex maps
 * each byte through HEX_DIGITS.
 */
package com.velvitix.miniTown.utils;

import java.security.MessageDigest;

public final class Md5Util {
    private final static String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7",
            "8", "9", "a", "b", "c", "d", "e", "f"};

    /**
     * Hashes the ISO-8859-1 bytes, so characters above U+00FF become '?' before digesting. A null
     * str returns null. If the digest step throws, the copy of str made first is returned.
     */
    public static String md5Hex(String str) {
        String resultStr = null;
        try {
            resultStr = new String(str);
            MessageDigest md = MessageDigest.getInstance("MD5");
            resultStr = Md5Util.toHex(md.digest(resultStr.getBytes("ISO-8859-1")));
        } catch (Exception e) {
        }
        return resultStr;
    }

    private static String toHex(byte[] bytes) {
        StringBuffer resultBuffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Bytes are signed, so adding 256 to negatives gives 0..255. For example, -16 becomes
            // 240, written as "f0".
            int n = bytes[i];
            if (n < 0) {
                n = 256 + n;
            }
            int m1 = n / 16;
            int m2 = n % 16;
            resultBuffer.append(HEX_DIGITS[m1]).append(HEX_DIGITS[m2]);
        }
        return resultBuffer.toString();
    }

}
