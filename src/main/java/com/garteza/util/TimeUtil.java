/*
 * Gives setTimeout and setInterval style scheduling on one shared Handler. Timeouts post the
 * caller's Runnable directly; intervals wrap it in an Interval stored in intervalMap under the
 * caller's Runnable, so clearInterval can find the wrapper and remove it.
 */
package com.garteza.util;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

public class TimeUtil {

    private static class Interval implements Runnable {

        final Runnable runnable;
        final long millis;

        public Interval(Runnable runnable, long millis) {
            this.runnable = runnable;
            this.millis = millis;
        }

        @Override
        public void run() {
            // Reposts itself before each run, so it repeats until its wrapper is removed, even by
            // its own task. The first run also waits millis.
            handler.postDelayed(this, millis);
            runnable.run();
        }
    }

    /**
     * Built with no Looper argument, so it binds to the Looper of the thread that first loads this
     * class.
     */
    private static Handler handler = new Handler();
    private static Map<Runnable, Interval> intervalMap = new HashMap<>();

    public static void setTimeout(Runnable r, long millis) {
        handler.postDelayed(r, millis);
    }

    public static void clearTimeout(Runnable r) {
        handler.removeCallbacks(r);
    }

    public static void setInterval(Runnable r, long millis) {
        // Calling again with the same Runnable cancels the old wrapper first, so only one repeat
        // loop runs per Runnable.
        if (intervalMap.containsKey(r)) {
            handler.removeCallbacks(intervalMap.remove(r));
        }
        Interval interval = new Interval(r, millis);
        intervalMap.put(r, interval);
        handler.postDelayed(interval, millis);
    }

    public static void clearInterval(Runnable r) {
        Interval interval = intervalMap.get(r);
        if (interval != null) {
            handler.removeCallbacks(intervalMap.remove(r));
        }
    }
}
