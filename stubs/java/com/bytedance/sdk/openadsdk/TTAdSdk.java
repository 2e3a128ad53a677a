/*
 * Stand-in for the Pangle ad SDK, which no registry here serves and which is not rebuilt: a plain
 * ad service that lets the app's ad code run and shows no ad.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * init always succeeds.
 */
public class TTAdSdk {
    private static boolean initSuccess;
    private static final TTAdManager adManager = new TTAdManager();

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        initSuccess = true;
        callback.success();
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }
}
