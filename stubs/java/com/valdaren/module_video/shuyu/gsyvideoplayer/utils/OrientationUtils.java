// Stand-in for GSYVideoPlayer's OrientationUtils (carried under module_video).
package com.valdaren.module_video.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.valdaren.module_video.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * While the player is in landscape window full screen, turns the picture with the device between
 * landscape and reverse landscape. Stops listening on {@link #releaseListener()}.
 */
public class OrientationUtils {

    private final OrientationEventListener mListener;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer player) {
        mListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degrees) {
                int requested = activity.getRequestedOrientation();
                if (!player.isIfCurrentIsFullscreen()
                        || (requested != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        && requested != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)) {
                    return;
                }
                // degrees: how far the device is turned clockwise from its natural position
                int target = requested;
                if (degrees >= 30 && degrees <= 95) {
                    target = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                } else if (degrees >= 230 && degrees <= 310) {
                    target = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                }
                if (target != requested) {
                    activity.setRequestedOrientation(target);
                }
            }
        };
        mListener.enable();
    }

    public void releaseListener() {
        mListener.disable();
    }
}
