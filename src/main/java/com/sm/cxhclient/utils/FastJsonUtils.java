/*
 * Thin wrappers over fastjson that parse a JSON string into one object of a given class, a list of
 * it, or a string-keyed map.
 */
package com.sm.cxhclient.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;

public class FastJsonUtils {

    //解析成对象
    public static <T> T getPerson(String jsonString, Class<T> cls) {
        return JSON.parseObject(jsonString, cls);
    }

    //解析成列表
    public static <T> List<T> getPersonList(String jsonString, Class<T> cls) {
        return JSON.parseArray(jsonString, cls);
    }

    //解析成Map
    public static Map<String, Object> getPersonMap(String jsonString) {
        // JSONObject implements Map<String, Object>, so no conversion is needed.
        return JSON.parseObject(jsonString);
    }
}
