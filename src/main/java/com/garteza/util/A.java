/*
 * Holds one Application reference in a static field and routes all resource, package, colour and
 * drawable lookups through it. getApp returns the stored instance, or else finds the running
 * application once through ActivityThread by reflection and stores it. It throws
 * NullPointerException when neither way works. A Handler made when the class loads lets
 * runOnUiThread post work to that thread's looper.
 */
package com.garteza.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import com.garteza.app.Application;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * 应用相关工具类
 */
public class A {

    private A() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 初始化工具类
     *
     * @param context 上下文
     */
    public static void init(final Context context) {
        init((Application) context.getApplicationContext());
    }

    public static void init(final Application app) {
        // The first application given wins; later init calls are ignored.
        if (sApplication == null) {
            sApplication = app;
        }
    }

    /**
     * 获取Application
     *
     * @return Application
     */
    public static Application getApp() {
        if (sApplication != null) return sApplication;
        try {
            // Reflective fallback: the current ActivityThread's getApplication result is stored
            // through init. Any reflection failure is printed and ends in the NullPointerException
            // below.
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object at = activityThread.getMethod("currentActivityThread").invoke(null);
            Object app = activityThread.getMethod("getApplication").invoke(at);
            if (app == null) {
                throw new NullPointerException("u should com.init first");
            }
            init((Application) app);
            return sApplication;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        throw new NullPointerException("u should com.init first");
    }

    private static Application sApplication;


    public static final String getProcessName() {

        ActivityManager am = (ActivityManager) getApp().getSystemService(Context.ACTIVITY_SERVICE);
        String progress;
        // Scans the running processes for this pid and retries every 100 ms until a name is found.
        // It blocks the calling thread until then and never returns without one.
        while (true) {
            progress = null;
            List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo proInfo : runningApps) {
                if (proInfo.pid == android.os.Process.myPid()) {
                    if (proInfo.processName != null) {
                        progress = proInfo.processName;
                    }
                }
            }

            if (O.iE(progress)) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                break;
            }
        }
        return progress;
    }

    /**
     * Created during class initialisation, so it uses the looper of whichever thread first touches
     * A; runOnUiThread reaches the main thread only when that was the main thread.
     */
    private static Handler handler = new Handler();
    /**
     * 判断字符串是否为null或全为空格
     *
     * @param s 待校验字符串
     * @return {@code true}: null或全空格<br> {@code false}: 不为null且不全空格
     */
    private static boolean isSpace(final String s) {
        if (s == null) return true;
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String getAppVersionName(final String packageName) {
        // A null or all-whitespace package name, like an unknown package, gives an empty String.
        if (isSpace(packageName)) return "";
        try {
            PackageManager pm = getApp().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            return pi == null ? null : pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void startActivity(Intent intent) {
        getApp().startActivity(intent);
    }

    public static String getPackageName() {
        return getApp().getPackageName();
    }


    public static String getVersionName() {
        return getAppVersionName(getPackageName());
    }

    public static PackageManager getPackageManager() {
        return getApp().getPackageManager();
    }

    public static int checkCallingOrSelfPermission(String premission) {
        return getApp().checkCallingOrSelfPermission(premission);
    }

    public static int getColor(int cid) {
        return ContextCompat.getColor(getApp(), cid);
    }

    public static ColorDrawable getColorDrawable(int cid) {
        return new ColorDrawable(getApp().getResources().getColor(cid));
    }

    public static Drawable getDrawable(int drawableId) {
        return getApp().getResources().getDrawable(drawableId);
    }

    public static Drawable getDrawable(int strokeWidth, int roundRadius,
                                       int strokeColor, int fillColor
    ) {
        GradientDrawable drawable = new GradientDrawable();
        // Both colour arguments are colour resource ids resolved through getColor. Width and
        // radius are passed on as pixels.
        int color = getColor(fillColor);
        //内部颜色
        drawable.setColor(color);
        //圆角
        drawable.setCornerRadius(roundRadius);
        //描边
        drawable.setStroke(strokeWidth, getColor(strokeColor));
        return drawable;
    }

    public static Activity getActivityFromContext(Context cont) {
        if (cont == null) {
            return null;
        } else if (cont instanceof Activity) {
            return (Activity) cont;
        } else if (cont instanceof android.content.ContextWrapper){
            // Unwraps nested ContextWrapper layers until an Activity is found; a context that
            // wraps no Activity gives null.
            return getActivityFromContext(((android.content.ContextWrapper) cont).getBaseContext());
        }
        return null;
    }


    public static Activity getTopActivity() {
        // Called first so that A is set up before the top activity is read from Application.
        getApp();
        return Application.getTopActivity();
    }

    public static int getRes(String resName, String resGroup) {
        // getIdentifier returns 0 when no resource of that name and type exists in this package,
        // so the helpers below can return 0 as well.
        return getApp().getResources().getIdentifier(resName, resGroup, getPackageName());
    }

    public static int getId(String id) {
        return getRes(id, "id");
    }

    public static int getDrawableIdByString(String drawable) {
        return getRes(drawable, "drawable");
    }

    public static int getLayout(String layout) {
        return getRes(layout, "layout");
    }

    public static int getBitmap(String mipmap) {
        return getRes(mipmap, "mipmap");
    }

    public static int getColorId(String color) {
        return getRes(color, "color");
    }

    public static int getString(String string) {
        return getRes(string, "string");
    }

    public static void runOnUiThread(Runnable runnable){
        handler.post(runnable);
    }

    public static String getStringById(int rid){
        return getApp().getResources().getString(rid);
    }

}
