/*
 * Wraps one inflated or supplied root view and offers chainable setters that find a child by
 * resource id and change it, with most setters returning this so calls can be strung together.
 * Every id-based call goes through getView, which first checks this SparseArray for a cached child
 * and otherwise runs findViewById on the root and stores the result under that id. The constructor
 * tags the root with this object, so code holding only the root view can get the same instance and
 * its cache back through getTag. Casts to TextView, ImageView, ProgressBar, ViewPager and the like
 * are unchecked, so a wrong id type fails with ClassCastException at the call.
 */
package com.garteza.util;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextWatcher;
import android.text.method.MovementMethod;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import org.garranix.garranix.R;

/**
 * Extending SparseArray makes the object itself the id-to-view cache, so get and put inherited
 * from SparseArray are the cache reads and writes used by getView and got.
 */
public class ViewOperator extends SparseArray<View> {


    /**
     * Root of every lookup; final and checked for null, so every findViewById call and every
     * root-level setter can use it without a null check.
     */
    private final View itemView;

    public View getItemView() {
        return itemView;
    }

    /**
     * Rejects a null root with IllegalArgumentException before storing it, because all later
     * lookups dereference it.
     */
    public ViewOperator(View itemView) {
        if (itemView == null)
            throw new IllegalArgumentException("itemView may not be null");
        this.itemView = itemView;
        // Storing this as the root's tag lets a caller holding only the view recover the operator
        // with getTag, but any later setTag on the root would overwrite that link.
        itemView.setTag(this);
    }

    public ViewOperator(int layoutID) {
        // Inflates with a null parent, so the layout root's own layout_width, layout_height and
        // margins are not turned into LayoutParams until the view is added somewhere.
        this(LayoutInflater.from(A.getApp())
                .inflate(layoutID, null));
    }

    /**
     * Static factory that simply forwards to the layout-id constructor; it adds no caching or
     * reuse.
     */
    public static ViewOperator Create(int layoutID) {
        return new ViewOperator(layoutID);
    }

    /**
     * Static factory forwarding to the view constructor, so the given view's tag is replaced by
     * the new operator.
     */
    public static ViewOperator Create(View itemView) {
        return new ViewOperator(itemView);
    }

    public <T extends View> T addView(int layoutID) {
        // Inflated without a parent and then added, so the child gets the default LayoutParams of
        // the root ViewGroup rather than those written in its layout file; a root that is not a
        // ViewGroup throws ClassCastException on the next line.
        View view = LayoutInflater.from(itemView.getContext()).inflate(layoutID, null);
        ((ViewGroup) this.itemView).addView(view);
        // The cast is unchecked; a mismatched T surfaces as ClassCastException where the caller
        // assigns the result.
        return (T) view;
    }

    public ViewOperator addChild(int layoutID) {
        // Passing the root as parent makes inflate attach the new content itself and keep the
        // layout file's parameters, which is how this differs from addView(int); the inflated view
        // is not returned, only this.
        LayoutInflater.from(itemView.getContext()).inflate(layoutID, ((ViewGroup) this.itemView));
        return this;
    }

    /**
     * Appends at the end of the root's children using the child's existing or default
     * LayoutParams.
     */
    public ViewOperator addChild(View child) {
        ((ViewGroup) this.itemView).addView(child);
        return this;
    }

    /**
     * The index is a child position in the root, so 0 puts the child first and -1 appends it.
     */
    public ViewOperator addChild(View child, int index) {
        ((ViewGroup) this.itemView).addView(child, index);
        return this;
    }

    /**
     * Width and height are passed to ViewGroup.addView, which builds default LayoutParams with
     * them, so values such as MATCH_PARENT or pixel sizes are accepted.
     */
    public ViewOperator addView(View child, int width, int height) {
        ((ViewGroup) this.itemView).addView(child, width, height);
        return this;
    }

    /**
     * Adds the child with the supplied LayoutParams instead of defaults.
     */
    public ViewOperator addView(View child, ViewGroup.LayoutParams params) {
        ((ViewGroup) this.itemView).addView(child, params);
        return this;
    }

    /**
     * 设置TextView的值
     *
     * @param viewId
     * @param text
     */
    public ViewOperator setText(int viewId, CharSequence text) {
        // A null text is turned into an empty string so the TextView is cleared rather than given
        // null.
        if (text == null) {
            text = "";
        }
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    /**
     * 设置TextView的值
     *
     * @param viewId
     * @param object 要设置的值, 通过object.toString()强转成字符串
     */
    public ViewOperator setText(int viewId, Object object) {
        // Concatenation turns a null object into the four-character text "null", not the empty
        // string the CharSequence overload uses; an Integer 5 becomes "5".
        return setText(viewId, ((object) + ""));
    }

    /**
     * 设置提示文字
     *
     * @param viewId
     * @param content
     * @return
     */
    public ViewOperator setHint(int viewId, CharSequence content) {
        ((TextView) getView(viewId)).setHint(content);
        return this;
    }

    /**
     * 设置TextView的值
     *
     * @param viewId
     * @param resId  资源id
     */
    public ViewOperator setStringId(int viewId, int resId) {
        ((TextView) getView(viewId)).setText(resId);
        return this;
    }

    /**
     * 中划线
     *
     * @param viewId
     * @return
     */
    public ViewOperator setCneterLine(int viewId) {
        ((TextView) getView(viewId)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // setFlags replaces the paint's whole flag set, so this, setUnderLine and seNoLine each
        // override the others, and seNoLine with 0 clears every paint flag, not only the two line
        // flags.
        return this;
    }

    /**
     * 下划线
     *
     * @param viewId
     * @return
     */
    public ViewOperator setUnderLine(int viewId) {
        ((TextView) getView(viewId)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        return this;
    }

    /**
     * 去除划线
     *
     * @param viewId
     * @return
     */
    public ViewOperator seNoLine(int viewId) {
        ((TextView) getView(viewId)).getPaint().setFlags(0);
        return this;
    }

    /**
     * 设置View是否可点吉
     *
     * @param viewId
     * @param enabled
     * @return
     */
    public ViewOperator setEnabled(int viewId, boolean enabled) {
        ((TextView) getView(viewId)).setEnabled(enabled);
        // Casts to TextView, so a plain View id throws ClassCastException even though setEnabled
        // is declared on View.
        return this;
    }

    /**
     * 设置文字颜色
     *
     * @param viewId
     * @param color
     * @return
     */
    public ViewOperator setTextColor(int viewId, int color) {
        ((TextView) getView(viewId)).setTextColor(color);
        return this;
    }

    /**
     * 设置光标是否可见
     *
     * @param viewId
     * @param visibile
     * @return
     */
    public ViewOperator setCursorVisible(int viewId, boolean visibile) {
        ((TextView) getView(viewId)).setCursorVisible(visibile);
        return this;
    }

    /**
     * 设置EditText文字变化监听
     *
     * @param viewId
     * @param textWatcher
     * @return
     */
    public ViewOperator addTextChangedListener(int viewId, TextWatcher textWatcher) {
        ((TextView) getView(viewId)).addTextChangedListener(textWatcher);
        // Listeners are added rather than replaced, so calling this twice with the same id makes
        // both watchers fire.
        return this;
    }

    /**
     * 软键盘完成监听
     *
     * @param viewId
     * @param listener
     * @return
     */
    public ViewOperator setOnEditorActionListener(int viewId, TextView.OnEditorActionListener listener) {
        ((TextView) getView(viewId)).setOnEditorActionListener(listener);
        return this;
    }

    /**
     * Replaces the TextView's movement method, which decides how touches and keys scroll the text
     * or follow links.
     */
    public ViewOperator setMovementMethod(int viewId, MovementMethod method) {
        ((TextView) getView(viewId)).setMovementMethod(method);
        return this;
    }

    /**
     * 获取文字
     *
     * @param viewId
     * @return
     */
    public CharSequence getText(int viewId) {
        return ((TextView) getView(viewId)).getText();
    }

    /**
     * 获取文字 去空格
     *
     * @param viewId
     * @return
     */
    public String getTrim(int viewId) {
        // trim removes leading and trailing characters up to and including the space character, so
        // "  abc \n" gives "abc"; an empty field gives "".
        return ((TextView) getView(viewId)).getText().toString().trim();
    }

    /**
     * 设置EditText的光标
     *
     * @param viewId
     * @param index  位置
     * @return
     */
    public ViewOperator setSelection(int viewId, int index) {
        ((EditText) getView(viewId)).setSelection(index);
        // EditText.setSelection throws IndexOutOfBoundsException when the index is past the
        // current text length, so set the text before the cursor.
        return this;
    }

    /**
     * 设置图片
     *
     * @param viewId
     * @param resId
     */
    public ViewOperator setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }

    /**
     * 设置背景颜色
     *
     * @param viewId
     * @param color
     */
    public ViewOperator setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    /**
     * 设置背景颜色
     *
     * @param color
     */
    public ViewOperator setBackgroundColor(int color) {
        // Acts on the root view itself rather than a child looked up by id, unlike the
        // two-argument overload.
        itemView.setBackgroundColor(color);
        return this;
    }


    /**
     * 设置背景颜色资源
     *
     * @param viewId
     * @param resId
     */
    public ViewOperator setBackgroundRes(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }


    /**
     * 设置图片
     *
     * @param viewId
     * @param drawable
     */
    public ViewOperator setImageDrawable(int viewId, Drawable drawable) {
        ((ImageView) getView(viewId)).setImageDrawable(drawable);
        return this;
    }

    /**
     * 设置图片
     *
     * @param viewId
     * @param bitmap
     */
    public ViewOperator setImageBitmap(int viewId, Bitmap bitmap) {
        ((ImageView) getView(viewId)).setImageBitmap(bitmap);
        return this;
    }

    /**
     * 设置网络图片
     *
     * @param viewId view的id
     * @param url    图片的路径
     */
    public ViewOperator imageCenterCrop(int viewId, String url) {
        // getView's unchecked cast lets this be typed as ImageView, so an id of another view type
        // throws here before any loading starts.
        ImageView view = getView(viewId);
        //先设置填充模式
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);

        //设置需要的属性
        RequestOptions mRequestOptions = new RequestOptions()
                .placeholder(R.drawable.app_psp)//占位图
                .error(R.drawable.app_psp)//出错的时候图片
                .centerCrop()//中心裁剪
                .diskCacheStrategy(DiskCacheStrategy.ALL);//缓存所有大小的图片

        // 加载图片
        Glide.with(view.getContext()).load(url).apply(mRequestOptions).into(view);

        return this;
    }

    /**
     * 设置网络图片
     *
     * @param viewId view的id
     * @param url    图片的路径
     */
    public ViewOperator gifCenterCrop(int viewId, String url) {
        // Same flow as imageCenterCrop, but asGif decodes the source as an animated GIF, so a
        // source that is not a GIF fails and the error drawable is shown.
        ImageView view = getView(viewId);
        //先设置填充模式
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);

        //设置需要的属性
        RequestOptions mRequestOptions = new RequestOptions()
                .placeholder(R.drawable.app_psp)//占位图
                .error(R.drawable.app_psp)//出错的时候图片
                .centerCrop()//中心裁剪
                .diskCacheStrategy(DiskCacheStrategy.ALL);//缓存所有大小的图片

        // 加载GIF图片
        Glide.with(view.getContext())
                .asGif()
                .load(url)
                .apply(mRequestOptions)
                .into(view);

        return this;
    }


    /**
     * 设置透明度
     *
     * @param viewId
     * @param value  0.0 -- 1.0
     * @return
     */
    public ViewOperator setAlpha(int viewId, float value) {
        // On API 11 and above the alpha is set directly on the view as a lasting property.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getView(viewId).setAlpha(value);
        } else {
            // Below API 11 a zero-length animation from value to value with fillAfter keeps the
            // view drawn at that alpha after it ends, so the look matches the direct setAlpha
            // path.
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            getView(viewId).startAnimation(alpha);
        }
        return this;
    }


    /**
     * 设置View是否可以获取追踪点
     *
     * @param viewId
     * @param foucusable
     * @return
     */
    public ViewOperator setFocusable(int viewId, boolean foucusable) {
        getView(viewId).setFocusable(foucusable);
        return this;
    }

    /**
     * 设置View请求获得追踪点
     *
     * @param viewId
     * @return
     */
    public ViewOperator requestFocus(int viewId) {
        getView(viewId).requestFocus();
        return this;
    }

    /**
     * 设置View请求丢弃追踪点
     *
     * @param viewId
     * @return
     */
    public ViewOperator clearFocus(int viewId) {
        getView(viewId).clearFocus();
        return this;
    }

    /**
     * 设置View触摸时可以获得焦点
     *
     * @param viewId
     * @param foucusableInTouchMode
     * @return
     */
    public ViewOperator setFocusableInTouchMode(int viewId, boolean foucusableInTouchMode) {
        getView(viewId).setFocusableInTouchMode(foucusableInTouchMode);
        return this;
    }

    /**
     * 设置View是否显示
     *
     * @param viewId
     * @param visible
     */
    public ViewOperator setGone(int viewId, boolean visible) {
        // GONE removes the view from layout so siblings close the gap, unlike setVisible, which
        // uses INVISIBLE and keeps the space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 设置View是否显示
     *
     * @param visible
     */
    public ViewOperator setGone(boolean visible) {
        // Applies to the root view rather than a child looked up by id.
        itemView.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }


    /**
     * 设置View是否显示
     *
     * @param viewId
     * @param millis
     * @param visible
     */
    public ViewOperator setGoneDelay(int viewId, int millis, final boolean visible) {
        // The view is fetched now, so the lookup happens at call time and only the visibility
        // change waits for the delay.
        View view = getView(viewId);
        // postDelayed runs the Runnable on the view's UI thread after millis milliseconds; the
        // method returns at once, so code chained after it runs before the change.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }, millis);
        return this;
    }


    /**
     * 设置View是否显示
     *
     * @param viewId
     * @param visible
     */
    public ViewOperator setVisible(int viewId, boolean visible) {
        // INVISIBLE hides the view but keeps its space in layout.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * 设置View是否显示
     *
     * @param viewId
     * @param millis
     * @param visible
     */
    public ViewOperator setVisibleDelay(int viewId, int millis, final boolean visible) {
        // Same timing as setGoneDelay: the view is found now, and the hide or show runs after
        // millis milliseconds on the UI thread, using INVISIBLE rather than GONE.
        View view = getView(viewId);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }
        }, millis);
        return this;
    }


    /**
     * 连接TextView
     *
     * @param viewId
     * @return
     */
    public ViewOperator linkify(int viewId) {
        // Linkify.ALL turns web addresses, email addresses, phone numbers and map addresses in the
        // current text into clickable spans; text set afterwards is not linked until this is
        // called again.
        Linkify.addLinks((TextView) getView(viewId), Linkify.ALL);
        return this;
    }

    /**
     * 设置字体
     *
     * @param viewId
     * @param tf
     * @return
     */
    public ViewOperator setTypeface(int viewId, Typeface tf) {
        TextView view = getView(viewId);
        view.setTypeface(tf);

        // ORs the subpixel flag into the existing paint flags, so unlike the line methods it keeps
        // flags already set.
        view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        return this;
    }

    /**
     * 设置字体
     *
     * @param tf
     * @param viewIds
     * @return
     */
    public ViewOperator setTypeface(Typeface tf, int... viewIds) {
        // Applies the same typeface and subpixel flag to each id in turn; an empty id list changes
        // nothing.
        for (int viewId : viewIds) {
            TextView view = getView(viewId);
            view.setTypeface(tf);
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    /**
     * 进度条设置
     *
     * @param viewId
     * @param progress
     * @return
     */
    public ViewOperator setProgress(int viewId, int progress) {
        ((ProgressBar) getView(viewId)).setProgress(progress);
        return this;
    }

    /**
     * 进度条设置
     *
     * @param viewId
     * @param progress
     * @param max
     * @return
     */
    public ViewOperator setProgress(int viewId, int progress, int max) {
        // setMax runs before setProgress because ProgressBar clamps progress to the current max:
        // with the default max of 100, setting progress 150 first would store 100, while setting
        // max 200 first keeps 150.
        ProgressBar view = getView(viewId);
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    /**
     * 进度条设置
     *
     * @param viewId
     * @param max
     * @return
     */
    public ViewOperator setMax(int viewId, int max) {
        ((ProgressBar) getView(viewId)).setMax(max);
        return this;
    }

    /**
     * 星星设置
     *
     * @param viewId
     * @param rating
     * @return
     */
    public ViewOperator setRating(int viewId, float rating) {
        ((RatingBar) getView(viewId)).setRating(rating);
        return this;
    }

    /**
     * 星星设置
     *
     * @param viewId
     * @param rating
     * @param max
     * @return
     */
    public ViewOperator setRating(int viewId, float rating, int max) {
        // Max is set before the rating, in the same order as setProgress with a max, so the rating
        // is applied against the new max.
        RatingBar view = getView(viewId);
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    /**
     * 设置View点击事件
     *
     * @param viewId
     * @param listener
     * @return
     */
    public ViewOperator setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * 设置View的点击事件
     *
     * @param listener
     * @return
     */
    public ViewOperator setOnClickListener(View.OnClickListener listener) {
        // Sets the listener on the root view, which makes the whole item clickable.
        itemView.setOnClickListener(listener);
        return this;
    }

    /**
     * 设置View触摸事件
     *
     * @param viewId
     * @param listener
     * @return
     */
    public ViewOperator setOnTouchListener(int viewId, View.OnTouchListener listener) {
        getView(viewId).setOnTouchListener(listener);
        return this;
    }

    /**
     * 设置View长按事件
     *
     * @param viewId
     * @param listener
     * @return
     */
    @Deprecated
    public ViewOperator setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        getView(viewId).setOnLongClickListener(listener);
        return this;
    }

    /**
     * 设置View
     *
     * @param viewId
     * @param listener
     * @return
     */
    @Deprecated
    public ViewOperator setOnItemClickListener(int viewId, AdapterView.OnItemClickListener listener) {
        ((AdapterView) getView(viewId)).setOnItemClickListener(listener);
        // AdapterView throws if setOnItemClickListener is given a view that does not support item
        // clicks, such as a Spinner.
        return this;
    }

    /**
     * 设置View
     *
     * @param viewId
     * @param listener
     * @return
     */
    public ViewOperator setOnItemLongClickListener(int viewId, AdapterView.OnItemLongClickListener listener) {
        ((AdapterView) getView(viewId)).setOnItemLongClickListener(listener);
        return this;
    }

    /**
     * 设置View
     *
     * @param viewId
     * @param listener
     * @return
     */
    public ViewOperator setOnItemSelectedClickListener(int viewId, AdapterView.OnItemSelectedListener listener) {
        ((AdapterView) getView(viewId)).setOnItemSelectedListener(listener);
        return this;
    }

    /**
     * 设置View checked 事件
     *
     * @param viewId
     * @param listener
     * @return
     */
    public ViewOperator setOnCheckedChangeListener(int viewId, CompoundButton.OnCheckedChangeListener listener) {
        ((CompoundButton) getView(viewId)).setOnCheckedChangeListener(listener);
        return this;
    }

    /**
     * 设置View
     *
     * @param viewId
     * @param tag
     * @return
     */
    public ViewOperator setTag(int viewId, Object tag) {
        // Sets the child's single untyped tag; the root's tag stays the ViewOperator because this
        // acts only on the view found by id.
        getView(viewId).setTag(tag);
        return this;
    }

    /**
     * 设置View
     *
     * @param viewId
     * @param key
     * @param tag
     * @return
     */
    public ViewOperator setTag(int viewId, int key, Object tag) {
        // The key is passed to View.setTag(int, Object), which requires an application resource id
        // and throws IllegalArgumentException for other keys.
        getView(viewId).setTag(key, tag);
        return this;
    }

    /**
     * 设置View焦点事件
     *
     * @param viewId
     * @param l
     * @return
     */
    public ViewOperator setOnFocusChangeListener(int viewId, View.OnFocusChangeListener l) {
        getView(viewId).setOnFocusChangeListener(l);
        return this;
    }

    /**
     * 是否选中
     *
     * @param viewId
     * @param checked
     * @return
     */
    public ViewOperator setChecked(int viewId, boolean checked) {
        // Views that do not implement Checkable are skipped without an error, so the call does
        // nothing for them.
        View view = getView(viewId);
        // View unable cast to Checkable
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        }
        return this;
    }

    /**
     * 是否选中
     *
     * @param viewId
     * @return
     */
    public boolean isChecked(int viewId) {
        // Returns false for any view that does not implement Checkable, and otherwise its checked
        // state.
        View view = getView(viewId);
        return view instanceof Checkable && ((Checkable) view).isChecked();
    }

    /**
     * 表示是否被选中
     *
     * @param viewId
     * @param selected
     * @return
     */
    public ViewOperator setSelected(int viewId, boolean selected) {
        getView(viewId).setSelected(selected);
        return this;
    }

    /**
     * 设置padding
     *
     * @param viewId
     * @param left
     * @param top
     * @param right
     * @param bottom
     * @return
     */
    public ViewOperator setPadding(int viewId, int left, int top, int right, int bottom) {
        getView(viewId).setPadding(left, top, right, bottom);
        return this;
    }

    /**
     * 设置margin
     *
     * @param viewId
     * @param margin
     * @return
     */
    public ViewOperator setMargin(int viewId, int margin) {


        // Uses the same value for all four sides; for example setMargin(id, 8) gives 8 px left,
        // top, right and bottom.
        return setMargin(viewId, margin, margin, margin, margin);
    }

    /**
     * 设置margin
     *
     * @param viewId
     * @param left
     * @param top
     * @param right
     * @param bottom
     * @return
     */
    public ViewOperator setMargin(int viewId, int left, int top, int right, int bottom) {
        // Throws ClassCastException when the view's LayoutParams are not MarginLayoutParams, and
        // NullPointerException when the view has no LayoutParams yet; the existing params object
        // is changed in place.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getView(viewId).getLayoutParams();
        params.setMargins(left, top, right, bottom);
        return this;
    }

    /**
     * 设置View height大小
     *
     * @param viewId
     * @param height
     */
    public ViewOperator setHeight(int viewId, int height) {
        // Writes into the existing LayoutParams object in place instead of assigning new params.
        getView(viewId).getLayoutParams().height = height;
        return this;
    }

    /**
     * 设置View width大小
     *
     * @param viewId
     * @param width
     */
    public ViewOperator setWidth(int viewId, int width) {
        // Like setHeight, the width is stored on the existing LayoutParams object.
        getView(viewId).getLayoutParams().width = width;
        return this;
    }

    /***
     * @param viewId
     * @param left
     * @param top
     * @param right
     * @param bottom
     * @return
     */
    public ViewOperator setCompoundDrawables(int viewId, Drawable left, Drawable top, Drawable right, Drawable bottom) {
        ((TextView) getView(viewId)).setCompoundDrawables(left, top, right, bottom);

        // These drawables are drawn at whatever bounds they already have, so each must have had
        // setBounds called or it will not show; null leaves that side empty.
        return this;
    }

    /***
     * @param viewId
     * @param left
     * @param top
     * @param right
     * @param bottom
     * @return
     */
    public ViewOperator setCompoundDrawablesWithIntrinsicBounds(int viewId, int left, int top, int right, int bottom) {
        ((TextView) getView(viewId)).setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        // Arguments are drawable resource ids, and 0 leaves that side empty; each drawable is
        // sized to its intrinsic width and height.
        return this;
    }

    /**
     * Uses start and end in place of left and right, so the first and third drawables swap sides
     * in right-to-left layouts.
     */
    public ViewOperator setCompoundDrawablesRelativeWithIntrinsicBounds(int viewId, int left, int top, int right, int bottom) {
        ((TextView) getView(viewId)).setCompoundDrawablesRelativeWithIntrinsicBounds(left, top, right, bottom);
        return this;
    }

    /**
     * 设置适配器
     *
     * @param viewId
     */
    public ViewOperator setAdapter(int viewId, Adapter adapter) {
        ((AdapterView) getView(viewId)).setAdapter(adapter);
        // The raw AdapterView cast lets any Adapter through, so a mismatched adapter type fails
        // inside AdapterView, not here.
        return this;
    }

    /**
     * 滑动刷新
     */
    public ViewOperator setRefreshing(int viewId, boolean isRefreshing) {
        ((SwipeRefreshLayout) getView(viewId)).setRefreshing(isRefreshing);
        // Shows or hides the SwipeRefreshLayout spinner without calling its refresh listener.
        return this;
    }

    /**
     * 填充适配器
     * <p>
     * Viewpager
     *
     * @param viewId
     * @param adapter
     * @return
     */
    public ViewOperator setPageAdapter(int viewId, PagerAdapter adapter) {
        ((ViewPager) getView(viewId)).setAdapter(adapter);
        return this;
    }

    public ViewOperator addOnPageChangeListener(int viewId, ViewPager.OnPageChangeListener onPageChangeListener) {
        ((ViewPager) getView(viewId)).addOnPageChangeListener(onPageChangeListener);
        return this;
    }

    public ViewOperator setCurrentItem(int viewId, int item) {
        ((ViewPager) getView(viewId)).setCurrentItem(item);
        return this;
    }

    /**
     * Passes false for smoothScroll, so the pager jumps to the page without the sliding animation.
     */
    public ViewOperator setCurrentItemWithScroll(int viewId, int item) {
        ((ViewPager) getView(viewId)).setCurrentItem(item, false);
        return this;
    }

    /**
     * ViewPager treats limits below 1 as 1, so passing 0 still keeps one page on each side.
     */
    public ViewOperator setOffscreenPageLimit(int viewId, int limit) {
        ((ViewPager) getView(viewId)).setOffscreenPageLimit(limit);
        return this;
    }


    /**
     * 滑动开关
     */
    public ViewOperator setDrawerLockMode(int viewId, int lockMode) {
        ((DrawerLayout) getView(viewId)).setDrawerLockMode(lockMode);
        // lockMode is one of DrawerLayout's LOCK_MODE constants and applies to all drawers in that
        // layout.
        return this;
    }

    /**
     * 滑动开关
     */
    public ViewOperator closeDrawer(int viewId, int gravity) {
        ((DrawerLayout) getView(viewId)).closeDrawer(gravity);
        return this;
    }

    /***
     * 滑动开关
     */
    public ViewOperator openDrawer(int viewId, int gravity) {
        ((DrawerLayout) getView(viewId)).openDrawer(gravity);
        return this;
    }

    /**
     * 通过view的id获取对应的控件，先从缓存中查找，没有则查找后加入缓存
     *
     * @param viewId
     * @param <T>
     * @return
     */
    public <T> T got(int viewId) {
        // Same lookup as getView but with an unbounded type, so callers may assign the result to a
        // non-View type and get ClassCastException at that point.
        View view = get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view == null) {
                try {
                    throw new IllegalAccessException("找不到IdRes=" + viewId + "所对应的view");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            put(viewId, view);
        }
        return (T) view;
    }

    /**
     * 通过view的id获取对应的控件，先从缓存中查找，没有则查找后加入缓存
     *
     * @param viewId
     * @param <T>
     * @return
     */
    public <T extends View> T getView(int viewId) {
        // SparseArray.get returns null for an absent id, and also for an id cached with a null
        // value, so in both cases findViewById runs again on the root.
        View view = get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A missing id only prints a stack trace; execution goes on to cache and return null,
            // so the caller's next method call on the result throws NullPointerException.
            if (view == null) {
                try {
                    throw new IllegalAccessException("找不到IdRes=" + viewId + "所对应的view");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            // The result is cached under the id, so later calls for the same id skip findViewById
            // while the cached view stays in place.
            put(viewId, view);
        }
        return (T) view;
    }


    /**
     * WebView加载HTML内容
     *
     * @param viewId
     * @param data
     * @return
     */
    public ViewOperator setData(int viewId, String data) {
        // Casting to WebView through getView means a non-WebView id throws ClassCastException
        // here.
        WebView view = getView(viewId);
        view.getSettings().setDefaultTextEncodingName("UTF-8");
        // A null base URL makes the WebView use about:blank as the page origin, so relative links
        // and resources in data do not resolve; the string is loaded as UTF-8 HTML.
        view.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        return this;
    }

    /**
     * Queues the action on the root view's UI thread; it runs after the current message, usually
     * after layout if layout is pending.
     */
    public ViewOperator post(Runnable action) {
        getItemView().post(action);
        return this;
    }

    /**
     * Reads the selected state set by setSelected, using the same cached lookup.
     */
    public boolean isSelected(int viewId) {
        return getView(viewId).isSelected();
    }
}
