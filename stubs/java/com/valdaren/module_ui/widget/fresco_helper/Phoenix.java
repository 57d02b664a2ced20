// Stand-in for fresco-helper's Phoenix (carried under module_ui): sets up Fresco and manages its caches.
package com.valdaren.module_ui.widget.fresco_helper;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;

import java.io.File;

public final class Phoenix {

    private static final String DISK_CACHE_NAME = "image_cache";

    /**
     * Fresco's disk cache lives in the files folder, not the cache folder, so that the app's own
     * cache size (counted separately by the caller) does not include it twice.
     */
    private static File sDiskCacheDir;

    private Phoenix() {
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        File base = app.getFilesDir();
        DiskCacheConfig diskCache = DiskCacheConfig.newBuilder(app)
                .setBaseDirectoryPath(base)
                .setBaseDirectoryName(DISK_CACHE_NAME)
                .build();
        sDiskCacheDir = new File(base, DISK_CACHE_NAME);
        // No native code: encoded images stay on the Java heap, JPEGs are resized in Java, API 26+ decodes through
        // BitmapFactory.
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).setMainDiskCacheConfig(diskCache)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .build());
    }

    /** Empties the memory caches and, synchronously, the disk caches. */
    public static void clearCaches() {
        if (!Fresco.hasBeenInitialized()) {
            return;
        }
        Fresco.getImagePipeline().clearMemoryCaches();
        ImagePipelineFactory factory = Fresco.getImagePipelineFactory();
        factory.getMainFileCache().clearAll();
        factory.getSmallImageFileCache().clearAll();
    }

    /** Bytes on disk in the image cache folder (0 before init). */
    public static long getDiskStorageCacheSize() {
        return sDiskCacheDir == null ? 0 : sizeOf(sDiskCacheDir);
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}
