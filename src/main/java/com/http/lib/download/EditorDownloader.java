/*
 * Static front end of the download module: it validates requests, files tasks in TaskQueue, binds
 * observers through DownloadObserverManager and drives DownloadTaskPoolManager for starting,
 * pausing and pool sizing. Adding a task only stores it, and startTask must follow to hand it to
 * the pool, which it does only when the task's download state is 1. The public cancel calls only
 * write state 7 on a task, while the package-level removeTask drops it from the pool, the queue
 * and the observer registry together. All state lives in those shared singletons and static
 * arrays, so every method here acts on one global set of tasks.
 */
package com.http.lib.download;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功    能：下载编辑器
 */
public class EditorDownloader {
    /**
     * 添加单个任务下载
     *
     * @param downloadRequest 任务请求
     */
    public static void addTask(DownloadRequest downloadRequest) {
        // Same as the two-argument form with no observer, so an incomplete request is dropped
        // without any error report.
        addTask(downloadRequest, null);
    }

    /**
     * 添加单个任务下载
     *
     * @param downloadRequest 任务请求
     * @param observer        观察者
     */
    public static void addTask(DownloadRequest downloadRequest,
                               DownloadObserver observer) {
        // A null or empty file name, path or URL rejects the request; the observer, if given, gets
        // onError with the request's own taskId and zeros for the last two arguments.
        if (TextUtils.isEmpty(downloadRequest.fileName) || TextUtils.isEmpty(downloadRequest.filePath)
                || TextUtils.isEmpty(downloadRequest.url)) {
            if (null != observer) {
                observer.onError(downloadRequest.taskId, "Task info is incomplete", 0, 0);
            }
            return;
        }

        // A taskId already present in either queue ends the call silently, and the given observer
        // is not bound.
        if (TaskQueue.getTaskById(downloadRequest.taskId) != null) {
            return;
        }

        // Requests are deduplicated by URL: a second request for a URL already queued under id 5
        // has its observer bound to 5 and its taskId rewritten to 5, so the caller's later
        // startTask or cancelTask calls reach the existing task.
        DownloadTask downloadTask = TaskQueue.getTaskByUrl(downloadRequest.url);
        if (downloadTask == null) {
            if (observer != null) {
                // The observer is bound before the task is queued, so it is already registered
                // when anything can first act on the new task.
                subjectTask(downloadRequest.taskId, observer);
            }
            DownloadTaskInfo downloadTaskInfo = new DownloadTaskInfo(downloadRequest);
            // The new task is only stored here; nothing is submitted to the pool until startTask
            // is called.
            TaskQueue.addTask(new DownloadTask(downloadTaskInfo));
        } else {
            long taskId = downloadTask.getTaskInfo().getTaskId();
            if (observer != null) {
                subjectTask(taskId, observer);
            }
            downloadRequest.taskId = taskId;
        }

    }

    /**
     * 添加下载任务
     *
     * @param downloadRequests 任务请求
     */
    public static void addTask(List<DownloadRequest> downloadRequests) {
        for (DownloadRequest request : downloadRequests) {
            addTask(request);
        }
    }

    /**
     * 开始单个任务下载
     *
     * @param taskId 任务ID
     */
    public static void startTask(long taskId) {
        DownloadTask downloadTask = TaskQueue.getTaskById(taskId);
        if (null == downloadTask) {
            return;
        }

        // Only a task in state 1 moves to state 3 and is submitted; a second call then finds state
        // 3 and does nothing.
        if (downloadTask.getTaskInfo().getDownloadState() == 1) {
            downloadTask.getTaskInfo().setDownloadState(3);
            DownloadTaskPoolManager.getInstance().start(downloadTask);
        }
    }

    /**
     * 取消所有未完成的任务。
     */
    public static void cancelAllTask(boolean isCancelBackground) {
        // With false only foreground tasks are marked and background ones are untouched; the list
        // is a fresh copy from TaskQueue.
        ArrayList<DownloadTask> downloadTasks = TaskQueue.getAllTasks(isCancelBackground);
        for (DownloadTask downloadTask : downloadTasks) {
            cancelTask(downloadTask);
        }
    }

    /**
     * 取消所有未完成的非后台任务。
     */
    public static void cancelAllTask() {
        cancelAllTask(false);
    }

    /**
     * 取消单个任务
     *
     * @param taskId 任务ID
     */
    public static void cancelTask(long taskId) {
        cancelTask(taskId, false);
    }

    /**
     * 取消单个任务
     *
     * @param url 任务URL
     */
    public static void cancelTask(String url) {
        cancelTask(url, false);
    }

    /**
     * 取消单个任务
     *
     * @param taskId 任务ID
     */
    public static void cancelTask(long taskId, boolean isDeleteFile) {
        // The delete-file flag is set only when the id is known; an unknown id reaches the private
        // cancelTask as null and nothing happens.
        DownloadTask downloadTask = TaskQueue.getTaskById(taskId);
        if (null != downloadTask) {
            downloadTask.getTaskInfo().setDeleteFile(isDeleteFile);
        }
        cancelTask(downloadTask);
    }

    /**
     * 取消单个任务
     *
     * @param url 任务URL
     */
    public static void cancelTask(String url, boolean isDeleteFile) {
        DownloadTask downloadTask = TaskQueue.getTaskByUrl(url);
        if (null != downloadTask) {
            downloadTask.getTaskInfo().setDeleteFile(isDeleteFile);
        }
        cancelTask(downloadTask);
    }

    /**
     * 取消多个任务
     */
    public static void cancelTasks(String... urls) {
        // Each URL is cancelled with isDeleteFile false.
        for (String url : urls) {
            cancelTask(url);
        }
    }

    /**
     * 释放downloader
     */
    public static void release() {
        // Only foreground tasks are marked cancelled before the pool is released; background tasks
        // are not marked.
        cancelAllTask();
        DownloadTaskPoolManager.getInstance().release();
    }

    /**
     * 停止单个任务
     */
    public static void pauseTask(long taskId) {
        DownloadTask downloadTask = TaskQueue.getTaskById(taskId);
        if (null == downloadTask) {
            return;
        }

        // Only a task in state 3 is paused: it moves to state 4, reports speed 0 and leaves the
        // pool, but stays in TaskQueue under its id.
        if (downloadTask.getTaskInfo().getDownloadState() == 3) {
            downloadTask.getTaskInfo().setDownloadState(4);
            downloadTask.getTaskInfo().setDownloadSpeed(0.0f);
            DownloadTaskPoolManager.getInstance().remove(downloadTask);
        }
    }

    /**
     * 获取当前最小并发数
     */
    public static int getCorePoolSize() {
        return DownloadTaskPoolManager.getInstance().getCorePoolSize();
    }

    /**
     * 获取当前最大并发数
     */
    public static int getMaxPoolSize() {
        return DownloadTaskPoolManager.getInstance().getMaxPoolSize();
    }

    /**
     * 获取当前空闲线程存活时间
     */
    public static long getKeepAliveTime() {
        return DownloadTaskPoolManager.getInstance().getKeepAliveTime();
    }

    /**
     * 设置最小并发数
     */
    public static void setCorePoolSize(int corePoolSize) {
        DownloadTaskPoolManager.getInstance().setCorePoolSize(corePoolSize);
    }

    /**
     * 设置最大并发数
     */
    public static void setMaxPoolSize(int maxPoolSize) {
        DownloadTaskPoolManager.getInstance().setMaxPoolSize(maxPoolSize);
    }

    /**
     * 设置当前空闲线程存活时间
     */
    public static void setKeepAliveTime(long keepAliveTime) {
        DownloadTaskPoolManager.getInstance().setKeepAliveTime(keepAliveTime);
    }

    /**
     * 绑定某个任务的观察者
     */
    public static void subjectTask(long taskId, DownloadObserver downloadObserver) {
        DownloadObserverManager.getInstance().registerObserver(taskId, downloadObserver);
    }

    /**
     * 解绑某个任务的观察者
     */
    public static void removeTaskObserver(long taskId, DownloadObserver downloadObserver) {
        DownloadObserverManager.getInstance().removeObserver(taskId, downloadObserver);
    }

    /**
     * 移除该任务下所有观察者
     */
    public static void removeTaskObservers(long taskId) {
        DownloadObserverManager.getInstance().removeObservers(taskId);
    }

    /**
     * 获取任务
     *
     * @param taskId 任务ID
     */
    public static DownloadTask getTask(long taskId) {
        return TaskQueue.getTaskById(taskId);
    }

    /**
     * 取消某个任务
     */
    private static void cancelTask(DownloadTask downloadTask) {
        if (null != downloadTask) {
            // Cancelling only writes state 7; the task stays in TaskQueue and in the pool until
            // removeTask runs.
            downloadTask.getTaskInfo().setDownloadState(7);
        }
    }

    /**
     * 移除某个任务
     */
    static void removeTask(long taskId) {
        // Package-private so other classes in this package can drop a task by id; an unknown id
        // gives null, which is ignored.
        removeTask(TaskQueue.getTaskById(taskId));
    }

    /**
     * 移除某个任务
     */
    private static void removeTask(DownloadTask downloadTask) {
        if (null != downloadTask) {
            // Pool, queue and observers are cleared in that order, all keyed by the task's own id.
            DownloadTaskPoolManager.getInstance().remove(downloadTask);
            TaskQueue.removeTask(downloadTask.getTaskInfo().getTaskId());
            DownloadObserverManager.getInstance().removeObservers(downloadTask.getTaskInfo().getTaskId());
        }
    }
}
