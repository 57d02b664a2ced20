/*
 * Renders a chat message that carries a report attachment. inflateContentView must run first so
 * the lateinit title and button views are set before bindContentView uses them. bindContentView
 * reads the ReportModel from the attachment, picks the title by message direction, and styles the
 * bubble. Tapping the look button opens one of two pages through Navigation.openRNPage with the
 * report id, but only when NIMClient reports the current app as "YYYS"; in any other app it shows
 * a toast instead.
 */
package com.bravavel.module_imui.viewholder

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.bravavel.module_imui.R
import com.bravavel.module_imui.common.dp2px
import com.valdaren.im.NIMClient
import com.valdaren.im.db.datatable.IMMessage
import com.valdaren.im.model.ReportAttachment

import ydk.navigation.Navigation
import ydk.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import ydk.ui.recyclerview.holder.BaseViewHolder

class ChatMsgReportViewHolder(adapter: BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder>)
    : ChatMsgViewHolderBase(adapter) {

    override fun getContentResId() = R.layout.message_report_layout

    private lateinit var mReportTitle: TextView

    private lateinit var mLook: TextView

    private var mReportModel: ReportAttachment.ReportModel? = null

    override fun inflateContentView() {
        mReportTitle = findViewById(R.id.msg_report_title)
        mLook = findViewById(R.id.msg_report_look)
    }

    override fun bindContentView() {
        val attachment = message.attachment
        var reportModel: ReportAttachment.ReportModel? = null
        if (attachment is ReportAttachment) {
            reportModel = attachment.mReportModel
        }
        if (reportModel != null) {
            mReportTitle.text = if (isReceivedMessage) "帮您完成了一份膳食营养测评" else "您发送了一份膳食营养测评"
        }
        // Kept in a field because the click listener reads it at tap time, so a tap acts on the
        // model of the message bound last.
        this.mReportModel = reportModel
        mLook.setOnClickListener {
            if (NIMClient.getCurrentApp() == "YYYS") {
                if (mReportModel != null) {
                    val bundle = Bundle()
                    val reportKid = mReportModel?.reviceReport?.reportKid
                    // A missing report or id is sent as 0.
                    bundle.putLong("reportKid", reportKid ?: 0L)
                    val reportType = mReportModel?.reviceReport?.reportType
                    // Only the type "tableNutrition" opens DiningTableReportScreen; a null, empty
                    // or other type falls back to ReportScreen. Both calls cast the context, so it
                    // must be an Activity.
                    if (!reportType.isNullOrEmpty() && reportType == "tableNutrition") {
                        Navigation.openRNPage(context as Activity, "DiningTableReportScreen", bundle)
                    } else {
                        Navigation.openRNPage(context as Activity, "ReportScreen", bundle)
                    }

                }

            } else {
                ToastUtils.showShort("客户端不支持查看，请去管理后台查看")
            }
        }
        // Received messages use the left bubble and sent ones the right. Each is tinted white on
        // API 21 and up, and the wider 15dp padding goes on the left for received messages and on
        // the right for sent ones.
        if (isReceivedMessage) {
            contentContainer.setBackgroundResource(leftBackground())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                contentContainer.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFFFFF")))
            }
            contentContainer.setPadding(dp2px(15), dp2px(8), dp2px(10), dp2px(8))
        } else {
            contentContainer.setBackgroundResource(rightBackground())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                contentContainer.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFFFFF")))
            }
            contentContainer.setPadding(dp2px(10), dp2px(8), dp2px(15), dp2px(8))
        }
    }


    override fun isMiddleItem() = false


}
