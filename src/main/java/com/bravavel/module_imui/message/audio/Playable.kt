package com.bravavel.module_imui.message.audio

/**
 * A clip the audio control can play: its length in milliseconds.
 */
interface Playable {
    val duration: Long
}
