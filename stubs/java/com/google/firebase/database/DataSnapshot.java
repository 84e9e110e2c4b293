// Stand-in for the Firebase Realtime Database (not served here): one node read from the JSON.
// Objects are Maps, arrays Lists, whole numbers Long, others Double/String/Boolean, null absent.
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public boolean exists() {
        return value != null;
    }

    public long getChildrenCount() {
        int count = 0;
        for (DataSnapshot ignored : getChildren()) {
            count++;
        }
        return count;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot(String.valueOf(entry.getKey()), entry.getValue()));
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    children.add(new DataSnapshot(String.valueOf(i), list.get(i)));
                }
            }
        }
        return children;
    }

    static Object toValue(Object json) throws org.json.JSONException {
        if (json == null || json == JSONObject.NULL) {
            return null;
        }
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new LinkedHashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                Object v = toValue(object.get(k));
                if (v != null) {
                    map.put(k, v);
                }
            }
            // An empty object, or one whose members are all null, comes back as an empty Map, so
            // exists() is true here; in Firebase a node without children has a null value and does
            // not exist.
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        if (json instanceof Integer || json instanceof Long) {
            return ((Number) json).longValue();
        }
        if (json instanceof Number) {
            double d = ((Number) json).doubleValue();
            return d == Math.rint(d) && !Double.isInfinite(d) ? (Object) (long) d : (Object) d;
        }
        return json;
    }
}
