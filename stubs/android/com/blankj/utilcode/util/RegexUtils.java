// Stand-in for blankj utilcode's RegexUtils: whether text is all Chinese characters.
package com.blankj.utilcode.util;

import java.util.regex.Pattern;

public final class RegexUtils {

    private static final Pattern ZH = Pattern.compile("^[\\u4e00-\\u9fa5]+$");

    private RegexUtils() {
    }

    public static boolean isZh(CharSequence input) {
        return input != null && ZH.matcher(input).matches();
    }
}
