/*
 * Shows platform text toasts with A.getApp() as context, either with a caller-chosen duration and
 * gravity or long at the default position; the int overload takes a string resource id.
 */
package com.garteza.util;

public class Toast {

    public static void show(CharSequence str, int dur, int gravity) {
        android.widget.Toast toast = android.widget.Toast.makeText(A.getApp(), str, dur);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    public static void show(CharSequence str) {
        android.widget.Toast.makeText(A.getApp(), str, android.widget.Toast.LENGTH_LONG).show();
    }

    public static void show(int messageId) {
        android.widget.Toast.makeText(A.getApp(), messageId, android.widget.Toast.LENGTH_LONG).show();
    }

}
