/*
 * Builds the emoticon keyboard's content from Unicode code points and handles its delete key.
 * getCommonAdapter puts the 80 emoticons of one Unicode block into a single page set. delClick
 * removes text before the cursor one code point at a time, so a two-char emoticon goes with one
 * press.
 */
package com.melvovel.emoji.custom;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;

import com.melvovel.emoji.base.adpater.PageSetAdapter;
import com.melvovel.emoji.base.data.EmoticonEntity;
import com.melvovel.emoji.base.data.PageSetEntity;
import com.melvovel.emoji.base.interfaces.EmoticonClickListener;
import com.melvovel.emoji.base.widget.EmoticonsEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情键盘的公共配置
 */
public class CustomUtils {

    /**
     * 每页 3 行，最后一格留给删除键
     */
    private static final int PAGE_SIZE = PageSetAdapter.COLUMNS * 3 - 1;
    /**
     * Unicode 表情符号块(U+1F600 至 U+1F64F)
     */
    private static final int EMOJI_FIRST = 0x1F600;
    /**
     * Inclusive upper bound: 0x1F64F - 0x1F600 + 1 gives 80 emoticons.
     */
    private static final int EMOJI_LAST = 0x1F64F;

    /**
     * 删除光标前的一个字符(表情按一个码点)，有选中文字时删除选中部分
     */
    public static void delClick(EditText editText) {
        Editable text = editText.getText();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        // A negative start means the field has no cursor, so nothing is deleted.
        if (start < 0) {
            return;
        }
        if (start != end) {
            // min and max are used because the selection start can lie after its end when text was
            // selected backwards.
            text.delete(Math.min(start, end), Math.max(start, end));
        } else if (start > 0) {
            // Example: the cursor at 2 sits after U+1F600, which is stored as two chars.
            // codePointBefore returns that whole code point, charCount gives 2, and chars 0 to 2
            // are deleted. With the cursor at 0, nothing is deleted.
            text.delete(start - Character.charCount(Character.codePointBefore(text, start)), start);
        }
    }

    /**
     * 表情在这里就是 Unicode 文字，输入框按普通文字显示，无需另外的渲染；只保证它能获得焦点
     */
    public static void initEmoticonsEditText(EmoticonsEditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
    }

    public static PageSetAdapter getCommonAdapter(Context context, EmoticonClickListener listener) {
        List<EmoticonEntity> emoticons = new ArrayList<>();
        for (int codePoint = EMOJI_FIRST; codePoint <= EMOJI_LAST; codePoint++) {
            // toChars turns each code point above U+FFFF into a two-char surrogate pair.
            emoticons.add(new EmoticonEntity(new String(Character.toChars(codePoint))));
        }
        PageSetAdapter adapter = new PageSetAdapter(listener);
        // All 80 emoticons go into one set, split into pages of PAGE_SIZE.
        adapter.add(new PageSetEntity(emoticons, PAGE_SIZE));
        return adapter;
    }
}
