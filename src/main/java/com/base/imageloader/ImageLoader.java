package com.base.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.http.lib.HttpClientUtils;
import com.http.lib.callback.BitmapCallback;
import com.http.lib.exception.HttpException;

import okhttp3.Request;

/**
 * Loads images by URL through the HTTP library, optionally resized, into an ImageView or a
 * Target, or only into its memory cache. Results arrive on the main thread; a cached image is
 * handed over at once.
 */
public class ImageLoader {

    /**
     * Where a delivered image came from.
     */
    public enum LoadedFrom {
        MEMORY,
        NETWORK
    }

    private static volatile ImageLoader sInstance;

    private final LruCache<String, Bitmap> memoryCache;

    private ImageLoader() {
        // An eighth of the heap, counted in bytes.
        int maxSize = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
        memoryCache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public static ImageLoader getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ImageLoader.class) {
                if (sInstance == null) {
                    sInstance = new ImageLoader();
                }
            }
        }
        return sInstance;
    }

    public RequestCreator load(String url) {
        return new RequestCreator(url);
    }

    /**
     * One image load: the URL and the size to scale it to (none: as decoded).
     */
    public class RequestCreator {
        private final String url;
        private int targetWidth;
        private int targetHeight;

        RequestCreator(String url) {
            this.url = url;
        }

        /**
         * Scales the image to width x height; 0 for either keeps the decoded size.
         */
        public RequestCreator resize(int width, int height) {
            targetWidth = width;
            targetHeight = height;
            return this;
        }

        public void into(ImageView imageView) {
            into(imageView, null);
        }

        public void into(final ImageView imageView, final Callback callback) {
            load(new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, LoadedFrom from) {
                    imageView.setImageBitmap(bitmap);
                    if (callback != null) {
                        callback.onSuccess(bitmap);
                    }
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            });
        }

        public void into(Target target) {
            load(target);
        }

        /**
         * Loads into the memory cache only.
         */
        public void fetch() {
            fetch(null);
        }

        public void fetch(final Callback callback) {
            load(new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, LoadedFrom from) {
                    if (callback != null) {
                        callback.onSuccess(bitmap);
                    }
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            });
        }

        private void load(final Target target) {
            if (TextUtils.isEmpty(url)) {
                target.onBitmapFailed(new IllegalArgumentException("image url is empty"), null);
                return;
            }
            final String key = url + "@" + targetWidth + "x" + targetHeight;
            Bitmap cached = memoryCache.get(key);
            if (cached != null) {
                target.onBitmapLoaded(cached, LoadedFrom.MEMORY);
                return;
            }
            target.onPrepareLoad(null);
            HttpClientUtils.doGet(url).execute(new BitmapCallback() {
                @Override
                public void onSuccess(Request request, Bitmap bitmap) {
                    if (targetWidth > 0 && targetHeight > 0) {
                        bitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
                    }
                    memoryCache.put(key, bitmap);
                    target.onBitmapLoaded(bitmap, LoadedFrom.NETWORK);
                }

                @Override
                public void onError(Request request, HttpException e) {
                    target.onBitmapFailed(e, null);
                }
            });
        }
    }
}
