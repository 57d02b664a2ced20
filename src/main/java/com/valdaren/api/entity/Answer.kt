/*
 * Nullable answer record holding an id, a description and a problemId.
 */
package com.valdaren.api.entity

data class Answer(var answerId: Long? = null,
                  var description: String? = null,
                  var problemId: Long? = null)
