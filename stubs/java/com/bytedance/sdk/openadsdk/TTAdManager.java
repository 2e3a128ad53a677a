/*
 * Stand-in for the Pangle ad SDK, which no registry here serves and which is not rebuilt: a plain
 * ad service that lets the app's ad code run and shows no ad.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    /**
     * Every load hands back a plain ad, already cached.
     */
    public TTAdNative createAdNative(Context context) {
        return (adSlot, listener) -> {
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached(ad);
        };
    }

    public void requestPermissionIfNecessary(Context context) {
    }
}
