/*
 * Application subclass that runs the base setup, initialises Article on create and clears isOpen
 * on terminate. It also derives static flags from a date check: IsChecking is true while fewer
 * than CheckDay whole days have passed since PULISH_DATE. The ad-hiding and download-hiding flags
 * copy it.
 */
package com.garteza.app;

import com.mirevio.model.Article;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Application extends App {
    public static boolean isOpen;

    public static final boolean MireVio = false;
    public static final boolean ShowCompany = true;
    private static final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");  //设置日期格式
    /**
     * Evaluated once at class load. PULISH_DATE and CheckDay are compile-time constants, so they
     * are usable here even though they are declared below.
     */
    public static final boolean IsChecking = InCheckTime();
    public static final boolean needHideAd = IsChecking; //隐藏广告模块
    public static final boolean hideDownload = IsChecking; //隐藏下载模块
    private static final String PULISH_DATE = "2022-3-7";
    private static final int CheckDay = 3;

    private static final boolean HideAd = true;
    private static final boolean HideDownload = true;

    @Override
    public void onCreate() {
        super.onCreate();
        Article.Init();
    }

    @Override
    public void onTerminate() {
        isOpen = false;
        super.onTerminate();
    }

    public static boolean InCheckTime() {
        Date dt;
        try {
            dt = formatter.parse(PULISH_DATE);
        } catch (ParseException e) {
            return false;
        }
        long subTime = new Date().getTime() - dt.getTime();
        // Integer division gives whole days, e.g. 2.5 days elapsed gives 2, which is below 3, so
        // the result is true. A date still in the future gives a negative count and also true.
        int subDay = (int) (subTime / (1000 * 60 * 60 * 24));
        return subDay < CheckDay;
    }

    public static boolean adFlag = false;
}
