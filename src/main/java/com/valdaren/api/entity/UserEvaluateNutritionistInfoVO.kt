package com.valdaren.api.entity

/**
 * <p>
 * 用户评价营养师的信息
 * </p>
 */
data class UserEvaluateNutritionistInfoVO (

	/**
     * 创建用户id
     */
    var createUserId: Long? = null,
	/**
     * 用户评价对应的用户头像
     */
    var userImg: String? = null,
	/**
     * 最新更新时间
     */
    var lastUpdateDate: String? = null,
	/**
     * 最新更新用户id
     */
    var lastUpdateUserId: Long? = null,
	/**
     * 用户营养师评价id
     */
    var kid: Long? = null,
	/**
     * 逻辑删除标记
     */
    var delFlag: Int? = null,
	/**
     * 用户角色
     */
    var roleType: Int? = null,
	/**
     * 用户id
     */
    var userId: Long? = null,
	/**
     * 评论内容
     */
    var content: String? = null,
	/**
     * 生成的营养记录关联表id
     */
    var recordId: Long? = null,
	/**
     * 评分
     */
    var score: Int? = null,
	/**
     * 评论状态
     */
    var topStatus: Int? = null,
	/**
     * 用户评价对应的用户昵称
     */
    var userNickName: String? = null,
	/**
     * 营养师id
     */
    var nutritionistUserId: Long? = null,
	/**
     * 创建时间
     */
    var createDate: String? = null

)
