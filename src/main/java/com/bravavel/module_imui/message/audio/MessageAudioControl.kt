package com.bravavel.module_imui.message.audio

import android.content.Context
import com.valdaren.im.db.datatable.IMMessage
import com.valdaren.im.model.FileAttachment
import java.io.File

/**
 * Plays the voice clip of a message: the local file when present, else its URL. Asking again for
 * the clip that is playing stops it.
 */
class MessageAudioControl private constructor() : BaseAudioControl() {

    fun startPlayAudioDelay(delayMillis: Long, message: IMMessage?, listener: AudioControlListener) {
        val attachment = message?.attachment as? FileAttachment ?: return
        val path = attachment.path?.takeIf { File(it).exists() } ?: attachment.url ?: return
        if (playingAudio?.path == path) {
            stopAudio()
            return
        }
        startPlay(AudioPlayable(path), delayMillis, listener)
    }

    companion object {
        private val instance by lazy { MessageAudioControl() }

        @Suppress("UNUSED_PARAMETER")
        fun getInstance(context: Context): MessageAudioControl = instance
    }
}
