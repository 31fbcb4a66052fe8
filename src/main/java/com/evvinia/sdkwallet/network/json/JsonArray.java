/*
 * Wraps an org.json JSONArray for message bodies. Reads go through RequestParams.unwrap, so nested
 * objects and arrays come back as RequestParams or JsonArray views over the same underlying JSON.
 * Writes go through RequestParams.wrap, so SDK wrappers, collections and maps are stored as
 * org.json values.
 */
package com.evvinia.sdkwallet.network.json;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 报文中的JSON数组；取对象元素的各个方法在元素不是对象或越界时返回null
 */
public class JsonArray {
    private final JSONArray array;

    public JsonArray() {
        array = new JSONArray();
    }

    /**
     * @throws JsonParseException 不是合法的JSON数组
     */
    public JsonArray(String text) {
        try {
            array = new JSONArray(text);
        } catch (JSONException | NullPointerException e) {
            // A NullPointerException raised while parsing is also turned into JsonParseException,
            // so callers only need to handle that one type.
            throw new JsonParseException("报文解析失败: " + e.getMessage(), e);
        }
    }

    /**
     * Package-private; the given array is used directly, not copied, so the caller and this
     * wrapper see the same elements.
     */
    JsonArray(JSONArray array) {
        this.array = array;
    }

    JSONArray raw() {
        return array;
    }

    public int length() {
        return array.length();
    }

    public int size() {
        return array.length();
    }

    public boolean isEmpty() {
        return array.length() == 0;
    }

    public RequestParams getObject(int index) {
        // opt returns null for an out-of-range index, and unwrap maps that and JSON null to null.
        // A number or string element also yields null here. The returned RequestParams shares the
        // element, so edits through it change this array.
        Object value = RequestParams.unwrap(array.opt(index));
        return value instanceof RequestParams ? (RequestParams) value : null;
    }

    /**
     * This and the following object getters are plain aliases of getObject with identical results.
     */
    public RequestParams get(int index) {
        return getObject(index);
    }

    public RequestParams getItem(int index) {
        return getObject(index);
    }

    public RequestParams optObject(int index) {
        return getObject(index);
    }

    public RequestParams getJsonObject(int index) {
        return getObject(index);
    }

    public RequestParams getParams(int index) {
        return getObject(index);
    }

    public RequestParams getJson(int index) {
        return getObject(index);
    }

    public String getString(int index) {
        Object value = RequestParams.unwrap(array.opt(index));
        // Any non-null element is turned to text: the number 5 gives "5", and a nested object
        // gives its JSON text.
        return value == null ? null : value.toString();
    }

    public JsonArray getJsonArray(int index) {
        Object value = RequestParams.unwrap(array.opt(index));
        return value instanceof JsonArray ? (JsonArray) value : null;
    }

    public JsonArray getArray(int index) {
        return getJsonArray(index);
    }

    public JsonArray add(Object value) {
        // A RequestParams or JsonArray argument is stored as its underlying JSON value, not
        // copied, so later edits to it show up in this array.
        array.put(RequestParams.wrap(value));
        return this;
    }

    public JsonArray put(Object value) {
        return add(value);
    }

    @Override
    public String toString() {
        return array.toString();
    }
}
