/*
 * Joins the items' toString values with the separator through Android's TextUtils.join.
 */
package com.garteza.util;

import android.text.TextUtils;

import java.util.Collection;

public class StringUtil {

    public static String join(String separator, Collection<?> collection) {
        return TextUtils.join(separator, collection);
    }
}
