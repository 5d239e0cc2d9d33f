/*
 * Uses the filter_search layout in FilterBaseFragment but keeps no selection state: reset, save
 * and restore do nothing, and getSelectData always returns null.
 */
package com.dalvolix.broker.estate.view

import android.content.Context
import android.util.AttributeSet
import com.dalvolix.broker.R

class FilterSearchFragment @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
	: FilterBaseFragment(context, attrs, defStyleAttr, R.layout.filter_search) {

	override fun reset() {
	}

	override fun saveStatus() {
	}

	override fun resetSelectedDataWithSaveData() {
	}

	override fun getSelectData(): Any? {
		return null
	}
}
