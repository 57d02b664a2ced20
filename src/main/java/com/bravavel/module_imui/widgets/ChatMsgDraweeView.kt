/*
 * Shows a chat image loaded through Fresco and can clip it to the shape of a mask drawable.
 * loadImage picks the mask, builds a request with auto-rotation and optional resizing, sizes the
 * view to the given pixels and attaches a new controller. onDraw then uses two layers and an
 * SRC_IN paint, so image pixels show only where the mask is opaque. Without a mask it draws like a
 * plain SimpleDraweeView.
 */
package com.bravavel.module_imui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet

import com.facebook.common.util.UriUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.common.RotationOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder

class ChatMsgDraweeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = -1) : SimpleDraweeView(context, attrs, defStyle) {

    /**
     * When this is null, onDraw draws the image with no clipping.
     */
    private var mMask: Drawable? = null
    private fun createMaskPaint(): Paint {
        val paint = Paint()
        paint.isAntiAlias = true
        paint.isFilterBitmap = true
        // SRC_IN keeps the incoming image only where the layer below (the mask) has alpha.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        return paint
    }

    private val paintMask = createMaskPaint()

    /**
     * The outer layer holds the mask. The inner layer is composited onto it with paintMask when it
     * is restored, and the second restore writes the result to the canvas, so both saveLayer calls
     * need a matching restore.
     */
    override fun onDraw(canvas: Canvas) {
        mMask?.also {
            val width = width
            val height = height
            canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(),
                    null, Canvas.ALL_SAVE_FLAG)
            it.setBounds(0, 0, width, height)
            it.draw(canvas)
            canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(),
                    paintMask, Canvas.ALL_SAVE_FLAG)
            super.onDraw(canvas)
            canvas.restore()
            canvas.restore()
        } ?: super.onDraw(canvas)
    }

    fun loadImage(url: String, isFile: Boolean, width: Int, height: Int, maskId: Int) {

        // A maskId of 0 turns off clipping for this image.
        mMask = if (maskId != 0) resources.getDrawable(maskId) else null

        // With isFile, url is treated as a file path and given the file scheme; otherwise it must
        // already be a full URI.
        val uri = if (isFile) Uri.Builder().scheme(UriUtil.LOCAL_FILE_SCHEME).path(url).build() else Uri.parse(url)

        val request = ImageRequestBuilder.newBuilderWithSource(uri).also { builder ->
            builder.setRotationOptions(RotationOptions.autoRotate())
            builder.setProgressiveRenderingEnabled(false)
            // Resizing applies only when both sizes are positive; otherwise the image decodes at
            // full size.
            if (width > 0 && height > 0) {
                builder.setResizeOptions(ResizeOptions(width, height))
            }
            if (UriUtil.isLocalFileUri(uri)) {
                builder.setLocalThumbnailPreviewsEnabled(true)
            }
        }.build()

        //Resize view
        if (width > 0 && height > 0) {
            // The edit assumes the view already has layout params, and the reassignment passes
            // them through setLayoutParams so the new size applies.
            aspectRatio = width.toFloat() / height
            layoutParams.also { params ->
                params.width = width
                params.height = height
            }
            layoutParams = layoutParams
            requestLayout()
        }

        val controller = Fresco.newDraweeControllerBuilder().also {
            // Passing the old controller lets Fresco reuse it instead of building a fresh one.
            it.setOldController(this.controller)
            it.setImageRequest(request)
            it.setTapToRetryEnabled(true)
            // Animated images load but do not start on their own.
            it.setAutoPlayAnimations(false)
        }.build()

        this.controller = controller
    }
}
