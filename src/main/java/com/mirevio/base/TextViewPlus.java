/*
 * A text view whose compound drawables can be sized from XML, and whose left and right drawables
 * can act as click targets. The constructors funnel into init. init reads the per-side width and
 * height attributes, hands each drawable to setImageSize to set its bounds, and re-attaches the
 * drawables. onTouchEvent then uses those bounds to decide whether a lifted finger was over the
 * right or left drawable, and calls the matching listener instead of the normal handling.
 */
package com.mirevio.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import org.garranix.garranix.R;

public class TextViewPlus extends AppCompatTextView {
    private DrawableLeftListener mLeftListener;
    private DrawableRightListener mRightListener;
    /**
     * -1 means "not given in XML". A side is only resized when both its width and its height are
     * set.
     */
    private int leftHeight = -1;
    private int leftWidth = -1;
    private int rightHeight = -1;
    private int rightWidth = -1;
    private int topHeight = -1;
    private int topWidth = -1;
    private int bottomHeight = -1;
    private int bottomWidth = -1;
    /**
     * These are indexes into getCompoundDrawables(), which returns left, top, right, bottom in
     * that order.
     */
    final int DRAWABLE_LEFT = 0;
    final int DRAWABLE_TOP = 1;
    final int DRAWABLE_RIGHT = 2;
    final int DRAWABLE_BOTTOM = 3;

    public TextViewPlus(Context context) {
        this(context, null);
    }

    public TextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public TextViewPlus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);

    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextViewPlus, defStyle, 0);
        if (typedArray != null) {
            int indexCount = typedArray.getIndexCount();
            // Only attributes present in XML are visited, so absent sizes keep -1.
            for (int i = 0; i < indexCount; i++) {
                int attr = typedArray.getIndex(i);
                switch (attr) {
                    case R.styleable.TextViewPlus_bottomHeight:
                        bottomHeight = typedArray.getDimensionPixelSize(attr, -1);
                        break;
                    case R.styleable.TextViewPlus_bottomWidth:
                        bottomWidth = typedArray.getDimensionPixelSize(attr, -1);
                        break;
                    case R.styleable.TextViewPlus_leftHeight:
                        leftHeight = typedArray.getDimensionPixelSize(attr, -1);
                        break;
                    case R.styleable.TextViewPlus_leftWidth:
                        leftWidth = typedArray.getDimensionPixelSize(attr, -1);
                        break;
                    case R.styleable.TextViewPlus_rightHeight:
                        rightHeight = typedArray.getDimensionPixelSize(attr, -1);
                        break;
                    case R.styleable.TextViewPlus_rightWidth:
                        rightWidth = typedArray.getDimensionPixelSize(attr, -1);
                        break;
                    case R.styleable.TextViewPlus_topHeight:
                        topHeight = typedArray.getDimensionPixelSize(attr, -1);
                        break;
                    case R.styleable.TextViewPlus_topWidth:
                        topWidth = typedArray.getDimensionPixelSize(attr, -1);
                        break;
                }
            }
            Drawable[] drawables = getCompoundDrawables();
            int index = 0;
            // index++ pairs each array slot with its side constant 0 to 3.
            for (Drawable d : drawables) {
                setImageSize(d, index++);
            }
            // setCompoundDrawables uses each drawable's current bounds, so the sizes set above
            // take effect. Unsized drawables keep the bounds they already had.
            setCompoundDrawables(drawables[DRAWABLE_LEFT], drawables[DRAWABLE_TOP], drawables[DRAWABLE_RIGHT], drawables[DRAWABLE_BOTTOM]);
        }
        typedArray.recycle();
    }

    private void setImageSize(Drawable d, int index) {
        if (d == null){
            return;
        }
        int height = -1;
        int width = -1;
        switch (index) {
            case DRAWABLE_LEFT:
                height = leftHeight;
                width = leftWidth;
                break;
            case DRAWABLE_TOP:
                height = topHeight;
                width = topWidth;
                break;
            case DRAWABLE_RIGHT:
                height = rightHeight;
                width = rightWidth;
                break;
            case DRAWABLE_BOTTOM:
                height = bottomHeight;
                width = bottomWidth;
                break;
        }
        // Example: leftWidth 48 and leftHeight 48 give bounds (0,0,48,48). With only the width
        // set, the drawable is left unchanged.
        if (width != -1 && height != -1) {
            d.setBounds(0, 0, width, height);
        }
    }

    public void setDrawableLeftListener(DrawableLeftListener listener) {
        this.mLeftListener = listener;
    }

    public void setDrawableRightListener(DrawableRightListener listener) {
        this.mRightListener = listener;
    }

    public interface DrawableLeftListener {
        void onDrawableLeftClick(View view);
    }

    public interface DrawableRightListener {
        void onDrawableRightClick(View view);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only finger-up is checked. The right drawable is tested first, so it wins if both hit
        // strips overlap on a narrow view.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (this.mRightListener != null) {
                Drawable drawableRight = getCompoundDrawables()[DRAWABLE_RIGHT];
                // The hit area is a full-height strip at the right edge, as wide as the drawable's
                // bounds, ignoring padding. Example: a 600 px view with a 48 px drawable reacts at
                // x of 552 or more.
                if (drawableRight != null && event.getX() >= (getWidth() - drawableRight.getBounds().width())) {
                    this.mRightListener.onDrawableRightClick(this);
                    return true;
                }
            }

            if (this.mLeftListener != null) {
                Drawable drawableLeft = getCompoundDrawables()[DRAWABLE_LEFT];
                // The left strip runs from x = 0 to the drawable's bound width.
                if (drawableLeft != null && event.getX() <= drawableLeft.getBounds().width()) {
                    this.mLeftListener.onDrawableLeftClick(this);
                    return true;
                }
            }
        }
        // Down and move events, and ups that miss or have no listener, get the normal text view
        // handling.
        return super.onTouchEvent(event);
    }
}
