package com.garteza.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Null and empty checks shared by the utility classes.
 */
public class O {

    /**
     * null, or an empty text, collection, map or array.
     */
    public static boolean iE(Object o) {
        if (o == null) return true;
        if (o instanceof CharSequence) return ((CharSequence) o).length() == 0;
        if (o instanceof Collection) return ((Collection<?>) o).isEmpty();
        if (o instanceof Map) return ((Map<?, ?>) o).isEmpty();
        if (o.getClass().isArray()) return Array.getLength(o) == 0;
        return false;
    }

    public static boolean iNE(Object o) {
        return !iE(o);
    }

    public static boolean iN(Object o) {
        return o == null;
    }

    /**
     * A text that is a number, such as "12", "-3" or "1.5".
     */
    public static boolean iaN(String s) {
        return s != null && s.matches("-?\\d+(\\.\\d+)?");
    }

    /**
     * def when o is null or empty (see iE), else o.
     */
    public static <T> T Default(T o, T def) {
        return iE(o) ? def : o;
    }

    /**
     * The item at index, or null when the list is null or the index is out of range.
     */
    public static <T> T ListGet(List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) return null;
        return list.get(index);
    }

    /**
     * o itself; a null o throws NullPointerException.
     */
    public static <T> T cNN(T o) {
        if (o == null) throw new NullPointerException();
        return o;
    }
}
