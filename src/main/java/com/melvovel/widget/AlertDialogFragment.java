/*
 * Shows a dialog whose four texts travel in its arguments bundle, so they survive recreation; the
 * listeners are plain fields and do not. onCreateView hides each text view whose text is empty and
 * wires the two buttons. Both buttons dismiss first. Positive then notifies both kinds of
 * listener, and negative notifies only the full listener.
 */
package com.melvovel.widget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 提示对话框：标题为空时不显示标题，取消按钮文字为空时只有确定一个按钮
 */
public class AlertDialogFragment extends DialogFragment {

    /**
     * Bundle keys for the four texts, written in getInstance and read in onCreateView.
     */
    private static final String TITLE = "title";
    private static final String MESSAGE = "message";
    private static final String POSITIVE = "positive";
    private static final String NEGATIVE = "negative";

    /**
     * Plain fields are not saved. After the system recreates the fragment they are null, and
     * clicks only dismiss.
     */
    private OnDialogClickListener mOnDialogClickListener;
    private OnSimpleDialogClickListener mOnSimpleDialogClickListener;

    /**
     * Any text may be null or empty; the matching view is then hidden.
     */
    public static AlertDialogFragment getInstance(String title, String message, String positiveText, String negativeText) {
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(MESSAGE, message);
        args.putString(POSITIVE, positiveText);
        args.putString(NEGATIVE, negativeText);
        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns this so the call can be chained after getInstance.
     */
    public AlertDialogFragment setOnDialogClickListener(OnDialogClickListener listener) {
        mOnDialogClickListener = listener;
        return this;
    }

    public AlertDialogFragment setOnSimpleDialogClickListener(OnSimpleDialogClickListener listener) {
        mOnSimpleDialogClickListener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_alert, container, false);
        // Expects the fragment to have been built through getInstance, which sets the arguments
        // read here.
        Bundle args = getArguments();
        setText(view.findViewById(R.id.tvDialogTitle), args.getString(TITLE));
        setText(view.findViewById(R.id.tvDialogMessage), args.getString(MESSAGE));
        setText(view.findViewById(R.id.tvDialogPositive), args.getString(POSITIVE));
        setText(view.findViewById(R.id.tvDialogNegative), args.getString(NEGATIVE));
        view.findViewById(R.id.tvDialogPositive).setOnClickListener(v -> {
            // The dialog is dismissed before any listener runs. If both listeners are set, both
            // hear the positive click.
            dismiss();
            if (mOnDialogClickListener != null) mOnDialogClickListener.onPositiveButtonClickListener();
            if (mOnSimpleDialogClickListener != null) mOnSimpleDialogClickListener.onPositiveButtonClickListener();
        });
        view.findViewById(R.id.tvDialogNegative).setOnClickListener(v -> {
            dismiss();
            // The simple listener has no negative callback, so only the full listener hears this
            // click.
            if (mOnDialogClickListener != null) mOnDialogClickListener.onNegativeButtonClickListener();
        });
        return view;
    }

    private static void setText(TextView textView, String text) {
        textView.setText(text);
        // Null or empty text hides the view, so an empty negative text leaves only the positive
        // button.
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public interface OnDialogClickListener {
        void onPositiveButtonClickListener();

        void onNegativeButtonClickListener();
    }

    public interface OnSimpleDialogClickListener {
        void onPositiveButtonClickListener();
    }
}
