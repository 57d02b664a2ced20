/*
 * Gates app start on a one-time agreement and then routes the user either to the React Native
 * "Login" modal or, after signing in to the IM service, to HomeActivity. Acceptance is stored in
 * SPUtils under AGREEMENT_DIALOG_SHOW, so later launches go straight to testLogin. Both the
 * stored-session path and the LoginChangeEvent path end in loginNim. Only code 200 opens
 * HomeActivity; any other code clears the login and shows the Login modal again. The EventBus
 * subscription lives from onCreate to onDestroy, so a login finished in the modal is picked up
 * here.
 */
package com.bravavel.customer.ui

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.SPUtils
import com.bravavel.customer.R
import com.melmedor.ui.dialog.ExitNoticeDialog
import com.valdaren.im.NIMClient
import com.valdaren.im.engine.RequestCallbackWrapper
import com.valdaren.im.engine.serve.AuthService
import com.valdaren.im.http.AccountAttach
import com.valdaren.login.EVENT_CODE
import com.valdaren.login.EVENT_TYPE
import com.valdaren.login.LoginCallModule
import com.valdaren.login.LoginChangeEvent
import com.valdaren.login.db.DbManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import ydk.navigation.Navigation

class LauncherActivity : AppCompatActivity() {

    /**
     * SPUtils key for a boolean that becomes true once the agreement is accepted; while it is
     * false, each launch shows the dialog again.
     */
    val AGREEMENT_DIALOG_SHOW = "agreement_dialog_show"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launcher)
        // Registering before any dialog or login step lets a sticky LoginChangeEvent posted
        // earlier reach handleEvent right away.
        EventBus.getDefault().register(this)
        if (!SPUtils.getInstance().getBoolean(AGREEMENT_DIALOG_SHOW, false)) {
            showAggrementDialog()
        } else {
            testLogin()
        }
    }

    private fun showAggrementDialog() {
        // The first callback saves acceptance before continuing to the login check, the second
        // closes the launcher, and the trailing lambda opens the exit notice.
        AgreementDialog(this, {
            SPUtils.getInstance().put(AGREEMENT_DIALOG_SHOW, true)
            testLogin()
        }, {
            finish()
        }) {
             showExitNoticeDialog()
        }.show()
    }

    private fun showExitNoticeDialog() {
        // The first callback goes back to the agreement dialog, so declining can loop; the other
        // two close the launcher.
        ExitNoticeDialog(this, {
            showAggrementDialog()
        }, {
            this.finish()
        }, {
            this.finish()
        }).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun testLogin() {
        // When there is no session, the Login modal is opened and nothing waits on it here; its
        // result comes back through handleEvent as CODE_LOGIN_SUCCESS.
        if (!DbManager.get().loginServ.isLogin()) {
            Navigation.openRNModal(this, "Login", null)
        } else {
            val user = DbManager.get().loginServ.getLoginUserInfo()
            val token = DbManager.get().loginServ.getLoginAuthInfo()
            DbManager.get().loginServ.initTokenIfNecessary()
            // A null user leaves these fields null; userId is turned into text, so 42 becomes
            // "42".
            val accountAttach = AccountAttach()
            accountAttach.userName = user?.userName
            accountAttach.userAccount = user?.userId?.toString()
            accountAttach.avatar = user?.userImg
            loginNim(token.token, accountAttach)
        }
    }

    private fun loginNim(token: String, accountAttach: AccountAttach) {
        NIMClient.getService(AuthService::class.java)
            .login(token, accountAttach,object : RequestCallbackWrapper<Boolean>() {
                override fun onResult(code: Int, result: Boolean?, throwable: Throwable?) {
                    // On any code other than 200 the session is cleared and the user is sent back
                    // to log in, which re-enters this flow through handleEvent.
                    if (code == 200) {
                        startActivity(Intent(this@LauncherActivity, HomeActivity::class.java))
                        finish()
                    } else {
                        LoginCallModule.loginOut()
                        Navigation.openRNModal(this@LauncherActivity, "Login", null)
                    }
                }
            })
    }

    /**
     * With sticky delivery, the last LoginChangeEvent posted before registration is handled too;
     * TYPE_LOGIN_STICKY events are deliberately ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun handleEvent(event: LoginChangeEvent) {
        when (event.type) {
            EVENT_TYPE.TYPE_LOGIN_STICKY -> {

            }
            EVENT_TYPE.TYPE_LOGIN_CHAGE -> {
                when (event.code) {
                    // logged in: sign in to IM with the new account
                    EVENT_CODE.CODE_LOGIN_SUCCESS -> {
                        val accountAttach = AccountAttach()
                        accountAttach.userName = event.userInfo?.userName
                        accountAttach.userAccount = event.userInfo?.userId?.toString()
                        accountAttach.avatar = event.userInfo?.userImg
                        // A missing token is sent as an empty string rather than skipping the IM
                        // login.
                        loginNim(event.token?.token ?: "", accountAttach)
                    }
                }
            }
        }
    }
}
