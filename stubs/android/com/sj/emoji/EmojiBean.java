// Stand-in for com.sj.emoji's EmojiBean: one emoji of the emoticon keyboard, as its text.
package com.sj.emoji;

public class EmojiBean {
    public String emoji;

    public EmojiBean(String emoji) {
        this.emoji = emoji;
    }
}
