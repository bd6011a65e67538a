package com.http.lib.download;

import java.util.HashMap;
import java.util.Map;

/**
 * What to download: url into filePath/fileName, with optional request headers. A background task
 * is left alone by cancelAllTask() unless asked.
 */
public class DownloadRequest implements Cloneable {

    public long taskId;
    public boolean isBackground;
    public Map<String, String> headers;
    public String url;
    public String filePath;
    public String fileName;

    /**
     * A copy with its own header map.
     */
    @Override
    public DownloadRequest clone() {
        try {
            DownloadRequest copy = (DownloadRequest) super.clone();
            copy.headers = headers == null ? null : new HashMap<>(headers);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
