package com.bravavel.customer.utils

import android.content.Context
import android.os.Environment
import java.io.File

/**
 * The app's cache folders: the internal cache dir and, when storage is mounted, the external one.
 */
object DataCleanManagerUtils {

    /** Bytes of all files under the cache folders. */
    fun getTotalCacheSize(context: Context): Long =
        cacheDirs(context).sumOf { dir -> dir.walk().filter { it.isFile }.sumOf { it.length() } }

    /** Deletes the contents of the cache folders, keeping the folders themselves. */
    fun clearAllCache(context: Context) {
        cacheDirs(context).forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
    }

    private fun cacheDirs(context: Context): List<File> = listOfNotNull(
        context.cacheDir,
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) context.externalCacheDir else null
    )
}
