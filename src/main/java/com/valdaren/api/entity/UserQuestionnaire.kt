package com.valdaren.api.entity

/**
 * <p>
 * 用户和问卷信息的关联表
 * </p>
 */
data class UserQuestionnaire (

	/**
     * 创建用户id
     */
    var createUserId: Long? = null,
	/**
     * 最新更新时间
     */
    var lastUpdateDate: String? = null,
	/**
     * 最新更新用户id
     */
    var lastUpdateUserId: Long? = null,
	/**
     * 用户问卷关联id(主键)
     */
    var kid: Long? = null,
	/**
     * 问卷id
     */
    var questionnaireId: Long? = null,
	/**
     * 逻辑删除标记
     */
    var delFlag: Int? = null,
	/**
     * 用户id
     */
    var userId: Long? = null,
	/**
     * 问卷类型
     */
    var questionnaireType: Int? = null,
	/**
     * 创建时间
     */
    var createDate: String? = null

)
