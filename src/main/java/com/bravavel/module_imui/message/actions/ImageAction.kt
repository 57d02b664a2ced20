package com.bravavel.module_imui.message.actions

import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import android.widget.Toast
import com.bravavel.module_imui.R
import com.valdaren.im.engine.message.MessageBuilder
import java.io.File

/**
 * Picks an image from the gallery and sends it as an image message. Content URIs are copied to a
 * cache file first, because the message keeps a file path.
 */
class ImageAction : BaseAction(R.drawable.chat_message_plus_image, R.string.chat_input_panel_image) {

    override fun onClick() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
        activity.startActivityForResult(intent, makeRequestCode(PICK_IMAGE))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != PICK_IMAGE) return
        val file = data?.data?.let { toFile(it) }
        if (file == null) {
            Toast.makeText(activity, "获取资源失败", Toast.LENGTH_SHORT).show()
            return
        }
        sendMessage(MessageBuilder.create(account, container.toType, container.fromType, container.sessionType)
            .createImageMessage(file)
            .build())
    }

    private fun toFile(uri: Uri): File? {
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path?.let { File(it) }
        val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(activity.contentResolver.getType(uri)) ?: "jpg"
        val file = File(activity.cacheDir, "pick_${System.currentTimeMillis()}.$ext")
        return try {
            activity.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } ?: return null
            file
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        private const val PICK_IMAGE = 1
    }
}
