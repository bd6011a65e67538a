/*
 * Routes download status changes to the listeners registered for each task id, and delivers them
 * on the Android main thread. A running task calls notifyObservers with its id. The manager looks
 * up that id's listener list and task, then posts a runnable that reads the task's current state
 * and calls the matching callback on each listener. After the finished, cancelled and error
 * callbacks it calls EditorDownloader.removeTask for the id.
 */
package com.http.lib.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadObserverManager {

    /**
     * Bound to the main looper, so every callback runs on the UI thread whichever thread reported
     * the change.
     */
    private final Handler mMainHandler;
    /**
     * Copy-on-write lists let the main thread iterate a snapshot while listeners are added or
     * removed.
     */
    private Map<Long, CopyOnWriteArrayList<DownloadObserver>> mTaskObservers;
    private static DownloadObserverManager sManager = new DownloadObserverManager();

    private DownloadObserverManager() {
        mTaskObservers = new HashMap<>();
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    public static DownloadObserverManager getInstance() {
        return sManager;
    }

    /**
     * Adds the listener at most once per task id; a repeat registration returns early and skips
     * the put.
     */
    public void registerObserver(long taskId, DownloadObserver observer) {
        CopyOnWriteArrayList<DownloadObserver> observerList = mTaskObservers.get(taskId);
        if (observerList == null) {
            observerList = new CopyOnWriteArrayList<>();
            observerList.add(observer);
        } else if (!observerList.contains(observer)) {
            observerList.add(observer);
        } else {
            return;
        }
        mTaskObservers.put(taskId, observerList);
    }

    public void removeObserver(long taskId, DownloadObserver observer) {
        CopyOnWriteArrayList<DownloadObserver> observerList = mTaskObservers.get(taskId);
        if (observerList == null) {
            return;
        }
        observerList.remove(observer);
    }

    /**
     * Empties the list but keeps the id in the map, so a later register reuses that list.
     */
    public void removeObservers(long taskId) {
        CopyOnWriteArrayList<DownloadObserver> observerList = mTaskObservers.get(taskId);
        if (observerList == null) {
            return;
        }
        observerList.clear();
    }

    /**
     * Nothing is posted when the id has no listener list or TaskQueue finds no task for it.
     */
    public void notifyObservers(long taskId) {
        final CopyOnWriteArrayList<DownloadObserver> downloadObserverList = mTaskObservers.get(taskId);
        if (downloadObserverList == null) {
            return;
        }
        final DownloadTask task = TaskQueue.getTaskById(taskId);
        if (task == null) {
            return;
        }
        // The state is read when the runnable runs, not when it is posted, so two quick posts can
        // both report the newer state.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyObserver(downloadObserverList, task);
            }
        });
    }

    private void notifyObserver(CopyOnWriteArrayList<DownloadObserver> downloadObserverList, DownloadTask task) {
        DownloadTaskInfo info = task.getTaskInfo();
        // Codes: 1 created, 2 ready, 3 downloading, 4 paused, 5 finished, 7 cancelled; any other
        // value, including the 6 that DownloadTask sets on failure, goes to onError.
        switch (info.getDownloadState()) {
            case 1: // created
                for (DownloadObserver observer : downloadObserverList) {
                    observer.onCreate(info.getTaskId());
                }
                break;
            case 2: // ready
                for (DownloadObserver observer : downloadObserverList) {
                    observer.onReady(info.getTaskId());
                }
                break;
            case 3: // downloading
                for (DownloadObserver observer : downloadObserverList) {
                    // A zero total size returns before any listener is called, which also keeps
                    // the percent below from dividing by zero.
                    if (info.getTotalSize() == 0) {
                        return;
                    }
                    // Percent uses integer math, e.g. 512 of 2048 bytes gives 51200 / 2048 = 25.
                    observer.onLoading(info.getTaskId(), info.getDownloadSpeed(), info.getTotalSize(), info.getLoadedSize(), (int) (info.getLoadedSize() * 100 / info.getTotalSize()));
                }
                break;
            case 4: // paused
                for (DownloadObserver observer : downloadObserverList) {
                    observer.onPause(info.getTaskId(), info.getTotalSize(), info.getLoadedSize());
                }
                break;
            case 5: // finished
                for (DownloadObserver observer : downloadObserverList) {
                    observer.onFinish(info.getTaskId(), info.getDir(), info.getFileName());
                }
                EditorDownloader.removeTask(info.getTaskId());
                break;
            case 7: // cancelled
                for (DownloadObserver observer : downloadObserverList) {
                    observer.onCancel(info.getTaskId());
                }
                // The temp file is removed only after listeners hear of the cancel, and only when
                // the task info is flagged to delete files.
                if (info.isDeleteFile()) {
                    File tempFile = task.getTempFile();
                    if (tempFile != null && tempFile.exists()) {
                        //noinspection ResultOfMethodCallIgnored
                        tempFile.delete();
                    }
                }
                EditorDownloader.removeTask(info.getTaskId());
                break;
            default: // error
                for (DownloadObserver observer : downloadObserverList) {
                    observer.onError(info.getTaskId(), info.getDownloadHintMsg(), info.getTotalSize(), info.getLoadedSize());
                }
                EditorDownloader.removeTask(info.getTaskId());
                break;
        }
    }
}
