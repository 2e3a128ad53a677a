package com.garteza.util;

import android.util.Log;

/**
 * Log helper: the arguments are joined with no separator into one line, e.g. L.i("a=", 1) logs "a=1".
 */
public class L {
    private static final String TAG = "L";

    public static void e(Object... args) {
        Log.e(TAG, join(args));
    }

    public static void w(Object... args) {
        Log.w(TAG, join(args));
    }

    public static void i(Object... args) {
        Log.i(TAG, join(args));
    }

    public static void d(Object... args) {
        Log.d(TAG, join(args));
    }

    public static void v(Object... args) {
        Log.v(TAG, join(args));
    }

    private static String join(Object... args) {
        StringBuilder sb = new StringBuilder();
        for (Object arg : args)
            sb.append(arg);
        return sb.toString();
    }
}
