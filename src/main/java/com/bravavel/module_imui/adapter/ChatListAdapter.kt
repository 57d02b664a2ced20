/*
 * Binds the chat session list, one row per IMChat, using the cached user for the name and avatar.
 * It also fills in the latest message preview, time and unread badge. Tapping a row opens
 * ChatP2PMessageActivity with the session's account, type and name. The from and to roles passed
 * to that screen depend on whether NIMClient reports the customer app.
 */
package com.bravavel.module_imui.adapter

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.bravavel.module_imui.R
import com.bravavel.module_imui.common.TimeUtil
import com.bravavel.module_imui.message.activity.ChatP2PMessageActivity
import com.bravavel.module_imui.message.constants.EXTRA_ACCOUNT
import com.bravavel.module_imui.message.constants.EXTRA_FROM_TYPE
import com.bravavel.module_imui.message.constants.EXTRA_SESSION_NAME
import com.bravavel.module_imui.message.constants.EXTRA_TO_TYPE
import com.bravavel.module_imui.message.constants.EXTRA_TYPE
import com.valdaren.im.NIMClient
import com.valdaren.im.constant.MsgStateEnum
import com.valdaren.im.constant.MsgTypeEnum
import com.valdaren.im.db.datatable.IMChat
import com.valdaren.im.db.datatable.IMChatExt
import com.valdaren.im.db.datatable.IMUser
import com.valdaren.im.engine.message.MessageBuilder
import com.valdaren.im.engine.serve.IMUserService
import com.valdaren.module_ui.widget.fresco_helper.ImageLoader

class ChatListAdapter : BaseQuickAdapter<IMChat, BaseViewHolder>(R.layout.layout_msg_list_item) {

    /**
     * Reads only from the user service's cache, so a user who is not cached yields null and the
     * row shows defaults.
     */
    private fun getUser(useAccount: String): IMUser? {
        val imUserService = NIMClient.getService(
            IMUserService::class.java
        )
        return imUserService.getUserByUserIdInCache(useAccount)
    }

    override fun convert(helper: BaseViewHolder, item: IMChat) {
        val imChatExt: IMChatExt = item.imChatExt
        // A null sessionId is looked up as an empty string; if no user comes back, the name is
        // blank and the default avatar is used.
        val user = getUser(item.sessionId ?: "")

        helper.setText(R.id.name_view, user?.userName ?: "")
        // Revoked messages show their raw content in #999999, the same color as plain text
        // messages, and skip the type-based preview.
        if (imChatExt.state == MsgStateEnum.revoke.value) {
            helper.setTextColor(R.id.text_msg_view, Color.parseColor("#999999"))
            helper.setText(R.id.text_msg_view, imChatExt.content)
        } else {
            // Custom, video, audio and image previews are drawn in the accent color so they stand
            // out from text messages.
            when (imChatExt.msgTypeEnum) {
                MsgTypeEnum.custom, MsgTypeEnum.video, MsgTypeEnum.audio, MsgTypeEnum.image -> {
                    helper.setTextColor(R.id.text_msg_view, Color.parseColor("#FF3874F5"))
                }
                else -> {
                    helper.setTextColor(R.id.text_msg_view, Color.parseColor("#999999"))
                }
            }
            // MessageBuilder.getContents builds the preview text from the message type, the custom
            // subtype and the stored content.
            helper.setText(
                R.id.text_msg_view,
                MessageBuilder.getContents(
                    imChatExt.messageType,
                    imChatExt.messageTypeCustom,
                    imChatExt.content
                )
            )

        }

        helper.setText(
            R.id.text_time_view,
            TimeUtil.getTimeShowString(item.timestamp?:0, false)
        )
        val user_img = helper.getView<SimpleDraweeView>(R.id.user_img)
        val imgUrl = user?.userAvatar
        // Avatar falls back to the local head_login_full image when the user or its avatar URL is
        // missing or empty.
        if (imgUrl.isNullOrEmpty()) {
            user_img.setImageResource(R.mipmap.head_login_full)
        } else {
            ImageLoader.loadImage(user_img, imgUrl)
        }

        val unReadView = helper.getView<TextView>(R.id.unread_num_view)
        if (item.unReadCount > 0) {
            unReadView.visibility = View.VISIBLE
            // Counts above 99 are capped, so 150 unread shows "99".
            unReadView.text = if (item.unReadCount > 99) {
                "99"
            } else {
                item.unReadCount.toString()
            }
        } else {
            unReadView.visibility = View.GONE
        }

        // The listener is set again on every bind because row views are recycled, and it must
        // capture this row's item rather than an earlier one.
        helper.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var intent = Intent(mContext, ChatP2PMessageActivity::class.java)
                intent.putExtra(EXTRA_ACCOUNT, item.sessionId)
                intent.putExtra(EXTRA_TYPE, item.sessionType)
                // The from and to roles are swapped between the two apps, so each side opens the
                // chat addressed to the other side.
                if (NIMClient.isCustomerApp()) {
                    intent.putExtra(EXTRA_FROM_TYPE, "Customer")
                    intent.putExtra(EXTRA_TO_TYPE, "User")
                } else {
                    intent.putExtra(EXTRA_FROM_TYPE, "User")
                    intent.putExtra(EXTRA_TO_TYPE, "Customer")
                }
                // Sessions with no name show "--" as the title.
                intent.putExtra(EXTRA_SESSION_NAME, item.sessionName ?: "--")
                mContext.startActivity(intent)
            }
        })
    }
}
