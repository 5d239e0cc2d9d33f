/*
 * Displays a title and an HTML body passed in as a DSimpleText extra, putting the title in the
 * toolbar and rendering the body as styled text.
 */
package com.dalvolix.broker.common.view

import android.text.Html

import com.melvovel.mvp.activity.AbstractActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.dalvolix.broker.R
import com.dalvolix.broker.model.extra.DSimpleText

import kotlinx.android.synthetic.main.activity_simple_text.*

class SimpleTextActivity : AbstractActivity() {
    override fun getToolbarParam(): ToolbarParam {
        return ToolbarParam(R.color.colorPrimary, R.mipmap.ic_back_white, "", "", 0, "")
    }

    override fun initView() {
        super.initView()
        // The safe cast yields null for any other extra, and both title and content then become
        // null.
        val dSimpleText = getActivityExtras() as? DSimpleText
        setToolbarLeftText(dSimpleText?.title)
        tvContent.text = Html.fromHtml(dSimpleText?.content)
    }

    override fun getLayoutResId() = R.layout.activity_simple_text

    override fun isNeedToolbar() = true
}
