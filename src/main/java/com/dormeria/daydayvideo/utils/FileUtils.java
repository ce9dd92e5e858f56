/*
 * Works on both cache directories of the application instance. getCacheSize sums file lengths
 * recursively, and clearCache deletes everything under each directory but keeps the directories
 * themselves.
 */
package com.dormeria.daydayvideo.utils;

import android.content.Context;

import com.dormeria.daydayvideo.WallpaperApplication;

import java.io.File;

/**
 * Size and clearing of the app's caches, internal and external.
 */
public class FileUtils {

    public static long getCacheSize() {
        long size = 0;
        for (File dir : cacheDirs()) {
            size += sizeOf(dir);
        }
        return size;
    }

    public static void clearCache() {
        for (File dir : cacheDirs()) {
            // A null directory or a failed listing gives null and is skipped.
            File[] children = dir == null ? null : dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
    }

    private static File[] cacheDirs() {
        Context context = WallpaperApplication.getInstance();
        // getExternalCacheDir returns null when external storage is unavailable; both callers
        // handle that entry.
        return new File[]{context.getCacheDir(), context.getExternalCacheDir()};
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) return 0;
        // Directories add only their contents' lengths, not their own size on disk.
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children are deleted first because File.delete fails on a non-empty directory; a failed
        // delete is ignored.
        file.delete();
    }
}
