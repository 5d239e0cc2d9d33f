package com.dalvolix.broker.baseExtends

import android.view.View

/**
 * Wraps the handler so taps within the debounce window of the last accepted tap are dropped.
 */
infix fun View.setMultipleClick(click:(View)->Unit) {
    this.setOnClickListener(OnMultiClickListener(click))
}

@JvmName("setMultipleClickOf")
fun setMultipleClick(view: View, click: (View) -> Unit) = view.setMultipleClick(click)
