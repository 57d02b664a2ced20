package com.bravavel.module_imui.message.actions

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.widget.Toast
import com.bravavel.module_imui.R
import com.valdaren.im.db.datatable.IMMessage
import com.valdaren.im.engine.message.MessageBuilder
import com.valdaren.im.utils.BitmapDecoder
import com.valdaren.module_camera.CameraActivity
import java.io.File

class TakePhotoOrCaptureVideoAction :
    BaseAction(R.drawable.chat_message_plus_take_photo_selector, R.string.chat_input_panel_capture) {

    override fun onClick() {
        val intent = Intent(activity,
            CameraActivity::class.java)
        intent.putExtra("duration", 60000) //设置最长录像时间
        activity.startActivityForResult(
            intent,
            makeRequestCode(15)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data == null) {
            Toast.makeText(activity, "获取资源失败", Toast.LENGTH_SHORT).show()
            return
        }
        if (requestCode != 15) return
        val type: Int = data.getIntExtra("type", 0) //1、视频   2、照片
        val videoPath = data.getStringExtra("path") ?: ""
        var thumbPath = ""
        if (type == 1) {
            thumbPath = data.getStringExtra("thumbpath") ?: ""
        }
        sendMessage(type, videoPath, thumbPath)
    }

    private fun sendMessage(type: Int, videoPath: String, thumbPath: String) {
        var imMessage: IMMessage? = null
        val file = File(videoPath)

        if (type == 1) {
            var bound = BitmapDecoder.decodeBound(thumbPath)

            imMessage = MessageBuilder.create(account,
                container.toType,
                container.fromType,
                container.sessionType)
                .createVideoMessage(
                    file,
                    getLocalVideoDuration(videoPath),
                    bound[0],
                    bound[1],
                    thumbPath
                )
                .build()
        } else if (type == 2) {
            imMessage = MessageBuilder.create(account,
                container.toType,
                container.fromType,
                container.sessionType).createImageMessage(
                file)
                .build()
        }

        imMessage?.let { sendMessage(it) }

        container.proxy.shouldCollapseInputPanel()

    }

    /**
     * 获取本地视频时长
     *
     * @return 视频时长（毫秒）
     */
    private fun getLocalVideoDuration(videoPath: String): Long {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(videoPath)
            val time =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            return time.toLong()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            retriever.release()
        }

        return 0
    }

}
