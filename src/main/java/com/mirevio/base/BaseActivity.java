package com.mirevio.base;

import android.app.Activity;
import android.view.View;

public class BaseActivity extends Activity {
    /**
     * Closes this screen; set on a back button.
     */
    protected final View.OnClickListener onBack = v -> finish();
}
