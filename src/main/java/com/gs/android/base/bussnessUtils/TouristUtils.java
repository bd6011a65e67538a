package com.gs.android.base.bussnessUtils;

import android.content.Context;

import com.gs.android.base.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Keeps a guest account's access key in a file "<appId>.sea" in the app's external files folder,
 * the same kind of file the restore screen (BaseTouristCacheLoginActivity) accepts.
 */
public class TouristUtils {

    public interface TouristRecoverListener {
        /**
         * accessKey is "" when no key is kept for the app.
         */
        void onRecoverFinish(String accessKey);
    }

    public void saveTouristAccessKey(Context context, String appId, String accessKey) {
        try (FileOutputStream out = new FileOutputStream(keyFile(context, appId))) {
            out.write(accessKey.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            LogUtils.e("TouristUtils", "save failed: " + e.getMessage());
        }
    }

    public void deleteCachedTouristAccessKey(Context context, String appId) {
        File file = keyFile(context, appId);
        if (file.exists() && !file.delete()) {
            LogUtils.e("TouristUtils", "delete failed");
        }
    }

    public void getCachedTouristAccessKey(Context context, String appId, TouristRecoverListener listener) {
        String accessKey = "";
        File file = keyFile(context, appId);
        if (file.exists()) {
            try (FileInputStream in = new FileInputStream(file)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                accessKey = new String(out.toByteArray(), StandardCharsets.UTF_8);
            } catch (Exception e) {
                LogUtils.e("TouristUtils", "read failed: " + e.getMessage());
            }
        }
        if (listener != null) {
            listener.onRecoverFinish(accessKey);
        }
    }

    private File keyFile(Context context, String appId) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return new File(dir, appId + ".sea");
    }
}
