/*
 * Handler tied to an Activity that drops any message dispatched while that activity is finishing.
 */
package com.garteza.app;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * 使用ActiVity持有的Handler，如果Activity已经释放，则不会继续处理消息，避免报错
 */
public class ActivityHandler extends Handler {
    private Activity activity;

    public ActivityHandler(Activity activity) {
        this.activity = activity;
    }

    public ActivityHandler(Activity activity, Callback callback) {
        super(callback);
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // With a null activity every message is still dispatched.
        if (activity == null || !activity.isFinishing()) {
            super.dispatchMessage(msg);
        }
    }
}
