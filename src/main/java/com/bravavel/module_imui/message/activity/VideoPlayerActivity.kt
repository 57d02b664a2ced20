package com.bravavel.module_imui.message.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.BarUtils
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.bravavel.module_imui.R
import com.valdaren.module_ui.widget.fresco_helper.ImageLoader
import com.valdaren.module_video.shuyu.gsyvideoplayer.GSYVideoManager
import com.valdaren.module_video.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.valdaren.module_video.video_sample.NormalVideoPlayer

class VideoPlayerActivity : AppCompatActivity() {

    private var source: String = ""//视频地址
    private lateinit var mGSYPlayer: NormalVideoPlayer
    private lateinit var orientationUtils: OrientationUtils//旋转屏幕工具类

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_play)
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        BarUtils.setStatusBarLightMode(this, true)

        initData()
        initView()
    }

    private fun initData() {
        source = intent.getStringExtra("url")
    }

    private fun initView() {
        mGSYPlayer = findViewById(R.id.video_player)
        mGSYPlayer.setUp(source, true, "")

        mGSYPlayer.titleTextView.visibility = View.GONE
        mGSYPlayer.backButton.visibility = View.VISIBLE

        //初始化旋转方向类
        orientationUtils = OrientationUtils(this, mGSYPlayer)

        //根据视频尺寸自动选择竖屏全屏或者横屏全屏
        mGSYPlayer.isAutoFullWithSize = true

        //设置全屏按键功能
        mGSYPlayer.fullscreenButton.setOnClickListener {
            //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
            mGSYPlayer.startWindowFullscreen(this@VideoPlayerActivity,
                true,
                true)
        }

        mGSYPlayer.isShowFullAnimation = false
        mGSYPlayer.setIsTouchWiget(true)
        mGSYPlayer.backButton.setOnClickListener { onBackPressed() }
        mGSYPlayer.startPlayLogic()

        BarUtils.addMarginTopEqualStatusBarHeight(mGSYPlayer)
    }

    private fun getVideoThumbImageView(coverImg: String): SimpleDraweeView {
        val hierarchy = GenericDraweeHierarchyBuilder(resources)
            .setPlaceholderImage(ContextCompat.getDrawable(this, R.drawable.placeholder_round_corner4))
            .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
            .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
            .build()

        val imageView = SimpleDraweeView(this, hierarchy)
        ImageLoader.loadImage(imageView, coverImg)
        return imageView
    }

    override fun onPause() {
        super.onPause()
        mGSYPlayer.onVideoPause()
    }


    override fun onResume() {
        super.onResume()
        mGSYPlayer.onVideoResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        GSYVideoManager.releaseAllVideos()
        orientationUtils.releaseListener()
    }

    override fun onBackPressed() {
        //先返回正常状态
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        //清除播放回调
        mGSYPlayer.setVideoAllCallBack(null)
        super.onBackPressed()
    }

}
