package com.gs.android.cloudstorage;

import android.app.Activity;
import android.os.Bundle;
import android.util.Base64;

import com.gs.android.base.common.GSGameSdkCallbackListener;
import com.gs.android.base.common.GSGameSdkError;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.NetPath;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.utils.LogUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The player's game saves on the cloud-storage server. A save travels as Base64 text in the
 * "content" field. Server failures answer onFailed with the server's code; local failures (not
 * initialised, not logged in, unreadable or unwritable file) answer onError.
 */
public class CloudStorageHelper {
    private static final String TAG = "CloudStorageHelper";
    private static final String PATH_UPLOAD = NetPath.CLOUD_STORAGE + NetPath.UPLOAD;
    private static final String PATH_LIST = NetPath.CLOUD_STORAGE + "/api/archive/list";
    private static final String PATH_DOWNLOAD = NetPath.CLOUD_STORAGE + "/api/archive/download";
    private static final String PATH_DELETE = NetPath.CLOUD_STORAGE + "/api/archive/delete";
    private static final int LOCAL_ERROR = -1;

    private static List<String> sHost;
    private static String sAppId;
    private static String sAppVer;
    private static String sChannelId;

    public static void init(Activity activity, String appId, String appVer, String channelId, List<String> host) {
        sAppId = appId;
        sAppVer = appVer;
        sChannelId = channelId;
        sHost = host;
    }

    /**
     * There is no archive-manager screen: the game gets its cloud saves (as "archives", a JSON
     * array) together with the local save it described, and chooses.
     */
    public static void openArchiveManager(Activity activity, final String localFilePath, final String localArchiveDesc,
                                          final long localArchiveTime, final GSGameSdkCallbackListener callback) {
        fetchArchiveInfo(activity, new GSGameSdkCallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                bundle.putString("local_file_path", localFilePath);
                bundle.putString("local_archive_desc", localArchiveDesc);
                bundle.putLong("local_archive_time", localArchiveTime);
                callback.onSuccess(bundle);
            }

            @Override
            public void onFailed(GSGameSdkError error) {
                callback.onFailed(error);
            }

            @Override
            public void onError(GSGameSdkError error) {
                callback.onError(error);
            }
        });
    }

    public static void fetchArchiveInfo(Activity activity, final GSGameSdkCallbackListener callback) {
        Map<String, String> params = baseParams(callback);
        if (params == null) {
            return;
        }
        NetworkUtil.execute(sHost, PATH_LIST, params, new Answer(callback) {
            @Override
            void fill(Map<String, Object> data, Bundle bundle) {
                Object archives = data.get("archives");
                bundle.putString("archives", archives == null ? "[]" : String.valueOf(JSONObject.wrap(archives)));
            }
        });
    }

    public static void uploadArchive(Activity activity, String localFilePath, String localArchiveDesc,
                                     long localArchiveTime, String archiveSlot, final GSGameSdkCallbackListener callback) {
        Map<String, String> params = baseParams(callback);
        if (params == null) {
            return;
        }
        String content;
        try {
            content = Base64.encodeToString(readFile(new File(localFilePath)), Base64.NO_WRAP);
        } catch (IOException | RuntimeException e) {
            callback.onError(new GSGameSdkError(LOCAL_ERROR, "cannot read " + localFilePath));
            return;
        }
        params.put("file_name", new File(localFilePath).getName());
        params.put("archive_desc", localArchiveDesc == null ? "" : localArchiveDesc);
        params.put("archive_time", String.valueOf(localArchiveTime));
        params.put("archive_slot", archiveSlot == null ? "" : archiveSlot);
        params.put("content", content);
        NetworkUtil.execute(sHost, PATH_UPLOAD, params, new Answer(callback) {
            @Override
            void fill(Map<String, Object> data, Bundle bundle) {
                bundle.putString("archive_id", String.valueOf(data.get("archive_id")));
            }
        });
    }

    public static void downloadArchive(Activity activity, final String archiveId, final String localFilePath,
                                       final GSGameSdkCallbackListener callback) {
        Map<String, String> params = baseParams(callback);
        if (params == null) {
            return;
        }
        params.put("archive_id", archiveId);
        NetworkUtil.execute(sHost, PATH_DOWNLOAD, params, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                Object content = data == null ? null : data.get("content");
                try {
                    writeFile(new File(localFilePath), Base64.decode(content == null ? "" : String.valueOf(content), Base64.NO_WRAP));
                } catch (IOException | RuntimeException e) {
                    callback.onError(new GSGameSdkError(LOCAL_ERROR, "cannot write " + localFilePath));
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("archive_id", archiveId);
                bundle.putString("local_file_path", localFilePath);
                callback.onSuccess(bundle);
            }

            @Override
            public void onRequestFailed(int code, String errorMsg, Map<String, Object> data) {
                callback.onFailed(new GSGameSdkError(code, errorMsg));
            }
        });
    }

    public static void deleteArchive(Activity activity, final String archiveId, final GSGameSdkCallbackListener callback) {
        Map<String, String> params = baseParams(callback);
        if (params == null) {
            return;
        }
        params.put("archive_id", archiveId);
        NetworkUtil.execute(sHost, PATH_DELETE, params, new Answer(callback) {
            @Override
            void fill(Map<String, Object> data, Bundle bundle) {
                bundle.putString("archive_id", archiveId);
            }
        });
    }

    /**
     * The ids every request carries, or null (and onError) before init or without a logged-in
     * player.
     */
    private static Map<String, String> baseParams(GSGameSdkCallbackListener callback) {
        User user = UserModel.getInstance().getUser();
        if (sHost == null || user == null) {
            LogUtils.d(TAG, sHost == null ? "not initialised" : "not logged in");
            callback.onError(new GSGameSdkError(LOCAL_ERROR, sHost == null ? "not initialised" : "not logged in"));
            return null;
        }
        Map<String, String> params = new HashMap<>();
        params.put("app_id", sAppId);
        params.put("app_ver", sAppVer);
        params.put("channel_id", sChannelId);
        params.put("access_key", user.getAccessKey());
        return params;
    }

    private static byte[] readFile(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return bytes;
        }
    }

    private static void writeFile(File file, byte[] bytes) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    /**
     * Server answer: success fills the Bundle from the answer's data, failure carries the
     * server's code and message.
     */
    private abstract static class Answer extends BasicHttpCallback {
        private final GSGameSdkCallbackListener callback;

        Answer(GSGameSdkCallbackListener callback) {
            this.callback = callback;
        }

        abstract void fill(Map<String, Object> data, Bundle bundle);

        @Override
        public void onRequestSuccess(Map<String, Object> data) {
            Bundle bundle = new Bundle();
            fill(data == null ? new HashMap<String, Object>() : data, bundle);
            callback.onSuccess(bundle);
        }

        @Override
        public void onRequestFailed(int code, String errorMsg, Map<String, Object> data) {
            callback.onFailed(new GSGameSdkError(code, errorMsg));
        }
    }
}
