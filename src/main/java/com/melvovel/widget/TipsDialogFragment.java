/*
 * Dialog fragment that shows a tips text and a button that dismisses it. Both strings travel in
 * the arguments bundle, so they are still there when the fragment is recreated.
 */
package com.melvovel.widget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 说明对话框：一段提示和一个关闭按钮
 */
public class TipsDialogFragment extends DialogFragment {

    private static final String TIPS = "tips";
    private static final String BUTTON = "button";

    /**
     * onCreateView reads both strings from the arguments set here, so instances need to come from
     * this factory rather than the bare constructor.
     */
    public static TipsDialogFragment getInstance(String tips, String buttonText) {
        Bundle args = new Bundle();
        args.putString(TIPS, tips);
        args.putString(BUTTON, buttonText);
        TipsDialogFragment fragment = new TipsDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tips, container, false);
        ((TextView) view.findViewById(R.id.tvTipsContent)).setText(getArguments().getString(TIPS));
        TextView button = view.findViewById(R.id.tvTipsButton);
        button.setText(getArguments().getString(BUTTON));
        button.setOnClickListener(v -> dismiss());
        return view;
    }
}
