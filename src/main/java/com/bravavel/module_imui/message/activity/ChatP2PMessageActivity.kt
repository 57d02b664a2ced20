package com.bravavel.module_imui.message.activity

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bravavel.module_imui.R
import com.bravavel.module_imui.message.fragment.ChatP2PMessageFragment
import com.valdaren.im.NIMClient
import com.valdaren.im.db.datatable.IMChat
import com.valdaren.im.engine.serve.IMChatService
import com.valdaren.im.engine.serve.MsgServiceObserve
import com.valdaren.im.engine.serve.Observer
import com.valdaren.module_ui.widget.tablayout.utils.UnreadMsgUtils
import com.valdaren.module_ui.widget.tablayout.widget.MsgView
import ydk.navigation.Navigation

class ChatP2PMessageActivity : BaseChatMsgActivity(), View.OnClickListener {

    private lateinit var mChatFragment: ChatP2PMessageFragment
    private lateinit var mUnreadMessageView: MsgView

    override fun getFragment(): Fragment {
        mChatFragment = ChatP2PMessageFragment()
        val extras = intent.extras
        mChatFragment.setArguments(extras)
        return mChatFragment
    }

    override fun getContainerId(): Int {
        return R.id.base_chat_message_container
    }

    override fun getContentViewId(): Int {
        return R.layout.base_chat_message_activity_layout
    }

    override fun initView() {
        findViewById<ImageView>(R.id.base_chat_message_iv_back).setOnClickListener(this)

        findViewById<ImageView>(R.id.base_chat_jubao_iv).setOnClickListener(this)

        val title = findViewById<TextView>(R.id.base_chat_message_tv_title)
        title.text = sessionName

        mUnreadMessageView = findViewById(R.id.chat_msg_unread_view)
        val msgList: List<IMChat> = NIMClient.getService(IMChatService::class.java).queryRecentContacts()
        setOtherUnread(msgList)
        NIMClient.getService(MsgServiceObserve::class.java).attachRecentContactObserve("chat_detail", object : Observer<List<IMChat>> {
            override fun onEvent(privateLetters: List<IMChat>) {
                setOtherUnread(privateLetters)
            }
        })
        setSupportActionBar(findViewById<Toolbar>(R.id.base_chat_message_toolbar))
        val toolbar = findViewById<Toolbar>(R.id.base_chat_message_toolbar)
        val navigationIcon = ContextCompat.getDrawable(this, R.mipmap.ic_menu_white)!!
        navigationIcon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN)
        toolbar.overflowIcon = navigationIcon
    }

    private fun setOtherUnread(msgList: List<IMChat>) {
        var onMsgUnreadCount = 0
        val otherMsgList = ArrayList<IMChat>()
        for (imChat in msgList) {
            if (imChat.sessionId != sessionId) {
                otherMsgList.add(imChat)
            }
        }
        for (recentContact in otherMsgList) {
            onMsgUnreadCount += recentContact.getUnReadCount();
        }
        if(onMsgUnreadCount > 0){
            mUnreadMessageView.visibility = View.VISIBLE
            UnreadMsgUtils.show(mUnreadMessageView, onMsgUnreadCount)
        }else {
            mUnreadMessageView.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {

        when(v?.id) {
            R.id.base_chat_message_iv_back ->  finish();

            R.id.base_chat_jubao_iv -> {
                val bundle = Bundle()
                bundle.putLong("userId", if (sessionId.isEmpty()) 0 else sessionId.toLong())
                Navigation.openRNPage(this, "UserDetailScreen", bundle)
            }
        }

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.chat_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_transfer -> {
                val bundleTransfer = Bundle()
                bundleTransfer.putLong("userId", if (sessionId.isEmpty()) 0 else sessionId.toLong())
                Navigation.openRNPage(this, "UserDetailScreen", bundleTransfer)
            }
            R.id.menu_jubao -> {
                val bundle = Bundle()
                val source = Bundle()
                source.putString("uri", "http://report-form.example/feedback")
                bundle.putBundle("source", source)
                bundle.putString("headerTitle", "举报")
                Navigation.openRNPage(this, "WebView", bundle)
            }
            R.id.set_alias -> {
                val params = Bundle()
                params.putLong("userId", if (sessionId.isEmpty()) 0 else sessionId.toLong())
                Navigation.openRNPage(this, "SetUserAliasScreen", params)
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        NIMClient.getService(MsgServiceObserve::class.java).dettachRecentContactObserve("chat_detail")
    }

}
