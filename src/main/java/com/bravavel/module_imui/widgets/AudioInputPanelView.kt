/*
 * Wraps a ChatAudioRecordView with send and cancel buttons and a tip line. toggleAudioStatus
 * passes a status to the record view, then sets the tip text and button visibility to match. A
 * cancel tap resets the panel to idle, while a send tap only fires its callback. Record, stop and
 * play events from the record view, and both button taps, go to optional callbacks in mCallbacks,
 * which setPanelClickCallback fills.
 */
package com.bravavel.module_imui.widgets

import android.content.Context
import android.util.AttributeSet
import com.bravavel.module_imui.R
import com.bravavel.module_imui.widgets.ChatAudioRecordView.AudioStatus

class AudioInputPanelView @JvmOverloads constructor(
        ctx: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : android.widget.FrameLayout(ctx, attrs, defStyle), android.view.View.OnClickListener {
    private var mSendRecordText:android.widget.TextView
    private var     mCancelRecordText:android.widget.TextView
    private var     mBottomRecordTips:android.widget.TextView
    private var   mAudioRecordView: ChatAudioRecordView
    // Keys: 0 cancel, 1 send, 2 start record, 3 stop record, 4 play record
    private var mCallbacks=HashMap<Int,Function0<Unit>>()


    init {
        // This inflate must come first, because the findViewById calls below search its inflated
        // children.
        android.view.View.inflate(context,R.layout.chat_audio_panel_layout,this)
        mAudioRecordView= findViewById<ChatAudioRecordView>(R.id.bottom_input_iv_record_audio)
        mSendRecordText= findViewById<android.widget.TextView>(R.id.bottom_input_tv_audio_send)
        mCancelRecordText= findViewById<android.widget.TextView>(R.id.bottom_input_tv_audio_cancel)
        mBottomRecordTips= findViewById<android.widget.TextView>(R.id.bottom_input_tv_audio_listen)
        (mSendRecordText).setOnClickListener(this)
        (mCancelRecordText).setOnClickListener(this)
        initAudioRecordView()
        mBottomRecordTips.text="点击开始说话"
    }
    private fun initAudioRecordView() {
        // Each lambda reads its map entry when the event fires, so callbacks registered later
        // still take effect, and a missing entry makes the event a no-op.
        mAudioRecordView.setOnAudioRecordListener({
            mCallbacks[2]?.invoke()
        }, {
            mCallbacks[3]?.invoke()
        }, {
            mCallbacks[4]?.invoke()
        })
    }

    override fun onClick(v: android.view.View) {
        when {
            v.id == R.id.bottom_input_tv_audio_cancel -> {
                mCallbacks[0]?.invoke()
                // The reset runs after the callback and hides the send and cancel buttons again.
                toggleAudioStatus(AudioStatus.STATUS_IDLE)
            }

            v.id == R.id.bottom_input_tv_audio_send -> {
                // No status change follows a send, so the buttons stay visible until some caller
                // changes the status.
                mCallbacks[1]?.invoke()
            }
        }
    }

    private fun setViewVisibility(visibility: Int) {
        mSendRecordText?.visibility = visibility
        mCancelRecordText?.visibility = visibility
    }

    fun toggleAudioStatus(status:AudioStatus, isCancel:Boolean = false) {
        // The buttons appear only on finish and are hidden only on idle; recording and playing
        // leave their visibility as it was.
        mAudioRecordView.toggleAudioStatus(status, isCancel)
        when (status) {
            AudioStatus.STATUS_IDLE -> {
                setViewVisibility(android.view.View.GONE)
                mBottomRecordTips?.text = "点击开始说话"
            }
            AudioStatus.STATUS_RECORDING -> {
                mBottomRecordTips.text = "点击结束说话"
            }
            AudioStatus.STATUS_FINISH -> {
                setViewVisibility(android.view.View.VISIBLE)
                mBottomRecordTips.text = "点击试听"
            }
            AudioStatus.STATUS_PLAYING -> {
                mBottomRecordTips.text = "试听中"
            }
            else -> {

            }
        }
    }
    fun getCurrentStatus(): AudioStatus? {
        return mAudioRecordView.mCurrentStatus
    }


    fun setAudioDuration(length:Float) {
        mAudioRecordView.mAnimationDuration = length
        mAudioRecordView.mCurrentRecordLength = 0F
    }

    fun setMaxAudioRecordLimit(duration:Int) {
        mAudioRecordView.setMaxRecordLimit(duration)
    }


    public fun setPanelClickCallback(onCancelClick:(() -> Unit)? = null,
                              onSendClick:(() -> Unit)? = null,
                              onStartRecord:(() -> Unit)? = null,
                              onStopRecord:(() -> Unit)? = null,
                              onPlayRecord:(() -> Unit)? = null) {
        // A null argument keeps any existing entry, so repeated calls merge, and passing null
        // cannot clear a callback.
        onCancelClick?.let { mCallbacks[0] = it }
        onSendClick?.let { mCallbacks[1] = it }
        onStartRecord?.let { mCallbacks[2] = it }
        onStopRecord?.let { mCallbacks[3] = it }
        onPlayRecord?.let { mCallbacks[4] = it }
    }

}
