/*
 * Stand-in for the Pangle ad SDK, which no registry here serves and which is not rebuilt: a plain
 * ad service that lets the app's ad code run and shows no ad.
 */
package com.bytedance.sdk.openadsdk;

/**
 * The stand-in serves one plain ad whatever is asked for, so the slot keeps none of its settings.
 */
public class AdSlot {

    public static class Builder {
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setDownloadType(int downloadType) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
