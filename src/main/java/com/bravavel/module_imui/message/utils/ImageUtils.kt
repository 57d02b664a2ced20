package com.bravavel.module_imui.message.utils

import com.valdaren.module_ui.utils.WebPhotoUtil
import com.valdaren.module_ui.utils.extensions.dp2px

object ImageUtils {

/**
 * Scales so the short side is at least dstMinWH and the long side at most dstMaxWH, keeping
 * orientation. For example, 100x400 with max 300 and min 150 becomes 150x300. Clamping can change
 * the aspect ratio.
 */
fun getThumbnailDisplaySize(srcWidth: Float, srcHeight: Float, dstMaxWH: Float, dstMinWH: Float): ImageSize {

    var displayMaxWH = srcWidth
    var displayMinWH = srcHeight

    //invalid origin width and height
    if (displayMaxWH <= 0 || displayMinWH <= 0) {
        // A non-positive source size gives a dstMinWH square.
        return ImageSize(dstMinWH.toInt(), dstMinWH.toInt())
    }

    //normal image
    val isWidthMax: Boolean = displayMaxWH > displayMinWH

    // Equal sides take this branch, and the swap leaves their values the same.
    if (!isWidthMax) {
        //if height is max, exchange it
        displayMaxWH = srcHeight
        displayMinWH = srcWidth
    }

    if (displayMinWH < dstMinWH) {
        displayMaxWH = dstMinWH / displayMinWH * displayMaxWH

        //extreme long image
        if (displayMaxWH > dstMaxWH) {
            displayMaxWH = dstMaxWH
        }
        displayMinWH = dstMinWH

    } else {
        //too long image to limit
        if (displayMaxWH > dstMaxWH) {
            displayMinWH *= dstMaxWH / displayMaxWH
            if (displayMinWH < dstMinWH) {
                //it will be short image
                displayMinWH = dstMinWH
            }

            //set max
            displayMaxWH = dstMaxWH
        }
        //else same length, don't modify
    }

    return if (isWidthMax)
        ImageSize(displayMaxWH.toInt(), displayMinWH.toInt())
    else
        ImageSize(displayMinWH.toInt(), displayMaxWH.toInt())
}

/**
 * Throws if the wrapper returns null.
 */
fun toWebp(url: String, size: Int) = WebPhotoUtil.wrapThrumbnail(url, size.dp2px())!!
}
