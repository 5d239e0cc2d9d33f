/*
 * Screen for renaming a team chat. initView reads the DTeamInfo passed as activity extras and
 * fills the name field. The toolbar's right action sends the trimmed name through
 * ModifyTeamChatNameUseCase. On success, the same DTeamInfo gets the new name, is posted on RxBus,
 * and the screen closes. The use case is created once, reused across sends, and released in
 * onDestroy.
 */
package com.dalvolix.broker.chat.activity

import android.view.View
import android.widget.EditText
import com.melvovel.mvp.activity.AbstractActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.RxBus
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.dalvolix.broker.R
import com.dalvolix.broker.model.api.usecase.ModifyTeamChatNameUseCase
import com.dalvolix.broker.model.extra.DTeamInfo
import com.dalvolix.broker.model.param.ModifyTeamChatNameParam

class ModifyTeamChatNameActivity: AbstractActivity() {

    private var dTeam: DTeamInfo? = null
    private var modifyTeamChatNameUseCase: ModifyTeamChatNameUseCase? = null

    override fun getToolbarParam(): ToolbarParam {
        return ToolbarParam(R.color.colorPrimary, R.mipmap.ic_back_white,
                mContext.getText(R.string.text_group_name), "", 0,
                mContext.getText(R.string.text_ensure))
    }

    override fun initView() {
        super.initView()
        // Requires the caller to pass a DTeamInfo as the extra; any other type fails this cast.
        dTeam = activityExtras as DTeamInfo
        // A name equal to "群聊" shows as an empty field; any other name is shown as it stands.
        findViewById<EditText>(R.id.etName).setText(if (dTeam!!.teamName == "群聊") "" else dTeam!!.teamName)
    }

    override fun onToolbarRightClick(view: View?) {
        super.onToolbarRightClick(view)
        val etName = findViewById<EditText>(R.id.etName)
        val nameStr = etName.text.toString().trim()
        // Input that is blank or only spaces, such as "   ", trims to empty and sends no request.
        if (nameStr.isNotEmpty()) {
            executeModifyTeamChatName(nameStr)
        }
    }

    private fun executeModifyTeamChatName(teamChatName: String) {
        showLoadingDialog()
        val modifyTeamChatNameParam = ModifyTeamChatNameParam(dTeam!!.teamId, teamChatName)
        // Builds the use case on the first send only; later sends reuse it with a new param.
        modifyTeamChatNameUseCase = if (null == modifyTeamChatNameUseCase) ModifyTeamChatNameUseCase() else modifyTeamChatNameUseCase
        modifyTeamChatNameUseCase!!.setParam(modifyTeamChatNameParam)
        modifyTeamChatNameUseCase?.execute(object:NetRequestCallback<ObjEntity<Void>>(){
            override fun onRequestFail(errBundle: ErrBundle?) {
                closeLoadingDialog()
                showToast(errBundle?.msg)
            }

            override fun onRequestSuccess(entity: ObjEntity<Void>?) {
                closeLoadingDialog()
                // The new name is written into the shared DTeamInfo instance before posting, so
                // RxBus subscribers receive the updated object.
                dTeam!!.teamName = teamChatName
                RxBus.get().post(dTeam)
                showToast("修改群名称成功")
                finishActivity()
            }

        })
    }

    override fun onDestroy() {
        if (modifyTeamChatNameUseCase != null) {
            // The field is set to null after unsubscribing, so no later call can reach the
            // released use case.
            modifyTeamChatNameUseCase!!.unSubscriber()
            modifyTeamChatNameUseCase = null
        }
        super.onDestroy()
    }

    override fun getLayoutResId(): Int = R.layout.activity_modify_team_chat_name

    override fun isNeedToolbar(): Boolean = true
}
