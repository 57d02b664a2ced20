/*
 * Shows a service plan card message with an icon view and a name label. inflateContentView must
 * assign the lateinit fields before bindContentView runs. The label is fixed text, and the
 * attachment is read only when the card is tapped. A tap opens the "SchemeDetailScreen" React
 * Native page with the plan kid when the app id is "YYYS"; otherwise it shows a toast.
 */
package com.bravavel.module_imui.viewholder

import android.os.Bundle
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.bravavel.module_imui.R
import com.valdaren.im.NIMClient
import com.valdaren.im.db.datatable.IMMessage
import com.valdaren.im.model.ServicePlanAttachment
import ydk.navigation.Navigation
import ydk.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import ydk.ui.recyclerview.holder.BaseViewHolder

class ServicePlanViewHolder constructor(
    adapter: BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder>
) : ChatMsgViewHolderBase(adapter) {

    private lateinit var servicePlanIcon: SimpleDraweeView
    private lateinit var servicePlanName: TextView

    override fun getContentResId(): Int {
        return R.layout.chat_message_item_service_plan
    }

    override fun inflateContentView() {
        servicePlanIcon = findViewById(R.id.chat_message_item_service_plan_icon)
        servicePlanName = findViewById(R.id.chat_message_item_service_plan_name)
    }

    override fun bindContentView() {
        layoutDirection()
        // The title is the same constant for every service plan message, whatever the attachment
        // contains.
        servicePlanName.text = "营养干预服务方案"
    }

    override fun onItemClick() {
        // Navigation needs the app id to be exactly "YYYS".
        if (NIMClient.getCurrentApp() == "YYYS") {
            val bundle = Bundle()
            // This hard cast fails at runtime if the attachment is not a ServicePlanAttachment,
            // but only when the card is tapped, because binding never reads the attachment.
            val servicePlanModel = (message.attachment as ServicePlanAttachment).servicePlanModel
            // kid is passed as a Long under "kid" to the React Native page.
            bundle.putLong("kid", servicePlanModel.kid)
            Navigation.openRNPage(context,"SchemeDetailScreen", bundle)
        } else {
            ToastUtils.showShort("客户端不支持查看，请去管理后台查看")
        }
    }

    private fun layoutDirection() {

    }
}
