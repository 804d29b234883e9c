/*
 * Replacement for the ImageFetcher of the Android bitmap-loading sample code, which no registry
 * serves: it decodes an image file scaled down to about the given size, keeps it in the memory
 * ImageCache and sets it on an ImageView, fading it in when asked. It works on the calling thread.
 * Only the members that the app calls.
 */
package com.example.android.bitmapfun.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;

public class ImageFetcher {
    private static final int FADE_IN_TIME = 200;

    private final Resources mResources;
    private final int mImageWidth;
    private final int mImageHeight;
    private ImageCache mImageCache;
    private boolean mFadeInBitmap = true;

    public ImageFetcher(Context context, int imageWidth, int imageHeight) {
        mResources = context.getResources();
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;
    }

    /**
     * The fragment manager kept the cache across configuration changes in the sample; here the
     * cache lives as long as this fetcher.
     */
    public void addImageCache(FragmentManager fragmentManager, ImageCache.ImageCacheParams cacheParams) {
        mImageCache = new ImageCache(cacheParams);
    }

    public void setImageFadeIn(boolean fadeIn) {
        mFadeInBitmap = fadeIn;
    }

    /** Shows the image file at the path that data names in imageView. */
    public void loadImage(Object data, ImageView imageView) {
        String path = String.valueOf(data);
        Bitmap bitmap = mImageCache.getBitmapFromMemCache(path);
        if (bitmap == null) {
            bitmap = decodeSampledBitmapFromFile(path);
            if (bitmap != null) {
                mImageCache.addBitmapToMemCache(path, bitmap);
            }
        }
        Drawable drawable = new BitmapDrawable(mResources, bitmap);
        if (mFadeInBitmap) {
            TransitionDrawable transition = new TransitionDrawable(
                    new Drawable[]{new ColorDrawable(Color.TRANSPARENT), drawable});
            imageView.setImageDrawable(transition);
            transition.startTransition(FADE_IN_TIME);
        } else {
            imageView.setImageDrawable(drawable);
        }
    }

    /** Halves the decoded size while it stays at least the requested width and height. */
    private Bitmap decodeSampledBitmapFromFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= mImageWidth
                && options.outHeight / (options.inSampleSize * 2) >= mImageHeight) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
