// Stand-in for the NetEase NIM UIKit emoji helper. There is no emoji art here, so emoji codes
// such as [微笑] stay as their text.
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

public class MoonUtil {

    /**
     * The text to show in the given view, with emoji codes replaced.
     */
    public static CharSequence getEmojiReplaceStr(TextView textView, String value) {
        return value == null ? "" : value;
    }

    /**
     * Shows the text, with emoji codes replaced, in a TextView.
     */
    public static void identifyFaceExpression(Context context, View textView, String value, int align) {
        if (textView instanceof TextView) {
            ((TextView) textView).setText(getEmojiReplaceStr((TextView) textView, value));
        }
    }

    /**
     * Replaces emoji codes typed into an edit field; the codes stay as text.
     */
    public static void replaceEmoticons(Context context, Editable editable, int start, int count) {
    }
}
