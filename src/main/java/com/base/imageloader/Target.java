package com.base.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Receives a loaded image instead of an ImageView, on the main thread.
 */
public interface Target {

    void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadedFrom from);

    /**
     * errorDrawable is always null here: no error image is set.
     */
    void onBitmapFailed(Exception e, Drawable errorDrawable);

    /**
     * Called before a load goes to the network; placeHolderDrawable is always null here.
     */
    void onPrepareLoad(Drawable placeHolderDrawable);
}
