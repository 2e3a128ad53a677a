/*
 * Shows centered toasts built from a custom layout, with long or short duration. Each call logs
 * the text first, then posts the toast work to a handler bound to the main looper, so callers may
 * ask from any thread while the view is built on the UI thread. The Object overloads turn their
 * input into a String and end in the String overload.
 */
package com.garteza.util;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garteza.app.Application;

import org.garranix.garranix.R;

public class T {
    /**
     * The layout must contain a TextView with toast_text_id, or findViewById returns null and
     * setText throws inside the posted task.
     */
    private static int toast_layout_resource = R.layout.toast_msg_bg;
    private static int toast_text_id = R.id.text;

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void msg(Object... args) {
        StringBuilder sb = new StringBuilder();
        for(Object arg : args)
            sb.append(arg);
        // sb is a StringBuilder, so overload resolution picks msg(Object), which logs and applies
        // String.valueOf; msg("a", 1, null) shows "a1null".
        msg(sb);
    }

    // toast调试信息
    public static void msg(final Object msg1) {
        L.i("XZX Toast msg>>> ", msg1);
        msg(String.valueOf(msg1));
    }

    // toast文字
    // 长时间显示Toast
    public static void msg(final String msg) {
        L.e("XZX Toast >>> ", msg);
        // Returns without posting when O.iN(msg) is true; the log line above is written either
        // way.
        if (O.iN(msg)) return;
        handler.post(() -> {
            Application context = A.getApp();
            android.widget.Toast toast = new android.widget.Toast(context);
            // Inflated with no parent because the toast owns the view; each call builds a fresh
            // view.
            View toast_layout = LayoutInflater.from(context).inflate(toast_layout_resource, null);
            toast.setView(toast_layout);

            TextView tv_text = toast_layout.findViewById(toast_text_id);
            tv_text.setText(msg);
            //布局配置结束
            toast.setDuration(android.widget.Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        });
    }

    //短时间显示Toast
    public static void msg0(final String msg) {
        L.e("XZX Toast >>> ", msg);
        if (O.iN(msg)) return;
        handler.post(() -> {
            Application context = A.getApp();
            android.widget.Toast toast = new android.widget.Toast(context);
            View toast_layout = LayoutInflater.from(context).inflate(toast_layout_resource, null);
            toast.setView(toast_layout);

            TextView tv_text = toast_layout.findViewById(toast_text_id);
            tv_text.setText(msg);
            //布局配置结束
            toast.setDuration(android.widget.Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        });
    }

}
