/*
 * Replacement for the ImageCache of the Android bitmap-loading sample code, which no registry
 * serves: a memory cache of bitmaps, sized as a share of the app's memory, with no disk cache.
 * Only the members that the app and ImageFetcher call.
 */
package com.example.android.bitmapfun.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

public class ImageCache {

    private final LruCache<String, Bitmap> mMemoryCache;

    ImageCache(ImageCacheParams cacheParams) {
        mMemoryCache = new LruCache<String, Bitmap>(cacheParams.mMemCacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // In kilobytes, like the cache size
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    Bitmap getBitmapFromMemCache(String key) {
        return mMemoryCache.get(key);
    }

    void addBitmapToMemCache(String key, Bitmap bitmap) {
        mMemoryCache.put(key, bitmap);
    }

    public static class ImageCacheParams {
        /** The memory cache size in kilobytes. */
        int mMemCacheSize = 5 * 1024;

        /** The name was the folder of a disk cache, which this replacement does not keep. */
        public ImageCacheParams(Context context, String diskCacheDirectoryName) {
        }

        /** Sets the memory cache size to this share (0.05 to 0.8) of the app's memory. */
        public void setMemCacheSizePercent(float percent) {
            mMemCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
        }
    }
}
