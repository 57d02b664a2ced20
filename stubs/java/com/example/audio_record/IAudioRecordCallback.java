// Stand-in for the in-house audio-record module's IAudioRecordCallback (modelled on NIM's recorder callback).
package com.example.audio_record;

import java.io.File;

/** Events of one recording, reported by {@link RecordManager} on the main thread. */
public interface IAudioRecordCallback {

    void onRecordReady();

    void onRecordStart(File audioFile, RecordType recordType);

    /** @param audioLength recorded length in milliseconds */
    void onRecordSuccess(File audioFile, long audioLength, RecordType recordType);

    void onRecordFail();

    void onRecordCancel();

    /** @param maxTime the limit in seconds; the recording has stopped and is reported as a success next */
    void onRecordReachedMaxTime(int maxTime);
}
