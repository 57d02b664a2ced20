// Stand-in for the in-house audio-record module's RecordManager: records AAC with Android's MediaRecorder.
package com.example.audio_record;

import android.media.MediaRecorder;
import android.os.SystemClock;

import com.example.audio_record.storage.StorageUtil;

import java.io.File;
import java.io.IOException;

/** One recording at a time, into StorageUtil's audio folder; results go to the IAudioRecordCallback. */
public final class RecordManager {

    /** Limit used when startRecord gets none. */
    private static final int DEFAULT_MAX_SECONDS = 60;

    /** Told when a recording starts and ends. */
    public interface RecorderListener {
        void onRecordingChanged(boolean recording);
    }

    private static RecordManager sInstance;

    private IAudioRecordCallback mCallback;
    private RecorderListener mListener;
    private MediaRecorder mRecorder;
    private File mFile;
    private long mStartTime;

    private RecordManager() {
    }

    public static synchronized RecordManager getInstance() {
        if (sInstance == null) {
            sInstance = new RecordManager();
        }
        return sInstance;
    }

    public void setAudioRecordCallback(IAudioRecordCallback callback) {
        mCallback = callback;
    }

    public void setRecorderListener(RecorderListener listener) {
        mListener = listener;
    }

    public boolean isRecording() {
        return mRecorder != null;
    }

    /**
     * @param audioSource a MediaRecorder.AudioSource value (0 = DEFAULT)
     * @param maxSeconds  length limit; 0 or less means 60 s. Reaching it ends the recording as a success.
     */
    public void startRecord(int audioSource, int maxSeconds) {
        if (isRecording()) {
            return;
        }
        if (mCallback != null) {
            mCallback.onRecordReady();
        }
        File dir = StorageUtil.getAudioDir();
        if (dir == null) {
            if (mCallback != null) {
                mCallback.onRecordFail();
            }
            return;
        }
        final int limit = maxSeconds > 0 ? maxSeconds : DEFAULT_MAX_SECONDS;
        File file = new File(dir, System.currentTimeMillis() + ".aac");
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(audioSource);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.setMaxDuration(limit * 1000);
            recorder.setOnInfoListener((mr, what, extra) -> {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED && mr == mRecorder) {
                    if (mCallback != null) {
                        mCallback.onRecordReachedMaxTime(limit);
                    }
                    stopRecord(false);
                }
            });
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // e.g. no RECORD_AUDIO permission or the microphone is busy
            recorder.release();
            file.delete();
            if (mCallback != null) {
                mCallback.onRecordFail();
            }
            return;
        }
        mRecorder = recorder;
        mFile = file;
        mStartTime = SystemClock.elapsedRealtime();
        if (mCallback != null) {
            mCallback.onRecordStart(file, RecordType.AAC);
        }
        if (mListener != null) {
            mListener.onRecordingChanged(true);
        }
    }

    /** Ends the recording: cancel deletes the file; otherwise it is reported with its length in ms. */
    public void stopRecord(boolean cancel) {
        if (!isRecording()) {
            return;
        }
        MediaRecorder recorder = mRecorder;
        File file = mFile;
        long length = SystemClock.elapsedRealtime() - mStartTime;
        mRecorder = null;
        mFile = null;
        boolean saved = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when no audio was captured, e.g. right after start
            saved = false;
        }
        recorder.release();
        if (mListener != null) {
            mListener.onRecordingChanged(false);
        }
        if (cancel || !saved) {
            file.delete();
        }
        if (mCallback == null) {
            return;
        }
        if (cancel) {
            mCallback.onRecordCancel();
        } else if (!saved) {
            mCallback.onRecordFail();
        } else {
            mCallback.onRecordSuccess(file, length, RecordType.AAC);
        }
    }
}
