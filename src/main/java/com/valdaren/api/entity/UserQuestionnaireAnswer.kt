/*
 * Links a user, by id and name, to a questionnaire, with a description and creation and
 * last-update audit fields.
 */
package com.valdaren.api.entity

/**
 * Every property is nullable and defaults to null, so an empty instance can be created and filled
 * in later.
 */
data class UserQuestionnaireAnswer (var valid: Int? = null,
                                      var createUserId: Long? = null,
                                      var lastUpdateDate: String? = null,
                                      var lastUpdateUserId: Long? = null,
                                      var kid: Long? = null,
                                      var description: String? = null,
                                      var questionnaireId: Long? = null ,
                                      var userName: String? = null,
                                      var userId: Long? = null ,
                                      var createDate: String? = null)
