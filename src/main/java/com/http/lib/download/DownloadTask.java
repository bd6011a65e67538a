/*
 * Downloads one URL to a file on a pool thread, resuming from a partial file when one exists. run
 * first checks for a finished file, then moves any "<name>.temp" partial to the active name
 * "<name>.temp.<taskId>". It sends a ranged request to learn the resume point and total size, then
 * streams the body into the active file at the resume offset. Each outcome is set as a state code
 * on the shared DownloadTaskInfo and announced through DownloadObserverManager. Success renames
 * the active file to the final name, while error or cancel moves it back to ".temp" so a later run
 * can continue.
 */
package com.http.lib.download;

import android.text.TextUtils;

import com.http.lib.config.HttpConfig;
import com.http.lib.utils.FileUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadTask implements Runnable {

    private static final String FILE_SUFFIX_TEMP = ".temp";
    /**
     * 4 MiB (4,194,304 bytes) per read; one buffer is allocated per run.
     */
    private static final int BUFFER_SIZE = 4 * 1024 * 1024;
    /**
     * Minimum gap in milliseconds between progress notifications.
     */
    private static final long SPACE_TIME = 1000;

    /**
     * -1 means no progress has been reported yet; see returnProgress.
     */
    private long mLastTime = -1;
    private long mLastLength = -1;

    /**
     * Stays open from initTotalSize to startDownloadTask, whose body supplies the file bytes.
     */
    private Response mResponse;
    private DownloadTaskInfo mDownloadTaskInfo;

    private File mTempFile;
    private File mDownloadedFile;
    /**
     * The id suffix keeps the active files of two tasks with the same file name apart.
     */
    private File mDownloadingTempFile;

    DownloadTask(DownloadTaskInfo downloadTaskInfo) {
        mDownloadTaskInfo = downloadTaskInfo;
        mTempFile = new File(mDownloadTaskInfo.getDir(), mDownloadTaskInfo.getFileName() + FILE_SUFFIX_TEMP);
        mDownloadingTempFile = new File(mDownloadTaskInfo.getDir(), mDownloadTaskInfo.getFileName() + FILE_SUFFIX_TEMP + "." + mDownloadTaskInfo.getTaskId());
        mDownloadedFile = new File(mDownloadTaskInfo.getDir(), mDownloadTaskInfo.getFileName());
    }

    public DownloadTaskInfo getTaskInfo() {
        return mDownloadTaskInfo;
    }

    public File getTempFile() {
        return mTempFile;
    }

    @Override
    public void run() {
        // An existing file with the final name counts as done, with no network call.
        if (checkoutDownloadCompleted()) {
            returnFinish();
            return;
        }

        if (!initDownloadTask()) {
            return;
        }

        if (!initTotalSize()) {
            return;
        }

        startDownloadTask();
    }

    /**
     * Returns -1 when the response is null or unsuccessful, has no Content-Length, or holds a
     * value Long.parseLong rejects.
     */
    private long getTotalSize(Response response) {
        if (response == null) {
            return -1;
        }
        long resultTotalSize = -1;
        if (response.isSuccessful()) {
            String contentLength = response.header("Content-Length");
            if (TextUtils.isEmpty(contentLength)) {
                return resultTotalSize;
            }
            try {
                resultTotalSize = Long.parseLong(contentLength);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return resultTotalSize;
    }

    /**
     * The resume point is the ".temp" file's length if that file can be renamed to the active
     * name, otherwise 0 with a newly created active file. Returns false after reporting an error
     * when the file cannot be created.
     */
    private boolean initDownloadTask() {
        if (!mTempFile.exists()) {
            mDownloadTaskInfo.setLoadedSize(0);
            // 本地文件不存在
            // 创建进行中的临时文件
            if (!FileUtils.createFile(mDownloadTaskInfo.getDir(), mDownloadTaskInfo.getFileName() + FILE_SUFFIX_TEMP + "." + mDownloadTaskInfo.getTaskId())) {
                returnError("create downloading temp file error!");
                return false;
            }
        } else {
            // 本地文件存在
            // 已下载的文件大小
            mDownloadTaskInfo.setLoadedSize(mTempFile.length());
            // 重命名为进行中的临时文件
            if (!mTempFile.renameTo(mDownloadingTempFile)) {
                mDownloadTaskInfo.setLoadedSize(0);
                if (!FileUtils.createFile(mDownloadTaskInfo.getDir(), mDownloadTaskInfo.getFileName() + FILE_SUFFIX_TEMP + "." + mDownloadTaskInfo.getTaskId())) {
                    returnError("create downloading temp file error!");
                    return false;
                }
            }
        }
        return true;
    }

    private boolean initTotalSize() {

        mResponse = getResponse(true);
        if (mResponse == null || (!mResponse.isSuccessful()) || (mResponse.body() == null)) {
            processError("response is null or response is not success");
            return false;
        }
        // Any answer other than 206 is treated as the whole body, so writing restarts at offset 0.
        if (mResponse.code() != 206) {
            mDownloadTaskInfo.setLoadedSize(0);
        }

        long resultTotalSize;
        // When resuming, the 206 Content-Length covers only the remaining bytes, so a second
        // request without Range fetches the full length and is closed at once. E.g. with 1000 of
        // 5000 bytes on disk the ranged reply says 4000 and the plain one 5000.
        if (mDownloadTaskInfo.getLoadedSize() > 0) {
            Response response = getResponse(false);
            resultTotalSize = getTotalSize(response);
            if (response != null) {
                response.close();
            }
        } else {
            resultTotalSize = getTotalSize(mResponse);
        }
        if (resultTotalSize == -1) {
            mResponse.close();
            processError("total size is -1");
            return false;
        }
        mDownloadTaskInfo.setTotalSize(resultTotalSize);
        return true;
    }

    private void startDownloadTask() {
        InputStream inputStream = mResponse.body().byteStream();
        if (inputStream == null) {
            processError("byte stream is null");
            return;
        }

        DownloadObserverManager.getInstance().notifyObservers(mDownloadTaskInfo.getTaskId());

        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
        RandomAccessFile randomAccessFile = null;
        byte[] buffer = new byte[BUFFER_SIZE];
        boolean isFinishCurrentTask = false;
        try {

            // "rwd" mode writes content synchronously to the device. Seeking to the loaded size
            // places new bytes after the resumed ones, or at 0 on a fresh start.
            randomAccessFile = new RandomAccessFile(mDownloadingTempFile, "rwd");
            long currentLoadSize = mDownloadTaskInfo.getLoadedSize();
            randomAccessFile.seek(currentLoadSize);

            // stop reading once the task leaves the downloading state (3)
            while (currentLoadSize < mDownloadTaskInfo.getTotalSize()) {
                int len = bufferedInputStream.read(buffer, 0, BUFFER_SIZE);
                // State is checked after the read, so a chunk read after a pause or cancel is
                // dropped and the loaded size counts only written bytes.
                if (len == -1 || mDownloadTaskInfo.getDownloadState() != 3) {
                    break;
                }
                randomAccessFile.write(buffer, 0, len);
                currentLoadSize += len;
                mDownloadTaskInfo.setLoadedSize(currentLoadSize);
                returnProgress();
            }
        } catch (Exception e) {
            // Marks the error as reported, so neither a close failure nor processDownloadResult
            // reports again.
            isFinishCurrentTask = true;
            e.printStackTrace();
            processError("IO: " + e.getMessage());
        } finally {
            try {
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
                inputStream.close();
                bufferedInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                if (!isFinishCurrentTask) { // 如果downloadToLocal没有抛异常，这里才进行处理
                    processError("close io error: " + e.getMessage());
                    isFinishCurrentTask = true;
                }
            }
            // Reached only when nothing failed, both on normal completion and when a state change
            // ended the loop.
            if (!isFinishCurrentTask) {
                processDownloadResult();
            }
        }
    }

    private Response getResponse(boolean setRange) {
        Request.Builder builder = new Request.Builder().get().url(mDownloadTaskInfo.getUrl());
        Map<String, String> headers = mDownloadTaskInfo.getHeaders();
        if (headers != null && !headers.isEmpty()) {
            Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                String value = entry.getValue();
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                builder.addHeader(key, value);
            }
        }
        if (setRange) {
            // E.g. a loaded size of 1048576 yields "bytes=1048576-", which asks for everything
            // from that byte on.
            builder.addHeader("Range", "bytes=" + mDownloadTaskInfo.getLoadedSize() + "-");
        }
        Call call = HttpConfig.getInstance().getHttpClient().newCall(builder.build());
        Response response = null;
        try {
            // Exceptions are printed and swallowed, so callers see a null response.
            response = call.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    private boolean checkoutDownloadCompleted() {
        return mDownloadedFile.exists();
    }

    /**
     * The first call passes the gap check because mLastTime is -1, and reports speed 0. Later
     * calls come at least 1000 ms apart, and the elapsed time is divided by 1000 in long math, so
     * 2,097,152 new bytes over 1500 ms gives 2,097,152 bytes per second.
     */
    private void returnProgress() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - mLastTime) < SPACE_TIME) {
            return;
        }
        if (mLastTime > 0) {
            float downloadSpeed = (float) (mDownloadTaskInfo.getLoadedSize() - mLastLength) / ((System.currentTimeMillis() - mLastTime) / 1000);
            mDownloadTaskInfo.setDownloadSpeed(downloadSpeed);
        } else {
            mDownloadTaskInfo.setDownloadSpeed(0);
        }
        mLastTime = System.currentTimeMillis();
        mLastLength = mDownloadTaskInfo.getLoadedSize();
        DownloadObserverManager.getInstance().notifyObservers(mDownloadTaskInfo.getTaskId());
    }

    private void returnFinish() {
        mDownloadTaskInfo.setDownloadState(5); // finished
        DownloadObserverManager.getInstance().notifyObservers(mDownloadTaskInfo.getTaskId());
    }

    private void returnError(String errorMessage) {
        mDownloadTaskInfo.setDownloadHintMsg(errorMessage);
        mDownloadTaskInfo.setDownloadState(6); // error
        DownloadObserverManager.getInstance().notifyObservers(mDownloadTaskInfo.getTaskId());
    }

    private void returnCancel() {
        mDownloadTaskInfo.setDownloadState(7); // cancelled
        DownloadObserverManager.getInstance().notifyObservers(mDownloadTaskInfo.getTaskId());
    }

    /**
     * Any state other than 7 is judged by byte count: equal sizes rename the file to the final
     * name, and unequal sizes delete the active file and report an error.
     */
    private void processDownloadResult() {
        if (mDownloadTaskInfo.getDownloadState() == 7) {
            processCancel();
        } else {
            if (mDownloadTaskInfo.getLoadedSize() == mDownloadTaskInfo.getTotalSize()) {
                //noinspection ResultOfMethodCallIgnored
                if (!mDownloadingTempFile.renameTo(mDownloadedFile)) {
                    processError("rename downloaded file error!");
                } else {
                    returnFinish();
                }
            } else {
                //noinspection ResultOfMethodCallIgnored
                mDownloadingTempFile.delete();
                returnError("downloaded size error! loadedSize=" + mDownloadTaskInfo.getLoadedSize()
                        + "; totalSize=" + mDownloadTaskInfo.getTotalSize());
            }
        }
    }

    private void processCancel() {
        processUnsuccessful(null, 7);
    }

    private void processError(String message) {
        processUnsuccessful(message, 6);
    }

    /**
     * Moving the active file back to ".temp" lets initDownloadTask resume from its length. If that
     * rename fails the file is deleted and the next run starts from 0. Code 6 reports an error and
     * any other value a cancel.
     */
    private void processUnsuccessful(String message, int error) {
        if (mResponse != null) {
            mResponse.close();
            mResponse = null;
        }
        //noinspection ResultOfMethodCallIgnored
        if (!mDownloadingTempFile.renameTo(mTempFile)) {
            //noinspection ResultOfMethodCallIgnored
            mDownloadingTempFile.delete();
        }
        if (error == 6) {
            returnError(message);
        } else {
            returnCancel();
        }
    }
}
