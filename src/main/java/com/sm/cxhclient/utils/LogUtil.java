/*
 * Logging hook whose showLog method discards every message.
 */
package com.sm.cxhclient.utils;

public class LogUtil {

    public static void showLog(String className,String msg){
    }

}
