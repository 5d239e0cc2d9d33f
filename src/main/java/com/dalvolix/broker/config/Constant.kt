/*
 * Keeps compile-time string keys in a companion object, so callers read them as Constant.NAME
 * without creating an instance.
 */
package com.dalvolix.broker.config

/**
 *
 * Description:常量类
 */
class Constant {

    companion object {
        /** 公司名称  */
        const val COMPANY_NAME = "companyName"
        /** 公司 团队群聊 置顶  */
        const val COMPANY_TEAM_CHAT_STICK_TOP_SET = "companyTeamChatStickTopSet"

        const val USER_NAME = "userName"

        const val IM_ID = "imId"
        const val TOP_STICK_IMID = "topStickImId"

        const val INDEX = "index"
    }
}
