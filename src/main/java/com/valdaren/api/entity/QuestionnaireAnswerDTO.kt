/*
 * Pairs a questionnaire id with a list of answers; both default to null.
 */
package com.valdaren.api.entity

data class QuestionnaireAnswerDTO(
    var answers: List<Answer>? = null,
    var questionnaireId: Long? = null
)
