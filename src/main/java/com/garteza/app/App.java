/*
 * Application subclass that tracks the currently resumed Activity through lifecycle callbacks
 * registered in onCreate, and returns it from the static getTopActivity. The reference is set on
 * each resume. On pause it is cleared only when the pausing activity is the stored one, so it can
 * be null between a pause and the next resume.
 */
package com.garteza.app;

import android.app.Activity;
import android.os.Bundle;

public class App extends android.app.Application {
    private Activity mActivity;

    /**
     * Set in onCreate and cleared in onTerminate; getTopActivity dereferences it, so calling that
     * before onCreate throws.
     */
    private static App mApp;

    @Override
    public void onCreate() {
        super.onCreate();
        mApp = this;
        initTopActivityHooker();
    }

    @Override
    public void onTerminate() {
        mActivity = null;
        mApp = null;
        super.onTerminate();
    }

    private void initTopActivityHooker() {
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                mActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // The identity check stops a pause of any other activity from clearing the stored
                // one.
                if (mActivity == activity) {
                    mActivity = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static Activity getTopActivity() {
        return mApp.mActivity;
    }
}
