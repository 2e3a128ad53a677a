/*
 * Stand-in for the Pangle ad SDK, which no registry here serves and which is not rebuilt: a plain
 * ad service that lets the app's ad code run and shows no ad.
 */
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    PRELOAD
}
