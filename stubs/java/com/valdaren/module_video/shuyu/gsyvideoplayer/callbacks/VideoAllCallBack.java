// Stand-in for GSYVideoPlayer's VideoAllCallBack (carried under module_video).
package com.valdaren.module_video.shuyu.gsyvideoplayer.callbacks;

/** The app only clears this callback and calls none of its members, so it declares none. */
public interface VideoAllCallBack {
}
