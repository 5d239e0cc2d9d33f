/*
 * Collects the request addresses the app uses for its real estate, decoration and OA backends, all
 * kept in the companion of an interface that has no members of its own. Three base addresses come
 * from BuildConfig. A group of vars joins the real estate base with a path once, when the
 * companion is first initialised. Constants hold bare paths, plus one complete address. The
 * functions join a base, a path and the query from appendParam on every call. Because appendParam
 * reads the login token and mark from MyApplication at call time, only the function forms carry
 * the current session.
 */
package com.dalvolix.broker.estate.http

import com.dalvolix.broker.BuildConfig
import com.dalvolix.broker.MyApplication

/**
 * Callers use this interface only as a namespace, writing ApiUrl.LOGIN or ApiUrl.HouseList().
 * Nothing implements it, because it declares no abstract members.
 */
interface ApiUrl {

    /**
     * Kotlin initialises this companion lazily, on first access to any member. Every property
     * initialiser below runs at that moment, in source order.
     */
    companion object {

        /**
         * BuildConfig fields are generated by the Android Gradle build from the build
         * configuration. So this base can differ between build variants without any change to this
         * file.
         */
        var BASE_URL = BuildConfig.baseRealEstateUrl
            /**
             * With a private setter, only code inside this companion could reassign the base. No
             * code here does, so the value stays the one read from BuildConfig.
             */
            private set
        /**
         * The decoration base is read alongside the others. No function or property in this
         * companion joins a path to it.
         */
        var BASE_URL_DECORATION = BuildConfig.baseDecorationUrl
            /**
             * The same private setter rule applies here, so code outside the companion can read
             * this base but never replace it.
             */
            private set
        /**
         * The OA base is the host for every function from executePublishCircle down to
         * setReadEmail. Those functions put it in front of their Email and Moments paths.
         */
        var BASE_URL_OA = BuildConfig.baseOAUrl
            /**
             * BASE_URL_OA must be declared before anything that reads it during companion
             * initialisation. Only the functions below use it, and those run after initialisation
             * has finished, so their position does not matter.
             */
            private set

        // 获取验证码
        var VERIFY_CODE = BASE_URL + "/Common/SendVerifyCode"
            /**
             * This string is built once, when the companion initialises, from BASE_URL as it
             * stands then. It holds no token or mark. Initialisers run top to bottom, so BASE_URL
             * has to stay declared above. If it were moved below, this line would read the
             * still-unset field, and string concatenation would put the text null in front of the
             * path.
             */
            private set

        // 登录
        var LOGIN = BASE_URL + "/Common/Login"
            /**
             * Like VERIFY_CODE, this address is fixed at initialisation with no query string. Any
             * session parameters must be added by whoever sends the request.
             */
            private set

        // 忘记密码
        var ForgetPass = BASE_URL + "/Common/ForgetPassword"
            /**
             * The value depends only on BASE_URL and never on login state, so it can be read
             * before a user signs in.
             */
            private set

        // 房贷计算器
        var LoansCalculator = BASE_URL + "/HouseBase/GetHouseCalculation"
            /**
             * Kotlin generates a private setter, so other classes can read this address but cannot
             * point it elsewhere.
             */
            private set

        // 税费计算 二手房
        var TaxationTwoCalculator = BASE_URL + "/HouseBase/GetOldHouseTax"
            /**
             * This is a separate address from the new-house tax one below. The two differ only in
             * the final path segment.
             */
            private set

        // 税费计算 新房
        var TaxationNewCalculator = BASE_URL + "/HouseBase/GetNewHouseTax"
            /**
             * This address is built from BASE_URL in the same one-time way as the other vars in
             * this group.
             */
            private set

        // 轮播广告图.
        var GetBanner = BASE_URL + "/Main/GetBanner"
            /**
             * This holds the real estate base plus /Main/GetBanner. GET_HOME_BANNER_LIST further
             * down holds a bare /api/Main/GetBanner path with no host.
             */
            private set

        // 个人信息
        const val USER_INFO = "http://broker-legacy-api.example/api/Common/GetProfile"

        // 材料
        const val SEARCH_MATERIAL_LIST = "/api/Common/SearchProductList"
        /**
         * These material paths carry neither host nor query. Whatever sends them must supply both.
         */
        const val GET_MATERIAL_TYPE_LIST = "/api/Common/GetProductClassList"
        /**
         * Being const val, these paths are compile-time strings. Each use site gets a copy of the
         * literal inlined.
         */
        const val GET_MATERIAL_DETAIL = "/api/Common/GetProductInfo"
        /**
         * This is a plain path like its neighbours. Nothing in this companion joins it to any
         * base.
         */
        const val DELETE_MATERIAL = "/api/Common/RemoveProduct"

        // 应用市场权限
        const val GET_WORKBENCH_PERMISSION = "/api/Common/GetApplicationAuthorize"
        // 获取用户信息
        const val GET_USER_INFO = "/api/Common/GetUserInfo"
        // 保存用户信息
        const val SAVE_USER_INFO = "/api/Common/UpdateUserInfo"
        // 获取应用更新信息
        const val GET_APP_UPDATE_INFO = "/api/Main/GetVersion"
        // 获取户型图
        const val GET_HOUSE_STYLE_LIST = "/api/Common/GetHouseTypeList"
        // 搜索模型房
        const val SEARCH_MODEL_HOUSE_INFO = "/api/Common/SearchHouseDemo"
        // 新建项目
        const val ADD_PROJECT = "/api/Common/AddProject"
        // 获取项目详情
        const val GET_PROJECT_DETAIL = "/api/Common/GetProjectInfo"
        // 获取项目巡盘详情
        const val GET_BUILDING_PATROL_DETAIL = "/api/Common/GetProjectLookInfo"
        // 获取项目回访详情
        const val GET_BUILDING_RETURN_VISIT_DETAIL = "/api/Common/GetProjectVisitInfo"
        // 搜索项目巡盘情况
        const val SEARCH_BUILDING_PATROL_SITUATION = "/api/Common/SearchProjectLook"
        // 获取项目施工节点详情
        const val GET_PROJECT_JOB_DETAIL = "/api/Common/GetProjectJobInfo"
        // 新增图片日志
        const val ADD_PIC_LOG = "/api/Common/AddImageLog"
        // 获取图片日志
        const val GET_PIC_LOG = "/api/Common/GetImageLogInfo"
        // 搜索项目列表
        const val SEAR_PROJECT_LIST = "/api/Common/SearchProjectList"
        // 搜索项目巡盘记录
        const val SEARCH_PROJECT_PATROL = "/api/Common/SearchAllProjectLook"
        // 搜索项目回访记录
        const val SEARCH_PROJECT_RETURN_VISIT = "/api/Common/SearchAllProjectVisit"
        // 搜索项目施工节点
        const val SEARCH_PROJECT_ENGINEERING = "/api/Common/SearchAllProjectJob"
        // 添加项目跟进
        const val ADD_PROJECT_FOLLOW = "/api/Common/AddProjectFollow"

        // 获取客户跟进列表
        const val GET_CUSTOMER_FOLLOW_LIST = "/api/Customer/GetCustomerFollowPageList"

        // 获取跟进详情
        const val GET_CUSTOMER_FOLLOW_INFO = "/api/Customer/GetFollowLogInfo"

        // 搜索公海项目
        const val SEARCH_HIGH_SEAS_PROJECT = "/api/Common/SearchPublicProject"
        // 新增项目巡盘记录
        const val ADD_PROJECT_PATROL = "/api/Common/AddProjectLook"
        // 新增项目回访记录
        const val ADD_PROJECT_RETURN_VISIT = "/api/Common/AddProjectVisit"
        // 我的-工作时间
        const val CLOCK_SETTING = "api/Clock/GetClockSetDate"
        // 修改工作时间
        const val MODIFY_CLOCK_SETTING = "api/Clock/EditClockSetDate"
        // 我的-打卡
        const val CLOCK_IN = "api/Clock/PunchClock"
        // 打卡记录
        const val CLOCK_LIST = "api/Clock/GetClockList"

        // 考勤日历
        const val CLOCK_INFO = "api/Clock/GetClockInfo"
        // 搜索人员列表
        const val SEARCH_USER = "api/Center/GetUserList"
        // 新建审批申请
        const val PUBLISH_APPROVAL = "/api/Examine/CreateExamineV2"
        // 审批列表
        const val APPROVAL_LIST = "api/Examine/GetExaminePageList"
        // 撤销审批
        const val REVOCATION_APPROVAL = "/api/Examine/Cancel"
        // 抢项目
        const val GRAB_PROJECT = "/api/Common/SnapProject"
        // 新建报告
        const val PUBLISH_REPORT = "api/Report/CreateReport"
        // 报告详情
        const val REPORT_DETAIL = "api/Report/GetReport"
        // 报告列表
        const val REPORT_LIST = "api/Report/GetReportPageList"
        // 删除报告
        const val REPORT_DELETE = "api/Report/DeleteReport"
        // 评论报告
        const val PUBLISH_REPORT_COMMENT = "/api/Report/Comment"
        // 评价销售
        const val REVIEW_SALESMAN = "/api/Customer/SalesComment"
        // 我的-通讯录
        const val DEPARTMENT_LIST = "api/Center/GetContactsList"
        // 审批详情
        const val APPROVAL_DETAIL = "/api/Examine/GetExamineInfoV2"
        // 审批管理-预审批
        const val PRE_APPROVAL = "/api/Examine/PreExamine"
        // 审批管理-紧急审批
        const val URGENT_APPROVAL = "/api/Examine/Urgent"
        // 审批管理-处理审批
        const val HANDLE_APPROVAL = "api/Examine/ExamineProcess"
        // 获取部门及员工列表
        const val SEARCH_DEPARTMENT_LIST = "api/Center/GetDeptList"
        // 新建通知
        const val PUBLISH_ANNOUNCEMENT = "api/Announcement/CreateAnnouncement"
        // 通知详情
        const val ANNOUNCE_DETAIL = "api/Announcement/GetAnnouncement"
        // 通知列表
        const val ANNOUNCEMENT_LIST = "api/Announcement/GetAnnouncementPageList"
        // 删除通知
        const val DELETE_ANNOUNCE = "api/Announcement/DeleteAnnouncement"
        // 考勤统计
        const val CLOCK_STATISTICS = "api/Clock/GetClockStatistics"
        // 考勤统计人员列表
        const val CLOCK_STATISTICS_DETAIL = "api/Clock/GetClockUserList"
        // 通讯录—联系人
        const val FRIEND_USER_INFO = "api/Center/GetUserInfo"
        // 工作台 - 获取权限列表
        const val GET_PERMISSIONS = "api/Center/GetAuthorize"
        // 新建任务
        const val PUBLISH_TASK = "api/Task/CreateTask"
        // 任务详情
        const val TASK_DETAIL = "api/Task/GetTask"
        // 点赞
        const val LIKE_CONTACT_CIRCLE = "api/Moments/SetLikes"
        // 任务列表
        const val TASK_LIST = "api/Task/GetTaskPageList"
        // 删除联系圈
        const val DELETE_CONTACT_CIRCLE = "api/Moments/DelMoments"
        // 审批类型列表
        const val APPROVAL_HANDLE_TYPE = "api/Examine/GetTypeList"
        // 联系圈详情
        const val CONTACT_CIRCLE_DETAIL = "api/Moments/GetMomentsReplyList"
        // 联系圈列表
        const val CONTACT_CIRCLE_MSG_LIST = "api/Moments/GetMomentsPageList"
        // 他人联系圈列表
        const val OTHER_CONTACT_CIRCLE_MSG_LIST = "api/Moments/GetUserMomentsPageList"
        // 发布联系圈
        const val PUBLISH_CONTACT_CIRCLE = "api/Moments/PublishMoments"
        // 回复联系圈
        const val REVIEW_CONTACT_CIRCLE = "api/Moments/ReplyMoments"
        // 处理任务
        const val HANDLE_TASK = "api/Task/TaskProcess"
        // 今日打卡统计
        const val CLOCK_COUNT = "/api/Clock/GetTodayClockCount"
        // 删除群成员
        const val DEL_CHAT_TEAM_MEMBER = "/api/Im/DelTeamUser2"
        // 获取紧急审批数量
        const val GETURGENT_NUM = "/api/Examine/GetUrgentNum"
        // 获取系统通知列表
        const val GET_SYS_NOTIFY_LIST = "/api/Common/GetMessagePageList"
        // 获取系统通知数量
        const val GET_SYS_NOTIFY_UNREAD_COUNT = "/api/Common/GetModuleMessage"
        // 获取系统通知数量
        const val GET_SYS_NOTIFY_COUNT = "/api/Common/GetMessageIndex"
        // 设置通知已读
        const val UPDATE_SYS_NOTIFY_STATUS = "/api/Common/SetReadMessage"
        // 删除通知消息记录
        const val DELETE_SYS_NOTIFY = "/api/Common/DelMessage"


        // OA消息获取接口
        const val GET_OA_UNREAD_COUNT = "/api/Center/GetMessage"
        // 获取联系人
        const val CONTACT_LIST = "/api/Im/GetUserList"
        // 创建群聊
        const val CREATE_CHAT_TEAM = "/api/Im/CreateTeam"
        // 删除群成员
        const val DELETE_CHAT_TEAM_MEMBER = "/api/Im/DelTeamUser"
        // 获取群聊列表
        const val TEAM_LIST = "/api/Im/TeamList"
        // 聊天新增群成员
        const val ADD_CHAT_TEAM_MEMBER = "/api/Im/AddTeamUser"
        // 获取聊天置顶列表
        const val GET_CHAT_STICK_TOP_LIST = "/api/Im/GetTopList"
        // 设置聊天置顶
        const val UPDATE_CHAT_STICK_TOP = "/api/Im/SetImTop"
        // 修改群名
        const val UPDATE_CHAT_TEAM_NAME = "/api/Im/UpdateTeam"


        // 获取楼盘通告列表
        const val GET_DECORATION_NOTIFY_LIST = "/api/Base/GetNoticeList"
        // 获取楼盘通告列表（分页）
        const val GET_DECORATION_NOTIFY_PAGE_LIST = "/api/Base/GetNoticePageList"


        // OA成绩统计
        const val GET_OA_STATISTICS_LIST = "/api/Center/GetStatisticalList"
        // OA统计权限
        const val GET_OA_STATISTICS_PERMISSION = "/api/Center/GetStatisticalPermission"
        // OA统计业绩明细
        const val GET_OA_STATISTICS_ACHIEVEMENT_LIST = "/api/Center/GetStatisticalPageList"

        // ===================================OA模块=======================================

        // 获取轮播图.
        const val GET_HOME_BANNER_LIST = "/api/Main/GetBanner"
        // 获取资讯列表.
        const val GET_ARTICLE_LIST = "/api/Main/GetArticleList"
        // 获取资讯类型.
        const val GET_ARTICLE_TYPE_LIST = "/api/Main/GetArticleCateList"

        // 消息数量
        const val GET_MODULE_UNREAD_COUNT = "/api/Customer/GetModuleUnRead"

        // 客户列表
        const val GET_REAL_ESTATE_CUSTOMER_LIST = "/api/Customer/GetCustmoerPageList"

        // 客户详情
        const val GET_REAL_ESTATE_CUSTOMER_INFO = "/api/Customer/GetCustomerInfo"

        // 编辑客户信息
        const val EDIT_REAL_ESTATE_CUSTOMER_INFO = "/api/Customer/EditCustomer"

        // 新增跟进记录
        const val ADD_CUSTOMER_FOLLOW_LIST = "/api/Customer/AddFollowLog"

        // 获取招聘列表.
        fun getRecruitmentPageList() = BASE_URL + "/Recruitment/GetRecruitmentPageList" + appendParam()
        // 获取招聘详情.
        fun getRecruitmentInfo() = BASE_URL + "/Recruitment/GetRecruitmentInfo" + appendParam()
        // 获取统计信息.
        fun GetMyJobsCount() = BASE_URL + "/Common/GetMyJobsCount" + appendParam()
        // 筛选房源使用的数据
        fun FILTER() = BASE_URL + "/HouseBase/GetTagListByCate" + appendParam()
        // 个人信息
        fun USER_INFO() = BASE_URL + "/Common/GetProfile" + appendParam()
        // 修改个人信息
        fun USER_EDIT() = BASE_URL + "/Common/UpdateProfile" + appendParam()
        // 重置密码
        fun RESET_PASS() = BASE_URL + "/Common/RevisePassword" + appendParam()
        // 保密模式
        fun getSecretNumber() = BASE_URL + "/Common/GetSecretNumber" + appendParam()
        // 保密模式
        fun setSecretNumber() = BASE_URL + "/Common/SetSecretNumber" + appendParam()
        // 搜索-二手房-片区
        fun FilterArea() = BASE_URL + "/Common/GetMyAreas" + appendParam()
        // 搜索楼盘
        fun Tower() = BASE_URL + "/HouseBase/SearchBuilding" + appendParam()
        // 楼盘树形结构
        fun GetBuildingTree() = BASE_URL + "/HouseBase/GetBuildingTree" + appendParam()
        // 获取单元信息
        fun getUnitInfo() = BASE_URL + "/HouseBase/GetUnitInfo" + appendParam()
        // 搜索-新房-楼盘名
        fun NewTower() = BASE_URL + "/NewHouse/SearchHouseNameList" + appendParam()
        // 分享海报
        fun loadSharePicture() = BASE_URL + "/HouseBase/GetSharePicture" + appendParam()
        // 编辑发布二手房源
        fun HouseEdit() = BASE_URL + "/OldHouse/EditHouse" + appendParam()
        // 二手房查房源列表
        fun HouseList() = BASE_URL + "/OldHouse/SearchHouseList" + appendParam()
        // 二手房查房源详情
        fun HouseInfo() = BASE_URL + "/OldHouse/GetHouseInfo" + appendParam()
        // 公开或放入公盘
        fun PubHouse() = BASE_URL + "/OldHouse/PubHouse" + appendParam()
        // 报备
        fun AddReport() = BASE_URL + "/OldHouse/AddReport" + appendParam()
        // 标签
        fun GetTagListByClass() = BASE_URL + "/HouseBase/GetTagListByClass" + appendParam()
        // 获取门店列表
        fun StoreList() = BASE_URL + "/Common/StoreList" + appendParam()
        // 添加钥匙信息
        fun AddHouseKey() = BASE_URL + "/OldHouse/AddHouseKey" + appendParam()
        // 二手房跟进记录
        fun OldHouseFollowLog() = BASE_URL + "/OldHouse/GetFollowLog" + appendParam()
        // 添加二手房跟进
        fun AddOldHouseFollow() = BASE_URL + "/OldHouse/AddFollowLog" + appendParam()
        // 添加房勘记录
        fun AddHouseProspectFollow() = BASE_URL + "/OldHouse/AddFangkanLog" + appendParam()
        // 更新房源信息
        fun UpdateAttrs() = BASE_URL + "/OldHouse/UpdateAttrs" + appendParam()
        // 收藏或取消收藏
        fun SetCollect() = BASE_URL + "/OldHouse/SetCollect" + appendParam()
        // 添加委托记录
        fun AddHouseEntrustFollow() = BASE_URL + "/OldHouse/AddDeputeLog" + appendParam()

        // 发布编辑意向客户
        fun ClientEdit() = BASE_URL + "/Guest/AddGuest" + appendParam()
        // 意向客户列表
        fun ClientList() = BASE_URL + "/Guest/SearchGuestList" + appendParam()
        // 意向客户详情
        fun ClientInfo() = BASE_URL + "/Guest/GetGuestInfo" + appendParam()
        // 客户跟进
        fun ClientFollowLog() = BASE_URL + "/Guest/GetFollowLog" + appendParam()
        // 客户的房源带看
        fun ClientLookFollow() = BASE_URL + "/Guest/AddGuestLookLog" + appendParam()
        // 添加客户跟进
        fun AddClientFollow() = BASE_URL + "/Guest/AddFollowLog" + appendParam()
        // 获取当前门店用户列表
        fun ContactsList() = BASE_URL + "/Common/ContactsList" + appendParam()

        // 新房带看
        fun AddHouseFollowLog() = BASE_URL + "/NewHouse/AddHouseFollowLog" + appendParam()
        // 新房列表
        fun NewHouseList() = BASE_URL + "/NewHouse/SearchHouseList" + appendParam()
        // 新房详情
        fun NewHouseInfo() = BASE_URL + "/NewHouse/GetHouseInfo" + appendParam()
        // 获取楼宇列表
        fun GetBuildingInfo() = BASE_URL + "/HouseBase/GetBuildingInfo" + appendParam()
        // 新房报备列表
        fun NewHouseGuest() = BASE_URL + "/NewHouse/SearchPreparationList" + appendParam()
        // 楼盘报备列表
        fun NewHouseGuestById() = BASE_URL + "/NewHouse/HousePreparationPageList" + appendParam()
        // 报备信息
        fun NewHouseGuestInfo() = BASE_URL + "/NewHouse/PreparationInfo" + appendParam()
        // 报备详情
        fun PreparationDetails() = BASE_URL + "/NewHouse/PreparationDetails" + appendParam()
        // 审核报备
        fun AuditPreparation() = BASE_URL + "/NewHouse/AuditPreparation" + appendParam()
        // 提交报备
        fun ReportedGuest() = BASE_URL + "/NewHouse/EditPreparation" + appendParam()
        // 我的佣金
        fun Brokerage() = BASE_URL + "/NewHouse/GetMyCommission" + appendParam()
        // 我的佣金列表
        fun BrokerageList() = BASE_URL + "/NewHouse/GetMyCommissionList" + appendParam()

        // 房源核心信息
        fun HouseCoreInfo() = BASE_URL + "/OldHouse/GetHouseMainInfo" + appendParam()
        // 客源核心信息
        fun GetGuestMainInfo() = BASE_URL + "/Guest/GetGuestMainInfo" + appendParam()

        // 新房资讯列表
        fun ArticleList() = BASE_URL + "/NewHouse/GetArticleList" + appendParam()


        // 发布联系圈
        fun executePublishCircle(): String {
            // This is the same Moments path as the constant PUBLISH_CONTACT_CIRCLE, but here it is
            // prefixed with BASE_URL_OA and followed by the session query. The result is ready to
            // send as it stands.
            return BASE_URL_OA + "/api/Moments/PublishMoments" + appendParam()
        }

        // 删除附件
        fun deleteAnnexes(): String {
            // The address is rebuilt on every call, so a token obtained after login is picked up
            // without restarting the app.
            return BASE_URL_OA + "/api/Email/DeleteAnnexes" + appendParam()
        }

        /**
         * This follows the same pattern: the OA base, then an Email path, then the token and mark
         * query from appendParam.
         */
        fun getAnnexesPageList(): String {
            // With token abc and mark null, this yields BASE_URL_OA followed by
            // /api/Email/GetAnnexesPageList?token=abc&mark= (the mark is empty).
            return BASE_URL_OA + "/api/Email/GetAnnexesPageList" + appendParam()
        }

        /**
         * This is computed fresh on each call, like the other OA Email functions, so it never
         * holds a stale token.
         */
        fun getPageList(): String {
            // Before login, loginInfo is null, so the query ends up as ?token=&mark= with both
            // values empty.
            return BASE_URL_OA + "/api/Email/GetPageList" + appendParam()
        }

        /**
         * This joins the OA base with the Email GetCateList path and the current session query.
         */
        fun GetCateList(): String {
            // Because Kotlin string concatenation is evaluated left to right, the query always
            // comes after the path.
            return BASE_URL_OA + "/api/Email/GetCateList" + appendParam()
        }

        /**
         * This returns the OA address for the Email AddAnnexes path, with token and mark appended.
         */
        fun addAnnexes(): String {
            // appendParam supplies the leading question mark, so the path here must not contain a
            // query of its own.
            return BASE_URL_OA + "/api/Email/AddAnnexes" + appendParam()
        }

        /**
         * This returns the OA address for the Email CreateEmail path, with the session query
         * appended.
         */
        fun createEmail(): String {
            // A second call returns a new string. Nothing is cached between calls.
            return BASE_URL_OA + "/api/Email/CreateEmail" + appendParam()
        }

        /**
         * This returns the OA base joined to the Email DeleteEmail path, followed by token and
         * mark.
         */
        fun deleteEmail(): String {
            // This path is written without a leading slash, so the base and the path are joined
            // exactly as the two strings are.
            return BASE_URL_OA + "api/Email/DeleteEmail" + appendParam()
        }

        /**
         * This returns the OA base joined with the Email path spelled as written here, plus the
         * session query.
         */
        fun getEmail(): String {
            // The path literal is sent exactly as it appears in this string.
            return BASE_URL_OA + "/api/Email/GetEmai" + appendParam()
        }

        /**
         * This returns the OA address for the Email GetRecipientPageList path, carrying the
         * current token and mark.
         */
        fun getRecipientPageList(): String {
            // Paging parameters are not added here. The only query this function adds is token and
            // mark.
            return BASE_URL_OA + "/api/Email/GetRecipientPageList" + appendParam()
        }

        /**
         * This returns the OA address for the Email CancelRecipient path, with the session query
         * appended.
         */
        fun cancelRecipient(): String {
            // If the mark is null, it is sent as an empty value rather than left out.
            return BASE_URL_OA + "/api/Email/CancelRecipient" + appendParam()
        }

        /**
         * This returns the OA address for the Email RecoveryEmail path, with token and mark
         * appended.
         */
        fun recoveryEmail(): String {
            // The address is assembled at call time, so it follows any later change to loginInfo
            // or mark in MyApplication.
            return BASE_URL_OA + "/api/Email/RecoveryEmail" + appendParam()
        }

        /**
         * This returns the OA address for the Email SetReadEmail path, with the session query
         * appended.
         */
        fun setReadEmail(): String {
            // This is built like the other OA functions, so it needs no setup beyond MyApplication
            // being available.
            return BASE_URL_OA + "/api/Email/SetReadEmail" + appendParam()
        }

        // 拼接 token 与 mark 查询参数，缺失时为空串
        private fun appendParam(): String {
            // Both parameters are always present. The Elvis operator turns a missing token or mark
            // into an empty value, so the query has the same shape whether or not a user is signed
            // in. With token abc and mark m1 the result is ?token=abc&mark=m1. With no login and
            // no mark it is ?token=&mark=.
            return "?token=" + (MyApplication.loginInfo?.token ?: "") +
                "&mark=" + (MyApplication.mark ?: "")
        }
    }
}
