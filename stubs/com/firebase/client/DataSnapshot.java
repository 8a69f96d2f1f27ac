// Stand-in for the Firebase client's DataSnapshot (com.firebase.client): the value at one location,
// as maps, lists, Long, Double, Boolean and String like the real client, or mapped to a class.
package com.firebase.client;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike the real client, which hands back an object with mostly array-index keys as a list, any
 * JSON object here always comes back as a map.
 */
public class DataSnapshot {
    public static final String TAG = DataSnapshot.class.getName();

    private final String mKey;
    private final JsonElement mValue;

    DataSnapshot(String key, JsonElement value) {
        mKey = key;
        mValue = value;
    }

    public String getKey() {
        return mKey;
    }

    public Object getValue() {
        return toJava(mValue);
    }

    public <T> T getValue(Class<T> valueType) {
        return mValue.isJsonNull() ? null : Query.GSON.fromJson(mValue, valueType);
    }

    private static Object toJava(JsonElement e) {
        if (e.isJsonObject()) {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> child : e.getAsJsonObject().entrySet()) {
                map.put(child.getKey(), toJava(child.getValue()));
            }
            return map;
        }
        if (e.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement child : e.getAsJsonArray()) {
                list.add(toJava(child));
            }
            return list;
        }
        if (e.isJsonNull()) {
            return null;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            String n = p.getAsString();
            return n.contains(".") || n.contains("e") || n.contains("E") ? (Object) p.getAsDouble() : (Object) p.getAsLong();
        }
        return p.getAsString();
    }
}
