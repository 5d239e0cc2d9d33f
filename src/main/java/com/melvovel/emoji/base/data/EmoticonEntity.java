/*
 * Holds one emoticon's text, fixed at construction and shown by the pager's cells.
 */
package com.melvovel.emoji.base.data;

/**
 * 一个表情：content 为点击后插入输入框的文字
 */
public class EmoticonEntity {

    private final String content;

    public EmoticonEntity(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
