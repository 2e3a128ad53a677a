/*
 * Reads an asset file as UTF-8 text and returns a fixed fallback text on any failure. The two
 * named helpers load the assets "fwxy.html" and "yssm.html".
 */
package com.garteza.util;

import java.io.InputStream;

public class AssetUtil {

	public static String LoadByName(String name) {
		try {
			InputStream inputStream = A.getApp().getAssets().open(name);
			// The file is read with one read call sized by available(), which assumes the whole
			// asset fits and arrives in a single read.
			byte[] buffer = new byte[inputStream.available()];
			inputStream.read(buffer);
			inputStream.close();
			return new String(buffer, "utf-8");
		} catch (Exception e) {
			L.e(e.getMessage());
			return "加载错误";
		} catch (Throwable e) {
			return "加载错误";
		}
	}

	public static String LoadFuWuXieYi(){
		return LoadByName("fwxy.html");
	}

	public static String LoadYinSiShenMing(){
		return LoadByName("yssm.html");
	}

}
