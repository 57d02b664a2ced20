package com.bravavel.module_imui.message.panel

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravavel.module_imui.R
import com.bravavel.module_imui.adapter.ChatMsgAdapter
import com.bravavel.module_imui.message.Container
import com.bravavel.module_imui.message.audio.MessageAudioControl
import com.valdaren.im.constant.MsgStatusEnum
import com.valdaren.im.constant.QueryDirectionEnum
import com.valdaren.im.db.DbManager
import com.valdaren.im.db.datatable.IMMessage

/**
 * The message list of one chat: loads the newest page from the local IM database, pages older ones
 * when scrolled to the top, appends sent and incoming messages, refreshes status changes and resends
 * on the failed mark. recordOnly and remote (NIM's record-only / remote-history modes) are unused.
 */
class MessageListPanelEx(
    private val container: Container,
    rootView: View,
    recordOnly: Boolean,
    remote: Boolean
) {
    private val recyclerView: RecyclerView = rootView.findViewById(R.id.messageListView)
    private val adapter = ChatMsgAdapter(recyclerView, ArrayList<IMMessage>(), container)
    private val items: List<IMMessage> get() = adapter.data

    init {
        recyclerView.layoutManager = LinearLayoutManager(container.activity)
        adapter.setEventListener(MsgItemEventListener())
        adapter.setOnFetchMoreListener { loadOlder() }
        recyclerView.adapter = adapter
        loadOlder()
        scrollToBottom()
    }

    /** Older messages before the first item (the newest ones on the first call), oldest first. */
    private fun loadOlder() {
        val anchor = items.firstOrNull() ?: IMMessage().apply {
            sessionId = container.account
            sessionType = container.sessionType
        }
        val page = DbManager.get().imMessageDbSession
            .queryMessageList(anchor, QueryDirectionEnum.QUERY_OLD, LOAD_LIMIT, true)
        val older = page.filter { m -> items.none { it.isTheSame(m) } }
        adapter.updateShowTimeItem(older + items, true, true)
        if (page.size < LOAD_LIMIT) adapter.fetchMoreEnd(older) else adapter.fetchMoreComplete(older)
    }

    fun onMsgSend(message: IMMessage) {
        appendMessages(listOf(message))
    }

    fun onIncomingMessage(messages: List<IMMessage>) {
        container.activity.runOnUiThread {
            appendMessages(messages.filter { m ->
                m.sessionId == container.account && m.sessionType == container.sessionType && items.none { it.isTheSame(m) }
            })
        }
    }

    private fun appendMessages(messages: List<IMMessage>) {
        if (messages.isEmpty()) return
        adapter.updateShowTimeItem(messages, false, true)
        messages.forEach { adapter.appendData(it) }
        scrollToBottom()
    }

    fun onMessageStatusChange(message: IMMessage) {
        container.activity.runOnUiThread {
            val index = items.indexOfFirst { it.isTheSame(message) }
            if (index >= 0) {
                items[index].status = message.status
                adapter.notifyDataItemChanged(index)
            }
        }
    }

    fun scrollToBottom() {
        recyclerView.post {
            if (adapter.itemCount > 0) recyclerView.scrollToPosition(adapter.itemCount - 1)
        }
    }

    fun onPause() {
        MessageAudioControl.getInstance(container.activity).stopAudio()
    }

    fun onDestroy() {
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    private inner class MsgItemEventListener : ChatMsgAdapter.ViewHolderEventListener {

        override fun onFailedBtnClick(resendMessage: IMMessage?) {
            val message = resendMessage ?: return
            message.setStatus(MsgStatusEnum.sending)
            adapter.deleteItem(message, true)
            container.proxy.sendMessage(message)
        }

        override fun onFooterClick(message: IMMessage?) {
        }

        override fun onCheckStateChanged(index: Int, newState: Boolean?) {
        }

        override fun onViewHolderLongClick(clickView: View?, viewHolderView: View?, item: IMMessage?): Boolean = false
    }

    companion object {
        private const val LOAD_LIMIT = 20
    }
}
