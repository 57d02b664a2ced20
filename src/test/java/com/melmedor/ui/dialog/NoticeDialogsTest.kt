/*
 * Drives the notice dialogs and the loading dialog on a Robolectric activity. Every callback
 * appends its tag to one shared list, so a test can check which callbacks ran and in what order.
 * Button clicks go through a helper that also requires the dialog to close. Key presses are sent
 * straight to dispatchKeyEvent.
 */
package com.melmedor.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.bravavel.customer.R
import com.valdaren.module_ui.LoadingJuHuaDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The notice and loading dialogs: shown with their layouts, buttons and keys reach their callbacks. */
@RunWith(RobolectricTestRunner::class)
class NoticeDialogsTest {
    /**
     * JUnit creates a new instance for each test, so every test gets a fresh activity and an empty
     * calls list.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val calls = mutableListOf<String>()
    /**
     * The dialog constructors take these three lambdas by position, as the agree, key and cancel
     * callbacks. Each lambda appends its own tag, so the assertions can read the order of calls.
     */
    private val agree = { calls += "agree" }
    private val key = { calls += "key" }
    private val cancel = { calls += "cancel" }

    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Requires the dialog to be closed right after the click. A button that leaves its dialog open
     * fails here, not at the later assertion on the list.
     */
    private fun Dialog.click(id: Int) {
        findViewById<View>(id).performClick()
        assertFalse(isShowing)
    }

    @Test
    fun exitNoticeCancelAgreeAndKeys() {
        val exit = ExitNoticeDialog(activity, agree, key, cancel).apply { show() }
        assertEquals("退出应用", exit.text(R.id.agreement_dialog_tv_cancel))
        // A back key press reaches the key callback but leaves the dialog showing.
        exit.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(exit.isShowing)
        exit.click(R.id.agreement_dialog_tv_cancel)
        // The first dialog was closed by its cancel click, so a second one is shown. Its agree
        // click adds the third entry.
        ExitNoticeDialog(activity, agree, key, cancel).apply { show() }.click(R.id.agreement_dialog_tv_agree)
        assertEquals(listOf("key", "cancel", "agree"), calls)

        // MineFragment's logout confirm: the left button ("退出") is the one that logs out.
        val logout = ExitNoticeDialog(activity, {}, {}, cancel, R.layout.layout_logout_notice_dialog).apply { show() }
        assertEquals("退出", logout.text(R.id.agreement_dialog_tv_cancel))
        assertEquals("取消", logout.text(R.id.agreement_dialog_tv_agree))
        logout.click(R.id.agreement_dialog_tv_cancel)
        assertEquals("cancel", calls.last())
    }

    @Test
    fun permissionNoticeCancelAgreeAndKeys() {
        val permission = PermissionOnNoticeDialog(activity, agree, key, cancel).apply { show() }
        assertEquals("去开启", permission.text(R.id.agreement_dialog_tv_agree))
        // The menu key also reaches the key callback, so "key" is first in the list before either
        // button is clicked.
        permission.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU))
        permission.click(R.id.agreement_dialog_tv_agree)
        PermissionOnNoticeDialog(activity, agree, key, cancel).apply { show() }.click(R.id.agreement_dialog_tv_cancel)
        assertEquals(listOf("key", "agree", "cancel"), calls)
    }

    @Test
    fun loadingDialogHidesAnEmptyLabelAndReportsDismiss() {
        // An empty label text is expected to hide the label view completely (GONE). Setting a real
        // text later makes it visible again.
        val loading = LoadingJuHuaDialog(activity).showDialog { loadingText(""); onDismiss(cancel) }
        val label = loading.findViewById<TextView>(R.id.loading_tv)
        assertEquals(View.GONE, label.visibility)
        loading.loadingText("加载中")
        assertEquals(View.VISIBLE, label.visibility)
        assertEquals("加载中", label.text.toString())
        loading.dismiss()
        // Dialog dismissal delivers its listener through the main looper, so the looper is idled
        // before cancel can appear in calls.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("cancel"), calls)
    }
}
