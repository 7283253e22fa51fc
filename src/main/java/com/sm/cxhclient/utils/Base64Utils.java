/*
 * Encodes bytes to standard Base64 text with '=' padding and decodes such text back, without any
 * library. encode walks the input in 3-byte groups, and encodeGroup packs each group into a 24-bit
 * value that encodeChar turns into four characters. decode reads four characters at a time through
 * decodeChar, rebuilds the 24-bit value and writes up to three bytes from it.
 */
package com.sm.cxhclient.utils;

/**
 * Base64 Utils
 */
public class Base64Utils {

    /**
     * 将byte[]数据进行Base64编码,然后返回编码后的字符串
     */
    public static String encode(byte[] source) {
        StringBuffer buffer = new StringBuffer();
        for (int offset = 0; offset < source.length; offset += 3)
            buffer.append(encodeGroup(source, offset));
        return buffer.toString();
    }

    /**
     *  将input byte[]数组 从offset开始的 3个byte 转化成4个char。
     *  由于byte取值范围为[-128, 127]，所以需要将负数转换为正整数
     */
    private static char[] encodeGroup(byte[] input, int offset) {
        // Index of the last byte this group reads, capped at 2: with 5 input bytes and offset 3,
        // min(5-3-1, 2) = 1, so two bytes are read and only the last char becomes '='.
        int count = Math.min(input.length - offset - 1, 2);
        int value = 0;
        for (int i = 0; i <= count; i++) {
            int b = input[offset + i];
            // Maps a signed byte into 0..255 so the shift below never spreads a sign bit into the
            // higher bytes.
            b = b < 0 ? b + 256 : b;
            value += b << (2 - i) * 8;
        }
        char[] chars = new char[4];
        for (int i = 0; i < 4; i++) {
            // Takes the 6-bit slices from high to low; the 0x3F mask keeps the index within 0..63.
            int index = (value >>> (3 - i) * 6) & 0x3F;
            chars[i] = encodeChar(index);
        }
        if (count < 2) {
            chars[3] = '=';
            if (count < 1) chars[2] = '=';
        }
        return chars;
    }
    /**
     * 将6位索引值转换为Base64字符
     */
    private static char encodeChar(int number) {
        // '?' is only returned for an index outside 0..63, which encodeGroup never passes.
        char c = '?';
        if (number >= 0 && number <= 25)
            c =(char)(number + 'A');
        else if (number >= 26 && number <= 51)
            c =(char)(number - 26 + 'a');
        else if (number >= 52 && number <= 61)
            c =(char)(number - 52 + '0');
        else if (number == 62)
            c ='+';
        else if (number == 63)
            c ='/';
        return c;
    }

    /**
     * 将字符串解码
     */
    public static byte[] decode(String resource) {
        int pad = 0;
        for (int i = resource.length() - 1; i >= 0 && resource.charAt(i) == '='; i--)
            pad++;
        // Bytes to output: "QUI=" gives 4*6/8 - 1 = 2.
        int length = resource.length() * 6 / 8 - pad;
        byte[] result = new byte[length];
        int index = 0;
        // Reads four chars per step, so the input length must be a multiple of 4 or charAt throws.
        for (int i = 0; i < resource.length(); i += 4) {
            int integer = (decodeChar(resource.charAt(i)) << 18)
                    + (decodeChar(resource.charAt(i + 1)) << 12)
                    + (decodeChar(resource.charAt(i + 2)) << 6) + decodeChar(resource.charAt(i + 3));
            // The bound on result.length keeps padding positions from being written past the
            // decoded length.
            for (int j = 0; j < 3 && index + j < result.length; j++)
                result[index + j] = (byte) ((integer >> (2 - j) * 8) & 0xFF);
            index += 3;
        }
        return result;
    }

    /**
     * 将Base64字符转换为6位索引值
     */
    private static int decodeChar(char c) {
        if (c >= 'A' && c <= 'Z')
            return c - 'A';
        if (c >= 'a' && c <= 'z')
            return c - 'a' + 26;
        if (c >= '0' && c <= '9')
            return c - '0' + 52;
        if (c == '+')
            return 62;
        if (c == '/')
            return 63;
        if (c == '=')
            return 0;
        // Any character outside the alphabet and '=' maps to -1.
        return -1;
    }


}
