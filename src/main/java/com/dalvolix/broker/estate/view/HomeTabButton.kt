package com.dalvolix.broker.estate.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.dalvolix.broker.R

/**
 * A tab of HomeTabGroup; its children (icon, text) get its selected state. checkble false
 * (attribute app:checkble) makes a button that only takes clicks, such as one opening another
 * screen.
 */
class HomeTabButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    val checkble: Boolean

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.HomeTabButton)
        checkble = array.getBoolean(R.styleable.HomeTabButton_checkble, true)
        array.recycle()
    }
}
