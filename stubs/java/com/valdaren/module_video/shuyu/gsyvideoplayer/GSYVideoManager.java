// Stand-in for GSYVideoPlayer's GSYVideoManager (carried under module_video): tracks the playing player.
package com.valdaren.module_video.shuyu.gsyvideoplayer;

import android.content.Context;

import com.valdaren.module_video.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.lang.ref.WeakReference;

public final class GSYVideoManager {

    private static WeakReference<GSYBaseVideoPlayer> sCurrent = new WeakReference<>(null);

    private GSYVideoManager() {
    }

    /** Called by a player when it starts playing or goes full screen. */
    public static void setCurrentPlayer(GSYBaseVideoPlayer player) {
        sCurrent = new WeakReference<>(player);
    }

    /** Stops the current player and frees its media player. */
    public static void releaseAllVideos() {
        GSYBaseVideoPlayer player = sCurrent.get();
        if (player != null) {
            player.release();
        }
        sCurrent.clear();
    }

    /**
     * Takes the current player out of window full screen.
     *
     * @param context unused: the player is known here already
     * @return true if it was in full screen (the back press is consumed)
     */
    public static boolean backFromWindowFull(Context context) {
        GSYBaseVideoPlayer player = sCurrent.get();
        if (player == null || !player.isIfCurrentIsFullscreen()) {
            return false;
        }
        player.exitWindowFullscreen();
        return true;
    }
}
