/*
 * Renders a plain text chat message in one TextView from the text item layout. inflateContentView
 * looks the view up and stores it in a lateinit field, so it must run before bindContentView.
 * bindContentView then styles the bubble for sent or received messages, fills in the message text
 * and wires up tap and long-press handling.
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

/**
 * 文本消息ViewHolder
 */
class ChatViewHolderText constructor(
    adapter: BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder>
) : ChatMsgViewHolderBase(adapter) {

    /**
     * Reading this lateinit field before inflateContentView has assigned it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bodyTextView: TextView

    override fun getContentResId(): Int {
        return R.layout.chat_message_item_text
    }

    override fun inflateContentView() {
        bodyTextView = findViewById(R.id.chat_message_item_text_body)
    }

    override fun bindContentView() {
        layoutDirection()
        // A tap on the body goes to onItemClick, and a long-press goes to the longClickListener
        // supplied by the base holder.
        bodyTextView.setOnClickListener {
            onItemClick()
        }
        bodyTextView.text = message.content
        bodyTextView.setOnLongClickListener(longClickListener)
    }

    /**
     * Received messages get black text and sent messages get white text. The wider 15dp padding
     * sits on the left for received bubbles and on the right for sent ones.
     */
    private fun layoutDirection() {
        // This leaves 65dp free on each side. For example, if dp2px(65) returns 195 on a
        // 1080px-wide screen, the cap is 1080 - 390 = 690px.
        bodyTextView.maxWidth = SCREEN_WIDTH() - dp2px(65) * 2

        if (isReceivedMessage) {
            bodyTextView.setTextColor(Color.BLACK)
            bodyTextView.setLinkTextColor(Color.BLACK)
            bodyTextView.setPadding(dp2px(15), dp2px(8), dp2px(10), dp2px(8))
        } else {
            bodyTextView.setTextColor(Color.WHITE)
            bodyTextView.setLinkTextColor(Color.WHITE)
            bodyTextView.setPadding(dp2px(10), dp2px(8), dp2px(15), dp2px(8))
        }
    }
}
