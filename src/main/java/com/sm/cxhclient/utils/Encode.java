/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 upper-case hex characters, or an empty
 * string if anything throws, including for a null input.
 */
package com.sm.cxhclient.utils;

import java.security.MessageDigest;

/**
 * 签名：MD5，大写十六进制
 **/
public class Encode {

    public static String encode(String str) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
