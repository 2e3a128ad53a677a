/*
 * Shows the user-agreement prompt as a borderless dialog that taps outside cannot close. initView
 * colours the two bracketed titles in the notice red and makes them clickable; tapping one opens
 * ArticleActivity with that title and its text from Article. Agree stores a "UserNote"/"Agree"
 * flag through SpHelper, dismisses and runs the optional Runnable given to Create. Reject ends the
 * process.
 */
package com.mirevio.view;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.garteza.util.A;
import com.garteza.util.DisplayUtil;
import com.garteza.util.JumpUtil;
import com.garteza.util.SpHelper;
import com.garteza.util.ViewOperator;
import com.mirevio.ArticleActivity;
import com.mirevio.model.Article;

import org.garranix.garranix.R;

public class UserNoteDialog extends DialogFragment {
    private ViewOperator helper;
    /**
     * The text is read when the instance is created, and both indexes come from it. The resource
     * must contain both bracketed titles, since an index of -1 would make setSpan in initView
     * throw.
     */
    private final String text = A.getStringById(R.string.user_note_tip);
    private final String service_contract = "《服务协议》";
    private final int service_contract_index = text.indexOf(service_contract);
    private final String privacy_agreement = "《隐私申明》";
    private final int privacy_agreement_index = text.indexOf(privacy_agreement);
    private View.OnClickListener onAgree = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The flag is stored before the callback runs, so the callback already sees the
            // consent as saved.
            SpHelper.setSp("UserNote", "Agree", true);
            dismissAllowingStateLoss();
            if (agreeListener != null) {
                agreeListener.run();
            }
        }
    };

    private View.OnClickListener onReject = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // System.exit(0) ends the whole process at once, without finishing activities
            // normally.
            System.exit(0);
        }
    };

    public UserNoteDialog() {
    }

    public static UserNoteDialog Create() {
        return new UserNoteDialog();
    }

    public static UserNoteDialog Create(Runnable l) {
        UserNoteDialog instance = new UserNoteDialog();
        // The listener is a plain field, not in the arguments Bundle. A dialog the framework
        // recreates through the empty constructor therefore has no listener.
        instance.agreeListener = l;
        return instance;
    }

    private Runnable agreeListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The no-title feature must be requested before any content is set on the dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);

        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The content frame is passed as parent only for layout params. attachToRoot is false
        // because the fragment attaches the returned view itself.
        View dialog_user_note_view = inflater.inflate(R.layout.dialog_user_note,
                window.findViewById(android.R.id.content), false);
        helper = ViewOperator.Create(dialog_user_note_view);
        // Example: a 1080 px screen where dp2px(50) is 150 gives a width of 930 px. The height
        // wraps the content.
        window.setLayout(DisplayUtil.getScreenWidth(getActivity()) - DisplayUtil.dp2px(50), WindowManager.LayoutParams.WRAP_CONTENT);
        initView();
        return dialog_user_note_view;
    }

    private ClickableSpan onServiceContract = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            Bundle b = new Bundle();
            // The title passed on keeps the book-title brackets as written in the notice.
            b.putString("title", service_contract);
            b.putString("data", Article.GetServiceContract());
            JumpUtil.toActivity(getActivity(), ArticleActivity.class, b);
        }
    };

    private ClickableSpan onPrivacyAgreement = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            Bundle b = new Bundle();
            b.putString("title", privacy_agreement);
            b.putString("data", Article.GetInstructions());
            JumpUtil.toActivity(getActivity(), ArticleActivity.class, b);
        }
    };

    private void initView() {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
        // Example: a title found at index 10 with length 6 gets the colour and the click span over
        // [10, 16).
        builder.setSpan(foregroundColorSpan, service_contract_index, service_contract_index + service_contract.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(onServiceContract, service_contract_index, service_contract_index + service_contract.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        foregroundColorSpan = new ForegroundColorSpan(Color.RED);
        builder.setSpan(foregroundColorSpan, privacy_agreement_index, privacy_agreement_index + privacy_agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(onPrivacyAgreement, privacy_agreement_index, privacy_agreement_index + privacy_agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what routes taps on the text to the ClickableSpans; without it the
        // titles would not respond.
        helper.setMovementMethod(R.id.tv, LinkMovementMethod.getInstance())
                .setText(R.id.tv, builder)
                .setOnClickListener(R.id.tv_agree, onAgree)
                .setOnClickListener(R.id.tv_reject, onReject);
    }
}
