/*
 * Returns a new two-byte array holding 0x01 then 0x00 on each call.
 */
package com.garrotia.www.utils;

/**
 * @desc: 字节工具
 */
public class ByteUtils {
    public static byte[] getDefaultBytes(){
        byte[] a = new byte[]{0x01, 0x00};
        return a;
    }
}
