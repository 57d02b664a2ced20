/*
 * Holds a report message payload as nested serializable data classes. parseData fills mReportModel
 * from a JSON string, and packData returns that same object, so it stays null until parseData runs
 * or it is assigned.
 */
package com.valdaren.im.model

import com.google.gson.Gson
import java.io.Serializable

/**
 * 投诉消息附件
 */
class ReportAttachment : CustomAttachment<ReportAttachment.ReportModel>(CustomMessageType.TYPE_REPORT) {

    var mReportModel: ReportModel? = null


    override fun parseData(data: String?) {
        // Gson matches JSON keys to ReportModel fields by name; a null data string gives a null
        // model.
        mReportModel = Gson().fromJson<ReportModel>(data, ReportModel::class.java)
    }

    override fun packData(): ReportModel? {
        return mReportModel
    }


    /**
     * 投诉模型
     */
    data class ReportModel(var reviceReport: ReviceReport? = null) : Serializable

    /**
     * Every field is nullable with a null default, so any key missing from the JSON stays null.
     */
    data class ReviceReport(var reportKid: Long? = null, var shareParams: ShareParams? = null, var shareRoleType: Int? = null,
                            var from: String? = null, var reportType: String? = null) : Serializable

    data class ShareParams(var sessionId: Long? = null) : Serializable

    /**
     * 返回的结果
     */
    data class ReportResult(var data: List<ReportModel>? = null) : Serializable

}
