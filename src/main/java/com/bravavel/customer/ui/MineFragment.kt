/*
 * Shows the profile tab: the logged-in user's portrait, name and description read from DbManager,
 * a two-row menu that opens React Native pages, and a logout button. Logout goes through an
 * ExitNoticeDialog with a custom layout, and only its third callback signs out, through the
 * hosting HomeActivity. handleEvent repaints the header when a CODE_LOGIN_SUCCESS LoginChangeEvent
 * arrives, so a user who logs in later replaces the shown profile.
 */
package com.bravavel.customer.ui

import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bravavel.customer.R
import com.bravavel.customer.ui.adapter.MineListAdapter
import com.bravavel.module_imui.common.STATUS_BAR_HEIGHT
import com.melmedor.ui.dialog.ExitNoticeDialog
import com.valdaren.login.EVENT_CODE
import com.valdaren.login.EVENT_TYPE
import com.valdaren.login.LoginChangeEvent
import com.valdaren.login.db.DbManager
import com.valdaren.module_ui.widget.fresco_helper.ImageLoader

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import ydk.navigation.Navigation

class MineFragment : BaseFragment() {

    private lateinit var mAdapter: MineListAdapter
    /**
     * Row order matters: index 0 and 1 here are the positions the click handler in initView
     * switches on, so reordering or adding rows means updating that when.
     */
    private var mMineListValues = arrayListOf("我的快捷用语", "关于我们")

    companion object {
        @JvmStatic
        fun newInstance(): MineFragment = MineFragment()
    }

    override fun initView() {
        // requireView throws unless the fragment's view exists, so initView must only run after
        // the layout is inflated.
        requireView().findViewById<android.view.View>(R.id.action_login_out).setOnClickListener {
            showLogoutConfirm()
        }
        mRootView.setPadding(0, STATUS_BAR_HEIGHT(), 0, 0)
        mAdapter = MineListAdapter(mMineListValues)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.mine_rv_list)
        recyclerView.adapter = mAdapter
        refreshHead()
        // Position 0 opens QuickReplyScreen with "editable" set to true, position 1 opens
        // NPNutritionAbout, and any other position does nothing.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            when (position) {
                0 -> {
                    val param = Bundle()
                    param.putBoolean("editable", true)
                    Navigation.openRNPage(context, "QuickReplyScreen", param)
                }
                1 -> {
                    Navigation.openRNPage(context, "NPNutritionAbout")
                }
            }
        }
    }

    private fun showLogoutConfirm() {
        // The first two callbacks are empty, so only the third triggers logout; the cast requires
        // the fragment to be hosted by HomeActivity, or a ClassCastException is thrown.
        ExitNoticeDialog(
            context!!, {
            }, {
            }, {
                (activity as HomeActivity).loginOut()
            }, R.layout.layout_logout_notice_dialog
        ).show()
    }

    /**
     * With no logged-in user the header views are left as they are, not cleared.
     */
    private fun refreshHead() {
        DbManager.get().loginServ.getLoginUserInfo()?.let {
            val portraitView = requireView().findViewById<com.facebook.drawee.view.SimpleDraweeView>(R.id.mine_portrait_drawee)
            ImageLoader.loadImage(portraitView, it.userImg)
            val nameView = requireView().findViewById<TextView>(R.id.mine_name_tv)
            nameView.setText(it.userName)
            val descView = requireView().findViewById<TextView>(R.id.mine_desc_tv)
            descView.setText(it.userDesc)
        }
    }

    /**
     * Sticky delivery means a login event posted before this subscriber registered is still
     * delivered and refreshes the header.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun handleEvent(event: LoginChangeEvent) {
        when (event.type) {
            EVENT_TYPE.TYPE_LOGIN_CHAGE -> {
                when (event.code) {
                    // logged in: show the new user's profile
                    EVENT_CODE.CODE_LOGIN_SUCCESS -> {

                        refreshHead()
                    }
                }
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_mine
    }
}
