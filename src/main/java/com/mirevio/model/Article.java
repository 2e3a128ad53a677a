/*
 * Holds two texts loaded from AssetUtil by Init and returns them through static getters. Both are
 * empty strings until Init runs.
 */
package com.mirevio.model;

import com.garteza.util.AssetUtil;

public class Article {
    static private String Instructions = "";
    static private String ServiceContract = "";

    public static void Init() {
        Instructions = AssetUtil.LoadYinSiShenMing();
        ServiceContract = AssetUtil.LoadFuWuXieYi();
    }

    public static String GetInstructions() {
        return Instructions;
    }

    public static String GetServiceContract() {
        return ServiceContract;
    }
}
