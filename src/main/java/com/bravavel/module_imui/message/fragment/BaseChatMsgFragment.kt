/*
 * Runs a chat screen: it inflates one layout, reads session and participant types from its
 * arguments, then builds an input panel and a message list panel. Both panels share one Container,
 * which passes this fragment back as the ChatProxy. Setup runs in onActivityCreated, after
 * onViewCreated has already called initView, so initView cannot rely on the panels yet. Sent
 * messages show in the list at once and are updated when the service answers. Incoming messages
 * arrive through an observer keyed by the combined session string, and pause and destroy reset the
 * unread count.
 */
package com.bravavel.module_imui.message.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.bravavel.module_imui.R
import com.bravavel.module_imui.message.Container
import com.bravavel.module_imui.message.actions.BaseAction
import com.bravavel.module_imui.message.actions.ImageAction
import com.bravavel.module_imui.message.actions.QuickReplyAction
import com.bravavel.module_imui.message.actions.TakePhotoOrCaptureVideoAction
import com.bravavel.module_imui.message.constants.EXTRA_ACCOUNT
import com.bravavel.module_imui.message.constants.EXTRA_FROM_TYPE
import com.bravavel.module_imui.message.constants.EXTRA_TO_TYPE
import com.bravavel.module_imui.message.constants.EXTRA_TYPE
import com.bravavel.module_imui.message.panel.MessageInputPanel
import com.bravavel.module_imui.message.panel.MessageListPanelEx
import com.bravavel.module_imui.message.proxy.ChatProxy
import com.valdaren.im.NIMClient
import com.valdaren.im.constant.MsgStatusEnum
import com.valdaren.im.db.datatable.IMMessage
import com.valdaren.im.engine.RequestCallbackWrapper
import com.valdaren.im.engine.serve.MsgService
import com.valdaren.im.engine.serve.MsgServiceObserve
import com.valdaren.im.engine.serve.Observer
import com.valdaren.im.model.EnterChatRoom

open class BaseChatMsgFragment : Fragment(), ChatProxy {

    /**
     * Set in onCreateView and handed to both panels in parseIntent, so parseIntent must run after
     * the view exists.
     */
    private lateinit var mRootView: View
    protected var mSessionId: String? = null
    protected var mSessionType: String? = null
    protected var mFromType: String? = null
    protected var mToType: String? = null

    /**
     * Id and type joined as text, e.g. "abc" and "p2p" give "abcp2p"; without arguments Kotlin
     * renders both nulls, giving "nullnull". The same key sets the current session, attaches the
     * observer and detaches it.
     */
    protected var mSession: String? = null
    protected var messageInputPanel: MessageInputPanel? = null
    protected var messageListPanel: MessageListPanelEx? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.base_message_fragment, container, false)

        return mRootView
    }

    open fun initView() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        parseIntent()
        registerReceiver()
    }

    private fun parseIntent() {
        val arguments = arguments
        if (arguments != null) {

            // Missing keys fall back to an empty string rather than null.
            mSessionId = arguments.getString(EXTRA_ACCOUNT, "")
            mSessionType = arguments.getString(EXTRA_TYPE, "")
            mFromType = arguments.getString(EXTRA_FROM_TYPE, "")
            mToType = arguments.getString(EXTRA_TO_TYPE, "")
        }
        mSession = mSessionId + mSessionType
        (NIMClient.getService(MsgService::class.java)).setCurrentSessionId(mSession)

        val container = Container(activity, mSessionId, mSessionType, mFromType, mToType, this, true)

        messageInputPanel = MessageInputPanel(container, mRootView, getActionList(), true)
        messageListPanel = MessageListPanelEx(container, mRootView, false, false)


        // Only non-customer builds announce entry, sending the local uid as the sender account.
        if (!NIMClient.isCustomerApp()) {
            val enterChatRoom = EnterChatRoom()
            enterChatRoom.sessionId = mSessionId
            enterChatRoom.sessionType = mSessionType
            enterChatRoom.fromAccount = NIMClient.getUid()
            enterChatRoom.fromAccountType = mFromType
            NIMClient.getService(MsgService::class.java).enterChatRoom(enterChatRoom)
        }
    }

    private fun registerReceiver() {
        // A null batch is replaced by an empty list, so the list panel always receives a non-null
        // list.
        NIMClient.getService(MsgServiceObserve::class.java).attachReceiveMessageObserve(mSession, object : Observer<List<IMMessage>> {
            override fun onEvent(messages: List<IMMessage>?) {
                messageListPanel?.onIncomingMessage(messages ?: ArrayList())
            }
        })
    }

    private fun unRegisterReceiver() {
        NIMClient.getService(MsgServiceObserve::class.java).dettachReceiveMessageObserve(mSession)
    }

    /**
     * The message is added to the list right after the send request is issued, without waiting for
     * the callback. On code 500 the callback marks both the returned and the original message
     * failed, then reports the returned one, or the original if none came back. Always returns
     * true.
     */
    override fun sendMessage(msg: IMMessage): Boolean {
        // send message
        NIMClient.getService(MsgService::class.java).sendIMMessage(msg, object : RequestCallbackWrapper<IMMessage>() {
            override fun onResult(code: Int, result: IMMessage?, throwable: Throwable?) {
                if (code == 500) {
                    result?.setStatus(MsgStatusEnum.fail)
                    msg.setStatus(MsgStatusEnum.fail)
                }
                messageListPanel?.onMessageStatusChange(result ?: msg)
            }
        })
        messageListPanel?.onMsgSend(msg)

        return true
    }

    override fun setQuickReply(quickReplyText: String) {
        messageInputPanel?.setQuickReplyText(quickReplyText)
    }


    /**
     * Default panel actions, in this order; subclasses override to change them.
     */
    protected open fun getActionList(): ArrayList<BaseAction> {
        val actions = ArrayList<BaseAction>()

        actions.add(ImageAction())
        actions.add(TakePhotoOrCaptureVideoAction())
        actions.add(QuickReplyAction())
        return actions
    }

    override fun onInputPanelExpand() {
        messageListPanel?.scrollToBottom()
    }

    override fun shouldCollapseInputPanel() {
        messageInputPanel?.collapse(false)
    }

    /**
     * True when there is no input panel or it is not recording.
     */
    override fun ifNotRecording(): Boolean {
        return !(messageInputPanel?.isRecording() ?: false)

    }
    
    override fun onPause() {
        super.onPause()
        messageInputPanel?.onPause()
        messageListPanel?.onPause()
        // Leaving the screen clears this session's unread count.
        NIMClient.getService(MsgService::class.java).setUnReadMssageCount(mSessionId, mSessionType, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        messageListPanel?.onDestroy()
        messageInputPanel?.onDestroy()
        NIMClient.getService(MsgService::class.java).setUnReadMssageCount(mSessionId, mSessionType, 0)
        // Detaching uses the same mSession key that registerReceiver attached with.
        unRegisterReceiver()
        (NIMClient.getService(MsgService::class.java)).setCurrentSessionId(null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each result reaches the list panel first, then the input panel.
        messageListPanel?.onActivityResult(requestCode, resultCode, data)
        messageInputPanel?.onActivityResult(requestCode, resultCode, data)
    }

}
