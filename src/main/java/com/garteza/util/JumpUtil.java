package com.garteza.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class JumpUtil {

    /**
     * Starts clz with the bundle as its extras; a null bundle adds none.
     */
    public static void toActivity(Context context, Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(context, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
