/*
 * Runs the chat input bar: it switches between keyboard text entry, a voice recording panel and a
 * lazily inflated actions panel, and sends text or recorded audio through
 * container.proxy.sendMessage. Construction calls init(), which looks up the views, wires the
 * click listeners and the record panel callbacks, installs the text watcher and numbers the
 * actions. Audio goes from initAudioRecord to RecordManager, whose callbacks land back on this
 * class and fill tempAudioMessage, which the panel can then play or send. Layout changes are
 * posted to uiHandler as delayed runnables, and each hide removes any show still pending. The host
 * forwards onPause, onDestroy and onActivityResult here.
 */
package com.bravavel.module_imui.message.panel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.example.audio_record.IAudioRecordCallback
import com.example.audio_record.RecordManager
import com.example.audio_record.RecordType
import com.facebook.react.bridge.UiThreadUtil
import com.bravavel.module_imui.R
import com.bravavel.module_imui.message.Container
import com.bravavel.module_imui.message.actions.BaseAction
import com.bravavel.module_imui.message.audio.BaseAudioControl
import com.bravavel.module_imui.message.audio.MessageAudioControl
import com.bravavel.module_imui.message.audio.Playable
import com.bravavel.module_imui.message.utils.StringUtil
import com.bravavel.module_imui.widgets.AudioInputPanelView
import com.bravavel.module_imui.widgets.ChatAudioRecordView.AudioStatus.STATUS_FINISH
import com.bravavel.module_imui.widgets.ChatAudioRecordView.AudioStatus.STATUS_IDLE
import com.bravavel.module_imui.widgets.ChatAudioRecordView.AudioStatus.STATUS_PLAYING
import com.bravavel.module_imui.widgets.ChatAudioRecordView.AudioStatus.STATUS_RECORDING
import com.valdaren.im.db.datatable.IMMessage
import com.valdaren.im.engine.message.MessageBuilder
import java.io.File

/**
 * The view must contain every id looked up in initViews. Kotlin runs property initializers and the
 * init block in declaration order, so any field that init() uses (clickListener, audioControl,
 * isRobotSession) has to be declared above the init block.
 */
class MessageInputPanel @JvmOverloads constructor(
        private var container: Container,
        private var view: View,
    private val actions: ArrayList<BaseAction>,
    private var isTextAudioSwitchShow: Boolean = true
) : IAudioRecordCallback {

    /**
     * Tells the bar buttons apart by reference identity against the views found in initViews.
     */
    private val clickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            if (v === switchToTextButtonInInputBar) {
                switchToTextLayout(true)
            } else if (v === sendMessageButtonInInputBar) {
                onTextMessageSendButtonPressed()
            } else if (v === switchToAudioButtonInInputBar) {
                switchToAudioLayout()
            } else if (v === moreFuntionButtonInInputBar) {
                toggleActionPanelLayout()
            }
        }

    }

    internal lateinit var mAudioControlView: AudioInputPanelView
    private lateinit var messageInputBar: View
    internal lateinit var switchToTextButtonInInputBar: View //切换文字输入的按钮(在底部菜单栏里)
    internal lateinit var switchToAudioButtonInInputBar: View
    private lateinit var moreFuntionButtonInInputBar: View
    private lateinit var sendMessageButtonInInputBar: View
    private lateinit var messageEditText: EditText
    private lateinit var textAudioSwitchLayout: FrameLayout
    private lateinit var messageActivityBottomLayout: LinearLayout //文字输入栏布局(最底层布局)
    /**
     * Handler() binds to the looper of the constructing thread, so the panel must be built on the
     * UI thread for the posted layout runnables to touch views.
     */
    private var uiHandler = Handler()
    private var typingTime: Long = 0
    /**
     * The recorded file and the message built from it are set together in onRecordSuccess and
     * cleared together in resetAudio; play and send need both to be non-null.
     */
    private var tempAudioFile: File? = null
    private var tempAudioMessage: IMMessage? = null
    private var isAudioSendBtnClicked: Boolean = false
    private var recordManager: RecordManager? = null

    private var actionPanelBottomLayout: View? = null
    private var actionPanelBottomLayoutHasSetup: Boolean = false

    private var aitTextWatcher: TextWatcher? = null

    private var isRobotSession: Boolean = false
    /**
     * Starts as true, so the first showInputMethod does not move the cursor; hideInputMethod sets
     * it to false so the next show puts the cursor at the end of the text.
     */
    private var isKeyboardShowed = true

    private val onPlayListener = object : BaseAudioControl.AudioControlListener {
        override fun onAudioControllerReady(playable: Playable) {
            // Divides the playable duration by 1000 before handing it to the panel, so 4500
            // becomes 4.5.
            mAudioControlView.setAudioDuration((playable.duration / 1000f))
            mAudioControlView.toggleAudioStatus(STATUS_PLAYING)
        }

        override fun updatePlayingProgress(playable: Playable, curPosition: Long) {

        }

        override fun onEndPlay(playable: Playable) {
            mAudioControlView.toggleAudioStatus(STATUS_FINISH)
        }

    }

    /**
     * Built when the property is initialized, before the init block runs, from the container's
     * activity.
     */
    private val audioControl: MessageAudioControl = MessageAudioControl.getInstance(container.activity)

    private var hideAllInputLayoutRunnable: Runnable? = null

    init {
        init()
    }

    fun getEditSelectionStart(): Int {
        return messageEditText.selectionStart
    }


    fun isRecording(): Boolean {
        // False until initAudioRecord has first fetched the RecordManager.
        return recordManager != null && recordManager!!.isRecording
    }

    fun onPause() {
        // Ends an active recording as cancelled, then calls stopRecord(true) again whether or not
        // one was running.
        if (isRecording()) {
            onEndAudioRecord(true)
        }
        recordManager?.stopRecord(true)
    }

    fun onDestroy() {
        recordManager?.stopRecord(true)
    }

    fun debugLog(msg: String) {
        Log.i("audio_record", msg)
    }

    fun collapse(immediately: Boolean): Boolean {
        // Reads the action panel visibility before the hide is queued, so the result tells whether
        // there was an open panel to collapse, even when the hide is delayed.
        val result = actionPanelBottomLayout != null && actionPanelBottomLayout!!.getVisibility() == View.VISIBLE
        hideAllInputLayout(immediately)
        return result
    }

    fun addAitTextWatcher(watcher: TextWatcher) {
        this.aitTextWatcher = watcher
    }

    private fun init() {
        //初始化所有view
        initViews()
        //初始化input bar
        initInputBarListener()
        //初始化text input
        initTextEdit()
        // Passing false keeps any text and only sets the initial send/more button state.
        restoreText(false)
        // add container
        val size = actions.size
        // Gives each action its list position; onActivityResult relies on the same order to route
        // results back to an action.
        for (i in 0 until size) {
            actions[i].setIndex(i)
            actions[i].container = container
        }
    }

    private fun initViews() {
        messageActivityBottomLayout = view.findViewById(R.id.base_message_bottom_input_layout)
        messageInputBar = view.findViewById(R.id.textMessageLayout)
        switchToTextButtonInInputBar = view.findViewById(R.id.buttonTextMessage)
        switchToAudioButtonInInputBar = view.findViewById(R.id.buttonAudioMessage)
        moreFuntionButtonInInputBar = view.findViewById(R.id.buttonMoreFuntionInText)
        sendMessageButtonInInputBar = view.findViewById(R.id.buttonSendMessage)
        messageEditText = view.findViewById(R.id.editTextMessage)
        mAudioControlView = view.findViewById(R.id.message_audio_input_menu)
        switchToTextButtonInInputBar.visibility = View.GONE
        switchToAudioButtonInInputBar.visibility = View.VISIBLE
        // switch
        textAudioSwitchLayout = view.findViewById(R.id.switchLayout)

        if (isTextAudioSwitchShow) {
            textAudioSwitchLayout.visibility = View.VISIBLE
        } else {
            textAudioSwitchLayout.visibility = View.GONE
        }
    }

    private fun initInputBarListener() {
        switchToTextButtonInInputBar.setOnClickListener(clickListener)
        switchToAudioButtonInInputBar.setOnClickListener(clickListener)
        moreFuntionButtonInInputBar.setOnClickListener(clickListener)
        sendMessageButtonInInputBar.setOnClickListener(clickListener)
        // Connects the record panel to cancel, send, start recording, end recording (not
        // cancelled) and playback, in that order; 60 is passed as the record limit.
        mAudioControlView.setPanelClickCallback({ handleCancelRecord() }, { handleAudioSendClick() }, { initAudioRecord() }, { onEndAudioRecord(false) }, { handlePlayAudio() })
        mAudioControlView.setMaxAudioRecordLimit(60)
    }

    private fun initTextEdit() {
        messageEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        messageEditText.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // Any touch on the edit field switches to the text layout and queues the keyboard;
                // returning false lets the EditText handle the touch as usual.
                if (event.action === MotionEvent.ACTION_DOWN) {
                    switchToTextLayout(true)
                }
                return false
            }

        })
        messageEditText.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                // Focus affects the send button, because checkSendButtonEnable shows it only while
                // the field has focus.
                checkSendButtonEnable(messageEditText)
            }
        }
        messageEditText.addTextChangedListener(object : TextWatcher {
            private var start: Int = 0
            private var count: Int = 0

            // Every watcher callback is forwarded to the optional aitTextWatcher as well.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                this.start = start
                this.count = count
                if (aitTextWatcher != null) {
                    aitTextWatcher!!.onTextChanged(s, start, before, count)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                if (aitTextWatcher != null) {
                    aitTextWatcher!!.beforeTextChanged(s, start, count, after)
                }
            }

            override fun afterTextChanged(s: Editable) {
                checkSendButtonEnable(messageEditText)

                // 超过5000字符时从光标处向前删除
                var index = messageEditText.selectionEnd
                // The watcher is removed while characters are deleted, so the deletions in this
                // loop do not call afterTextChanged again.
                messageEditText.removeTextChangedListener(this)
                // Deletes one character just before the cursor at a time until
                // StringUtil.counterChars reports 5000 or fewer, or the cursor reaches the start.
                // With the cursor at 100 and a count of 5003 that drops by one per deletion,
                // characters 97 to 99 are removed and the cursor moves to 97.
                while (StringUtil.counterChars(s.toString()) > 5000 && index > 0) {
                    s.delete(index - 1, index)
                    index--
                }
                // Puts the cursor back where deletion stopped, then re-adds the watcher before
                // forwarding to aitTextWatcher.
                messageEditText.setSelection(index)
                messageEditText.addTextChangedListener(this)
                if (aitTextWatcher != null) {
                    aitTextWatcher!!.afterTextChanged(s)
                }
                sendTypingCommand()
            }
        })
    }

    fun refreshUI() {
    }

    private fun sendTypingCommand() {
    }

    private fun handlePlayAudio() {
        if (tempAudioFile != null && tempAudioMessage != null) {
            audioControl.startPlayAudioDelay(0, tempAudioMessage, onPlayListener)
        }
    }

    private fun handleCancelRecord() {
        debugLog("handleCancelRecord")
        // Calls startPlayAudioDelay again only when the panel shows playback in progress, then
        // cancels the recording and clears the temporary audio.
        if (mAudioControlView.getCurrentStatus() === STATUS_PLAYING) {
            audioControl.startPlayAudioDelay(0, tempAudioMessage, onPlayListener)
        }
        onEndAudioRecord(true)
        resetAudio()
    }

    private fun handleAudioSendClick() {
        // Does nothing until a recording has finished and its message has been built.
        if (tempAudioFile == null || tempAudioMessage == null) return
        if (mAudioControlView.getCurrentStatus() === STATUS_PLAYING) {
            audioControl.startPlayAudioDelay(0, tempAudioMessage, onPlayListener)
        }
        // The temporary audio is cleared only when sendMessage returns true; otherwise the
        // recording stays for another try.
        if (container.proxy.sendMessage(tempAudioMessage)) {
            resetAudio()
            isAudioSendBtnClicked = false
        }
    }

    private fun resetAudio(isCancel: Boolean = false) {
        tempAudioFile = null
        tempAudioMessage = null
        mAudioControlView.toggleAudioStatus(STATUS_IDLE, isCancel)
    }

    private fun switchToTextLayout(needShowInput: Boolean) {
        hideEmojiLayout()
        hideActionPanelLayout()
        messageEditText.visibility = View.VISIBLE
        switchToTextButtonInInputBar.visibility = View.GONE
        switchToAudioButtonInInputBar.visibility = View.VISIBLE
        messageInputBar.visibility = View.VISIBLE
        mAudioControlView.visibility = View.GONE

        if (needShowInput) {
            // The keyboard opens 200 ms later through showTextRunnable; hideInputMethod removes
            // that runnable if the user switches away first.
            uiHandler.postDelayed(showTextRunnable, 200)
        } else {
            hideInputMethod()
        }

        // Switching to text while a recording is active cancels that recording.
        if (isRecording()) {
            handleCancelRecord()
        }
    }

    fun setQuickReplyText(quickReplyText: String) {
        messageEditText.setText(quickReplyText)
        messageEditText.requestFocus()
    }

    private fun onTextMessageSendButtonPressed() {
        val message = createTextMessage(messageEditText.text.toString())
        // The field is cleared only when the proxy accepts the message.
        if (container.proxy.sendMessage(message)) {
            restoreText(true)
        }
    }

    /**
     * Builds the text message from the container's account, toType, fromType and sessionType, the
     * same fields used for audio messages.
     */
    protected fun createTextMessage(text: String): IMMessage {
        return MessageBuilder.create(container.account, container.toType, container.fromType, container.sessionType).createTextMessage(text).build()
    }

    private val showTextRunnable = object : Runnable {
        override fun run() {
            showInputMethod(messageEditText)
        }
    }

    private fun switchToAudioLayout() {
        //发送语音时，隐藏其他所有布局
        hideInputMethod()
        hideEmojiLayout()
        hideActionPanelLayout()

        switchToAudioButtonInInputBar.visibility = View.GONE
        switchToTextButtonInInputBar.visibility = View.VISIBLE
        //延迟显示录音面板
        mAudioControlView.postDelayed((object : Runnable {
            override fun run() {
                mAudioControlView.visibility = View.VISIBLE
            }

        }), 200)


    }

    private val showMoreFuncRunnable: Runnable = object : Runnable {
        override fun run() {
            // Uses !! because it is posted only from showActionPanelLayout, after
            // addActionPanelLayout has set the view.
            actionPanelBottomLayout!!.visibility = View.VISIBLE
        }
    }

    internal fun hideActionPanelLayout() {
        // Removes a pending show first, so a show queued in the last 200 ms cannot reopen the
        // panel after this hide.
        uiHandler.removeCallbacks(showMoreFuncRunnable)
        if (actionPanelBottomLayout != null) {
            actionPanelBottomLayout!!.visibility = View.GONE
        }
    }

    private fun toggleActionPanelLayout() {
        // A null view means the panel was never inflated; showActionPanelLayout inflates it on
        // that first press.
        if (actionPanelBottomLayout == null || actionPanelBottomLayout?.getVisibility() == View.GONE) {
            showActionPanelLayout()
        } else {
            hideActionPanelLayout()
        }
    }

    internal fun hideInputMethod() {
        isKeyboardShowed = false
        uiHandler.removeCallbacks(showTextRunnable)
        // hideSoftInputFromWindow uses the edit field's window token, and clearing focus also
        // hides the send button through the focus listener.
        val inputManager = container.activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0)
        messageEditText.clearFocus()
    }

    private fun hideAudioLayout() {
        messageEditText.visibility = View.VISIBLE
        switchToTextButtonInInputBar.visibility = View.VISIBLE
        switchToAudioButtonInInputBar.visibility = View.GONE
    }

    private fun toggleEmojiLayout() {
    }

    private fun showEmojiLayout() {
        hideInputMethod()
        hideActionPanelLayout()
        hideAudioLayout()
        messageEditText.requestFocus()
        container.proxy.onInputPanelExpand()
    }

    private fun hideEmojiLayout() {
    }

    private fun addActionPanelLayout() {
        if (actionPanelBottomLayout == null) {
            // 这里先inflate进来action panel
            View.inflate(container.activity, R.layout.message_activity_actions_layout, messageActivityBottomLayout)
            actionPanelBottomLayout = view.findViewById(R.id.actionsLayout)
            actionPanelBottomLayoutHasSetup = false
        }
        initActionPanelLayout()
    }


    private fun showInputMethod(editTextMessage: EditText) {
        editTextMessage.requestFocus()
        // The cursor moves to the end only the first time after the keyboard was hidden, so a
        // cursor the user placed while the keyboard was up stays put.
        if (!isKeyboardShowed) {
            editTextMessage.setSelection(editTextMessage.text.length)
            isKeyboardShowed = true
        }
        val inputManager = container.activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputManager!!.showSoftInput(editTextMessage, 0)
        container.proxy.onInputPanelExpand()
    }

    private fun showActionPanelLayout() {
        addActionPanelLayout()
        hideEmojiLayout()
        hideInputMethod()
        mAudioControlView.visibility = View.GONE
        // The panel appears 200 ms later, after the keyboard and record panel are hidden, and an
        // active recording is cancelled.
        uiHandler.postDelayed(showMoreFuncRunnable, 200)
        container.proxy.onInputPanelExpand()
        if (isRecording()) {
            onEndAudioRecord(true)
        }
    }

    private fun initActionPanelLayout() {
        // The actions are numbered again and handed the container, and ActionsPanel.init runs once
        // for each inflated panel.
        if (actionPanelBottomLayoutHasSetup) {
            return
        }
        // add container
        val size = actions.size
        for (i in 0 until size) {
            actions[i].setIndex(i)
            actions[i].setContainer(container)
        }
        ActionsPanel.init(view, actions)
        actionPanelBottomLayoutHasSetup = true
    }

    private fun restoreText(clearText: Boolean) {
        if (clearText) {
            messageEditText.setText("")
        }
        checkSendButtonEnable(messageEditText)
    }

    private fun checkSendButtonEnable(editText: EditText) {
        // In a robot session the send and more buttons keep their current visibility.
        if (isRobotSession) {
            return
        }

        // The send button replaces the more button only when the text still has content after
        // StringUtil.removeBlanks and the field has focus; a field holding only spaces keeps the
        // more button.
        if (!TextUtils.isEmpty(StringUtil.removeBlanks(editText.text.toString())) && editText.hasFocus()) {
            moreFuntionButtonInInputBar.visibility = View.GONE
            sendMessageButtonInInputBar.visibility = View.VISIBLE
        } else {
            sendMessageButtonInInputBar.visibility = View.GONE
            moreFuntionButtonInInputBar.visibility = View.VISIBLE
        }
    }

    private fun hideAllInputLayout(immediately: Boolean) {
        // The runnable is created once and reused, so later collapse calls post the same instance.
        if (hideAllInputLayoutRunnable == null) {
            hideAllInputLayoutRunnable = object : Runnable {
                override fun run() {
                    hideInputMethod()
                    hideActionPanelLayout()
                    switchToAudioButtonInInputBar.visibility = View.VISIBLE
                    switchToTextButtonInInputBar.visibility = View.GONE
                    // The record panel is hidden 80 ms after the bar buttons reset.
                    mAudioControlView.postDelayed(object : Runnable {
                        override fun run() {
                            mAudioControlView.visibility = View.GONE
                        }
                    }, 80)
                }
            }
        }
        // A delayed collapse waits for the system double-tap timeout; an immediate one is posted
        // with zero delay and still runs on a later loop turn.
        val delay = if (immediately) 0L else ViewConfiguration.getDoubleTapTimeout().toLong()
        uiHandler.postDelayed(hideAllInputLayoutRunnable!!, delay)
    }

    private fun initAudioRecord() {
        // The RecordManager is fetched once and this panel is registered as its audio callback;
        // any audio playing is stopped before recording starts.
        if (recordManager == null) {
            recordManager = RecordManager.getInstance()
            recordManager?.setAudioRecordCallback(this)
            recordManager?.setRecorderListener { }
        }

        if (audioControl.isPlayingAudio()) {
            audioControl.stopAudio()
        }
        onStartAudioRecord()
    }

    private fun onStartAudioRecord() {
        // Keeps the screen on while recording; onEndAudioRecord clears only that flag by passing 0
        // with the same mask.
        container.activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        recordManager?.startRecord(0, 0)
    }

    private fun onEndAudioRecord(cancel: Boolean) {
        container.activity.window.setFlags(
                0,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        // cancel is passed through to stopRecord, which the panel's cancel path uses to discard
        // the recording.
        recordManager?.stopRecord(cancel)
    }

    override fun onRecordReady() {

    }

    override fun onRecordStart(audioFile: File, recordType: RecordType) {
        debugLog("onRecordStart")
        mAudioControlView.toggleAudioStatus(STATUS_RECORDING)
        // Starts a one-second tick, which is removed on success, failure, cancel or reaching the
        // maximum time.
        uiHandler?.postDelayed(timeRecordRunnable, 1000)
    }


    private val timeRecordRunnable = object : Runnable {
        override fun run() {
            // Only posts itself again every second, so the loop runs until one of the record
            // callbacks removes it.
            uiHandler.postDelayed(this, 1000)
        }

    }

    override fun onRecordSuccess(audioFile: File, audioLength: Long, recordType: RecordType) {
        debugLog("onRecordSuccess")

        // The message build and the view updates are posted through UiThreadUtil.runOnUiThread
        // before they touch the panel.
        UiThreadUtil.runOnUiThread(object : Runnable {
            override fun run() {
                tempAudioMessage = MessageBuilder.create(container.account, container.toType, container.fromType, container.sessionType).createAudioMessage(audioFile, audioLength).build()
                mAudioControlView.toggleAudioStatus(STATUS_FINISH)
                tempAudioFile = audioFile
                // If send was already requested, the finished recording is sent right away.
                if (isAudioSendBtnClicked) {
                    //发送按钮已点击时直接发送
                    handleAudioSendClick()
                }
                uiHandler?.removeCallbacks(timeRecordRunnable)
            }
        })

    }

    override fun onRecordFail() {
        debugLog("onRecordFail")
        resetAudio()
        uiHandler?.removeCallbacks(timeRecordRunnable)
    }

    override fun onRecordCancel() {
        debugLog("onRecordCancel")
        // A cancel passes true to resetAudio, so the panel gets the cancel flag as it returns to
        // idle.
        resetAudio(true)
        uiHandler?.removeCallbacks(timeRecordRunnable)
    }

    override fun onRecordReachedMaxTime(maxTime: Int) {
        uiHandler?.removeCallbacks(timeRecordRunnable)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        // Takes bits 8 to 15 of the request code as a one-based action index, sign-extended from
        // bit 15. For 0x0203, shl 16 gives 0x02030000 and shr 24 gives 2, so action 1 receives
        // code 3; an index of 0 means the code is not routed to an action.
        val index = requestCode shl 16 shr 24
        if (index != 0) {
            val actionIndex = index - 1
            // Out-of-range indexes, including negative ones from bit 15 being set, are ignored.
            if (actionIndex < 0 || actionIndex >= actions!!.size) {
                return
            }
            actions!![actionIndex].onActivityResult(requestCode and 0x0000FF, resultCode, data)
        }
    }
}
