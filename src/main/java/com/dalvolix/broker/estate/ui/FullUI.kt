package com.dalvolix.broker.estate.ui

import android.os.Bundle

/**
 * A BaseUI drawn under a transparent status bar; screens push their top views down with
 * initMarginStatusBarHeight or initStatusBarHeight.
 */
open class FullUI : BaseUI() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setApi19TransparentStatusBar()
    }
}
