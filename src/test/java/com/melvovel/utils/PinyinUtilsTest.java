package com.melvovel.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PinyinUtilsTest {

    /**
     * Contacts are grouped and sorted under the side bar's letters: A-Z from the pinyin, "#" for the rest.
     */
    @Test
    public void firstLetterIsTheUpperCasePinyinInitialOrHash() {
        assertEquals("Z", PinyinUtils.getFirstLetter("张三"));
        assertEquals("L", PinyinUtils.getFirstLetter("lily"));
        assertEquals("#", PinyinUtils.getFirstLetter("123"));
        assertEquals("zhangsan", PinyinUtils.getPinyin("张三"));
    }
}
