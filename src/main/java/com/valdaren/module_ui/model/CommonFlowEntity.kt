/*
 * Describes one item of a content feed, such as its text, cover image, author, dates, tags and
 * several integer flags.
 */
package com.valdaren.module_ui.model

/**
 * Every property is nullable and defaults to null, so absent data stays null. Data-class equality,
 * hashCode and copy cover all these properties.
 */
data class CommonFlowEntity(
        var author: String? = null,
        var classifyKid: Long? = null,
        var classifyName: String? = null,
        var commentsNumber: Int? = null,
        var content: String? = null,
        var coverImgUrl: String? = null,
        var createDate: String? = null,
        var description: String? = null,
        var duration: Int? = null,
        var hotFlag: Int? = null,
        var id: Long? = null,
        var lastUpdateDate: String? = null,
        var recommendDests: List<Int>? = null,
        var recommendTags: List<String>? = null,
        var shaveFlag: Int? = null,
        var sort: Int? = null,
        var source: String? = null,
        var tags: String? = null,
        var title: String? = null,
        var topFlag: Int? = null,
        var type: Int? = null,
        var typeSetting: Int? = null,
        var url: String? = null
)
