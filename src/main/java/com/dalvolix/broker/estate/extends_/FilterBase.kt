/*
 * Contract for a filter view that shows and hides, with optional animation, reports its selection,
 * can snapshot that selection through saveStatus and restore it later.
 */
package com.dalvolix.broker.estate.extends_

interface FilterBase{

    //获取选择的数据
    fun getSelectData(): Any?

    //显示控件
    fun show(anim: Boolean = true)
    //隐藏控件
    fun dismiss(anim: Boolean = true, selectDataChange : Boolean = false)
    //监听过滤器选择的结果,过滤器关闭的时候调用
    fun setFilterResultListener(selectListener: FilterResultListener?)

    //重置整个控件的状态
    fun reset()

    //保存当前数据
    fun saveStatus()
    //使用保存的数据重置选中的数据
    fun resetSelectedDataWithSaveData()
}
