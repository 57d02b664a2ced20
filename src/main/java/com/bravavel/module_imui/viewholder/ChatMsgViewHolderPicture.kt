/*
 * Shows image and video messages as a bubble-masked thumbnail and opens a viewer on tap.
 * bindContentView picks a thumbnail source, preferring a local file over a remote address, and
 * stores it in imageUrl. It then sizes the thumbnail from the attachment's width and height
 * between a minimum and a maximum edge, and shows the video marker only for videos. onItemClick
 * starts VideoPlayerActivity for videos. For images it uses imageUrl from the last bind to open a
 * PhotoX gallery of every image message in the adapter, each turned into an entry by
 * transformMessageIntoPhotoInfo.
 */
package com.bravavel.module_imui.viewholder

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.blankj.utilcode.util.FileUtils
import com.bravavel.module_imui.R
import com.bravavel.module_imui.common.SCREEN_WIDTH
import com.bravavel.module_imui.common.debugLogI
import com.bravavel.module_imui.common.getThumbnail
import com.bravavel.module_imui.message.activity.VideoPlayerActivity
import com.bravavel.module_imui.message.utils.ImageUtils
import com.bravavel.module_imui.widgets.ChatMsgDraweeView
import com.valdaren.im.constant.MsgTypeEnum
import com.valdaren.im.db.datatable.IMMessage
import com.valdaren.im.model.FileAttachment
import com.valdaren.im.model.ImageAttachment
import com.valdaren.im.model.VideoAttachment
import com.valdaren.module_ui.widget.fresco_helper.photoview.OnPictureBrowseLoadListener
import com.valdaren.module_ui.widget.fresco_helper.photoview.OnPictureBrowseLoadResultListener
import com.valdaren.module_ui.widget.fresco_helper.photoview.PhotoX
import com.valdaren.module_ui.widget.fresco_helper.photoview.entity.PhotoInfo

import ydk.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter
import ydk.ui.recyclerview.holder.BaseViewHolder

class ChatMsgViewHolderPicture(adapter: BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder>)
    : ChatMsgViewHolderBase(adapter) {

    override fun getContentResId() = R.layout.chat_message_item_picture

    private var previewAnchor: IMMessage? = null

    private lateinit var thumbnail: ChatMsgDraweeView

    private lateinit var video: ImageView

    /**
     * Both bubble backgrounds are 0 here; the bubble shape comes from maskBg, which is handed to
     * the thumbnail when it loads.
     */
    override fun leftBackground(): Int {
        return 0
    }

    override fun rightBackground(): Int {
        return 0
    }

    /**
     * Set on each bind and read on click; an empty value makes an image tap do nothing.
     */
    private var imageUrl = ""

    /**
     * Display limits as fractions of the screen width. On a 1080-pixel screen the max edge is 556
     * and the min edge 256 (556.875 and 256.5, truncated).
     */
    private val imageMaxEdge = (0.515625 * SCREEN_WIDTH()).toInt()

    private val imageMinEdge = (0.2375 * SCREEN_WIDTH()).toInt()

    override fun inflateContentView() {
        thumbnail = findViewById(R.id.chat_message_item_thumb_thumbnail)
        video = findViewById(R.id.chat_message_item_thumb_video)
    }

    override fun bindContentView() {
        val attachment = message.attachment as FileAttachment?
        var downloaded = false
        // Cleared first because holders are reused, so a message with no usable source doesn't
        // keep the previous message's address.
        imageUrl = ""
        if (message.msgTypeEnum == MsgTypeEnum.image) {
            // A local path is used only if it is non-empty and the file still exists, and
            // downloaded then tells loadImage the source is local; otherwise the remote url is
            // used if present.
            if (attachment?.path?.isNotEmpty() == true && FileUtils.isFileExists(attachment?.path)) {
                imageUrl = attachment?.path ?: ""
                downloaded = true
            } else if (attachment?.url?.isNotEmpty() == true) {
                imageUrl = attachment.url
            }
            video.visibility = View.GONE
        } else if (message.msgTypeEnum == MsgTypeEnum.video) {

            val videoAttachment = message?.attachment as VideoAttachment
            // 如果本地存在则使用本地
            if (videoAttachment.thumPath != null && FileUtils.isFileExists(videoAttachment.thumPath)) {
                imageUrl = videoAttachment.thumPath
                downloaded = true
            } else if (videoAttachment.thumImage?.isNotEmpty() == true) {
                imageUrl = videoAttachment.thumImage
            } else {
                // With no local or remote thumbnail, one is derived through getThumbnail from the
                // video url and its size; with no url either, imageUrl stays empty.
                imageUrl = videoAttachment.url?.let {
                    getThumbnail(it, videoAttachment.width, videoAttachment.height)
                } ?: ""
            }
            // 显示视频标记
            video.visibility = View.VISIBLE
        }

        // 读取图片的宽高
        var sizeArr: IntArray? = null
        if (message.msgTypeEnum == MsgTypeEnum.image) {
            val imageAttachment = message?.attachment as? ImageAttachment
            sizeArr = intArrayOf(imageAttachment?.width!!, imageAttachment.height)
        } else if (message.msgTypeEnum == MsgTypeEnum.video) {
            val videoAttachment = message?.attachment as? VideoAttachment
            sizeArr = intArrayOf(videoAttachment?.width!!, videoAttachment.height)
        }
        if (sizeArr != null) {
            // The attachment's pixel size and the two edge limits go to ImageUtils, whose width
            // and height become the load size; messages of any other type load nothing.
            val bounds = ImageUtils.getThumbnailDisplaySize(sizeArr[0].toFloat(), sizeArr[1].toFloat(), imageMaxEdge.toFloat(), imageMinEdge.toFloat())
            thumbnail.loadImage(imageUrl, downloaded, bounds.width, bounds.height, maskBg())
        }
    }

    override fun onItemClick() {
        if (message.msgTypeEnum == MsgTypeEnum.video) {
            // 视频点击事件
            playVideo()
        } else {
            if (message.msgTypeEnum == MsgTypeEnum.image) {
                // 图片点击
                if (imageUrl.isEmpty()) {
                    return
                }
                // 列表里的图片消息
                val list = msgAdapter.data.filter {
                    it.msgTypeEnum == MsgTypeEnum.image
                }
                previewAnchor = list.first()
                val lists = list.map {
                    transformMessageIntoPhotoInfo(it)
                }
                val modelPhoto = ArrayList<PhotoInfo>()
                modelPhoto.addAll(lists)

                // The gallery holds every image message in adapter order, and the tapped one is
                // found by uuid; if it isn't among them, the position is -1.
                val currentPosition = list.withIndex().firstOrNull {
                    it.value.uuid == message.uuid
                }?.index ?: -1
                PhotoX.with(context)
                        .setPhotoList(modelPhoto)
                        .setCurrentPosition(currentPosition)
                        .enabledAnimation(false)
                        .toggleLongClick(true)
                        .setOnPictureBrowseLoadListener(object : OnPictureBrowseLoadListener {
                            override fun onWillLoadNextMorePhoto(listener: OnPictureBrowseLoadResultListener) {
                            }

                            override fun onWillLoadLastMorePhoto(listener: OnPictureBrowseLoadResultListener) {
                                debugLogI("image_preview", "onWillLoadLastMorePhoto")
                            }
                        })
                        .start()
            }
        }
    }


    private fun playVideo() {
        val attachment = message?.attachment as VideoAttachment
        val path = if (TextUtils.isEmpty(attachment.path)) "" else attachment.path ?: ""
        val intent = Intent(context, VideoPlayerActivity::class.java)
        if (FileUtils.isFileExists(path)) {
            intent.putExtra("url", "file://$path")
        } else {
            intent.putExtra("url", attachment.url)
        }
        context?.startActivity(intent)
    }

    /**
     * Mask for the thumbnail, chosen by direction so received pictures get the left bubble and
     * sent ones the right.
     */
    private fun maskBg(): Int {
        return if (isReceivedMessage) {
            R.drawable.chat_bubble_white_left
        } else {
            R.drawable.chat_bubble_green_right
        }
    }

}

/**
 * Builds one gallery entry per message. For an image, the local file if it exists, else the remote
 * url, serves as both original and thumbnail, and missing sizes become 0; any other type yields an
 * empty PhotoInfo.
 */
fun transformMessageIntoPhotoInfo(it: IMMessage): PhotoInfo {
    val info = PhotoInfo()
    if (it.msgTypeEnum == MsgTypeEnum.image) {
        val attachment = it.attachment as ImageAttachment?
        // 优先使用本地文件
        if (attachment?.path?.isNotEmpty() == true && FileUtils.isFileExists(attachment?.path)) {
            info.originalUrl = attachment.path
            info.thumbnailUrl = attachment.path
        } else if (attachment?.url?.isNotEmpty() == true) {
            info.originalUrl = attachment.url
            info.thumbnailUrl = attachment.url
        }
        info.width = attachment?.width ?: 0
        info.height = attachment?.height ?: 0
    }
    return info
}
