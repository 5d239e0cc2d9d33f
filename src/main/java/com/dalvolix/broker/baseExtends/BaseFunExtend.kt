package com.dalvolix.broker.baseExtends

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.View

/**
 * Wraps the handler so taps within the debounce window of the last accepted tap are dropped.
 */
infix fun View.setMultipleClick(click:(View)->Unit) {
    this.setOnClickListener(OnMultiClickListener(click))
}

@JvmName("setMultipleClickOf")
fun setMultipleClick(view: View, click: (View) -> Unit) = view.setMultipleClick(click)

/**
 * A dialog that the system restores, after a rotation or process death, has lost the listener and
 * input its caller set, so it closes at once. Returns true when it closed; onCreateView then
 * returns null.
 */
fun DialogFragment.closeIfRestored(savedInstanceState: Bundle?): Boolean {
    if (savedInstanceState != null) dismissAllowingStateLoss()
    return savedInstanceState != null
}
