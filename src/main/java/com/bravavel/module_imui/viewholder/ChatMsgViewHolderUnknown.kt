/*
 * Fallback holder for message types the app can't display. It binds a fixed notice asking the user
 * to update and styles the text by direction: black with extra left padding for received messages,
 * white with extra right padding for sent ones.
 */
package com.bravavel.module_imui.viewholder

import android.graphics.Color
import android.widget.TextView

import com.bravavel.module_imui.R
import com.bravavel.module_imui.common.SCREEN_WIDTH
import com.bravavel.module_imui.common.dp2px
import com.valdaren.im.db.datatable.IMMessage

import ydk.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import ydk.ui.recyclerview.holder.BaseViewHolder

class ChatMsgViewHolderUnknown(adapter: BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder>)
    : ChatMsgViewHolderBase(adapter) {

    override fun getContentResId() = R.layout.message_item_unknow

    private lateinit var bodyTextView: TextView

    override fun inflateContentView() {
        bodyTextView = findViewById(R.id.chat_message_item_text_body)
    }

    override fun bindContentView() {
        layoutDirection()
        bodyTextView.setText("未知消息类型 请更新版本后查看")
    }

    private fun layoutDirection() {
        // Leaves 65dp of room on each side. For example, if dp2px(65) is 195 on a 1080-pixel
        // screen, the text wraps at 690 pixels.
        bodyTextView.maxWidth = SCREEN_WIDTH() - dp2px(65) * 2
        if (isReceivedMessage) {
            bodyTextView.setTextColor(Color.BLACK)
            bodyTextView.setPadding(dp2px(15), dp2px(8), dp2px(10), dp2px(8))
        } else {
            bodyTextView.setTextColor(Color.WHITE)
            bodyTextView.setPadding(dp2px(10), dp2px(8), dp2px(15), dp2px(8))
        }
    }
}
