/*
 * Converts between objects and JSON text through Gson, and from a map through org.json. Each
 * convert method builds a new Gson and stores it in the shared static field before using it. The
 * stream variant reads the JSON through a buffered reader, and its int flag picks the target type:
 * the given class, a List, or a Map. getGson returns a separate instance that also writes null
 * fields.
 */
package com.jallero.commonLibary.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gson工具类
 */

public class GsonUtil {

    /**
     * These flags are compared as exact values, not as bit masks, so an OR of two flags matches no
     * case and getType returns null.
     */
    public static final int JSON_JAVABEAN = 0x00010001;
    public static final int JSON_LIST = 0x00010002;
    public static final int JSON_MAP = 0x00010004;

    /**
     * Replaced on every convert call, so it only ever holds the last Gson that was built.
     */
    public static Gson gson;

    /**
     * javabean对象转换成json字符串
     *
     * @param object
     * @return
     */
    public static String convertObject2Json(Object object) {
        gson = new Gson();
        return gson.toJson(object);
    }

    /**
     * json字符串转换成javabean对象
     *
     * @param json
     * @param javaBean
     * @param <T>
     * @return
     */
    public static <T> T convertJson2Object(String json, Class<T> javaBean) {
        gson = new Gson();
        return gson.fromJson(json, javaBean);
    }

    /**
     * json输入流转换成javabean对象，List对象,Map对象
     *
     * @param json
     * @param javaBean
     * @param convertFlag
     * @return
     */
    public static Object convertJson2Object(InputStream json, Class<?> javaBean, int convertFlag) {
        gson = new Gson();
        BufferedReader bufferedReader = inputStream2BufferedReader(json);
        Type type = getType(javaBean, convertFlag);
        return gson.fromJson(bufferedReader, type);
    }

    private static Type getType(Class<?> javaBean, int convertFlag) {
        Type type = null;
        switch (convertFlag) {
            case JSON_JAVABEAN:
                type = javaBean;
                break;
            case JSON_LIST:
                // JSON_LIST only applies when javaBean is exactly List.class; any other class,
                // such as ArrayList.class, leaves type null. With the wildcard element type,
                // Gson's default mapping applies, so objects become maps and numbers become
                // doubles.
                if (javaBean.equals(List.class)) {
                    type = new TypeToken<List<?>>() {
                    }.getType();
                }
                break;
            case JSON_MAP:
                // Likewise, JSON_MAP only applies when javaBean is exactly Map.class.
                if (javaBean.equals(Map.class)) {
                    type = new TypeToken<Map<String, ?>>() {
                    }.getType();
                }
                break;
        }
        return type;
    }

    private static BufferedReader inputStream2BufferedReader(InputStream inputStream) {
        // Without a charset argument, InputStreamReader uses the platform default charset.
        return new BufferedReader(new InputStreamReader(inputStream));
    }

    /**
     * 获取设置了null容错的gson
     */
    public static Gson getGson() {
        // Unlike the Gson the convert methods use, this one writes null fields as JSON null
        // instead of dropping them.
        return new GsonBuilder().serializeNulls().create();
    }

    public static String MapToJSON(Map<String, Object> map) {
        JSONObject jsonobject = new JSONObject();
        Iterator<String> it = map.keySet().iterator();
        String key = "";
        while (it.hasNext()) {
            key = it.next();
            Object po = map.get(key);
            try {
                // If put throws JSONException, the error is printed and that entry is skipped. The
                // loop carries on with the remaining keys.
                jsonobject.put(key, po);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonobject.toString();
    }

}
