// Stand-in for the NetEase NIM UI kit string helpers.
package com.netease.nim.uikit.common.util.string;

import java.util.UUID;

public class StringUtil {
    public static String get32UUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String removeBlanks(String text) {
        return text == null ? null : text.replaceAll("\\s", "");
    }

    /** The length in characters, a surrogate pair counting once. */
    public static int counterChars(String text) {
        return text == null ? 0 : text.codePointCount(0, text.length());
    }
}
