/*
 * Runs ChatP2PMessageActivity under Robolectric against a real IM login. setUp resets the
 * ImServer, assigns customer c1 to a new staff account, sets the token cache, and waits until the
 * engine logs in with code 200 and lists c1 among recent contacts. open() starts the activity with
 * the extras a chat row sets, and row() idles again before reading a bound row. Messages are
 * checked both on screen and in the IM message table, which the engine updates from other threads,
 * hence TestServers.waitFor.
 */
package com.bravavel.module_imui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.bravavel.module_imui.message.activity.ChatP2PMessageActivity
import com.bravavel.module_imui.widgets.ChatMsgDraweeView
import com.bravavel.testsupport.TestServers
import com.valdaren.api.entity.ImMessageQuickReply
import com.valdaren.api.provider.ProvidePlatformImApiServer
import com.valdaren.im.NIMClient
import com.valdaren.im.constant.MsgDirectionEnum
import com.valdaren.im.constant.MsgStatusEnum
import com.valdaren.im.constant.MsgTypeEnum
import com.valdaren.im.db.DbManager
import com.valdaren.im.db.datatable.IMMessage
import com.valdaren.im.engine.RequestCallbackWrapper
import com.valdaren.im.engine.serve.AuthService
import com.valdaren.im.engine.serve.IMChatService
import com.valdaren.im.http.AccountAttach
import com.valdaren.network.http.token.TokenCache
import com.valdaren.stub.imserver.ImServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * The chat screen as a chat row opens it, over the IM engine and the stand-in server: staff
 * account per test, customer c1 "Alice".
 */
@RunWith(RobolectricTestRunner::class)
class ChatP2PMessageActivityTest {
    /**
     * A new account per test, so each test gets its own assigned session with c1.
     */
    private val staff = "staff" + System.nanoTime()
    private lateinit var server: ImServer
    private lateinit var controller: ActivityController<ChatP2PMessageActivity>
    private val activity get() = controller.get()
    private val list get() = activity.findViewById<RecyclerView>(R.id.messageListView)

    @Before
    fun setUp() {
        server = TestServers.reset()
        server.addCustomer("c1", "Alice", null)
        server.assignSession(staff, "c1")
        TokenCache.setToken("token-$staff", staff)
        // code stays null until the login callback runs. 200 is the only result the test accepts.
        var code: Int? = null
        NIMClient.getService(AuthService::class.java).login("token-$staff", AccountAttach(userAccount = staff, userName = "Staff"),
            object : RequestCallbackWrapper<Boolean>() {
                override fun onResult(c: Int, result: Boolean?, exception: Throwable?) { code = c }
            })
        TestServers.waitFor { code != null }
        assertEquals(200, code)
        // Stored history needs c1's recent contact, because its uuid ties messages to the
        // conversation.
        TestServers.waitFor { NIMClient.getService(IMChatService::class.java).queryRecentContacts().any { it.sessionId == "c1" } }
    }

    @After
    fun tearDown() {
        // Only tests that called open() have an activity to tear down.
        if (::controller.isInitialized) controller.pause().stop().destroy()
        NIMClient.getService(AuthService::class.java).logOut()
    }

    private fun open() {
        val intent = Intent(NIMClient.getApplication(), ChatP2PMessageActivity::class.java)
            .putExtra("account", "c1").putExtra("type", "1")
            .putExtra("from_type", "Customer").putExtra("to_type", "User")
            .putExtra("session_name", "Alice")
        controller = Robolectric.buildActivity(ChatP2PMessageActivity::class.java, intent).setup()
        idle()
    }

    /**
     * Advances the main looper by 500 ms so posted and delayed UI updates run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun row(position: Int): View {
        idle()
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and !!
        // makes that fail at once.
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun lastRow() = row(list.adapter!!.itemCount - 1)

    private fun View.text() = findViewById<TextView>(R.id.chat_message_item_text_body).text.toString()

    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    private fun type(text: String) {
        val edit = activity.findViewById<EditText>(R.id.editTextMessage)
        edit.requestFocus()
        edit.setText(text)
    }

    /**
     * Returns the first message in the engine's table with that content. It throws if there is
     * none yet.
     */
    private fun stored(text: String) = DbManager.get().imMessageDbSession.loadAll().first { it.content == text }

    /**
     * Writes an incoming text message straight into the table, tied to c1's conversation by its
     * uuid. kid and timestamp are set by hand so the history is fixed.
     */
    private fun storeIncoming(kid: Long, timestamp: Long, text: String) {
        val chat = NIMClient.getService(IMChatService::class.java).queryRecentContacts().first { it.sessionId == "c1" }
        DbManager.get().imMessageDbSession.insertOrReplace(IMMessage().apply {
            this.kid = kid; cId = chat.uuid; sessionId = "c1"; sessionType = "1"; fromId = "c1"
            this.timestamp = timestamp; content = text
            setDirect(MsgDirectionEnum.In); setMessageType(MsgTypeEnum.text)
        })
    }

    @Test
    fun historyWithTimeLabelsThenSendAndReceive() {
        // Starts an hour back. The gaps are 1 minute, then 9 minutes, and only m1 and m3 get a
        // time label, so the gap needed for a label lies between those two.
        val base = System.currentTimeMillis() - 3_600_000
        storeIncoming(9001, base, "m1")
        storeIncoming(9002, base + 60_000, "m2")
        storeIncoming(9003, base + 600_000, "m3")
        open()

        // All three stored messages load as history when the screen opens.
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals(listOf("m1", "m2", "m3"), (0..2).map { row(it).text() })
        assertEquals(listOf(true, false, true), (0..2).map { row(it).shown(R.id.message_item_time) })

        // The send button replaces "more" only for non-blank text.
        val send = activity.findViewById<View>(R.id.buttonSendMessage)
        // Spaces, a newline and a tab only, so the text counts as blank.
        type(" \n\t ")
        assertEquals(View.GONE, send.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.buttonMoreFuntionInText).visibility)
        type("hi there")
        assertEquals(View.VISIBLE, send.visibility)

        // Sending shows the row at once and empties the text field.
        send.performClick()
        assertEquals("hi there", lastRow().text())
        assertEquals("", activity.findViewById<EditText>(R.id.editTextMessage).text.toString())
        // Waits until the server has the message and the stored copy has got its kid.
        TestServers.waitFor { server.messages("c1").any { it.payload.body == "hi there" } && stored("hi there").kid != null }
        // A sent message keeps a null status, and its row shows neither progress nor the failure
        // alert.
        assertEquals(null, stored("hi there").geMsgStatusEnum())
        assertTrue(!lastRow().shown(R.id.message_item_progress) && !lastRow().shown(R.id.message_item_alert))

        server.sendAsCustomer("c1", "are you there?")
        // 5 rows: the three history messages, the sent one, and the customer's live reply.
        TestServers.waitFor { list.adapter!!.itemCount == 5 }
        assertEquals("are you there?", lastRow().text())
    }

    @Test
    fun failedSendShowsTheFailedMark() {
        open()
        // With pushes failing, the stored message turns to fail, and its row keeps the text and
        // shows the alert.
        server.failPush(true)
        type("lost")
        activity.findViewById<View>(R.id.buttonSendMessage).performClick()
        TestServers.waitFor { stored("lost").geMsgStatusEnum() == MsgStatusEnum.fail }
        assertTrue(lastRow().shown(R.id.message_item_alert))
        assertEquals("lost", lastRow().text())
    }

    @Test
    fun actionResultIsRoutedBackByItsRequestCode() {
        open()
        activity.findViewById<View>(R.id.buttonMoreFuntionInText).performClick()
        idle()
        val actions = activity.findViewById<ViewGroup>(R.id.actions_grid)
        // The more button opens a grid of three actions: image, camera and quick reply, in that
        // order.
        assertEquals(3, actions.childCount)

        // Action 0 (image) asks with (0 + 1) << 8 plus its own code.
        actions.getChildAt(0).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // 0x101 is (0 + 1) << 8, that is 256, plus the image action's own code 1.
        assertEquals(0x101, pick.requestCode)
        val file = File(activity.cacheDir, "picked.png")
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The request code routes this 8×8 PNG's file URI back to the image action, which sends it
        // as one message.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        TestServers.waitFor { list.adapter!!.itemCount == 1 }
        // The picture shows: Fresco decodes the local file (heap memory chunks, no native code).
        val thumbnail = lastRow().findViewById<ChatMsgDraweeView>(R.id.chat_message_item_thumb_thumbnail)
        // Waits until Fresco has decoded the file and set it on the thumbnail.
        TestServers.waitFor { thumbnail.hierarchy.hasImage() }

        // Action 1 (camera) gets its own result back, and reports that it carries no data.
        actions.getChildAt(1).performClick()
        val camera = shadowOf(activity).nextStartedActivityForResult
        // Action 1 uses (1 + 1) << 8, that is 512, plus its own code 15, giving 527.
        assertEquals((2 shl 8) + 15, camera.requestCode)
        // A result with no data intent makes the camera action show its failure toast and send
        // nothing, so the list keeps one row.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null)
        assertEquals("获取资源失败", ShadowToast.getTextOfLatestToast())
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun quickReplyFillsTheTextField() {
        open()
        activity.findViewById<View>(R.id.buttonMoreFuntionInText).performClick()
        idle()
        val quickReply = activity.findViewById<ViewGroup>(R.id.actions_grid).getChildAt(2)
        // With no quick replies stored, the action only shows a toast. The lookup is asynchronous,
        // hence the wait.
        quickReply.performClick()
        TestServers.waitFor { ShadowToast.getTextOfLatestToast() == "暂无快捷回复" }

        val api = ProvidePlatformImApiServer.provideCustomerServer()
        // Creates two replies on the server through the customer API, blocking until each one is
        // done.
        listOf("您好", "请稍等").forEach { api.createQuickReply(ImMessageQuickReply(content = it)).blockingFirst() }
        quickReply.performClick()
        TestServers.waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        assertEquals("请稍等", activity.findViewById<EditText>(R.id.editTextMessage).text.toString())
    }
}
