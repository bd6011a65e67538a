/*
 * Static registry of download tasks keyed by taskId, split into a foreground and a background
 * LongSparseArray chosen by each task's isBackground flag. Lookups by id or by URL search
 * foreground first, then background, and return the first match. Nothing here starts or stops
 * downloads; EditorDownloader uses it to find, deduplicate and enumerate tasks.
 */
package com.http.lib.download;

import android.text.TextUtils;
import android.util.LongSparseArray;

import java.util.ArrayList;

/**
 * fileName     : TaskQueue
 */
class TaskQueue {
    /**
     * Foreground tasks, the ones removeAllTask always clears and getAllTasks always returns.
     */
    private static LongSparseArray<DownloadTask> mTaskArray = new LongSparseArray<>();
    private static LongSparseArray<DownloadTask> mBackgroundTaskArray = new LongSparseArray<>();

    /**
     * 添加任务
     */
    static void addTask(DownloadTask downloadTask) {
        long taskId = downloadTask.getTaskInfo().getTaskId();
        // An id present in either array is ignored, so a task never sits in both and the first
        // task added under an id wins.
        if (mTaskArray.indexOfKey(taskId) < 0 && mBackgroundTaskArray.indexOfKey(taskId) < 0) {
            if(downloadTask.getTaskInfo().isBackground()){
                mBackgroundTaskArray.put(taskId, downloadTask);
            } else{
                mTaskArray.put(taskId, downloadTask);
            }
        }
    }

    /**
     * 移除任务
     */
    static void removeTask(long taskId) {
        // An id missing from both arrays falls to the background remove, which then does nothing.
        if(mTaskArray.indexOfKey(taskId)>=0){
            mTaskArray.remove(taskId);
        } else{
            mBackgroundTaskArray.remove(taskId);
        }
    }

    /**
     * 移除所有任务
     */
    static void removeAllTask(boolean isRemoveBackground) {
        // Foreground tasks are always cleared; background ones only when the flag is true.
        mTaskArray.clear();
        //是否取消后台所有的任务
        if(isRemoveBackground){
            mBackgroundTaskArray.clear();
        }
    }

    /**
     * 获取任务
     */
    static DownloadTask getTaskById(long taskId) {
        DownloadTask downloadTask = mTaskArray.get(taskId);
        if(downloadTask==null){
            downloadTask = mBackgroundTaskArray.get(taskId);
        }
        return downloadTask;
    }

    /**
     * 根据URL获取任务
     */
    static DownloadTask getTaskByUrl(String url){
        // Linear scan where the first match wins; TextUtils.equals makes a null url match a task
        // whose URL is also null.
        int mTaskSize = mTaskArray.size();
        DownloadTask downloadTask;
        for(int i = 0; i < mTaskSize ; i ++ ){
            downloadTask = mTaskArray.valueAt(i);
            if(downloadTask!=null && downloadTask.getTaskInfo()!=null && TextUtils.equals(downloadTask.getTaskInfo().getUrl(),url)){
                return downloadTask;
            }
        }

        int mBackgroundTaskSize = mBackgroundTaskArray.size();
        for(int i = 0; i < mBackgroundTaskSize ; i ++ ){
            downloadTask = mBackgroundTaskArray.valueAt(i);
            if(downloadTask!=null && downloadTask.getTaskInfo()!=null && TextUtils.equals(downloadTask.getTaskInfo().getUrl(),url)){
                return downloadTask;
            }
        }
        return null;
    }


    /**
     * 获取该队列中所有任务。
     */
    static ArrayList<DownloadTask> getAllTasks(boolean isShowBackground){
        // A new list is built on each call, so callers can iterate it while tasks leave the
        // arrays; within each array entries come in ascending taskId order.
        ArrayList<DownloadTask> downloadTasks = new ArrayList<>();
        int mTaskSize = mTaskArray.size();
        for(int i = 0; i < mTaskSize ; i ++ ){
            DownloadTask downloadTask =  mTaskArray.valueAt(i);
            if(downloadTask!=null){
               downloadTasks.add(downloadTask);
            }
        }

        if(isShowBackground){
            int mBackgroundTaskSize = mBackgroundTaskArray.size();
            for(int i = 0; i < mBackgroundTaskSize ; i ++ ){
                DownloadTask downloadTask =  mBackgroundTaskArray.valueAt(i);
                if(downloadTask!=null){
                    downloadTasks.add(downloadTask);
                }
            }
        }
        return downloadTasks;
    }
}
