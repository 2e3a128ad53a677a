/*
 * Converts dp to whole pixels using the system display density, and gives the screen height once
 * at class load and the width for each context.
 */
package com.garteza.util;

import android.content.Context;
import android.content.res.Resources;

public class DisplayUtil {
    public static final int SCREEN_HEIGHT_PX = Resources.getSystem().getDisplayMetrics().heightPixels;

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5, which becomes 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
