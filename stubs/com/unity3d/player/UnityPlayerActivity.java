// Stand-in for the Unity engine's activity (the engine is not rebuilt): shows the project's
// MyUnityPlayer as its content and makes itself the player's current activity.
package com.unity3d.player;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents {
    protected UnityPlayer mUnityPlayer;

    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);
        mUnityPlayer = new MyUnityPlayer(this, this);
        setContentView(mUnityPlayer);
        UnityPlayer.currentActivity = this;
    }

    public String getMemoryUseString() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(info);
        Runtime runtime = Runtime.getRuntime();
        return "avail=" + info.availMem / 1048576 + "MB total=" + info.totalMem / 1048576
                + "MB heap=" + (runtime.totalMemory() - runtime.freeMemory()) / 1048576 + "MB";
    }

    @Override
    public void onUnityPlayerUnloaded() {
        moveTaskToBack(true);
    }

    @Override
    public void onUnityPlayerQuitted() {
        finish();
    }
}
