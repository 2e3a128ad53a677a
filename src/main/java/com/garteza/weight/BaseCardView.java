/*
 * A CardView base that gives subclasses a ViewOperator built on the card itself, plus the Activity
 * that A.getActivityFromContext returns for the card's Context.
 */
package com.garteza.weight;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import com.garteza.util.A;
import com.garteza.util.ViewOperator;

public class BaseCardView extends CardView {
    protected final ViewOperator helper = new ViewOperator(this);
    public BaseCardView(Context context) {
        super(context, null);
    }

    public BaseCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Activity getActivity() {
        return A.getActivityFromContext(getContext());
    }

    public <T extends Activity> T getExtendsActivity() {
        try {
            // The cast is unchecked, so the caller's chosen type is not verified here; the catch
            // turns any throwable from the lookup into null.
            return (T) A.getActivityFromContext(getContext());
        } catch (Throwable e) {
            return null;
        }
    }
}
