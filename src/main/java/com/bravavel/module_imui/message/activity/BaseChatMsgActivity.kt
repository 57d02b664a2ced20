package com.bravavel.module_imui.message.activity

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.BarUtils
import com.bravavel.module_imui.common.replaceFragmentInActivity
import com.bravavel.module_imui.message.constants.EXTRA_ACCOUNT
import com.bravavel.module_imui.message.constants.EXTRA_SESSION_NAME
import com.bravavel.module_imui.message.fragment.BaseChatMsgFragment
import ydk.core.permissions.RxPermissions

abstract class BaseChatMsgActivity : AppCompatActivity() {

    abstract fun getContentViewId(): Int

    abstract fun getContainerId(): Int

    abstract fun getFragment(): Fragment

    protected var sessionId = ""
    protected var sessionName = ""

    private lateinit var fragment: BaseChatMsgFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentViewId())
        BarUtils.setStatusBarColor(this, Color.parseColor("#FFFFFF"))
        BarUtils.setStatusBarLightMode(this, true)
        parseIntent()
        initView()

        RxPermissions(this)
            .request(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .subscribe({ aBoolean -> }) { throwable -> }

        fragment = replaceFragmentInActivity(this, getFragment(), getContainerId()) as BaseChatMsgFragment
    }

    open fun initView() {

    }

    private fun parseIntent() {
        sessionId = intent.getStringExtra(EXTRA_ACCOUNT)
        sessionName = intent.getStringExtra(EXTRA_SESSION_NAME)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fragment.onActivityResult(requestCode, resultCode, data)
    }

}
