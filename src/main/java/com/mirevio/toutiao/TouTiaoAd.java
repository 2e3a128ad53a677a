/*
 * Starts the TTAdSdk advertising SDK at most once per process. Init builds a configuration and
 * starts the SDK with a callback that only logs success or failure. It asks the SDK to request any
 * permissions it needs, then sets a static flag so later calls do nothing.
 */
package com.mirevio.toutiao;

import android.content.Context;

import com.garteza.util.L;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TouTiaoAd {
    //是否初始化
    private static boolean sInit = false;

    /**
     * The flag is set as soon as init has been requested, whatever the callback later reports. A
     * failed start is therefore not retried by later calls.
     */
    public static void Init(Context applicationContext) {
        if (!sInit) {
            TTAdSdk.init(applicationContext, buildConfig(),new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    L.i("success: ",TTAdSdk.isInitSuccess());
                }
                @Override
                public void fail(int code, String msg) {
                    L.i("fail:  code = ", code, " msg = ", msg);
                }
            });
            TTAdSdk.getAdManager().requestPermissionIfNecessary(applicationContext);
            sInit = true;
        }
    }

    private static TTAdConfig buildConfig() {
        // Because Init builds this configuration only once, these settings stay in effect for the
        // whole process. asyncInit(true) lets the result arrive later through the callback.
        return new TTAdConfig.Builder()
                .appId("YOUR_APP_ID")
                .useTextureView(false) //使用TextureView控件播放视频
                .appName("示例PSP模拟器_android")
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(true)
                .asyncInit(true) //使用异步初始化sdk
                .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                .supportMultiProcess(false)//是否支持多进程，true支持
                .needClearTaskReset()
                .build();
    }
}
