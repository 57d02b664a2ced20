// Stand-in for GSYVideoPlayer's base player chain, down to GSYBaseVideoPlayer (carried under module_video):
// plays with Android's VideoView; "window full screen" enlarges the player in place.
package com.valdaren.module_video.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.valdaren.module_video.R;
import com.valdaren.module_video.shuyu.gsyvideoplayer.GSYVideoManager;
import com.valdaren.module_video.shuyu.gsyvideoplayer.callbacks.VideoAllCallBack;

/**
 * Inflates {@link #getLayoutId()}, which may hold the views {@code start}, {@code title}, {@code back},
 * {@code fullscreen} and must hold the ViewGroup {@code surface_container} (the video goes there).
 */
public abstract class GSYBaseVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = -1;
    protected View mStartButton;

    private TextView mTitleTextView;
    private ImageView mBackButton;
    private ImageView mFullscreenButton;
    private VideoView mVideoView;
    private String mUrl;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mShrinkImageRes = -1;
    private boolean mAutoFullWithSize;
    private boolean mShowFullAnimation = true;

    private boolean mIfCurrentIsFullscreen;
    private Activity mFullActivity;
    private int mNormalWidth;
    private int mNormalHeight;
    private int mNormalOrientation;
    private boolean mHidStatusBar;
    private boolean mHidActionBar;
    private Drawable mEnlargeDrawable;

    /** fullFlag marks GSY's full-screen copy of a player; this one goes full screen in place, so it is unused. */
    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    /** Shows {@link #mCurrentState} on {@link #mStartButton}. */
    protected abstract void updateStartImage();

    private void init(Context context) {
        View.inflate(context, getLayoutId(), this);
        mStartButton = findViewById(R.id.start);
        mTitleTextView = findViewById(R.id.title);
        mBackButton = findViewById(R.id.back);
        mFullscreenButton = findViewById(R.id.fullscreen);
        mVideoView = new VideoView(context);
        ViewGroup surface = findViewById(R.id.surface_container);
        surface.addView(mVideoView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mVideoView.setOnPreparedListener(mp -> {
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            if (mCurrentState == CURRENT_STATE_PREPAREING) {
                setState(CURRENT_STATE_PLAYING);
            }
        });
        mVideoView.setOnCompletionListener(mp -> setState(CURRENT_STATE_AUTO_COMPLETE));
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            setState(CURRENT_STATE_ERROR);
            return true; // no VideoView error dialog
        });
        if (mStartButton != null) {
            mStartButton.setOnClickListener(v -> {
                if (mCurrentState == CURRENT_STATE_PLAYING) {
                    onVideoPause();
                } else if (mCurrentState == CURRENT_STATE_PAUSE) {
                    onVideoResume();
                } else {
                    startPlayLogic();
                }
            });
        }
        setState(CURRENT_STATE_NORMAL);
    }

    private void setState(int state) {
        mCurrentState = state;
        updateStartImage();
    }

    /** @param cacheWithPlay unused: VideoView streams without a local cache */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
    }

    public void startPlayLogic() {
        GSYVideoManager.setCurrentPlayer(this);
        setState(CURRENT_STATE_PREPAREING);
        mVideoView.setVideoURI(Uri.parse(mUrl));
        mVideoView.start();
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PREPAREING) {
            mVideoView.pause();
            setState(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            mVideoView.start();
            setState(CURRENT_STATE_PLAYING);
        }
    }

    /** Stops playing and frees the media player. */
    public void release() {
        mVideoView.stopPlayback();
        setState(CURRENT_STATE_NORMAL);
    }

    /** The stand-in reports no play events, so the callback is not kept. */
    public void setVideoAllCallBack(VideoAllCallBack callBack) {
    }

    /** The stand-in has no swipe gestures (seek, volume, brightness), so there is nothing to switch. */
    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    /** Icon of the full-screen button while in full screen. */
    public void setShrinkImageRes(int shrinkImageRes) {
        mShrinkImageRes = shrinkImageRes;
    }

    /** true: a video taller than wide stays upright in full screen instead of turning to landscape. */
    public boolean isAutoFullWithSize() {
        return mAutoFullWithSize;
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
        mAutoFullWithSize = autoFullWithSize;
    }

    /** Kept for the caller; full screen is entered without an animation here. */
    public boolean isShowFullAnimation() {
        return mShowFullAnimation;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    /**
     * Makes the player fill its parent, hides the status bar / action bar when asked and turns the
     * screen to landscape (see {@link #isAutoFullWithSize()}). Called again while in full screen, it
     * goes back, as the full-screen button then shows the shrink icon.
     */
    public void startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (mIfCurrentIsFullscreen) {
            exitWindowFullscreen();
            return;
        }
        Activity activity = (Activity) context;
        GSYVideoManager.setCurrentPlayer(this);
        mIfCurrentIsFullscreen = true;
        mFullActivity = activity;
        ViewGroup.LayoutParams params = getLayoutParams();
        mNormalWidth = params.width;
        mNormalHeight = params.height;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(params);
        mHidStatusBar = statusBar;
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ActionBar bar = activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
        mHidActionBar = actionBar && bar != null && bar.isShowing();
        if (mHidActionBar) {
            bar.hide();
        }
        mNormalOrientation = activity.getRequestedOrientation();
        if (!(mAutoFullWithSize && mVideoHeight > mVideoWidth)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if (mFullscreenButton != null && mShrinkImageRes != -1) {
            mEnlargeDrawable = mFullscreenButton.getDrawable();
            mFullscreenButton.setImageResource(mShrinkImageRes);
        }
    }

    /** Undoes {@link #startWindowFullscreen}. */
    public void exitWindowFullscreen() {
        if (!mIfCurrentIsFullscreen) {
            return;
        }
        mIfCurrentIsFullscreen = false;
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = mNormalWidth;
        params.height = mNormalHeight;
        setLayoutParams(params);
        if (mHidStatusBar) {
            mFullActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (mHidActionBar) {
            ((AppCompatActivity) mFullActivity).getSupportActionBar().show();
        }
        mFullActivity.setRequestedOrientation(mNormalOrientation);
        if (mFullscreenButton != null && mShrinkImageRes != -1) {
            mFullscreenButton.setImageDrawable(mEnlargeDrawable);
        }
        mFullActivity = null;
    }
}
