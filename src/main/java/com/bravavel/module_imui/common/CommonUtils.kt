package com.bravavel.module_imui.common

import android.content.res.Resources
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils

/** Puts the fragment into frameId and returns it. */
fun replaceFragmentInActivity(activity: AppCompatActivity, fragment: Fragment, frameId: Int): Fragment {
    activity.supportFragmentManager.beginTransaction().replace(frameId, fragment).commit()
    return fragment
}

/** dp to px with the system density, so it works without a Context (e.g. in view property initialisers). */
fun dp2px(dp: Int): Int = SizeUtils.dp2px(dp.toFloat())

fun SCREEN_WIDTH(): Int = Resources.getSystem().displayMetrics.widthPixels

fun STATUS_BAR_HEIGHT(): Int = BarUtils.getStatusBarHeight()

fun debugLogI(tag: String, msg: String) {
    Log.i(tag, msg)
}

/** Snapshot (first frame) URL of a video kept on the OSS/CDN. */
fun getThumbnail(url: String, width: Int, height: Int): String =
    "$url?x-oss-process=video/snapshot,t_0,f_jpg,w_$width,h_$height,m_fast"
