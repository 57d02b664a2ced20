/*
 * Checks two chat-list rules under Robolectric that need no screen: which view holder class the
 * factory picks for a message by its type, and how TimeUtil labels a timestamp by its day.
 */
package com.bravavel.module_imui

import com.bravavel.module_imui.common.TimeUtil
import com.bravavel.module_imui.viewholder.ChatMsgReportViewHolder
import com.bravavel.module_imui.viewholder.ChatMsgViewHolderFactory
import com.bravavel.module_imui.viewholder.ChatMsgViewHolderPicture
import com.bravavel.module_imui.viewholder.ChatMsgViewHolderUnknown
import com.bravavel.module_imui.viewholder.ChatViewHolderText
import com.bravavel.module_imui.viewholder.GoodsViewHolder
import com.valdaren.im.constant.MsgTypeEnum
import com.valdaren.im.db.datatable.IMMessage
import com.valdaren.im.model.CustomAttachParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** The message list's rules that need no screen: holder per message type, time labels. */
@RunWith(RobolectricTestRunner::class)
class ChatMessageRulesTest {

    @Test
    fun holderIsChosenByMessageType() {
        // Builds a bare IMMessage of the given type. For custom messages, the number is packed
        // into attach together with an empty data map.
        fun holder(type: MsgTypeEnum, custom: Int? = null) = ChatMsgViewHolderFactory.getViewHolderByType(IMMessage().apply {
            setMessageType(type)
            if (custom != null) attach = CustomAttachParser.packData(custom, emptyMap<String, Any>())
        })
        assertEquals(ChatViewHolderText::class.java, holder(MsgTypeEnum.text))
        assertEquals(ChatMsgViewHolderPicture::class.java, holder(MsgTypeEnum.image))
        // Images and videos share the picture holder.
        assertEquals(ChatMsgViewHolderPicture::class.java, holder(MsgTypeEnum.video))
        // Custom messages are told apart by the packed number: 17 gives the report holder, 19 the
        // goods holder, and an unlisted one such as 23 the unknown holder.
        assertEquals(ChatMsgReportViewHolder::class.java, holder(MsgTypeEnum.custom, 17))
        assertEquals(GoodsViewHolder::class.java, holder(MsgTypeEnum.custom, 19))
        assertEquals(ChatMsgViewHolderUnknown::class.java, holder(MsgTypeEnum.custom, 23))
        // Audio has no holder of its own and falls back to the unknown one.
        assertEquals(ChatMsgViewHolderUnknown::class.java, holder(MsgTypeEnum.audio))
        // The factory registers nine holder classes, so this count changes whenever a holder is
        // added or removed.
        assertEquals(9, ChatMsgViewHolderFactory.allViewHolders.size)
    }

    @Test
    fun timeLabelsByDay() {
        // Fixes the clock time at 09:05 on the day daysAgo back, so only the day decides the
        // label.
        fun at(daysAgo: Int) = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_MONTH, -daysAgo); set(Calendar.HOUR_OF_DAY, 9); set(Calendar.MINUTE, 5)
        }.timeInMillis
        // Today shows only the time. Yesterday and the day before put a day word in front of it.
        assertEquals("09:05", TimeUtil.getTimeShowString(at(0), false))
        assertEquals("昨天 09:05", TimeUtil.getTimeShowString(at(1), false))
        assertEquals("前天 09:05", TimeUtil.getTimeShowString(at(2), false))
        // A date years back shows the full date and time. Passing true drops the time.
        val old = Calendar.getInstance().apply { set(2020, Calendar.JANUARY, 2, 9, 5) }.timeInMillis
        assertEquals("2020-01-02 09:05", TimeUtil.getTimeShowString(old, false))
        assertEquals("2020-01-02", TimeUtil.getTimeShowString(old, true))
    }
}
