/*
 * Reports whether a URL contains any substring from the adBlockUrl string-array resource. The
 * array is read from resources on each call.
 */
package com.garteza.util;

import org.garranix.garranix.R;

public class ADFilterTool {

	/** 拦截广告的方法 */
	public static boolean hasAd(String url) {

		String[] adUrls = A.getApp().getResources().getStringArray(R.array.adBlockUrl);
		for (String adUrl : adUrls) {
			if (url.contains(adUrl)) {
				return true;
			}
		}
		return false;
	}
}
