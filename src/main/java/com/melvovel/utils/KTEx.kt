/*
 * Resolves a color resource ID to its color int through ContextCompat.
 */
package com.melvovel.utils

import android.content.Context
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat

fun Context.getColorById(@ColorRes resId: Int) : Int = ContextCompat.getColor(this, resId)

/**
 * Both functions would compile to the same static getColorById(Context, int), so this one gets a
 * different JVM name.
 */
@JvmName("getColorByIdOf")
fun getColorById(context: Context, @ColorRes resId: Int): Int = context.getColorById(resId)
