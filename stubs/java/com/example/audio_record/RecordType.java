// Stand-in for the in-house audio-record module's RecordType.
package com.example.audio_record;

/** Encoding of a recording: AAC in an ADTS stream (".aac"). */
public enum RecordType {
    AAC
}
