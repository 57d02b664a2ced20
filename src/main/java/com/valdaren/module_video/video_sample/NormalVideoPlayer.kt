/*
 * A StandardGSYVideoPlayer subclass that supplies its own layout and its own start-button icons.
 * Each constructor sets the same full-screen icon as the shrink image, so the player looks the
 * same whichever way the view is created.
 */
package com.valdaren.module_video.video_sample

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.valdaren.module_video.R
import com.valdaren.module_video.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class NormalVideoPlayer : StandardGSYVideoPlayer {

    constructor(context: Context, fullFlag: Boolean?) : super(context, fullFlag) {
        setShrinkImageRes(R.mipmap.ic_video_full_screen)
    }

    constructor(context: Context) : super(context) {
        setShrinkImageRes(R.mipmap.ic_video_full_screen)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setShrinkImageRes(R.mipmap.ic_video_full_screen)
    }

    override fun getLayoutId(): Int {
        return R.layout.normal_ui_video_layout
    }


    /**
     * Only changes the icon when the start button is an ImageView. The playing state shows the
     * pause selector. The error state and every other state show the play selector, so the error
     * branch gives the same result as the default branch.
     */
    override fun updateStartImage() {
        if (mStartButton is ImageView) {
            val imageView: ImageView = mStartButton as ImageView
            when (mCurrentState) {
                // 播放中
                CURRENT_STATE_PLAYING -> {
                    imageView.setImageResource(R.drawable.video_click_pause_selector)
                }
                // 出错
                CURRENT_STATE_ERROR -> {
                    imageView.setImageResource(R.drawable.video_click_play_selector)
                }
                else -> {
                    imageView.setImageResource(R.drawable.video_click_play_selector)
                }
            }
        }
    }

}
