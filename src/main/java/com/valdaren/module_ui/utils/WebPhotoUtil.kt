package com.valdaren.module_ui.utils

/**
 * Image URLs of the OSS/CDN resized on the server side and served as WebP.
 */
object WebPhotoUtil {

    /** Returns the URL of a sizePx-wide WebP thumbnail; URLs that already carry a query stay as they are. */
    fun wrapThrumbnail(url: String?, sizePx: Int): String? {
        if (url.isNullOrEmpty() || url.contains("?")) return url
        return "$url?x-oss-process=image/resize,w_$sizePx/format,webp"
    }
}
