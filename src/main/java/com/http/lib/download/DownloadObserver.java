package com.http.lib.download;

/**
 * Hears the state changes of a download task, on the main thread.
 */
public interface DownloadObserver {

    void onCreate(long taskId);

    void onReady(long taskId);

    /**
     * speed in bytes a second; percent 0..100.
     */
    void onLoading(long taskId, float speed, long total, long loaded, int percent);

    void onPause(long taskId, long total, long loaded);

    void onFinish(long taskId, String dir, String fileName);

    void onCancel(long taskId);

    void onError(long taskId, String msg, long total, long loaded);
}
