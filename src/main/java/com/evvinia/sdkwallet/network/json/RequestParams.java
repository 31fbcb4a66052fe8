package com.evvinia.sdkwallet.network.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * 请求/应答报文的JSON对象。
 * <p>get*取不存在的键：对象、数组、字符串为null，数值为0，布尔为false；opt*取不存在的键返回给定的默认值
 * （字符串默认""）。数值可以是JSON数字，也可以是数字字符串。
 */
public class RequestParams {
    private final JSONObject json;

    public RequestParams() {
        json = new JSONObject();
    }

    /**
     * @throws JsonParseException 不是合法的JSON对象
     */
    public RequestParams(String text) {
        try {
            json = new JSONObject(text);
        } catch (JSONException | NullPointerException e) {
            // Null text as well as malformed JSON ends up as JsonParseException, because the
            // NullPointerException is caught too.
            throw new JsonParseException("报文解析失败: " + e.getMessage(), e);
        }
    }

    RequestParams(JSONObject json) {
        this.json = json;
    }

    JSONObject raw() {
        return json;
    }

    // ------------------------------------------------------------------ put

    /** 值为null时删除该键 */
    public RequestParams put(String key, Object value) {
        try {
            // The value is wrapped first, so a RequestParams or JsonArray is stored as its
            // underlying JSON and stays shared with the argument.
            json.put(key, wrap(value));
        } catch (JSONException e) {
            // JSONException from put, for example a non-finite double, is rethrown as the
            // unchecked JsonParseException.
            throw new JsonParseException(e.getMessage(), e);
        }
        return this;
    }

    public RequestParams putString(String key, String value) {
        return put(key, value);
    }

    public RequestParams putInt(String key, int value) {
        return put(key, value);
    }

    public RequestParams putLong(String key, long value) {
        return put(key, value);
    }

    public RequestParams putNumber(String key, Number value) {
        return put(key, value);
    }

    public RequestParams putBoolean(String key, boolean value) {
        return put(key, value);
    }

    public RequestParams putValue(String key, Object value) {
        return put(key, value);
    }

    public RequestParams putArray(String key, JsonArray value) {
        return put(key, value);
    }

    static Object wrap(Object value) {
        if (value instanceof RequestParams) {
            // Returns the inner object itself, not a copy.
            return ((RequestParams) value).json;
        }
        if (value instanceof JsonArray) {
            return ((JsonArray) value).raw();
        }
        // Collections and maps are converted element by element, recursively, into new org.json
        // containers.
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) {
                array.put(wrap(item));
            }
            return array;
        }
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                try {
                    // Map keys are converted with String.valueOf, so a null key is stored as
                    // "null".
                    object.put(String.valueOf(entry.getKey()), wrap(entry.getValue()));
                } catch (JSONException e) {
                    throw new JsonParseException(e.getMessage(), e);
                }
            }
            return object;
        }
        // Everything else, null included, is passed to org.json unchanged.
        return value;
    }

    static Object unwrap(Object value) {
        // JSON null and a missing value are treated alike, so callers cannot tell an explicit null
        // from an absent key through get.
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject) {
            return new RequestParams((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return new JsonArray((JSONArray) value);
        }
        return value;
    }

    // ------------------------------------------------------------------ get

    public Object get(String key) {
        // opt returns null for a missing key, so get never throws.
        return unwrap(json.opt(key));
    }

    public Object getValue(String key) {
        return get(key);
    }

    /** 按默认值的类型取值，键不存在时返回默认值 */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        // The default's runtime type picks the conversion. For example, get("n", 0) with the value
        // "12.7" goes to the Integer branch and returns 12, and get("n", "") with the value 5
        // returns "5".
        Object value = get(key);
        if (value == null) {
            return defaultValue;
        }
        if (defaultValue instanceof Long) {
            return (T) Long.valueOf(toLong(value, (Long) defaultValue));
        }
        if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf((int) toLong(value, (Integer) defaultValue));
        }
        if (defaultValue instanceof Double) {
            return (T) Double.valueOf(toDouble(value, (Double) defaultValue));
        }
        if (defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(toBoolean(value));
        }
        if (defaultValue instanceof String) {
            return (T) value.toString();
        }
        // With a null default or any other type, the unwrapped value is returned unchecked, so a
        // wrong T only fails at the caller's cast.
        return (T) value;
    }

    public boolean containsKey(String key) {
        // json.has is true for a key holding JSON null, even though get, getString and the typed
        // getters treat that key as absent.
        return json.has(key);
    }

    public boolean hasKey(String key) {
        return containsKey(key);
    }

    public int length() {
        return json.length();
    }

    public String getString(String key) {
        Object value = get(key);
        // Returns null for a missing or null value, and the text of any other value, with objects
        // and arrays as JSON text.
        return value == null ? null : value.toString();
    }

    public String optString(String key) {
        return optString(key, "");
    }

    public String optString(String key, String defaultValue) {
        String value = getString(key);
        return value == null ? defaultValue : value;
    }

    public long getLong(String key) {
        return optLong(key, 0L);
    }

    public long getLong(String key, long defaultValue) {
        return optLong(key, defaultValue);
    }

    public long optLong(String key) {
        return optLong(key, 0L);
    }

    public long optLong(String key, long defaultValue) {
        return toLong(get(key), defaultValue);
    }

    public long optLongOrDefault(String key, long defaultValue) {
        return optLong(key, defaultValue);
    }

    public long optNumber(String key) {
        return optLong(key, 0L);
    }

    public int getInt(String key) {
        return optInt(key, 0);
    }

    public int optInt(String key) {
        return optInt(key, 0);
    }

    public int optInt(String key, int defaultValue) {
        // The long result is truncated to int, so 4294967297 becomes 1.
        return (int) toLong(get(key), defaultValue);
    }

    public double getDouble(String key) {
        return optDouble(key, 0d);
    }

    public double getDouble(String key, double defaultValue) {
        return optDouble(key, defaultValue);
    }

    public double optDouble(String key) {
        return optDouble(key, 0d);
    }

    public double optDouble(String key, double defaultValue) {
        return toDouble(get(key), defaultValue);
    }

    public double optDoubleOrDefault(String key, double defaultValue) {
        return optDouble(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        // A missing key gives false; see toBoolean for which values count as true.
        return toBoolean(get(key));
    }

    public RequestParams getParams(String key) {
        Object value = get(key);
        // A key holding a string or number gives null, not an exception.
        return value instanceof RequestParams ? (RequestParams) value : null;
    }

    public RequestParams getObject(String key) {
        return getParams(key);
    }

    public RequestParams getJsonObject(String key) {
        return getParams(key);
    }

    public RequestParams getJson(String key) {
        return getParams(key);
    }

    public RequestParams optObject(String key) {
        return getParams(key);
    }

    public JsonArray getJsonArray(String key) {
        Object value = get(key);
        return value instanceof JsonArray ? (JsonArray) value : null;
    }

    public JsonArray getArray(String key) {
        return getJsonArray(key);
    }

    public JsonArray optArray(String key) {
        return getJsonArray(key);
    }

    public JsonArray optJsonArray(String key) {
        return getJsonArray(key);
    }

    // ------------------------------------------------------------------ conversions

    static long toLong(Object value, long defaultValue) {
        // Doubles are truncated toward zero: 3.9 gives 3.
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            try {
                // The whole-number parse is tried first so large longs keep full precision. Only
                // if it fails does the double parse run, so "12.7" gives 12. Text such as "abc" or
                // "" gives the default.
                return Long.parseLong(text);
            } catch (NumberFormatException e) {
                try {
                    return (long) Double.parseDouble(text);
                } catch (NumberFormatException e2) {
                    return defaultValue;
                }
            }
        }
        // null, booleans, objects and arrays all give the default.
        return defaultValue;
    }

    static double toDouble(Object value, double defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            try {
                return Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    static boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Only true, or text equal to "true" in any case or to "1", counts as true. The Integer 1
        // gives true, but the Double 1.0 prints as "1.0" and gives false.
        return value != null && ("true".equalsIgnoreCase(value.toString()) || "1".equals(value.toString()));
    }

    // ------------------------------------------------------------------ text

    /** key1=value1&key2=value2，值经URL编码 */
    public String toQueryString() {
        StringBuilder query = new StringBuilder();
        // Pairs follow the order of json.keys(), and every key is emitted even when its value is
        // empty.
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (query.length() > 0) {
                query.append('&');
            }
            try {
                // optString makes a missing or JSON-null value "", and a nested object or array is
                // sent as its JSON text. For example, {"a":"x y","b":null} gives a=x+y&b=.
                query.append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(optString(key), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported by the platform, so this branch is not expected to
                // run.
                throw new IllegalStateException(e);
            }
        }
        return query.toString();
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
