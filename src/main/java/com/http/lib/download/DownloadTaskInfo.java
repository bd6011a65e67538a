/*
 * Holds one task's request settings and its changing progress: total and loaded byte counts,
 * speed, a state code and a message. DownloadTask writes these fields while downloading, and
 * DownloadObserverManager reads them on the main thread to build callbacks. Request fields are
 * read from the object returned by request.clone().
 */
package com.http.lib.download;

import java.util.Map;

public class DownloadTaskInfo {

    /**
     * The Content-Length of the full resource, 0 until initTotalSize sets it.
     */
    private long mTotalSize;
    private long mLoadedSize;
    private int mDownloadProgress;
    private float mDownloadSpeed;
    /**
     * Starts at 1 (created). volatile makes a state set from another thread visible to the
     * download loop, which checks for 3 after every read.
     */
    private volatile int mDownloadState = 1;
    /**
     * Set to the error text just before state 6 is reported, then passed to onError.
     */
    private String mDownloadHintMsg;

    private DownloadRequest mRequest;
    /**
     * When true, a cancel notification also deletes the task's ".temp" file.
     */
    private boolean mIsDeleteFile;

    DownloadTaskInfo(DownloadRequest request) {
        mRequest = request.clone();
    }

    public long getTaskId() {
        return mRequest.taskId;
    }

    public boolean isBackground() {
        return mRequest.isBackground;
    }

    public Map<String, String> getHeaders() {
        return mRequest.headers;
    }

    public String getUrl() {
        return mRequest.url;
    }

    public String getDir() {
        return mRequest.filePath;
    }

    public String getFileName() {
        return mRequest.fileName;
    }

    public boolean isDeleteFile() {
        return mIsDeleteFile;
    }

    public void setDeleteFile(boolean deleteFile) {
        this.mIsDeleteFile = deleteFile;
    }

    public long getTotalSize() {
        return mTotalSize;
    }

    public void setTotalSize(long totalSize) {
        this.mTotalSize = totalSize;
    }

    public long getLoadedSize() {
        return mLoadedSize;
    }

    public void setLoadedSize(long loadedSize) {
        this.mLoadedSize = loadedSize;
    }

    public int getDownloadProgress() {
        return mDownloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.mDownloadProgress = downloadProgress;
    }

    public float getDownloadSpeed() {
        return mDownloadSpeed;
    }

    public void setDownloadSpeed(float downloadSpeed) {
        this.mDownloadSpeed = downloadSpeed;
    }

    public int getDownloadState() {
        return mDownloadState;
    }

    public void setDownloadState(int downloadState) {
        this.mDownloadState = downloadState;
    }

    public String getDownloadHintMsg() {
        return mDownloadHintMsg;
    }

    public void setDownloadHintMsg(String downloadHintMsg) {
        this.mDownloadHintMsg = downloadHintMsg;
    }

    @Override
    public String toString() {
        return "DownloadTaskInfo{" +
                "mRequest=" + mRequest +
                ", mTotalSize=" + mTotalSize +
                ", mLoadedSize=" + mLoadedSize +
                ", mDownloadProgress=" + mDownloadProgress +
                ", mDownloadSpeed=" + mDownloadSpeed +
                ", mDownloadState=" + mDownloadState +
                ", mDownloadHintMsg='" + mDownloadHintMsg + '\'' +
                '}';
    }
}
