/*
 * Holds toolbar settings: a background color, an icon and text for each side, a title, and text
 * colors. Values are set only through the three constructors and read back through getters, since
 * no setters exist. Every constructor sets the six shared values, and which text colors get set
 * depends on the constructor chosen.
 */
package com.melvovel.mvp.entity;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;

/**
 * Toolbar 参数
 */
public class ToolbarParam {
    @ColorInt
    private int toolbarColor;
    /**
     * 左边按钮
     */
    @DrawableRes
    private int leftIcon;
    private CharSequence leftText;

    /**
     * 标题
     */
    private CharSequence title;
    /**
     * 标题栏文字颜色
     */
    @ColorInt
    private int centerTextColor;


    /**
     * 右边按钮
     */
    @DrawableRes
    private int rightIcon;
    private CharSequence rightText;
    @ColorInt
    private int leftTextColor;

    @ColorInt
    private int rightTextColor;

    public ToolbarParam(int toolbarColor, int leftIcon, CharSequence leftText, CharSequence title, int rightIcon, CharSequence rightText) {
        this.toolbarColor = toolbarColor;
        this.leftIcon = leftIcon;
        this.leftText = leftText;
        this.title = title;
        this.rightIcon = rightIcon;
        this.rightText = rightText;
    }

    /**
     * @param centerTextColor 标题栏文字颜色
     */
    public ToolbarParam(int toolbarColor, int leftIcon, CharSequence leftText, CharSequence title, int rightIcon, CharSequence rightText, int centerTextColor) {
        this.toolbarColor = toolbarColor;
        this.leftIcon = leftIcon;
        this.leftText = leftText;
        this.title = title;
        this.rightIcon = rightIcon;
        this.rightText = rightText;
        this.centerTextColor = centerTextColor;
    }

    /**
     * @param leftTextColor 左边文字颜色
     * @param rightTextColor 右边文字颜色
     */
    public ToolbarParam(int toolbarColor, int leftIcon, CharSequence leftText, CharSequence title, int rightIcon, CharSequence rightText, int leftTextColor, int rightTextColor) {
        this.toolbarColor = toolbarColor;
        this.leftIcon = leftIcon;
        this.leftText = leftText;
        this.title = title;
        this.rightIcon = rightIcon;
        this.rightText = rightText;
        this.leftTextColor = leftTextColor;
        this.rightTextColor = rightTextColor;
    }

    public int getToolbarColor() {
        return toolbarColor;
    }

    public int getLeftIcon() {
        return leftIcon;
    }

    public CharSequence getLeftText() {
        return leftText;
    }

    public CharSequence getTitle() {
        return title;
    }

    public int getRightIcon() {
        return rightIcon;
    }

    public CharSequence getRightText() {
        return rightText;
    }

    /**
     * Returns 0 unless the object was built with the eight-argument constructor, the only one that
     * takes leftTextColor.
     */
    public int getLeftTextColor() {
        return leftTextColor;
    }

    /**
     * Returns 0 unless the object was built with the seven-argument constructor, so no instance
     * carries a title color and side colors together.
     */
    public int getCenterTextColor() {
        return centerTextColor;
    }

    /**
     * Like getLeftTextColor, returns 0 for objects from the six- or seven-argument constructors.
     */
    public int getRightTextColor() {
        return rightTextColor;
    }
}
