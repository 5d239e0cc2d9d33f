/*
 * Turns Chinese text into toneless lowercase pinyin with pinyin4j, one char at a time, and derives
 * an index letter from the result. FORMAT is configured once in the static block and shared by all
 * calls.
 */
package com.melvovel.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音
 */
public class PinyinUtils {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so 绿 becomes lv.
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * 全拼(小写、无声调)，非汉字原样保留，例如 "张三a" 为 "zhangsana"；null 为 ""
     */
    public static String getPinyin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Works per char, so a character outside the BMP is split into two chars, each appended
        // unchanged.
        for (char c : text.toCharArray()) {
            String[] pinyins = null;
            try {
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination ignored) {
            }
            if (pinyins != null && pinyins.length > 0) {
                // A character with several readings yields several strings; only the first is
                // used.
                sb.append(pinyins[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 首字母(大写 A-Z)，首字不是字母或汉字时为 "#"
     */
    public static String getFirstLetter(String text) {
        String pinyin = getPinyin(text == null ? "" : text.trim());
        if (pinyin.isEmpty()) {
            return "#";
        }
        // Examples: "  张" trims to 张, which gives "zhang" and then "Z"; "123" gives "1" and then
        // "#"; null or blank gives "" and then "#".
        char first = Character.toUpperCase(pinyin.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }
}
