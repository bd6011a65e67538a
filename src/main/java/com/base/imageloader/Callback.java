package com.base.imageloader;

import android.graphics.Bitmap;

/**
 * Result of a load, on the main thread.
 */
public interface Callback {

    void onSuccess(Bitmap bitmap);

    void onError(Exception e);
}
