/*
 * A random UUID with its hyphens removed: 32 lower-case hex characters.
 */
package com.sm.cxhclient.utils;

import java.util.UUID;

public class UuidUtil {

    public static String get32UUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
