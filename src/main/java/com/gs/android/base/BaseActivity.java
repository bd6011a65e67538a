package com.gs.android.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.gs.android.base.utils.ActivityManager;

/**
 * Base of every SDK screen: registers with ActivityManager while alive and tells subclasses in
 * onDestroy whether the screen was closed by the system rather than by its own finish().
 */
public class BaseActivity extends Activity {

    protected Context mContext;

    /**
     * True until the screen calls finish() (directly, from back, or through finishAll()); so a
     * subclass that reads it in onDestroy sees true only when the system destroyed the screen.
     */
    protected boolean isPassiveKill = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    public void finish() {
        isPassiveKill = false;
        super.finish();
    }

    /**
     * Closes every open SDK screen, this one included.
     */
    public void finishAll() {
        ActivityManager.getInstance().finishAllActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
    }
}
