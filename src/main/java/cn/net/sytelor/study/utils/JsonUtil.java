/*
 * Parses text into fastjson objects and reads values by dotted path without throwing on missing
 * keys.
 */
package cn.net.sytelor.study.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class JsonUtil {

    /** The object the text holds, or null for empty text or text that is no JSON object. */
    public static JSONObject toJSONObject(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return JSON.parseObject(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The value at a dotted path such as "data.btn_next.text", as text; "" when missing. */
    public static String getJsonData(JSONObject jsonObject, String path) {
        Object value = jsonObject;
        // e.g. "data.btn_next.text" on {"data":{"btn_next":{"text":"go"}}} walks three keys to
        // "go"; a middle value that is not an object gives "".
        for (String key : path.split("\\.")) {
            if (!(value instanceof JSONObject)) {
                return "";
            }
            value = ((JSONObject) value).get(key);
        }
        if (value == null) {
            return "";
        }
        // Objects and arrays come back as JSON text, other values through toString, e.g. 5 as "5".
        return value instanceof JSON ? ((JSON) value).toJSONString() : value.toString();
    }
}
