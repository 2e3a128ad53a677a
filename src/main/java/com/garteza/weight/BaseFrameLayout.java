/*
 * A FrameLayout base that gives subclasses a ViewOperator built on the layout itself, plus the
 * Activity that A.getActivityFromContext returns for its Context.
 */
package com.garteza.weight;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.garteza.util.A;
import com.garteza.util.ViewOperator;

public class BaseFrameLayout extends FrameLayout {
    protected final ViewOperator helper = new ViewOperator(this);
    public BaseFrameLayout(Context context) {
        super(context, null);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Activity getActivity() {
        return A.getActivityFromContext(getContext());
    }

    public <T extends Activity> T getExtendsActivity() {
        try {
            // The cast is unchecked, so the caller's chosen type is not verified here; any
            // throwable from the lookup yields null.
            return (T) A.getActivityFromContext(getContext());
        } catch (Throwable e) {
            return null;
        }
    }
}
