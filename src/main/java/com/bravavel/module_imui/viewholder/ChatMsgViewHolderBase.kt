/*
 * Base RecyclerView holder that binds one IMMessage to a chat row: each convert first stores the
 * row view, context and message, then inflate looks up the shared row views and inflates the
 * subclass layout into contentContainer once. After that, refresh runs a fixed sequence that sets
 * the avatar, nickname, time, send status, click handlers, bubble placement and tint, subclass
 * binding, read receipt and revoke tip. Subclasses supply the layout id and the inflate and bind
 * hooks, and may override the avatar, bubble and middle-item rules. The adapter supplies the
 * portrait cache, the time rule, the read-receipt id and the event listener. loadImage builds the
 * Fresco request used for avatars and can be reused by subclasses.
 */
package com.bravavel.module_imui.viewholder

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.facebook.common.util.UriUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.common.RotationOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.BasePostprocessor
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.bravavel.module_imui.R
import com.bravavel.module_imui.adapter.ChatMsgAdapter
import com.bravavel.module_imui.common.TimeUtil
import com.valdaren.im.NIMClient
import com.valdaren.im.constant.MsgDirectionEnum
import com.valdaren.im.constant.MsgStateEnum
import com.valdaren.im.constant.MsgStatusEnum
import com.valdaren.im.constant.MsgTypeEnum
import com.valdaren.im.db.datatable.IMMessage
import com.valdaren.im.model.CustomAttachment
import com.valdaren.im.model.CustomMessageType

import ydk.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import ydk.ui.recyclerview.holder.BaseViewHolder
import ydk.ui.recyclerview.holder.RecyclerViewHolder

/**
 * 消息ViewHolder基类
 */
abstract class ChatMsgViewHolderBase(var msgAdapter: BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder>)
    : RecyclerViewHolder<BaseMultiItemFetchLoadAdapter<*, *>, BaseViewHolder, IMMessage>(msgAdapter) {
    /**
     * These lateinit views are looked up again by inflate on every convert, so reading any of them
     * before the first convert throws UninitializedPropertyAccessException.
     */
    private lateinit var timeTextView: TextView
    private lateinit var tipsTextView: TextView
    private lateinit var readReceiptTextView: TextView
    private lateinit var nameContainer: LinearLayout
    private lateinit var nameTextView: TextView
    private lateinit var avatarLeft: SimpleDraweeView
    private lateinit var avatarRight: SimpleDraweeView
    private lateinit var alertButton: View
    private lateinit var progressBar: ProgressBar
    /**
     * Subclass content is inflated into this container, and setContent may move it between
     * positions inside the message body.
     */
    protected lateinit var contentContainer: FrameLayout
    private lateinit var ackMsgTextView: TextView

    /**
     * Assigned by convert before inflate runs; findViewById searches this view, so the lookups
     * depend on that order.
     */
    private lateinit var view: View
    protected lateinit var message: IMMessage
    protected var context: Context? = null
    /**
     * Rebuilt by setLongClickListener on every refresh; because it is protected, subclasses can
     * attach the same handler to their own views.
     */
    protected var longClickListener: View.OnLongClickListener? = null

    /**
     * 获取该列表项内容对应的layout资源id
     */
    protected abstract fun getContentResId(): Int

    /**
     * 初始化内容容器
     */
    protected abstract fun inflateContentView()

    /**
     * 数据与view绑定
     */
    protected abstract fun bindContentView()

    /**
     * The cast only succeeds when the adapter passed in is a ChatMsgAdapter; any other adapter
     * type throws ClassCastException on first access.
     */
    protected val chatMsgAdapter: ChatMsgAdapter<IMMessage>
        get() = msgAdapter as ChatMsgAdapter<IMMessage>


    /**
     * Revoked messages get no avatar; setHeadImageView hides the avatar when this returns false.
     */
    protected open fun isShowHeadImage(): Boolean {
        return message.geMsgStateEnum() != MsgStateEnum.revoke
    }

    /**
     * 是否显示气泡背景。
     *
     * @return
     */
    protected open val isShowBubble: Boolean
        get() = true

    /**
     * 是否中间提示条目
     *
     * @return
     */
    protected open fun isMiddleItem(): Boolean {
        // A subclass returning true gets a centred body with no bubble change and no avatar.
        return false
    }

    /**
     * 是否为收到的消息
     *
     * @return
     */
    protected open val isReceivedMessage: Boolean
        get() = MsgDirectionEnum.directionOfValue(message.direct) === MsgDirectionEnum.In

    /**
     * 左气泡背景
     *
     * @return
     */
    protected open fun leftBackground(): Int {
        return R.drawable.chat_bubble_white_left
    }

    /**
     * 右气泡背景
     *
     * @return
     */
    protected open fun rightBackground(): Int {
        return R.drawable.chat_bubble_green_right
    }

    /**
     * 是否显示已读未读
     *
     * @return
     */
    protected fun shouldDisplayReceipt(): Boolean {
        // The same revoke rule as the avatar: a revoked message never shows the read label.
        return message.geMsgStateEnum() !== MsgStateEnum.revoke
    }

    protected fun setGravity(view: View, gravity: Int) {
        // Precondition: the view's parent must be a FrameLayout, otherwise this cast throws
        // ClassCastException.
        val p = view.layoutParams as FrameLayout.LayoutParams
        p.gravity = gravity
    }

    /**
     * The same raw width and height, such as MATCH_PARENT, go to every view; reassigning
     * layoutParams makes each view take the new size.
     */
    protected fun setLayoutParams(width: Int, height: Int, vararg views: View) {
        for (v in views) {
            val p = v.layoutParams
            p.width = width
            p.height = height
            v.layoutParams = p
        }
    }

    protected fun <T : View> findViewById(id: Int): T {
        // The cast is unchecked, so a wrong type at the call site fails where the result is
        // assigned, not here.
        return view.findViewById<View>(id) as T
    }


    /**
     * Order matters: view, context and message must be set before inflate and refresh read them,
     * and inflate must run before refresh because refresh uses the lateinit views.
     */
    override fun convert(holder: BaseViewHolder, data: IMMessage, position: Int, isScrolling: Boolean) {
        this.view = holder.convertView
        this.context = holder.context
        message = data
        inflate()
        refresh()
        bindHolder(holder)
    }

    /**
     * 添加ViewHolder持有全局的view
     * @param holder
     */
    protected open fun bindHolder(holder: BaseViewHolder) {}

    private fun inflate() {
        timeTextView = findViewById(R.id.message_item_time)
        tipsTextView = findViewById(R.id.message_item_tips)
        avatarLeft = findViewById(R.id.message_item_portrait_left)
        avatarRight = findViewById(R.id.message_item_portrait_right)
        alertButton = findViewById(R.id.message_item_alert)
        progressBar = findViewById(R.id.message_item_progress)
        nameTextView = findViewById(R.id.message_item_nickname)
        contentContainer = findViewById(R.id.message_item_content)

        // 昵称栏
        nameContainer = findViewById(R.id.message_item_name_layout)
        //已读未读
        readReceiptTextView = findViewById(R.id.textViewAlreadyRead)
        ackMsgTextView = findViewById(R.id.team_ack_msg)

        // Holders are recycled, so the subclass layout is inflated only on first use; without this
        // check, each rebind would add another copy of the content.
        if (contentContainer.childCount == 0) {
            View.inflate(view.context, getContentResId(), contentContainer)
        }

        // 子类定制
        inflateContentView()
    }

    /**
     * bindContentView runs after setContent, so subclasses bind into a container that is already
     * placed. setTipTextView runs last, so its visibility choice for contentContainer wins over
     * earlier steps.
     */
    private fun refresh() {
        setHeadImageView()
        setNameTextView()
        setTimeTextView()
        setStatus()
        setOnClickListener()
        setLongClickListener()
        setContent()
        bindContentView()
        setReadReceipt()
        setTipTextView()
    }

    private fun setReadReceipt() {
        // The uuid is used when present, otherwise kid as text. For example, with a null uuid, kid
        // 42 and adapter messageId "42", the label shows. If the adapter id is empty, the label is
        // hidden on every row.
        val messageId = if (message.uuid == null) "${message.kid}" else "${message.uuid}"
        if (shouldDisplayReceipt()
                && !TextUtils.isEmpty(chatMsgAdapter.messageId)
                && messageId == chatMsgAdapter.messageId)    // 是否显示“消息已读标签”
        {
            readReceiptTextView.visibility = View.VISIBLE
        } else {
            readReceiptTextView.visibility = View.GONE
        }
    }

    private fun setTimeTextView() {
        // The adapter decides which messages carry a time header; the others hide it, so recycled
        // rows don't keep a stale time.
        if (chatMsgAdapter.needShowTime(message)) {

            timeTextView.visibility = View.VISIBLE
            val showTimeString = TimeUtil.getTimeShowString(message.timestamp, false)
            timeTextView.text = showTimeString

        } else {
            timeTextView.visibility = View.GONE
        }
    }

    private fun setTipTextView() {
        // A revoked message swaps its content for a tip. Outgoing messages use "你"; incoming ones
        // use the sender name, or "对方" when it is null or empty. context!! relies on convert
        // having set it.
        if (message.geMsgStateEnum() === MsgStateEnum.revoke) {
            tipsTextView.visibility = View.VISIBLE
            contentContainer.visibility = View.GONE
            val tips = if (message.msgDirectionEnum === MsgDirectionEnum.Out) {
                context!!.getString(R.string.str_messgae_revoke, "你")

            } else {
                context!!.getString(R.string.str_messgae_revoke, if (message.fromName == null || message.fromName!!.isEmpty()) "对方" else message.fromName)

            }
            tipsTextView.text = tips
        } else {
            tipsTextView.visibility = View.GONE
            contentContainer.visibility = View.VISIBLE
        }
    }

    /**
     * 设置消息发送状态，包括发送中、失败或发送成功
     */
    open fun setStatus() {
        // Sending shows the spinner and fail shows the alert button; both return early. A null
        // status or any other status falls through and hides both.
        val status = message.geMsgStatusEnum()
        if (status != null) {
            when (status) {
                MsgStatusEnum.sending -> {
                    progressBar.visibility = View.VISIBLE
                    alertButton.visibility = View.GONE
                    return
                }
                MsgStatusEnum.fail -> {
                    progressBar.visibility = View.GONE
                    alertButton.visibility = View.VISIBLE
                    return
                }
            }
        }
        progressBar.visibility = View.GONE
        alertButton.visibility = View.GONE
    }

    /**
     * 头像显示。
     */
    private fun setHeadImageView() {
        // A received message uses the left avatar and a sent one the right. The opposite one is
        // always hidden, so a recycled row never shows both.
        val headImageView = if (isReceivedMessage) avatarLeft else avatarRight
        val maskHeadImageView = if (isReceivedMessage) avatarRight else avatarLeft
        maskHeadImageView.visibility = View.GONE

        if (!isShowHeadImage()) {
            headImageView.visibility = View.GONE
            return
        }

        if (isMiddleItem()) {
            headImageView.visibility = View.GONE
        } else {
            headImageView.visibility = View.VISIBLE
            // Builds a res-scheme URI pointing at the bundled default portrait.
            val uri = Uri.Builder()
                    .scheme(UriUtil.LOCAL_RESOURCE_SCHEME) // "res"
                    .path(R.mipmap.ic_chat_default_portrait.toString())
                    .build()

            // The cache is filled from the message's sender avatar only when no portrait is cached
            // yet. A missing avatar stores an empty string, so the lookup is retried on later
            // binds.
            if (chatMsgAdapter.getUserPortrait(message.fromId).isEmpty()) {
                chatMsgAdapter.addUserPortraitToCache(message.fromId, message.fromUser?.userAvatar
                        ?: "")
            }
            // In the customer app, sent messages show the default portrait and received ones the
            // cached URL; otherwise it is the reverse. An empty cached value parses to an empty
            // Uri.
            if (NIMClient.isCustomerApp()) {
                if (!isReceivedMessage){
                    loadImage(headImageView, uri, 200, 200)
                }else
                loadImage(headImageView, Uri.parse(chatMsgAdapter.getUserPortrait(message.fromId)), 200, 200)
            } else {
                if (isReceivedMessage)
                    loadImage(headImageView, uri, 200, 200)
                else
                    loadImage(headImageView, Uri.parse(chatMsgAdapter.getUserPortrait(message.fromId)), 200, 200)
            }
        }

    }


    /**
     * Both return constants, so setNameTextView always hides the nickname.
     */
    private val nameText: String
        get() = ""

    private fun shouldDisplayNick(): Boolean {
        return false
    }

    /**
     * 昵称显示。
     */
    private fun setNameTextView() {
        if (shouldDisplayNick()) {
            nameTextView.visibility = View.VISIBLE
            nameTextView.text = nameText
        } else {
            nameTextView.visibility = View.GONE
        }
    }

    /**
     * 内容区域点击事件响应处理。
     */
    protected open fun onItemClick() {}

    /**
     * 内容区域长按事件响应处理。
     */
    protected fun onItemLongClick(): Boolean {
        // Not open and always false, so the long-click handler always forwards to the adapter's
        // event listener.
        return false
    }

    private fun setOnClickListener() {
        // The content click listener is replaced on every bind. The alert button only gets a
        // handler when the adapter has an event listener, and its click passes this message for
        // resending or handling.
        contentContainer.setOnClickListener { onItemClick() }
        val eventListener = chatMsgAdapter.getEventListener()
        if (eventListener != null) {
            alertButton.setOnClickListener { eventListener.onFailedBtnClick(message) }
        }
    }

    private fun setLongClickListener() {
        // The click counts as consumed only when an event listener exists; with no listener it
        // returns false, so the long press falls through to other handlers.
        longClickListener = View.OnLongClickListener {
            var isConsumed = false
            if (!onItemLongClick()) {
                chatMsgAdapter.getEventListener()?.onViewHolderLongClick(contentContainer, view, message)
                isConsumed = chatMsgAdapter.getEventListener() != null
            }
            isConsumed
        }
        contentContainer.setOnLongClickListener(longClickListener)
    }

    /**
     * 填充消息内容区域，根据需要添加气泡背景leftBackground rightBackground。
     */
    private fun setContent() {
        // When a subclass turns the bubble off and the row is not a middle item, the container's
        // position and background are left as they are.
        if (!isShowBubble && !isMiddleItem()) {
            return   // 不显示背景，即不显示内容区域。子类自己处理内容显示。
        }

        // 消息框背景
        var msgItemLayout = view.findViewById<View>(R.id.message_item_body) as LinearLayout

        // 收到的消息内容放在首位，发出的消息内容放在第5位
        val index = if (isReceivedMessage) 0 else 4
        // Received content goes to index 0 and sent content to index 4, and it is moved only when
        // it is not already there. For example, a row recycled from received to sent moves the
        // container from 0 to 4. addView throws if the body has fewer than 4 other children.
        val child = msgItemLayout.getChildAt(index)
        if (child != contentContainer) {
            msgItemLayout.removeView(contentContainer)
            msgItemLayout.addView(contentContainer, index)
        }
        // Middle items are centred and keep whatever background the container already had.
        if (isMiddleItem()) {
            setGravity(msgItemLayout, Gravity.CENTER)
            return
        }
        if (isReceivedMessage) {
            setGravity(msgItemLayout, Gravity.LEFT)
            contentContainer.setBackgroundResource(leftBackground())
            // Background tint needs API 21 or later; below that, the drawable shows untinted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                contentContainer.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#FFFFFF"))
            }
        } else {
            setGravity(msgItemLayout, Gravity.RIGHT)
            contentContainer.setBackgroundResource(rightBackground())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                if (message.msgTypeEnum == MsgTypeEnum.custom) {
                    val customAttachment = message.attachment
                    // Sent test, goods, course, service-plan and news cards get the same white tint
                    // as received bubbles; all other sent messages get the #3874F5 tint. The cast
                    // assumes every custom message carries a CustomAttachment.
                    if (arrayOf(CustomMessageType.TYPE_TEST, CustomMessageType.TYPE_GOODS, CustomMessageType.TYPE_COURSE,
                            CustomMessageType.TYPE_SERVICE_PLAN, CustomMessageType.TYPE_NEWS).contains((customAttachment as CustomAttachment<*>).type)) {
                        contentContainer.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#FFFFFF"))
                    } else {
                        contentContainer.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#3874F5"))
                    }

                } else
                    contentContainer.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#3874F5"))
            }
        }
    }

    /**
     * Builds a Fresco request with auto-rotation, no progressive rendering and, by default, the
     * small-image disk cache. The optional postprocessor and listener are attached only when
     * given.
     */
    fun loadImage(simpleDraweeView: SimpleDraweeView, uri: Uri, reqWidth: Int, reqHeight: Int,
                  postprocessor: BasePostprocessor? = null, controllerListener: ControllerListener<ImageInfo>? = null, isSmall: Boolean = true) {

        val builder = ImageRequestBuilder.newBuilderWithSource(uri)
        builder.setRotationOptions(RotationOptions.autoRotate())
        // 是否渐进显示
        builder.setProgressiveRenderingEnabled(false)
        // 使用小图磁盘缓存
        if (isSmall) {
            builder.setCacheChoice(ImageRequest.CacheChoice.SMALL)
        }
        // Resizing happens only when both sizes are positive; passing 0 for either decodes at full
        // size.
        if (reqWidth > 0 && reqHeight > 0) {
            builder.setResizeOptions(ResizeOptions(reqWidth, reqHeight))
        }
        if (UriUtil.isLocalFileUri(uri)) {
            // 本地文件先显示缩略图预览
            builder.setLocalThumbnailPreviewsEnabled(true)
        }
        if (postprocessor != null) {
            builder.setPostprocessor(postprocessor)
        }
        val request = builder.build()
        val controller = Fresco.newDraweeControllerBuilder()
        // Passing the current controller lets Fresco reuse it when the recycled view is bound
        // again.
        controller.setOldController(simpleDraweeView.controller)
        controller.setImageRequest(request)
        if (controllerListener != null) {
            controller.setControllerListener(controllerListener)
        }
        // 失败时点击是否重试
        controller.setTapToRetryEnabled(true)
        // 自动播放动图
        controller.setAutoPlayAnimations(true)
        // Setting the controller on the view starts the load.
        simpleDraweeView.controller = controller.build()
    }
}
