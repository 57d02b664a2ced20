/*
 * Declares Retrofit endpoint contracts for user-platform operations, grouped into nested
 * interfaces by resource, such as accounts, login, follows, questionnaires, nutritionists and
 * shell-coin balances. Each method returns an RxJava Observable wrapping BaseModel around the
 * payload type, so the HTTP call only happens once something subscribes. Every path contains the
 * literal segment [api_version]; Retrofit fills in only {name} placeholders, so this text stays as
 * written. Query-style calls take a @QueryMap whose values Retrofit turns into strings with
 * toString(); Retrofit rejects null keys and null values, so callers should leave a key out
 * instead of mapping it to null.
 */
package com.valdaren.api.apiserver

import com.valdaren.api.entity.AuthTokenVO
import com.valdaren.api.entity.BankAccountVO
import com.valdaren.api.entity.BankInfo
import com.valdaren.api.entity.BatchRequest
import com.valdaren.api.entity.BindPushVO
import com.valdaren.api.entity.BindingPhoneDTO
import com.valdaren.api.entity.CheckInfoVO
import com.valdaren.api.entity.CheckLoginAppleDTO
import com.valdaren.api.entity.CheckLoginMiniProgramDTO
import com.valdaren.api.entity.CheckLoginPhoneDTO
import com.valdaren.api.entity.CooperationOrganizationVO
import com.valdaren.api.entity.DietitianServiceSettingDTO
import com.valdaren.api.entity.DietitianServiceSettingVO
import com.valdaren.api.entity.EditPasswordDTO
import com.valdaren.api.entity.LecturerAccountPeriodVO
import com.valdaren.api.entity.LecturerListVO
import com.valdaren.api.entity.ListRequest
import com.valdaren.api.entity.LoginVO
import com.valdaren.api.entity.LogoutDTO
import com.valdaren.api.entity.NutritionistTitleInfo
import com.valdaren.api.entity.PageList
import com.valdaren.api.entity.PwdLoginDTO
import com.valdaren.api.entity.Questionnaire
import com.valdaren.api.entity.QuestionnaireAnswer
import com.valdaren.api.entity.QuestionnaireAnswerDTO
import com.valdaren.api.entity.QuestionnaireProblem
import com.valdaren.api.entity.QuestionnaireProblemAnswer
import com.valdaren.api.entity.QuestionnaireProblemTag
import com.valdaren.api.entity.RegisterDTO
import com.valdaren.api.entity.ResetPasswordDTO
import com.valdaren.api.entity.ShellAccountLogAppQueryDTO
import com.valdaren.api.entity.ShellAccountLogDTO
import com.valdaren.api.entity.ThirdLoginVO
import com.valdaren.api.entity.ThirdUserAccountVO
import com.valdaren.api.entity.ThirdUserBindingDTO
import com.valdaren.api.entity.ThirdUserBindingVO
import com.valdaren.api.entity.UpdateUserDTO
import com.valdaren.api.entity.UserAccountPeriodDTO
import com.valdaren.api.entity.UserAccountPeriodVO
import com.valdaren.api.entity.UserActivityPhoneAttributes
import com.valdaren.api.entity.UserConditioningInfo
import com.valdaren.api.entity.UserDemandPortrayal
import com.valdaren.api.entity.UserDeviceLoginLog
import com.valdaren.api.entity.UserEvaluateNutritionistInfoVO
import com.valdaren.api.entity.UserNutritionistDTO
import com.valdaren.api.entity.UserNutritionistVO
import com.valdaren.api.entity.UserQuestionnaire
import com.valdaren.api.entity.UserQuestionnaireAnswer
import com.valdaren.api.entity.UserQuestionnaireBatch
import com.valdaren.api.entity.UserQuestionnaireVO
import com.valdaren.api.entity.UserRegisterPhoneAttributes
import com.valdaren.api.entity.UserRelationDTO
import com.valdaren.api.entity.UserRelationVO
import com.valdaren.api.entity.UserSearchVO
import com.valdaren.api.entity.UserSitNutritionistBindTag
import com.valdaren.api.entity.UserSitNutritionistInfoAppDTO
import com.valdaren.api.entity.UserSitNutritionistInfoAppVO
import com.valdaren.api.entity.UserSitNutritionistInfoVO
import com.valdaren.api.entity.UserSitNutritionistLog
import com.valdaren.api.entity.UserSitNutritionistTag
import com.valdaren.api.entity.UserTagInfo
import com.valdaren.api.entity.VerifyCodeLoginDTO
import com.valdaren.api.entity.WxJsapiSignature
import com.valdaren.api.entity.WxWebBindingPhoneDTO
import com.valdaren.network.http.model.BaseModel
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap

@JvmSuppressWildcards
interface PlatformUserApiServer {
    /**
     * 用户问卷答案服务
     **/
    interface UserQuestionnaireAnswersServer {
        /**
         * 查询用户问卷答案列表
         *
         * @param params userId   用户id
         **/
        @GET("platform-user/[api_version]/pt/user-questionnaire-answers/action/list-page")
        fun listPage(@QueryMap params: Map<String, Any?>): Observable<BaseModel<PageList<UserQuestionnaireAnswer>>>
    }

    /**
     * 服务
     **/
    interface LecturerAccountPeriodsServer {
        /**
         * 领取奖励
         *
         * @param kids
         **/
        @POST("platform-user/[api_version]/pt/lecturer-account-periods/action/confirmProfit")
        fun confirmProfit(@Body kids: MutableList<Long>): Observable<BaseModel<Boolean>>

        /**
         * 列表
         *
         * @param params userId   用户id
         * @param params lecturerId   讲师id
         * @param params status
         * @param params pageNo
         * @param params pageSize   每页条数
         **/
        @GET("platform-user/[api_version]/pt/lecturer-account-periods/action/list-page")
        fun listPage(@QueryMap params: Map<String, Any?>): Observable<BaseModel<PageList<LecturerAccountPeriodVO>>>
    }

    /**
     * auth服务
     **/
    interface AuthServer {
        /**
         * 刷新tokenId
         *
         * @param authTokenVO
         **/
        @POST("platform-user/[api_version]/pb/auth/action/refreshToken")
        fun refreshToken(@Body authTokenVO: AuthTokenVO): Observable<BaseModel<AuthTokenVO>>
    }

    /**
     * 贝壳币流水服务
     **/
    interface ShellAccountLogsServer {
        /**
         * @param dto
         **/
        @PUT("platform-user/[api_version]/pt/shell-account-logs/action/list-page")
        fun listPage(@Body dto: ShellAccountLogAppQueryDTO): Observable<BaseModel<PageList<ShellAccountLogDTO>>>
    }

    /**
     * 讲师信息近期
     **/
    interface LecturerInfosServer {
        /**
         * 获取合作机构列表
         *
         * @param params pageNo   当前页
         * @param params pageSize   展示条数
         **/
        @GET("platform-user/[api_version]/pb/lecturer-infos/action/list-cooperation-organization")
        fun listCooperationOrganization(@QueryMap params: Map<String, Any>): Observable<BaseModel<PageList<CooperationOrganizationVO>>>

        /**
         * 推荐讲师
         *
         * @param params pageNo   当前页
         * @param params pageSize   展示条数
         **/
        @GET("platform-user/[api_version]/pb/lecturer-infos/action/list-recomend")
        fun listRecomend(@QueryMap params: Map<String, Any>): Observable<BaseModel<PageList<LecturerListVO>>>

        /**
         * 讲师主页推荐关注
         **/
        @GET("platform-user/[api_version]/pb/lecturer-infos/action/list-recommend-follow")
        fun listRecommendFollow(@QueryMap params: Map<String, Any>): Observable<BaseModel<PageList<LecturerListVO>>>
    }

    /**
     * 用户账户服务
     * 扩展信息参数预留json格式接口，包含用户注销或冻结后信息、用户修改姓名（预留）、用户开户行信息变更（预留）
     **/
    interface UserAccountsServer {
        /**
         * 检查手机号是否存在
         *
         * @param params phone   手机号
         **/
        @GET("platform-user/[api_version]/pb/user-accounts/action/checkPhone")
        fun checkPhone(@QueryMap params: Map<String, Any>): Observable<BaseModel<Boolean>>

        /**
         * 修改登录密码
         *
         * @param editPasswordDTO
         **/
        @PUT("platform-user/[api_version]/pt/user-accounts/action/editPassword")
        fun editPassword(@Body editPasswordDTO: EditPasswordDTO): Observable<BaseModel<Boolean>>

        /**
         * 修改支付密码
         *
         * @param editPasswordDTO
         **/
        @PUT("platform-user/[api_version]/pt/user-accounts/action/editPayPassword")
        fun editPayPassword(@Body editPasswordDTO: EditPasswordDTO): Observable<BaseModel<Boolean>>

        /**
         * 判断用户是否设置支付密码
         *
         * @return 0代表未设置密码，以代表1设置密码
         **/
        @GET("platform-user/[api_version]/pt/user-accounts/action/getPayPwdFlag")
        fun getPayPwdFlag(): Observable<BaseModel<Int>>

        /**
         * 使用密码登录
         *
         * @param pwdLoginDTO
         **/
        @POST("platform-user/[api_version]/pb/user-accounts/action/loginByPassword")
        fun loginByPassword(@Body pwdLoginDTO: PwdLoginDTO): Observable<BaseModel<LoginVO>>

        /**
         * 使用验证码登录
         *
         * @param verifyCodeLoginDTO
         **/
        @POST("platform-user/[api_version]/pb/user-accounts/action/loginByVerifyCode")
        fun loginByVerifyCode(@Body verifyCodeLoginDTO: VerifyCodeLoginDTO): Observable<BaseModel<LoginVO>>

        /**
         * 注销登录
         *
         * @param logoutDTO
         **/
        @POST("platform-user/[api_version]/pt/user-accounts/action/logout")
        fun logout(@Body logoutDTO: LogoutDTO): Observable<BaseModel<Boolean>>

        /**
         * 手机号注册
         *
         * @param registerDTO
         **/
        @POST("platform-user/[api_version]/pb/user-accounts/action/registerByPhone")
        fun registerByPhone(@Body registerDTO: RegisterDTO): Observable<BaseModel<LoginVO>>

        /**
         * 手机号登录或注册
         *
         * @param registerDTO
         **/
        @POST("platform-user/[api_version]/pb/user-accounts/action/registerOrLoginByPhone")
        fun registerOrLoginByPhone(@Body registerDTO: RegisterDTO): Observable<BaseModel<LoginVO>>

        /**
         * 重置登录密码
         *
         * @param resetPasswordDTO
         **/
        @POST("platform-user/[api_version]/pb/user-accounts/action/resetPassword")
        fun resetPassword(@Body resetPasswordDTO: ResetPasswordDTO): Observable<BaseModel<Boolean>>

        /**
         * 重置支付密码
         *
         * @param resetPasswordDTO
         **/
        @POST("platform-user/[api_version]/pt/user-accounts/action/resetPayPassword")
        fun resetPayPassword(@Body resetPasswordDTO: ResetPasswordDTO): Observable<BaseModel<Boolean>>
    }

    /**
     * 用户野生营养师分成记录服务
     **/
    interface UserAccountPeriodsServer {
        /**
         * 领取营养师的分成
         *
         * @param dto
         **/
        @POST("platform-user/[api_version]/pt/user-account-periods/action/confirmProfit")
        fun confirmProfit(@Body dto:UserAccountPeriodDTO): Observable<BaseModel<Boolean>>

        /**
         * 营养师分成记录列表
         *
         * @param params status   状态  FOR_EXTRACT("待领取"),
         *             EXTRACTED("已领取"),
         *             NO_SATISFIED("未达到领取金额");
         **/
        @GET("platform-user/[api_version]/pt/user-account-periods/action/list-page")
        fun listPage(@QueryMap params: Map<String, Any?>): Observable<BaseModel<PageList<UserAccountPeriodVO>>>
    }

    /**
     * 用户需求画像服务
     **/
    interface UserDemandPortrayalsServer {
        /**
         * 用户需求画像详情
         */
        @GET("platform-user/[api_version]/pt/user-demand-portrayals/action/detail")
        fun detail(): Observable<BaseModel<UserDemandPortrayal>>

        /**
         * 分页查询用户需求画像集合
         *
         * @param params pageNo   页号默认1
         * @param params pageSize   页圆大小 默认10
         * @param params userId   用户ID
         */
        @GET("platform-user/[api_version]/pt/user-demand-portrayals/action/list-page")
        fun listPage(@QueryMap params: Map<String, Any?>): Observable<BaseModel<PageList<UserDemandPortrayal>>>

        /**
         * 用户需求画像名字
         */
        @GET("platform-user/[api_version]/pt/user-demand-portrayals/action/name")
        fun name(): Observable<BaseModel<String>>

        /**
         * C端用户当天需求画像状态
         */
        @GET("platform-user/[api_version]/pt/user-demand-portrayals/action/status")
        fun status(): Observable<BaseModel<Boolean>>

        /**
         * 新增或者修改用户需求画像
         *
         * @param userDemandPortrayal
         */
        @POST("platform-user/[api_version]/pt/user-demand-portrayals/action/update")
        fun update(@Body userDemandPortrayal: UserDemandPortrayal): Observable<BaseModel<Boolean>>
    }

    /**
     * 用户营养师日志接口
     **/
    interface UserSitNutritionistLogsServer {
        /**
         * 分页查询营养师日志
         *
         * @param params pageNo   页号默认1
         * @param params pageSize   页圆大小 默认10
         * @param params nutritionistUid   营养师用户Uid
         * @param params patientUid   当事人用户Uid
         */
        @GET("platform-user/[api_version]/pt/user-sit-nutritionist-logs/action/list-page")
        fun listPage(@QueryMap params: Map<String, Any?>): Observable<BaseModel<PageList<UserSitNutritionistLog>>>
    }

    /**
     * 关注服务
     **/
    interface UserRelationFollowsServer {
        /**
         * 查询用户关注列表
         *
         * @param params userId   用户id
         **/
        @GET("platform-user/[api_version]/pt/user-relation-follows/action/list")
        fun list(@QueryMap params: Map<String, Any?>): Observable<BaseModel<PageList<UserRelationVO>>>

        /**
         * 查询在我之前关注的列表(粉丝列表)
         *
         * @param params userId   用户id
         **/
        @GET("platform-user/[api_version]/pb/user-relation-follows/action/listByUserId")
        fun listByUserId(@QueryMap params: Map<String, Any?>): Observable<BaseModel<PageList<UserRelationVO>>>


        /**
         * @param params userId   用户id
         **/
        @GET("platform-user/[api_version]/pt/user-relation-follows/action/list-userid")
        fun listUserid(@QueryMap params: Map<String, Any?>): Observable<BaseModel<MutableList<Long>>>

        /**
         * 关注
         *
         * @param userRelationDTO
         **/
        @POST("platform-user/[api_version]/pt/user-relation-follows/action/star")
        fun star(@Body userRelationDTO: UserRelationDTO): Observable<BaseModel<Boolean>>

        /**
         * 取消关注
         *
         * @param userRelationDTO
         **/
        @HTTP(method = "DELETE", path = "platform-user/[api_version]/pt/user-relation-follows/action/unStar", hasBody = true)
        fun unStar(@Body userRelationDTO: UserRelationDTO): Observable<BaseModel<Boolean>>

        /**
         * 批量关注
         *
         * @param batchRequest<Long>
         **/
        @POST("platform-user/[api_version]/pt/user-relation-follows/action/batch-star")
        fun batchStar(@Body batchRequest: BatchRequest<Long>): Observable<BaseModel<Boolean>>
    }


    /**
     * 服务号服务
     * 服务号服务
     **/
    interface WxMpsServer {
        /**
         * 获取jsapi_ticket并加密
         **/
        @GET("platform-user/[api_version]/pb/wx-mps/action/jsapi-signature")
        fun jsapiSignature(@QueryMap params: Map<String, Any?>): Observable<BaseModel<WxJsapiSignature>>
    }

    /**
     * 问卷对应问题服务
     **/
    interface QuestionnaireProblemsServer {
        /**
         * 查询问卷对应题目列表
         *
         * @param params questionId   所属问卷id
         **/
        @GET("platform-user/[api_version]/pt/questionnaire-problems/action/list-page")
        fun listPage(@QueryMap params: Map<String, Any?>): Observable<BaseModel<PageList<QuestionnaireProblem>>>
    }

    /**
     * 用户饮食标签服务
     **/
    interface UserTagInfosServer {
        /**
         * @param params tagInfoTypeList   0  艾尔饮食推荐口味 1 艾尔饮食推荐菜系
         **/
        @GET("platform-user/[api_version]/pt/user-tag-infos/action/list-page")
        fun listPage(@QueryMap params: Map<String, Any?>): Observable<BaseModel<PageList<UserTagInfo>>>

        /**
         * 修改标签属性
         *
         * @param types<Int>
         **/
        @PUT("platform-user/[api_version]/pt/user-tag-infos/action/tag")
        fun tag(@Body types: ListRequest<Int>): Observable<BaseModel<Boolean>>
    }

    /**
     * 问卷答案服务
     **/
    interface QuestionnaireAnswersServer {
        /**
         * 提交问卷答案
         *
         * @param questionnaireAnswer
         **/
        @POST("platform-user/[api_version]/pb/questionnaire-answers/action/create")
        fun create(@Body questionnaireAnswer: QuestionnaireAnswerDTO): Observable<BaseModel<Boolean>>

        /**
         * 查询问卷答案列表
         *
         * @param params userId   用户id
         **/
        @GET("platform-user/[api_version]/pt/questionnaire-answers/action/list-page")
        fun listPage(@QueryMap params: Map<String, Any?>): Observable<BaseModel<PageList<QuestionnaireAnswer>>>
    }

    /**
     * 问卷题库标签服务
     **/
    interface QuestionnaireProblemTagsServer {
        /**
         * 查询问卷答案列表
         *
         * @param params pageNo   当前页
         * @param params pageSize   展示条数
         **/
        @GET("platform-user/[api_version]/pt/questionnaire-problem-tags/action/list-page")
        fun listPage(@QueryMap params: Map<String, Any?>): Observable<BaseModel<PageList<QuestionnaireProblemTag>>>
    }

    /**
     * 用户营养师信息服务
     **/
    interface UserNutritionistInfosServer {
        /**
         * 用户营养师申请状态修改
         *
         * @param userNutritionistDTO
         **/
        @POST("platform-user/[api_version]/pt/user-nutritionist-infos/action/apply")
        fun apply(@Body userNutritionistDTO: UserNutritionistDTO): Observable<BaseModel<Boolean>>

        /**
         * 查看热门营养师
         **/
        @GET("platform-user/[api_version]/pb/user-nutritionist-infos/action/hot-nutritionist")
        fun hotNutritionist(@QueryMap params: Map<String, Any?>): Observable<BaseModel<MutableList<UserNutritionistVO>>>

        /**
         * 查看营养师详情
         *
         * @param params nutritionistId   营养师id
         **/
        @GET("platform-user/[api_version]/pb/user-nutritionist-infos/action/nutritionist-detail")
        fun nutritionistDetail(@QueryMap params: Map<String, Any?>): Observable<BaseModel<UserNutritionistVO>>

        /**
         * 注册营养师信息
         *
         * @param userNutritionistDTO
         **/
        @POST("platform-user/[api_version]/pt/user-nutritionist-infos/action/register")
        fun register(@Body userNutritionistDTO: UserNutritionistDTO): Observable<BaseModel<Boolean>>

        /**
         * 查询用户银行卡信息
         **/
        @GET("platform-user/[api_version]/pt/user-nutritionist-infos/action/search-account")
        fun searchAccount(): Observable<BaseModel<BankAccountVO>>

        /**
         * 分页查询银行信息
         *
         * @param pageNo   页号默认1
         * @param pageSize   页圆大小 默认10
         */
        @GET("platform-user/[api_version]/pb/user-nutritionist-infos/action/search-bank")
        fun searchBank(@QueryMap params: Map<String, Any?>): Observable<BaseModel<PageList<BankInfo>>>

        /**
         * 保存银行卡信息
         *
         * @param kid   主键
         * @param bankKid   银行信息kid
         * @param account   银行卡号
         * @param token   验证码token
         */
        @GET("platform-user/[api_version]/pt/user-nutritionist-infos/action/set-account")
        fun setAccount(@QueryMap params: Map<String, Any?>): Observable<BaseModel<Boolean>>
    }

    /**
     * 用户营养顾问信息管理
     **/
    interface UserSitNutritionistInfosServer {
        /**
         * C端用户查看当前修改信息
         */
        @GET("platform-user/[api_version]/pt/user-sit-nutritionist-infos/action/appGet")
        fun appGet(): Observable<BaseModel<UserSitNutritionistInfoVO>>

        /**
         * C端用户修改营养顾问信息
         * 注意传入标签列表长度必须是3
         */
        @POST("platform-user/[api_version]/pt/user-sit-nutritionist-infos/action/appUpdate")
        fun appUpdate(@Body userSitNutritionistInfoAppDTO: UserSitNutritionistInfoAppDTO): Observable<BaseModel<Boolean>>

        /**
         * C端用户查看营养顾问信息
         *
         * @param params id   用户id
         */
        @GET("platform-user/[api_version]/pb/user-sit-nutritionist-infos/action/appUserGet")
        fun appUserGet(@QueryMap params: Map<String, Any?>): Observable<BaseModel<UserSitNutritionistInfoAppVO>>

        /**
         * 分页查询营养顾问信息(不分组查询)
         *
         * @param params pageNo   页号默认1
         * @param params pageSize   页圆大小 默认10 必须小于10
         * @param params nickName   用户昵称
         * @param params mobile   用户手机号
         */
        @GET("platform-user/[api_version]/pt/user-sit-nutritionist-infos/action/list-page")
        fun listPage(@QueryMap params: Map<String, Any?>): Observable<BaseModel<PageList<UserSitNutritionistInfoAppVO>>>
    }

    /**
     * 问卷问题项答案服务
     **/
    interface QuestionnaireProblemAnswersServer {
        /**
         * 查询问卷问题项答案列表
         *
         * @param params userQuestionnaireKid   用户问卷id
         * @param params problemKid   问题表id
         **/
        @GET("platform-user/[api_version]/pt/questionnaire-problem-answers/action/list-page")
        fun listPage(@QueryMap params: Map<String, Any?>): Observable<BaseModel<PageList<QuestionnaireProblemAnswer>>>
    }

    /**
     * 营养顾问标签选择接口
     **/
    interface UserSitNutritionistTagsServer {
        /**
         * 分页查询营养顾问标签
         *
         */
        @GET("platform-user/[api_version]/pt/user-sit-nutritionist-tags/action/list-page")
        fun listPage(@QueryMap params: Map<String, Any?>): Observable<BaseModel<PageList<UserSitNutritionistTag>>>
    }

    /**
     * 用户问卷表服务
     **/
    interface UserQuestionnairesServer {
        /**
         * 查询用户问卷列表
         *
         * @param params userId   用户id
         **/
        @GET("platform-user/[api_version]/pt/user-questionnaires/action/list-page")
        fun listPage(@QueryMap params: Map<String, Any?>): Observable<BaseModel<PageList<UserQuestionnaire>>>
    }

    /**
     * 贝壳币账户服务
     **/
    interface ShellAccountsServer {
        /**
         * @return 可用贝壳币 不包含已冻结的收入和支出
         **/
        @GET("platform-user/[api_version]/pt/shell-accounts/action/getAvaliableNum")
        fun getAvaliableNum(): Observable<BaseModel<Double>>

        /**
         * @return 可用收入贝壳币 不包含买课程已冻结支出
         **/
        @GET("platform-user/[api_version]/pt/shell-accounts/action/getIncomeAvaliableNum")
        fun getIncomeAvaliableNum(): Observable<BaseModel<Double>>
    }

    /**
     * 体质调理信息服务
     **/
    interface UserConditioningInfosServer {
        /**
         * 查询体质
         **/
        @GET("platform-user/[api_version]/pb/user-conditioning-infos/action/search-conditioning")
        fun searchConditioning(): Observable<BaseModel<MutableList<UserConditioningInfo>>>
    }

    /**
     * 用户评价营养师信息登台
     **/
    interface UserEvaluateNutritionistInfosServer {
        /**
         * 分页查询用户评价营养师信息
         *
         * @param params pageNo   页号默认1
         * @param params pageSize   页圆大小 默认10
         * @param params nutritionistId   营养师id
         */
        @GET("platform-user/[api_version]/pb/user-evaluate-nutritionist-infos/action/list-page")
        fun listPage(@QueryMap params: Map<String, Any?>): Observable<BaseModel<PageList<UserEvaluateNutritionistInfoVO>>>
    }

    /**
     * 营养师服务期设置控制类
     **/
    interface DietitianServiceSettingsServer {
        /**
         * 查询服务期内容
         *
         * @param params    营养师用户uid
         */
        @GET("platform-user/[api_version]/pt/dietitian-service-settings/action/getSettings")
        fun getSettings(@QueryMap params:Map<String, Any?>): Observable<BaseModel<DietitianServiceSettingVO>>

        /**
         * 营养师服务期设置
         * @param dto
         */
        @POST("platform-user/[api_version]/pt/dietitian-service-settings/action/modifySettings")
        fun modifySettings(@Body dto: DietitianServiceSettingDTO): Observable<BaseModel<Boolean>>
    }

    /**
     * 营养师职称信息
     **/
    interface NutritionistTitleInfosServer {
        /**
         * 查询全部营养师职称信息
         **/
        @GET("platform-user/[api_version]/pb/nutritionist-title-infos/action/search-all")
        fun searchAll():Observable<BaseModel<MutableList<NutritionistTitleInfo>>>
    }

    /**
     * 用户问卷答案服务
     **/
    interface QuestionnairesServer {

        /**
         * 删除问卷
         **/
        @POST("platform-user/[api_version]/pb/questionnaires/action/delUserQuestionnaires")
        fun delUserQuestionnaires(@Body userQuestionnaire: UserQuestionnaire): Observable<BaseModel<Boolean>>

        /**
         * 获取引导问卷信息
         **/
        @GET("platform-user/[api_version]/pb/questionnaires/action/getDemandGuideQuestionnaire")
        fun getDemandGuideQuestionnaire(): Observable<BaseModel<UserQuestionnaireVO>>

        /**
         * 获取每日多选问卷信息
         **/
        @GET("platform-user/[api_version]/pb/questionnaires/action/getDemandQuestionnaire")
        fun getDemandQuestionnaire(): Observable<BaseModel<UserQuestionnaireVO>>

        /**
         * 问卷问题对应的问题数
         **/
        @GET("platform-user/[api_version]/pb/questionnaires/action/getDemandQuestionnaireKid")
        fun getDemandQuestionnaireKid(): Observable<BaseModel<Long>>

        /**
         * 获取每日多选问卷集合
         **/
        @GET("platform-user/[api_version]/pb/questionnaires/action/getDemandQuestionnaireList")
        fun getDemandQuestionnaireList(): Observable<BaseModel<List<UserQuestionnaireBatch>>>

        /**
         * 获取每日问卷回答状态
         **/
        @GET("platform-user/[api_version]/pb/questionnaires/action/getDemandQuestionnaireStatus")
        fun getDemandQuestionnaireStatus(): Observable<BaseModel<Boolean>>

        /**
         * 获取满足条件的问卷
         *
         * @param questionnaireKid
         **/
        @GET("platform-user/[api_version]/pb/questionnaires/action/getQuestionnaireHistory")
        fun getQuestionnaireHistory(@QueryMap params: Map<String, Any?>): Observable<BaseModel<UserQuestionnaireVO>>

        /**
         * 用户提交答案历史问卷记录
         **/
        @GET("platform-user/[api_version]/pb/questionnaires/action/getUserQuestionnaires")
        fun getUserQuestionnaires(@QueryMap params: Map<String, Any?>): Observable<BaseModel<MutableList<Questionnaire>>>

        /**
         * 查询问卷信息列表
         *
         * @param params status   0 新手问卷  1 每日多选问卷
         **/
        @GET("platform-user/[api_version]/pt/questionnaires/action/list-page")
        fun listPage(@QueryMap params: Map<String, Any?>): Observable<BaseModel<PageList<Questionnaire>>>
    }

    /**
     * 用户手机号属性
     **/
    interface UserPhoneAttributesServer {
        /**
         * 注册属性
         *
         * @param userRegisterPhoneAttributes
         **/
        @POST("platform-user/[api_version]/pt/user-phone-attributes/action/register")
        fun register(@Body userRegisterPhoneAttributes: UserRegisterPhoneAttributes): Observable<BaseModel<String>>

        /**
         * 提交属性
         *
         * @param userActivityPhoneAttributes
         **/
        @POST("platform-user/[api_version]/pb/user-phone-attributes/action/submit")
        fun submit(@Body userActivityPhoneAttributes: UserActivityPhoneAttributes): Observable<BaseModel<Boolean>>
    }

    /**
     * @Description : 用户信息服务
     */
    interface UserBaseInfosServer {
        /**
         * 绑定极光推送Id
         * @param bindPushVO
         */
        @POST("platform-user/[api_version]/pt/user-base-infos/action/bindJpushId")
        fun bindJpushId(@Body bindPushVO: BindPushVO): Observable<BaseModel<Boolean>>


        /**
         * 检查昵称是否重复
         * @param nickName
         */
        @GET("platform-user/[api_version]/pb/user-base-infos/action/checkNickName")
        fun checkNickName(@QueryMap params: Map<String, Any?>):  Observable<BaseModel<Boolean>>

        /**
         * 根据关键字搜索  返回用户列表
         */
        @GET("platform-user/[api_version]/pb/user-base-infos/action/searchByKeyword")
        fun searchByKeyword(@QueryMap params: Map<String, Any?>): Observable<BaseModel<PageList<UserSearchVO>>>

        /**
         * 需求画像app用用户修改信息
         */
        @PUT("platform-user/[api_version]/pt/user-base-infos/action/updateForApp")
        fun updateForApp(@Body updateUserDTO: UpdateUserDTO): Observable<BaseModel<Boolean>>
    }

    /**
     * 用户选拔状态接口
     **/
    interface UserCheckInfosServer {
        /**
         *  服务状态   0 时未进行选拔;
         *             1 选拔中;
         *             2 选拔失败 等待再次选拔时间 再次进行选拔
         *             3 选拔成功
         *             4 终身服务
         */
        @GET("platform-user/[api_version]/pt/user-check-infos/action/search-checkStatus")
        fun searchCheckStatus(): Observable<BaseModel<CheckInfoVO>>
    }

    /**
     * 用户健康状态
     **/
    interface HealthsServer {
        /**
         * 用户健康状态接口
         **/
        @GET("platform-user/[api_version]/pb/healths/action/check")
        fun check(): Observable<BaseModel<Boolean>>
    }

    /**
     * 第三方账号登录
     **/
    interface UserThirdLoginsServer {
        /**
         * 把已绑定的第三方账号改绑到新的手机号登录
         *
         */
        @GET("platform-user/[api_version]/pt/user-third-logins/action/cancel-third-user-binding")
        fun cancelThirdUserBinding(@QueryMap params: Map<String, Any?>): Observable<BaseModel<Boolean>>

        /**
         * 为当前登录用户修改登录手机
         *
         * @param checkLoginPhoneDTO
         */
        @POST("platform-user/[api_version]/pt/user-third-logins/action/change-login-phone")
        fun changeLoginPhone(@Body checkLoginPhoneDTO: CheckLoginPhoneDTO): Observable<BaseModel<Boolean>>

        /**
         * 校验苹果登录信息
         *
         * @param checkLoginAppleDTO
         */
        @POST("platform-user/[api_version]/pb/user-third-logins/action/check-login-apple")
        fun checkLoginApple(@Body checkLoginAppleDTO: CheckLoginAppleDTO): Observable<BaseModel<ThirdLoginVO>>

        /**
         * 校验小程序登录信息
         *
         * @param checkLoginMiniProgramDTO
         */
        @POST("platform-user/[api_version]/pb/user-third-logins/action/check-login-miniprogram")
        fun checkLoginMiniprogram(@Body checkLoginMiniProgramDTO: CheckLoginMiniProgramDTO): Observable<BaseModel<ThirdLoginVO>>

        /**
         * 修改密码修改手机号，H5,APP校验登录信息
         *
         * @param checkLoginPhoneDTO
         */
        @POST("platform-user/[api_version]/pt/user-third-logins/action/check-login-phone")
        fun checkLoginPhone(@Body checkLoginPhoneDTO: CheckLoginPhoneDTO): Observable<BaseModel<Boolean>>

        /**
         * 校验QQ登录信息
         *
         * @param params openId
         */
        @GET("platform-user/[api_version]/pb/user-third-logins/action/check-login-qq")
        fun checkLoginQQ(@QueryMap params: Map<String, Any?>): Observable<BaseModel<ThirdLoginVO>>

        /**
         * 校验APP & H5微信登录信息
         *
         * @param params code
         */
        @GET("platform-user/[api_version]/pb/user-third-logins/action/check-login-wx")
        fun checkLoginWx(@QueryMap params: Map<String, Any?>): Observable<BaseModel<ThirdLoginVO>>

        /**
         * 校验微信内登录信息
         *
         * @param params code
         */
        @GET("platform-user/[api_version]/pb/user-third-logins/action/check-login-wx-web")
        fun checkLoginWxWeb(@QueryMap params: Map<String, Any?>): Observable<BaseModel<ThirdLoginVO>>

        /**
         * 获取中间账号信息*
         */
        @GET("platform-user/[api_version]/pt/user-third-logins/action/get-user-account-msg")
        fun getUserAccountMsg(): Observable<BaseModel<ThirdUserAccountVO>>

        /**
         * 校验第三方登录后绑定手机号注册
         *
         * @param bindingPhoneDTO
         */
        @POST("platform-user/[api_version]/pb/user-third-logins/action/register-binding-phone")
        fun registerBindingPhone(@Body bindingPhoneDTO: BindingPhoneDTO): Observable<BaseModel<ThirdLoginVO>>

        /**
         * 已登录用户绑定第三方信息，微信、QQ、苹果
         *
         * @param thirdUserBindingDTO
         */
        @POST("platform-user/[api_version]/pt/user-third-logins/action/third-user-binding")
        fun thirdUserBinding(@Body thirdUserBindingDTO: ThirdUserBindingDTO): Observable<BaseModel<ThirdUserBindingVO>>

        /**
         * 绑定微信号校验/
         *
         * @param wxWebBindingPhoneDTO
         */
        @POST("platform-user/[api_version]/pt/user-third-logins/action/wxweb-binding-phone")
        fun wxwebBindingPhone(@Body wxWebBindingPhoneDTO: WxWebBindingPhoneDTO): Observable<BaseModel<ThirdLoginVO>>
    }

    /**
     * 营养顾问绑定标签接口
     **/
    interface UserSitNutritionistBindTagsServer {
        /**
         * 分页查询
         *
         */
        @GET("platform-user/[api_version]/pt/user-sit-nutritionist-bind-tags/action/list-page")
        fun listPage(@QueryMap params: Map<String, Any?>): Observable<BaseModel<PageList<UserSitNutritionistBindTag>>>
    }

    /**
     * 用户登陆设备登陆日志
     **/
    interface UserDeviceLoginLogsServer {
        /**
         * 删除已有设备记录
         *
         * @param kid
         */
        @GET("platform-user/[api_version]/pt/user-device-login-logs/action/delete")
        fun delete(@QueryMap params: Map<String, Any?>): Observable<BaseModel<Boolean>>

        /**
         * 查询已有设备列表
         *
         * @param kid
         */
        @GET("platform-user/[api_version]/pt/user-device-login-logs/action/detail")
        fun detail(@QueryMap params: Map<String, Any?>): Observable<BaseModel<UserDeviceLoginLog>>

        /**
         * 通过用户id查询已有设备列表
         */
        @GET("platform-user/[api_version]/pt/user-device-login-logs/action/div-list")
        fun divList(): Observable<BaseModel<MutableList<UserDeviceLoginLog>>>
    }
}
