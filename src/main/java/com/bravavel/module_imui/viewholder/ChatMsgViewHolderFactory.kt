package com.bravavel.module_imui.viewholder

import com.valdaren.im.constant.MsgTypeEnum
import com.valdaren.im.db.datatable.IMMessage
import com.valdaren.im.model.CustomAttachment
import com.valdaren.im.model.CustomMessageType

/**
 * Message type -> holder class. ChatMsgAdapter registers allViewHolders as view types 1..n.
 */
object ChatMsgViewHolderFactory {

    val allViewHolders: List<Class<out ChatMsgViewHolderBase>> = listOf(
        ChatViewHolderText::class.java,
        ChatMsgViewHolderPicture::class.java,
        ChatMsgReportViewHolder::class.java,
        TestViewHolder::class.java,
        GoodsViewHolder::class.java,
        CourseViewHolder::class.java,
        ServicePlanViewHolder::class.java,
        NewsHolder::class.java,
        ChatMsgViewHolderUnknown::class.java
    )

    fun getViewHolderByType(message: IMMessage): Class<out ChatMsgViewHolderBase> = when (message.msgTypeEnum) {
        MsgTypeEnum.text -> ChatViewHolderText::class.java
        MsgTypeEnum.image, MsgTypeEnum.video -> ChatMsgViewHolderPicture::class.java
        MsgTypeEnum.custom -> when ((message.attachment as? CustomAttachment<*>)?.type) {
            CustomMessageType.TYPE_REPORT -> ChatMsgReportViewHolder::class.java
            CustomMessageType.TYPE_TEST -> TestViewHolder::class.java
            CustomMessageType.TYPE_GOODS -> GoodsViewHolder::class.java
            CustomMessageType.TYPE_COURSE -> CourseViewHolder::class.java
            CustomMessageType.TYPE_SERVICE_PLAN -> ServicePlanViewHolder::class.java
            CustomMessageType.TYPE_NEWS -> NewsHolder::class.java
            else -> ChatMsgViewHolderUnknown::class.java
        }
        else -> ChatMsgViewHolderUnknown::class.java
    }
}
