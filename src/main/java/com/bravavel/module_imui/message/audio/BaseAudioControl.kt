package com.bravavel.module_imui.message.audio

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper

/**
 * Plays one clip at a time with MediaPlayer; starting another clip or stopping ends the current one
 * and reports onEndPlay.
 */
abstract class BaseAudioControl {

    interface AudioControlListener {
        fun onAudioControllerReady(playable: Playable)
        fun updatePlayingProgress(playable: Playable, curPosition: Long)
        fun onEndPlay(playable: Playable)
    }

    protected class AudioPlayable(val path: String) : Playable {
        override var duration = 0L
    }

    private val handler = Handler(Looper.getMainLooper())
    private var player: MediaPlayer? = null
    private var pendingStart: Runnable? = null
    private var listener: AudioControlListener? = null
    protected var playingAudio: AudioPlayable? = null
        private set

    fun isPlayingAudio(): Boolean = playingAudio != null

    protected fun startPlay(playable: AudioPlayable, delayMillis: Long, listener: AudioControlListener) {
        stopAudio()
        this.listener = listener
        playingAudio = playable
        pendingStart = Runnable { play(playable) }.also { handler.postDelayed(it, delayMillis) }
    }

    private fun play(playable: AudioPlayable) {
        val mp = MediaPlayer()
        player = mp
        try {
            mp.setDataSource(playable.path)
            mp.setOnPreparedListener {
                playable.duration = it.duration.toLong()
                it.start()
                listener?.onAudioControllerReady(playable)
            }
            mp.setOnCompletionListener { stopAudio() }
            mp.setOnErrorListener { _, _, _ -> stopAudio(); true }
            mp.prepareAsync()
        } catch (e: Exception) {
            stopAudio()
        }
    }

    fun stopAudio() {
        pendingStart?.let { handler.removeCallbacks(it) }
        pendingStart = null
        player?.release()
        player = null
        val ended = playingAudio ?: return
        playingAudio = null
        listener?.onEndPlay(ended)
    }
}
