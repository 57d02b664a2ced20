/*
 * Drives the customer app end to end under Robolectric. Each test starts from a reset login store,
 * a cleared SPUtils and a reset ImServer with customers c1 and c2, then opens real activities
 * through recorded controllers. The JS side is played by js(), which finds a bridge method by name
 * and appends a JsPromise. waitFor steps the main looper between checks, so posted UI work runs
 * while the IM engine works on other threads. tearDown destroys the activities, detaches the sync
 * observer and logs out of IM, so nothing carries into the next test.
 */
package com.bravavel.customer

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.bravavel.customer.rnmodule.NativeMainPackage
import com.bravavel.customer.ui.AgreementDialog
import com.bravavel.customer.ui.ChatListFragment
import com.bravavel.customer.ui.HomeActivity
import com.bravavel.customer.ui.LauncherActivity
import com.bravavel.customer.ui.SearchActivity
import com.bravavel.module_imui.adapter.ChatListAdapter
import com.bravavel.module_imui.message.activity.ChatP2PMessageActivity
import com.bravavel.testsupport.TestServers
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.valdaren.im.NIMClient
import com.valdaren.im.engine.serve.AuthService
import com.valdaren.im.engine.serve.IMChatService
import com.valdaren.im.engine.serve.MsgServiceObserve
import com.valdaren.login.LoginCallModule
import com.valdaren.login.LoginCallModuleTest
import com.valdaren.login.LoginCallModuleTest.JsPromise
import com.valdaren.login.db.DbManager
import com.valdaren.stub.imserver.ImServer
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ydk.navigation.RNPageActivity
import java.io.File
import java.time.Duration

/**
 * The shell from the app's own start (LauncherActivity) over the stand-in IM server and broker;
 * the RN pages' part is done by calling the bridge modules as the JS would.
 */
@RunWith(RobolectricTestRunner::class)
class ShellTest {
    /**
     * Taken from the clock and cut below a billion, so each test gets its own staff id and, from
     * it, its own token, IM account and MQTT client id. For example, nanoTime 12_345_678_901_234
     * gives 678_901_234.
     */
    private val staffId = System.nanoTime() % 1_000_000_000L
    private val token = "token-$staffId"
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: ImServer
    /**
     * Every activity opened through open() is added here so tearDown can take it down.
     */
    private val controllers = mutableListOf<ActivityController<out Activity>>()
    /**
     * Built on the first js() call from a new ReactApplicationContext over the test application,
     * and keyed by each module's name, e.g. "LoginModule" or "SyncMsgModule".
     */
    private val modules: Map<String, NativeModule> by lazy {
        NativeMainPackage().createNativeModules(ReactApplicationContext(app)).associateBy { it.name }
    }

    @Before
    fun setUp() {
        // Each test starts with no stored login. Tests that need one call jsLogin themselves.
        LoginCallModuleTest.resetLoginStore()
        SPUtils.getInstance().clear() // SPUtils keeps its instance across tests
        // TestServers.reset returns the ImServer that every later call in the test uses. c1 and c2
        // are the customers that tests assign to the staff id.
        server = TestServers.reset()
        server.addCustomer("c1", "Alice", null)
        server.addCustomer("c2", "Bob", null)
    }

    @After
    fun tearDown() {
        // Destroyed activities leave EventBus, so later tests' login events don't reach them.
        controllers.reversed().forEach { it.pause().stop().destroy() }
        // Removes the observer that home() attaches under the same tag, so a later test's sync
        // does not set this test's flag.
        NIMClient.getService(MsgServiceObserve::class.java).dettachSynchronizedSessionStatusObserve("ShellTest")
        // Ends the IM login after every test, so the next test signs in with its own staff id.
        NIMClient.getService(AuthService::class.java).logOut()
    }

    /** Calls a bridge method as JS does; the last argument is the promise. */
    private fun js(module: String, method: String, vararg args: Any?): JsPromise {
        // JsPromise records what the module resolves or rejects with. Tests read it through
        // settled and value.
        val p = JsPromise()
        val m = modules.getValue(module)
        // Takes the first public method with that name, so overloads are not told apart. The given
        // arguments plus the promise must match that method's parameter list exactly.
        m.javaClass.methods.first { it.name == method }.invoke(m, *args, p.promise)
        return p
    }

    /** What the JS Login page does after a successful sign-in. */
    private fun jsLogin() = js("LoginModule", "login", JavaOnlyMap.of(
        "authInfo", JavaOnlyMap.of("token", token, "userId", staffId.toDouble()),
        "user", JavaOnlyMap.of("userId", staffId.toDouble(), "userName", "客服小王", "userDesc", "在线客服")))

    /** Idles the main looper (and its clock) until cond holds. */
    private fun waitFor(cond: () -> Boolean) = TestServers.waitFor {
        // Each check first advances the main looper by 20 ms, so work posted or delayed before the
        // check has run when cond is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); cond()
    }

    /**
     * Peeks without consuming, so several checks can look at the same started intent. Returns null
     * until the activity starts one.
     */
    private fun started(from: Activity): Intent? = shadowOf(from).peekNextStartedActivity()

    /**
     * Only an RNPageActivity intent whose page extra is "Login" counts. A null intent or any other
     * intent gives false.
     */
    private fun isLoginPage(intent: Intent?) = intent?.component?.className == RNPageActivity::class.java.name &&
            intent.getStringExtra(RNPageActivity.EXTRA_PAGE) == "Login"

    /**
     * setup() drives the activity through create, start, resume and visible. Its controller is
     * kept for tearDown.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).also { controllers.add(it) }.setup().get()

    private fun launch(agreed: Boolean = true): LauncherActivity {
        // Writes the flag the agreement dialog would store, so the launcher skips the dialog. With
        // agreed false, SPUtils stays as setUp cleared it.
        if (agreed) SPUtils.getInstance().put("agreement_dialog_show", true)
        return open(LauncherActivity::class.java)
    }

    /** Stored login, app start, IM login, Home; returns once the engine's first sync is done. */
    private fun home(): HomeActivity {
        var synced = false
        // Attached before jsLogin and the launch, so the first sync cannot finish before the flag
        // is listening.
        NIMClient.getService(MsgServiceObserve::class.java).attchSynchronizedSessionStatusObserve("ShellTest") { synced = true }
        jsLogin()
        val launcher = launch()
        // The launcher's intent for Home is only recorded, not followed.
        waitFor { started(launcher)?.component?.className == HomeActivity::class.java.name }
        // Robolectric does not start the next activity, so Home is built by hand from the
        // launcher's intent.
        return open(HomeActivity::class.java, started(launcher)).also { waitFor { synced } }
    }

    private fun rows(rv: RecyclerView): List<View> {
        // Measures and lays out the list at 1080×1920 by hand so RecyclerView binds its rows. The
        // children are then read in on-screen order.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun firstLaunchShowsAgreementAndAcceptingIsRemembered() {
        // setUp cleared the flag, so this launch must show the agreement dialog.
        val launcher = launch(agreed = false)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(text(dialog.window!!.decorView, R.id.agreement_dialog_tv_content).contains("《营养e生客服端隐私政策》"))

        dialog.findViewById<View>(R.id.agreement_dialog_tv_agree).performClick()

        // Agreeing stores the flag and moves the launcher on to the Login page.
        assertTrue(SPUtils.getInstance().getBoolean("agreement_dialog_show"))
        assertTrue(isLoginPage(started(launcher)))
        // The number of shown dialogs is taken before the second launch. An unchanged count after
        // it proves the stored flag kept the dialog away.
        val shown = ShadowDialog.getShownDialogs().size
        val next = launch(agreed = false)
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
        assertTrue(isLoginPage(started(next)))
    }

    @Test
    fun agreementLinkOpensTheWebPageAndDecliningAsksBeforeClosing() {
        val launcher = launch(agreed = false)
        fun dialog() = ShadowDialog.getLatestDialog()
        val content = dialog().findViewById<TextView>(R.id.agreement_dialog_tv_content)
        (content.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).last().onClick(content) }
        // The last clickable span in the content opens an RNPageActivity on the WebView page, with
        // a source uri under the configured web base URL.
        val web = started(launcher)!!
        assertEquals("WebView", web.getStringExtra(RNPageActivity.EXTRA_PAGE))
        assertEquals("http://127.0.0.1:18089/web/privacyCustomerService",
            web.getBundleExtra(RNPageActivity.EXTRA_PARAMS)!!.getBundle("source")!!.getString("uri"))

        // dialog() is read again after each click because cancel brings up another dialog whose
        // buttons reuse the same ids.
        dialog().findViewById<View>(R.id.agreement_dialog_tv_cancel).performClick()
        dialog().findViewById<View>(R.id.agreement_dialog_tv_agree).performClick() // the exit notice leads back
        assertTrue(dialog() is AgreementDialog && dialog().isShowing)
        dialog().findViewById<View>(R.id.agreement_dialog_tv_cancel).performClick()
        dialog().findViewById<View>(R.id.agreement_dialog_tv_cancel).performClick() // or closes the app
        // Cancelling both the agreement and the exit notice finishes the launcher.
        assertTrue(launcher.isFinishing)
    }

    @Test
    fun loginPageSignsIntoImAndAStoredLoginSkipsIt() {
        val launcher = launch()
        // nextStartedActivity consumes the Login intent, so started() below only sees what the
        // launcher starts after the login.
        assertTrue(isLoginPage(shadowOf(launcher).nextStartedActivity))

        jsLogin()

        // The launcher, still alive, moves on to Home once the login is stored and IM is signed
        // in.
        waitFor { started(launcher)?.component?.className == HomeActivity::class.java.name }
        assertTrue(launcher.isFinishing)
        // The IM account is the staff id as text, the same id that jsLogin gave as userId.
        assertEquals(staffId.toString(), NIMClient.getUid())
        // Only IM logs out here. The stored login stays, so the second launch must skip the Login
        // page.
        NIMClient.getService(AuthService::class.java).logOut()

        val next = launch()
        assertFalse(isLoginPage(started(next)))
        waitFor { started(next)?.component?.className == HomeActivity::class.java.name }
    }

    @Test
    fun refusedImLoginClearsTheLogin() {
        // The server refuses this token, so the IM login that the launcher starts fails.
        server.refuseToken(token)
        jsLogin()

        val launcher = launch()

        // After a refused login, the launcher falls back to the Login page, the stored login is
        // cleared, and IM is not logged in.
        waitFor { isLoginPage(started(launcher)) }
        assertFalse(DbManager.get().loginServ.isLogin())
        assertFalse(NIMClient.getService(AuthService::class.java).isLogin)
    }

    @Test
    fun chatListNewestFirstWithBadgesSearchAndRowOpensChat() {
        // Both customers are assigned and each sends one message before Home opens, so the first
        // sync brings two sessions with one unread message each.
        server.assignSession(staffId.toString(), "c1")
        server.assignSession(staffId.toString(), "c2")
        server.sendAsCustomer("c1", "hello")
        server.sendAsCustomer("c2", "在吗")
        val home = home()
        val rv = home.findViewById<RecyclerView>(R.id.recycle_view)

        server.sendAsCustomer("c2", "有问题咨询") // the list follows the engine's live updates
        // After c2's second message, the adapter is ordered newest first: c2 with 2 unread, then
        // c1 with 1.
        waitFor { (rv.adapter as ChatListAdapter).data.map { it.unReadCount } == listOf(2, 1) }
        // Home shows the new message as a notification too
        val notices = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The notification is looked up under id 1002. Its content text is the newest message.
        waitFor { notices.getNotification(1002) != null }
        assertEquals("有问题咨询", shadowOf(notices.getNotification(1002)).contentText)
        // Rows are read only after the waits, so the layout reflects the settled data.
        val rows = rows(rv)
        assertEquals(listOf("Bob", "Alice"), rows.map { text(it, R.id.name_view) })
        assertEquals(listOf("2", "1"), rows.map { text(it, R.id.unread_num_view) })
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.recent_contact_search_fl).visibility)

        // rows[1] is c1's session, the older one. Its click starts the P2P chat with the account
        // and session name as extras.
        rows[1].performClick()
        val chat = shadowOf(home).nextStartedActivity
        assertEquals(ChatP2PMessageActivity::class.java.name, chat.component!!.className)
        assertEquals("c1", chat.getStringExtra("account"))
        assertEquals("Alice", chat.getStringExtra("session_name"))

        home.findViewById<View>(R.id.recent_contact_search_fl).performClick()
        // Search is built from the intent Home started. Its results list uses the same
        // ChatListAdapter.
        val search = open(SearchActivity::class.java, shadowOf(home).nextStartedActivity)
        val found = (search.findViewById<RecyclerView>(R.id.search_rv).adapter as ChatListAdapter)
        Thread.sleep(300) // the text listener is attached on an io thread
        search.findViewById<EditText>(R.id.search_et).setText("Ali")
        // A partial name matches only c1's session. Clearing the text empties the results rather
        // than listing every session.
        waitFor { found.data.map { it.sessionName } == listOf("Alice") }
        search.findViewById<EditText>(R.id.search_et).setText("")
        waitFor { found.data.isEmpty() }
        // Cancel finishes the search activity.
        search.findViewById<View>(R.id.search_cancel).performClick()
        assertTrue(search.isFinishing)
    }

    @Test
    fun syncShowsEmptyListWithoutSearchBarAndBannerFollowsTheBroker() {
        val home = home()
        val bar = home.findViewById<View>(R.id.recent_contact_search_fl)
        // syncGlobalMsg settles with true. With no session assigned, the list is empty and the
        // search bar hides.
        val sync = js("SyncMsgModule", "syncGlobalMsg")
        waitFor { sync.settled }
        assertEquals(true, sync.value)
        waitFor { bar.visibility == View.GONE }
        // Assigning a session brings the bar back. removeChat resolves true with no wait and hides
        // the bar again.
        server.assignSession(staffId.toString(), "c1")
        waitFor { bar.visibility == View.VISIBLE }
        val removed = js("SyncMsgModule", "removeChat", "c1")
        assertEquals(true, removed.value)
        waitFor { bar.visibility == View.GONE }

        val banner = home.findViewById<TextView>(R.id.view_on_line_status)
        // While the app is connected to the broker, the banner stays hidden.
        assertEquals(View.GONE, banner.visibility)
        // Another client with the app's client id takes the connection over; the app then reconnects.
        val intruder = MqttClient("tcp://127.0.0.1:${TestServers.MQTT_PORT}", "ANDROID@$staffId", MemoryPersistence())
        // The intruder logs in with the staff id and this test's token, so the broker accepts it.
        intruder.connect(MqttConnectOptions().apply { userName = "platform@1@$staffId"; password = token.toCharArray() })
        waitFor { banner.visibility == View.VISIBLE }
        // While the app is cut off, the banner shows its disconnected text. Once the intruder
        // leaves and the app reconnects, the banner hides.
        assertEquals("断开连接", banner.text.toString())
        intruder.disconnect()
        intruder.close()
        waitFor { banner.visibility == View.GONE }
    }

    @Test
    fun chatListFollowsItsRecreatedViewAndSkipsEventsWithoutOne() {
        val home = home()
        val fm = home.supportFragmentManager
        val list = fm.fragments.first { it is ChatListFragment }
        // What the pager does to a page it leaves: the view goes, the fragment stays.
        fm.beginTransaction().detach(list).commitNow()
        // The session arrives while the fragment has no view. The test waits until the engine has
        // it, then drains the main looper so any event posted meanwhile runs against the missing
        // view.
        server.assignSession(staffId.toString(), "c1")
        waitFor { NIMClient.getService(IMChatService::class.java).queryRecentContacts().isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idle()
        // Reattaching builds a new view. Its list must fill from the engine with one row and show
        // the search bar.
        fm.beginTransaction().attach(list).commitNow()

        val rv = list.requireView().findViewById<RecyclerView>(R.id.recycle_view)
        waitFor { (rv.adapter as ChatListAdapter?)?.data?.size == 1 }
        assertEquals(View.VISIBLE, list.requireView().findViewById<View>(R.id.recent_contact_search_fl).visibility)
    }

    @Test
    fun mineShowsTheUserAndLogoutReturnsToLogin() {
        val home = home()
        // The Mine page shows the user name and description that jsLogin stored.
        assertEquals("客服小王", text(home.window.decorView, R.id.mine_name_tv))
        assertEquals("在线客服", text(home.window.decorView, R.id.mine_desc_tv))

        // Logout asks for confirmation first. In that dialog, the button with the cancel id
        // confirms the logout.
        home.findViewById<View>(R.id.action_login_out).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.agreement_dialog_tv_cancel).performClick()

        // Logging out finishes Home, clears the stored login and the IM login, and starts the
        // launcher, which then goes to the Login page.
        assertTrue(home.isFinishing)
        assertFalse(DbManager.get().loginServ.isLogin())
        assertFalse(NIMClient.getService(AuthService::class.java).isLogin)
        val launcher = open(LauncherActivity::class.java, shadowOf(home).nextStartedActivity)
        assertTrue(isLoginPage(started(launcher)))

        // A logout from an RN page (LoginModule.logout posts 1003) leaves Home the same way.
        val again = home()
        (modules.getValue("LoginModule") as LoginCallModule).logout()
        // Home finishes only after the logout event is handled, so the test waits for it.
        waitFor { again.isFinishing }
        assertFalse(NIMClient.getService(AuthService::class.java).isLogin)
    }

    @Test
    fun cacheModuleSizesAndClearsTheAppCache() {
        // Writes a 4096-byte file in a subfolder of the cache dir, so the reported size must be at
        // least 4096.
        File(app.cacheDir, "img/a.bin").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(4096)) }
        val before = (js("YdkCacheModule", "getCacheSize").value as ReadableMap).getDouble("cacheSize")
        assertTrue(before >= 4096)

        // clearCache has settled by the time js() returns. It empties the cache dir but keeps the
        // dir itself.
        assertTrue(js("YdkCacheModule", "clearCache").settled)

        assertFalse(File(app.cacheDir, "img").exists())
        assertTrue(app.cacheDir.exists())
        val after = (js("YdkCacheModule", "getCacheSize").value as ReadableMap).getDouble("cacheSize")
        // Other cache files may change size in between, so the test only requires the size to drop
        // by at least the file's 4096 bytes.
        assertTrue(after <= before - 4096)
    }
}
