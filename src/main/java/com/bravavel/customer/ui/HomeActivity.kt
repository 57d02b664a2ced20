package com.bravavel.customer.ui

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.BarUtils
import com.bravavel.customer.R
import com.bravavel.customer.ui.adapter.MainTabPagerAdapter
import com.bravavel.module_imui.notification.NotificationUtils
import com.valdaren.im.NIMClient
import com.valdaren.im.engine.serve.AuthService
import com.valdaren.login.EVENT_CODE
import com.valdaren.login.LoginCallModule
import com.valdaren.login.LoginChangeEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首页: chat list and mine tabs. The fragments pad themselves by the status bar height, so the
 * content is drawn under a transparent status bar.
 */
class HomeActivity : AppCompatActivity() {
    private lateinit var notificationUtils: NotificationUtils

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        BarUtils.transparentStatusBar(this)
        val pager = findViewById<ViewPager>(R.id.home_view_pager)
        pager.adapter = MainTabPagerAdapter(listOf(ChatListFragment.newInstance(), MineFragment.newInstance()), supportFragmentManager)
        val tabs = listOf(findViewById<TextView>(R.id.home_tab_chat), findViewById<TextView>(R.id.home_tab_mine))
        tabs.forEachIndexed { index, tab -> tab.setOnClickListener { pager.currentItem = index } }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                tabs.forEachIndexed { index, tab -> tab.isSelected = index == position }
            }
        })
        tabs[0].isSelected = true
        notificationUtils = NotificationUtils.buildNotification(this, getString(R.string.app_name), R.mipmap.ic_launcher)
        notificationUtils.initNotification()
        EventBus.getDefault().register(this)
    }

    /** A logout from an RN page (LoginModule.logout, code 1003) signs out here too. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(event: LoginChangeEvent) {
        if (event.code == EVENT_CODE.CODE_LOGIN_OUT && !isFinishing) loginOut()
    }

    /**
     * Signs out of IM and clears the stored login, then goes back to the launcher, which opens the
     * Login page and, once logged in again, signs into IM and returns here.
     */
    fun loginOut() {
        NIMClient.getService(AuthService::class.java).logOut()
        LoginCallModule.loginOut()
        startActivity(Intent(this, LauncherActivity::class.java))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        notificationUtils.destroyNotification()
    }
}
