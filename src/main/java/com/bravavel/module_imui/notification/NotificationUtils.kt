/*
 * Turns incoming IM command events into one system notification that opens a chat when tapped. An
 * instance comes from buildNotification, then initNotification attaches observers keyed by the
 * class's simple name, and destroyNotification detaches them with that same key and cancels. For
 * pull-message and revoke commands the observer fills a NotificationModule and passes it to
 * showNotification. There the optional NotificationIntentCall may supply the intent, title and
 * text before defaults apply. The first display builds a NotificationApiCompat, and later displays
 * reuse it under the one id IM_NOTIFY_ID.
 */
package com.bravavel.module_imui.notification

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory

import com.bravavel.module_imui.R
import com.bravavel.module_imui.message.activity.ChatP2PMessageActivity
import com.bravavel.module_imui.message.constants.EXTRA_ACCOUNT
import com.bravavel.module_imui.message.constants.EXTRA_FROM_TYPE
import com.bravavel.module_imui.message.constants.EXTRA_SESSION_NAME
import com.bravavel.module_imui.message.constants.EXTRA_TO_TYPE
import com.bravavel.module_imui.message.constants.EXTRA_TYPE
import com.valdaren.im.NIMClient
import com.valdaren.im.constant.CmdEnum
import com.valdaren.im.db.DbManager
import com.valdaren.im.engine.message.MessageBuilder
import com.valdaren.im.engine.serve.IMUserService
import com.valdaren.im.engine.serve.MsgService
import com.valdaren.im.engine.serve.MsgServiceObserve
import com.valdaren.im.engine.serve.Observer
import com.valdaren.im.model.CmdEventData
import com.valdaren.im.model.MQTTCmd
import com.valdaren.im.model.SessionStatusCmdEventData

/**
 * 消息 通知类
 */
class NotificationUtils {
    companion object {

        /**
         * Use this factory rather than the bare constructor, because showNotification reads the
         * lateinit context and appName, and only this method sets them.
         */
        fun buildNotification(context: Context,appName:String,icLauncher:Int,notificationIntentCall:NotificationIntentCall ?= null): NotificationUtils {
            val  notificationUtils = NotificationUtils()
            notificationUtils.context = context
            notificationUtils.appName = appName
            notificationUtils.icLauncher = icLauncher

            notificationUtils.notificationIntentCall = notificationIntentCall
            return notificationUtils
        }
    }



    /**
     * Stays null until the first notification is shown and is then reused, so later events take
     * the update path instead of building a new notification.
     */
    private var mNotificationApiCompat: NotificationApiCompat? = null


    /**
     * 消息提醒
     */
    private  val  IM_NOTIFY_ID = 1002
    /**
     * channelId
     */
    private val IM_CHANNEL_ID = "IMChannelId"
    private lateinit var context:Context
    private lateinit var appName:String
    /**
     * Drawable resource id that goes to the builder and is decoded into the large icon; it stays 0
     * until the factory sets it.
     */
    private var  icLauncher:Int = 0

    /**
     * When this is null, or its callback returns null, every default in showNotification applies.
     */
    private var notificationIntentCall:NotificationIntentCall ?= null

    /**
     *回调 Intent
     */
    interface NotificationIntentCall{
        /**
         * 构建通知配置信息
         */
        fun buildNotificationConfig(notificationModule: NotificationModule) :NotificationConfig?
    }



    /**
     * Picks the intent, title and text from the callback's config where given, falling back field
     * by field to values built from the module.
     */
    private fun showNotification(notificationModule: NotificationModule) {
        val notificationConfig = notificationIntentCall?.buildNotificationConfig(notificationModule)

        // A caller-supplied intent is used unchanged, so none of the extras below are added to it.
        var intent = notificationConfig?.intent
        var notifyTitle = "客户服务互动"
        if(intent==null){
            intent = Intent()
            intent.setClass(context, ChatP2PMessageActivity::class.java)
            intent.putExtra(EXTRA_ACCOUNT, notificationModule.sessionId)
            intent.putExtra(EXTRA_TYPE, notificationModule.sessionType)
            // The from and to types swap by app: the customer app sends Customer to User, and the
            // other app sends User to Customer.
            if (NIMClient.isCustomerApp()){
                intent.putExtra(EXTRA_FROM_TYPE, "Customer")
                intent.putExtra(EXTRA_TO_TYPE, "User")

            }else{
                intent.putExtra(EXTRA_FROM_TYPE, "User")
                intent.putExtra(EXTRA_TO_TYPE, "Customer")
            }
            // The customer app names the session after the sender, using an empty string when the
            // name is unknown; the other app always uses the fixed service title.
            if (NIMClient.isCustomerApp()){
                intent.putExtra(EXTRA_SESSION_NAME, notificationModule.fromName ?: "")
            }else{
                intent.putExtra(EXTRA_SESSION_NAME, "客户服务互动")
            }
        }
        // Outside the customer app the fixed title stays. In the customer app the config title
        // wins, then the sender name, then an empty string.
        if (NIMClient.isCustomerApp()) {
            notifyTitle =  notificationConfig?.title ?:notificationModule.fromName?:""
        }
        // Text precedence is config content, then this derived text, then the fixed new-message
        // text. For example, a null config content and a null derived text give the fixed text.
        var contents = MessageBuilder.getContents(notificationModule.messageType, notificationModule.messageTypeCustom,notificationModule.summary)
        contents = notificationConfig?.contnet ?: contents


        contents =contents ?:"您有一条新消息"

        // Every call uses request code 0 with FLAG_UPDATE_CURRENT, so the one PendingIntent is
        // refreshed with this intent's extras and a tap opens the latest session.
        val activityIntent =
            PendingIntent.getActivity(context.applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // Once created, the compat object only updates the title, text and tap intent under the
        // same id.
        if (mNotificationApiCompat != null) {
            mNotificationApiCompat?.updateNotification(IM_NOTIFY_ID, notifyTitle, contents, activityIntent)
            return
        }
        mNotificationApiCompat =
            NotificationApiCompat.Builder(context, context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager, IM_CHANNEL_ID, appName, icLauncher)
                .setContentTitle(notifyTitle)
                .setContentText(contents)
                .setAutoCancel(true)
                .setTicker(appName)
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_MIN)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, icLauncher))
                .setOnlyAlertOnce(true)
                .setContentIntent(activityIntent)
                .builder()
        mNotificationApiCompat?.notify(IM_NOTIFY_ID)
    }


    /**
     * Does nothing if no notification was ever shown, because the compat object is still null.
     */
    private fun cancelNotification() {
        mNotificationApiCompat?.cancel()
    }

    /**
     * 初始化 消息通知
     */
    fun initNotification(){
        // Registered under the class's simple name; destroyNotification must detach with the same
        // key.
        NIMClient.getService(MsgServiceObserve::class.java).attachMQTTCmdObserve(javaClass.simpleName,object :Observer<MQTTCmd<Any>>{
            override fun onEvent(cmd: MQTTCmd<Any>) {
                var currentSessionId = NIMClient.getService(MsgService::class.java).currentSessionId
                val event = cmd.event
                if (event is CmdEventData){
                    val cmdInt = cmd.cmd
                    if (cmdInt == CmdEnum.PULL_MESSAGE.value){
                        // The current session id is compared with sessionId and sessionType joined
                        // as text; for example "42" and "P2P" give "42P2P". A match means that
                        // chat is open, so no notification is shown.
                        if ( currentSessionId ==   event?.sessionId+event?.sessionType){
                            return
                        }
                        // Outside the customer app, messages of type SYSTEM (matched ignoring
                        // case) are skipped.
                        if (!NIMClient.isCustomerApp()){
                            if ("SYSTEM".equals( event.tip?.messageType,true)){
                                return
                            }
                        }


                        val attachType = event.tip?.attachType
                        val extType = event.tip?.extType
                        var notificationModule = NotificationModule()
                            .run {
                                this.cmd = CmdEnum.PULL_MESSAGE.value
                                fromAccount = event.fromAccount
                                // Takes the sender name from the user cache only; if the user is
                                // not cached, the name is null and the title falls back later.
                                fromName = NIMClient.getService(
                                    IMUserService::class.java
                                )?.getUserByUserIdInCache(event.fromAccount)?.userName
                                messageKid = event.messageKid
                                sessionId = event?.sessionId
                                sessionType = event?.sessionType
                                messageTimestamp = event?.messageTimestamp
                                messageType = event.tip?.messageType?:""
                                summary = event?.tip?.summary?:""
                                // An attach type wins unless it is null or empty, in which case
                                // the extension type is used.
                                messageTypeCustom = if(attachType.isNullOrEmpty()) extType else attachType
                                this
                            }
                        showNotification(notificationModule)

                    }else if (cmd.cmd == CmdEnum.REVOKE_MESSAGE.value) {

                        val messageKid = event.messageKid
                        // A revoke only notifies when the revoked message is the last one stored
                        // for that session; a missing session row or an older message ends
                        // handling here.
                        var chatDb =   DbManager.get().chatDbSession.getIMChatBySessionId(event.sessionId,event.sessionType);
                        if(chatDb!=null&&chatDb.lastMessageKid==messageKid){//判断 是否为最后一条消息 ,

                            if ( currentSessionId == event?.sessionId+event?.sessionType){
                                return
                            }
                            // The revoke text comes from a string resource formatted with the
                            // stored session name. It becomes the summary, and showNotification
                            // passes it to MessageBuilder.getContents with null message types.
                            val contents = NIMClient.getApplication().resources.getString(
                                R.string.str_messgae_revoke,chatDb?.sessionName)


                            var notificationModule = NotificationModule()
                                .run {
                                    this.cmd = CmdEnum.REVOKE_MESSAGE.value
                                    fromAccount = event.fromAccount
                                    fromName = chatDb?.sessionName
                                    this.messageKid = event.messageKid
                                    sessionId = event?.sessionId
                                    sessionType = event?.sessionType
                                    messageTimestamp = event?.messageTimestamp
                                    summary = contents
                                    this
                                }
                            showNotification(notificationModule)

                        }
                    }
                } else if (event is SessionStatusCmdEventData) {
                    if (cmd.cmd == CmdEnum.TOC_IM_NOTICE_SESSION_CREATE.value) {

                    }else if (cmd.cmd == CmdEnum.TOC_IM_NOTICE_SESSION_CHANGE.value) {

                    }
                }
            }

        })



        // The recent-contact observer is attached only in the customer app, but
        // destroyNotification detaches it in both apps.
        if (NIMClient.isCustomerApp()) {
            NIMClient.getService(MsgServiceObserve::class.java)
                .attachRecentContactObserve(javaClass.simpleName,
                    Observer<Any> { }
                )
        }
    }


    /**
     * 销毁消息通知
     */
    fun destroyNotification(){
        // Detaching both observers before cancelling keeps a late event from showing the
        // notification again after it is cancelled.
        NIMClient.getService(MsgServiceObserve::class.java).dettachRecentContactObserve(javaClass.simpleName)
        NIMClient.getService(MsgServiceObserve::class.java).dettachMQTTCmdObserve(javaClass.simpleName)
        cancelNotification()
    }

}
