// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (carried under module_video).
package com.valdaren.module_video.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.valdaren.module_video.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/** The standard controls: a play / pause start button. Subclasses give the layout. */
public abstract class StandardGSYVideoPlayer extends GSYBaseVideoPlayer {

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the platform's play and pause icons, where the library uses its own start-button
     * drawables.
     */
    @Override
    protected void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }
}
