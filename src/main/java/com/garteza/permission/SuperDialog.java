/*
 * Fluent builder for an AlertDialog. Setters store the title, message or custom view, button
 * labels, colours and listeners, and create builds and shows the dialog. Button handlers are
 * attached after show, since getButton only returns buttons once the dialog is shown. Clicks
 * therefore do not dismiss the dialog by themselves, so listeners must cancel it. hide and show
 * act on the dialog made by create and need create to have run first.
 */
package com.garteza.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class SuperDialog {

    private AlertDialog mDialog;
    private AlertDialog.Builder mDialogBuilder;
    private OnDialogPositiveListener mPositiveListener;
    private OnDialogNegativeListener mOnDialogNegativeListener;

    private View mContentView;
    private String mTitle;
    private String mMessage;
    private String mNegBtInfo;
    private String mPosBtInfo;
    /**
     * The four colour fields hold colour resource ids, resolved with getResources().getColor in
     * create; 0 keeps the default colour.
     */
    private int mPosBtTextColor;
    private int mPosBtBg;
    private int mNegBtTextColor;
    private int mNegBtBg;

    private Context mContext;
    private OnDialogPositiveListener onDialogPositiveListener;
    private OnDialogNegativeListener mNegativeListener;


    public interface OnDialogPositiveListener {
        void onPositiveClick(AlertDialog dialog);
    }

    public interface OnDialogNegativeListener {
        void onNegativeClick(AlertDialog dialog);
    }

    public SuperDialog(Context context) {
        this.mContext = context;
    }

    public SuperDialog title(String title) {
        mTitle = title;
        return this;
    }

    public SuperDialog message(String msg) {
        mMessage = msg;
        return this;
    }

    public SuperDialog contentView(View view) {
        this.mContentView = view;
        return this;
    }

    public SuperDialog negBtInfo(String negBtInfo) {
        this.mNegBtInfo = negBtInfo;
        return this;
    }

    public SuperDialog negListener(final OnDialogNegativeListener listener) {
        mNegativeListener = listener;
        return this;
    }

    public SuperDialog posBtInfo(String posBtInfo) {
        this.mPosBtInfo = posBtInfo;
        return this;
    }

    public SuperDialog posBtTextColor(int posBtTextColor) {
        this.mPosBtTextColor = posBtTextColor;
        return this;
    }

    public SuperDialog posBtBg(int posBtBg) {
        this.mPosBtBg = posBtBg;
        return this;
    }

    public SuperDialog negBtTextColor(int negBtTextColor) {
        this.mNegBtTextColor = negBtTextColor;
        return this;
    }

    public SuperDialog negBtBg(int negBtBg) {
        this.mNegBtBg = negBtBg;
        return this;
    }

    public SuperDialog posListener(final OnDialogPositiveListener listener) {
        mPositiveListener = listener;
        return this;
    }

    public SuperDialog create() {
        mDialogBuilder = new AlertDialog.Builder(mContext);
        if (mTitle != null) {
            mDialogBuilder.setTitle(mTitle);
        }
        // A content view replaces the message; the message is ignored when both are set.
        if (mContentView != null) {
            mDialogBuilder.setView(mContentView);
        } else {
            mDialogBuilder.setMessage(mMessage);
        }
        // Labels default to the Chinese cancel/confirm text. Listeners are null here because the
        // real handlers are set after show.
        mDialogBuilder.setNegativeButton(mNegBtInfo == null ? "取消" : mNegBtInfo, null);
        mDialogBuilder.setPositiveButton(mPosBtInfo == null ? "确定" : mPosBtInfo, null);
        mDialog = mDialogBuilder.create();
        // cancel is read here, so setCanceledOnTouchOutside only takes effect if called before
        // create.
        mDialog.setCanceledOnTouchOutside(cancel);
        mDialog.show();
        // Overriding the click listener removes the automatic dismiss; with no listener the click
        // cancels the dialog.
        mDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNegativeListener != null) {
                    mNegativeListener.onNegativeClick(mDialog);
                } else {
                    mDialog.cancel();
                }
            }
        });
        mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPositiveListener != null) {
                    mPositiveListener.onPositiveClick(mDialog);
                } else {
                    mDialog.cancel();
                }
            }
        });
        // Fixed default colours go on first, and any non-zero resource id below overrides them.
        mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#f5454f"));
        mDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
        if (mPosBtTextColor != 0) {
            mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(mContext.getResources().getColor(mPosBtTextColor));
        }
        if (mPosBtBg != 0) {
            mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundColor(mContext.getResources().getColor(mPosBtBg));
        }
        if (mNegBtTextColor != 0) {
            mDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(mContext.getResources().getColor(mNegBtTextColor));
        }
        if (mNegBtBg != 0) {
            mDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setBackgroundColor(mContext.getResources().getColor(mNegBtBg));
        }
        return this;
    }

    private boolean cancel = true;

    public SuperDialog setCanceledOnTouchOutside(boolean cancel) {
        this.cancel = cancel;
        return this;
    }

    /**
     * Cancels rather than hides; mDialog is null until create has run.
     */
    public void hide() {
        mDialog.cancel();
    }

    /**
     * Re-shows the dialog that create built.
     */
    public void show() {
        mDialog.show();
    }
}
