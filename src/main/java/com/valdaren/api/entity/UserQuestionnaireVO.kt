/*
 * Pairs a name and an integer validity flag with a nullable, mutable list of Problem entries.
 */
package com.valdaren.api.entity

data class UserQuestionnaireVO (var valid: Int? = null,
                                  var kid: Long? = null,
                                  var name: String? = null,
                                  var problemList: MutableList<Problem>? = null)
