/*
 * Handles the result of a file pick that restores a guest access key. A returned document whose
 * path ends in .sea and contains the app id is read on a pool thread. Its whole UTF-8 content is
 * saved as the key and passed to the cache login screen. Other paths, and any failure while
 * reading, show a wrong-file toast. It also records from the launching intent where the login was
 * started, defaulting to 2.
 */
package com.gs.android.base.widget;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.bussnessUtils.TouristUtils;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.utils.CacheThreadPoolManager;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.http.lib.utils.IoUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

public class BaseTouristCacheLoginActivity extends BaseActivity {
    public static final String END_STUFF = ".sea";
    /**
     * Must match the request code the file picker was launched with, or onActivityResult ignores
     * the result.
     */
    public static int TOUR_FILE_REQUEST_CODE = 1002;

    private int loginFrom = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TOUR_FILE_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            final Uri uri = data.getData();
            String path = uri.getPath();
            // The path is checked as text only. For example, a path ending in backup_12345.sea
            // passes for app id 12345, while a file lacking the .sea ending or the app id is
            // rejected without being read.
            if (!TextUtils.isEmpty(path) && path.endsWith(END_STUFF)
                    && path.contains(GameModel.getAppId())) {
                CacheThreadPoolManager.getInstance().addTask(new Runnable() {

                    @Override
                    public void run() {
                        ContentResolver resolver = getContentResolver();
                        InputStream in = null;
                        try {
                            in = resolver.openInputStream(uri);
                            BufferedInputStream inStream = new BufferedInputStream(in);
                            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                            // Reads in 1014-byte chunks until read stops returning a positive
                            // count, keeping the whole file in memory before decoding.
                            byte[] tmp = new byte[1024 - 10];
                            int len = 0;
                            while ((len = inStream.read(tmp)) > 0) {
                                outStream.write(tmp, 0, len);
                                outStream.flush();
                            }
                            outStream.flush();
                            outStream.close();
                            inStream.close();
                            // Decoding only after all bytes are collected avoids splitting a
                            // multi-byte UTF-8 character across chunk boundaries.
                            String tourist_content = new String(outStream.toByteArray(), Charset.forName("UTF-8"));
                            LogUtils.d("LoginMenuActivity", "tourist_content length:" + tourist_content.length());
                            // The key is saved before navigation, so it persists regardless of
                            // what the login screen then does with it.
                            new TouristUtils().saveTouristAccessKey(GameModel.getApplicationContext(), GameModel.getAppId(), tourist_content);
                            Router.getInstance().build("/emailLogin/CacheLoginActivity")
                                    .withString("access_key", tourist_content)
                                    .withInt("login_type", 3)
                                    .withBoolean("sdcard",true)
                                    .withBoolean("fromRetrieveUsers",true)
                                    .navigation();
                        } catch (Exception e) {
                            ToastUtils.showToast(getString(ResourceUtil.getStringId(BaseTouristCacheLoginActivity.this, "gs_string_guest_account_wrong_file")));
                            e.printStackTrace();
                        } finally {
                            // in is closed here even though inStream wraps it, so the stream is
                            // released when reading throws before inStream.close runs.
                            IoUtils.close(in);
                        }
                    }
                });
            } else {
                ToastUtils.showToast(getString(ResourceUtil.getStringId(BaseTouristCacheLoginActivity.this, "gs_string_guest_account_wrong_file")));
            }
        }
    }
    /**
     * A missing intent or extra leaves loginFrom at 2.
     */
    private void initData() {
        if (getIntent() != null) {
            loginFrom = getIntent().getIntExtra("login_from", 2);
        }
    }

    /**
     * Returns true for the default value 2, including when the activity was started without
     * login_from.
     */
    public boolean openLoginMenuWithFromLoginType() {
        return loginFrom == 2;
    }
}
