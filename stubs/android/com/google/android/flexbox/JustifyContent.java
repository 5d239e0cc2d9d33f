// Stand-in for flexbox's JustifyContent: where each line's views sit along the line.
package com.google.android.flexbox;

public final class JustifyContent {
    public static final int FLEX_START = 0;
    public static final int FLEX_END = 1;

    private JustifyContent() {
    }
}
