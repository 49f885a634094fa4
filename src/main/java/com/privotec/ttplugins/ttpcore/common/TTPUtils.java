package com.privotec.ttplugins.ttpcore.common;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class TTPUtils {
    /**
     * Returns a new object with the keys of both; on a key both hold, keepFirst keeps the first's
     * value and otherwise the second's wins. A null side counts as empty.
     */
    public static JSONObject mergeJsons(JSONObject first, JSONObject second, boolean keepFirst) {
        JSONObject merged = new JSONObject();
        try {
            putAll(merged, keepFirst ? second : first);
            putAll(merged, keepFirst ? first : second);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return merged;
    }

    private static void putAll(JSONObject target, JSONObject source) throws JSONException {
        if (source == null) return;
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            target.put(key, source.get(key));
        }
    }
}
