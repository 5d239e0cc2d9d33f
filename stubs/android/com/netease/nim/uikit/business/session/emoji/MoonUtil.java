// Stand-in for the NetEase NIM UI kit's emoji text helper. The stand-in kit has no emoji images,
// so emoji tags such as [smile] stay as plain text.
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.text.Editable;
import android.widget.TextView;

public class MoonUtil {

    /** Shows value in textView; align is where an emoji image would sit in the line. */
    public static void identifyFaceExpression(Context context, TextView textView, String value, int align) {
        textView.setText(value == null ? "" : value);
    }

    /** The text to show for value in textView. */
    public static CharSequence getEmojiReplaceStr(TextView textView, String value) {
        return value == null ? "" : value;
    }

    /** Replaces the emoji tags typed into editable from start on; none are drawn here. */
    public static void replaceEmoticons(Context context, Editable editable, int start, int count) {
    }
}
