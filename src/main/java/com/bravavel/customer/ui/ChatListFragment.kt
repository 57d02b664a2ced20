/*
 * Shows the recent chat list, newest first, with a connection-status label and a search row that
 * opens SearchActivity. onCreateView stores the inflated root, then onViewCreated calls initView,
 * which builds the adapter and registers three observers under the key "ChatFragment". Two of
 * those observers refill the list and the third updates the status label. All three are detached
 * in onDestroy with the same key. mRootView must be assigned before initView runs, because every
 * view lookup reads it.
 */
package com.bravavel.customer.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravavel.customer.R
import com.bravavel.module_imui.adapter.ChatListAdapter
import com.bravavel.module_imui.common.STATUS_BAR_HEIGHT
import com.valdaren.im.NIMClient
import com.valdaren.im.db.datatable.IMChat
import com.valdaren.im.engine.serve.IMChatService
import com.valdaren.im.engine.serve.MsgServiceObserve
import com.valdaren.im.engine.serve.Observer
import com.valdaren.im.mqtt.ConnectionStatus
import java.util.Collections

class ChatListFragment : Fragment() {
    /**
     * Resolved from NIMClient on first use; onDestroy also touches the observe service, so the
     * lookup may first happen there.
     */
    private val iMChatService: IMChatService by lazy { NIMClient.getService(IMChatService::class.java) }
    private val msgServiceObserve: MsgServiceObserve by lazy { NIMClient.getService(MsgServiceObserve::class.java) }
    /**
     * These views are looked up in mRootView on each read, so they must not be touched before
     * onCreateView has assigned it, and they follow a recreated view.
     */
    private val mRecyclerView get() = mRootView.findViewById<RecyclerView>(R.id.recycle_view)
    private val mTVStatus get() = mRootView.findViewById<TextView>(R.id.view_on_line_status)
    private lateinit var mRootView: View
    /**
     * Assigned in initView before any observer is attached, so observer callbacks can rely on it
     * being set.
     */
    private lateinit var mChatListAdapter: ChatListAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.fragment_chat, container, false)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    // Newest chat first; a missing timestamp counts as 0
    private val sortComparator: Comparator<IMChat?> = Comparator { o1, o2 -> (o2?.timestamp ?: 0L).compareTo(o1?.timestamp ?: 0L) }

    private fun initView() {
        // Top padding equal to the status bar height keeps the list content out from under the
        // bar.
        mRootView.setPadding(0, STATUS_BAR_HEIGHT(), 0, 0)
        mChatListAdapter = ChatListAdapter()
        // With the empty view enabled, the adapter shows chat_list_empty_view whenever setNewData
        // receives no items.
        mChatListAdapter.isUseEmpty(true)
        mChatListAdapter.setEmptyView(View.inflate(context, R.layout.chat_list_empty_view, null))
        mRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@ChatListFragment.context, RecyclerView.VERTICAL, false)
            adapter = mChatListAdapter
        }
        // Receives the recent-contact list pushed by the service and replaces the adapter data
        // with it.
        msgServiceObserve.attachRecentContactObserve("ChatFragment", object : Observer<List<IMChat?>?> {
            override fun onEvent(t: List<IMChat?>?) {
                // Sorts the received list in place, so timestamps 5, null, 9 end up as 9, 5, null.
                Collections.sort(t, sortComparator)
                mChatListAdapter.setNewData(t)
                // Only a non-null empty list hides the search row, so a null list leaves it
                // visible.
                if (t?.isEmpty() == true) {
                    view?.findViewById<ConstraintLayout>(R.id.recent_contact_search_fl)?.visibility = View.GONE
                } else {
                    view?.findViewById<ConstraintLayout>(R.id.recent_contact_search_fl)?.visibility = View.VISIBLE
                }
            }
        })
        // The Boolean payload is ignored; any session-sync event reloads the full list from
        // queryRecentContacts and sorts it the same way.
        msgServiceObserve.attchSynchronizedSessionStatusObserve("ChatFragment", object : Observer<Boolean?> {
            override fun onEvent(t: Boolean?) {
                val recentContacts = iMChatService.queryRecentContacts()
                Collections.sort(recentContacts, sortComparator)
                mChatListAdapter.setNewData(recentContacts)
                if (recentContacts.isEmpty()) {
                    view?.findViewById<ConstraintLayout>(R.id.recent_contact_search_fl)?.visibility = View.GONE
                } else {
                    view?.findViewById<ConstraintLayout>(R.id.recent_contact_search_fl)?.visibility = View.VISIBLE
                }
            }
        })
        msgServiceObserve.attachOnlineStatusObserve(
            "ChatFragment",
            object : Observer<ConnectionStatus> {
                override fun onEvent(status: ConnectionStatus?) {
                    // 更新 UI
                    if (status == null) return
                    // Maps each connection status to a label text. The label is hidden only for
                    // CONNECTED.
                    when (status) {
                        ConnectionStatus.CONNECTED -> {
                            mTVStatus.text = "已经连接"
                            mTVStatus.visibility = View.GONE
                        }
                        ConnectionStatus.CONNECTING -> {
                            mTVStatus.text = "连接中..."
                            mTVStatus.visibility = View.VISIBLE
                        }
                        ConnectionStatus.DISCONNECTED,
                            ConnectionStatus.DISCONNECTING,
                            ConnectionStatus.NONE -> {
                            mTVStatus.text = "断开连接"
                            mTVStatus.visibility = View.VISIBLE
                        }
                        ConnectionStatus.ERROR -> {
                            mTVStatus.text = "连接出错"
                            mTVStatus.visibility = View.VISIBLE
                        }
                        // Besides showing the disconnected text, an auth failure calls loginOut on
                        // the host. This cast requires the fragment to be hosted by HomeActivity.
                        ConnectionStatus.AYUTHFAILED -> { mTVStatus.text = "断开连接"
                            mTVStatus.visibility = View.VISIBLE
                            (activity as HomeActivity).loginOut()
                        }
                    }

                }
            }
        )


        // view is non-null here because initView is only called from onViewCreated.
        view!!.findViewById<ConstraintLayout>(R.id.recent_contact_search_fl).setOnClickListener {
            context?.startActivity(Intent(context, SearchActivity::class.java))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each detach uses the same key passed at attach time, so these calls remove exactly the
        // observers registered in initView.
        msgServiceObserve.dettachRecentContactObserve("ChatFragment")
        msgServiceObserve.dettachSynchronizedSessionStatusObserve("ChatFragment")
        msgServiceObserve.dettachOnlineStatusObserve("ChatFragment")
    }

    companion object {
        /**
         * Exposes newInstance as a static method to Java callers.
         */
        @JvmStatic
        fun newInstance() = ChatListFragment()
    }
}
