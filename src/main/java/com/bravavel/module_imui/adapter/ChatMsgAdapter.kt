/*
 * Backs the message list of a chat screen, choosing one view holder class per message through
 * ChatMsgViewHolderFactory. It also tracks which messages show a timestamp, upload or download
 * progress per message, and cached portrait URLs. Time flags are keyed by uuid, or by kid when
 * uuid is null, and are computed against an anchor, the last message that showed its time.
 * updateShowTimeItem must run over loaded batches before rows bind so that needShowTime answers
 * correctly. deleteItem keeps those flags consistent when a row disappears.
 */
package com.bravavel.module_imui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bravavel.module_imui.R
import com.bravavel.module_imui.message.Container
import com.bravavel.module_imui.viewholder.ChatMsgViewHolderBase
import com.bravavel.module_imui.viewholder.ChatMsgViewHolderFactory
import com.valdaren.im.constant.MsgStateEnum
import com.valdaren.im.constant.MsgTypeEnum
import com.valdaren.im.db.datatable.IMMessage
import java.util.HashMap
import java.util.HashSet
import ydk.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import ydk.ui.recyclerview.holder.BaseViewHolder

class ChatMsgAdapter<T : IMMessage>(
    recyclerView: RecyclerView,
    data: List<T>,
    container: Container
) : BaseMultiItemFetchLoadAdapter<T, BaseViewHolder>(recyclerView, data) {


    var container: Container
    private var eventListener: ViewHolderEventListener? = null
    var messageId: String = ""
    private var lastShowTimeItem: IMMessage? = null
    /**
     * Maps a caller-chosen key to a portrait URL; getUserPortrait returns an empty string when the
     * key is absent.
     */
    private val mUserPortraitCache = HashMap<String, String>() // 缓存头像地址
    private val timedItems = HashSet<String>()
    // 进度条
    private val progresses: MutableMap<String, Float> =
        HashMap()
    private val holder2ViewType: MutableMap<Class<out ChatMsgViewHolderBase>, Int> =
        HashMap()


    init {
        this.container = container
        // View types are numbered from 1 in the factory's list order, and every type shares the
        // chat_message_item layout.
        var i = 0
        for (cls in ChatMsgViewHolderFactory.allViewHolders) {
            addItemType(++i, R.layout.chat_message_item, cls)
            holder2ViewType[cls] = i
        }
    }

    override fun getViewType(message: T): Int {
        // Throws if the factory returns a holder class that is not in allViewHolders, since that
        // class has no registered type.
        return holder2ViewType[ChatMsgViewHolderFactory.getViewHolderByType(message)]
            ?: throw NullPointerException()
    }

    /**
     * Uses the same uuid-then-kid key as the time flags.
     */
    override fun getItemKey(message: T): String {
        return if (message.uuid == null) {
            return message.kid.toLong().toString()
        } else {
            message.uuid.toLong().toString()
        }
    }

    interface ViewHolderEventListener {
        fun onFailedBtnClick(resendMessage: IMMessage?)
        fun onFooterClick(message: IMMessage?)
        fun onCheckStateChanged(index: Int, newState: Boolean?)
        fun onViewHolderLongClick(
            clickView: View?, viewHolderView: View?,
            item: IMMessage?
        ): Boolean
    }

    fun setEventListener(eventListener: ViewHolderEventListener) {
        this.eventListener = eventListener
    }

    fun getEventListener(): ViewHolderEventListener? {
        return eventListener
    }

    fun deleteItem(message: T?, isRelocateTime: Boolean) {
        if (message == null) {
            return
        }
        var index = 0
        // Linear search by isTheSame; when nothing matches, index ends equal to the data size and
        // nothing is removed.
        for (item in getData()) {
            if (item.isTheSame(message)) {
                break
            }
            index++
        }
        if (index < getDataSize()) {
            remove(index)
            if (isRelocateTime) {
                // Runs after remove, so the indices it reads already refer to the shortened list.
                relocateShowTimeItemAfterDelete(message, index)
            }
        }
    }

    /**
     * *******************************进度条********************
     */
    fun getProgress(message: IMMessage): Float {
        val progress = progresses[message.uuid.toLong().toString()]
        if (progress == null) {
            return 0f
        }
        return progress
    }

    fun putProgress(message: IMMessage, progress: Float) {
        progresses[message.uuid.toLong().toString()] = progress
    }

    fun needShowTime(message: T): Boolean {
        val timeKey = if (message.uuid == null) {
            message.kid.toLong().toString()
        } else {
            message.uuid.toLong().toString()
        }
        return timedItems.contains(timeKey)
    }

    /**************************************************
     * 时间显示
     */
    fun updateShowTimeItem(
        items: List<T>,
        fromStart: Boolean,
        update: Boolean
    ) {
        // With fromStart the first visible message always gets a time; otherwise the batch
        // continues from the anchor left by the previous call.
        var anchor: IMMessage? = if (fromStart) null else lastShowTimeItem
        for (message in items) {
            if (setShowTimeFlag(message, anchor)) {
                anchor = message
            }
        }
        // Only when update is set is the final anchor kept for the next call, so a passing
        // recalculation does not move it.
        if (update) {
            lastShowTimeItem = anchor
        }
    }

    /**
     * Returns true when the message shows its time and so becomes the new anchor.
     */
    private fun setShowTimeFlag(message: IMMessage, anchor: IMMessage?): Boolean {
        return if (hideTimeAlways(message)) {
            setShowTime(message, false)
            false
        } else {
            if (anchor == null) {
                setShowTime(message, true)
                return true
            }
            val time0 = anchor.timestamp
            val time1 = message.timestamp
            val delta = time1 - time0
            // Example: anchor at 10:00, message at 10:03, so delta is 3 minutes, under 5, and the
            // time is hidden. A message at 10:06 shows its time and becomes the anchor. A delta of
            // 0, such as the anchor itself, shows the time.
            if (delta == 0L) {
                setShowTime(message, true)
                return true
            } else if (delta < (5 * 60 * 1000).toLong()) {
                setShowTime(message, false)
                false
            } else {
                setShowTime(message, true)
                return true
            }
        }
    }

    private fun setShowTime(
        message: IMMessage,
        show: Boolean
    ) {
        val timeKey = if (message.uuid == null) {
            message.kid.toLong().toString()
        } else {
            message.uuid.toLong().toString()
        }
        if (show) {
            timedItems.add(timeKey)
        } else {
            timedItems.remove(timeKey)
        }
    }

    /**
     * Does work only if the deleted message was showing its time; in that case the time moves to a
     * neighbor so the group keeps a header.
     */
    private fun relocateShowTimeItemAfterDelete(messageItem: T, deleteIndex: Int) {
        if (!needShowTime(messageItem)) {
            return
        }
        setShowTime(messageItem, false)
        var update = -1
        if (getDataSize() > 0) {
            // If the last row was deleted, deleteIndex now equals the size, so the previous row is
            // used. For example, deleting index 4 of 5 rows leaves 4 rows and uses index 3.
            val nextItem: IMMessage = if (deleteIndex == getDataSize()) {
                update = deleteIndex - 1
                getItem(deleteIndex - 1)
            } else {
                update = deleteIndex
                getItem(deleteIndex)
            }
            // A revoked or notification neighbor cannot hold the time. If the deleted message was
            // the anchor, the anchor becomes the latest row still flagged, found by scanning
            // backwards.
            if (hideTimeAlways(nextItem)) {
                setShowTime(nextItem, false)
                if (lastShowTimeItem != null && lastShowTimeItem!!.isTheSame(messageItem)) {
                    lastShowTimeItem = null
                    var i = getDataSize() - 1
                    while (i >= 0) {
                        val item = getItem(i)
                        if (needShowTime(item)) {
                            lastShowTimeItem = item
                            update = i
                            break
                        }
                        i--
                    }
                }
            } else {
                // The neighbor inherits the time and becomes the anchor when it replaced the
                // deleted anchor or when no anchor was set.
                setShowTime(nextItem, true)
                if (lastShowTimeItem != null) {
                    if (lastShowTimeItem!!.isTheSame(messageItem)) {
                        lastShowTimeItem = nextItem
                    }
                } else {
                    lastShowTimeItem = nextItem
                }
            }
        } else {
            lastShowTimeItem = null
            update = -1
        }
        if (update != -1) {
            // Redraws only the one row whose time flag changed.
            notifyDataItemChanged(update)
        }
    }

    /**
     * Revoked and notification messages never show a time and are never used as an anchor.
     */
    private fun hideTimeAlways(message: IMMessage): Boolean {
        return message.geMsgStateEnum() == MsgStateEnum.revoke
                || message.getMessageType() == MsgTypeEnum.notification.value
    }

    fun addUserPortraitToCache(key: String, value: String) {
        mUserPortraitCache[key] = value
    }

    fun getUserPortrait(key: String): String {
        val imgUrl = mUserPortraitCache[key]
        return imgUrl ?: ""
    }

    fun setUuid(messageId: String) {
        this.messageId = messageId
    }

    /**
     * Returns the id last stored by setUuid, or an empty string if setUuid has not been called.
     */
    fun receiveReceipt(): String {
        return messageId
    }

}
