/*
 * Provides a HashMap from String to Object with chainable setters and typed getters that never
 * throw on a missing key. They fall back to a default value, an empty String, -1, 0, false, or a
 * new empty map or list. GsonHelper builds these maps with every JSON scalar stored as a String,
 * so the numeric getters also parse String values. A value of any other boxed type falls through
 * to the default.
 */
package com.garteza.rv_adapter;

import com.garteza.util.O;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartMap extends HashMap<String, Object> implements Serializable {

    public static SmartMap Create() {
        return new SmartMap();
    }

    public final SmartMap set(String key, Object vale) {
        put(key, vale);
        return this;
    }

    public <T> T got(String key) {
        // Unchecked cast, so a wrong type fails with ClassCastException where the result is
        // assigned, not here.
        return (T) get(key);
    }

    public boolean has(String key) {
        return get(key) != null;
    }

    public String str(String key) {
        return str(key, "");
    }

    public String str(String key, String defaultVallue) {
        // Any non-null value is turned into text with String.valueOf, so an Integer 7 gives "7".
        if (get(key) != null) {
            return String.valueOf(get(key));
        }
        return defaultVallue;
    }

    public int num(String key) {
        return num(key, -1);
    }

    public int num(String key, int defaultValue) {
        Object val = get(key);
        if (O.iE(val)) {
            return defaultValue;
        } else if (val instanceof Integer) {
            return (Integer) got(key);
        } else if (val instanceof String) {
            String s = (String) val;
            if (O.iaN(s)) {
                return Integer.parseInt(s);
            }
        }
        // Reached when the value is of another type, or when the String fails the O.iaN check.
        return defaultValue;
    }

    public String numStr(String key) {
        return String.valueOf(num(key));
    }

    public String numStr(String key, int defautValue) {
        return String.valueOf(num(key, defautValue));
    }

    public double double_num(String key) {
        // Unlike num, the one-argument numeric getters here and below default to 0, not -1.
        return double_num(key, 0);
    }

    public double double_num(String key, double defautValue) {
        Object val = get(key);
        if (O.iE(val)) {
            return defautValue;
        } else if (val instanceof Double) {
            return (Double) got(key);
        } else if (val instanceof String) {
            String s = (String) val;
            if (O.iaN(s)) {
                return Double.parseDouble(s);
            }
        }
        return defautValue;
    }

    public float float_num(String key) {
        return float_num(key, 0);
    }

    public float float_num(String key, float defautValue) {
        Object val = get(key);
        if (O.iE(val)) {
            return defautValue;
        } else if (val instanceof Float) {
            return (Float) got(key);
        } else if (val instanceof String) {
            String s = (String) val;
            if (O.iaN(s)) {
                return Float.parseFloat(s);
            }
        }
        return defautValue;
    }

    public long long_num(String key) {
        return long_num(key, 0);
    }

    public long long_num(String key, long defautValue) {
        Object val = get(key);
        if (O.iE(val)) {
            return defautValue;
        } else if (val instanceof Long) {
            return (Long) got(key);
        } else if (val instanceof String) {
            String s = (String) val;
            if (O.iaN(s)) {
                return Long.parseLong(s);
            }
        }
        return defautValue;
    }

    public boolean is(String key) {
        Object o = get(key);
        // A Boolean is returned as stored. A String counts as true only if it equals "true"
        // exactly, so "True" or "1" gives false.
        if (o instanceof Boolean) {
            return (Boolean) got(key);
        } else if (O.iNE(o)) {
            if (o instanceof CharSequence && "true".equals(o)) {
                return true;
            }
        }
        return false;
    }

    public boolean isnt(String key) {
        return !is(key);
    }

    public SmartMap addAll(Map<String, ?> m) {
        putAll(m);
        return this;
    }


    public SmartMap clean() {
        clear();
        return this;
    }

    public SmartMap map(String key) {
        Object o = get(key);
        // Only an actual SmartMap is returned; any other Map gives a new empty map that is not
        // stored back. isMap, however, accepts any Map.
        if (o instanceof SmartMap) {
            return (SmartMap) o;
        }
        return Create();
    }

    public boolean isMap(String key) {
        return get(key) instanceof Map;
    }

    public <T> List<T> list(String key) {
        List<T> list = got(key);
        // A missing key gives a new empty list that is not stored under the key. A non-List value
        // throws ClassCastException on assignment.
        if (list == null) {
            return new ArrayList<>();
        }
        return list;
    }

    public List<SmartMap> mapList(String key) {
        List<SmartMap> list = got(key);
        if (list == null) {
            return new ArrayList<>();
        }
        return list;
    }

    public boolean isList(String key) {
        return get(key) instanceof List;
    }
}
