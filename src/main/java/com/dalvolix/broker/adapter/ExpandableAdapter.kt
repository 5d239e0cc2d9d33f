/*
 * Flattens groups and their children into one RecyclerView list in which each group row is
 * followed directly by its child rows. A subclass supplies the counts, both layouts and the two
 * bind callbacks. Each adapter position is mapped back to a group and child index by walking the
 * groups from the start, so every lookup costs time linear in the group count. For child counts
 * [2, 1], positions 0–4 are group 0, child 0-0, child 0-1, group 1 and child 1-0.
 */
package com.dalvolix.broker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class ExpandableAdapter<T> constructor(context: Context, emptyView: View? = null) : BaseRecyclerAdapter<T>(context) {
	var typeGroup = 0
		private set
	val typeChild = 1

	abstract fun getChildLayout(): Int

	abstract fun getGroupLayout(): Int

	/**
	 * The total is one row per group plus every child, which is 2 + 2 + 1 = 5 for counts [2, 1].
	 */
	override fun getItemCount(): Int {
		var count = getGroupCount()
		for (i in 0 until getGroupCount()) {
			count += getChildCount(i)
		}
		return count
	}

	abstract fun getGroupCount(): Int

	abstract fun getChildCount(groupPosition: Int): Int

	fun isGroupPosition(position: Int): Boolean {
		if (position == 0) return true
		var count = 0
		for (i in 0 until getGroupCount()) {
			count += getChildCount(i)
			// count + i + 1 is the position of group i+1's row; with counts [2, 1] and position 3,
			// i=0 gives 2+0+1=3, so it is a group.
			if (count + i + 1 == position) return true
			if (count + i + 1 > position) return false
		}
		return false
	}

	fun getGroupPosition(position: Int): Int {
		if (position == 0) return 0
		var count = 0
		for (i in 0 until getGroupCount()) {
			count += getChildCount(i)
			// A match here is group i+1's own row; a larger value means position lies inside group
			// i, e.g. position 4 gives 5 at i=1 and returns 1.
			if (i + count + 1 == position) return i + 1
			if (i + count + 1 > position) return i
		}
		return -1
	}

	fun getChildPosition(position: Int): Int {
		var position = position
		for (i in 0 until getGroupCount()) {
			// Steps past group i's own row before testing its children; for position 4 with counts
			// [2, 1], it leaves 1 after group 0 and returns child 0 of group 1.
			position--
			val childCount = getChildCount(i)
			if (childCount > position) return position
			else position -= childCount
		}
		return -1
	}

	override fun getItemViewType(position: Int): Int {
		return if (isGroupPosition(position)) typeGroup else typeChild
	}

	override fun onCreateViewHolder(parent: ViewGroup, itemType: Int): RecyclerHolder {
		return if (itemType == typeGroup) {
			val view = LayoutInflater.from(mContext).inflate(getGroupLayout(), parent, false)
			RecyclerHolder(view)
		} else {
			val view = LayoutInflater.from(mContext).inflate(getChildLayout(), parent, false)
			RecyclerHolder(view)
		}
	}

	override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
		if (getItemViewType(position) == typeGroup) onBindGroup(holder, getGroupPosition(position))
		else onBindChild(holder, getGroupPosition(position), getChildPosition(position))
	}

	abstract fun onBindGroup(holder: RecyclerHolder, groupPosition: Int)

	abstract fun onBindChild(holder: RecyclerHolder, groupPosition: Int, childPosition: Int)
}
