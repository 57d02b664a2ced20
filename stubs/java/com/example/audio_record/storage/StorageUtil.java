// Stand-in for the in-house audio-record module's StorageUtil (root folder of its files).
package com.example.audio_record.storage;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public final class StorageUtil {

    private static File sRootDir;

    private StorageUtil() {
    }

    /** An empty rootDir falls back to the app's cache folder. */
    public static void init(Context context, String rootDir) {
        sRootDir = TextUtils.isEmpty(rootDir) ? context.getCacheDir() : new File(rootDir);
    }

    /** The "audio" folder under the root, created when missing; null before init or when it cannot be made. */
    public static File getAudioDir() {
        if (sRootDir == null) {
            return null;
        }
        File dir = new File(sRootDir, "audio");
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }
}
