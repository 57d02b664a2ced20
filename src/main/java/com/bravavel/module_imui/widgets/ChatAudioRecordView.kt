/*
 * Draws a square record button that shows a start, stop or play icon for the current AudioStatus,
 * and an arc progress ring around the icon while recording or playing. The view never changes its
 * own status: a click only invokes the callback set through setOnAudioRecordListener, and the
 * caller must then report the new state through toggleAudioStatus. Entering the recording or
 * playing state starts an ObjectAnimator that moves mCurrentRecordLength from 0 to
 * mAnimationDuration seconds. Each step recomputes mProgress and redraws the ring. When the
 * animation runs to its end without the cancel flag, the stop callback fires.
 */
package com.bravavel.module_imui.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator

import com.bravavel.module_imui.R
import com.bravavel.module_imui.common.dp2px

class ChatAudioRecordView @JvmOverloads constructor(
        ctx: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(ctx, attrs, defStyle), View.OnClickListener {

    /**
     * All three icons are decoded once in initAttrs, which runs before any draw, so onDraw can use
     * them without checks.
     */
    private lateinit var mStopRecordBitmap: Bitmap
    private lateinit var mPlayRecordBitmap: Bitmap
    private lateinit var mStartRecordBitmap: Bitmap
    /**
     * Pixel size for the icons: the limit that icon scaling shrinks toward and the base of the
     * minimum measured width.
     */
    private var mIconSize = dp2px(72)

    /**
     * These stay null until setOnAudioRecordListener is called, and until then clicks do nothing.
     */
    private var mStartRequest: (() -> Unit)? = null
    private var mStopRequest: (() -> Unit)? = null
    private var mPlayRequest: (() -> Unit)? = null

    private var mIconPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var mProgressPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Copied into mProgressPaint only in initPaint, while onMeasure reads it on every pass.
     */
    var mProgressStrokeWidth = dp2px(3)
    var mSpaceBetweenProgressAndIcon = dp2px(5)
    private var mProgressColor: Int = Color.WHITE


    private var mRecordAnimator: ObjectAnimator? = null

    /**
     * Seconds, since the animator duration is this value times 1000.
     */
    private var mMaxRecordLimit: Float = 60.0f
    var mCurrentStatus = AudioStatus.STATUS_IDLE
    /**
     * For playback the caller may set this to the clip length before toggling, because
     * startRecordAnimation resets it only when recording.
     */
    var mAnimationDuration = mMaxRecordLimit

    enum class AudioStatus { STATUS_IDLE, STATUS_RECORDING, STATUS_FINISH, STATUS_PLAYING }

    /**
     * initAttrs must run before initPaint so the ring color read from attributes reaches the
     * paint.
     */
    init {
        initAttrs(attrs)
        initPaint()
        setOnClickListener(this)
    }

    private fun initPaint() {
        mProgressPaint.style = Paint.Style.STROKE
        mProgressPaint.color = mProgressColor
        mProgressPaint.strokeWidth = mProgressStrokeWidth.toFloat()
        mProgressPaint.strokeCap = Paint.Cap.ROUND
        mProgressPaint.color = mProgressColor
        mProgressPaint.strokeWidth = mProgressStrokeWidth.toFloat()
        mIconPaint.isFilterBitmap = false
    }

    private fun initAttrs(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.ChatAudioRecordView).also {
            mProgressColor = it.getColor(R.styleable.ChatAudioRecordView_wave_color, Color.parseColor("#FF3874F5"))
            mStartRecordBitmap = generateIconBitmap(it.getResourceId(R.styleable.ChatAudioRecordView_start_record_ref, R.mipmap.ic_record_start))
            mStopRecordBitmap = generateIconBitmap(it.getResourceId(R.styleable.ChatAudioRecordView_stop_record_ref, R.mipmap.ic_record_stop))
            mPlayRecordBitmap = generateIconBitmap(it.getResourceId(R.styleable.ChatAudioRecordView_play_record_ref, R.mipmap.ic_record_play))
        }.recycle()
    }

    /**
     * Forces a square whose side is the spec width, never below icon plus ring and gap on both
     * sides, e.g. 72 + 2 × (3 + 5) = 88 dp; the height spec is ignored.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var width = MeasureSpec.getSize(widthMeasureSpec)
        val minWidth = mIconSize + (mProgressStrokeWidth + mSpaceBetweenProgressAndIcon) * 2
        if (width < minWidth) {
            width = minWidth
        }
        Log.e("------------onMeasure", "width:$width minWidth:$minWidth")
        setMeasuredDimension(width, width)
    }

    /**
     * The icon is centred in the view; the ring is drawn only while recording or playing, beneath
     * the stop icon.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val dx1 = (width - mIconSize) / 2.toFloat()
        val dy1 = (height - mIconSize) / 2f
        canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        when (mCurrentStatus) {
            AudioStatus.STATUS_IDLE -> canvas.drawBitmap(mStartRecordBitmap, dx1, dy1, mIconPaint)

            AudioStatus.STATUS_RECORDING, AudioStatus.STATUS_PLAYING -> {
                drawProgress(canvas)
                canvas.drawBitmap(mStopRecordBitmap, dx1, dy1, mIconPaint)
            }

            AudioStatus.STATUS_FINISH -> canvas.drawBitmap(mPlayRecordBitmap, dx1, dy1, mIconPaint)
        }
    }

    /**
     * The oval is the icon box grown by the gap on every side, and the arc starts at the top
     * (−90°) and sweeps clockwise, so progress 0.25 draws a quarter from 12 to 3 o'clock.
     */
    private fun drawProgress(canvas: Canvas) {
        canvas.save()
        val oval = RectF((width - mIconSize) / 2f - mSpaceBetweenProgressAndIcon, (height - mIconSize) / 2f - mSpaceBetweenProgressAndIcon,
                (width + mIconSize) / 2f + mSpaceBetweenProgressAndIcon, (height + mIconSize) / 2f + mSpaceBetweenProgressAndIcon)
        canvas.drawArc(oval, -90f, mProgress * 360, false, mProgressPaint)
        canvas.restore()
    }


    /**
     * A running animator keeps its old duration; the new limit applies from the next
     * startRecordAnimation.
     */
    fun setMaxRecordLimit(duration: Int) {
        mMaxRecordLimit = duration.toFloat()
        mAnimationDuration = mMaxRecordLimit
        invalidate()
    }

    private var mProgress: Float = 0.toFloat()
        /**
         * Every change redraws, so each animator frame repaints the ring.
         */
        private set(value) {
            field = value
            Log.e("------------", "field:$mProgress")
            invalidate()
        }

    private var lastClickTime = 0L
    override fun onClick(v: View) {
        // Ignore clicks that follow the previous one within 350 ms
        val nowTime = System.currentTimeMillis()
        if (nowTime - lastClickTime < 350)
            return
        // Only accepted clicks update the timestamp, so a click is dropped when it comes within
        // 350 ms of the last accepted one.
        lastClickTime = nowTime
        when (mCurrentStatus) {
            AudioStatus.STATUS_IDLE -> mStartRequest?.invoke()

            AudioStatus.STATUS_PLAYING, AudioStatus.STATUS_RECORDING -> mStopRequest?.invoke()

            AudioStatus.STATUS_FINISH -> mPlayRequest?.invoke()

        }
    }

    // Animated by name through ObjectAnimator, so the setter must stay public
    var mCurrentRecordLength: Float = 0f
        set(value) {
            field = value
            Log.e("------------", "Length field:$mCurrentRecordLength")
            // Progress is a fraction of the duration, e.g. 15 s of 60 gives 0.25.
            mProgress = mCurrentRecordLength / mAnimationDuration
        }

    /**
     * The animation end listener reads this to decide whether to invoke the stop callback.
     */
    private var isCancel = false
    fun toggleAudioStatus(status: AudioStatus, isCancel: Boolean = false) {
        mCurrentStatus = status
        // It is stored before the cancel calls below because cancel() also delivers
        // onAnimationEnd, which invokes the stop callback unless this is true.
        this.isCancel = isCancel
        when (mCurrentStatus) {
            AudioStatus.STATUS_IDLE -> {
                mRecordAnimator?.cancel()
                // Resetting the length also resets mProgress to 0, so a later ring starts empty.
                mCurrentRecordLength = 0f
            }
            AudioStatus.STATUS_RECORDING, AudioStatus.STATUS_PLAYING -> startRecordAnimation()

            AudioStatus.STATUS_FINISH -> {
                mRecordAnimator?.cancel()
                mCurrentRecordLength = 0f
            }
        }
        invalidate()
    }

    private fun startRecordAnimation() {
        if (mRecordAnimator?.isRunning == true)
            mRecordAnimator?.cancel()
        // For recording the ring always spans the full limit, so 60 means 60 s for a full circle.
        if (mCurrentStatus == AudioStatus.STATUS_RECORDING)
            mAnimationDuration = mMaxRecordLimit

        // The ring goes from 0 to 1 over the duration; the property name must match
        // mCurrentRecordLength for the animator to find its setter.
        mRecordAnimator = ObjectAnimator.ofFloat(this, "mCurrentRecordLength", 0f, mAnimationDuration).also {
            it.duration = (1000 * mAnimationDuration).toLong()
            it.interpolator = LinearInterpolator()
            it.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                    if (isCancel) return
                    // Reaching the end, e.g. hitting the 60 s limit, asks the owner to stop just
                    // as a stop click would.
                    mStopRequest?.invoke()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator, isReverse: Boolean) {}
            })
        }
        mRecordAnimator?.start()
    }


    /**
     * It decodes twice: first only the bounds, then with an integer sample size, e.g. a 500 px
     * icon against 216 px gives 500 / 216 = 2 and decodes at 250 px, which scaleIcon then shrinks
     * further.
     */
    private fun generateIconBitmap(origin: Int): Bitmap {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeResource(resources, origin, options)
        val max = Math.max(options.outWidth, options.outHeight)
        options.inSampleSize = if (max > mIconSize) max / mIconSize else 1
        options.inJustDecodeBounds = false
        return scaleIcon(BitmapFactory.decodeResource(resources, origin, options))
    }


    /**
     * Shrinks an icon larger than mIconSize, keeping its aspect ratio, e.g. 250×200 with a size of
     * 216 becomes 216×172; smaller icons are returned unscaled.
     */
    private fun scaleIcon(origin: Bitmap): Bitmap {
        val w = origin.width
        val h = origin.height
        val max = Math.max(w, h)
        if (max == mIconSize) return origin
        if (max > mIconSize) {
            var toScaleW = mIconSize
            var toScaleH = mIconSize
            if (w > toScaleW) {
                toScaleH = (toScaleW * (h.toFloat() / w)).toInt()
            } else {
                toScaleW = (toScaleH * (w.toFloat() / h)).toInt()
            }
            return Bitmap.createScaledBitmap(origin, toScaleW, toScaleH, false)
        }
        return origin
    }

    /**
     * The stop callback serves both a user click and the automatic end of the animation; the play
     * callback is optional.
     */
    fun setOnAudioRecordListener(onRequestStartRecord: () -> Unit, onRequestStopRecord: () -> Unit, onRequestPlayRecord: (() -> Unit)? = null) {
        mStartRequest = onRequestStartRecord
        mStopRequest = onRequestStopRecord
        mPlayRequest = onRequestPlayRecord
    }
}
